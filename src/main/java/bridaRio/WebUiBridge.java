/*
 * Drives a console panel whose interface is a web page in a JavaFX WebView. createWebView loads
 * the page for a route and, after each successful load, registers the supplied bridge object as
 * window.onMessageToJava so the page can call into Java. Java pushes data the other way through
 * postMessage, which wraps a payload as {type, sender "console", payload} and passes it to
 * window.postMessageFromJava: sync sends "sync" messages holding a key and data, and operate sends
 * "operate" messages for mouse and device key events. The class also turns TourMenu items into
 * maps for the page, keeps the stage inside the screen, and spaces refreshes at least 300 ms apart
 * with a Timer guarded by the object's monitor. createWebView must run before any message is sent,
 * since postMessage returns false while webEngine is null.
 */
package bridaRio;

import com.google.gson.Gson;
import com.tourbox.model.BuildIn;
import com.tourbox.model.TourMenu;
import com.tourbox.model.TourMenuBox;
import com.tourbox.model.TourMenuItem;
import com.tourbox.model.TourMenuLrSetup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javafx.beans.value.ChangeListener;
import javafx.concurrent.Worker;
import javafx.geometry.Rectangle2D;
import javafx.scene.Cursor;
import javafx.scene.paint.Color;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.stage.Stage;

import netscape.javascript.JSObject;

import o0o003130F57A.O0o003130F57B;

import o0o003131E289.O0o0031313C5B;

import o0o003131E291.O0o003131A307;

import o0o003131E2B9.O0o003131A6D3;

import evveFen.O0o00313155FE;
import evveFen.O0o0031316826;
import evveFen.O0o0031316D1F;
import evveFen.O0o0031319C52;
import evveFen.O0o003131B874;
import evveFen.O0o003131CA6D;
import evveFen.O0o003131CB86;

import sytaVia.TourMenuVibrance;

import o0o003131E2CA.WebPanelTooltips;

import o0o003131E2D0.O0o00313152B6;
import o0o003131E2D0.O0o0031316241;
import o0o003131E2D0.O0o003131DE83;
import o0o003131E2D0.O0o003131DF9C;

import taldaBex.O0o00313157A1;
import taldaBex.O0o0031315A60;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Rectangle;

/**
 * 使用 WebView 做控制台的模型类。
 */
public abstract class WebUiBridge {

    private Logger logger = LogManager.getLogger(WebUiBridge.class);
    /**
     * Serializes each message envelope in postMessage; the instance comes from a shared static
     * field.
     */
    private Gson gson = O0o0031319C52.o0o00313191DD;
    /**
     * Set by createWebView and null until then.
     */
    private WebView webView;
    private WebEngine webEngine;
    /**
     * The pending debounce timer, or null when no refresh is waiting; read and replaced under this
     * object's monitor by cancelPendingRefresh and scheduleRefresh.
     */
    private Timer debounceTimer;
    /**
     * Written by applyRefresh and compared against System.currentTimeMillis() in scheduleRefresh
     * to decide between refreshing at once and debouncing.
     */
    private long lastOperateTime;

    /**
     * Maps the keys accepted by labelAndImage to the translation ids passed to
     * O0o003131A6D3.o0o003131A6D2.
     */
    private Map<String, String> translationKeys = new HashMap<String, String>() {
        {
            put("RotateLeft", "id4318");
            put("RotateRight", "id4319");
            put("FlipHorizontal", "id2468");
            put("FlipVertical", "id2469");
            put("ExchangeAspectRatio", "id4748");
            put("LockAspectRatio", "id4749");
            put("LengthWidthRatio", "id4734");
        }
    };

    /**
     * 执行接口方法。
     */
    public void execute(JSObject window) throws NoSuchFieldException {
        // Hands the page's window object to O0o0031315A60.o0o0031315A5F; a NoSuchFieldException
        // from it reaches the caller.
        O0o0031315A60.o0o0031315A5F(window);
    }

    public void log(String message) {
        // Writes only while the O0o00313155A4 flag is set, the same flag under which createWebView
        // exposes this object to the page as javaOut, so page scripts can call log in that mode.
        if (O0o00313155FE.o0o00313155A4) {
            logger.info(message);
        }
    }

