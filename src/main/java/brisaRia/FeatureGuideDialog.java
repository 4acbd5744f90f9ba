package brisaRia;

import java.util.ArrayList;
import java.util.List;

import o0o003130F57A.Helpers;

import o0o003131E297.ImageSource;

import o0o003131E2B3.Sessions;

import o0o003131E2B9.FeatureTree;
import o0o003131E2B9.Messages;
import o0o003131E2B9.Ui;
import o0o003131E2B9.FunctionPanel;
import o0o003131E2B9.ScrollComposite;
import o0o003131E2B9.Layouts;

import vallaLio.Prompt;
import vallaLio.Prompt.PromptButton;
import vallaLio.Prompt.PromptModel;
import vallaLio.DialogRegistry;
import vallaLio.AbstractDialog;
import vallaLio.ClickLabel;
import vallaLio.ClickLabel.ClickLabelItem;
import vallaLio.ClickLabel.ClickLabelOptions;
import vallaLio.CheckBox;
import vallaLio.CheckBox.CheckBoxOptions;

import zalreDor.Products;

import evveFen.BuiltInData;
import evveFen.BuiltIns;
import evveFen.Workbench;
import evveFen.Settings;
import evveFen.Colors;
import evveFen.MouseUpListener;

import o0o003131E2C5.Panel;
import o0o003131E2C5.TextLabel;
import o0o003131E2C5.ParentShell;

import welbeTix.FeatureKinds;

import o0o003131E2D0.Records;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.LineStyleEvent;
import org.eclipse.swt.custom.PaintObjectEvent;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GlyphMetrics;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Monitor;

/**
 * 新機能ガイド.
 */
public class FeatureGuideDialog extends AbstractDialog {

	/** ロガー. */
	private static final Logger LOG = LogManager.getLogger(FeatureGuideDialog.class);

	/** シェルのスタイル. */
	private static final int SHELL_STYLE = 8388616;

	/** 表示済みか判定(CSP). */
	private static boolean cspShown = false;

	/** 表示済みか判定(PS). */
	private static boolean psShown = false;

	/** 表示済みか判定(SAI). */
	private static boolean saiShown = false;

	/** インスタンス(CSP). */
	private static FeatureGuideDialog cspInstance = null;

	/** インスタンス(PS). */
	private static FeatureGuideDialog psInstance = null;

	/** インスタンス(SAI). */
	private static FeatureGuideDialog saiInstance = null;

	/**
	 * ダイアログが開かれているか.
	 *
	 * @param featureId 機能ID
	 * @return <code>true</code>ダイアログが開かれていること
	 */
	public static boolean isOpenFor(int featureId) {
		FeatureGuideDialog dialog = instanceFor(featureId);
		return dialog != null && dialog.isOpen();
	}

	/**
	 * ダイアログのインスタンス取得.
	 *
	 * @param featureId 機能ID
	 * @return インスタンス
	 */
	private static FeatureGuideDialog instanceFor(int featureId) {
		// PS is tested before SAI, and any other id falls back to the CSP slot. Each product
		// therefore shares one static instance and one shown flag.
		return Products.isPs(featureId) ? psInstance :
			Products.isSai(featureId) ? saiInstance : cspInstance;
	}

	/**
	 * 文字列型データの取得.
	 *
	 * @param parent 親コンポジット
	 * @param key キー
	 * @return 文字列
	 */
	private static String getDataString(Panel parent, String key) {
		Object imagePathData = parent.getData(key);
		// Missing data reads as "". A non-String value makes the cast throw.
		return imagePathData != null ? (String) imagePathData : "";
	}

	/**
	 * SAIの新機能ガイドの表示判定を返す.
	 *
	 * @param featureId 機能ID
	 * @return <code>true</code>表示すること
	 */
	private static boolean isSaiGuideShown(int featureId) {
		// SAI keeps separate stored flags for SAI1 and every other SAI id.
		return Products.isSai1(featureId) ?
				Settings.get().isShowSAI1NewFeatureModal() : Settings.get().isShowSAI2NewFeatureModal();
	}

