/*
 * Hosts a JavaFX web page inside an SWT composite and keeps it in step with the selected TourMenu
 * and TourMenuBox. setMenu picks a page mode from the menu id (hsl, curves, crop, colorGrading or
 * a plain item list), pushes titles, items and translations through sync, then pushes that mode's
 * settings. execute takes the page's messages: "sync" messages report readiness, tab changes,
 * tooltip positions and builtin value changes, and "operate" messages edit the menu and report
 * back through PanelCallback. Until the page sends LightroomMenuReady, setMenu only hides the
 * canvas. Colour grading values are cached in floatValues and reduced to four per-wheel edited
 * flags, which reach the page only when they change.
 */
package fennoRa;

import com.tourbox.model.BuildIn;
import com.tourbox.model.TourMenu;
import com.tourbox.model.TourMenuBox;
import com.tourbox.model.TourMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javafx.embed.swt.FXCanvas;
import javafx.scene.Scene;
import javafx.scene.paint.Color;
import javafx.scene.web.WebView;

import netscape.javascript.JSObject;

import o0o003130F57A.O0o003130F57B;

import o0o003131E2B9.O0o003131A6D3;
import o0o003131E2B9.O0o003131DB0A;

import vallaLio.DialogListeners;
import vallaLio.TextInputDialog;

import evveFen.O0o0031316826;
import evveFen.O0o003131718B;
import evveFen.O0o0031319C52;

import bridaRio.WebUiBridge;

import o0o003131E2CA.WebPanelTooltips;

import o0o003131E2D0.O0o00313152B6;
import o0o003131E2D0.O0o0031316241;
import o0o003131E2D0.O0o003131DE83;

import taldaBex.O0o0031315A60;
import taldaBex.CurrentAppPanel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * light room界面
 *
 */
public class LightroomPanel extends WebUiBridge {

    /**
     * Receives the menu edits made in the page (refresh, move, removal and crop options) so the
     * owner can update its own views.
     */
    private PanelCallback callback;
    private FXCanvas canvas;
    private TourMenuBox menuBox;
    private TourMenu menu;

    /**
     * Consulted before ControlsSpeed messages are acted on; it is fixed at construction.
     */
    private boolean controlsEnabled;

    /**
     * Set once the page reports LightroomMenuReady and never cleared here; while false, setMenu
     * hides the canvas and syncs nothing.
     */
    private boolean menuReady;
    /**
     * Becomes true after setMenu writes the page's inPreviewMode flag and syncs the language.
     */
    private boolean previewMode;

    /**
     * Set by CropFineTuningMode messages and cleared by every setMenu call.
     */
    private boolean cropFineTuning;
    private int panelMode; // 0-light, 1-curves, 2-crop, 3-colorGrading
    /**
     * Starts at -1, so nothing counts as a current tab before the first setMenu, which sets it to
     * 0; ControlsSpeed messages then move it, with 2 standing for the curves view.
     */
    private int inTab = -1;
    /**
     * Canvas-relative anchor taken from ActiveBuiltinId messages; generic tooltips are shown only
     * when at least one of the two coordinates is positive, so the initial 0,0 shows none.
     */
    private int tooltipX;
    private int tooltipY;

    // Ensure atomic operations
    private Map<String, Float> floatValues = new ConcurrentHashMap<>();
    /**
     * Holds the last edited flags sent to the page, so an unchanged result is not sent again.
     */
    private Map<String, Boolean> editedState = new ConcurrentHashMap<>(); //记录给web端读取的结果
    /**
     * Keeps a wheel's saturation and luminance while its eye is on, so turning the eye off can
     * bring them back.
     */
    private Map<String, Float> savedValues = new ConcurrentHashMap<>();