    /**
     * 重新定位控制盒，不能超过屏幕边框。
     */
    protected void positionStage(Stage stage, O0o003131CA6D.O0o003131CA6E target, int[] position, int margin) {
        // Builds a rectangle from the requested top-left in position[0] and position[1] and the
        // stage's current size, asks O0o00313157A1.o0o003131521E for the screen rectangle to fit
        // into, then lets placeWithin clamp against it.
        double x = position[0];
        double y = position[1];
        double width = stage.getWidth();
        double height = stage.getHeight();
        Rectangle2D area = new Rectangle2D(x, y, width, height);
        Rectangle screen = O0o00313157A1.o0o003131521E(area);
        placeWithin(stage, target, position, margin, height, screen, x, width, y);
    }

    /**
     * 在屏幕范围内放置控制盒。
     */
    protected void placeWithin(Stage stage, O0o003131CA6D.O0o003131CA6E target, int[] position, int margin, double height,
            Rectangle screen, double x, double width, double y) {
        // The height is shrunk first so that the vertical clamp below works with the final height;
        // margin is used only here. Example: screen height 1080, margin 40, stage height 1200
        // gives 1040.
        if (height > screen.height) {
            height = (int) (screen.height - margin);
        }
        // A left edge off the screen is pulled to screen.x; otherwise a right edge past the screen
        // is moved back. Example: screen.x 0, screen.width 1920, x 1800, width 300 gives x = 1620.
        if (x < screen.x) {
            x = screen.x;
        } else if (x + width > (int) (screen.x + screen.width)) {
            x = (int) (screen.x + screen.width) - width;
        }
        // Same rule vertically with the possibly reduced height. Example: screen.y 0,
        // screen.height 1080, y 900, height 1040 gives y = 40.
        if (y < screen.y) {
            y = screen.y;
        } else if (y + height > (int) (screen.y + screen.height)) {
            y = (int) (screen.y + screen.height) - height;
        }
        // The stage is moved only when clamping changed a coordinate, and the web panel tooltips
        // are hidden whenever it moves.
        if (x != position[0] || y != position[1]) {
            O0o00313157A1.o0o0031314964(stage, position, x, y);
            WebPanelTooltips.hideAll();
        }
        // The height is written back only when the first step changed it, again hiding the
        // tooltips.
        if (height != stage.getHeight()) {
            stage.setHeight(height);
            WebPanelTooltips.hideAll();
        }
        // target always receives position and the stage's final size, even when nothing moved.
        target.o0o003131C03A(position, stage.getWidth(), stage.getHeight());
    }

    /**
     * Null until createWebView has run.
     */
    protected WebView getWebView() {
        return webView;
    }

    protected WebEngine getWebEngine() {
        return webEngine;
    }

    /**
     * Each call replaces webView and webEngine, so postMessage and isMouseControlArea always
     * address the most recently created view.
     */
    protected WebView createWebView(String route, Color pageFill, Object jsBridge, boolean mouseTransparent) {
        webView = new WebView();
        webView.setMouseTransparent(mouseTransparent);
        webEngine = webView.getEngine();

        boolean debugMode = O0o00313155FE.o0o00313155A4;

        // 设置加载状态监听器。
        webEngine.getLoadWorker().stateProperty()
                .addListener((ChangeListener<Worker.State>) (observable, oldValue, newValue) -> {
                    // Runs on every successful load, so the page's window gets onMessageToJava
                    // again after each load; the listener is added before load() so the first load
                    // is seen.
                    if (newValue == Worker.State.SUCCEEDED) {
                        // 桥接对象注册 Java 方法给 javascript 调用。
                        JSObject windowObject = (JSObject) webEngine.executeScript("window");
                        windowObject.setMember("onMessageToJava", jsBridge);
                        if (debugMode) {
                            // Only in debug mode does the page also get this instance, which lets
                            // its scripts call public methods such as log and execute.
                            windowObject.setMember("javaOut", this);
                        }
                    } else if (newValue == Worker.State.FAILED) {
                        // On failure the location and the exception message are logged, with
                        // "unknown" when the worker holds no exception.
                        Throwable exception = webEngine.getLoadWorker().getException();
                        logger.error("WebView load FAILED, url: " + webEngine.getLocation()
                                + ", error: " + (exception != null ? exception.getMessage() : "unknown"), exception);
                    }
                });

        // 前端项目信息。
        String appPath = new File("").getAbsolutePath();
        // The page is resolved under the process's working directory, so the application must
        // start from the directory that holds appex.
        String url = "file://" + appPath + "/appex/tourbox-web-ui/index.html";
        if (debugMode) {
            // 使用 live server 访问。
            System.setProperty("com.sun.webkit.useHTTP2Loader", "false");
            // In debug mode the page comes from a local development server, and the HTTP/2 loader
            // property is switched off before the load.
            url = "http://127.0.0.1:5173/";
        }

        // 加载页面。
        webEngine.load(url + "#/" + route);

        // 基础页面样式信息完善。
        webView.setPageFill(pageFill);
        webView.setCursor(Cursor.HAND);
        return webView;
    }

