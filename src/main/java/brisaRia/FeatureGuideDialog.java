/*
 * Builds and shows a one-time guide for a new feature, with one dialog slot each for the PS, SAI
 * and CSP color picker products. The constructor sets the dialog size and colours and starts the
 * UI build, and o0o003131E200 decides from global config and static per-slot flags whether the
 * dialog really opens. The close and help buttons save the checkbox choice to the global config.
 * The help button then opens a prompt, and its save action can write a built-in feature record for
 * a tree index, create its config and refresh the feature panel. Images loaded here are owned by
 * the dialog and disposed in o0o003131E223.
 */
package brisaRia;

import java.util.ArrayList;
import java.util.List;

import o0o003130F57A.O0o003130F57B;

import o0o003131E297.EmptyMarker;

import o0o003131E2B9.O0o003131A62D;
import o0o003131E2B9.O0o003131A6D3;
import o0o003131E2B9.O0o003131ACEB;
import o0o003131E2B9.O0o003131C1E5;
import o0o003131E2B9.ScrollComposite;
import o0o003131E2B9.O0o003131DB0A;

import dravaRex.ElectronRpc;

import vallaLio.O0o0031316A9A;
import vallaLio.O0o0031318F2D;
import vallaLio.O0o003131AB9A;
import vallaLio.O0o003131D6B5;
import vallaLio.O0o003131DCC3;

import zalreDor.BuiltinIds;

import evveFen.CSPColorPickConfig;
import evveFen.O0o0031315B2B;
import evveFen.O0o003131718B;
import evveFen.O0o0031319C52;
import evveFen.O0o003131CAB3;
import evveFen.O0o003131CDC0;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.custom.StyledText;
import o0o003131E2C5.O0o00313167C0;

import welbeTix.FeatureKinds;