    /**
     * 创建一个面板
     *
     */
    public LightroomPanel(Composite parent, PanelCallback callback, boolean controlsEnabled) {
        this.callback = callback;
        this.controlsEnabled = controlsEnabled;

        // FILL_BOTH makes the canvas take all the space the parent's grid layout gives it.
        canvas = new FXCanvas(parent, SWT.NONE);
        GridData gd = new GridData(GridData.FILL_BOTH);
        canvas.setLayoutData(gd);
        O0o003131DB0A.applyLayout(canvas, O0o003131DB0A.MARGIN, O0o003131DB0A.MARGIN);

        // 监听尺寸变化的时候，处理页面js的大小
        canvas.addControlListener(new ControlAdapter() {
            @Override
            public void controlResized(ControlEvent e) {
                // Each resize recomputes the zoom, because the colour grading zoom depends on the
                // canvas height.
                updateZoom();
            }
        });

        // The web view is built inside the same wrapper that updateZoom and
        // updateColorGradingState use for their web view work.
        O0o003130F57B.o0o003130F57C(() -> {
            initWebView(canvas);
        });
    }

    /**
     * 面板显示或隐藏时触发的逻辑
     *
     * @param visible 是否显示
     */
    public void setActive(boolean visible) {
        // Showing schedules a refresh with the current box, mode and tab; hiding closes every open
        // tooltip.
        if (visible) {
            scheduleRefresh(menuBox, panelMode, inTab);
        } else {
            O0o0031316241.o0o0031315D25();
            WebPanelTooltips.hideAll();
        }
    }

    public void hideTooltip() {
        WebPanelTooltips.hideAll();
    }

    public boolean isAlive() {
        if (canvas != null && O0o003130F57B.o0o003130F69C(canvas.isDisposed())) {
            return true;
        }
        return false;
    }

    public void setMenu(TourMenu menu, TourMenuBox menuBox) {
        this.menu = menu;
        this.menuBox = menuBox;
        // Each menu change starts from mode 0 with crop fine tuning off, so nothing carries over
        // from the previous menu; the hsl branch below keeps mode 0.
        panelMode = 0;
        cropFineTuning = false;
        hideTooltip();

        if (inTab != 0) {
            inTab = 0;
        }

        // With no ready page, no menu, or menu id 0, the canvas is hidden; if the page is ready,
        // it is first switched to an empty lightroom list so stale items are not left behind.
        if (!menuReady || menu == null || menu.id == 0) {
            if (menuReady) {
                sync("CurrentPanel", "lightroom");
                sync("PanelMenuItems", new ArrayList<TourMenuItem>());
            }
            canvas.setVisible(false);
            return;
        }

        if (O0o003130F57B.o0o003130F69C(previewMode)) {
            getWebEngine().executeScript("window.inPreviewMode.value = true");
            syncLanguage();
            previewMode = true;
        }

        // Stays 0 except for crop menus: 1 in the Classic panel, otherwise 2; later, cropAspect ==
        // 1 picks the classic flavour of the crop settings.
        int cropAspect = 0;
        if (O0o0031316826.o0o0031316235(menu.id)) {
            sync("CurrentPanel", "hsl");
            syncColorTranslations();
        } else if (O0o0031316826.o0o0031316245(menu.id)) {
            panelMode = 1;
            sync("CurrentPanel", "curves");
            syncCurveTranslations(true);
        } else if (O0o0031316826.o0o0031316278(menu.id)) {
            panelMode = 2;
            cropAspect = CurrentAppPanel.isLightroomClassicPanel() ? 1 : 2;
            sync("CurrentPanel", "crop");
            // The panel id joins "crop_", a 1 or 2 taken from the cropAspect check, and a value
            // from O0o003131718B.
            sync("CurrentPanelId", "crop_" + (O0o003130F57B.o0o003130F59D(cropAspect, 1) ? 1 : 2) + "_" + O0o003131718B.o0o0031316D3E);
            sync("PanelTitle", menu.name);
            sync("CropLengthWidthItems", menu.lengthWidths);
            syncCropTranslations();
        } else if (O0o0031316826.o0o003131644C(menu.id)) {
            panelMode = 3;
            sync("CurrentPanel", "colorGrading");
            sync("PanelTitle", menu.name);
            syncThreeWayTranslations();
        } else {
            sync("CurrentPanel", "lightroom");
            sync("PanelTitle", menu.name);
            sync("PanelMenuItems", buildMenuItems(menu));
        }
        // Zoom is recomputed after the mode is known, because only colour grading menus get a
        // reduced zoom.
        updateZoom();

        // The settings pushed follow panelMode; hsl menus and plain lists both stay at mode 0 and
        // share syncControls.
        if (menuBox != null) {
            if (panelMode == 1) {
                syncLrSettings(menuBox);
            } else if (panelMode == 2) {
                syncCropSettings(menuBox, cropAspect == 1);
            } else if (panelMode == 3) {
                syncColorSettings(menuBox);
            } else {
                syncControls(menuBox);
            }

            scheduleRefresh(menuBox, panelMode, inTab);
            // The expand state is sent last, after the settings and the scheduled refresh.
            sync("PanelExpand", menuBox.showAll);
        }
        canvas.setVisible(true);
    }