    protected List<Map<String, Object>> buildMenuItems(TourMenu menu) {
        // Same as the full overload with no map to collect extensions, no selected extension and
        // actioned false.
        return buildMenuItems(menu, null, "", false);
    }

    /**
     * 构造前端界面所需要的菜单信息，包括内置功能。
     */
    protected List<Map<String, Object>> buildMenuItems(TourMenu menu,
            Map<String, String> builtinExtends, String selectedExtend, boolean actioned) {
        // A null menu gives an empty list, so callers never receive null.
        List<Map<String, Object>> items = new ArrayList<>();
        if (menu == null) {
            return items;
        }
        // Walks menu.items by index, the loop condition being O0o003130F57B.o0o003130F59A of the
        // index and the list size.
        for (int i = 0; O0o003130F57B.o0o003130F59A(i, menu.items.size()); i++) {
            TourMenuItem item = (TourMenuItem) menu.items.get(i);
            Map<String, Object> itemMap = new HashMap<>();
            // Type 1 leaves the map empty but still adds it; type 4 adds a map holding only type
            // 0; every other type goes to the default branch.
            switch (item.type) {
                case 1: {
                    break;
                }
                case 4: {
                    // 菜单分隔。
                    itemMap.put("type", 0);
                    break;
                }
                default: {
                    // Items for which neither O0o0031316826 check holds are resolved to a BuildIn;
                    // a null result skips the item through continue, so unlike type 1 it adds no
                    // map.
                    if (!O0o0031316826.o0o00313166F0(item.builtinId)
                            && !O0o0031316826.o0o00313166FD(item.builtinId)) {
                        BuildIn buildIn = O0o0031319C52.o0o003131920F(item.builtinId);
                        if (buildIn == null)
                            continue;
                        // 是否拓展功能。
                        boolean extended = isExtended(item.builtinId);
                        String labelText = O0o003131A6D3
                                .o0o003131A6D2(extended ? item.builtinTextId : buildIn.textId);
                        itemMap.put("type", item.type);
                        itemMap.put("label", O0o003131DE83.o0o003131DE62(labelText));
                        String builtinId = "" + item.builtinId;
                        // "slider" is chosen when buildIn.rotate is set or
                        // O0o003130F57B.o0o003130F599(buildIn.rotId, 0) holds; otherwise
                        // "checkbox" or "action" follows the checkbox flag.
                        String controlType = (buildIn.rotate
                                || O0o003130F57B.o0o003130F599(buildIn.rotId, 0))
                                        ? "slider"
                                        : (buildIn.checkbox ? "checkbox" : "action");
                        // Extended items get a suffixed id so that several extensions of one
                        // builtin stay distinct; builtin 57 with key "abc" becomes "57-abc", and
                        // parseIntPrefix recovers 57 from it.
                        if (extended) {
                            String extendKey = O0o00313152B6.o0o0031314B67(item.builtinExtend).u;
                            builtinId = builtinId + "-" + extendKey;
                            // 拓展功能要单独添加。
                            if (builtinExtends != null) {
                                // The caller's map, when given, collects each suffixed id against
                                // the item's raw builtinExtend string.
                                builtinExtends.put(builtinId, item.builtinExtend);
                            }
                            // The selected extension overrides the control type: "actioned" when
                            // actioned is true, else "slider".
                            if (extendKey.equals(selectedExtend)) {
                                controlType = actioned ? "actioned" : "slider";
                            }
                        }
                        itemMap.put("builtinId", builtinId);
                        itemMap.put("controlType", controlType);
                        break;
                    }
                    // Reached only by ids matching one of the O0o0031316826 checks: the label is
                    // id4152 when o0o00313166F0 holds, otherwise id4153, and the control is always
                    // a slider.
                    itemMap.put("type", item.type);
                    itemMap.put("label", O0o003131A6D3.o0o003131A6D2(
                            O0o0031316826.o0o00313166F0(item.builtinId) ? "id4152" : "id4153"));
                    itemMap.put("builtinId", O0o003130F57B.o0o003130F583(item.builtinId));
                    itemMap.put("controlType", "slider");
                    break;
                }
            }
            items.add(itemMap);
        }
        return items;
    }