import o0o003131E2D0.O0o003131DF9C;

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
public class FeatureGuideDialog extends O0o003131AB9A {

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
		// Returns false when no dialog has been stored for the slot yet, so callers may ask before
		// any guide was ever built.
		FeatureGuideDialog dialog = instanceFor(featureId);
		return dialog != null && dialog.o0o003131E20A();
	}

	/**
	 * ダイアログのインスタンス取得.
	 *
	 * @param featureId 機能ID
	 * @return インスタンス
	 */
	private static FeatureGuideDialog instanceFor(int featureId) {
		// Only PS and SAI ids are tested, so every other id, including unknown ones, maps to the
		// CSP slot.
		return BuiltinIds.isPsColorPicker(featureId) ? psInstance :
			BuiltinIds.isSaiColorPicker(featureId) ? saiInstance : cspInstance;
	}

	/**
	 * 文字列型データの取得.
	 *
	 * @param parent 親コンポジット
	 * @param key キー
	 * @return 文字列
	 */
	private static String getDataString(Composite parent, String key) {
		// Missing data yields an empty string rather than null, which lets callers pass the result
		// on without a null check; data of another type throws ClassCastException at the cast.
		Object imagePathData = parent.getData(key);
		return imagePathData != null ? (String) imagePathData : "";
	}

	/**
	 * SAIの新機能ガイドの表示判定を返す.
	 *
	 * @param featureId 機能ID
	 * @return <code>true</code>表示すること
	 */
	private static boolean isSaiGuideShown(int featureId) {
		// Any SAI id that is not SAI1 reads the SAI2 setting, so the two SAI variants keep
		// separate show flags.
		return BuiltinIds.isSai1ColorPicker(featureId) ?
				CSPColorPickConfig.getGlobalConfig().isShowSAI1NewFeatureModal() : CSPColorPickConfig.getGlobalConfig().isShowSAI2NewFeatureModal();
	}

	/**
	 * SAIの新機能ガイドの表示判定をセットする.
	 *
	 * @param featureId 機能ID
	 * @param isShow 表示判定
	 */
	private static void setSaiGuideShown(int featureId, boolean isShow) {
		// Mirrors isSaiGuideShown, so the read and write sides stay paired per SAI variant.
		if (BuiltinIds.isSai1ColorPicker(featureId)) {
			CSPColorPickConfig.getGlobalConfig().setShowSAI1NewFeatureModal(isShow);
		} else {
			CSPColorPickConfig.getGlobalConfig().setShowSAI2NewFeatureModal(isShow);
		}
	}

	/** 対象の機能ID. */
	private final int featureId;

	/** 新機能説明画像. */
	private Image image;

	/** ポップアップの機能画像. */
	private Image promptImage;

	/** チェックボックスがチェックされたか判定. */
	private boolean dontShowAgain = false;

	/** モード. */
	private int mode = 0;

	/** コンストラクタ。 */
	public FeatureGuideDialog(int newFeatureId) {
		// Passes a null shell and mode 0, which selects the parentless style branch in the main
		// constructor.
		this(null, 0, newFeatureId);
	}

	/** コンストラクタ。 */
	public FeatureGuideDialog(O0o00313167C0 workbenchShell, int mode, int newFeatureId) {
		// The style value depends only on whether a parent shell is given.
		super(workbenchShell, workbenchShell == null ? 8405004 : SHELL_STYLE);

		// 機能ID
		this.featureId = newFeatureId;
		// Only one dialog per product slot is kept. If one is open in the same mode, this object
		// returns unbuilt. A mode-0 request replaces a dialog in another mode only when
		// ElectronRpc.isReady() is false; otherwise the open one stays.
		FeatureGuideDialog dialog = instanceFor(this.featureId);
		if (dialog != null && dialog.o0o003131E20A()) {
			// 表示中
			if (dialog.mode == mode) {
				return; // モードが同じ場合は再表示しない
			}
			// ElectronRpc.isReady() is checked only for a mode-0 request, and the open dialog is
			// closed through o0o003131E202 before this one is set up.
			if (mode == 0 && O0o003130F57B.o0o003130F69C(ElectronRpc.isReady())) {
				dialog.o0o003131E202();
			} else {
				return; // それ以外はクローズしない
			}
		}

		// モード
		this.mode = mode;

		// 親を設定
		o0o003131A528(workbenchShell != null);

		// ダイアログの幅
		o0o003131E207(O0o003131ACEB.o0o003131AA10(840));

		// ダイアログの高さ
		o0o003131E204(O0o003131ACEB.o0o003131AA10(709));

		// 背景色を設定
		o0o003131E211(O0o003131CAB3.o0o003131CA7A);

		// フッター
		o0o003131E20E(O0o003131ACEB.o0o003131AA10(30), 0, false);

		// その他のUI
		o0o003131A616();
	}

	/**
	 * ヘッダー部構築。
	 *
	 * @param header 親コンポジット
	 */
	@Override
	protected void o0o003131E21D(Composite header) {
		// レイアウト
		GridLayout layout = O0o003131DB0A.o0o003131DAEC();
		// Left, right and top margins share one value, while the bottom margin is set apart and is
		// smaller.
		layout.marginWidth = layout.marginTop = O0o003131ACEB.o0o003131AA10(12);
		layout.marginBottom = O0o003131ACEB.o0o003131AA10(8);
		header.setLayout(layout);
		header.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// ヘッダー部
		O0o003131D6B5.O0o003131D6B7 linkText = new O0o003131D6B5.O0o003131D6B7();
		linkText.o0o003131B636 = O0o003131CAB3.o0o003131CA7A;
		linkText.o0o003131B64D = 0;
		linkText.o0o003131B630 = 0;
		linkText.o0o003131B634 = O0o003131ACEB.o0o003131AA10(8);
		O0o003131D6B5.O0o003131D6B8 link = new O0o003131D6B5.O0o003131D6B8();
		// The header text key is picked per product in the same PS, SAI, else CSP order that
		// instanceFor uses.
		link.o0o003131B664 = O0o003131A6D3.o0o003131A6D2(
				BuiltinIds.isPsColorPicker(this.featureId) ? "id4713" :
					BuiltinIds.isSaiColorPicker(this.featureId) ? "id4815" : "id4462");

		link.o0o003131B667 = true;
		linkText.o0o003131B658.add(link);
		O0o003131D6B5 linkLabel = new O0o003131D6B5(header, linkText, SWT.NONE);
		GridData linkLayout = new GridData(GridData.FILL_HORIZONTAL);
		linkLayout.heightHint = O0o003131ACEB.o0o003131AA10(18);
		linkLabel.setLayoutData(linkLayout);
		// The label is disabled, so it only shows the title and takes no clicks.
		linkLabel.setEnabled(false);
	}

	/**
	 * コンテンツ部構築。
	 *
	 * @param content 親コンポジット
	 */
	@Override
	protected void o0o003131E222(Composite content) {
		// レイアウト
		GridLayout layout = O0o003131DB0A.o0o003131DAEC();
		// Zero spacing and margins let the image panel and button area sit flush against each
		// other and the dialog edges.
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
	private void buildImagePanel(Composite body) {
		// レイアウト
		GridLayout layout = O0o003131DB0A.o0o003131DAF1(1, false);
		layout.marginWidth = 0;
		layout.verticalSpacing = 0;
		Composite imagePanel = new Composite(body, SWT.NONE);
		imagePanel.setLayout(layout);
		imagePanel.setLayoutData(new GridData(GridData.FILL_BOTH));
		imagePanel.setBackground(O0o003131CAB3.o0o003131CA7A);

		// 画像エリア
		GridData image = new GridData(GridData.FILL_HORIZONTAL);
		// The canvas gets a fixed height hint, and the notice area below takes the remaining
		// height through FILL_BOTH.
		image.heightHint = O0o003131ACEB.o0o003131AA10(459);
		Canvas canvas = new Canvas(imagePanel, SWT.DOUBLE_BUFFERED);
		canvas.setLayoutData(image);
		canvas.setBackground(O0o003131CAB3.o0o003131CA7A);

		// The path is built from the feature's folder and the short language code; for a code of
		// ja it ends in /post/feature/feature_ja.jpg.
		String fileName = "fx/" + FeatureKinds.folderName(this.featureId) //$NON-NLS-1$
				+ "/post/feature/feature_" + CSPColorPickConfig.getShortLanguageCode() + ".jpg"; //$NON-NLS-1$ //$NON-NLS-2$
		// The loaded image is kept in a field so that o0o003131E223 can dispose it when the dialog
		// releases its resources.
		this.image = O0o003131ACEB.o0o003131A587(null, EmptyMarker.class, fileName);

		// The listener reads the field on each paint rather than capturing the image, so once
		// o0o003131E223 sets it to null painting simply stops.
		canvas.addPaintListener(event -> {
			// 描画処理
			if (this.image != null && O0o003130F57B.o0o003130F69C(this.image.isDisposed())) {
				Canvas c = (Canvas) event.widget;
				Rectangle clientArea = c.getClientArea();
				// The image is drawn into the whole client area with a factor of 1.0.
				O0o003131ACEB.o0o003131A0CF(event.gc, this.image, clientArea, 1.0F);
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
	private void buildNoticeArea(Composite body) {
		Color background = O0o003131CAB3.o0o003131CA7A;

		// 外周パネル
		Composite copyright = new Composite(body, SWT.NONE);
		// FILL_BOTH lets the notice area take whatever height the fixed image canvas leaves free.
		GridData copyrightData = new GridData(GridData.FILL_BOTH);
		copyrightData.verticalIndent = O0o003131ACEB.o0o003131AA10(16);
		copyright.setLayoutData(copyrightData);
		GridLayout layout = O0o003131DB0A.o0o003131DAEC();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.marginRight = O0o003131ACEB.o0o003131AA10(12);
		copyright.setLayout(layout);
		copyright.setBackground(background);

		// スクロールエリア
		ScrollComposite scrollArea = new ScrollComposite(copyright, 4, null, false);
		scrollArea.setAutoScroll(true);
		GridData scrollAreaData = new GridData(GridData.FILL_BOTH);
		scrollArea.setLayoutData(scrollAreaData);
		scrollArea.setLayout(O0o003131DB0A.o0o003131DAEC());
		scrollArea.setSpacing(O0o003131ACEB.o0o003131AA10(1));
		scrollArea.setBackground(background);

		// スクロールエリア内部のパネル
		Composite scrollAreaPanel = new Composite(scrollArea, SWT.NONE);
		GridLayout areaLayout = O0o003131DB0A.o0o003131DAEC();
		areaLayout.marginWidth = O0o003131ACEB.o0o003131AA10(20);
		areaLayout.verticalSpacing = O0o003131ACEB.o0o003131AA10(12);
		scrollAreaPanel.setLayout(areaLayout);
		scrollAreaPanel.setBackground(background);

		// 見出し
		O0o003131ACEB.addLabel(scrollAreaPanel, O0o003131A6D3.o0o003131A6D2("id4989"), 20, //$NON-NLS-1$
				SWT.BOLD, O0o003131CAB3.o0o003131CA93, background);

		// 本文1
		StyledText firstText = O0o003131ACEB.o0o0031319688(scrollAreaPanel, O0o003131A6D3.o0o003131A6D2("id4990"), //$NON-NLS-1$
				1, O0o003131CAB3.o0o003131CA86, background);
		GridData firstTextData = new GridData(GridData.FILL_HORIZONTAL);
		// Both body texts get the same width hint, so they wrap at a fixed width instead of
		// growing the panel sideways.
		firstTextData.widthHint = O0o003131ACEB.o0o003131AA10(792);
		firstText.setLayoutData(firstTextData);

		// 本文2
		StyledText secondText = O0o003131ACEB.o0o0031319688(scrollAreaPanel, O0o003131A6D3.o0o003131A6D2("id4991"), //$NON-NLS-1$
				1, O0o003131CAB3.o0o003131CA86, background);
		GridData secondTextData = new GridData(GridData.FILL_HORIZONTAL);
		secondTextData.widthHint = O0o003131ACEB.o0o003131AA10(792);
		secondText.setLayoutData(secondTextData);

		// The content, expand flags and minimum size must be set after the labels and texts exist,
		// because computeSize measures the filled panel.
		scrollArea.setContent(scrollAreaPanel);
		scrollArea.setExpandHorizontal(true);
		scrollArea.setExpandVertical(true);
		// With the minimum size set to the panel's preferred size, scrollbars appear once the
		// visible area is smaller than that size.
		scrollArea.setMinSize(scrollAreaPanel.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}

	/**
	 * ボタン領域の構築.
	 *
	 * @param body 親コンポジット
	 */
	private void buildButtonArea(Composite body) {
		O0o003131D6B5.O0o003131D6B7 clOpt = new O0o003131D6B5.O0o003131D6B7();
		clOpt.o0o003131B636 = O0o003131CAB3.o0o003131CA7A;
		clOpt.o0o003131B64D = 0;
		// 行
		O0o003131D6B5 buttons = new O0o003131D6B5(body, clOpt, SWT.NONE);
		GridData buttonsData = new GridData(GridData.FILL_HORIZONTAL);
		buttonsData.heightHint = O0o003131ACEB.o0o003131AA10(64);
		buttons.setLayoutData(buttonsData);
		// Two columns: the checkbox on the left and the right-aligned button row in the second
		// column.
		GridLayout buttonsLayout = O0o003131DB0A.o0o003131DAF1(2, false);
		buttonsLayout.marginWidth = O0o003131ACEB.o0o003131AA10(30);
		buttons.setLayout(buttonsLayout);

		// このメッセージを次回から表示しない
		buildDontShowCheck(buttons);

		// ボタン行
		Composite buttonRow = new Composite(buttons, SWT.NONE);
		// SWT.END with horizontal grab pushes the button row to the right edge of the row.
		buttonRow.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, true));
		GridLayout buttonsRowLayout = O0o003131DB0A.o0o003131DAF1(2, false);
		buttonsRowLayout.horizontalSpacing = O0o003131ACEB.o0o003131AA10(16);
		buttonRow.setLayout(buttonsRowLayout);

		// フッター
		o0o003131E215(buttonRow);
	}

	/**
	 * Adds the close and help buttons at a shared width; buildButtonArea calls it with its own
	 * button row as parent. Both listeners first save the checkbox choice in the same way, so a
	 * change to one block has to be made in the other as well.
	 */
	@Override
	protected void o0o003131E215(Composite footer) {
		// ボタンサイズ
		int w = O0o003131ACEB.o0o003131AA10(132);

		// 閉じる
		O0o003131D6B5 close = O0o003131ACEB.o0o003131AA1A(footer, O0o003131A6D3.o0o003131A6D2("id1865"), w); //$NON-NLS-1$
		close.addMouseListener(new O0o003131CDC0() {

			// Closes the dialog after saving the choice, because the settings must be stored
			// before the dialog closes.
			@Override
			public void mouseUp(MouseEvent event) {
				// The flag is written and saved only when the box is ticked; an unticked box
				// leaves the stored setting as it was.
				if (dontShowAgain) {
					// チェックボックスがチェックされている場合はフラグをfalseにする
					if (BuiltinIds.isPsColorPicker(featureId)) {
						CSPColorPickConfig.getGlobalConfig().setShowPSNewFeatureModal(false);
					} else if (BuiltinIds.isSaiColorPicker(featureId)) {
						setSaiGuideShown(featureId, false);
					} else {
						CSPColorPickConfig.getGlobalConfig().setShowCSPNewFeatureModal(false);
					}
					// 設定を保存
					CSPColorPickConfig.saveGlobalConfig();
				}
				o0o003131E202();
			}

		});

		O0o003131D6B5 help = O0o003131ACEB.o0o003131AA35(footer, O0o003131A6D3.o0o003131A6D2("id4179"), w); //$NON-NLS-1$
		help.addMouseListener(new O0o003131CDC0() {

			// Saves the checkbox choice, then picks a message and image from the tree state and
			// opens a prompt; with no tree the dialog just closes.
			@Override
			public void mouseUp(MouseEvent event) {
				if (dontShowAgain) {
					// チェックボックスがチェックされている場合はフラグをfalseにする
					if (BuiltinIds.isPsColorPicker(featureId)) {
						CSPColorPickConfig.getGlobalConfig().setShowPSNewFeatureModal(false);
					} else if (BuiltinIds.isSaiColorPicker(featureId)) {
						setSaiGuideShown(featureId, false);
					} else {
						CSPColorPickConfig.getGlobalConfig().setShowCSPNewFeatureModal(false);
					}
					// 設定を保存
					CSPColorPickConfig.saveGlobalConfig();
				}

				// O0o003131A62D.o0o0031319C90 runs before the tree is fetched, so whatever it sets
				// up is already in place when o0o0031319CAE is called.
				O0o003131A62D.o0o0031319C90();
				O0o003131A62D tree = O0o003131A62D.o0o0031319CAE();
				if (tree != null) {
					Composite panel;
					// The panel is chosen per product in the same PS, SAI, else CSP order used
					// across this class.
					if (BuiltinIds.isPsColorPicker(featureId)) {
						panel = tree.o0o003131A4D6();
					} else if (BuiltinIds.isSaiColorPicker(featureId)) {
						panel = tree.o0o003131A4DF();
					} else {
						panel = tree.o0o003131A46E();
					}
					if (panel != null) {
						// 機能画像パス
						String keyImagePath = getDataString(panel, "keyImagePath"); //$NON-NLS-1$
						showMessage(O0o003131A6D3.o0o003131A6D2(
								BuiltinIds.isPsColorPicker(featureId) ? "id4715" :
									BuiltinIds.isSaiColorPicker(featureId) ? "id4817" : "id4467"),
								keyImagePath, -1);
					} else {
						Composite selected = tree.o0o003131A530();
						if (selected != null) {
							// 選択中の項目の情報を取得
							int index = (int) selected.getData("index"); //$NON-NLS-1$
							String keyImagePath = getDataString(selected, "keyImagePath"); //$NON-NLS-1$
							String compLabelText = getDataString(selected, "compLabelText"); //$NON-NLS-1$
							// Square brackets are removed before the label is put into {key}; for
							// example "[Brush]" becomes "Brush".
							compLabelText = compLabelText.replaceAll("[\\[\\]]", "");

							showMessage(O0o003130F57B.o0o003130F593(O0o003131A6D3.o0o003131A6D2("id4469"), "{key}", compLabelText),
									keyImagePath, index);
						} else {
							// With no panel and no selected item, the message has no image and
							// index -1.
							showMessage(O0o003131A6D3.o0o003131A6D2("id4472"), null, -1);
						}
					}
				} else {
					o0o003131E202();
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
		// Callers pass -1 whenever no tree item is involved, and only the selected-item branch
		// passes a real index.
		boolean hasSaveButton = O0o003130F57B.o0o003130F59B(index, 0);

		O0o0031316A9A.O0o0031316A9B model = new O0o0031316A9A.O0o0031316A9B();
		model.o0o0031315873 = O0o003131A6D3.o0o003131A6D2("id240");
		// The image text path runs only for a non-null image path; otherwise the message is used
		// as plain text.
		if (imagePath != null && O0o003130F57B.o0o003130F69C(imagePath.isEmpty())) {
			setImageText(model, msg, imagePath);
		} else {
			model.o0o0031315875 = msg;
		}

		// ポップアップのボタン
		if (hasSaveButton) {
			// 閉じるだけのボタン
			O0o0031316A9A.O0o0031316A9C closeButton = new O0o0031316A9A.O0o0031316A9C();
			closeButton.o0o003131588B = O0o003131CAB3.o0o003131CA7F;
			closeButton.o0o003131588C = O0o003131CAB3.o0o003131CA86;
			closeButton.o0o003131588A = O0o003131ACEB.o0o003131AA10(8);
			closeButton.o0o0031315889 = O0o003131ACEB.o0o003131AA10(120);
			closeButton.o0o0031315888 = O0o003131A6D3.o0o003131A6D2("id4470");
			closeButton.o0o003131588F = false;
			model.o0o0031315882.add(closeButton);
		}
		// The OK button is always present, as position 0 when it is alone and as position 1 after
		// the close-only button.
		O0o0031316A9A.O0o0031316A9C okButton = new O0o0031316A9A.O0o0031316A9C();
		okButton.o0o003131588B = O0o003131CAB3.o0o003131CA8B;
		okButton.o0o003131588C = O0o003131CAB3.o0o003131CA8C;
		okButton.o0o003131588A = O0o003131ACEB.o0o003131AA10(8);
		okButton.o0o0031315889 = O0o003131ACEB.o0o003131AA10(120);
		okButton.o0o0031315888 = O0o003131A6D3.o0o003131A6D2("id4181");
		okButton.o0o003131588F = false;
		model.o0o0031315882.add(okButton);

		// ポップアップ
		O0o0031316A9A prompt = createPrompt(index, model, hasSaveButton);
		prompt.o0o003131E200();
	}

	/**
	 * Promptの作成。
	 *
	 * @param index ツリーのindex
	 * @param model O0o0031316A9A.O0o0031316A9B
	 * @param hasSaveButton 保存処理追加判定
	 * @return O0o0031316A9A
	 */
	private O0o0031316A9A createPrompt(int index, O0o0031316A9A.O0o0031316A9B model, boolean hasSaveButton) {
		// The prompt is built on this dialog's widget field o0o0031319058 and is passed false
		// through o0o003131A528, whereas the guide itself passes whether a parent shell was given.
		O0o0031316A9A prompt = new O0o0031316A9A(this.o0o0031319058, model);
		prompt.o0o003131A528(false);

		// ダイアログを閉じる
		if (hasSaveButton) {
			prompt.o0o00313164EF(() -> {
				// The close is queued with asyncExec rather than called here, so it runs after the
				// prompt's callback has returned.
				O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(this::o0o003131E202);
				return true;
			}, 0);
		}

		// 保存して閉じる
		int saveIndex = 0;
		if (hasSaveButton) {
			saveIndex = 1;
		}
		prompt.o0o00313164EF(() -> {
			if (hasSaveButton) {
				// Saving happens only in the two-button layout, and the dialog closes afterwards
				// in either layout.
				saveBuiltIn(index);
			}
			// ダイアログを閉じる
			O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(this::o0o003131E202);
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
		O0o0031315B2B builtIn = O0o003131718B.o0o0031316EFD();
		// A missing built-in source or tree ends the method quietly, with no record written and no
		// config created.
		if (builtIn == null) {
			return;
		}
		O0o003131A62D tree = O0o003131A62D.o0o0031319CAE();
		if (tree == null) {
			return;
		}

		// 選択状態
		tree.o0o003131A5D2(index);

		LOG.info("set build-in function id=" + this.featureId); //$NON-NLS-1$
		// レコード取得
		byte[] src = builtIn.o0o0031315AE3.get(index);
		byte[] data = new byte[O0o003131718B.o0o0031316D45];
		// The edits go to a copy of the first RECORD_SIZE bytes, so the array held in
		// builtIn.o0o0031315AE3 stays unchanged. A record shorter than RECORD_SIZE makes arraycopy
		// throw.
		System.arraycopy(src, 0, data, 0, data.length);
		// フラグ
		int i = 1;
		data[++i] |= O0o003131DF9C.o0o003131DF54;
		// id
		data[++i] = (byte) O0o003130F57B.o0o003130F697(this.featureId, 8);
		// The byte cast keeps only the low 8 bits; for featureId 300 this byte becomes 44.
		data[++i] = (byte) this.featureId;
		// 残りをクリア
		data[++i] = 0;
		data[++i] = 0;
		data[++i] = 0;
		data[++i] = 0;
		data[++i] = 0;
		data[++i] = 0;
		data[++i] = 0;
		// The last write is byte 12, so the buffer needs at least 13 bytes or this throws
		// ArrayIndexOutOfBoundsException.
		data[++i] = 0;

		// データを書き込み
		if (O0o003130F57B.o0o003130F69C(O0o003131DF9C.o0o003131DF7E(data))) {
			// フラグをセットせずに終了
			LOG.info(featureId + "\t write fail"); //$NON-NLS-1$
			// On this branch neither the config nor the panel refresh below takes place.
			return;
		}

		// 組み込み機能設定の登録
		boolean compact = BuiltinIds.isResidentColorPicker(this.featureId);
		// A resident color picker stores the id in the last argument with -1 in the middle; every
		// other id goes in the middle with -1 last.
		CSPColorPickConfig.createConfig(index, compact ? -1 : this.featureId,
				compact ? this.featureId : -1);

		// 機能パネルに反映
		O0o003131C1E5 fp = O0o0031319C52.o0o0031319C51();
		if (fp != null) {
			List<Integer> ids = new ArrayList<>();
			ids.add(index);
			// Only the one written index is passed, so only that panel entry is refreshed.
			fp.o0o003131BA37(ids);
		}
	}

	/**
	 * 画像付きテキスト設定。
	 *
	 * @param model O0o0031316A9A.O0o0031316A9B
	 * @param msg メッセージ
	 * @param imagePath 機能画像パス
	 */
	private void setImageText(O0o0031316A9A.O0o0031316A9B model, String msg, String imagePath) {
		String text = msg;
		final String imagePathMember = imagePath;

		// テキスト中に「{img}」文字列があるか判定
		int imageIndex = O0o003130F57B.o0o003130F58E(text, "{img}");
		// When this check on the position of {img} returns early, the model's text fields are not
		// set here.
		if (O0o003130F57B.o0o003130F59A(imageIndex, 0)) {
			return;
		}
		final int indexAndStart = imageIndex;
		final int imageWH = O0o003131ACEB.o0o003131AA10(16);
		// 機能画像は一度だけ読み込む
		if (this.promptImage != null && O0o003130F57B.o0o003130F69C(this.promptImage.isDisposed())) {
			this.promptImage.dispose();
		}
		this.promptImage = O0o003131ACEB.o0o003131A587(null, EmptyMarker.class, imagePathMember);
		final Image image = this.promptImage;

		// テキスト中の「{img}」を画像描画用にスペースに置き換える
		model.o0o003131587B = O0o003130F57B.o0o003130F593(text, "{img}", " ");
		// 置き換えたスペースに画像分の幅を確保
		StyleRange styler = new StyleRange();
		styler.start = indexAndStart;
		styler.length = 1;
		// The glyph width reserves imageWH pixels at the space, so the text leaves room for the
		// picture; for "Use {img} now" the range starts at offset 4.
		styler.metrics = new GlyphMetrics(0, 0, imageWH);
		model.o0o003131587C = new StyleRange[]
		{ styler };
		// 画像の描画
		model.o0o0031315886 = (PaintObjectEvent event) -> {
			// Drawing happens only for the style run that starts at the placeholder offset; other
			// runs are skipped.
			if (indexAndStart == event.style.start) {
				if (image != null && O0o003130F57B.o0o003130F69C(image.isDisposed())) {
					O0o003131ACEB.o0o003131A0CF(event.gc, image, new Rectangle(event.x, event.y, imageWH, imageWH), 1.0F);
				}
			}
		};
		// 行のスタイル設定
		model.o0o0031315887 = (LineStyleEvent event) -> {
			// Each line event gets the same single range at the absolute placeholder offset, so
			// the reserved width stays in place when the text is styled again.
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
	private void buildDontShowCheck(Composite parent) {
		// チェックボックス
		O0o003131DCC3.O0o003131DCC8 options = new O0o003131DCC3.O0o003131DCC8();
		// A trailing space is added to the label text.
		options.o0o003131DCB5 = O0o003131A6D3.o0o003131A6D2("id1864") + " "; // このメッセージを次回から表示しない
		options.o0o003131DCAC = options.o0o003131DCAB = O0o003131ACEB.o0o003131AA10(18);
		options.o0o003131DCB8 = O0o003131CAB3.o0o003131CA7A;
		options.o0o003131DCB9 = O0o003131CAB3.o0o003131CA93;
		options.o0o003131DCAD = O0o003131ACEB.o0o003131AA10(12);
		O0o003131DCC3 check = new O0o003131DCC3(parent, options, 64);
		check.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true));
		// Only this callback changes dontShowAgain after the dialog is built; o0o003131E200 sets
		// its starting value from config.
		check.o0o003131DCBF((selection) -> this.dontShowAgain = selection);
		// The box is hidden in mode 2.
		check.setVisible(this.mode != 2);
	}

	/**
	 * 画面を開く。
	 */
	@Override
	public void o0o003131E200() {
		// With no parent available yet, the call returns and sets no flag, so a later call can
		// still open the guide.
		O0o003131C1E5 parent = O0o0031319C52.o0o003131916D.o0o003131B1F7();
		if (parent == null) {
			return; // まだ利用可能になっていない
		}

		// 別ウィンドウが表示中か判定
		boolean sideShown = false;
		if (O0o0031319C52.o0o003131916E != null) {
			O0o00313167C0 side = O0o0031319C52.o0o003131916E.o0o00313198AB();
			// A side window counts only when it exists, is not disposed and is visible.
			if (side != null && !side.isDisposed() && side.getVisible()) {
				sideShown = true;
			}
		}

		// && binds tighter than ||, so a visible side window blocks opening on its own, whatever
		// the parent state.
		if (parent.o0o003131B780() != null && parent.o0o003131B780().o0o003131D404() || sideShown) {
			return;
		}

		if (BuiltinIds.isPsColorPicker(this.featureId)) {
			// The static shown flag limits opening to once per slot in the process, but mode 2
			// skips that check.
			if (this.mode != 2) {
				if (psShown) {
					return;
				}
			}
			// 設定値
			this.dontShowAgain = O0o003130F57B.o0o003130F69C(CSPColorPickConfig.getGlobalConfig().isShowPSNewFeatureModal());
			// The slot points to this object even if the check below then decides not to open it.
			psInstance = this;
		} else if (BuiltinIds.isSaiColorPicker(this.featureId)) {
			if (this.mode != 2) {
				if (saiShown) {
					return;
				}
			}
			// 設定値
			this.dontShowAgain = O0o003130F57B.o0o003130F69C(isSaiGuideShown(this.featureId));
			saiInstance = this;
		} else {
			if (this.mode != 2) {
				if (cspShown) {
					return;
				}
			}
			// 設定値
			this.dontShowAgain = O0o003130F57B.o0o003130F69C(CSPColorPickConfig.getGlobalConfig().isShowCSPNewFeatureModal());
			cspInstance = this;
		}

		// Mode 2 opens without regard to the stored preference.
		if (O0o003130F57B.o0o003130F69C(this.dontShowAgain) || this.mode == 2) {
			if (O0o003130F57B.o0o003130F69C(o0o003131E20A())) {
				// オープン
				super.o0o003131E200();

				// 登録
				if (BuiltinIds.isPsColorPicker(this.featureId)) {
					// The flag is set only after the base class has opened the dialog, so a
					// blocked attempt does not use up the slot's one showing.
					psShown = true;
				} else if (BuiltinIds.isSaiColorPicker(this.featureId)) {
					saiShown = true;
				} else {
					cspShown = true;
				}

				// ダイアログを登録
				if (this.mode == 0) {
					// Only mode-0 dialogs are passed to O0o0031318F2D.o0o0031318E7F.
					O0o0031318F2D.o0o0031318E7F(this);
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
	protected Point o0o003131E208() {
		// Returning null in other modes leaves the position to the base class.
		if (this.mode != 0) {
			return null;
		}
		Monitor primaryMonitor = O0o003131ACEB.o0o0031319FE6();
		if (primaryMonitor != null) {
			Rectangle dlgRct = o0o0031319058.getBounds();
			// Centres on the primary monitor; a monitor at x 0 and 1920 wide with a dialog 840
			// wide gives x = 540.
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
	protected void o0o003131E223() {
		// The base class cleans up first, then this class disposes its own images.
		super.o0o003131E223();
		// 画像を解放
		if (this.image != null && O0o003130F57B.o0o003130F69C(this.image.isDisposed())) {
			this.image.dispose();
			// The field is set to null so the canvas paint listener stops drawing a disposed
			// image.
			this.image = null;
		}
		// The prompt image is released with the dialog as well, since prompts may outlive a help
		// click.
		if (this.promptImage != null && O0o003130F57B.o0o003130F69C(this.promptImage.isDisposed())) {
			this.promptImage.dispose();
			this.promptImage = null;
		}
		// 即GC
		System.gc();
	}

	/**
	 * ダイアログが開かれている場合に強制閉じる.
	 */
	public void closeIfOpen() {
		// Does nothing unless o0o003131E20A reports true; otherwise it closes the widget field
		// o0o0031319058 directly.
		if (o0o003131E20A()) {
			o0o0031319058.close();
		}
	}

}
