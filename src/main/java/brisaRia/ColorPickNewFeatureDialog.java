/*
 * Shows an introduction dialog for the color-picker feature. The content area holds an SWT
 * Browser, which loads a remote tutorial page once a background thread finds the page reachable.
 * Below it sits a row with a decline button, an accept button and, optionally, a do-not-show-again
 * checkbox. Opening goes through o0o003131E200, which skips the dialog while other start-page UI
 * is busy and uses static flags to suppress repeats outside mode 2. The accept path reads key
 * information from O0o003131A62D and opens a tip dialog. That tip can write a device-type record
 * and a config entry. Closing stops the poller, blanks the browser and defers the base close,
 * while the UI thread and the poller share the checking flag.
 */
package brisaRia;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o0o003130F57A.O0o003130F57B;

import o0o003131E297.EmptyMarker;

import o0o003131E2B9.O0o003131A62D;
import o0o003131E2B9.O0o003131A6D3;
import o0o003131E2B9.O0o003131ACEB;
import o0o003131E2B9.O0o003131C1E5;
import o0o003131E2B9.O0o003131DB0A;

import vallaLio.O0o0031316A9A;
import vallaLio.O0o0031318F2D;
import vallaLio.O0o003131AB9A;
import vallaLio.O0o003131D6B5;
import vallaLio.O0o003131DCC3;

import zalreDor.BuiltinIds;

import evveFen.O0o0031315B2B;
import evveFen.O0o003131718B;
import evveFen.O0o0031319C52;
import evveFen.CSPColorPickConfig;
import evveFen.O0o003131B794;
import evveFen.O0o003131CAB3;
import evveFen.O0o003131CDC0;

import o0o003131E2C5.O0o00313167C0;

import o0o003131E2D0.O0o003131DF9C;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.ProgressAdapter;
import org.eclipse.swt.browser.ProgressEvent;
import org.eclipse.swt.custom.LineStyleEvent;
import org.eclipse.swt.custom.PaintObjectEvent;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.GlyphMetrics;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Monitor;

public class ColorPickNewFeatureDialog extends O0o003131AB9A {

	private static final Logger LOGGER = LogManager.getLogger(ColorPickNewFeatureDialog.class);

	/**
	 * Style value passed to the base constructor when a parent shell is given; a null parent uses
	 * the other literal at the super call instead.
	 */
	private static final int SHELL_STYLE = 8388616;

	/**
	 * Static, so these flags are shared by every instance and persist for the rest of the run.
	 * Nothing in this class resets them, and o0o003131E200 sets the one matching the device family
	 * after a successful open.
	 */
	private static boolean cspTipShown = false;
	private static boolean psTipShown = false;
	private static boolean saiTipShown = false;

	/**
	 * Picks the Ps, Sai or default branch in the BuiltinIds checks throughout. It is also the
	 * value written into the record in applyBuiltInFunction.
	 */
	private final int deviceType;
	private final boolean showDoNotShowOption;
	/**
	 * Seeded from the global config in o0o003131E200 and updated by the checkbox listener. Both
	 * buttons read it to decide whether to clear the show flag and save the config.
	 */
	private boolean doNotShowAgain = false;
	private Browser browser;
	private Composite browserHost;
	private Composite loadingPanel;
	/**
	 * Mode 2 bypasses the once-per-run and config checks in o0o003131E200. Mode 0 enables the
	 * monitor-centred placement and the O0o0031318F2D registration, and any other value leaves
	 * placement to the base class.
	 */
	private int mode = 0;
	/**
	 * Volatile because the UI thread writes it in o0o003131E202 and o0o003131E223, while the
	 * network thread and its posted runnable read it to stop polling or skip loading.
	 */
	private volatile boolean checking = false;
	private Thread networkThread = null;
	/**
	 * Guards o0o003131E202 so the hide, browser blanking and timed base close happen once even if
	 * both buttons or both tip callbacks fire.
	 */
	private boolean closing = false;

	public ColorPickNewFeatureDialog(int deviceType, boolean showDoNotShowOption) {
		// Convenience form with no parent and mode 0, so o0o003131E208 centres on the monitor from
		// O0o003131ACEB.o0o0031319FE6.
		this(null, 0, deviceType, showDoNotShowOption);
	}

	public ColorPickNewFeatureDialog(O0o00313167C0 parent, int mode, int deviceType,
			boolean showDoNotShowOption) {
		super(parent, parent == null ? 8405004 : SHELL_STYLE);
		this.deviceType = deviceType;
		this.mode = mode;
		this.showDoNotShowOption = showDoNotShowOption;
		// The boolean passed here follows whether a parent was given, so parented and parentless
		// dialogs are configured differently by the base class.
		this.o0o003131A528(parent != null);
		o0o003131E207(O0o003131ACEB.o0o003131AA10(849));
		o0o003131E204(O0o003131ACEB.o0o003131AA10(680));
		o0o003131E211(O0o003131CAB3.o0o003131CA7A);
		o0o003131E20E(O0o003131ACEB.o0o003131AA10(30), 0, false);
		o0o003131A616();
	}