    /**
     * 是否拓展功能。
     */
    protected boolean isExtended(int builtinId) {
        // Protected so that subclasses can change which items buildMenuItems treats as extended.
        return O0o0031316D1F.o0o0031316C05(builtinId);
    }

    /**
     * 转数字。
     */
    protected int parseIntPrefix(String value) {
        // When O0o003130F57B.o0o003130F58D(value, "-") holds, only the text before the first "-"
        // is parsed, so "57-abc" yields the prefix "57".
        if (O0o003130F57B.o0o003130F58D(value, "-")) {
            value = value.split("-")[0];
        }
        try {
            return O0o003130F57B.o0o003130F5EC(value);
        } catch (Exception e) {
            // Any exception from parsing gives 0 instead of reaching the caller.
            return 0;
        }
    }

    /**
     * 构造文字和图片地址。
     */
    protected String[] labelAndImage(TourMenuBox box, String key) {
        // The label comes from translationKeys; a key image is added only when both checks on
        // box.ok hold.
        String label = O0o003131A6D3.o0o003131A6D2(translationKeys.get(key));
        String imageName = null;
        if (O0o003130F57B.o0o003130F69C(O0o003131DE83.o0o003131DE78(box.ok))
                && O0o0031313C5B.o0o0031312D25(box.ok)) {
            // 获取按键图片地址。
            imageName = O0o003130F57B.o0o003130F593(box.ok.toLowerCase(), " ", "_");
            // With the o0o0031315585 flag set, "top_bar" becomes "top_bar_l"; o0o0031315584
            // selects the "key/lite/" folder. With both set that gives
            // "key/lite/top_bar_l_colorful.png".
            if (O0o00313155FE.o0o0031315585 && "top_bar".equals(imageName)) {
                imageName = "top_bar_l";
            }
            imageName = (O0o00313155FE.o0o0031315584 ? "key/lite/" : "key/") + imageName + "_colorful.png";
            // When there is an image, the translated id2197 is appended to the label with two
            // spaces on each side.
            label += "  " + O0o003131A6D3.o0o003131A6D2("id2197") + "  ";
        }
        // Element 0 is the label and element 1 the image path, which stays null when no key image
        // applies.
        return new String[] { label, imageName };
    }

    protected boolean isMouseControlArea(double x, double y) {
        // The coordinates are written into the script text, and the page's result is cast to
        // Boolean.
        Object state = webEngine.executeScript("window.isMouseControlArea(" + x + "," + y + ")");
        return (Boolean) state;
    }

    /**
     * 面板操作项。
     */
    protected void sendMouse(String key, double x, double y, double delta) {
        // Uses button 0, which the five-argument overload checks before adding a button field.
        sendMouse(key, 0, x, y, delta);
    }