	/**
	 * SAIの新機能ガイドの表示判定をセットする.
	 *
	 * @param featureId 機能ID
	 * @param isShow 表示判定
	 */
	private static void setSaiGuideShown(int featureId, boolean isShow) {
		if (Products.isSai1(featureId)) {
			Settings.get().setShowSAI1NewFeatureModal(isShow);
		} else {
			Settings.get().setShowSAI2NewFeatureModal(isShow);
		}
	}

	/** 対象の機能ID. */
	private final int featureId;

	/** 新機能説明画像. */
	private Image image;

	/** チェックボックスがチェックされたか判定. */
	private boolean dontShowAgain = false;

	/** モード. */
	private int mode = 0;

	/** コンストラクタ。 */
	public FeatureGuideDialog(int newFeatureId) {
		this(null, 0, newFeatureId);
	}

	/** コンストラクタ。 */
	public FeatureGuideDialog(ParentShell workbenchShell, int mode, int newFeatureId) {
		super(workbenchShell, workbenchShell == null ? 8405004 : SHELL_STYLE);

		// 機能ID
		this.featureId = newFeatureId;
		// Only one dialog per product slot is kept. If one is open in the same mode, this object
		// returns unbuilt. A mode-0 request replaces a dialog in another mode only when
		// Sessions.current() is false; otherwise the open one stays.
		FeatureGuideDialog dialog = instanceFor(this.featureId);
		if (dialog != null && dialog.isOpen()) {
			// 表示中
			if (dialog.mode == mode) {
				return; // モードが同じ場合は再表示しない
			}
			if (mode == 0 && Helpers.isFalse(Sessions.current())) {
				dialog.close();
			} else {
				return; // それ以外はクローズしない
			}
		}

		// モード
		this.mode = mode;

		// 親を設定
		setParentAttached(workbenchShell != null);

		// ダイアログの幅
		setWidth(Ui.scale(840));

		// ダイアログの高さ
		setHeight(Ui.scale(709));

		// 背景色を設定
		setBackgroundColor(Colors.BACKGROUND);

		// フッター
		setFooter(Ui.scale(30), 0, false);

		// その他のUI
		build();
	}

	/**
	 * ヘッダー部構築。
	 *
	 * @param header 親コンポジット
	 */
	@Override
	protected void buildHeader(Panel header) {
		// レイアウト
		GridLayout layout = Layouts.gridLayout();
		layout.marginWidth = layout.marginTop = Ui.scale(12);
		layout.marginBottom = Ui.scale(8);
		header.setLayout(layout);
		header.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// ヘッダー部
		ClickLabelOptions linkText = new ClickLabelOptions();
		linkText.background = Colors.BACKGROUND;
		linkText.spacing = 0;
		linkText.x = 0;
		linkText.height = Ui.scale(8);
		ClickLabelItem link = new ClickLabelItem();
		link.text = Messages.get(
				Products.isPs(this.featureId) ? "id4713" :
					Products.isSai(this.featureId) ? "id4815" : "id4462");

		link.enabled = true;
		linkText.items.add(link);
		ClickLabel linkLabel = new ClickLabel(header, linkText, SWT.NONE);
		GridData linkLayout = new GridData(GridData.FILL_HORIZONTAL);
		linkLayout.heightHint = Ui.scale(18);
		linkLabel.setLayoutData(linkLayout);
		linkLabel.setEnabled(false);
	}

	/**
	 * コンテンツ部構築。
	 *
	 * @param content 親コンポジット
	 */
	@Override
	protected void buildContent(Panel content) {
		// レイアウト
		GridLayout layout = Layouts.gridLayout();
		layout.verticalSpacing = 0;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		content.setLayout(layout);

		// 画像パネル
		buildImagePanel(content);

		// ボタン領域
		buildButtonArea(content);
	}