	@Override
	protected void o0o003131E21D(Composite topArea) {
		// Builds the title strip: a single disabled O0o003131D6B5 item whose text key depends on
		// the picker family checked through BuiltinIds.
		GridLayout layout = O0o003131DB0A.o0o003131DAEC();
		layout.marginWidth = layout.marginTop = O0o003131ACEB.o0o003131AA10(12);
		layout.marginBottom = O0o003131ACEB.o0o003131AA10(8);
		topArea.setLayout(layout);
		topArea.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		O0o003131D6B5.O0o003131D6B7 builder = new O0o003131D6B5.O0o003131D6B7();
		builder.o0o003131B636 = O0o003131CAB3.o0o003131CA7A;
		builder.o0o003131B64D = 0;
		builder.o0o003131B630 = 0;
		builder.o0o003131B634 = O0o003131ACEB.o0o003131AA10(8);

		O0o003131D6B5.O0o003131D6B8 item = new O0o003131D6B5.O0o003131D6B8();
		item.o0o003131B664 = O0o003131A6D3.o0o003131A6D2(
				BuiltinIds.isPsColorPicker(deviceType) ? "id5037"
						: BuiltinIds.isSaiColorPicker(deviceType) ? "id5039" : "id5038");
		item.o0o003131B667 = true;
		builder.o0o003131B658.add(item);

		O0o003131D6B5 titleLabel = new O0o003131D6B5(topArea, builder, SWT.NONE);
		GridData labelData = new GridData(GridData.FILL_HORIZONTAL);
		labelData.heightHint = O0o003131ACEB.o0o003131AA10(18);
		titleLabel.setLayoutData(labelData);
		// Disabled so the title label does not react as a button would.
		titleLabel.setEnabled(false);
	}

	@Override
	protected void o0o003131E222(Composite contentPanel) {
		GridLayout layout = O0o003131DB0A.o0o003131DAEC();
		layout.verticalSpacing = 0;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.marginBottom = O0o003131ACEB.o0o003131AA10(8);
		contentPanel.setLayout(layout);

		// Browser first, options row second; the GridLayout stacks them in that order, and the
		// browser area takes the remaining space through FILL_BOTH.
		createBrowser(contentPanel);
		createOptionsArea(contentPanel);
	}

	private void createBrowser(Composite contentPanel) {
		browserHost = new Composite(contentPanel, SWT.NONE);
		browserHost.setLayoutData(new GridData(GridData.FILL_BOTH));
		browserHost.setBackground(O0o003131CAB3.o0o003131CA7A);

		// The network check started at the end of this method posts loadPage to the UI thread, so
		// the browser field must be assigned before that thread can succeed.
		browser = new Browser(browserHost, 16);
		browser.setBackground(O0o003131CAB3.o0o003131CA7A);
		boolean useEmbeddedLoading = O0o003131B794.o0o003131AC9D;
		if (useEmbeddedLoading) {
			// The browser stays hidden under a native loading panel until the page has loaded
			browserHost.setLayout(null);
			browser.setVisible(false);

			loadingPanel = new Composite(browserHost, SWT.NONE);
			loadingPanel.setBackground(O0o003131CAB3.o0o003131CA7A);
			GridLayout loadingLayout = new GridLayout(1, false);
			loadingLayout.marginHeight = 0;
			loadingLayout.marginWidth = 0;
			loadingPanel.setLayout(loadingLayout);

			Label loadingLabel = new Label(loadingPanel, SWT.CENTER);
			loadingLabel.setText("Loading...");
			loadingLabel.setForeground(O0o003131CAB3.o0o003131CA93);
			loadingLabel.setBackground(O0o003131CAB3.o0o003131CA7A);
			loadingLabel.setFont(O0o003131ACEB.o0o003131A6CC(O0o003131ACEB.o0o003131AA10(16)));
			loadingLabel.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, true));