    /**
     * 面板操作项。
     */
    protected void sendMouse(String key, int button, double x, double y, double delta) {
        Map<String, Object> event = new HashMap<>();
        event.put("source", "mouse");
        event.put("key", key);
        // MouseExit carries only data 0 and no coordinates.
        if ("MouseExit".equals(key)) {
            event.put("data", 0);
        } else {
            event.put("x", x);
            event.put("y", y);
            if ("MouseScroll".equals(key)) {
                // The scroll delta is negated, so delta 3 is sent as deltaY -3.
                event.put("deltaY", -delta);
            } else {
                // For other keys the button is included only when
                // O0o003130F57B.o0o003130F599(button, 0) holds.
                if (O0o003130F57B.o0o003130F599(button, 0)) {
                    event.put("button", button);
                }
            }
        }
        // The page's boolean result is not used here.
        operate(event);
    }

    /**
     * 同步控制。
     */
    protected void syncControls(TourMenuBox box) {
        // Sends only the four common control fields built by controlData.
        sync("TourboxControlSettings", controlData(box));
    }

    /**
     * 同步色相调整。
     */
    protected void syncLrSettings(TourMenuBox box) {
        // Adds the hue fields to the common control fields, all under the same
        // TourboxControlSettings key.
        Map<String, Object> data = controlData(box);
        data.put("HueAdjustX", box.lrSetup.hueAdjustX);
        data.put("HueAdjustY", box.lrSetup.hueAdjustY);
        data.put("HueDelete", box.lrSetup.hueDelete);
        sync("TourboxControlSettings", data);
    }

    /**
     * 同步裁剪。
     */
    protected void syncCropSettings(TourMenuBox box, boolean includeZoom) {
        TourMenuLrSetup lrSetup = box.lrSetup;
        Map<String, Object> data = controlData(box);
        data.put("CropAngle", lrSetup.cropAngle);
        // CropAngleReverse is sent as 0 when O0o003130F57B.o0o003130F59D(cropAngleReverse, 1)
        // holds and as 1 otherwise; the horizontal and zoom flags below are mapped the same way,
        // while CropVerticalReverse is passed unchanged.
        data.put("CropAngleReverse",
                O0o003130F57B.o0o003130F59D(lrSetup.cropAngleReverse, 1) ? 0 : 1);
        data.put("CropVertical", lrSetup.cropTranslationV);
        data.put("CropVerticalReverse", lrSetup.cropTranslationVReverse);
        data.put("CropHorizontal", lrSetup.cropTranslationH);
        data.put("CropHorizontalReverse",
                O0o003130F57B.o0o003130F59D(lrSetup.cropTranslationHReverse, 1) ? 0 : 1);
        data.put("CropResetPhoto", lrSetup.cropResetPhoto);
        data.put("CropPreviousPhoto", lrSetup.cropPreviousPhoto);
        data.put("CropNextPhoto", lrSetup.cropNextPhoto);
        // The zoom fields are sent only when includeZoom is true.
        if (includeZoom) {
            data.put("CropZoom", lrSetup.cropZoom);
            data.put("CropZoomReverse",
                    O0o003130F57B.o0o003130F59D(lrSetup.cropZoomReverse, 1) ? 0 : 1);
        }
        data.put("CropExit", lrSetup.cropExit);
        sync("TourboxControlSettings", data);
    }

    /**
     * 同步颜色。
     */
    protected void syncColorSettings(TourMenuBox box) {
        TourMenuLrSetup lrSetup = box.lrSetup;
        Map<String, Object> data = controlData(box);
        data.put("ColorSaturation", lrSetup.colorSaturation);
        data.put("ColorHue", lrSetup.colorHue);
        data.put("ColorReset", lrSetup.colorReset);
        sync("TourboxControlSettings", data);
    }

    /**
     * Builds a new map on each call so that the sync methods can add their own entries; box.ok is
     * sent under the name "execute".
     */
    private Map<String, Object> controlData(TourMenuBox box) {
        Map<String, Object> data = new HashMap<>();
        data.put("select", box.select);
        data.put("execute", box.ok);
        data.put("adjust", box.adjust);
        data.put("reset", box.reset);
        return data;
    }