	/**
	 * 画像パネルの作成.
	 *
	 * @param body 親コンポジット
	 */
	private void buildImagePanel(Panel body) {
		// レイアウト
		GridLayout layout = Layouts.gridLayout(1, false);
		layout.marginWidth = 0;
		layout.verticalSpacing = 0;
		Panel imagePanel = new Panel(body, SWT.NONE);
		imagePanel.setLayout(layout);
		imagePanel.setLayoutData(new GridData(GridData.FILL_BOTH));
		imagePanel.setBackground(Colors.BACKGROUND);

		// 画像エリア
		GridData image = new GridData(GridData.FILL_HORIZONTAL);
		image.heightHint = Ui.scale(459);
		Canvas canvas = new Canvas(imagePanel, SWT.DOUBLE_BUFFERED);
		canvas.setLayoutData(image);
		canvas.setBackground(Colors.BACKGROUND);

		// The path takes the form fx/<folder>/post/feature/feature_<language>.jpg. loadImage may
		// yield null, which the paint listener tolerates.
		String fileName = "fx/" + FeatureKinds.folderName(this.featureId) //$NON-NLS-1$
				+ "/post/feature/feature_" + Settings.getLanguage() + ".jpg"; //$NON-NLS-1$ //$NON-NLS-2$
		this.image = Ui.loadImage(null, ImageSource.class, fileName);

		canvas.addPaintListener(event -> {
			// 描画処理
			if (this.image != null && Helpers.isFalse(this.image.isDisposed())) {
				Canvas c = (Canvas) event.widget;
				Rectangle clientArea = c.getClientArea();
				Ui.drawImage(event.gc, this.image, clientArea, 1.0F);
			}
		});

		// 注意事項エリア
		buildNoticeArea(imagePanel);
	}

	/**
	 * 注意事項エリアの構築.
	 *
	 * @param body 親コンポジット
	 */
	private void buildNoticeArea(Panel body) {
		Color background = Colors.BACKGROUND;

		// 外周パネル
		Panel copyright = new Panel(body, SWT.NONE);
		GridData copyrightData = new GridData(GridData.FILL_BOTH);
		copyrightData.verticalIndent = Ui.scale(16);
		copyright.setLayoutData(copyrightData);
		GridLayout layout = Layouts.gridLayout();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.marginRight = Ui.scale(12);
		copyright.setLayout(layout);
		copyright.setBackground(background);

		// スクロールエリア
		ScrollComposite scrollArea = new ScrollComposite(copyright, 4, null, false);
		scrollArea.setAutoScroll(true);
		GridData scrollAreaData = new GridData(GridData.FILL_BOTH);
		scrollArea.setLayoutData(scrollAreaData);
		scrollArea.setLayout(Layouts.gridLayout());
		scrollArea.setSpacing(Ui.scale(1));
		scrollArea.setBackground(background);

		// スクロールエリア内部のパネル
		Panel scrollAreaPanel = new Panel(scrollArea, SWT.NONE);
		GridLayout areaLayout = Layouts.gridLayout();
		areaLayout.marginWidth = Ui.scale(20);
		areaLayout.verticalSpacing = Ui.scale(12);
		scrollAreaPanel.setLayout(areaLayout);
		scrollAreaPanel.setBackground(background);

		// 見出し
		Ui.addLabel(scrollAreaPanel, Messages.get("id4989"), 20, //$NON-NLS-1$
				SWT.BOLD, Colors.HEADER_FG, background);

		// 本文1
		TextLabel firstText = Ui.addTextLabel(scrollAreaPanel, Messages.get("id4990"), //$NON-NLS-1$
				1, Colors.FOREGROUND, background);
		GridData firstTextData = new GridData(GridData.FILL_HORIZONTAL);
		firstTextData.widthHint = Ui.scale(792);
		firstText.setLayoutData(firstTextData);

		// 本文2
		TextLabel secondText = Ui.addTextLabel(scrollAreaPanel, Messages.get("id4991"), //$NON-NLS-1$
				1, Colors.FOREGROUND, background);
		GridData secondTextData = new GridData(GridData.FILL_HORIZONTAL);
		secondTextData.widthHint = Ui.scale(792);
		secondText.setLayoutData(secondTextData);

		scrollArea.setContent(scrollAreaPanel);
		scrollArea.setExpandHorizontal(true);
		scrollArea.setExpandVertical(true);
		// The minimum size is taken after both texts are added, so scrolling covers the full
		// notice.
		scrollArea.setMinSize(scrollAreaPanel.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}

	/**
	 * ボタン領域の構築.
	 *
	 * @param body 親コンポジット
	 */
	private void buildButtonArea(Panel body) {
		ClickLabelOptions clOpt = new ClickLabelOptions();
		clOpt.background = Colors.BACKGROUND;
		clOpt.spacing = 0;
		// 行
		ClickLabel buttons = new ClickLabel(body, clOpt, SWT.NONE);
		GridData buttonsData = new GridData(GridData.FILL_HORIZONTAL);
		buttonsData.heightHint = Ui.scale(64);
		buttons.setLayoutData(buttonsData);
		GridLayout buttonsLayout = Layouts.gridLayout(2, false);
		buttonsLayout.marginWidth = Ui.scale(30);
		buttons.setLayout(buttonsLayout);

		// このメッセージを次回から表示しない
		buildDontShowCheck(buttons);

		// ボタン行
		Panel buttonRow = new Panel(buttons, SWT.NONE);
		buttonRow.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, true));
		GridLayout buttonsRowLayout = Layouts.gridLayout(2, false);
		buttonsRowLayout.horizontalSpacing = Ui.scale(16);
		buttonRow.setLayout(buttonsRowLayout);