    public TourMenuBox getMenuBox() {
        return menuBox;
    }


    public int getInTab() {
        return inTab;
    }

    public boolean isCurvesMenu() {
        if (menu != null && O0o0031316826.o0o0031316245(menu.id)) {
            return true;
        }
        return false;
    }

    public boolean isCropFineTuning() {
        return cropFineTuning;
    }

    public boolean isColorGradingMenu() {
        if (menu != null && O0o0031316826.o0o003131644C(menu.id)) {
            return true;
        }
        return false;
    }

    public void refreshPanel() {
        // Does nothing while there is no box or while the canvas is disposed or hidden; the branch
        // is chosen again from menu.id rather than from panelMode.
        if (menuBox != null && !canvas.isDisposed() && canvas.isVisible()) {
            if (O0o0031316826.o0o0031316245(menu.id)) {
                syncLrSettings(menuBox);
            } else if (O0o0031316826.o0o0031316278(menu.id)) {
                int cropAspect = CurrentAppPanel.isLightroomClassicPanel() ? 1 : 2;
                syncCropSettings(menuBox, cropAspect == 1);
            } else if (O0o0031316826.o0o003131644C(menu.id)) {
                syncColorSettings(menuBox);
            } else {
                syncControls(menuBox);
            }
        }
    }