    /**
     * 色相翻译同步。
     */
    protected void syncColorTranslations() {
        // Each translation sync sends the strings for one view under the shared "Translations"
        // key.
        Map<String, Object> translations = new HashMap<>();
        translations.put("Hue", O0o003131A6D3.o0o003131A6D2("id1604"));
        translations.put("Saturation", O0o003131A6D3.o0o003131A6D2("id1605"));
        translations.put("Luminance", O0o003131A6D3.o0o003131A6D2("id1606"));
        sync("Translations", translations);
    }

    /**
     * 曲线翻译同步。
     */
    protected void syncCurveTranslations(boolean curveSupported) {
        Map<String, Object> translations = new HashMap<>();
        translations.put("CurveRefineSaturation", O0o003131A6D3.o0o003131A6D2("id4260"));
        translations.put("curvesReset", O0o003131A6D3.o0o003131A6D2("id4941"));
        translations.put("curvesResetAll", O0o003131A6D3.o0o003131A6D2("id4942"));
        // CurveNotSupport is an empty string when curveSupported is true, otherwise the translated
        // id4949.
        translations.put("CurveNotSupport", curveSupported ? "" : O0o003131A6D3.o0o003131A6D2("id4949"));
        sync("Translations", translations);
    }

    /**
     * 裁剪翻译同步。
     */
    protected void syncCropTranslations() {
        Map<String, Object> translations = new HashMap<>();
        translations.put("CropAngle", O0o003131A6D3.o0o003131A6D2("id1367"));
        translations.put("CropLengthWidthRatio", O0o003131A6D3.o0o003131A6D2("id4733"));
        translations.put("CropExpand", O0o003131A6D3.o0o003131A6D2("id4736"));
        translations.put("CropCollapse", O0o003131A6D3.o0o003131A6D2("id2310"));
        translations.put("CropOriginalSetup", O0o003131A6D3.o0o003131A6D2("id4737"));
        translations.put("CropOriginalImage", O0o003131A6D3.o0o003131A6D2("id4738"));
        translations.put("CropCustom", O0o003131A6D3.o0o003131A6D2("id4147"));
        translations.put("CropReset", O0o003131A6D3.o0o003131A6D2("id4160"));
        translations.put("CropFineTuningMode", O0o003131A6D3.o0o003131A6D2("id4735"));
        // CropAngleKey uses the same id1367 as CropAngle, and CropExecute below uses the id2197
        // that labelAndImage appends.
        translations.put("CropAngleKey", O0o003131A6D3.o0o003131A6D2("id1367"));
        translations.put("CropVerticalKey", O0o003131A6D3.o0o003131A6D2("id4740"));
        translations.put("CropHorizontalKey", O0o003131A6D3.o0o003131A6D2("id4741"));
        translations.put("CropZoomKey", O0o003131A6D3.o0o003131A6D2("id4742"));
        translations.put("CropResetPhoto", O0o003131A6D3.o0o003131A6D2("id4745"));
        translations.put("CropPreviousPhoto", O0o003131A6D3.o0o003131A6D2("id4743"));
        translations.put("CropNextPhoto", O0o003131A6D3.o0o003131A6D2("id4744"));
        translations.put("CropExitMode", O0o003131A6D3.o0o003131A6D2("id140"));
        translations.put("CropExecute", O0o003131A6D3.o0o003131A6D2("id2197"));
        translations.put("CropLengthWidthEdit", O0o003131A6D3.o0o003131A6D2("id4734"));
        translations.put("CropErrExist", O0o003131A6D3.o0o003131A6D2("id4746"));
        translations.put("CropErrInvalid", O0o003131A6D3.o0o003131A6D2("id4747"));
        translations.put("CropClose", O0o003131A6D3.o0o003131A6D2("id1865"));
        translations.put("CropOk", O0o003131A6D3.o0o003131A6D2("id4181"));
        sync("Translations", translations);
    }