			int defaultW = O0o003131ACEB.o0o003131AA10(825);
			int defaultH = O0o003131ACEB.o0o003131AA10(590);
			browser.setBounds(0, 0, defaultW, defaultH);
			loadingPanel.setBounds(0, 0, defaultW, defaultH);
			// The panel is raised above the browser so it covers the hidden browser until
			// loadPage's completed handler disposes the panel.
			loadingPanel.moveAbove(browser);
			loadingPanel.layout();
		} else {
			// In this branch the browser is visible from the start and shows an HTML loading page.
			// The sizing hints here match the default bounds used by the other branch.
			browserHost.setLayout(O0o003131DB0A.o0o003131DAEC());
			GridData browserGd = new GridData(GridData.FILL_BOTH);
			browserGd.widthHint = O0o003131ACEB.o0o003131AA10(825);
			browserGd.heightHint = O0o003131ACEB.o0o003131AA10(590);
			browser.setLayoutData(browserGd);

			String loadingHtml = "<html><body style=\"background:#1e1e1e;color:white;font-size:16px;display:flex;align-items:center;justify-content:center;height:100vh;margin:0;\">Loading...</body></html>";
			browser.setText(loadingHtml);
		}

		// Polling starts as soon as the browser exists, before the dialog is shown. If the page
		// never answers, the loading text stays until close.
		startNetworkCheck();
	}

	@Override
	protected void o0o003131E21F() {
		// Runs after the base layout so the host client area is final before the overlapping
		// children are resized to it.
		super.o0o003131E21F();
		if (O0o003131B794.o0o003131AC9D && browserHost != null
				&& O0o003130F57B.o0o003130F69C(browserHost.isDisposed())) {
			Rectangle bounds = browserHost.getClientArea();
			// Zero or negative sizes are skipped, for example before the shell is first laid out,
			// so the children keep their default 825 by 590 bounds.
			if (bounds.width > 0 && bounds.height > 0) {
				if (browser != null && O0o003130F57B.o0o003130F69C(browser.isDisposed())) {
					browser.setBounds(bounds);
				}
				if (loadingPanel != null && O0o003130F57B.o0o003130F69C(loadingPanel.isDisposed())) {
					loadingPanel.setBounds(bounds);
					// Re-raising keeps the loading panel on top after the bounds change.
					loadingPanel.moveAbove(browser);
					loadingPanel.layout();
				}
			}
		}
	}

	// Polls the tutorial page in the background and loads it once it is reachable
	private void startNetworkCheck() {
		// The URL is fixed once here. A later language change does not affect a running check.
		String url = buildTutorialUrl();
		Display display = browserHost.getDisplay();

		checking = true;
		networkThread = new Thread(() -> {
			try {
				// Each pass makes one HEAD probe with 2000 ms connect and read timeouts, then
				// sleeps 1000 ms. An unreachable server is therefore retried roughly every one to
				// five seconds until checking is cleared or the thread is interrupted.
				while (checking && O0o003130F57B.o0o003130F69C(Thread.currentThread().isInterrupted())) {
					boolean reachable = isUrlReachable(url, 2000);
					if (reachable) {
						// Re-tests the flag after the probe, because closing may have happened
						// during the up-to-four-second network wait.
						if (O0o003130F57B.o0o003130F69C(checking)) {
							break;
						}
						try {
							display.asyncExec(() -> {
								// Runs on the UI thread, so the flag and the host widget are
								// checked again there: the dialog may have closed between posting
								// and execution.
								if (O0o003130F57B.o0o003130F69C(checking) || browserHost.isDisposed()) {
									return;
								}
								loadPage(url);
							});
						} catch (Exception ignored) {}
						break;
					}
					Thread.sleep(1000);
				}
			} catch (InterruptedException ignored) {
				// Restores the interrupt status that Thread.sleep cleared before the thread ends.
				Thread.currentThread().interrupt();
			}
		}, "ColorPickExploreNewFeatureDlg-NetworkCheck");
		// Daemon, so a poller still waiting on the network does not keep the JVM alive.
		networkThread.setDaemon(true);
		networkThread.start();
	}

	private void loadPage(String url) {
		if (browser == null || browser.isDisposed()) {
			return;
		}
		// The listener is added once per call. The poller posts loadPage at most once because it
		// breaks right after posting.
		browser.addProgressListener(new ProgressAdapter() {
			@Override
			public void completed(ProgressEvent event) {
				if (O0o003131B794.o0o003131AC9D && browser != null
						&& O0o003130F57B.o0o003130F69C(browser.isDisposed())) {
					// Embedded mode: the native loading panel is removed and the browser that was
					// hidden in createBrowser is revealed only when loading completes.
					disposeLoadingPanel();
					browser.setVisible(true);
				} else if (!O0o003131B794.o0o003131AC9D && browser != null
						&& O0o003130F57B.o0o003130F69C(browser.isDisposed())) {
					// Non-embedded mode: the browser has been visible all along, so only the page
					// scaling is applied.
					applyFitZoom();
				}
			}
		});

		if (O0o003131B794.o0o003131AC9D) {
			browser.setUrl(url);
		} else {
			// Instead of navigating directly, a page with a zero-second meta refresh is loaded. It
			// keeps the same loading text on screen while the browser follows the refresh to the
			// tutorial URL.
			String template = "<html><head><meta http-equiv=\"refresh\" content=\"0; url=" + url
					+ "\"></head><body style=\"background:#1e1e1e;color:white;font-size:16px;display:flex;align-items:center;justify-content:center;height:100vh;margin:0;\">Loading...</body></html>";
			browser.setText(template);
		}
	}

	// Scales the loaded page down so that it fits into the browser viewport
	private void applyFitZoom() {
		if (browser == null || browser.isDisposed()) {
			return;
		}
		try {
			// The zoom is reset to 1 first, so the scroll sizes are measured unscaled. Then s =
			// min(viewport/content) on each axis is applied only when s < 1. Example: viewport
			// 825x590 with content 1100x590 gives min(0.75, 1.0) = 0.75, while content smaller
			// than the viewport stays at zoom 1.
			String js = "var de=document.documentElement;de.style.zoom=1;"
					+ "de.style.backgroundColor='#222222';"
					+ "var bd=document.body;if(bd){bd.style.backgroundColor='#222222';bd.style.margin='0';}"
					+ "var vw=window.innerWidth||de.clientWidth;var vh=window.innerHeight||de.clientHeight;"
					+ "var cw=de.scrollWidth||document.body.scrollWidth;var ch=de.scrollHeight||document.body.scrollHeight;"
					+ "if(vw>0&&vh>0&&cw>0&&ch>0){"
					+ "  var s=Math.min(vw/cw, vh/ch);"
					+ "  if(s<1){"
					+ "    de.style.zoom=s;"
					+ "    de.style.transformOrigin='0 0';"
					+ "  }"
					+ "}";
			// Script failures are ignored; the page then just keeps its natural size.
			browser.execute(js);
		} catch (Exception ignored) {}
	}

	private boolean isUrlReachable(String url, int timeoutMs) {
		HttpURLConnection conn = null;
		try {
			URL urlObj = new URL(url);
			conn = (HttpURLConnection) urlObj.openConnection();
			// HEAD avoids downloading the page body. Redirects are not followed, so a 3xx answer
			// is judged by itself.
			conn.setRequestMethod("HEAD");
			conn.setConnectTimeout(timeoutMs);
			conn.setReadTimeout(timeoutMs);
			conn.setInstanceFollowRedirects(false);
			int code = conn.getResponseCode();
			// Status codes 200 through 399 count as reachable: 301 passes, 404 and 500 fail. Any
			// exception, such as a timeout, unknown host or malformed URL, yields false.
			return code >= HttpURLConnection.HTTP_OK && code < HttpURLConnection.HTTP_BAD_REQUEST;
		} catch (Exception e) {
			return false;
		} finally {
			if (conn != null) {
				// The connection is released on every path, including the exception path.
				conn.disconnect();
			}
		}
	}

	private void disposeLoadingPanel() {
		if (loadingPanel != null && O0o003130F57B.o0o003130F69C(loadingPanel.isDisposed())) {
			loadingPanel.dispose();
			// Clearing the field makes later calls from the completed handler, o0o003131E223 and
			// o0o003131E21F skip the panel.
			loadingPanel = null;
		}
	}

	private String buildTutorialUrl() {
		String lang = CSPColorPickConfig.getLanguageCode();
		// The language code is appended unchanged as the lang query parameter after the fixed
		// tutorial path on O0o0031319C52.webAddress.
		String url = O0o0031319C52.webAddress + "/console-tutorials/color-picker-intro-v2/index.html?lang="
				+ lang;
		return url;
	}

	private void createOptionsArea(Composite parent) {
		O0o003131D6B5.O0o003131D6B7 areaBuilder = new O0o003131D6B5.O0o003131D6B7();
		areaBuilder.o0o003131B636 = O0o003131CAB3.o0o003131CA7A;
		areaBuilder.o0o003131B64D = 0;
		O0o003131D6B5 optionsArea = new O0o003131D6B5(parent, areaBuilder, SWT.NONE);
		GridData containerGD = new GridData(GridData.FILL_BOTH);
		optionsArea.setLayoutData(containerGD);

		// Two columns when the checkbox is shown, so the checkbox sits left and the buttons right
		// in one row. Otherwise one column holds only the buttons.
		GridLayout optionsLayout = O0o003131DB0A.o0o003131DAF1(showDoNotShowOption ? 2 : 1, false);
		optionsLayout.marginWidth = O0o003131ACEB.o0o003131AA10(12);
		optionsLayout.marginTop = O0o003131ACEB.o0o003131AA10(12);
		optionsArea.setLayout(optionsLayout);

		if (showDoNotShowOption) {
			createDoNotShowOption(optionsArea);
		}

		Composite buttonArea = new Composite(optionsArea, SWT.NONE);
		// Aligned to END and grabbing horizontal space, so the buttons stay at the right edge in
		// either column layout.
		buttonArea.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, true));

		// Two columns for the two buttons that o0o003131E215 adds to this composite.
		GridLayout buttonLayout = O0o003131DB0A.o0o003131DAF1(2, false);
		buttonLayout.horizontalSpacing = O0o003131ACEB.o0o003131AA10(16);
		buttonArea.setLayout(buttonLayout);

		o0o003131E215(buttonArea);
	}

	private void createDoNotShowOption(Composite parent) {
		O0o003131DCC3.O0o003131DCC8 checkboxBuilder = new O0o003131DCC3.O0o003131DCC8();
		checkboxBuilder.o0o003131DCB5 = O0o003131A6D3.o0o003131A6D2("id1864") + " ";
		checkboxBuilder.o0o003131DCAC = checkboxBuilder.o0o003131DCAB = O0o003131ACEB
				.o0o003131AA10(18);
		checkboxBuilder.o0o003131DCB8 = O0o003131CAB3.o0o003131CA7A;
		checkboxBuilder.o0o003131DCB9 = O0o003131CAB3.o0o003131CA93;
		checkboxBuilder.o0o003131DCAD = O0o003131ACEB.o0o003131AA10(12);
		// The initial state value is chosen from doNotShowAgain, so the box reflects the config
		// value loaded in o0o003131E200.
		checkboxBuilder.o0o003131DCB4 = doNotShowAgain ? 3 : 1;

		O0o003131DCC3 checkboxBtn = new O0o003131DCC3(parent, checkboxBuilder, 64);
		checkboxBtn.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true));
		// The listener only updates the field. Nothing is saved until one of the buttons is
		// released.
		checkboxBtn.o0o003131DCBF(checked -> {
			doNotShowAgain = checked;
		});
	}

	@Override
	protected void o0o003131E215(Composite parent) {
		int buttonWidth = O0o003131ACEB.o0o003131AA10(132);

		O0o003131D6B5 noButton = O0o003131ACEB.o0o003131AA1A(parent,
				O0o003131A6D3.o0o003131A6D2("id1865"), buttonWidth);
		noButton.addMouseListener(new O0o003131CDC0() {
			@Override
			public void mouseUp(MouseEvent e) {
				// The show flag is cleared and the global config saved only when the box is
				// ticked. Leaving it unticked does not set the flag back to true.
				if (doNotShowAgain) {
					setModalShown(false);
					CSPColorPickConfig.saveGlobalConfig();
				}

				// Decline closes through the guarded o0o003131E202 override, so the network thread
				// is stopped.
				o0o003131E202();
			}
		});

		O0o003131D6B5 yesButton = O0o003131ACEB.o0o003131AA35(parent,
				O0o003131A6D3.o0o003131A6D2("id4179"), buttonWidth);
		yesButton.addMouseListener(new O0o003131CDC0() {
			@Override
			public void mouseUp(MouseEvent e) {
				if (doNotShowAgain) {
					setModalShown(false);
					CSPColorPickConfig.saveGlobalConfig();
				}
				// The accept path saves the checkbox choice in the same way, then queries
				// O0o003131A62D. It closes the dialog directly only when no O0o003131A62D instance
				// is returned.
				O0o003131A62D.o0o0031319C90();
				O0o003131A62D controlColor = O0o003131A62D
						.o0o0031319CAE();
				if (controlColor != null) {
					// First source: a key-info composite chosen by picker family. Its data entries
					// give the resident flag, the double-key flag and the key image paths.
					Composite keyInfoData = BuiltinIds.isPsColorPicker(deviceType)
							? controlColor.o0o003131A4D6()
							: (BuiltinIds.isSaiColorPicker(deviceType)
									? controlColor.o0o003131A4DF()
									: controlColor.o0o003131A46E());
					if (keyInfoData != null) {
						boolean isDcpResident = (Boolean) keyInfoData.getData("isDcpResident");
						boolean isTbDoubleKey = Boolean.TRUE.equals(keyInfoData.getData("isTbDoubleKey"));
						List<String> keyImagePaths = getKeyImagePaths(keyInfoData);

						// -1 means no key to apply, so the tip gets no apply button and
						// createTipDialog registers only the close callback.
						int keyIndex = -1;
						// The message key is chosen from six options: picker family crossed with
						// the isDcpResident flag.
						String resultMsg = O0o003131A6D3.o0o003131A6D2(
								BuiltinIds.isPsColorPicker(deviceType)
										? (isDcpResident ? "id5053" : "id5057")
										: (BuiltinIds.isSaiColorPicker(deviceType)
												? (isDcpResident ? "id5052" : "id5056")
												: (isDcpResident ? "id5054" : "id5058")));

						showTutorialTip(resultMsg, keyImagePaths, keyIndex, isTbDoubleKey);
						// Return without closing: this dialog stays open until a tip dialog
						// callback posts o0o003131E202.
						return;
					}

					// Second source, used only when no key-info composite is found: an item-info
					// composite whose index becomes the key to apply.
					Composite itemInfoData = controlColor.o0o003131A530();
					if (itemInfoData != null) {
						int index = (Integer) itemInfoData.getData("index");
						List<String> keyImagePaths = getKeyImagePaths(itemInfoData);
						String compLabelText = getStringData(itemInfoData, "compLabelText");
						// The regex removes every square bracket, so a label "[F5]" becomes "F5"
						// before it is passed with the {key} token to the message formatter.
						compLabelText = compLabelText.replaceAll("[\\[\\]]", "");

						int keyIndex = index;
						String resultMsg = O0o003130F57B.o0o003130F593(
								O0o003131A6D3.o0o003131A6D2("id5059"),
								"{key}", compLabelText);

						showTutorialTip(resultMsg, keyImagePaths, keyIndex, false);
						return;
					}

					// Fallback when neither composite exists: a text-only tip with no images and
					// no apply button.
					showTutorialTip(O0o003131A6D3.o0o003131A6D2("id5060"), null, -1, false);
				} else {
					o0o003131E202();
				}
			}
		});
	}

	private void showTutorialTip(String resultMsg, List<String> keyImagePaths, int keyIndex,
			boolean isTbDoubleKey) {
		// This result decides both whether the extra button is added and how the callbacks are
		// indexed in createTipDialog.
		boolean keyIndexExists = O0o003130F57B.o0o003130F59B(keyIndex, 0);

		O0o0031316A9A.O0o0031316A9B tipBuilder = new O0o0031316A9A.O0o0031316A9B();
		tipBuilder.o0o0031315873 = O0o003131A6D3.o0o003131A6D2("id240");

		// Images are set up only for a non-null list that passes the emptiness check. Otherwise
		// the message becomes the plain text of the tip.
		if (keyImagePaths != null && O0o003130F57B.o0o003130F69C(keyImagePaths.isEmpty())) {
			setupTipImages(tipBuilder, resultMsg, keyImagePaths, isTbDoubleKey);
		} else {
			tipBuilder.o0o0031315875 = resultMsg;
		}

		if (keyIndexExists) {
			// When present, this button is added first and takes position 0, pushing closeButton
			// to position 1. createTipDialog relies on that order.
			O0o0031316A9A.O0o0031316A9C buttonOption = new O0o0031316A9A.O0o0031316A9C();
			buttonOption.o0o003131588B = O0o003131CAB3.o0o003131CA7F;
			buttonOption.o0o003131588C = O0o003131CAB3.o0o003131CA86;
			buttonOption.o0o003131588A = O0o003131ACEB.o0o003131AA10(8);
			buttonOption.o0o0031315889 = O0o003131ACEB.o0o003131AA10(120);
			buttonOption.o0o0031315888 = O0o003131A6D3.o0o003131A6D2("id4470");
			buttonOption.o0o003131588F = false;
			tipBuilder.o0o0031315882.add(buttonOption);
		}

		O0o0031316A9A.O0o0031316A9C closeButton = new O0o0031316A9A.O0o0031316A9C();
		closeButton.o0o003131588B = O0o003131CAB3.o0o003131CA8B;
		closeButton.o0o003131588C = O0o003131CAB3.o0o003131CA8C;
		closeButton.o0o003131588A = O0o003131ACEB.o0o003131AA10(8);
		closeButton.o0o0031315889 = O0o003131ACEB.o0o003131AA10(120);
		closeButton.o0o0031315888 = O0o003131A6D3.o0o003131A6D2("id4181");
		closeButton.o0o003131588F = false;
		tipBuilder.o0o0031315882.add(closeButton);

		// The callbacks are attached before o0o003131E200 opens the tip dialog.
		O0o0031316A9A tipDialog = createTipDialog(keyIndex, tipBuilder, keyIndexExists);
		tipDialog.o0o003131E200();
	}

	private static String getStringData(Composite widget, String key) {
		Object val = widget.getData(key);
		// A missing entry becomes "", so callers can call string methods without null checks.
		return val != null ? (String) val : "";
	}

	@SuppressWarnings("unchecked")
	private static List<String> getKeyImagePaths(Composite widget) {
		Object val = widget.getData("keyImagePaths");
		if (val instanceof List) {
			return (List<String>) val;
		}
		List<String> list = new ArrayList<>();
		String single = getStringData(widget, "keyImagePath");
		if (O0o003130F57B.o0o003130F69C(single.isEmpty())) {
			list.add(single);
		}
		return list;
	}

	private O0o0031316A9A createTipDialog(int keyIndex,
			O0o0031316A9A.O0o0031316A9B tipBuilder, boolean keyIndexExists) {
		// The tip dialog is built on this dialog's shell field o0o0031319058.
		O0o0031316A9A tipDialog = new O0o0031316A9A(o0o0031319058, tipBuilder);
		tipDialog.o0o003131A528(false);

		if (keyIndexExists) {
			// Registered at position 0 only when the extra button exists. That callback just
			// schedules this dialog's close and applies nothing.
			tipDialog.o0o00313164EF(() -> {
				O0o0031319C52.o0o003131916D
						.o0o003131B470().asyncExec(() -> o0o003131E202());
				return true;
			}, 0);
		}

		// Attached to the last button: position 1 when the extra button exists, otherwise 0. It
		// applies the built-in function only when a key index exists, then schedules this dialog's
		// close asynchronously and returns true.
		tipDialog.o0o00313164EF(() -> {
			if (keyIndexExists) {
				applyBuiltInFunction(keyIndex);
			}
			O0o0031319C52.o0o003131916D
					.o0o003131B470().asyncExec(() -> o0o003131E202());
			return true;
		}, keyIndexExists ? 1 : 0);
		return tipDialog;
	}

	/**
	 * Requires both the O0o003131718B formatter and the O0o003131A62D instance; if either is null,
	 * nothing is selected, written or configured.
	 */
	private void applyBuiltInFunction(int kv) {
		O0o0031315B2B tmpFormatter = O0o003131718B
				.o0o0031316EFD();
		if (tmpFormatter == null) {
			return;
		}
		O0o003131A62D keyInfoExplorer = O0o003131A62D.o0o0031319CAE();
		if (keyInfoExplorer == null) {
			return;
		}
		keyInfoExplorer.o0o003131A5D2(kv);
		LOGGER.info("set build-in function id=" + deviceType);
		// Takes the stored bytes for key kv and copies the first O0o003131718B.o0o0031316D45 of
		// them into a fresh buffer, so the stored array is not modified.
		byte[] binData = tmpFormatter.o0o0031315AE3.get(kv);
		byte[] buf = new byte[O0o003131718B.o0o0031316D45];
		System.arraycopy(binData, 0, buf, 0, buf.length);

		// Mark the record and store the function id in bytes 3-4; bytes 5-12 are cleared
		int recordSize = 0;
		// recordSize is 0, so every offset below is absolute within buf.
		int nextOffset = recordSize + 2;
		// Offset 2 is ORed with the O0o003131DF9C flag value, so its other bits are kept.
		buf[nextOffset] |= O0o003131DF9C.o0o003131DF54;

		nextOffset = recordSize + 3;
		buf[nextOffset] = (byte) O0o003130F57B.o0o003130F697(deviceType, 8);

		nextOffset = recordSize + 4;
		// The cast keeps only the low 8 bits: deviceType 0x1234 stores 0x34 here.
		buf[nextOffset] = (byte) deviceType;

		nextOffset = recordSize + 5;
		buf[nextOffset] = 0;

		nextOffset = recordSize + 6;
		buf[nextOffset] = 0;

		nextOffset = recordSize + 7;
		buf[nextOffset] = 0;

		nextOffset = recordSize + 8;
		buf[nextOffset] = 0;

		nextOffset = recordSize + 9;
		buf[nextOffset] = 0;

		nextOffset = recordSize + 10;
		buf[nextOffset] = 0;

		nextOffset = recordSize + 11;
		buf[nextOffset] = 0;

		nextOffset = recordSize + 12;
		buf[nextOffset] = 0;

		boolean written = O0o003131DF9C.o0o003131DF7E(buf);
		// The failure branch logs and returns before the config entry is created or the editor is
		// notified.
		if (O0o003130F57B.o0o003130F69C(written)) {
			LOGGER.info(deviceType + "\t write fail");
			return;
		}

		// Resident pickers pass deviceType as the third argument and -1 as the second; all others
		// pass the reverse.
		boolean isDCP = BuiltinIds.isResidentColorPicker(deviceType);
		CSPColorPickConfig.createConfig(kv,
				isDCP ? -1 : deviceType, isDCP ? deviceType : -1);

		O0o003131C1E5 editor = O0o0031319C52
				.o0o0031319C51();
		if (editor != null) {
			// The editor is notified with a one-element list holding kv.
			List<Integer> arr = new ArrayList<>();
			arr.add(kv);
			editor.o0o003131BA37(arr);
		}
	}

	// Replaces the {img} placeholder with one space per key image and draws the images over those spaces
	private void setupTipImages(O0o0031316A9A.O0o0031316A9B tipBuilder, String resultMsg,
			List<String> keyImagePaths, boolean isTbDoubleKey) {
		int imgPlaceholderIndex = O0o003130F57B.o0o003130F58E(resultMsg, "{img}");
		// Without the {img} token or with no paths, the builder is left unchanged. showTutorialTip
		// has already skipped setting plain text in this path.
		if (imgPlaceholderIndex < 0 || keyImagePaths == null || keyImagePaths.isEmpty()) {
			return;
		}

		int startOffset = imgPlaceholderIndex;
		int widthHint = O0o003131ACEB.o0o003131AA10(16);
		int leftSideMarginHint = O0o003131ACEB.o0o003131AA10(5);
		int mediumSideMarginHint = O0o003131ACEB.o0o003131AA10(0);
		int segSize = keyImagePaths.size();
		// With one image both margins are leftSideMarginHint, giving width widthHint + 2 x
		// leftSideMarginHint. With several, the outer images get leftSideMarginHint on their outer
		// side and mediumSideMarginHint inside. For three images: first = w + left + medium,
		// middle = w + 2 x medium, last = w + medium + left.
		boolean multiKeyImgs = O0o003130F57B.o0o003130F599(segSize, 1);

		int[] widths = new int[segSize];
		int[] imageOffsets = new int[segSize];
		for (int i = 0; i < segSize; i++) {
			int keyImageStartMargin;
			int keyImageEndMargin;
			if (!multiKeyImgs) {
				keyImageStartMargin = leftSideMarginHint;
				keyImageEndMargin = leftSideMarginHint;
			} else if (i == 0) {
				keyImageStartMargin = leftSideMarginHint;
				keyImageEndMargin = mediumSideMarginHint;
			} else if (i == segSize - 1) {
				keyImageStartMargin = mediumSideMarginHint;
				keyImageEndMargin = leftSideMarginHint;
			} else {
				keyImageStartMargin = mediumSideMarginHint;
				keyImageEndMargin = mediumSideMarginHint;
			}

			// The start margin is kept separately because the paint callback shifts each image
			// right by it inside its reserved width.
			imageOffsets[i] = keyImageStartMargin;
			widths[i] = widthHint + keyImageStartMargin + keyImageEndMargin;
		}

		Map<Integer, Integer> startOffset2GenIndex = new HashMap<>();
		StringBuilder replacement = new StringBuilder();
		for (int i = 0; i < segSize; i++) {
			// Maps each one-character slot after the placeholder position to its image index.
			// Image i occupies the character at startOffset + i.
			startOffset2GenIndex.put(startOffset + i, i);
			replacement.append(' ');
		}

		if (isTbDoubleKey) {
			// For a double key, "x2 " follows the image slots as plain text.
			replacement.append("x2 ");
		}

		tipBuilder.o0o003131587B = O0o003130F57B.o0o003130F593(resultMsg, "{img}",
				replacement.toString());

		StyleRange[] styles = new StyleRange[segSize];
		for (int i = 0; i < segSize; i++) {
			StyleRange s = new StyleRange();
			s.start = startOffset + i;
			s.length = 1;
			// GlyphMetrics with zero ascent and descent and the computed width make each space
			// occupy exactly the slot its image needs.
			s.metrics = new GlyphMetrics(0, 0, widths[i]);
			styles[i] = s;
		}
		tipBuilder.o0o003131587C = styles;

		tipBuilder.o0o0031315886 = (PaintObjectEvent event) -> {
			// Looks up which image belongs to the painted range by its start offset. Ranges not in
			// the map are ignored.
			Integer genKeyIndex = startOffset2GenIndex.get(event.style.start);
			if (genKeyIndex == null) {
				return;
			}
			// The image is fetched through O0o003131ACEB on every paint and drawn as a widthHint
			// square, offset by its start margin.
			Image image = O0o003131ACEB.o0o003131A587(null,
					EmptyMarker.class, keyImagePaths.get(genKeyIndex));
			if (image != null && O0o003130F57B.o0o003130F69C(image.isDisposed())) {
				O0o003131ACEB.o0o003131A0CF(event.gc, image,
						new Rectangle(event.x + imageOffsets[genKeyIndex], event.y, widthHint, widthHint),
						1.0F);
			}
		};

		tipBuilder.o0o0031315887 = (LineStyleEvent event) -> {
			// New StyleRange objects are built on every line-style request, identical to the
			// static ranges, so each line event gets its own array.
			StyleRange[] newStyles = new StyleRange[segSize];
			for (int i = 0; i < segSize; i++) {
				StyleRange s = new StyleRange();
				s.start = startOffset + i;
				s.length = 1;
				s.metrics = new GlyphMetrics(0, 0, widths[i]);
				newStyles[i] = s;
			}
			event.styles = newStyles;
		};
	}

	@Override
	protected Point o0o003131E208() {
		if (o0o0031319057 != null && O0o003130F57B.o0o003130F69C(o0o0031319057.isDisposed())) {
			Rectangle screenRect = o0o0031319057.getBounds();
			Rectangle rect = o0o0031319058.getBounds();
			// Centres on o0o0031319057: with x = 100, width 1000 and dialog width 600, x = 100 +
			// (1000 - 600) / 2 = 300, and the same on y.
			int x = screenRect.x + (screenRect.width - rect.width) / 2;
			int y = screenRect.y + (screenRect.height - rect.height) / 2;
			return new Point(x, y);
		} else if (mode != 0) {
			// For a nonzero mode without that shell, null is returned so the position is left to
			// the caller.
			return null;
		} else {
			Monitor monitor = O0o003131ACEB.o0o0031319FE6();
			if (monitor != null) {
				Rectangle rect = o0o0031319058.getBounds();
				// Centres on the monitor from O0o003131ACEB.o0o0031319FE6. If none is returned,
				// the method falls through to null.
				int x = monitor.getBounds().x + (monitor.getBounds().width - rect.width) / 2;
				int y = monitor.getBounds().y + (monitor.getBounds().height - rect.height) / 2;
				return new Point(x, y);
			}
		}
		return null;
	}

	@Override
	public boolean o0o003131E202() {
		O0o00313167C0 superShell = o0o0031319F5F();
		// Returns false when a close is already in progress or the shell is missing or disposed,
		// so repeated calls do nothing.
		if (closing || superShell == null || superShell.isDisposed()) {
			return false;
		}
		closing = true;
		checking = false;
		if (networkThread != null) {
			// Interrupting wakes the poller from Thread.sleep. Clearing checking makes it stop
			// after an in-flight probe.
			networkThread.interrupt();
			networkThread = null;
		}
		superShell.setVisible(false);
		if (browser != null && O0o003130F57B.o0o003130F69C(browser.isDisposed())) {
			browser.stop();
			// The page is stopped and replaced with about:blank while the shell is hidden, before
			// the base close runs.
			browser.setUrl("about:blank");
		}
		// The base close runs 200 ms later on the UI thread. Until then the shell is invisible and
		// closing blocks re-entry.
		superShell.getDisplay().timerExec(200, () -> {
			super.o0o003131E202();
		});
		return true;
	}

	@Override
	protected void o0o003131E223() {
		super.o0o003131E223();
		// Repeats the poller shutdown for disposal paths that did not go through o0o003131E202.
		// Interrupting a thread that has already finished has no effect.
		checking = false;
		if (networkThread != null) {
			networkThread.interrupt();
			networkThread = null;
		}
		disposeLoadingPanel();
		System.gc();
	}

	private static boolean isSaiModalShown(int deviceType) {
		// Sai1 pickers use their own flag; every other Sai type uses the Sai2 flag.
		if (BuiltinIds.isSai1ColorPicker(deviceType)) {
			return CSPColorPickConfig.getGlobalConfig().isShowSAI1NewFeatureModal();
		}
		return CSPColorPickConfig.getGlobalConfig().isShowSAI2NewFeatureModal();
	}

	private static void setSaiModalShown(int deviceType, boolean flag) {
		if (BuiltinIds.isSai1ColorPicker(deviceType)) {
			CSPColorPickConfig.getGlobalConfig().setShowSAI1NewFeatureModal(flag);
		} else {
			CSPColorPickConfig.getGlobalConfig().setShowSAI2NewFeatureModal(flag);
		}
	}

	private void setModalShown(boolean flag) {
		// Writes only the in-memory flag for the current family; callers must call
		// CSPColorPickConfig.saveGlobalConfig to persist it.
		if (BuiltinIds.isPsColorPicker(deviceType)) {
			CSPColorPickConfig.getGlobalConfig().setShowPSNewFeatureModal(flag);
		} else if (BuiltinIds.isSaiColorPicker(deviceType)) {
			setSaiModalShown(deviceType, flag);
		} else {
			CSPColorPickConfig.getGlobalConfig().setShowCSPNewFeatureModal(flag);
		}
	}

	@Override
	public void o0o003131E200() {
		// The dialog opens only if a start page exists. Otherwise the method returns without
		// touching the static flags.
		O0o003131C1E5 currentStartPage = O0o0031319C52.o0o003131916D.o0o003131B1F7();
		if (currentStartPage == null) {
			return;
		}
		boolean isCreateDlgOpen = false;
		if (O0o0031319C52.o0o003131916E != null) {
			O0o00313167C0 createDialog = O0o0031319C52.o0o003131916E.o0o00313198AB();
			if (createDialog != null && !createDialog.isDisposed() && createDialog.getVisible()) {
				isCreateDlgOpen = true;
			}
		}
		// Also skipped when the start page's o0o003131B780 reports o0o003131D404 or the create
		// dialog is visible, so this dialog never opens over those.
		if ((currentStartPage.o0o003131B780() != null
				&& currentStartPage.o0o003131B780().o0o003131D404()) || isCreateDlgOpen) {
			return;
		}

		// Outside mode 2 the tip is shown at most once per program run for each application
		if (BuiltinIds.isPsColorPicker(deviceType)) {
			if (mode != 2 && psTipShown) {
				return;
			}
			// The checkbox state is derived from the saved show flag of the matching family before
			// the dialog is shown.
			doNotShowAgain = O0o003130F57B.o0o003130F69C(
					CSPColorPickConfig.getGlobalConfig().isShowPSNewFeatureModal());
		} else if (BuiltinIds.isSaiColorPicker(deviceType)) {
			if (mode != 2 && saiTipShown) {
				return;
			}
			doNotShowAgain = O0o003130F57B.o0o003130F69C(isSaiModalShown(deviceType));
		} else {
			if (mode != 2 && cspTipShown) {
				return;
			}
			doNotShowAgain = O0o003130F57B.o0o003130F69C(
					CSPColorPickConfig.getGlobalConfig().isShowCSPNewFeatureModal());
		}

		// Mode 2 skips the saved-flag test but still requires the o0o003131E20A check. The static
		// flag is set only after the base open call.
		if ((O0o003130F57B.o0o003130F69C(doNotShowAgain) || mode == 2)
				&& O0o003130F57B.o0o003130F69C(o0o003131E20A())) {
			super.o0o003131E200();
			if (BuiltinIds.isPsColorPicker(deviceType)) {
				psTipShown = true;
			} else if (BuiltinIds.isSaiColorPicker(deviceType)) {
				saiTipShown = true;
			} else {
				cspTipShown = true;
			}

			if (mode == 0) {
				// Only mode 0 dialogs are passed to O0o0031318F2D.o0o0031318E7F after opening.
				O0o0031318F2D.o0o0031318E7F(this);
			}
		}
	}
}