    /**
     * 处理webview发来的消息
     *
     * @param data 消息实体
     */
    @Override
    public void execute(JSObject data) throws NoSuchFieldException {
        // The JS object is turned into a map whose "type" chooses sync or operate handling and
        // whose payload "key" chooses the action.
        Map<String, Object> parsed = O0o0031315A60.o0o0031315A5F(data);
        String type = (String) parsed.get("type");
        HashMap<String, Object> payload = (HashMap<String, Object>) parsed.get("payload");
        String key = (String) payload.get("key");

        if ("sync".equals(type)) {
            if ("LightroomMenuReady".equals(key)) {
                // The flag is set before calling setMenu again with the stored menu, so a menu
                // chosen before the page loaded is now shown.
                menuReady = true;
                setMenu(menu, menuBox);
            } else if ("ControlsSpeed".equals(key)) {
                if (O0o003130F57B.o0o003130F69C(controlsEnabled)) {
                    HashMap<String, Object> data2 = (HashMap<String, Object>) payload.get("data");
                    Object inTabValue = data2.get("InTab");
                    // A missing InTab counts as tab 0; on a curves menu, tab 0 with InCurves == 1
                    // becomes tab 2. Example: curves menu, no InTab, InCurves 1, so tab is 2.
                    int tab = inTabValue == null ? 0 : (Integer) inTabValue;
                    if (tab == 0 && O0o0031316826.o0o0031316245(menu.id)) {
                        Object inCurvesValue = data2.get("InCurves");
                        if (inCurvesValue != null && ((Integer) inCurvesValue).intValue() == 1) {
                            tab = 2;
                        }
                    }

                    boolean special = false;
                    // The special view applies only to colour grading menus on a tab above 0 whose
                    // page reports InSpecial == 1.
                    if (tab > 0 && O0o0031316826.o0o003131644C(menu.id)) {
                        Object inSpecialValue = data2.get("InSpecial");
                        special = inSpecialValue != null && ((Integer) inSpecialValue).intValue() == 1;
                    }

                    // A refresh is scheduled only when the tab changes; its mode is 3 for the
                    // special view, otherwise 1 or 0 from the check of tab against 2.
                    if (tab != inTab) {
                        inTab = tab;
                        scheduleRefresh(menuBox, special ? 3 : (O0o003130F57B.o0o003130F59D(tab, 2) ? 1 : 0), inTab);
                    }
                }
            } else if ("ActiveBuiltinId".equals(key)) {
                HashMap<String, Object> data2 = (HashMap<String, Object>) payload.get("data");
                // Stored for a later TooltipOpen message, which arrives without its own position.
                tooltipX = ((Number) data2.get("posX")).intValue();
                tooltipY = ((Number) data2.get("posY")).intValue();
            } else if ("TooltipOpen".equals(key)) {
                String data2 = (String) payload.get("data");
                // Three placements follow: crop menus anchor at x 33 and the payload's y, with a
                // label and image taken from labelAndImage; the curves reset tooltip is centred
                // below the payload's x; anything else uses the stored position, offset by -2 and
                // +14.
                if (O0o003131DE83.o0o003131DE78(data2)) {
                    hideTooltip();
                } else {
                    Point point;
                    if (O0o0031316826.o0o0031316278(menu.id)) {
                        point = canvas.toDisplay(33, ((Number) payload.get("y")).intValue());
                        String[] parts = labelAndImage(menuBox, data2);
                        WebPanelTooltips.showWithImage(parts[0], parts[1], point.x - 2, point.y + 14, 284);
                    } else if ("curvesResetTooltips".equals(data2)) {
                        point = canvas.toDisplay(((Number) payload.get("x")).intValue(), 0);
                        WebPanelTooltips.showCentred(O0o003131A6D3.o0o003131A6D2("重置通道"), point.x + 14, point.y + 20, 28);
                    } else if (tooltipX > 0 || tooltipY > 0) {
                        point = this.canvas.toDisplay(tooltipX, tooltipY);
                        WebPanelTooltips.showText(data2, point.x - 2, point.y + 14, 284);
                    }
                }
            } else if ("PanelExpand".equals(key)) {
                // The page's expand choice is written into the box, and the owner is asked to
                // redraw its menu.
                menuBox.showAll = (Boolean) payload.get("data");
                callback.refreshMenu();
            } else if (O0o003130F57B.o0o003130F58B(key, "BUILTIN:")) {
                // After the prefix is removed, the leading number of the rest is read as a builtin
                // id. Only colour grading menus with a positive id and a non-null value go on: the
                // value is echoed to the page, and the first tab-separated piece of the builtin's
                // object string becomes the key for setColorValue.
                String colorKey = key.replaceAll("BUILTIN:", "");
                String data2;
                int builtinId = parseIntPrefix(colorKey);
                Number value = (Number) payload.get("data");
                if (builtinId > 0 && value != null && this.menu != null && O0o0031316826.o0o003131644C(this.menu.id)) {
                    sync(key, value);
                    BuildIn build = O0o0031319C52.o0o003131920F(builtinId);
                    if (build != null && build.object != null) {
                        data2 = build.object.toString();
                        String[] pieces = data2.split("\t");
                        if (O0o003130F57B.o0o003130F599(pieces.length, 0)) {
                            setColorValue(pieces[0], O0o003130F57B.o0o003130F583(value));
                        }
                    }
                }
            }
        } else if ("operate".equals(type)) {
            if ("EditTitle".equals(key)) {
                editTitle();
            } else if ("MoveBuiltin".equals(key)) {
                HashMap<String, Object> data2 = (HashMap<String, Object>) payload.get("data");
                String builtinId = (String) data2.get("builtinId");
                // The item is removed before it is reinserted, so the index refers to positions in
                // the list after removal.
                int index = (int) data2.get("index");
                moveBuiltin(builtinId, index);
                callback.onMoved();
                hideTooltip();
            } else if ("RemoveItem".equals(key)) {
                // The removed item, or null when nothing matched, goes to the callback before the
                // page gets the reduced list.
                TourMenuItem data2 = changeItem((String) payload.get("data"), 1);
                callback.onItemRemoved(data2);
                sync("PanelMenuItems", buildMenuItems(menu));
            } else if ("AddSeperator".equals(key)) {
                // Inserts a type-4 item right after the matching entry and then resyncs both the
                // page and the owner's menu.
                changeItem((String) payload.get("data"), 2);
                sync("PanelMenuItems", buildMenuItems(menu));
                callback.refreshMenu();
            } else if ("RemoveSeperator".equals(key)) {
                // Here the payload is a list position, not a builtin id; the removal runs only
                // when the check on list size and index passes.
                int index = (Integer) payload.get("data");
                if (O0o003130F57B.o0o003130F599(menu.items.size(), index)) {
                    menu.items.remove(index);
                    sync("PanelMenuItems", buildMenuItems(menu));
                    callback.refreshMenu();
                }
            } else if ("CropFineTuningMode".equals(key)) {
                // Only the exact string "true" turns fine tuning on; the refresh then uses mode 2,
                // and turning it off uses mode 0.
                cropFineTuning = "true".equals((String) payload.get("data"));
                callback.setCropFineTuning(cropFineTuning);
                scheduleRefresh(menuBox, cropFineTuning ? 2 : 0, inTab);
            } else if ("CropLengthWidthMode".equals(key)) {
                callback.setCropLengthWidthMode("true".equals((String) payload.get("data")));
            } else if ("CropLengthWidthItems".equals(key)) {
                // The crop length/width list is replaced with the string forms of the array's
                // elements.
                this.menu.lengthWidths = Arrays.stream((Object[]) payload.get("data")).map(Object::toString).toList();
                this.callback.refreshMenu();
            } else if ("ResetColorGradingWheel".equals(key)) {
                String view = (String) payload.get("data");
                // Reset zeroes the cached wheel values first, so the recomputed flags reflect the
                // reset.
                resetColorGrading(view);
                updateColorGradingState();
            } else if ("ToggleColorGradingEye".equals(key)) {
                Map<String, Object> data2 = (Map<String, Object>) payload.get("data");
                String view = (String) data2.get("view");
                boolean state = (Boolean) data2.get("state");
                toggleColorGradingEye(view, state);
            }
        }
    }