    /**
     * 三路翻译同步。
     */
    protected void syncThreeWayTranslations() {
        Map<String, Object> translations = new HashMap<>();
        // 三路调色。
        translations.put("Shadow", O0o003131A6D3.o0o003131A6D2("id936"));
        translations.put("Highlight", O0o003131A6D3.o0o003131A6D2("id935"));
        translations.put("Midtone", O0o003131A6D3.o0o003131A6D2("id4731"));
        translations.put("Global", O0o003131A6D3.o0o003131A6D2("id4732"));
        // Hue and Luminance reuse the ids from syncColorTranslations, while Saturation here uses
        // id943 rather than id1605.
        translations.put("Luminance", O0o003131A6D3.o0o003131A6D2("id1606"));
        translations.put("Mix", O0o003131A6D3.o0o003131A6D2("id2038"));
        translations.put("Balance", O0o003131A6D3.o0o003131A6D2("id1183"));
        translations.put("Hue", O0o003131A6D3.o0o003131A6D2("id1604"));
        translations.put("Saturation", O0o003131A6D3.o0o003131A6D2("id943"));
        translations.put("ResetShadow", O0o003131A6D3.o0o003131A6D2("id4937"));
        translations.put("ResetHighlight", O0o003131A6D3.o0o003131A6D2("id4935"));
        translations.put("ResetMidtone", O0o003131A6D3.o0o003131A6D2("id4936"));
        translations.put("ResetGlobal", O0o003131A6D3.o0o003131A6D2("id4938"));
        translations.put("ResetThreeWay", O0o003131A6D3.o0o003131A6D2("id4939"));
        translations.put("ResetAll", O0o003131A6D3.o0o003131A6D2("id4940"));
        sync("Translations", translations);
    }

    /**
     * 同步语言配置。
     */
    protected void syncLanguage() {
        // 语言参数同步。
        Map<String, Object> translations = new HashMap<>();
        // The language value also travels under the "Translations" key, from
        // O0o003131B874.o0o003131B821.
        translations.put("Language", O0o003131B874.o0o003131B821());
        sync("Translations", translations);
    }

    protected void sync(String key, Object data) {
        // Wraps key and data into the payload that postMessage sends with type "sync".
        Map<String, Object> message = new HashMap<>();
        message.put("key", key);
        message.put("data", data);
        postMessage(message, "sync");
    }

    /**
     * 发送操作消息。
     */
    protected boolean operate(Map<String, Object> payload) {
        // Returns the boolean the page's postMessageFromJava gives back, or false when sending
        // fails.
        return postMessage(payload, "operate");
    }

    /**
     * 发送拓控按键消息。
     */
    protected boolean sendTourboxKey(String key, Boolean up, Boolean reverse, Boolean rotate, Integer pos, int step) {
        // Builds a "tourbox" payload; up, reverse, rotate and pos are boxed types, so a caller may
        // pass null for them.
        Map<String, Object> payload = new HashMap<>();
        payload.put("source", "tourbox");
        payload.put("key", key);
        payload.put("up", up);
        payload.put("reverse", reverse);
        payload.put("rotate", rotate);
        payload.put("pos", pos);
        // step is added only when O0o003130F57B.o0o003130F59B(step, 0) holds; ballX and ballY
        // always come from static fields of O0o00313155FE.
        if (O0o003130F57B.o0o003130F59B(step, 0)) {
            payload.put("step", step);
        }
        payload.put("ballX", O0o00313155FE.o0o0031315586);
        payload.put("ballY", O0o00313155FE.o0o0031315587);
        return operate(payload);
    }

    private boolean postMessage(Map<String, Object> payload, String type) {
        try {
            // Before createWebView there is no engine, and the message is dropped with false.
            if (webEngine == null) {
                return false;
            }
            Map<String, Object> envelope = new HashMap<>();
            envelope.put("type", type);
            envelope.put("sender", "console");
            envelope.put("payload", payload);
            // The Gson output is valid JavaScript object syntax, so the envelope is placed
            // straight into the call as its argument.
            String script = "window.postMessageFromJava(" + gson.toJson(envelope) + ");";
            Object result = webEngine.executeScript(script);
            // A result that is not a Boolean raises an exception in the cast or in unboxing, which
            // the catch logs before returning false.
            return (Boolean) result;
        } catch (Exception e) {
            logger.error(e.getMessage());
            return false;
        }
    }