		// フッター
		buildFooter(buttonRow);
	}

	@Override
	protected void buildFooter(Panel footer) {
		// ボタンサイズ
		int w = Ui.scale(132);

		// 閉じる
		ClickLabel close = Ui.addClickLink(footer, Messages.get("id1865"), w); //$NON-NLS-1$
		close.addMouseListener(new MouseUpListener() {

			@Override
			public void mouseUp(MouseEvent event) {
				// Checking the box only ever turns the stored flag off and saves it. An unchecked
				// box writes nothing, so it never re-enables the guide.
				if (dontShowAgain) {
					// チェックボックスがチェックされている場合はフラグをfalseにする
					if (Products.isPs(featureId)) {
						Settings.get().setShowPSNewFeatureModal(false);
					} else if (Products.isSai(featureId)) {
						setSaiGuideShown(featureId, false);
					} else {
						Settings.get().setShowCSPNewFeatureModal(false);
					}
					// 設定を保存
					Settings.save();
				}
				close();
			}

		});

		ClickLabel help = Ui.addClickLabel(footer, Messages.get("id4179"), w); //$NON-NLS-1$
		help.addMouseListener(new MouseUpListener() {

			@Override
			public void mouseUp(MouseEvent event) {
				if (dontShowAgain) {
					// チェックボックスがチェックされている場合はフラグをfalseにする
					if (Products.isPs(featureId)) {
						Settings.get().setShowPSNewFeatureModal(false);
					} else if (Products.isSai(featureId)) {
						setSaiGuideShown(featureId, false);
					} else {
						Settings.get().setShowCSPNewFeatureModal(false);
					}
					// 設定を保存
					Settings.save();
				}

				// The tree is reset before instance() is read. A non-null product panel gives a
				// product-wide message with index -1, so no save button is shown.
				FeatureTree.reset();
				FeatureTree tree = FeatureTree.instance();
				if (tree != null) {
					Panel panel;
					if (Products.isPs(featureId)) {
						panel = tree.getPsPanel();
					} else if (Products.isSai(featureId)) {
						panel = tree.getSaiPanel();
					} else {
						panel = tree.getCspPanel();
					}
					if (panel != null) {
						// 機能画像パス
						String keyImagePath = getDataString(panel, "keyImagePath"); //$NON-NLS-1$
						showMessage(Messages.get(
								Products.isPs(featureId) ? "id4715" :
									Products.isSai(featureId) ? "id4817" : "id4467"),
								keyImagePath, -1);
					} else {
						Panel selected = tree.getSelectedItem();
						if (selected != null) {
							// 選択中の項目の情報を取得
							int index = (int) selected.getData("index"); //$NON-NLS-1$
							String keyImagePath = getDataString(selected, "keyImagePath"); //$NON-NLS-1$
							String compLabelText = getDataString(selected, "compLabelText"); //$NON-NLS-1$
							// Square brackets are stripped before the label goes into {key}, so
							// "[Brush]" becomes "Brush".
							compLabelText = compLabelText.replaceAll("[\\[\\]]", "");

							showMessage(Helpers.replace(Messages.get("id4469"), "{key}", compLabelText),
									keyImagePath, index);
						} else {
							showMessage(Messages.get("id4472"), null, -1);
						}
					}
				} else {
					// Without a feature tree there is nothing to point at, so Help just closes the
					// dialog.
					close();
				}
			}

		});
	}

	/**
	 * ポップアップ表示。
	 *
	 * @param msg メッセージ
	 * @param imagePath 機能画像パス
	 * @param index ツリーのindex
	 */
	private void showMessage(String msg, String imagePath, int index) {
		// Callers pass -1 when no tree item is selected. That gives a prompt with one button and
		// no save step.
		boolean hasSaveButton = Helpers.isAtLeast(index, 0);

		PromptModel model = new PromptModel();
		model.title = Messages.get("id240");
		if (imagePath != null && Helpers.isFalse(imagePath.isEmpty())) {
			setImageText(model, msg, imagePath);
		} else {
			model.text = msg;
		}

		// ポップアップのボタン
		if (hasSaveButton) {
			// 閉じるだけのボタン
			PromptButton closeButton = new PromptButton();
			closeButton.bgColor = Colors.BUTTON_BG_ALT;
			closeButton.borderColor = Colors.FOREGROUND;
			closeButton.height = Ui.scale(8);
			closeButton.width = Ui.scale(120);
			closeButton.label = Messages.get("id4470");
			closeButton.enabled = false;
			model.buttons.add(closeButton);
		}
		PromptButton okButton = new PromptButton();
		okButton.bgColor = Colors.BUTTON_BG;
		okButton.borderColor = Colors.BUTTON_BORDER;
		okButton.height = Ui.scale(8);
		okButton.width = Ui.scale(120);
		okButton.label = Messages.get("id4181");
		okButton.enabled = false;
		model.buttons.add(okButton);

		// ポップアップ
		Prompt prompt = createPrompt(index, model, hasSaveButton);
		prompt.open();
	}

	/**
	 * Promptの作成。
	 *
	 * @param index ツリーのindex
	 * @param model PromptModel
	 * @param hasSaveButton 保存処理追加判定
	 * @return Prompt
	 */
	private Prompt createPrompt(int index, PromptModel model, boolean hasSaveButton) {
		Prompt prompt = new Prompt(this.shell, model);
		prompt.setParentAttached(false);

		// ダイアログを閉じる
		if (hasSaveButton) {
			// Step indices follow button order. With a tree index, button 0 (id4470) only closes
			// and button 1 (id4181) saves then closes. Without one, the single button at 0 closes
			// without saving. close runs through asyncExec, so the dialog goes away only after the
			// step has returned.
			prompt.addStep(() -> {
				Workbench.instance.getDisplay().asyncExec(this::close);
				return true;
			}, 0);
		}

		// 保存して閉じる
		int saveIndex = 0;
		if (hasSaveButton) {
			saveIndex = 1;
		}
		prompt.addStep(() -> {
			if (hasSaveButton) {
				saveBuiltIn(index);
			}
			// ダイアログを閉じる
			Workbench.instance.getDisplay().asyncExec(this::close);
			return true;
		}, saveIndex);
		return prompt;
	}

	/**
	 * 新規機能を登録。
	 *
	 * @param index ツリーのindex
	 */
	private void saveBuiltIn(int index) {
		// 組み込み機能登録
		BuiltInData builtIn = BuiltIns.getData();
		if (builtIn == null) {
			return;
		}
		FeatureTree tree = FeatureTree.instance();
		if (tree == null) {
			return;
		}

		// 選択状態
		tree.select(index);

		LOG.info("set build-in function id=" + this.featureId); //$NON-NLS-1$
		// レコード取得
		byte[] src = builtIn.records.get(index);
		byte[] data = new byte[BuiltIns.RECORD_SIZE];
		// The edits go to a copy of the first RECORD_SIZE bytes, so the array held in
		// builtIn.records stays unchanged. A record shorter than RECORD_SIZE makes arraycopy
		// throw.
		System.arraycopy(src, 0, data, 0, data.length);
		// フラグ
		int i = 1;
		data[++i] |= Records.FLAG;
		// id
		data[++i] = (byte) Helpers.shiftRight(this.featureId, 8);
		data[++i] = (byte) this.featureId;
		// 残りをクリア
		data[++i] = 0;
		data[++i] = 0;
		data[++i] = 0;
		data[++i] = 0;
		data[++i] = 0;
		data[++i] = 0;
		data[++i] = 0;
		data[++i] = 0;

		// データを書き込み
		if (Helpers.isFalse(Records.writeRecord(data))) {
			// フラグをセットせずに終了
			LOG.info(featureId + "\t write fail"); //$NON-NLS-1$
			// On a failed write nothing below runs, so the slot setting and the function panel are
			// left as they were.
			return;
		}

		// 組み込み機能設定の登録
		boolean compact = Products.isCompact(this.featureId);
		// Compact features store their id in the second slot with -1 in the first. All other
		// features use the reverse.
		Settings.setBuiltInSlot(index, compact ? -1 : this.featureId,
				compact ? this.featureId : -1);

		// 機能パネルに反映
		FunctionPanel fp = Workbench.functionPanel();
		if (fp != null) {
			List<Integer> ids = new ArrayList<>();
			ids.add(index);
			fp.selectFunctions(ids);
		}
	}

	/**
	 * 画像付きテキスト設定。
	 *
	 * @param model PromptModel
	 * @param msg メッセージ
	 * @param imagePath 機能画像パス
	 */
	private void setImageText(PromptModel model, String msg, String imagePath) {
		String text = msg;
		final String imagePathMember = imagePath;

		// テキスト中に「{img}」文字列があるか判定
		int imageIndex = Helpers.indexOf(text, "{img}");
		if (Helpers.isLessThan(imageIndex, 0)) {
			return;
		}
		final int indexAndStart = imageIndex;
		final int imageWH = Ui.scale(16);

		// テキスト中の「{img}」を画像描画用にスペースに置き換える
		model.styledText = Helpers.replace(text, "{img}", " ");
		// 置き換えたスペースに画像分の幅を確保
		StyleRange styler = new StyleRange();
		styler.start = indexAndStart;
		styler.length = 1;
		// Zero ascent and descent with width imageWH reserve a 16-pixel-wide slot, at scale 1, for
		// the single space where the image is painted.
		styler.metrics = new GlyphMetrics(0, 0, imageWH);
		model.styles = new StyleRange[]
		{ styler };
		// 画像の描画
		model.paintListener = (PaintObjectEvent event) -> {
			// The paint listener draws only for the reserved range. Other styled objects are left
			// alone.
			if (indexAndStart == event.style.start) {
				final Image image = Ui.loadImage(null, ImageSource.class, imagePathMember);
				if (image != null && Helpers.isFalse(image.isDisposed())) {
					Ui.drawImage(event.gc, image, new Rectangle(event.x, event.y, imageWH, imageWH), 1.0F);
				}
			}
		};
		// 行のスタイル設定
		model.lineStyleListener = (LineStyleEvent event) -> {
			// Every line-style request gets the same absolute range back, so the reserved width
			// survives re-layout.
			StyleRange styleRange1 = new StyleRange();
			styleRange1.start = indexAndStart;
			styleRange1.length = 1;
			styleRange1.metrics = new GlyphMetrics(0, 0, imageWH);
			event.styles = new StyleRange[]
			{ styleRange1 };
		};
	}

	/**
	 * 次回から表示しないチェックボックス.
	 *
	 * @param parent 親ウィジェット
	 */
	private void buildDontShowCheck(Panel parent) {
		// チェックボックス
		CheckBoxOptions options = new CheckBoxOptions();
		options.text = Messages.get("id1864") + " "; // このメッセージを次回から表示しない
		options.marginTop = options.marginBottom = Ui.scale(18);
		options.background = Colors.BACKGROUND;
		options.foreground = Colors.HEADER_FG;
		options.spacing = Ui.scale(12);
		CheckBox check = new CheckBox(parent, options, 64);
		check.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true));
		check.setOnToggle((selection) -> this.dontShowAgain = selection);
		// The checkbox is hidden in mode 2, which also ignores the stored setting when opening.
		check.setVisible(this.mode != 2);
	}

	/**
	 * 画面を開く。
	 */
	@Override
	public void open() {
		FunctionPanel parent = Workbench.instance.getFunctionPanel();
		if (parent == null) {
			return; // まだ利用可能になっていない
		}

		// 別ウィンドウが表示中か判定
		boolean sideShown = false;
		if (Workbench.sideWindow != null) {
			ParentShell side = Workbench.sideWindow.getShell();
			if (side != null && !side.isDisposed() && side.getVisible()) {
				sideShown = true;
			}
		}

		// Nothing opens while the function panel is missing, its task is busy, or a visible side
		// window exists. The once-per-run flags stay unset in these cases, so a later call can
		// still show the guide.
		if (parent.getTask() != null && parent.getTask().isBusy() || sideShown) {
			return;
		}

		if (Products.isPs(this.featureId)) {
			if (this.mode != 2) {
				if (psShown) {
					return;
				}
			}
			// 設定値
			this.dontShowAgain = Helpers.isFalse(Settings.get().isShowPSNewFeatureModal());
			// The slot points to this dialog even if it ends up not opening. isOpenFor then
			// reports false through isOpen.
			psInstance = this;
		} else if (Products.isSai(this.featureId)) {
			if (this.mode != 2) {
				if (saiShown) {
					return;
				}
			}
			// 設定値
			this.dontShowAgain = Helpers.isFalse(isSaiGuideShown(this.featureId));
			saiInstance = this;
		} else {
			if (this.mode != 2) {
				if (cspShown) {
					return;
				}
			}
			// 設定値
			this.dontShowAgain = Helpers.isFalse(Settings.get().isShowCSPNewFeatureModal());
			cspInstance = this;
		}

		if (Helpers.isFalse(this.dontShowAgain) || this.mode == 2) {
			if (Helpers.isFalse(isOpen())) {
				// オープン
				super.open();

				// 登録
				if (Products.isPs(this.featureId)) {
					// The flags are static and set only after a real open, so the guide appears at
					// most once per process per product, outside mode 2.
					psShown = true;
				} else if (Products.isSai(this.featureId)) {
					saiShown = true;
				} else {
					cspShown = true;
				}

				// ダイアログを登録
				if (this.mode == 0) {
					// Only mode-0 dialogs are registered.
					DialogRegistry.register(this);
				}
			}
		}
	}

	/**
	 * ダイアログの位置を取得
	 *
	 * @return ダイアログの位置
	 */
	@Override
	protected Point computeLocation() {
		// Only mode 0 centres on the primary monitor. Null leaves placement to the base class. For
		// example, a 1920-wide monitor at x=0 with an 840-wide dialog gives x = (1920 - 840) / 2 =
		// 540.
		if (this.mode != 0) {
			return null;
		}
		Monitor primaryMonitor = Ui.primaryMonitor();
		if (primaryMonitor != null) {
			Rectangle dlgRct = shell.getBounds();
			int x = primaryMonitor.getBounds().x + (primaryMonitor.getBounds().width - dlgRct.width) / 2;
			int y = primaryMonitor.getBounds().y + (primaryMonitor.getBounds().height - dlgRct.height) / 2;
			return new Point(x, y);
		}
		return null;
	}

	/**
	 * リソース解放。
	 */
	@Override
	protected void onDispose() {
		super.onDispose();
		// 画像を解放
		if (this.image != null && Helpers.isFalse(this.image.isDisposed())) {
			// The image is created by this dialog, so it is disposed here. It is nulled so later
			// checks see it as gone.
			this.image.dispose();
			this.image = null;
		}
		// 即GC
		System.gc();
	}

	/**
	 * ダイアログが開かれている場合に強制閉じる.
	 */
	public void closeIfOpen() {
		if (isOpen()) {
			Ui.closeShell(shell);
		}
	}

}