    private void initWebView(FXCanvas canvas) {
        // The same grey is used for the page background and the scene fill.
        Color background = Color.rgb(51, 51, 51);
        WebView webView = createWebView("tourpanel", background, this, false);

        Scene scene = new Scene(webView);
        scene.setFill(background);
        canvas.setScene(scene);
    }

    /**
     * Returns early while no menu is set or the canvas is gone.
     */
    private void updateZoom() {
        if (menu == null || canvas == null || canvas.isDisposed()) {
            return;
        }

        // The height is read before the wrapper runs. Colour grading menus with a height between 1
        // and 499 get the fixed smaller zoom, and everything else gets 1.0. Example: 400 gives the
        // reduced zoom, while 600 or 0 gives 1.0.
        int height = canvas.getSize().y;
        O0o003130F57B.o0o003130F57C(() -> {
            if (getWebView() != null) {
                if (O0o0031316826.o0o003131644C(menu.id) && height > 0 && height < 500) {
                    getWebView().setZoom(0.8385964912280702);
                } else {
                    getWebView().setZoom(1.0);
                }
            }
        });
    }

    /**
     * Opens a one-line title editor limited to 50 characters and prefilled with the current name;
     * the validator decides when OK may be used.
     */
    private void editTitle() {
        TextInputDialog dialog = new TextInputDialog(canvas.getShell(), null);
        dialog.setTitle(O0o003131A6D3.o0o003131A6D2("id151"));
        dialog.setText(menu.name);
        dialog.setLineLimit(50);
        dialog.setMaxLines(1);

        dialog.setValidator(new TextInputDialog.Validator() {
            @Override
            public boolean isValid(String text) {
                return O0o003130F57B.o0o003130F69C(O0o003131DE83.o0o003131DE78(text));
            }
        });

        dialog.setOkListener(new DialogListeners.OkListener() {
            @Override
            public boolean onOk() {
                String value = dialog.getText();
                // onOk returns true in both branches; an unchanged title skips the page sync and
                // the menu refresh.
                if (menu.name.equals(value)) {
                    return true;
                }
                menu.name = value;
                sync("PanelTitle", menu.name);
                callback.refreshMenu();
                return true;
            }
        });
        dialog.open();
    }