    /**
     * Type 3 falls into the default branch of buildMenuItems.
     */
    protected TourMenuItem createBuiltinItem(int builtinId) {
        TourMenuItem item = new TourMenuItem();
        item.builtinId = builtinId;
        item.type = 3;
        return item;
    }

    protected TourMenuItem createSeparatorItem() {
        TourMenuItem item = new TourMenuItem();
        // Type 4 becomes a map with type 0 in buildMenuItems.
        item.type = 4;
        return item;
    }

    /**
     * Synchronized so that it cannot interleave with the timer task clearing the same field.
     */
    protected synchronized void cancelPendingRefresh() {
        if (debounceTimer != null) {
            debounceTimer.cancel();
            debounceTimer = null;
        }
    }

    protected void scheduleRefresh(TourMenuBox box, int mode, int stage) {
        // A null box is ignored, and no pending refresh is cancelled in that case.
        if (null == box) {
            return;
        }

        // 计算距上次执行的毫秒数
        if (System.currentTimeMillis() - lastOperateTime > 300L) {
            // 间隔足够时直接执行响应。
            cancelPendingRefresh();
            // When more than 300 ms have passed since the stored stamp, the refresh runs at once
            // on the calling thread after any pending one is cancelled.
            applyRefresh(box, mode, stage);
            return;
        }

        // 取消之前的防抖任务
        cancelPendingRefresh();

        // 创建定时器
        Timer timer = new Timer();
        // Otherwise the newest call replaces any waiting timer, so during a burst of calls only
        // the last call's box, mode and stage are applied, 300 ms after that call.
        synchronized (this) {
            debounceTimer = timer;
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 取消定时器
                timer.cancel();
                synchronized (WebUiBridge.this) {
                    if (debounceTimer == timer) {
                        debounceTimer = null;
                    }
                }

                // The refresh is handed to O0o003130F57B.o0o003130F57C as a Runnable rather than
                // run on the timer thread.
                O0o003130F57B.o0o003130F57C(() -> {
                    applyRefresh(box, mode, stage);
                });
            }
            // 300ms 防抖间隔
        }, 300L);
    }

    /**
     * Stamps lastOperateTime first, which restarts the 300 ms window used by scheduleRefresh.
     */
    private void applyRefresh(TourMenuBox box, int mode, int stage) {
        lastOperateTime = O0o003130F57B.o0o003130F57F();
        Map<Integer, O0o003131A307> adjustMap = null;
        // Only stage 1 of mode 0 or mode 3 builds an adjust map, keyed by the o0o003131CB7B value
        // of the item found by O0o003131DF9C.o0o003131DF7B(box.adjust, 2); if no item is found the
        // map stays empty rather than null.
        if (mode == 0 && stage == 1) {
            adjustMap = new HashMap<>();
            O0o003131CB86 adjustItem = O0o003131DF9C.o0o003131DF7B(box.adjust, 2);
            if (adjustItem != null) {
                adjustMap.put(adjustItem.o0o003131CB7B,
                        new O0o003131A307(adjustItem.o0o003131CB7B, O0o0031316241.o0o00313158A7,
                                O0o0031316241.o0o00313158A3));
            }
        }
        if (mode == 3 && stage == 1) {
            adjustMap = new HashMap<>();
            O0o003131CB86 adjustItem = O0o003131DF9C.o0o003131DF7B(box.adjust, 2);
            if (adjustItem != null) {
                adjustMap.put(adjustItem.o0o003131CB7B,
                        new O0o003131A307(adjustItem.o0o003131CB7B, O0o0031316241.o0o00313158A7,
                                O0o0031316241.o0o00313158A3));
            }
            // Mode 3 with stage 1 reaches applyPage as mode 0 with the map; mode 3 with stage 2
            // reaches it unchanged with a null map.
            mode = 0;
        }
        TourMenuVibrance.applyPage(box, mode, adjustMap);
    }
}