    /**
     * Removes the matching item and puts it back at index; nothing happens when no item matches.
     */
    private void moveBuiltin(String data, int index) {
        TourMenuItem item = changeItem(data, 1);
        if (item != null) {
            menu.items.add(index, item);
        }
    }

    /**
     * data is "id" or "id-extend"; with a dash it must split into exactly two parts, otherwise
     * builtinId stays 0 and no extend check applies. Mode 1 removes and returns the first match,
     * mode 2 inserts a separator after it and returns the separator, and other modes or no match
     * give null. Example: "12-abc" matches builtin 12 whose decoded extend equals "abc".
     */
    private TourMenuItem changeItem(String data, int mode) {
        int builtinId = 0;
        String extend = "";
        boolean hasExtend = false;
        if (O0o003130F57B.o0o003130F58D(data, "-")) {
            String[] parts = data.split("-");
            if (parts.length == 2) {
                builtinId = O0o003130F57B.o0o003130F5EC(parts[0]);
                extend = parts[1];
                hasExtend = true;
            }
        } else {
            builtinId = O0o003130F57B.o0o003130F5EC(data);
        }
        for (int i = 0; i < menu.items.size(); i++) {
            TourMenuItem item = (TourMenuItem) menu.items.get(i);
            if (builtinId == item.builtinId && (!hasExtend || O0o003131DE83.o0o003131DE7A(O0o00313152B6.o0o0031314B67(item.builtinExtend).u, extend))) {
                if (mode == 1) {
                    menu.items.remove(i);
                    return item;
                } else if (mode == 2) {
                    TourMenuItem seperator = new TourMenuItem();
                    seperator.type = 4;
                    menu.items.add(i + 1, seperator);
                    return seperator;
                }
            }
        }
        return null;
    }

    /**
     * Keys starting with neither "SplitToning" nor "ColorGrade" are ignored by this filter.
     */
    public void setColorValue(String key, String value) {
        if (O0o003130F57B.o0o003130F69C(key.startsWith("SplitToning")) && O0o003130F57B.o0o003130F69C(key.startsWith("ColorGrade")))
            return;
        float numVal = 0;
        try {
            // A value may have a "$" suffix, and only the part before the first "$" is read.
            // Example: "25$x" gives 25.
            if (O0o003130F57B.o0o003130F58D(value, "$")) {
                String[] parts = value.split("\\$");
                numVal = O0o003130F57B.o0o003130F628(parts[0]);
            } else {
                numVal = O0o003130F57B.o0o003130F628(value);
            }
            // Any exception from reading the value is swallowed, so a bad value leaves floatValues
            // and the edited flags as they were.
            floatValues.put(key, numVal);
            updateColorGradingState();
        } catch (Exception e) {
        }
    }

    /**
     * Merges bursts of updates: while a recompute is queued, further calls return at once. The
     * flag is cleared when the queued work starts, so later changes queue another pass.
     */
    private volatile boolean colorGradingPending = false;

    private void updateColorGradingState() {
        if (colorGradingPending) return;
        colorGradingPending = true;
        O0o003130F57B.o0o003130F57C(() -> {
            colorGradingPending = false;
            float ss = floatValues.getOrDefault("SplitToningShadowSaturation", 0f);
            float sl = floatValues.getOrDefault("ColorGradeShadowLum", 0f);
            float hs = floatValues.getOrDefault("SplitToningHighlightSaturation", 0f);
            float hl = floatValues.getOrDefault("ColorGradeHighlightLum", 0f);
            float ms = floatValues.getOrDefault("ColorGradeMidtoneSat", 0f);
            float ml = floatValues.getOrDefault("ColorGradeMidtoneLum", 0f);
            float gs = floatValues.getOrDefault("ColorGradeGlobalSat", 0f);
            float gl = floatValues.getOrDefault("ColorGradeGlobalLum", 0f);

            // 判断有没有调整色轮
            float threshold = 0.01f;
            boolean shadowEdited = ss > threshold || Math.abs(sl) > threshold;
            boolean highlightEdited = hs > threshold || Math.abs(hl) > threshold;
            boolean midtoneEdited = ms > threshold || Math.abs(ml) > threshold;
            boolean globalEdited = gs > threshold || Math.abs(gl) > threshold;

            Map<String, Boolean> currentState = new HashMap<>();
            currentState.put("shadow", shadowEdited);
            currentState.put("highlight", highlightEdited);
            currentState.put("midtone", midtoneEdited);
            currentState.put("global", globalEdited);

            // editedState starts empty, so the first pass always sends; after that, only a changed
            // set of flags reaches the page.
            if (!currentState.equals(editedState)) {
                editedState.putAll(currentState);
                sync("ColorGradingEditedState", currentState);
            }
        });
    }

    /**
     * "3-way" clears shadow, midtone and highlight but not global, and "all" clears all four
     * wheels; any other view changes nothing. savedValues is left as it is.
     */
    private void resetColorGrading(String view) {
        if ("shadow".equals(view) || "3-way".equals(view) || "all".equals(view)) {
            floatValues.put("SplitToningShadowSaturation", 0f);
            floatValues.put("ColorGradeShadowLum", 0f);
        }
        if ("midtone".equals(view) || "3-way".equals(view) || "all".equals(view)) {
            floatValues.put("ColorGradeMidtoneSat", 0f);
            floatValues.put("ColorGradeMidtoneLum", 0f);
        }
        if ("highlight".equals(view) || "3-way".equals(view) || "all".equals(view)) {
            floatValues.put("SplitToningHighlightSaturation", 0f);
            floatValues.put("ColorGradeHighlightLum", 0f);
        }
        if ("global".equals(view) || "all".equals(view)) {
            floatValues.put("ColorGradeGlobalSat", 0f);
            floatValues.put("ColorGradeGlobalLum", 0f);
        }
    }

    /**
     * An unknown view returns before the recompute. With state true, the wheel's current values
     * are saved and zeroed; with false, they are restored, defaulting to 0 when nothing was saved.
     */
    private void toggleColorGradingEye(String view, boolean state) {
        String satKey = "";
        String lumKey = "";
        if ("shadow".equals(view)) {
            satKey = "SplitToningShadowSaturation";
            lumKey = "ColorGradeShadowLum";
        } else if ("highlight".equals(view)) {
            satKey = "SplitToningHighlightSaturation";
            lumKey = "ColorGradeHighlightLum";
        } else if ("midtone".equals(view)) {
            satKey = "ColorGradeMidtoneSat";
            lumKey = "ColorGradeMidtoneLum";
        } else if ("global".equals(view)) {
            satKey = "ColorGradeGlobalSat";
            lumKey = "ColorGradeGlobalLum";
        } else {
            return;
        }

        if (state) {
            savedValues.put(satKey, floatValues.getOrDefault(satKey, 0f));
            savedValues.put(lumKey, floatValues.getOrDefault(lumKey, 0f));
            floatValues.put(satKey, 0f);
            floatValues.put(lumKey, 0f);
        } else {
            float savedSat = savedValues.getOrDefault(satKey, 0f);
            float savedLum = savedValues.getOrDefault(lumKey, 0f);
            floatValues.put(satKey, savedSat);
            floatValues.put(lumKey, savedLum);
        }
        updateColorGradingState();
    }

}
