/*
 * Runs one shared floating panel: a transparent, always-on-top JavaFX stage whose header of image
 * buttons sits above a WebView front end, and which lists built-in adjustments for two panel kinds
 * tied to the Lightroom Classic and Lightroom process names. Input arrives from a global mouse
 * hook, from key signals, from control callbacks and from front-end messages handled in execute.
 * Replies go back to the front end through sync and to native or helper classes through builtin
 * calls. setActiveMenu classifies a menu into panelType, loads the saved box for panelId and
 * queues onPanelShown. onPanelShown builds the stage once through showPanelWindow and then pushes
 * the menu state again on later shows. cancelPanel clears the menu and hides the stage, and
 * onStageHidden finishes the cleanup; windowPos, currentBox, currentMenu and panelType are shared
 * by every step.
 */
package bridaRio;

import com.tourbox.model.BuildIn;
import com.tourbox.model.LRRotateSpeedConfig;
import com.tourbox.model.MonitorLocation;
import com.tourbox.model.RotateSpeedAcceleratorConfig;
import com.tourbox.model.TourMenu;
import com.tourbox.model.TourMenuBox;
import com.tourbox.model.TourMenuItem;
import com.tourbox.model.TourMenuLrSetup;
import com.tourbox.model.jna.LRNativeLib;
import com.tourbox.model.jna.LrWNativeLib;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.geometry.Insets;
import javafx.geometry.Point2D;
import javafx.geometry.Pos;
import javafx.geometry.Rectangle2D;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.web.WebView;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import netscape.javascript.JSObject;

import o0o003130F57A.O0o003130F57B;

import o0o003131E246.O0o0031318A6F;

import o0o003131E260.O0o00313177AB;

import o0o003131E261.O0o0031319C9E;

import o0o003131E264.O0o0031314D30;

import o0o003131E279.O0o0031316701;

import o0o003131E27F.O0o0031312E63;

import o0o003131E291.ProcessNameUpgrader;

import evroDor.O0o0031317F7A;
import evroDor.ImageButton;
import evroDor.Spacer;

import o0o003131E2B3.O0o0031315EA7;
import o0o003131E2B3.O0o0031318155;
import o0o003131E2B3.O0o0031319213;
import o0o003131E2B3.O0o00313192D5;

import o0o003131E2B9.O0o00313179CD;
import o0o003131E2B9.O0o003131A6D3;
import o0o003131E2B9.O0o003131ACEB;

import brisaRia.AimingSightManager;

import zalreDor.BuiltinIds;

import evveFen.O0o0031314E9D;
import evveFen.KeySignalListeners;
import evveFen.O0o0031316826;
import evveFen.O0o0031316D1F;
import evveFen.O0o003131718B;
import evveFen.O0o00313177A5;
import evveFen.O0o003131906D;
import evveFen.O0o0031319C52;
import evveFen.O0o003131B794;
import evveFen.O0o003131CA6D;
import evveFen.O0o003131CB86;

import sytaVia.O0o003131834F;

import o0o003131E2CA.WebPanelTooltips;

import o0o003131E2CB.O0o00313128CD;

import fennoRa.LightroomPanel;

import o0o003131E2D0.O0o00313130F3;
import o0o003131E2D0.O0o0031316241;
import o0o003131E2D0.O0o003131DE83;
import o0o003131E2D0.O0o003131DF9C;

import taldaBex.InputNames;
import taldaBex.O0o00313157A1;
import taldaBex.O0o00313159FD;
import taldaBex.O0o0031315A60;
import taldaBex.CurrentAppPanel;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Monitor;

/**
 * Lrw控制菜单面板
 */
public class LrwMenuPanel extends WebUiBridge {

    private Logger log = LogManager.getLogger(LrwMenuPanel.class);

    /**
     * Both directions are passed as one list to O0o0031314E9D in onPanelShown and onStageHidden,
     * so those calls always cover LEFT and RIGHT together.
     */
    private final List<String> directions = new ArrayList<String>() {{
        add("LEFT");
        add("RIGHT");
    }};

    /**
     * CONST_A equals CONST_ONE and CONST_B equals CONST_TWO; the state codes in applyPanelState
     * and onKeyChanged are compared against these same values, so changing one changes the meaning
     * of a state code.
     */
    private final int CONST_A = 1, CONST_B = 2, CONST_ZERO = 0, CONST_ONE = 1, CONST_TWO = 2,
        CONST_THREE = 3, CONST_FOUR = 4, CONST_FIVE = 5, CONST_SIX = 6;

    /**
     * BAR_HEIGHT is only the minimum height of the header row; headerOffset is either 0 or
     * HEADER_HEIGHT (44) and is subtracted from every pointer Y before it goes to the web view,
     * because the web view sits below the header box.
     */
    private final int BAR_HEIGHT = 40;
    private int headerOffset = 0;
    private final int DEFAULT_COLUMNS = 2, HEADER_HEIGHT = 44, PANEL_WIDTH = 280;

    /**
     * Read once when the singleton is built; when true, showPanelWindow gives the stage an
     * invisible owner stage and registers it with O0o003131D9B1.
     */
    private boolean needsOwnerStage = O0o003131B794.o0o003131AC9E;

    /**
     * Static, shared by every instance: 1 while the panel is shown in full and 0 while it is
     * collapsed to a capsule; updatePanelState writes it, collapsePanel acts only at 1 and
     * expandPanel only at 0.
     */
    private static int panelState = 1;

    // ======== FX 窗口 ========
    private VBox contentBox;
    private HBox closeBar;
    private ImageButton preferenceButton;
    private ImageButton settingButton;
    private ImageButton closeButton;
    private ImageButton unfoldButton;
    private ImageButton toggleButton;
    /**
     * Tracks the header button currently drawn as ACTIVE so findHoveredButton can put it back to
     * NORMAL when the pointer leaves it.
     */
    private ImageButton hoveredButton;

    /**
     * Order matters: findHoveredButton takes the first button in this list that the hit test
     * accepts.
     */
    private List<ImageButton> buttons = new ArrayList<>();
    private O0o0031317F7A titleLabel;
    private Stage stage;
    /**
     * True from onPanelShown until cancelPanel; the panel-type getters, getMenuItems,
     * getSelectedItem and selectMenuItem all report nothing while it is false.
     */
    private boolean active;
    private boolean initialized;

    /**
     * selectedBuiltin is non-zero only while onBuiltinAction shows a single-builtin menu; while it
     * is set, control keys, the Exit message and sendBuiltinChange are ignored for the normal
     * menu.
     */
    private int activeBuiltinId, selectedBuiltin, menuKind, panelId;
    /**
     * mouseDown and dragging come from presses on the stage; dragMoved records that a drag
     * actually moved the stage, and suppressClick blocks onBuiltinChanged echoes while a value
     * arrives during a press.
     */
    private boolean mouseDown, dragging, dragMoved, suppressClick;
    /**
     * Anchor point sent by the front end with ActiveBuiltinId; TooltipOpen uses it only when
     * either coordinate is above zero.
     */
    private int tooltipX, tooltipY;

    private int mouseDownOffsetX, mouseDownOffsetY, lastMouseX, lastMouseY;
    /**
     * Screen X and Y of the stage's top-left corner; it is handed to the mouse hook and to the
     * hit-test helpers, and getWindowPos returns this same array rather than a copy.
     */
    private final int[] windowPos = new int[2];

    /**
     * All five maps are keyed by panel id: panelValues holds the dust size or opacity, panelStates
     * the masking state code, the two label maps the raw arguments, and panelTypes one of "dust",
     * "masking", "crop" or "loupe".
     */
    private Map<Integer, Integer> panelValues = new HashMap<>();
    private Map<Integer, Integer> panelStates = new HashMap<>();
    private Map<Integer, String> panelLabels1 = new HashMap<>();
    private Map<Integer, String> panelLabels2 = new HashMap<>();
    private Map<Integer, String> panelTypes = new HashMap<>();

    /**
     * filterKey, pendingValue and lengthWidthKey are cleared to empty strings by every
     * setActiveMenu, so they only live for one menu.
     */
    private String pendingLeftArg, pendingRightArg, filterKey, pendingValue, lengthWidthKey;

    private Timer resetTimer, tooltipTimer;
    /**
     * -1 means no tab mode; otherwise it holds the InTab value last accepted from a ControlsSpeed
     * message, and it is reset on every panel change by selectPanel.
     */
    private int speedMode = -1;
    /**
     * Set only by setActiveMenu: 0 normal, 1 hsl, 2 masking, 3 remove, 4 curves, 5 crop, 6
     * colorGrading, matching the names in sendCurrentPanel.
     */
    private int panelType = 0;

    private String loupeName;
    private TourMenuBox menuBoxA;
    /**
     * currentBox is the per-panel entry of menuBoxA; its x and y hold the stage's right edge and
     * top, not its left edge, which layoutStage and saveWindowPosition both rely on.
     */
    private TourMenuBox currentBox;
    private TourMenu currentMenu;
    /**
     * Holds the ordinary menu that was on screen when onBuiltinAction replaced it, so the
     * one-second reset timer can bring it back.
     */
    private TourMenu pendingMenu;

    // 控件订阅
    private List<String[]> subscribedControls;
    private List<String> menuControls = new ArrayList<>();
    /**
     * Filled by buildMenuItems on each sendPanelMenuItems, mapping a front-end builtin id string
     * to a key used by the native menu and by sendBuiltinReset.
     */
    private Map<String, String> menuItemKeys = new HashMap<>();

    /**
     * Each group is a contiguous run of ids; onBuiltinChanged finds a checkbox's group by its
     * first and last id and then reads a comma list of 1-based positions inside that group.
     */
    private int[] idGroupA = new int[]{411, 412, 413};
    private int[] idGroupB = new int[]{414, 415, 416, 417, 418};
    private int[] idGroupC = new int[]{419, 420, 421, 422, 423, 424, 425};

    private LightroomPanel lrMenuHost;
    private int lastMonitorCount;
    private boolean lrcGuide;
    /**
     * cropFineTuningPrev copies cropFineTuning on key presses that pass the host and modifier
     * checks in onControlChanged, so handleControlKey can test the mode that was in force when the
     * key went down.
     */
    private boolean cropFineTuning, cropFineTuningPrev, keyListenerAdded;
    private boolean pendingValueChange, pendingReset, restoreFlag;
    private boolean cropLengthWidthMode;
    private boolean useNativeMenu;
    /**
     * Reset to "3-way" on every setActiveMenu; computePanelHeight picks 478, 444 or 453 pixels
     * from it.
     */
    private String colorGradingView = "3-way";

    /**
     * colorGradeValues holds the latest known value per color-grading key, colorGradeEdited the
     * last edited flags sent to the front end, and colorGradeSnapshot the values saved when an eye
     * toggle zeroes a view so they can be restored.
     */
    private Map<String, Float> colorGradeValues = new ConcurrentHashMap<>();
    private Map<String, Boolean> colorGradeEdited = new ConcurrentHashMap<>();
    private Map<String, Float> colorGradeSnapshot = new ConcurrentHashMap<>();
    /**
     * The second argument makes the timer thread a daemon, so pending resends never keep the JVM
     * alive; all delayed color-grading sends share this one thread.
     */
    private Timer lrwTimer = new Timer("LRW-Timer", true);
    /**
     * Updated each time a delayed second send is scheduled on lrwTimer; it is public and static,
     * so other classes can read when the last adjustment started.
     */
    public static volatile long lastAdjustTime = 0;
    /**
     * Per builtin id, the time of the last send and the delayed send still waiting;
     * applyBuiltinValue uses them to keep sends at least 100 ms apart.
     */
    private Map<Integer, Long> lastSendTimes = new ConcurrentHashMap<>();
    private Map<Integer, TimerTask> pendingSends = new ConcurrentHashMap<>();

    private LRRotateSpeedConfig rotateSpeedConfig = new LRRotateSpeedConfig();
    /**
     * Created on the first key that has a rotate-speed config and then reused, so its state
     * carries over between keys.
     */
    private O0o00313130F3 speedTracker;

    /**
     * Keys are added while the size check against CONST_TWO passes and removed when the same key
     * comes back with modifier set; onControlChanged reads at most the first two entries to build
     * a combination.
     */
    private List<String> pressedKeys = new ArrayList<>();

    /**
     * True while the pointer is over the stage; the listener added in showPanelWindow drops
     * speedMode to -1 when it turns false on a curves or color-grading panel.
     */
    private BooleanProperty speedActive = new SimpleBooleanProperty();

    /**
     * Registered only while a kind-2 masking panel is collapsed or hidden; onReset hands
     * onKeyChanged to O0o003130F57B.o0o003130F57C.
     */
    private KeySignalListeners.Listener keyHandler = new KeySignalListeners.Listener() {
        @Override
        public void onReset() {
            O0o003130F57B.o0o003130F57C(() -> onKeyChanged());
        }
    };

    /**
     * Each hook callback wraps the matching instance handler in a lambda for
     * O0o003130F57B.o0o003130F57C; the hook is registered with O0o003131CA6D.o0o003131CA5F when
     * the panel shows and removed with o0o003131CA62 in onStageHidden, and o0o003131C03A keeps its
     * copy of the stage bounds current.
     */
    private O0o003131CA6D.O0o003131CA6E mouseHook = new O0o003131CA6D.O0o003131CA6E("TourMenu") {

        @Override
        public void mouseMonitor(int x, int y) {
            O0o003130F57B.o0o003130F57C(() -> onMouseMove(x, y));
        }

        @Override
        public void mouseClick(final int type, final boolean down, final int x, final int y) {
            O0o003130F57B.o0o003130F57C(() -> onMouseClick(type, down, x, y));
        }

        @Override
        public void mouseScroll(int type, double delta, int x, int y) {
            O0o003130F57B.o0o003130F57C(() -> onMouseScroll(type, delta, x, y));
        }
    };

    /**
     * Set by applyMenu and consumed once by layoutStage, which passes it to O0o0031317E4B and
     * clears it, only while lrcGuide is on.
     */
    private boolean pendingRefresh = false;

    /**
     * While lrcGuide is true, applyPanelState and setPanelExpandedAt return early, and drags,
     * menus and layouts are also passed to O0o0031317E4B.
     */
    public void setLrcGuide(boolean b) {
        this.lrcGuide = b;
        log.info("isLrcGuide = " + lrcGuide);
    }

    /**
     * Maps a key combination to a masking state code: any of SHIFT+C, SHIFT+I, SHIFT+D or SHIFT+L
     * gives -1, B gives 1 and R gives 3, and any other key returns without change. It replays the
     * stored state only when the pressed code equals it; for example, B while panelStates holds 1
     * calls applyPanelState with pendingValueChange set, which restores a collapsed capsule.
     */
    private void onKeyChanged() {
        int panel = CurrentAppPanel.pluginId();
        if (panel != O0o00313128CD.o0o0031312680) {
            return;
        }
        String layout = ProcessNameUpgrader.normalizeName(O0o0031315EA7.o0o0031315B23());
        if (O0o003130F57B.o0o003130F69C(ProcessNameUpgrader.LIGHTROOM_NAME.equals(layout))) {
            return;
        }

        String key = O0o00313192D5.o0o00313192C3();
        int state = CONST_ZERO;
        if ("SHIFT+C".equals(key) || "SHIFT+I".equals(key) || "SHIFT+D".equals(key) || "SHIFT+L".equals(key)) {
            state = -1;
        } else if ("B".equals(key)) {
            state = CONST_A;
        } else if ("R".equals(key)) {
            state = CONST_THREE;
        } else {
            return;
        }
        // Set before the masking check, so the flag may stay pending and be consumed by the next
        // applyPanelState even if nothing is replayed here.
        pendingValueChange = true;

        if (O0o003130F57B.o0o003130F69C(isMaskingPanel(panel))) {
            return;
        }
        Integer curState = panelStates.get(panel);
        if (curState != null && curState == state) {
            applyPanelState(panel, curState, panelLabels1.get(panel), panelLabels2.get(panel));
        }
    }

    private void onMouseMove(int screenX, int screenY) {
        // The hook can report the same point twice; skipping it avoids repeated MouseMove messages
        // and timer churn.
        if (screenX == lastMouseX && screenY == lastMouseY) {
            return;
        }
        // Only menus with id 0, the single-builtin menus built by onBuiltinAction, use the reset
        // timer: the hit test decides whether the one-second close is started or cancelled.
        if (active && currentMenu != null && currentMenu.id == CONST_ZERO) {
            if (O0o003130F57B.o0o003130F69C(O0o00313157A1.o0o0031314B92(windowPos,
                stage.getWidth(), stage.getHeight(), screenX, screenY))) {
                scheduleReset();
            } else {
                cancelResetTimer();
            }
        }

        lastMouseX = screenX;
        lastMouseY = screenY;
        // While dragging, the stage is moved so the grab offset stays under the pointer: with an
        // offset of (30, 10) and the pointer at (500, 300), the target corner is (470, 290). The
        // hook bounds are updated right after, and the number panel is moved along.
        if (dragging) {
            dragMoved = true;
            int prevX = windowPos[CONST_ZERO];
            int prevY = windowPos[CONST_ONE];
            O0o00313157A1.o0o0031314964(stage, windowPos,
                screenX - mouseDownOffsetX, screenY - mouseDownOffsetY);
            mouseHook.o0o003131C03A(windowPos, stage.getWidth(), stage.getHeight());

            // The previous corner is read before the move so only the real shift, after any
            // clamping by the move helper, is passed on.
            if (lrcGuide) {
                O0o0031317E4B.o0o003131623C().o0o0031316EF1(
                    windowPos[CONST_ZERO] - prevX, windowPos[CONST_ONE] - prevY);
            }
            setNumberPanelOpen(true);
            return;
        }

        // Outside a drag, the hit test drives speedActive and header visibility;
        // setPanelExpandedAt needs the screen point to decide the title label's hover look.
        boolean inside = O0o00313157A1.o0o0031314B92(windowPos,
            stage.getWidth(), stage.getHeight(), screenX, screenY);
        speedActive.set(inside);
        setPanelExpandedAt(inside, screenX, screenY);

        // Coordinates are made local to the web view: with windowPos at (100, 200), headerOffset
        // 44 and the pointer at (150, 300), the front end gets (50, 56).
        double relativeY = screenY - windowPos[CONST_ONE] - headerOffset;
        sendMouse("MouseMove", screenX - windowPos[CONST_ZERO], relativeY, 0d);

        Region hoveredButton = findHoveredButton(screenX, screenY);
        // Tooltips are hidden depending on the hit test and, when no header button is hovered, on
        // a second hit test of the content box.
        if (O0o003130F57B.o0o003130F69C(inside) || hoveredButton == null &&
            O0o00313157A1.o0o0031314BF6(contentBox, stage, windowPos, screenX, screenY)) {
            WebPanelTooltips.hideAll();
        }
    }

    private void onMouseClick(final int button, final boolean pressed, final int screenX, final int screenY) {
        // Cleared on every press and release so a suppressed echo never outlives one click.
        suppressClick = false;

        boolean inside = O0o00313157A1.o0o0031314B92(windowPos,
            stage.getWidth(), stage.getHeight(), screenX, screenY);

        // A press first closes any tooltip, then either closes the popup number panel (when the
        // hit test and the popup's own tests decide so) and returns, or records the grab offset
        // for the later drag or click.
        if (pressed) {
            WebPanelTooltips.hideAll();
            if (O0o003130F57B.o0o003130F69C(inside)) {
                O0o003131D9B1 popup = O0o003131D9B1.o0o003131D95A();
                if (O0o003130F57B.o0o003130F69C(popup.o0o003131D991(screenX, screenY)) && popup.o0o003131D98F()) {
                    closeNumberPanel();  // 发送关闭消息给前端
                    popup.o0o003131D98B();
                }
                return;
            }
            mouseDownOffsetX = screenX - windowPos[CONST_ZERO];
            mouseDownOffsetY = screenY - windowPos[CONST_ONE];
            int localY = mouseDownOffsetY - headerOffset;
            // Presses in the area accepted by isMouseControlArea go to the web view as MouseDown;
            // other presses try the header buttons in handlePress, and depending on its result a
            // drag starts and the number panel is closed first.
            if (isMouseControlArea(mouseDownOffsetX, localY)) {
                sendMouse("MouseDown", button, mouseDownOffsetX, localY, 0d);
            } else if (O0o003130F57B.o0o003130F69C(handlePress(screenX, screenY))) {
                dragging = true;
                dragMoved = false;
                // 拖拽窗口前关闭数值面板
                O0o003131D9B1 popup = O0o003131D9B1.o0o003131D95A();
                if (popup.o0o003131D98F()) {
                    closeNumberPanel(); // 发送消息给前端
                    popup.o0o003131D98B();
                }
            }
            // Set for every press that got past the early return, so the release branch knows a
            // press began here.
            mouseDown = true;
            return;
        }

        // A release is skipped depending on mouseDown and on the hit test, which keeps releases of
        // presses that began elsewhere away from the web view.
        if (O0o003130F57B.o0o003130F69C(mouseDown) && O0o003130F57B.o0o003130F69C(inside)) {
            return;
        }

        // Depending on dragging, the release is either sent as MouseUp with local coordinates, or,
        // after a drag that moved, the stage is snapped by positionStage, the guide is shifted by
        // the snap delta and the position is saved.
        if (O0o003130F57B.o0o003130F69C(dragging)) {
            mouseDownOffsetX = screenX - windowPos[CONST_ZERO];
            mouseDownOffsetY = screenY - windowPos[CONST_ONE];
            int localY = mouseDownOffsetY - headerOffset;
            sendMouse("MouseUp", button, mouseDownOffsetX, localY, 0d);
        } else if (dragMoved) {
            int prevX = windowPos[CONST_ZERO];
            int prevY = windowPos[CONST_ONE];
            positionStage(stage, mouseHook, windowPos, 0);
            if (lrcGuide && (windowPos[CONST_ZERO] != prevX || windowPos[CONST_ONE] != prevY)) {
                O0o0031317E4B.o0o003131623C().o0o0031316EF1(
                    windowPos[CONST_ZERO] - prevX, windowPos[CONST_ONE] - prevY);
            }
            saveWindowPosition();
        }
        // All three flags are cleared together so the next press starts from a clean state.
        dragging = false;
        dragMoved = false;
        mouseDown = false;
    }

    private void onMouseScroll(int direction, double distance, int screenX, int screenY) {
        // Scroll is forwarded only when the hit test against the stage accepts the point, with the
        // same header offset as moves and clicks.
        if (O0o00313157A1.o0o0031314B92(windowPos, stage.getWidth(), stage.getHeight(), screenX, screenY)) {
            sendMouse("MouseScroll", screenX - windowPos[CONST_ZERO],
                screenY - windowPos[CONST_ONE] - headerOffset, distance);
        }
    }

    /**
     * Private so the only instance is the one in Holder.
     */
    private LrwMenuPanel() {
    }

    public static LrwMenuPanel getInstance() {
        // The nested Holder class is loaded on the first call, so the panel is created lazily and
        // only once by the JVM's class initialization.
        return Holder.INSTANCE;
    }

    /**
     * Each of the three type getters returns the panel kind (1 or 2) only while active and showing
     * that type, and 0 otherwise, so callers use > 0 for "this type is on screen" and == 1 or == 2
     * for the kind.
     */
    public int getCurvesPanelType() {
        if (active && panelType == 4) {
            return getPanelKind();
        }
        return CONST_ZERO;
    }

    public int getCropPanelType() {
        if (active && panelType == 5) {
            return getPanelKind();
        }
        return CONST_ZERO;
    }

    public int getColorGradingPanelType() {
        if (active && panelType == 6) {
            return getPanelKind();
        }
        return CONST_ZERO;
    }

    /**
     * Used by isHostActive; once set and alive, control input in onControlChanged is routed to the
     * host instead of this panel.
     */
    public void setLrMenuHost(LightroomPanel host) {
        this.lrMenuHost = host;
    }

    /**
     * The key is compared with ProcessNameUpgrader.LIGHTROOM_NAME; keyListenerAdded guards against
     * adding or removing keyHandler twice, and adding also needs an active, collapsed capsule.
     */
    public void onKeyEvent(String key) {
        if (keyListenerAdded && O0o003130F57B.o0o003130F69C(ProcessNameUpgrader.LIGHTROOM_NAME.equals(key))) {
            KeySignalListeners.removeListener(keyHandler);
            keyListenerAdded = false;
        } else if (active && isCapsuleCollapsed() && O0o003130F57B.o0o003130F69C(keyListenerAdded)
            && ProcessNameUpgrader.LIGHTROOM_NAME.equals(key)) {
            KeySignalListeners.addListener(keyHandler);
            keyListenerAdded = true;
        }
    }

    public void setLoupeName(String name) {
        this.loupeName = name;
    }

    /**
     * Records the panel's current type, may drop the key listener when the kind-2 panel turns to
     * "dust", and closes an open crop menu when its panel switches to any type other than masking,
     * dust or crop.
     */
    public void onPanelTypeChanged(int panelId, String type) {
        this.panelTypes.put(panelId, type);
        if (panelId == O0o00313128CD.o0o0031312680 && keyListenerAdded && !"masking".equals(type)) {
            if (O0o003130F57B.o0o003130F69C("dust".equals(type))) {
                KeySignalListeners.removeListener(keyHandler);
                keyListenerAdded = false;
            }
        }
        if (panelId == this.panelId && !"masking".equals(type) && !"dust".equals(type)
            && !"crop".equals(type) && getCropPanelType() > CONST_ZERO) {
            cancelPanel(false);
        }
    }

    /**
     * Only masking (2) and remove (3) menus follow the panel being cancelled; other menus stay
     * open.
     */
    public void onPanelCancelled() {
        if (active && (panelType == 2 || panelType == 3)) {
            cancelPanel(false);
        }
    }

    /**
     * Stores the masking state for a panel and builds the matching menu. Codes: 1 shows both
     * builtins A and B, 2 only A, 3 only B, and -1 neither, each followed by the kind's fixed
     * list. Arguments are read after the first "="; for example "x=35" yields "35". A repeated
     * state on an active masking menu only pushes the values again.
     */
    public void applyPanelState(int panelId, Integer state, String args1, String args2) {
        // With no state there is nothing to show, and in guide mode the guide drives the menu
        // instead.
        if (state == null || lrcGuide) {
            return;
        }
        // An unknown previous state counts as -1, which equals the "no builtin" code.
        Integer prev = panelStates.get(panelId);
        int prevState = prev == null ? -1 : prev;
        // Values are stored before the block check so refreshCurrentPanel and onPanelExit can
        // replay them once the panel is unblocked.
        panelStates.put(panelId, state);
        panelLabels1.put(panelId, args1);
        panelLabels2.put(panelId, args2);
        boolean isValueChange = false;

        // The flag set by onKeyChanged or onPanelOpened is consumed here exactly once.
        if (pendingValueChange) {
            pendingValueChange = false;
            isValueChange = true;
        }

        if (isPanelBlocked(panelId) || O0o003130F57B.o0o003130F69C("masking".equals(panelTypes.get(panelId)))
            || O0o0031316826.o0o0031316776(currentMenu)) {
            return;
        }

        // restoreFlag tells setActiveMenu to bring a collapsed capsule back; it is written only
        // after the block check so blocked calls leave it as it was.
        this.restoreFlag = isValueChange;
        selectPanel(panelId);
        selectedBuiltin = CONST_ZERO;
        pendingLeftArg = null;
        pendingRightArg = null;

        if (state == CONST_A) {
            pendingLeftArg = args1.split("=")[CONST_ONE];
            pendingRightArg = args2.split("=")[CONST_ONE];
        } else if (state == CONST_TWO) {
            pendingLeftArg = args1.split("=")[CONST_ONE];
        } else if (state == CONST_THREE) {
            pendingRightArg = args2.split("=")[CONST_ONE];
        }

        int bridgeId = getBuiltinA();
        int adjustId = getBuiltinB();
        // Fast path: the same non-(-1) state again on an active masking menu keeps the menu and
        // just resends the two values, restoring the capsule first when the state came from a key
        // or opening event.
        if (state != -1 && panelType == CONST_TWO && prevState == state && active) {
            if (this.restoreFlag) {
                expandPanel();
            }
            sendBuiltinValue(bridgeId, pendingLeftArg);
            sendBuiltinValue(adjustId, pendingRightArg);
            return;
        }

        // The id from getMenuIdA makes setActiveMenu classify this menu as panelType 2.
        TourMenu menu = new TourMenu();
        menu.name = O0o003131A6D3.o0o003131A6D2("id4036");
        menu.id = getMenuIdA();

        if (state != -1) {
            if (state == CONST_A) {
                menu.name = O0o003131A6D3.o0o003131A6D2("id2351");
                menu.items.add(createBuiltinItem(bridgeId));
                menu.items.add(createBuiltinItem(adjustId));
            } else if (state == CONST_TWO) {
                menu.name = O0o003131A6D3.o0o003131A6D2("id4065");
                menu.items.add(createBuiltinItem(bridgeId));
            } else if (state == CONST_THREE) {
                menu.name = O0o003131A6D3.o0o003131A6D2("id4067");
                menu.items.add(createBuiltinItem(adjustId));
            }
            menu.items.add(createSeparatorItem());
        }

        // Kind 1 gets one block of twelve builtins; kind 2 gets three blocks of 6, 3 and 3 split
        // by separators.
        int kind = getPanelKind();
        if (kind == CONST_ONE) {
            addBuiltinItems(menu.items, new int[]{53, 54, 55, 56, 57, 58, 51, 52, 63, 59, 60, 61});
        } else if (kind == CONST_TWO) {
            addBuiltinItems(menu.items, new int[]{2802, 2803, 2804, 2805, 2806, 2807});
            menu.items.add(createSeparatorItem());
            addBuiltinItems(menu.items, new int[]{2811, 2812, 2813});
            menu.items.add(createSeparatorItem());
            addBuiltinItems(menu.items, new int[]{2817, 2818, 2819});
        }

        setActiveMenu(menu);

        // Kind 2 highlights an item only when the state came from an event or changed: -1 picks
        // 2802, 3 picks builtin B and 1 or 2 pick builtin A.
        if (kind == CONST_TWO && (isValueChange || prevState != state)) {
            int activeId = (state == -1) ? 2802 : (state == CONST_THREE) ? adjustId : bridgeId;
            sync("ActiveBuiltinId", activeId);
            activeBuiltinId = activeId;
        }
    }

    /**
     * Stores the dust size for a panel and shows the remove menu (id from getMenuIdB, so panelType
     * 3). A repeated size on an active remove menu only restores the capsule if a reset event
     * asked for it; for kind 2 a changed size on an active menu only resizes the stage and pushes
     * the value to builtin 2782.
     */
    public void applyDustPanel(int panelId, Integer size) {
        if (size == null) {
            return;
        }
        Integer prev = panelValues.get(panelId);
        int prevSize = prev == null ? -1 : prev;
        panelValues.put(panelId, size);

        boolean isValueChange = false;
        // pendingReset is set by onPanelOpened for builtin 2780 and consumed here once.
        if (pendingReset) {
            pendingReset = false;
            isValueChange = true;
        }

        if (isPanelBlocked(panelId)) {
            return;
        }

        this.restoreFlag = isValueChange;
        if (active && panelType == 3 && size == prevSize) {
            if (restoreFlag) {
                expandPanel();
            }
            return;
        }

        selectPanel(panelId);
        selectedBuiltin = CONST_ZERO;

        TourMenu menu = new TourMenu();
        menu.id = getMenuIdB();
        menu.name = O0o003131A6D3.o0o003131A6D2("id4133");

        if (getPanelKind() == CONST_ONE) {
            addBuiltinItems(menu.items, new int[]{400, 402, 404});
        } else if (getPanelKind() == CONST_TWO) {
            if (active && panelType == 3) {
                if (O0o003130F57B.o0o003130F69C(isCapsuleCollapsed())) {
                    layoutStage(false);
                }
                sendBuiltinValue(2782, "" + size);
                return;
            }
            addBuiltinItems(menu.items, new int[]{2785, 2787, 2788, 2789, 2790, 2791, 2793});
        }
        setActiveMenu(menu);
    }

    /**
     * Replays the stored dust or masking data for the panel now in front; other panel types are
     * left alone.
     */
    public void refreshCurrentPanel() {
        int panelId = CurrentAppPanel.pluginId();
        selectPanel(panelId);
        String type = panelTypes.get(panelId);
        if ("dust".equals(type)) {
            applyDustPanel(panelId, panelValues.get(panelId));
        } else if ("masking".equals(type)) {
            applyPanelState(panelId, panelStates.get(panelId), panelLabels1.get(panelId),
                panelLabels2.get(panelId));
        }
    }

    public void showMenuIfNeeded(TourMenu menu, int kind) {
        // Shows the menu depending on active and also whenever the kind differs from the one last
        // shown.
        if (O0o003130F57B.o0o003130F69C(active) || menuKind != kind) {
            applyMenu(menu, kind, true);
        }
    }

    public void showMenu(TourMenu menu, int kind) {
        applyMenu(menu, kind, false);
    }

    /**
     * forceShow is kept in pendingRefresh until the next layoutStage passes it to the guide.
     */
    public void applyMenu(TourMenu menu, int kind, boolean forceShow) {
        this.menuKind = kind;
        this.pendingRefresh = forceShow;
        setActiveMenu(menu);
        if (lrcGuide) {
            O0o0031317E4B.o0o003131623C().o0o00313166FF(menu, kind);
        }
    }

    /**
     * Central switch for every menu: it may redirect to the menu's own panel, classifies
     * panelType, resets per-menu modes, tells the target app which panel mode is in use, loads the
     * saved box for the panel and finally queues onPanelShown. A null menu is ignored.
     */
    private void setActiveMenu(TourMenu menu) {
        if (menu == null) {
            return;
        }
        // Ordinary menus carry a positive id that maps to a panel; if that panel is blocked the
        // whole menu is dropped before any state changes.
        if (menu.id > CONST_ZERO && menu.id != getMenuIdA() && menu.id != getMenuIdB()) {
            int menuPanel = O0o0031316826.o0o003131663D(menu.id);
            if (isPanelBlocked(menuPanel)) {
                return;
            }
            selectedBuiltin = CONST_ZERO;
            selectPanel(menuPanel);
        }

        cancelResetTimer();
        cancelTooltipTimer();
        // The native menu of the previous menu is closed before useNativeMenu is reset below.
        if (useNativeMenu) {
            O0o0031314D30.o0o0031314767(false);
        }
        O0o003131906D.o0o003131905E(panelId);

        // Order matters: the four panel tests run before the A and B id comparisons, and anything
        // unmatched is a normal menu (0).
        this.panelType = O0o0031316826.o0o0031316235(menu.id) ? CONST_ONE
            : O0o0031316826.o0o0031316245(menu.id) ? 4
            : O0o0031316826.o0o0031316278(menu.id) ? 5
            : O0o003130F57B.o0o003130F59D(menu.id, getMenuIdA()) ? CONST_TWO
            : O0o003130F57B.o0o003130F59D(menu.id, getMenuIdB()) ? CONST_THREE
            : O0o0031316826.o0o003131644C(menu.id) ? 6 : CONST_ZERO;

        currentMenu = menu;
        filterKey = "";
        pendingValue = "";
        lengthWidthKey = "";
        this.useNativeMenu = false;

        int kind = getPanelKind();
        // Native menus are used only for kind 1 normal menus; the flag stays true unless some item
        // of type 3 hits the isExtended check.
        if (kind == CONST_ONE && panelType == CONST_ZERO && menu.items != null) {
            boolean useNative = true;
            for (TourMenuItem item : menu.items) {
                if (item.type == CONST_THREE && O0o003130F57B.o0o003130F69C(isExtended(item.builtinId))) {
                    useNative = false;
                    break;
                }
            }
            this.useNativeMenu = useNative;
        }

        // The panel mode is reported to the app (O0o00313177A5 for kind 1, O0o0031318A6F for kind
        // 2) and recorded in panelTypes; masking and remove menus leave the recorded type as it
        // is.
        if (O0o0031316826.o0o0031316776(menu)) {
            if (kind == CONST_ONE) {
                O0o00313177A5.o0o00313177A1();
            } else if (kind == CONST_TWO) {
                O0o0031318A6F.o0o0031318084("masking");
                panelTypes.put(panelId, "masking");
            }
        } else if (panelType == 5) {
            // Crop mode is announced only when the panel is not already recorded as crop,
            // depending on the check through o0o003130F69C.
            if (O0o003130F57B.o0o003130F69C("crop".equals(panelTypes.get(panelId)))) {
                if (kind == CONST_ONE) {
                    O0o00313177A5.o0o0031317746();
                } else if (kind == CONST_TWO) {
                    O0o0031318A6F.o0o0031318084("crop");
                }
                panelTypes.put(panelId, "crop");
            }
        } else if (panelType != CONST_TWO && panelType != CONST_THREE) {
            if (kind == CONST_ONE) {
                O0o00313177A5.o0o00313175A4("loupe", panelTypes.get(panelId), loupeName);
            } else if (kind == CONST_TWO) {
                O0o0031318A6F.o0o0031318084("loupe");
            }
            panelTypes.put(panelId, "loupe");
        }

        // The whole box set is reloaded for each menu so currentBox reflects saved position,
        // capsule and showAll flags for this panel.
        menuBoxA = O0o0031318155.o0o0031318096(O0o003131718B.o0o0031316EE7(), panelId);
        currentBox = menuBoxA.panels.get(panelId);
        // A value change from a key or opening event brings a collapsed capsule back to full size
        // and saves the layout.
        if (restoreFlag && currentBox.isCapsule && isCapsuleAllowed()) {
            currentBox.isCapsule = false;
            refreshWindowLayout();
        }

        this.cropFineTuning = false;
        this.cropLengthWidthMode = false;
        this.colorGradingView = "3-way";
        // Curves and color grading start with no tab mode (-1), so the first ControlsSpeed message
        // always differs and is applied; the other types start at 0.
        this.speedMode = O0o003130F57B.o0o003130F59D(panelType, 4) || O0o003130F57B.o0o003130F59D(panelType, 6)
            ? -1 : CONST_ZERO;

        // For types 4 and 6, o0o0031315D25 is called only while active, and scheduleRefresh is never
        // called.
        if (active && (panelType == 4 || panelType == 6)) {
            O0o0031316241.o0o0031315D25();
        } else if (panelType != 4 && panelType != 6) {
            scheduleRefresh(currentBox, 0, speedMode);
        }
        // Queued through O0o003130F57B.o0o003130F57C so the window work runs after all the state
        // above is set.
        O0o003130F57B.o0o003130F57C(this::onPanelShown);
    }

    /**
     * Builds the stage once; later calls return at once, and the build itself is handed to
     * O0o003130F57B.o0o003130F57C, so stage may still be null right after this returns.
     */
    public void showPanelWindow(boolean init) {
        if (stage != null) {
            return;
        }
        O0o003130F57B.o0o003130F57C(() -> {
            // The 280-pixel width matches PANEL_WIDTH; the 200 height is temporary until
            // layoutStage sizes the stage.
            Scene scene = new Scene(buildContent(), PANEL_WIDTH, 200);
            scene.setFill(Color.TRANSPARENT);
            stage = new Stage(StageStyle.TRANSPARENT);
            WebPanelTooltips.setOwner(stage);

            // The owner stage is 0.1 by 0.1 pixels with opacity 0 so it is never seen; the panel
            // stage is then owned by it.
            if (needsOwnerStage) {
                Stage owner = new Stage(StageStyle.UTILITY);
                owner.setWidth(0.1);
                owner.setHeight(0.1);
                owner.setOpacity(0.0);
                owner.show();
                stage.initOwner(owner);
            }
            stage.setScene(scene);
            String style = scene.getRoot().getStyle();
            scene.getRoot().setStyle(style + ";-fx-font-family: 'MiSans VF';");
            stage.setAlwaysOnTop(true);
            // The stage starts invisible; a non-init build also shrinks it to 0.1 pixels so
            // nothing shows until a menu lays it out.
            stage.setOpacity(0.0);
            if (!init) {
                stage.setWidth(0.1);
                stage.setHeight(0.1);
            }
            stage.show();

            // Only the init path registers the mouse hook and places the stage from the saved
            // monitor location; otherwise onPanelShown does this on a later show.
            if (init) {
                initialized = true;
                O0o00313157A1.o0o003131453C(stage, false);
                O0o003131CA6D.o0o003131CA5F(mouseHook, null);
                updateMonitorLocation();
                O0o00313157A1.o0o0031314D2C(stage);
            }
            if (needsOwnerStage) {
                O0o003131D9B1.o0o003131D95A().o0o003131D966(stage);
            }

            // When the pointer leaves the stage on a curves or color-grading panel, the tab mode
            // is dropped so control keys stop using it.
            speedActive.addListener((obs, oldVal, newVal) -> {
                if (!speedActive.get() && (getCurvesPanelType() > CONST_ZERO || getColorGradingPanelType() > CONST_ZERO)) {
                    speedMode = -1;
                    O0o0031316241.o0o0031315D25();
                }
            });
        });
    }

    /**
     * Leaving a crop menu switches the app back to loupe mode first; a masking panel whose check
     * at the next test passes replays its stored state instead of closing.
     */
    public void onPanelExit(boolean forceClose) {
        if (panelType == 5) {
            if (getPanelKind() == CONST_ONE) {
                O0o00313177A5.o0o0031317746();
            } else {
                O0o0031318A6F.o0o0031318084("loupe");
            }
            panelTypes.put(panelId, "loupe");
        }
        if (O0o003130F57B.o0o003130F69C(O0o0031315EA7.o0o0031315C5B()) && "masking".equals(panelTypes.get(panelId))) {
            currentMenu = null;
            applyPanelState(panelId, panelStates.get(panelId), panelLabels1.get(panelId), panelLabels2.get(panelId));
            return;
        }
        cancelPanel(forceClose);
    }

    /**
     * State is cleared before the hide starts; onStageHidden later checks currentMenu, so a menu
     * set during the hide cancels the cleanup.
     */
    public void cancelPanel(boolean forceClose) {
        if (stage == null) {
            return;
        }
        setPanelExpandedAt(false, -1, -1);
        active = false;
        currentMenu = null;
        pendingMenu = null;
        selectedBuiltin = CONST_ZERO;
        // An empty list, not null, so control keys are ignored until the front end subscribes
        // again.
        subscribedControls = List.of();
        O0o003130F57B.o0o003130F57C(() -> O0o00313157A1.o0o0031314D46(stage, event -> onStageHidden(forceClose)));
    }

    /**
     * Same mapping as onKeyChanged but from builtin ids: 2762, 2764, 2765, 2766 and 2781 give -1,
     * 2761 gives 1 and 2763 gives 3; 2780 marks a pending dust reset. It acts only for the kind-2
     * panel, and replays a masking state only when it equals the stored one.
     */
    public void onPanelOpened(int builtinId) {
        int current = CurrentAppPanel.pluginId();
        if (current != O0o00313128CD.o0o0031312680) {
            return;
        }
        String layout = ProcessNameUpgrader.normalizeName(O0o0031315EA7.o0o0031315B23());
        if (O0o003130F57B.o0o003130F69C(ProcessNameUpgrader.LIGHTROOM_NAME.equals(layout))) {
            return;
        }

        int state = CONST_ZERO;
        if (builtinId == 2762 || builtinId == 2764 || builtinId == 2765 || builtinId == 2766
            || builtinId == 2781) {
            state = -1;
        } else if (builtinId == 2761) {
            state = CONST_A;
        } else if (builtinId == 2763) {
            state = CONST_THREE;
        }
        pendingReset = builtinId == 2780;
        if (state != CONST_ZERO) {
            pendingValueChange = true;
        }

        if (pendingReset && isDustPanel(current)) {
            this.applyDustPanel(current, panelValues.get(current));
        } else if (state != CONST_ZERO && isMaskingPanel(current)) {
            Integer panelState = panelStates.get(current);
            if (panelState != null && state == panelState) {
                applyPanelState(current, panelState, panelLabels1.get(current), panelLabels2.get(current));
            }
        }
    }

    /**
     * Shows a one-item menu for a builtin triggered directly on the device, then starts the
     * one-second reset. A normal menu on screen is kept in pendingMenu so the reset can restore
     * it; masking and remove menus are not kept.
     */
    public void onBuiltinAction(int builtinId, int action) {
        int activePanel = CurrentAppPanel.pluginId();
        if (activePanel == -1) {
            return;
        }
        BuildIn builtin = O0o0031319C52.o0o003131920F(builtinId);
        if (O0o003130F57B.o0o003130F69C(BuiltinIds.matchesCategoryFlag(builtin, activePanel))) {
            return;
        }

        selectPanel(activePanel);
        // The id is resolved against the current panel, so the same trigger can show a different
        // builtin per panel.
        builtinId = BuiltinIds.resolveBuiltinId(builtinId, panelId);
        if (selectedBuiltin != builtinId) {
            if (active && selectedBuiltin == 0 && panelType != CONST_TWO && panelType != 3) {
                pendingMenu = currentMenu;
            }
            selectedBuiltin = builtinId;

            O0o003131CB86 data = O0o0031319C52.o0o00313191A5.get(action);
            // The action's control string is split on "+", so "A+B" becomes two entries, each
            // mapped through InputNames to a front-end name.
            String[] controls = data.o0o003131CB7D.split("\\+");

            menuControls.clear();
            for (String control : controls) {
                menuControls.add(InputNames.getInputName(control));
            }

            TourMenu menu = new TourMenu();
            menu.items.add(createBuiltinItem(builtinId));
            setActiveMenu(menu);
        }
        scheduleReset();
    }

    private void cancelTooltipTimer() {
        if (tooltipTimer != null) {
            tooltipTimer.cancel();
            tooltipTimer = null;
        }
    }

    /**
     * Waits 150 ms before showing the native tooltip so quick moves across items do not flash it;
     * the task clears its own timer field and shows nothing unless the panel is still active with
     * a native menu.
     */
    private void scheduleTooltip(String key) {
        cancelTooltipTimer();
        tooltipTimer = new Timer();
        tooltipTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                tooltipTimer = null;
                if (active && useNativeMenu) {
                    O0o0031314D30.o0o0031314782(false, key);
                }
            }
        }, 150);
    }

    private void cancelResetTimer() {
        if (resetTimer != null) {
            resetTimer.cancel();
            resetTimer = null;
        }
    }

    /**
     * After one second without further input the single-builtin menu either gives way to the saved
     * pendingMenu or, with none saved, the panel closes.
     */
    private void scheduleReset() {
        cancelResetTimer();
        resetTimer = new Timer();
        resetTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                resetTimer = null;
                if (pendingMenu != null) {
                    setActiveMenu(pendingMenu);
                    pendingMenu = null;
                    selectedBuiltin = CONST_ZERO;
                } else {
                    cancelPanel(false);
                }
            }
        }, 1000);
    }

    public boolean isActive() {
        return active;
    }

    public boolean isHostActive() {
        // The host counts only when the O0o0031315EA7 check passes and the host exists and reports
        // alive.
        return O0o0031315EA7.o0o0031315C5B() && lrMenuHost != null && lrMenuHost.isAlive();
    }

    /**
     * Closes the number panel and its popup depending on the hit test against the stage; with the
     * panel inactive the test is skipped and the check runs on false.
     */
    public void onPointerMoved(double screenX, double screenY) {
        boolean inside = active &&
            O0o00313157A1.o0o0031314B92(windowPos, stage.getWidth(), stage.getHeight(), screenX, screenY);
        if (O0o003130F57B.o0o003130F69C(inside)) {
            closeNumberPanel();
            O0o003131D9B1.o0o003131D95A().o0o003131D98B();
        }
    }

    /**
     * A few builtins (430 to 432, 2822, 2823, and 367 or 2755 with a step) are driven through
     * their own objects, following rotId to the target builtin first; a dust object gets a signed
     * string such as "+3", a size object a signed int such as -3, and any other object two calls
     * with false then true. All other builtins go to O0o003131906D with the position.
     */
    private void rotateBuiltin(int builtinId, int pos, boolean reverse, int extra) {
        if (builtinId == 430 || builtinId == 431 || builtinId == 432
            || builtinId == 2822 || builtinId == 2823
            || ((builtinId == 367 || builtinId == 2755) && extra > CONST_ZERO)) {
            BuildIn builtIn = O0o0031319C52.o0o003131920F(builtinId);
            if (builtIn != null && builtIn.rotId > CONST_ZERO) {
                builtIn = O0o0031319C52.o0o003131920F(builtIn.rotId);
            }
            if (builtIn != null) {
                if (builtIn.object instanceof O0o0031312E63) {
                    O0o0031312E63 dust = (O0o0031312E63) builtIn.object;
                    String val = (reverse ? "+" : "-") + extra;
                    dust.o0o0031312B63(val);
                } else if (builtIn.object instanceof O0o00313177AB) {
                    O0o00313177AB size = (O0o00313177AB) builtIn.object;
                    size.o0o00313177AA(reverse ? extra : extra * -1);
                } else {
                    builtIn.object.o0o00313148CF(-1, false, reverse, false, false);
                    builtIn.object.o0o00313148CF(-1, true, reverse, false, false);
                }
            }
        } else {
            // For builtin B the direction is flipped while the kind-2 panel is in state 3.
            if (builtinId == getBuiltinB() && isTwoWayActive()) {
                reverse = O0o003130F57B.o0o003130F69C(reverse);
            }
            O0o003131906D.o0o0031318E5C(pos, reverse, builtinId);
        }
    }

    private void sendBuiltinChange(int builtinId, int pos, boolean reverse) {
        O0o003131906D.o0o0031318EEC(pos, reverse, builtinId);
    }

    public boolean isTwoWayActive() {
        // True only for kind 2 with stored state 3 for the current panel.
        return getPanelKind() == CONST_TWO && panelStates.get(panelId) == CONST_THREE;
    }

    /**
     * Turns a control event into a key for the host or this panel, flipping the direction where
     * the box setup marks a binding as reversed and picking a speed profile for fine hue, color or
     * crop controls. For example, with pressedKeys [X, Y] and cropAngle bound to "Y+X", the
     * reversed join matches and the crop-angle profile is used.
     */
    public void onControlChanged(String key, boolean modifier, boolean shift, int step) {
        if (key == null) {
            return;
        }
        if (modifier) {
            pressedKeys.remove(key);
        } else if (O0o003130F57B.o0o003130F59A(pressedKeys.size(), CONST_TWO)) {
            pressedKeys.add(key);
        }

        boolean isHost = isHostActive();
        // The box whose bindings are read comes from the host while it is active, and from this
        // panel otherwise.
        TourMenuBox box = isHost ? lrMenuHost.getMenuBox() : currentBox;

        if (O0o003130F57B.o0o003130F69C(isHost) && O0o003130F57B.o0o003130F69C(modifier)) {
            this.cropFineTuningPrev = cropFineTuning;
        }

        if (O0o003130F57B.o0o003130F69C(isHost) && isCloseControl(key) ||
            lrcGuide && "SWITCH".equals(key)) {
            return;
        }

        // Without the host, keys are ignored while a single builtin is shown, before any
        // subscription, or while collapsed, except on color-grading panels.
        if (!isHost && panelType != 6 &&
            (selectedBuiltin > CONST_ZERO || subscribedControls == null || subscribedControls.isEmpty()
                || isCapsuleCollapsed())) {
            return;
        }

        // Only the first space-separated word names the input; analog inputs ignore modifier
        // events.
        String action = key.split(" ")[CONST_ZERO];
        String builtinCode = InputNames.getInputName(action);
        if (builtinCode == null) {
            return;
        }

        boolean isMulti = InputNames.isAnalog(key);
        if (isMulti && modifier) {
            return;
        }

        RotateSpeedAcceleratorConfig rotateSpeed = null;
        // With fine mode the direction flips follow the hue, color or select/adjust bindings of
        // the box; without it, held key combinations choose a crop speed profile.
        boolean fine = isHost ? lrMenuHost.isCropFineTuning() : cropFineTuning;
        if (O0o003130F57B.o0o003130F69C(fine)) {
            boolean hsl = isHost ? lrMenuHost.isCurvesMenu() && lrMenuHost.getInTab() == CONST_TWO
                : getCurvesPanelType() > CONST_ZERO && speedMode == CONST_TWO;
            boolean cg = isHost ? lrMenuHost.isColorGradingMenu() && lrMenuHost.getInTab() == CONST_TWO
                : getColorGradingPanelType() > CONST_ZERO && speedMode == CONST_TWO;

            if (hsl) {
                TourMenuLrSetup fx = box.lrSetup;
                if (key.equals(fx.hueAdjustY) && fx.hueAdjustYReverse != CONST_ONE
                    || key.equals(fx.hueAdjustX) && fx.hueAdjustXReverse != CONST_ONE) {
                    shift = O0o003130F57B.o0o003130F69C(shift);
                }
                // Each profile has a serial and a BT variant, chosen by
                // O0o0031319C52.o0o0031319750.
                if (rotateSpeedConfig != null && (key.equals(fx.hueAdjustY) || key.equals(fx.hueAdjustX))) {
                    rotateSpeed = O0o0031319C52.o0o0031319750() ? rotateSpeedConfig.hueControlSerial
                        : rotateSpeedConfig.hueControlBT;
                }
            } else if (cg) {
                TourMenuLrSetup fx = box.lrSetup;
                if (key.equals(fx.colorHue) && fx.colorHueReverse != CONST_ONE
                    || key.equals(fx.colorSaturation) && fx.colorSaturationReverse == CONST_ONE) {
                    shift = O0o003130F57B.o0o003130F69C(shift);
                }
                if (rotateSpeedConfig != null) {
                    if (key.equals(fx.colorSaturation)) {
                        rotateSpeed = O0o0031319C52.o0o0031319750() ? rotateSpeedConfig.colorSaturationSerial
                            : rotateSpeedConfig.colorSaturationBT;
                    } else if (key.equals(fx.colorHue)) {
                        rotateSpeed = O0o0031319C52.o0o0031319750() ? rotateSpeedConfig.colorHueSerial
                            : rotateSpeedConfig.colorHueBT;
                    }
                }
            } else {
                if (key.equals(box.select)) {
                    if (O0o003130F57B.o0o003130F69C("SCROLL".equalsIgnoreCase(key))
                        && O0o003130F57B.o0o003130F69C("BALLY".equalsIgnoreCase(key))) {
                        shift = O0o003130F57B.o0o003130F69C(shift);
                    }
                    if (box.selectReverse == CONST_ONE) {
                        shift = O0o003130F57B.o0o003130F69C(shift);
                    }
                } else if (key.equals(box.adjust) && box.adjustReverse != CONST_ONE) {
                    shift = O0o003130F57B.o0o003130F69C(shift);
                }
            }
        } else if (!isHost && rotateSpeedConfig != null && O0o003130F57B.o0o003130F69C(pressedKeys.isEmpty())) {
            TourMenuLrSetup fx = box.lrSetup;
            // Both orders are built so a binding saved as either "A+B" or "B+A" matches; with one
            // key held, reversed stays null.
            String joined = pressedKeys.get(CONST_ZERO) +
                (O0o003130F57B.o0o003130F59D(pressedKeys.size(), CONST_ONE) ? "" : "+" + pressedKeys.get(CONST_ONE));
            String reversed = pressedKeys.size() == CONST_ONE ? null :
                pressedKeys.get(CONST_ONE) + "+" + pressedKeys.get(CONST_ZERO);

            if (joined.equals(fx.cropAngle) || reversed != null && reversed.equals(fx.cropAngle)) {
                rotateSpeed = O0o0031319C52.o0o0031319750() ? rotateSpeedConfig.cropAngleSerial
                    : rotateSpeedConfig.cropAngleBT;
            } else if (joined.equals(fx.cropTranslationH) || joined.equals(fx.cropTranslationV)
                || reversed != null && (reversed.equals(fx.cropTranslationH) || reversed.equals(fx.cropTranslationV))) {
                rotateSpeed = O0o0031319C52.o0o0031319750() ? rotateSpeedConfig.cropTranslationSerial : rotateSpeedConfig.cropTranslationBT;
            } else if (getCropPanelType() == CONST_ONE && (joined.equals(fx.cropZoom)
                || reversed != null && reversed.equals(fx.cropZoom))) {
                rotateSpeed = O0o0031319C52.o0o0031319750() ? rotateSpeedConfig.cropZoomSerial : rotateSpeedConfig.cropZoomBT;
            }
        }

        // -1 means no speed profile; otherwise the tracker is fed the profile and asked for a
        // speed at the current time.
        int speed = -1;
        if (rotateSpeed != null) {
            if (speedTracker == null) {
                speedTracker = new O0o00313130F3(null);
            }
            speedTracker.o0o0031312E6B(rotateSpeed);
            speed = speedTracker.o0o0031312F4D(O0o003130F57B.o0o003130F57F());
        }

        if (isHost) {
            lrMenuHost.sendTourboxKey(builtinCode, modifier, shift, isMulti, step, speed);
        } else {
            sendTourboxKey(builtinCode, modifier, shift, isMulti, step, speed);
        }
    }

    /**
     * Returns true when the key is claimed by this panel. While the host is active or the key went
     * down in crop fine mode every key is claimed; a close key collapses the panel, and otherwise
     * a key is claimed only if it matches a subscribed combination in either order, such as
     * ["X","Y"] matching "X+Y" and "Y+X".
     */
    public boolean handleControlKey(String key, boolean modifier, boolean repeat, int speed) {
        boolean isHost = isHostActive();
        if (!isHost && !cropFineTuningPrev) {
            if (isCloseControl(key)) {
                if (O0o003130F57B.o0o003130F69C(modifier)) {
                    collapsePanel();
                }
                return true;
            }
        } else {
            return true;
        }
        if (selectedBuiltin > CONST_ZERO || subscribedControls == null || subscribedControls.isEmpty()
            || isCapsuleCollapsed()) {
            return false;
        }
        for (String[] keys : subscribedControls) {
            String combo1 = "";
            String combo2 = "";
            if (keys.length == CONST_TWO) {
                combo1 = keys[CONST_ZERO] + "+" + keys[CONST_ONE];
                combo2 = keys[CONST_ONE] + "+" + keys[CONST_ZERO];
            } else if (keys.length == CONST_ONE) {
                combo1 = keys[CONST_ZERO];
            }
            if (key.equals(combo1) || key.equals(combo2)) {
                return true;
            }
        }
        return false;
    }

    public int getCurrentBuiltinId() {
        // Masking and remove menus report 0 because their ids are not builtin menus.
        if (currentMenu != null && currentMenu.id != getMenuIdB() && currentMenu.id != getMenuIdA()) {
            return currentMenu.id;
        }
        return CONST_ZERO;
    }

    public List<TourMenuItem> getMenuItems() {
        if (O0o003130F57B.o0o003130F69C(active) || currentMenu == null) {
            return null;
        }
        // hsl menus return the panel's own item list from O0o0031316826 instead of the menu's
        // items.
        return O0o003130F57B.o0o003130F59D(panelType, CONST_ONE) ? O0o0031316826.o0o0031315E6B(panelId) : currentMenu.items;
    }

    public TourMenuItem getSelectedItem() {
        // Builds a fresh item for activeBuiltinId depending on active and on the id check through
        // o0o003130F599.
        return active && O0o003130F57B.o0o003130F599(activeBuiltinId, CONST_ZERO) ?
            createBuiltinItem(activeBuiltinId) : null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void execute(JSObject data) throws NoSuchFieldException {
        Map<String, Object> items = O0o0031315A60.o0o0031315A5F(data);
        String type = (String) items.get("type");
        HashMap parts = (HashMap) items.get("payload");
        String key = (String) parts.get("key");
        if ("operate".equals(type)) {
            if ("RotateBuiltin".equals(key) || "ResetBuiltin".equals(key) || "SpecialBuiltin".equals(key)) {
                HashMap part = (HashMap) parts.get("data");
                String builtinCode = (String) part.get("builtinId");
                // A reset of the crop panel bypasses the builtin path: kind 1 resets builtin 409
                // and kind 2 calls O0o0031316701.
                if ("ResetBuiltin".equals(key) && "reset".equals(builtinCode) && getCropPanelType() > CONST_ZERO) {
                    if (getCropPanelType() == CONST_ONE) {
                        sendBuiltinReset(409, "");
                    } else {
                        O0o0031316701.o0o0031315EA2();
                    }
                    return;
                }

                // The leading number of the id string becomes the active builtin for all later
                // branches.
                activeBuiltinId = parseIntPrefix(builtinCode);
                int value = (int) part.get("pos");
                boolean magic = (boolean) part.get("reverseFlag");
                if ("RotateBuiltin".equals(key)) {
                    rotateBuiltin(activeBuiltinId, value, magic, 0);
                } else if ("SpecialBuiltin".equals(key)) {
                    BuildIn builtIn = O0o0031319C52.o0o003131920F(activeBuiltinId);
                    if (builtIn == null) {
                        return;
                    }
                    if (builtIn.rotate || builtIn.rotId > CONST_ZERO) {
                        int extra = (int) part.get("step");
                        rotateBuiltin(activeBuiltinId, value, magic, extra);
                    } else {
                        sendBuiltinReset(activeBuiltinId, "");
                    }
                } else if (selectedBuiltin == CONST_ZERO) {
                    sendBuiltinChange(activeBuiltinId, value, magic);
                }
            } else if ("Exit".equals(key)) {
                if (selectedBuiltin == CONST_ZERO) {
                    onPanelExit(true);
                }
            } else if ("CurvesReset".equals(key)) {
                String panelType = (String) parts.get("data");
                // "all" is renamed to ToneCurvePV2012All before the reset is sent, and the two
                // tone-curve names also reset builtin 1575 for kind 1 or 2620 for kind 2.
                if ("all".equals(panelType)) {
                    panelType = "ToneCurvePV2012All";
                }
                String value = "1: 0, 2: 0, 3: 255, 4: 255";
                sendCurvesValues(panelType, value);
                int builtinId = 1575;
                if (getCurvesPanelType() == CONST_ONE) {
                    O0o0031314D30.o0o0031313EC8(panelType, value);
                } else {
                    O0o0031316701.o0o003131560D(panelType, value);
                    builtinId = 2620;
                }
                if ("ToneCurvePV2012".equals(panelType) || "ToneCurvePV2012All".equals(panelType)) {
                    sendBuiltinChange(builtinId, 0, false);
                }
            } else if ("CropLengthWidthValue".equals(key)) {
                int type1 = getCropPanelType();
                if (type1 == 0) {
                    return;
                }
                String value = (String) parts.get("data");
                String text = "";
                if ("A".equals(value)) {
                    // Preset "A" is sent as asshot to kind 1 and as_shot to kind 2, matching what
                    // updateCropLengthWidth expects back.
                    text = O0o003130F57B.o0o003130F59D(type1, CONST_ONE) ? "asshot" : "as_shot";
                } else if ("B".equals(value)) {
                    text = "original";
                } else {
                    // A ratio such as "3x2" or "2x3" becomes the larger side over the smaller,
                    // 1.5; kind 1 gets it as "1.5000", while kind 2 receives the float directly
                    // and returns.
                    String[] arr = value.split("x");
                    if (arr.length == CONST_TWO) {
                        float width = O0o003130F57B.o0o003130F628(arr[CONST_ZERO]);
                        float height = O0o003130F57B.o0o003130F628(arr[CONST_ONE]);
                        float payload = width >= height ? width / height : height / width;
                        if (type1 == CONST_ONE) {
                            text = String.format(Locale.ROOT, "%.4f", payload);
                        } else {
                            O0o0031316701.o0o0031315E79(payload);
                            return;
                        }
                    }
                }
                if (type1 == CONST_ONE) {
                    O0o0031314D30.o0o0031313EA4(text);
                } else {
                    O0o0031316701.o0o0031315E67(text);
                }
            } else if ("CropFineTuningMode".equals(key)) {
                // Fine mode switches the refresh mode to 2 and resizes the stage, since
                // computePanelHeight uses a different height in this mode.
                cropFineTuning = "true".equals(parts.get("data"));
                scheduleRefresh(currentBox, cropFineTuning ? CONST_TWO : 0, speedMode);
                layoutStage(false);
            } else if ("CropLengthWidthMode".equals(key)) {
                cropLengthWidthMode = "true".equals(parts.get("data"));
                layoutStage(false);
            } else if ("SwitchColorGradingView".equals(key)) {
                colorGradingView = (String) parts.get("data");
                layoutStage(false);
            } else if ("ResetColorGradingWheel".equals(key)) {
                String wheel = (String) parts.get("data");
                int kind = getPanelKind();
                if (kind == CONST_ONE) {
                    O0o0031314D30.o0o0031314955(wheel);
                } else if (kind == CONST_TWO) {
                    resetColorGrading(wheel);
                }
            } else if ("ToggleColorGradingEye".equals(key)) {
                Map<String, Object> payload = (Map<String, Object>) parts.get("data");
                String view = (String) payload.get("view");
                boolean clickedState = (boolean) payload.get("state");
                applyColorGradeEye(view, clickedState);
            }
        } else if ("sync".equals(type)) {
            if ("LightroomMenuReady".equals(key)) {
                pushMenuState();
            } else if ("ActiveBuiltinId".equals(key)) {
                Map<String, Object> data1 = (Map<String, Object>) parts.get("data");
                String id = (String) data1.get("builtinId");
                activeBuiltinId = parseIntPrefix(id);
                tooltipX = ((Number) data1.get("posX")).intValue();
                tooltipY = ((Number) data1.get("posY")).intValue();

                // For extended items in a native menu, a matching filter with a pending value
                // sends that value now, and otherwise the tooltip is shown after the 150 ms delay.
                if (useNativeMenu && isExtended(activeBuiltinId)) {
                    String suffix = activeBuiltinId + "-";
                    if (O0o003130F57B.o0o003130F593(id, suffix, "").equals(filterKey)
                        && O0o003130F57B.o0o003130F69C(O0o003131DE83.o0o003131DE78(pendingValue))) {
                        O0o0031314D30.o0o00313147DB(menuItemKeys.get(id),
                            O0o003130F57B.o0o003130F628(pendingValue.split("\\$")[CONST_ZERO]));
                    } else {
                        scheduleTooltip(menuItemKeys.get(id));
                    }
                }
            } else if (O0o003130F57B.o0o003130F58B(key, "BUILTIN:")) {
                String builtinKey = key.replaceAll("BUILTIN:", "");
                int builtinId = parseIntPrefix(builtinKey);
                Number payload = (Number) parts.get("data");
                if (builtinId > CONST_ZERO && payload != null) {
                    // Marks the press so onBuiltinChanged skips the echo of this same change while
                    // the mouse is down.
                    if (mouseDown) {
                        suppressClick = true;
                    }
                    this.sync(key, payload);
                    applyBuiltinValue(builtinId, payload.doubleValue());

                    // 判断颜色分级
                    if (O0o003130F57B.o0o003130F599(getColorGradingPanelType(), CONST_ZERO)) {
                        BuildIn build = O0o0031319C52.o0o003131920F(builtinId);
                        if (build != null && build.object != null) {
                            String bInfo = build.object.toString();
                            String[] split = bInfo.split("\t");
                            if (O0o003130F57B.o0o003130F599(split.length, CONST_ZERO)) {
                                onColorGradeChanged(split[CONST_ZERO], O0o003130F57B.o0o003130F583(payload));
                            }
                        }
                    }
                } else {
                    sendBuiltinReset(builtinId, builtinKey);
                    if (builtinId == O0o0031316D1F.o0o0031316BCC(false)) {
                        lengthWidthKey = O0o003130F57B.o0o003130F593(builtinKey, builtinId + "-", "");
                    }
                    if (currentMenu != null && currentMenu.id != getMenuIdA()
                        && O0o0031316826.o0o0031316776(currentMenu)) {
                        onPanelExit(true);
                    }
                }
            } else if ("TooltipOpen".equals(key)) {
                String label = (String) parts.get("data");
                // An empty label hides all tooltips; crop tooltips use a picture and the y given
                // by the front end, curves use a fixed reset text, and others use the anchor
                // stored from ActiveBuiltinId.
                if (O0o003131DE83.o0o003131DE78(label)) {
                    WebPanelTooltips.hideAll();
                } else if (O0o003130F57B.o0o003130F599(getCropPanelType(), CONST_ZERO)) {
                    Point2D pos = O0o00313157A1.o0o0031314B6E(getWebView(),
                        stage, windowPos, CONST_ZERO, ((Number) parts.get("y")).intValue());
                    String[] result = labelAndImage(currentBox, label);
                    WebPanelTooltips.showWithImage(result[CONST_ZERO], result[CONST_ONE],
                        (int) (pos.getX() - 2), (int) (pos.getY() + 14), 284);
                } else if (getCurvesPanelType() > CONST_ZERO && "curvesResetTooltips".equals(label)) {
                    Point2D pos = O0o00313157A1.o0o0031314B6E(getWebView(),
                        stage, windowPos, ((Number) parts.get("x")).intValue(), CONST_ZERO);
                    WebPanelTooltips.showCentred(O0o003131A6D3.o0o003131A6D2("id4941"),
                        (int) (pos.getX() + 14), (int) (pos.getY() + 10), 28);
                } else if (tooltipX > CONST_ZERO || tooltipY > CONST_ZERO) {
                    Point2D pos = O0o00313157A1.o0o0031314B6E(getWebView(),
                        stage, windowPos, tooltipX, tooltipY);
                    WebPanelTooltips.showText(label,
                        (int) (pos.getX() - 2), (int) (pos.getY() + 14), 284);
                }
            } else if ("ControlsSpeed".equals(key)) {
                // InCurves set on a curves panel turns tab 0 into tab 2, and InSpecial on color
                // grading selects refresh mode 3. A new tab is applied only on other panels or
                // while the pointer is on the stage, giving mode 1 for tab 2 and 0 otherwise.
                if (currentMenu != null && currentMenu.id > CONST_ZERO) {
                    HashMap fullData = (HashMap) parts.get("data");
                    Object inTabObj = fullData.get("InTab");
                    int inTab = inTabObj == null ? CONST_ZERO : (int) inTabObj;
                    if (inTab == CONST_ZERO && getCurvesPanelType() > CONST_ZERO) {
                        Object inCurvesObj = fullData.get("InCurves");
                        if (inCurvesObj != null && (int) inCurvesObj == CONST_ONE) {
                            inTab = CONST_TWO;
                        }
                    }
                    boolean isSpecial = false;
                    if (inTab > CONST_ZERO && getColorGradingPanelType() > CONST_ZERO) {
                        Object colorSpecialObj = fullData.get("InSpecial");
                        isSpecial = colorSpecialObj != null && (int) colorSpecialObj == CONST_ONE;
                    }
                    if (inTab != speedMode && (getCurvesPanelType() == 0 && getColorGradingPanelType() == 0
                        || speedActive.get())) {
                        speedMode = inTab;
                        scheduleRefresh(currentBox,
                            isSpecial ? 3 : O0o003130F57B.o0o003130F59D(inTab, 2) ? CONST_ONE : 0, speedMode);
                    }
                }
            } else if ("NumberPanelPosY".equals(key)) {
                Number posy = (Number) parts.get("data");
                setNumberPanelPosition(true, posy.doubleValue());
            } else if ("NumberPanelOpen".equals(key)) {
                boolean status = (boolean) parts.get("data");
                if (status) {
                    WebPanelTooltips.hideAll();
                    setNumberPanelOpen(false);
                } else {
                    O0o003131D9B1.o0o003131D95A().o0o003131D98B();
                }
            } else if ("Shortcut".equals(key)) {
                // The shortcut is sent as the two O0o0031319213 calls with the same mask and key,
                // with a call to O0o003131DF9C between them.
                Map<String, Integer> map = (HashMap) parts.get("data");
                int mask = map.get("mask");
                int vk = map.get("key");
                O0o0031319213.o0o0031318A4B(-1, (byte) mask, vk);
                O0o003131DF9C.o0o003131DF91(CONST_TWO);
                O0o0031319213.o0o0031318E2F(-1, (byte) mask, vk);
            } else if ("SubscribedControls".equals(key)) {
                // Each row of codes is mapped to display names; a code missing from the name map
                // gives a null entry in the row.
                this.subscribedControls = Arrays.stream((Object[]) parts.get("data"))
                    .map(row -> (Object[]) row).map(cells ->
                        Arrays.stream(cells).map(Object::toString).map(InputNames.getDisplayNames()::get)
                            .toArray(String[]::new)).toList();
            } else if ("UpdateCurvesValues".equals(key)) {
                Map<String, String> points = (HashMap<String, String>) parts.get("data");
                if (getCurvesPanelType() == CONST_ONE) {
                    O0o0031314D30.o0o0031313EC8(points.get("type"), points.get("value"));
                } else {
                    O0o0031316701.o0o003131560D(points.get("type"), points.get("value"));
                }
            } else {
                activeBuiltinId = CONST_ZERO;
            }
        }
    }

    /**
     * Toggles one grading view: turning the eye on saves the view's hue, saturation and luminance
     * and sets them to 0, and turning it off restores the saved values. Kind 1 uses the first id
     * set and kind 2 the second; with neither kind the id is 0, and setColorGradeValue skips
     * recording a send time for it.
     */
    private void applyColorGradeEye(String view, boolean isClicked) {
        String hueKey = "", satKey = "", lumKey = "";
        int hueId = 0, satId = 0, lumId = 0, hueIdOptional = 0, satIdOptional = 0, lumIdOptional = 0;
        if ("shadow".equals(view)) {
            hueKey = "SplitToningShadowHue";
            satKey = "SplitToningShadowSaturation";
            lumKey = "ColorGradeShadowLum";
            hueId = 726;
            satId = 727;
            lumId = 709;
            hueIdOptional = 2837;
            satIdOptional = 2838;
            lumIdOptional = 2839;
        } else if ("highlight".equals(view)) {
            hueKey = "SplitToningHighlightHue";
            satKey = "SplitToningHighlightSaturation";
            lumKey = "ColorGradeHighlightLum";
            hueId = 723;
            satId = 724;
            lumId = 710;
            hueIdOptional = 2840;
            satIdOptional = 2841;
            lumIdOptional = 2842;
        } else if ("midtone".equals(view)) {
            hueKey = "ColorGradeMidtoneHue";
            satKey = "ColorGradeMidtoneSat";
            lumKey = "ColorGradeMidtoneLum";
            hueId = 711;
            satId = 712;
            lumId = 713;
            hueIdOptional = 2843;
            satIdOptional = 2844;
            lumIdOptional = 2845;
        } else if ("global".equals(view)) {
            hueKey = "ColorGradeGlobalHue";
            satKey = "ColorGradeGlobalSat";
            lumKey = "ColorGradeGlobalLum";
            hueId = 714;
            satId = 715;
            lumId = 716;
            hueIdOptional = 2846;
            satIdOptional = 2847;
            lumIdOptional = 2848;
        } else {
            return;
        }
        int kind = getPanelKind();
        int hueInBuiltin = kind == 1 ? hueId : kind == 2 ? hueIdOptional : 0;
        int satInBuiltin = kind == 1 ? satId : kind == 2 ? satIdOptional : 0;
        int lumInBuiltin = kind == 1 ? lumId : kind == 2 ? lumIdOptional : 0;

        if (isClicked) {
            colorGradeSnapshot.put(hueKey, colorGradeValues.getOrDefault(hueKey, 0f));
            colorGradeSnapshot.put(satKey, colorGradeValues.getOrDefault(satKey, 0f));
            colorGradeSnapshot.put(lumKey, colorGradeValues.getOrDefault(lumKey, 0f));

            setColorGradeValue(hueKey, 0f, hueInBuiltin);
            setColorGradeValue(satKey, 0f, satInBuiltin);
            setColorGradeValue(lumKey, 0f, lumInBuiltin);
            scheduleColorGradeSync();
        } else {
            float hueSnap = colorGradeSnapshot.getOrDefault(hueKey, 0f);
            float satSnap = colorGradeSnapshot.getOrDefault(satKey, 0f);
            float lumSnap = colorGradeSnapshot.getOrDefault(lumKey, 0f);
            setColorGradeValue(hueKey, hueSnap, hueInBuiltin);
            setColorGradeValue(satKey, satSnap, satInBuiltin);
            setColorGradeValue(lumKey, lumSnap, lumInBuiltin);
            scheduleColorGradeSync();
        }
    }

    /**
     * Sends one grading value: kind 1 goes through O0o0031314D30, while kind 2 sends at once and
     * again 30 ms later on lrwTimer, after recording the send time that applyBuiltinValue uses to
     * space out sends.
     */
    private void setColorGradeValue(String key, float value, int builtinId) {
        this.colorGradeValues.put(key, value);
        int kind = getPanelKind();
        this.sync("BUILTIN:" + builtinId, value);
        if (kind == CONST_ONE) {
            O0o0031314D30.o0o0031313F58(key, O0o003130F57B.o0o003130F583(value));
        } else if (kind == CONST_TWO) {
            long now = O0o003130F57B.o0o003130F57F();
            if (O0o003130F57B.o0o003130F599(builtinId, 0)) {
                lastSendTimes.put(builtinId, now);
            }
            O0o0031316701.o0o0031315A8D(key, value);
            lastAdjustTime = O0o003130F57B.o0o003130F57F();
            lrwTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    O0o0031316701.o0o0031315A8D(key, value);
                }
            }, 30);
        }
    }

    private boolean isCloseControl(String key) {
        // Only the box's close binding can qualify; the result then also depends on three mode
        // checks where that same key doubles as hueDelete, as the crop fine-mode key or as
        // colorReset.
        if (key.equals(currentBox.close)) {
            return O0o003130F57B.o0o003130F69C(getCurvesPanelType() > CONST_ZERO && speedMode == CONST_TWO
                && key.equals(currentBox.lrSetup.hueDelete))
                && O0o003130F57B.o0o003130F69C(getCropPanelType() > CONST_ZERO && cropFineTuning)
                && O0o003130F57B.o0o003130F69C(getColorGradingPanelType() > CONST_ZERO && speedMode == CONST_TWO
                && key.equals(currentBox.lrSetup.colorReset));
        } else {
            return false;
        }
    }

    /**
     * Sends the full panel state when the front end reports ready or the panel shows again: the
     * panel name, a CurrentPanelId such as "hsl_1_" plus the O0o003131718B suffix, translations,
     * items or settings per type, the showAll flag, and finally the native menu if one is in use.
     */
    private void pushMenuState() {
        if (currentMenu == null) {
            return;
        }
        this.sendCurrentPanel(panelType);

        if (panelType != CONST_ZERO && panelType != CONST_TWO || currentMenu == null) {
            if (panelType == CONST_THREE) {
                this.sync("CurrentPanelId", "remove_" + getPanelKind() + "_" + O0o003131718B.o0o0031316D3E);
                sendRemoveTranslations();
                // The remove panel also gets its stored size through the opacity builtin (401 for
                // kind 1, 2782 for kind 2).
                sendBuiltinValue(getOpacityBuiltinId(), "" + panelValues.get(panelId));
            } else if (panelType == CONST_ONE) {
                this.sync("CurrentPanelId", "hsl_" + getPanelKind() + "_" + O0o003131718B.o0o0031316D3E);
            } else if (panelType == 4) {
                this.sync("CurrentPanelId", "curves_" + getPanelKind() + "_" + O0o003131718B.o0o0031316D3E);
            } else if (panelType == 5) {
                this.sync("CurrentPanelId", "crop_" + getPanelKind() + "_" + O0o003131718B.o0o0031316D3E);
            } else if (panelType == 6) {
                this.sync("CurrentPanelId", "colorGrading_" + getPanelKind() + "_" + O0o003131718B.o0o0031316D3E);
            }
        } else {
            String target = O0o003130F57B.o0o003130F59D(panelType, CONST_TWO) ? "masking" : "normal_" + currentMenu.id + "_" + O0o003131718B.o0o0031316D3E;
            this.sync("CurrentPanelId", target);
            if (currentMenu == null) {
                return;
            }
            sendPanelMenuItems(currentMenu);
            // Masking menus resend their stored A and B values; single-builtin menus send the
            // control names collected by onBuiltinAction.
            if (panelType == CONST_TWO && panelStates.get(panelId) != -1) {
                sendBuiltinValue(getBuiltinA(), pendingLeftArg);
                sendBuiltinValue(getBuiltinB(), pendingRightArg);
            } else if (currentMenu.id == CONST_ZERO && O0o003130F57B.o0o003130F69C(menuControls.isEmpty())) {
                this.sync("CurrentPanelControls", menuControls);
            }
        }
        if (currentMenu == null) {
            return;
        }
        if (O0o003130F57B.o0o003130F599(currentMenu.id, CONST_ZERO)) {
            if (panelType == CONST_ONE) {
                this.syncColorTranslations();
                this.syncControls(currentBox);
            } else if (panelType == 4) {
                boolean displayAll = true;
                if (getPanelKind() == CONST_TWO) {
                    String version = O0o0031316701.o0o003131529F();
                    if (version != null && O0o003130F57B.o0o003130F69C("unknown".equals(version))) {
                        // Kind 2 decides whether all curve options are shown by comparing the app
                        // version against "9.3.2".
                        displayAll = O0o003130F57B.o0o003130F59C(O0o0031319C9E.o0o0031319C8B(version, "9.3.2"), CONST_ZERO);
                    }
                }
                this.syncCurveTranslations(displayAll);
                this.syncLrSettings(currentBox);
            } else if (panelType == 5) {
                this.syncCropTranslations();
                this.syncCropSettings(currentBox, getPanelKind() == CONST_ONE);
                this.sync("CropLengthWidthItems", currentMenu.lengthWidths);
            } else if (panelType == 6) {
                this.syncThreeWayTranslations();
                this.syncColorSettings(currentBox);
            } else {
                sendExecuteTranslations();
                this.syncControls(currentBox);
            }
        }
        this.sync("PanelExpand", currentBox.showAll);
        O0o003131834F.o0o0031316EE9().o0o0031317E46(true);
        if (useNativeMenu) {
            O0o0031314D30.o0o0031314767(true);
        }
    }

    private void setNumberPanelOpen(boolean open) {
        setNumberPanelPosition(open, -1);
    }

    /**
     * Places the popup number panel next to the stage: 4 pixels to the right by default, to the
     * left or below when that leaves the screen, and above when it would cover the stage. With
     * open set it only moves an open panel; otherwise it shows a closed one. Example: stage at
     * (100, 200), width 280, gives x = 384 and y = 244 with headerOffset 44.
     */
    private void setNumberPanelPosition(boolean open, double pos) {
        if (open && O0o003130F57B.o0o003130F69C(O0o003131D9B1.o0o003131D95A().o0o003131D98F())) {
            return;
        }
        // A collapsed capsule has nothing to attach to, so the number panel is closed instead.
        if (isCapsuleAllowed() && currentBox.isCapsule) {
            O0o003131D9B1.o0o003131D95A().o0o003131D98B();
            return;
        }
        Rectangle2D rect = new Rectangle2D(windowPos[CONST_ZERO], windowPos[CONST_ONE],
            stage.getWidth(), stage.getHeight());
        Rectangle r = O0o00313157A1.o0o003131521E(rect);
        double npHeight = O0o003131D9B1.o0o003131D95A().o0o003131D963();
        double npWidth = O0o003131D9B1.o0o003131D95A().o0o003131D95F();
        double gap = 4.0;

        double finalX = windowPos[CONST_ZERO] + stage.getWidth() + gap;
        double finalY = windowPos[CONST_ONE] + headerOffset;
        double mainRight = finalX + npWidth;
        // A y from the front end centers the panel on that row, then the bottom of the stage and
        // the top of the web area are applied as limits.
        if (pos >= 0) {
            double calculated = finalY + (pos - npHeight / 2);
            if (O0o003130F57B.o0o003130F5A5(calculated + npHeight, windowPos[CONST_ONE] + stage.getHeight())) {
                calculated = windowPos[CONST_ONE] + stage.getHeight() - npHeight;
            }
            if (O0o003130F57B.o0o003130F5A6(calculated, finalY)) {
                calculated = finalY;
            }
            finalY = calculated;
        }
        if (mainRight > r.x + r.width) {
            if (currentBox.showAll) {
                finalX = windowPos[CONST_ZERO] - npWidth - gap;
            } else {
                finalX = windowPos[CONST_ZERO] + stage.getWidth() - npWidth;
                if (finalX + npWidth > r.x + r.width) {
                    finalX = (r.x + r.width) - npWidth;
                }
                finalY = windowPos[CONST_ONE] + stage.getHeight() + gap;
            }
        }
        double mainBottom = finalY + npHeight;
        if (mainBottom > r.y + r.height) {
            finalY = r.y + r.height - npHeight - gap;
        }
        // If the chosen rectangle still overlaps the stage, it is moved above the stage, and the
        // limit below uses the screen top or the screen top plus the stage height.
        Rectangle2D rc = new Rectangle2D(finalX, finalY, npWidth, npHeight);
        if (rc.intersects(windowPos[CONST_ZERO], windowPos[CONST_ONE],
            stage.getWidth(), stage.getHeight())) {
            finalY = windowPos[CONST_ONE] - npHeight - gap;
            rc = new Rectangle2D(finalX, finalY, npWidth, npHeight);
        }
        if (O0o003131B794.o0o003131AC9E) {
            finalY = O0o003130F57B.o0o003130F5C8(finalY, r.y);
        } else if (rc.intersects(windowPos[CONST_ZERO], windowPos[CONST_ONE],
            stage.getWidth(), stage.getHeight())) {
            finalY = O0o003130F57B.o0o003130F5C8(finalY, r.y + stage.getHeight());
        }
        if (open) {
            O0o003131D9B1.o0o003131D95A().o0o003131D985(finalX, finalY);
        } else if (O0o003130F57B.o0o003130F69C(O0o003131D9B1.o0o003131D95A().o0o003131D98F())) {
            O0o003131D9B1.o0o003131D95A().o0o003131D96B(stage, finalX, finalY);
        }
    }

    private void sendCurrentPanel(int panelType) {
        // Index order must match panelType codes 0 to 6; a value outside the bounds checked
        // against 0 and the array length is sent as "normal".
        String[] types = new String[]{"lightroom", "hsl",
            "masking", "remove", "curves", "crop", "colorGrading",};
        String panel = O0o003130F57B.o0o003130F59B(panelType, 0) && O0o003130F57B.o0o003130F59A(panelType, types.length)
            ? types[panelType] : "normal";
        this.sync("CurrentPanel", panel);
    }

    /**
     * Kind 1 and kind 2 use different key names for the same five labels, and kind 2 adds five
     * more; with no kind an empty map is sent.
     */
    private void sendRemoveTranslations() {
        Map<String, Object> translations = new HashMap<>();
        if (getPanelKind() == CONST_ONE) {
            translations.put("HealPatchmatch", O0o003131A6D3.o0o003131A6D2("id4133"));
            translations.put("Heal", O0o003131A6D3.o0o003131A6D2("id4150"));
            translations.put("Clone", O0o003131A6D3.o0o003131A6D2("id4151"));
            translations.put("BrushSize", O0o003131A6D3.o0o003131A6D2("id4152"));
            translations.put("BrushFeather", O0o003131A6D3.o0o003131A6D2("id4153"));
        } else if (getPanelKind() == 2) {
            translations.put("HealRemove", O0o003131A6D3.o0o003131A6D2("id4133"));
            translations.put("HealRepair", O0o003131A6D3.o0o003131A6D2("id4150"));
            translations.put("HealCopy", O0o003131A6D3.o0o003131A6D2("id4151"));
            translations.put("RemoveRadius", O0o003131A6D3.o0o003131A6D2("id4152"));
            translations.put("RemoveFeather", O0o003131A6D3.o0o003131A6D2("id4153"));
            translations.put("RemoveUseGenAI", O0o003131A6D3.o0o003131A6D2("id4396"));
            translations.put("RemoveDetectObjects", O0o003131A6D3.o0o003131A6D2("id4397"));
            translations.put("RemoveShowOverlay", O0o003131A6D3.o0o003131A6D2("id4398"));
            translations.put("RemoveVisualizeSpots", O0o003131A6D3.o0o003131A6D2("id4399"));
            translations.put("RemoveVisualizeSpotsThreshold", O0o003131A6D3.o0o003131A6D2("id4400"));
        }
        this.sync("Translations", translations);
    }

    private void sendExecuteTranslations() {
        Map<String, Object> translations = new HashMap<>();
        translations.put("Execute", O0o003131A6D3.o0o003131A6D2("id2197"));
        translations.put("Unavailable", O0o003131A6D3.o0o003131A6D2("id4165"));
        this.sync("Translations", translations);
    }

    private void sendPanelMenuItems(TourMenu menu) {
        if (menu == null) {
            return;
        }
        // Cleared first because buildMenuItems refills the key map for the current filter.
        menuItemKeys.clear();
        this.sync("PanelMenuItems",
            buildMenuItems(menu, menuItemKeys, filterKey, getPanelKind() == CONST_TWO));
    }

    private void closeNumberPanel() {
        this.sync("NumberPanelOpen", false);
    }

    public void sendCurvesValues(String type, String value) {
        // Sent depending on the curves-type check through o0o003130F599.
        if (O0o003130F57B.o0o003130F599(getCurvesPanelType(), CONST_ZERO)) {
            Map<String, String> values = new HashMap<>();
            values.put("type", type);
            values.put("value", value);
            this.sync("CurvesValues", values);
        }
    }

    /**
     * Only the length-width key recorded from a reset changes the item filter, and only on kind 2.
     */
    public void onCropKeyChanged(String key) {
        if (getPanelKind() == CONST_TWO && key.equals(lengthWidthKey)) {
            filterKey = key;
            sendPanelMenuItems(currentMenu);
        }
    }

    /**
     * Finds the label of the preset matching the app's ratio: each "WxH" option is turned into a
     * ratio on the same side of 1 as the value and rounded half-up to 4 places. For "0.6667" and
     * option "3x2", h/w gives 0.6667 and the option text is sent; "-777" sends its own label, and
     * no match keeps the default label.
     */
    public void updateCropLengthWidth(String lengthWidth) {
        int type = getCropPanelType();
        if (O0o003130F57B.o0o003130F599(type, CONST_ZERO)) {
            String text = O0o003131A6D3.o0o003131A6D2("id4147");
            if ("as_shot".equals(lengthWidth)) {
                text = O0o003131A6D3.o0o003131A6D2("id4737");
            } else if ("original".equals(lengthWidth)) {
                text = O0o003131A6D3.o0o003131A6D2("id4738");
            } else if (!"-777".equals(lengthWidth)) {
                float value = O0o003130F57B.o0o003130F628(lengthWidth);
                for (String option : currentMenu.lengthWidths) {
                    String[] arr = option.split("x");
                    if (arr.length == CONST_TWO) {
                        float w = O0o003130F57B.o0o003130F628(arr[CONST_ZERO]);
                        float h = O0o003130F57B.o0o003130F628(arr[CONST_ONE]);
                        float r = w >= h ? value < 1 ? h / w : w / h :
                            value < 1 ? w / h : h / w;
                        r = new BigDecimal(Float.toString(r))
                            .setScale(CONST_FOUR, RoundingMode.HALF_UP).floatValue();
                        if (value == r) {
                            text = option;
                            break;
                        }
                    }
                }
            } else {
                text = O0o003131A6D3.o0o003131A6D2("id4750");
            }
            this.sync("CropLengthWidthValue", text);
        }
    }

    /**
     * Echoes a value reported by the app to the front end. Checkboxes become 1 or 0, where a comma
     * list marks the box when one of its 1-based positions points at this id. For id 413 with
     * "1,3", group 411 to 413 at position 3 is 413, so 1 is sent.
     */
    public void onBuiltinChanged(BuildIn builtIn, String value) {
        if (suppressClick) {
            return;
        }
        // These two values are passed through unchanged before any checkbox or format handling.
        if ("-999".equals(value) || "-888".equals(value)) {
            sendBuiltinValue(builtIn.id, value);
            return;
        }
        if (builtIn.checkbox) {
            String key = "BUILTIN:" + builtIn.id;
            if (builtIn.id == 2745) {
                this.sync(key, O0o003130F57B.o0o003130F58B(value, "1") ? CONST_ONE : 0);
            } else if ("true".equals(value)) {
                this.sync(key, CONST_ONE);
            } else if ("false".equals(value)) {
                this.sync(key, CONST_ZERO);
            } else if (!"nil".equals(value)) {
                int[] group;
                if (builtIn.id >= idGroupA[CONST_ZERO] && builtIn.id <= idGroupA[idGroupA.length - 1]) {
                    group = idGroupA;
                } else if (builtIn.id >= idGroupB[CONST_ZERO] && builtIn.id <= idGroupB[idGroupB.length - 1]) {
                    group = idGroupB;
                } else if (builtIn.id >= idGroupC[CONST_ZERO] && builtIn.id <= idGroupC[idGroupC.length - 1]) {
                    group = idGroupC;
                } else {
                    return;
                }
                String[] parts = value.split(",");
                for (String part : parts) {
                    int v = O0o003130F57B.o0o003130F5EC(part);
                    if (v > CONST_ZERO && v <= group.length && group[v - CONST_ONE] == builtIn.id) {
                        this.sync(key, CONST_ONE);
                        return;
                    }
                }
                this.sync(key, CONST_ZERO);
            } else {
                this.sync(key, CONST_ZERO);
            }
        } else {
            // The opacity builtin also stores the kind-1 value as the panel size and resizes the
            // stage, since the remove panel height depends on it.
            if (builtIn.id == getOpacityBuiltinId()) {
                if (getPanelKind() == CONST_ONE) {
                    panelValues.put(panelId, O0o003130F57B.o0o003130F5EC(value));
                }
                if (O0o003130F57B.o0o003130F69C(isCapsuleCollapsed())) {
                    layoutStage(false);
                }
            } else if (isExtended(builtIn.id)) {
                if ("nil".equals(value)) {
                    return;
                }
                // An "&" value changes the item filter and resends the items, plus any pending
                // value, once some extended item carries that filter; it never falls through to
                // the plain send.
                if (O0o003130F57B.o0o003130F58D(value, "&")) {
                    String[] parts = value.split("&");
                    if (parts.length == CONST_TWO) {
                        filterKey = parts[CONST_ONE];
                        for (TourMenuItem item : currentMenu.items) {
                            if (isExtended(item.builtinId)
                                && O0o003130F57B.o0o003130F58D(item.builtinExtend, filterKey)) {
                                sendPanelMenuItems(currentMenu);
                                if (O0o003130F57B.o0o003130F69C(O0o003131DE83.o0o003131DE78(pendingValue))) {
                                    sendBuiltinValue(builtIn.id, pendingValue);
                                }
                                break;
                            }
                        }
                    }
                    return;
                } else if (O0o003130F57B.o0o003130F58D(value, "$")) {
                    // Values starting "-666$" are dropped; other "$" values are kept in
                    // pendingValue for a later filter change.
                    if (O0o003130F57B.o0o003130F58B(value, "-666$")) {
                        return;
                    }
                    pendingValue = value;
                }
            }
            sendBuiltinValue(builtIn.id, value);
        }
    }

    /**
     * Sends a value to the front end under BUILTIN:<id>. Ids other than A, B or extended ones are
     * mapped back to the builtin whose rotId points at them, and nothing is sent if none does.
     * Extended ids get the filter appended, and a "$" value sends its number plus a :Range list
     * parsed from the part after "$".
     */
    private void sendBuiltinValue(int builtinId, String value) {
        if (O0o003131DE83.o0o003131DE78(value)) {
            return;
        }
        int targetId = builtinId;
        if (builtinId != getBuiltinA() && builtinId != getBuiltinB()
                && O0o003130F57B.o0o003130F69C(isExtended(builtinId))) {
            BuildIn source = null;
            for (BuildIn builtin : O0o0031319C52.o0o003131919F.values()) {
                if (builtin.rotId == builtinId) {
                    source = builtin;
                    break;
                }
            }
            if (source == null) {
                return;
            }
            targetId = source.id;
        }
        String key = "BUILTIN:" + targetId;
        if (isExtended(builtinId)
            && O0o003130F57B.o0o003130F69C(O0o003131DE83.o0o003131DE78(filterKey))) {
            key += "-" + filterKey;
        }

        if (O0o003130F57B.o0o003130F58D(value, "$")) {
            String[] parts = value.split("\\$");
            String innerText = O0o003130F57B.o0o003130F591(parts[CONST_ONE], 1, parts[CONST_ONE].length() - 1);
            String[] values = innerText.split(",");
            Number[] arr = Arrays.stream(values).map(String::trim)
                .map(Double::valueOf).toArray(Number[]::new);
            this.sync(key, O0o003130F57B.o0o003130F628(parts[CONST_ZERO]));
            this.sync(key + ":Range", arr);
        } else if (O0o003130F57B.o0o003130F69C(O0o003131DE83.o0o003131DE78(value))) {
            this.sync(key, O0o003130F57B.o0o003130F628(value));
        }
    }

    /**
     * Records a grading value only on a color-grading panel and only for keys starting SplitToning
     * or ColorGrade; the number before any "$" is taken, and a parse failure is ignored.
     */
    public void onColorGradeChanged(String key, String value) {
        if (panelType != 6) {
            return;
        }
        if (O0o003130F57B.o0o003130F69C(key.startsWith("SplitToning"))
            && O0o003130F57B.o0o003130F69C(key.startsWith("ColorGrade"))) {
            return;
        }
        try {
            float realValue = 0f;
            if (O0o003130F57B.o0o003130F58D(value, "$")) {
                String[] parts = value.split("\\$");
                realValue = O0o003130F57B.o0o003130F628(parts[CONST_ZERO]);
            } else {
                realValue = O0o003130F57B.o0o003130F628(value);
            }
            colorGradeValues.put(key, realValue);
            scheduleColorGradeSync();
        } catch (Exception ignore) {
        }
    }

    /**
     * Volatile because it is set and cleared from different threads around the deferred sync.
     */
    private volatile boolean colorGradeScheduled = false;

    /**
     * Coalesces many value changes into one deferred check. A view counts as edited when
     * saturation is above 0.01 or luminance differs from 0 by more than 0.01, so saturation 0 with
     * luminance -5 counts as edited; the state is sent only when it differs from the last one.
     */
    private void scheduleColorGradeSync() {
        if (colorGradeScheduled) {
            return;
        }
        colorGradeScheduled = true;
        O0o003130F57B.o0o003130F57C(() -> {
            colorGradeScheduled = false;

            float shadowSat = colorGradeValues.getOrDefault("SplitToningShadowSaturation", 0f);
            float shadowLum = colorGradeValues.getOrDefault("ColorGradeShadowLum", 0f);
            float highlightSat = colorGradeValues.getOrDefault("SplitToningHighlightSaturation", 0f);
            float highlightLum = colorGradeValues.getOrDefault("ColorGradeHighlightLum", 0f);
            float midtoneSat = colorGradeValues.getOrDefault("ColorGradeMidtoneSat", 0f);
            float midtoneLum = colorGradeValues.getOrDefault("ColorGradeMidtoneLum", 0f);
            float globalSat = colorGradeValues.getOrDefault("ColorGradeGlobalSat", 0f);
            float globalLum = colorGradeValues.getOrDefault("ColorGradeGlobalLum", 0f);

            float TH = 0.01f;
            boolean shadowEdited = shadowSat > TH || Math.abs(shadowLum) > TH;
            boolean highlightEdited = highlightSat > TH || Math.abs(highlightLum) > TH;
            boolean midtoneEdited = midtoneSat > TH || Math.abs(midtoneLum) > TH;
            boolean globalEdited = globalSat > TH || Math.abs(globalLum) > TH;

            Map<String, Boolean> state = new HashMap<>();
            state.put("shadow", shadowEdited);
            state.put("highlight", highlightEdited);
            state.put("midtone", midtoneEdited);
            state.put("global", globalEdited);

            if (!state.equals(colorGradeEdited)) {
                this.colorGradeEdited.putAll(state);
                this.sync("ColorGradingEditedState", state);
            }
        });
    }

    /**
     * Wraps a keyboard key as an operate message with source "keyboard".
     */
    public void sendKeyboardEvent(String key) {
        Map<String, Object> msg = new HashMap<>();
        msg.put("source", "keyboard");
        msg.put("key", key);
        this.operate(msg);
    }

    /**
     * This returns without doing anything unless Lightroom Classic or Lightroom is in front with
     * its own panel in use. On the first show it builds the stage with init. Later shows push the
     * state again to the existing stage.
     */
    private void onPanelShown() {
        String layout = ProcessNameUpgrader.normalizeName(O0o0031315EA7.o0o0031315B23());
        boolean lightroomInFront = ProcessNameUpgrader.LIGHTROOM_CLASSIC_NAME.equals(layout) && CurrentAppPanel.isLightroomClassicPanel()
            || ProcessNameUpgrader.LIGHTROOM_NAME.equals(layout) && CurrentAppPanel.isLightroomPanel();
        if (O0o003130F57B.o0o003130F69C(lightroomInFront)) {
            return;
        }
        // Pointer history is reset so the first hook report after showing is never skipped as a
        // repeat.
        this.active = true;
        this.suppressClick = false;

        lastMouseX = CONST_ZERO;
        lastMouseY = CONST_ZERO;

        // A first show builds the stage; later shows re-register the hook, re-read the monitor
        // location and push the whole state again.
        if (stage == null) {
            showPanelWindow(true);
        } else {
            if (O0o003130F57B.o0o003130F69C(initialized)) {
                initialized = true;
                O0o00313157A1.o0o003131453C(stage, false);
            }
            WebPanelTooltips.hideAll();
            updateMonitorLocation();
            O0o003131CA6D.o0o003131CA5F(mouseHook, null);
            mouseHook.o0o003131C03A(windowPos, stage.getWidth(), stage.getHeight());
            pushMenuState();
            O0o00313157A1.o0o0031314D2C(stage);
        }
        if (O0o00313159FD.o0o00313159E7() && titleLabel != null) {
            titleLabel.o0o00313177B9(O0o00313159FD.o0o00313159FC());
        }
        if (needsOwnerStage) {
            O0o00313157A1.o0o00313147DC(stage);
        }

        // Kind 2 passes both directions to one of two O0o0031314E9D calls, depending on whether a
        // masking menu is shown.
        if (getPanelKind() == CONST_TWO) {
            if (panelType == CONST_TWO) {
                O0o0031314E9D.o0o0031314E8D(directions);
            } else {
                O0o0031314E9D.o0o0031314E9C(directions);
            }
        }
    }

    /**
     * Builds the header row (title, preference, setting and unfold buttons in one bar; toggle and
     * close in another) above a transparent WebView for "tourpanel". Each button's tag is a text
     * key shown as its tooltip.
     */
    private VBox buildContent() {
        contentBox = new VBox();
        contentBox.setStyle("-fx-background-color: transparent;");
        contentBox.setVisible(false);
        // Depending on O0o003131B794.o0o003131AC9D the header starts unmanaged with headerOffset 0
        // and is later grown into by setPanelExpandedAt; otherwise it always takes 44 pixels.
        if (O0o003131B794.o0o003131AC9D) {
            contentBox.setManaged(false);
        } else {
            headerOffset = HEADER_HEIGHT;
        }

        titleLabel = new O0o0031317F7A("");
        titleLabel.o0o00313177B9(O0o00313159FD.o0o00313159FC());
        titleLabel.setPrefSize(140, 16);
        titleLabel.setStyle("-fx-background-color: transparent;");
        titleLabel.o0o003131798C(Color.WHITE);

        final int ICON_SIZE = 24;
        unfoldButton = new ImageButton("fx/lrc_panel_unfold.png", ICON_SIZE, ICON_SIZE);
        unfoldButton.setTag("id2309");
        setNodeVisible(unfoldButton, false);

        preferenceButton = new ImageButton("fx/lrc_panel_preference.png", ICON_SIZE, ICON_SIZE);
        preferenceButton.setTag("id3232");

        settingButton = new ImageButton("fx/lrc_panel_setting.png", ICON_SIZE, ICON_SIZE);
        settingButton.setTag("id4185");

        HBox titleBar = new HBox(titleLabel, new Spacer(), preferenceButton, settingButton, unfoldButton);
        HBox.setHgrow(titleBar, Priority.ALWAYS);
        titleBar.setStyle("-fx-background-color: rgba(0, 0, 0, 0.8); -fx-background-radius: " + 10 + "; -fx-border-color: rgba(255, 255, 255, 0.2); -fx-border-radius: " + 10 + ";");
        titleBar.setPadding(new Insets(0d, 8, 0d, 20));
        titleBar.setAlignment(Pos.CENTER_LEFT);

        toggleButton = new ImageButton(getToggleIcon(), ICON_SIZE, ICON_SIZE);
        toggleButton.setTag(getToggleTextKey());

        closeButton = new ImageButton("fx/lrc_panel_close.png", ICON_SIZE, ICON_SIZE);
        closeButton.setTag("id1865");

        // The list order decides which button wins when hit areas overlap in findHoveredButton.
        buttons.add(unfoldButton);
        buttons.add(preferenceButton);
        buttons.add(settingButton);
        buttons.add(closeButton);
        buttons.add(toggleButton);

        closeBar = new HBox(toggleButton, closeButton);
        closeBar.setStyle("-fx-background-color: rgba(0, 0, 0, 0.8); -fx-background-radius: " + 10 + "; ; -fx-border-color: rgba(255, 255, 255, 0.2); -fx-border-radius: " + 10 + ";");
        closeBar.setPadding(new Insets(0d, 8d, 0d, 8d));
        closeBar.setAlignment(Pos.CENTER_RIGHT);

        HBox header = new HBox(4, titleBar, closeBar);
        header.setMinHeight(BAR_HEIGHT);
        header.setStyle("-fx-background-color: transparent;");
        header.setAlignment(Pos.CENTER_LEFT);

        VBox bodySpacer = new VBox();
        bodySpacer.setPadding(new Insets(2d));

        contentBox.getChildren().addAll(header, bodySpacer);

        WebView webView = createWebView("tourpanel", Color.TRANSPARENT, this, true);
        VBox.setVgrow(webView, Priority.ALWAYS);

        VBox root = new VBox(contentBox, webView);
        root.setStyle("-fx-background-color: transparent;");
        return root;
    }

    /**
     * Runs a header button's action and returns true; presses outside the buttons, or when the
     * header is hidden, return false so the caller may start a drag.
     */
    private boolean handlePress(double screenX, double screenY) {
        if (O0o003130F57B.o0o003130F69C(contentBox.isVisible())) {
            return false;
        }
        if (O0o00313157A1.o0o0031314BF6(preferenceButton, stage, windowPos, screenX, screenY)) {
            O0o0031319C52.o0o0031319C51().o0o003131BE09(
                O0o003130F57B.o0o003130F5C8(panelType - 3, 0), panelId);
        } else if (O0o00313157A1.o0o0031314BF6(settingButton, stage, windowPos, screenX, screenY)) {
            O0o0031319C52.o0o0031319C51().o0o003131BE00(menuKind, false);
        } else if (O0o00313157A1.o0o0031314BF6(closeButton, stage, windowPos, screenX, screenY)) {
            collapsePanel();
        } else if (O0o00313157A1.o0o0031314BF6(unfoldButton, stage, windowPos, screenX, screenY)) {
            expandPanel();
        } else if (O0o00313157A1.o0o0031314BF6(toggleButton, stage, windowPos, screenX, screenY)) {
            toggleShowAll();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Masking and remove menus collapse to a capsule; all other menus close through onPanelExit.
     */
    private void collapsePanel() {
        if (O0o003130F57B.o0o003130F69C(isCapsuleAllowed())) {
            onPanelExit(false);
        } else if (panelState == CONST_ONE) {
            currentBox.isCapsule = true;
            refreshWindowLayout();
            updatePanelState(true);
            O0o003131D9B1.o0o003131D95A().o0o003131D98B();
        }
    }

    private void expandPanel() {
        if (panelState == 0) {
            currentBox.isCapsule = false;
            refreshWindowLayout();
            updatePanelState(false);
        }
    }

    /**
     * Flips the saved showAll flag, updates the toggle icon and tooltip, tells the front end, then
     * resizes and saves the layout.
     */
    private void toggleShowAll() {
        if (toggleButton == null) {
            return;
        }
        currentBox.showAll = O0o003130F57B.o0o003130F69C(currentBox.showAll);
        toggleButton.setImage(getToggleIcon());
        toggleButton.setTag(getToggleTextKey());
        sync("PanelExpand", currentBox.showAll);
        layoutStage(false);
        refreshWindowLayout();
    }

    /**
     * Applies the collapsed (true) or full (false) look: title, panelState, stage size, visible
     * buttons and hook bounds. Null means use the box's saved capsule state; the key listener is
     * added when a kind-2 masking panel collapses in front and removed when it expands.
     */
    private void updatePanelState(Boolean expand) {
        if (currentMenu == null) {
            return;
        }
        // Curves of kind 2 use a fixed title text; other menus use the menu name.
        titleLabel.o0o003131776E(O0o003130F57B.o0o003130F59D(getCurvesPanelType(), CONST_TWO) ?
            O0o003131A6D3.o0o003131A6D2("id4350") : currentMenu.name);
        if (expand == null) {
            expand = isCapsuleCollapsed();
        }
        if (expand && O0o003130F57B.o0o003130F69C(contentBox.isVisible())) {
            showPanel(true);
        } else if (O0o003130F57B.o0o003130F69C(isCapsuleCollapsed())) {
            showPanel(false);
        }

        this.panelState = expand ? CONST_ZERO : CONST_ONE;
        layoutStage(expand);

        setNodeVisible(closeButton, !expand);
        setNodeVisible(settingButton, O0o003130F57B.o0o003130F69C(isCapsuleAllowed()) && !expand);
        setNodeVisible(preferenceButton, !expand);
        setNodeVisible(unfoldButton, expand);
        setNodeVisible(toggleButton, hasManyItems() && !expand);
        setNodeVisible(closeBar, toggleButton.isVisible() || closeButton.isVisible());

        mouseHook.o0o003131C03A(windowPos, stage.getWidth(), stage.getHeight());
        if (expand && O0o003130F57B.o0o003130F69C(keyListenerAdded) && ProcessNameUpgrader.LIGHTROOM_NAME.equals(
            ProcessNameUpgrader.normalizeName(O0o0031315EA7.o0o0031315B23())) &&
            isMaskingPanel(panelId)) {
            keyListenerAdded = true;
            KeySignalListeners.addListener(keyHandler);
        } else if (!expand && keyListenerAdded) {
            keyListenerAdded = false;
            KeySignalListeners.removeListener(keyHandler);
        }
    }

    /**
     * Restores the stage position saved for the current monitor count. A new count copies the last
     * saved layout if its monitor index still exists; -1000 means no saved spot. Example: monitor
     * bounds at (1920, 0) with a relative spot (100, 50) place the right edge at (2020, 50).
     */
    private void updateMonitorLocation() {
        Monitor[] monitors = O0o0031319C52.o0o003131916D.o0o003131B470().getMonitors();
        final int monitorCount = monitors.length;
        MonitorLocation location = currentBox.locations.get(monitorCount);
        if (location == null) {
            location = new MonitorLocation(monitorCount, -1000, -1000);
            MonitorLocation last = currentBox.locations.get(lastMonitorCount);
            if (last != null && last.index < monitorCount) {
                location.index = last.index;
                location.relativeLoc = last.relativeLoc;
            }
            currentBox.locations.put(location.monitorCount, location);
        }
        // An index beyond the monitors now present is clamped to the last monitor, depending on
        // the check through o0o003130F59B.
        if (O0o003130F57B.o0o003130F59B(location.index, monitorCount)) {
            location.index = monitorCount - 1;
        }
        int x = -1000, y = -1000;
        if (location.relativeLoc.x != -1000 || location.relativeLoc.y != -1000) {
            Rectangle rc = monitors[location.index].getBounds();
            x = rc.x + location.relativeLoc.x;
            y = rc.y + location.relativeLoc.y;
        }
        if (currentBox.x != x || currentBox.y != y) {
            currentBox.x = x;
            currentBox.y = y;
            refreshWindowLayout();
        }
        lastMonitorCount = monitorCount;
        updatePanelState(null);
    }

    public int getPanelWidth() {
        // Returns 110 or 86, chosen by titleLabel.o0o0031317EA2(), when the capsule test here
        // passes, and PANEL_WIDTH 280 otherwise.
        return titleLabel != null && !O0o003130F57B.o0o003130F69C(isCapsuleCollapsed())
            ? titleLabel.o0o0031317EA2() ? 110 : 86 : PANEL_WIDTH;
    }

    /**
     * Height per panel type plus headerOffset. Remove: 220 or 186 for kind 2 and 70 or 98 for kind
     * 1, by whether the size is 1. Crop: 183, or with three presets in length-width mode 183 + 18
     * + 7 × 26 + 8 = 391, or in fine mode 100 + 7 × 28 + 6 × 4 = 320 for kind 1. Other types use
     * the list height of the items.
     */
    private int computePanelHeight() {
        if (currentMenu == null) {
            return 0;
        }
        if (panelType == 3) {
            if (getPanelKind() == CONST_TWO) {
                return headerOffset + (panelValues.get(panelId) == 1 ? 220 : 186);
            }
            return headerOffset + (panelValues.get(panelId) == 1 ? 70 : 98);
        } else if (panelType == 5) {
            int lengthWidthHeight = 183;
            if (cropLengthWidthMode) {
                int count = 4 + currentMenu.lengthWidths.size();
                lengthWidthHeight += 18 + (count * 26) + 8;
            } else if (cropFineTuning) {
                int size = getPanelKind() == CONST_ONE ? 7 : CONST_SIX;
                lengthWidthHeight = 100 + (size * 28 + (size - 1) * 4);
            }
            return headerOffset + lengthWidthHeight;
        } else if (panelType == 6) {
            return headerOffset + ("3-way".equals(colorGradingView) ? 478 :
                "global".equals(colorGradingView) ? 444 : 453);
        }

        return headerOffset + CurrentAppPanel.listHeight(panelType, currentMenu.items, false, currentBox.showAll);
    }

    public int getPanelHeight(boolean expanded) {
        // Collapsed panels are just the 44-pixel header.
        return expanded ? computePanelHeight() : HEADER_HEIGHT;
    }

    /**
     * Sizes the stage and places it so currentBox.x is its right edge: with x 1500 and width 280
     * the left is 1220. Without a saved spot it centers in the app's work area 80 pixels above the
     * bottom, or in guide mode sits four fifths across and a quarter down; a 1920-wide area gives
     * 820 or 1312.
     */
    private void layoutStage(boolean collapsed) {
        double panelWidth = getPanelWidth();
        double panelHeight = !collapsed ? computePanelHeight() : HEADER_HEIGHT;
        double panelX = currentBox.x - panelWidth;
        double panelY = currentBox.y + (headerOffset == CONST_ZERO ? HEADER_HEIGHT : CONST_ZERO);
        if (currentBox.x == -1000 && currentBox.y == -1000) {
            Rectangle wa;
            if (lrcGuide) {
                wa = O0o003131ACEB.o0o003131ACEA(ProcessNameUpgrader.getNameById(panelId));
            } else {
                wa = O0o003131ACEB.o0o003131ACDE(ProcessNameUpgrader.getNameById(panelId));
            }
            if (lrcGuide) {
                panelX = wa.x + (wa.width - panelWidth) * 4.0 / 5.0;
                panelY = wa.y + wa.height / 4;
            } else {
                panelX = wa.x + (wa.width - panelWidth) / 2.0;
                panelY = wa.y + wa.height - panelHeight - 80.0;
            }
        }
        stage.setWidth(panelWidth);
        stage.setHeight(panelHeight);
        O0o00313157A1.o0o0031314964(stage, windowPos, panelX, panelY);
        positionStage(stage, mouseHook, windowPos, O0o003130F57B.o0o003130F59D(headerOffset, 0) ? HEADER_HEIGHT : 0);

        if (lrcGuide) {
            O0o0031317E4B.o0o003131623C().o0o00313171A4(pendingRefresh);
            pendingRefresh = false;
        }
    }

    /**
     * Managed is set together with visible so hidden header nodes also give up their layout space.
     */
    private void setNodeVisible(Node node, boolean show) {
        if (node != null) {
            node.setVisible(show);
            node.setManaged(show);
        }
    }

    /**
     * Returns the header button under the pointer, or null; only on a change does it move the
     * ACTIVE look, show the new tooltip centered 2 pixels above the button, or hide all tooltips.
     */
    private Region findHoveredButton(double screenX, double screenY) {
        ImageButton hovered = null;
        if (contentBox.isVisible()) {
            for (ImageButton button : buttons) {
                if (O0o00313157A1.o0o0031314BF6(button, stage, windowPos, screenX, screenY)) {
                    hovered = button;
                    break;
                }
            }
        }
        if (hovered == hoveredButton) {
            return hovered;
        }
        if (hovered == null) {
            WebPanelTooltips.hideAll();
        } else {
            hovered.setState(ImageButton.ButtonState.ACTIVE);
            Rectangle r = O0o00313157A1.o0o0031314B85(hovered, stage, windowPos);
            WebPanelTooltips.showCentred(O0o003131A6D3.o0o003131A6D2(hovered.getTag()),
                r.x + r.width / 2, r.y - 2, 40);
        }

        if (hoveredButton != null) {
            hoveredButton.setState(ImageButton.ButtonState.NORMAL);
        }
        hoveredButton = hovered;
        return hovered;
    }

    private String getToggleIcon() {
        return currentBox == null || !currentBox.showAll ? "fx/lrc_panel_expand.png" : "fx/lrc_panel_collapse.png";
    }

    private String getToggleTextKey() {
        return currentBox == null || !currentBox.showAll ? "id2317" : "id2310";
    }

    public Stage getStage() {
        return stage;
    }

    public int[] getWindowPos() {
        return windowPos;
    }

    private boolean canShowHeader() {
        // The header can show only while not collapsed, for a menu with a non-zero id, and for
        // normal menus only when the empty-item check through o0o003130F69C passes.
        return panelState != 0 && currentMenu != null && currentMenu.id != 0 &&
            (panelType != 0 || O0o003130F57B.o0o003130F69C(currentMenu.items.isEmpty()));
    }

    private boolean hasManyItems() {
        // More than five items is when the show-all toggle is offered.
        return currentMenu != null && currentMenu.items.size() > 5;
    }

    private void showPanel(boolean show) {
        setPanelExpandedAt(show, -1, -1);
    }

    /**
     * Shows or hides the header on hover. In the mode where the header is unmanaged, showing moves
     * the stage up and grows it by 44 pixels so the web view stays put: y 300 with height 200
     * becomes y 256 with height 244, and hiding reverses it. Guide mode leaves the header alone.
     */
    private void setPanelExpandedAt(boolean show, double screenX, double screenY) {
        if (lrcGuide) {
            return;
        }
        if (O0o003130F57B.o0o003130F69C(show)) {
            titleLabel.o0o0031317D85(false);
        } else if (screenX >= 0 && screenY >= 0) {
            titleLabel.o0o0031317D85(O0o00313157A1.o0o0031314BF6(titleLabel, stage, windowPos, screenX, screenY));
        }

        if (show && O0o003130F57B.o0o003130F69C(canShowHeader())) {
            return;
        }

        // Nothing changes when the header is already in the wanted state, or when it is visible on
        // a collapsed capsule.
        if (contentBox.isVisible() == show || contentBox.isVisible() && isCapsuleCollapsed()) {
            return;
        }

        titleLabel.o0o003131776E(currentMenu != null &&
            O0o003130F57B.o0o003130F69C(O0o003131DE83.o0o003131DE78(currentMenu.name)) ? currentMenu.name : "");
        toggleButton.setImage(getToggleIcon());
        toggleButton.setTag(getToggleTextKey());

        int headerSize = HEADER_HEIGHT;
        if (O0o003131B794.o0o003131AC9D) {
            contentBox.setManaged(show);
            headerOffset = show ? headerSize : 0;
            headerSize = show ? headerSize : -headerSize;
            O0o00313157A1.o0o0031314964(stage, windowPos, windowPos[CONST_ZERO], windowPos[CONST_ONE] - headerSize);
            stage.setHeight(stage.getHeight() + headerSize);
        }
        closeButton.setVisible(O0o003130F57B.o0o003130F69C(isCapsuleCollapsed()));
        closeButton.setManaged(closeButton.isVisible());
        settingButton.setVisible(O0o003130F57B.o0o003130F69C(isCapsuleAllowed()));
        settingButton.setManaged(settingButton.isVisible());
        setNodeVisible(toggleButton, show && hasManyItems());
        setNodeVisible(closeBar, toggleButton.isVisible() || closeButton.isVisible());
        contentBox.setVisible(show);
        mouseHook.o0o003131C03A(windowPos, stage.getWidth(), stage.getHeight());
    }

    private boolean isCapsuleCollapsed() {
        // Capsule collapse applies only to masking and remove menus; on other types a saved
        // capsule flag is ignored.
        return currentBox.isCapsule && isCapsuleAllowed();
    }

    private boolean isCapsuleAllowed() {
        return panelType == 2 || panelType == 3;
    }

    private void refreshWindowLayout() {
        // Saves the box set for the O0o003131718B suffix, handed to O0o003130F57B.o0o003130F57C.
        O0o003130F57B.o0o003130F57C(() -> O0o0031318155.o0o003131814E(O0o003131718B.o0o0031316D3E, menuBoxA, false));
    }

    /**
     * Applies a value from the front end: builtins A and B go to the Classic native call on kind
     * 1, size builtins 400 and 2783 also store the size and resize, and kind-2 color grading is
     * spaced out. Example: a send 40 ms after the last one waits 60 ms, replacing any waiting send
     * for that id.
     */
    private void applyBuiltinValue(int builtinId, double value) {
        if (builtinId == 0) {
            return;
        }
        if (builtinId == getBuiltinB() || builtinId == getBuiltinA()) {
            if (getPanelKind() == CONST_ONE) {
                LRNativeLib.INSTANCE.lrcAdjustActual(value,
                    O0o003130F57B.o0o003130F59D(builtinId, getBuiltinA()) ? CONST_ONE : CONST_TWO);
            }
        } else if (builtinId == 400) {
            BuildIn builtIn = O0o0031319C52.o0o003131920F(401);
            ((O0o0031312E63) builtIn.object).o0o0031312B79((int) value);
            panelValues.put(panelId, (int) value);
            layoutStage(false);
        } else if (builtinId == 2783) {
            // The Lightroom native call gets the value plus 40.
            LrWNativeLib.INSTANCE.lrAdjust(0, 40 + (int) value);
            panelValues.put(panelId, (int) value);
            layoutStage(false);
        } else if (getColorGradingPanelType() == CONST_TWO) {
            long now = O0o003130F57B.o0o003130F57F();
            Long lastTime = lastSendTimes.get(builtinId);
            TimerTask oldTask = pendingSends.remove(builtinId);
            if (oldTask != null) {
                oldTask.cancel();
            }

            if (lastTime != null && (now - lastTime) < 100) {
                long delay = 100 - (now - lastTime);
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        pendingSends.remove(builtinId, this);
                        lastSendTimes.put(builtinId, O0o003130F57B.o0o003130F57F());
                        O0o003131906D.o0o0031318E93(builtinId, value);
                        // Luminance ids 2839, 2842, 2845 and 2848 are sent once; other grading ids
                        // also get a second send 30 ms later.
                        if (builtinId == 2839 || builtinId == 2842 || builtinId == 2845 || builtinId == 2848) {
                            return; // 这4个颜色分级参数直接发送，不需要30ms延迟
                        }
                        lastAdjustTime = O0o003130F57B.o0o003130F57F();
                        lrwTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                O0o003131906D.o0o0031318E93(builtinId, value);
                            }
                        }, 30);
                    }
                };
                pendingSends.put(builtinId, task);
                lrwTimer.schedule(task, delay);
            } else {
                lastSendTimes.put(builtinId, now);
                O0o003131906D.o0o0031318E93(builtinId, value);
                if (builtinId == 2839 || builtinId == 2842 || builtinId == 2845 || builtinId == 2848) {
                    return; // 这4个颜色分级参数直接发送，不需要30ms延迟
                }
                lastAdjustTime = O0o003130F57B.o0o003130F57F();
                lrwTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        O0o003131906D.o0o0031318E93(builtinId, value);
                    }
                }, 30);
            }
        } else {
            O0o003131906D.o0o0031318E93(builtinId, value);

        }
    }

    /**
     * Extended items reset through their stored key; native menus reset through O0o0031314D30, all
     * others through O0o003131906D.
     */
    private void sendBuiltinReset(int builtinId, String value) {
        String key = isExtended(builtinId) ? menuItemKeys.get(value) : "";
        if (useNativeMenu) {
            O0o0031314D30.o0o0031314782(true, key);
        } else {
            O0o003131906D.o0o0031318E1D(builtinId, key);
        }
    }

    /**
     * A panel is blocked when either of the first two checks passes or it is not the panel in
     * front; even then the two Lightroom panels are rechecked only against the matching process
     * name.
     */
    private boolean isPanelBlocked(int id) {
        boolean blocked = O0o0031315EA7.o0o0031315C5B()
            || O0o003130F57B.o0o003130F69C(O0o0031319C52.o0o003131968B())
            || CurrentAppPanel.pluginId() != id;
        if (O0o003130F57B.o0o003130F69C(blocked)) {
            String layout = ProcessNameUpgrader.normalizeName(O0o0031315EA7.o0o0031315B23());
            if (id == O0o00313128CD.o0o0031312672) {
                blocked = O0o003130F57B.o0o003130F69C(ProcessNameUpgrader.LIGHTROOM_CLASSIC_NAME.equals(layout));
            } else if (id == O0o00313128CD.o0o0031312680) {
                blocked = O0o003130F57B.o0o003130F69C(ProcessNameUpgrader.LIGHTROOM_NAME.equals(layout));
            }
        }
        return blocked;
    }

    private boolean isDustPanel(int panelId) {
        return "dust".equals(panelTypes.get(panelId));
    }

    private boolean isMaskingPanel(int panelId) {
        return "masking".equals(panelTypes.get(panelId));
    }

    private int getPanelKind() {
        // Kind 1 is the panel checked against LIGHTROOM_CLASSIC_NAME in isPanelBlocked, kind 2 the
        // one checked against LIGHTROOM_NAME, and any other panel is 0.
        return panelId == O0o00313128CD.o0o0031312672 ? 1 : panelId == O0o00313128CD.o0o0031312680 ? 2 : 0;
    }

    /**
     * Resets grading builtins for a view on kind 2: "3-way" covers shadow, midtone and highlight
     * plus 2699 and 2700, "all" adds the global three, and a single view covers its own three ids.
     */
    private void resetColorGrading(String view) {
        List<Integer> builtinIds = new ArrayList<>();
        if ("shadow".equals(view) || "3-way".equals(view) || "all".equals(view)) {
            Collections.addAll(builtinIds, 2837, 2838, 2839);
        }
        if ("midtone".equals(view) || "3-way".equals(view) || "all".equals(view)) {
            Collections.addAll(builtinIds, 2843, 2844, 2845);
        }
        if ("highlight".equals(view) || "3-way".equals(view) || "all".equals(view)) {
            Collections.addAll(builtinIds, 2840, 2841, 2842);
        }
        if ("global".equals(view) || "all".equals(view)) {
            Collections.addAll(builtinIds, 2846, 2847, 2848);
        }
        if ("3-way".equals(view) || "all".equals(view)) {
            Collections.addAll(builtinIds, 2699, 2700);
        }
        for (int builtinId : builtinIds) {
            O0o003131906D.o0o0031318EEC(-1, false, builtinId);
        }
    }

    private void selectPanel(int panelId) {
        // A new panel drops the tab mode, since it belonged to the previous panel's controls.
        if (this.panelId != panelId) {
            this.speedMode = -1;
            this.panelId = panelId;
        }
    }

    private int getOpacityBuiltinId() {
        // 401 for kind 1 and 2782 otherwise; both are the builtins that carry the remove panel
        // size.
        return O0o003130F57B.o0o003130F59D(getPanelKind(), CONST_ONE) ? 401 : 2782;
    }

    private int getMenuIdA() {
        return O0o0031316826.o0o003131666B(panelId);
    }

    private int getMenuIdB() {
        return O0o0031316826.o0o0031316685(panelId);
    }

    private int getBuiltinA() {
        return O0o0031316826.o0o00313166D7(panelId);
    }

    private int getBuiltinB() {
        return O0o0031316826.o0o00313166E2(panelId);
    }

    private void addBuiltinItems(List<TourMenuItem> items, int[] builtins) {
        for (int builtinId : builtins) {
            items.add(createBuiltinItem(builtinId));
        }
    }

    /**
     * Selects the item at a 0-based index as if the front end had chosen it, returning false for
     * an inactive panel, a bad index or an item without a builtin. Selecting builtin A or B also
     * highlights the close button with its tooltip and sends the value 0.
     */
    public boolean selectMenuItem(int index) {
        if (!active || currentMenu == null || currentMenu.items == null || currentMenu.items.isEmpty()) {
            return false;
        }
        if (index < 0 || index >= currentMenu.items.size()) {
            log.error("目标索引超出范围：" + index + "，菜单总数：" + currentMenu.items.size());
            return false;
        }
        try {
            TourMenuItem targetItem = currentMenu.items.get(index);
            if (targetItem == null || targetItem.builtinId <= 0) {
                log.error("目标项无效：index=" + index);
                return false;
            }
            if (targetItem.builtinId == getBuiltinA() || targetItem.builtinId == getBuiltinB()) {
                for (ImageButton button : buttons) {
                    button.setState(ImageButton.ButtonState.NORMAL);
                }
                if (closeButton != null) {
                    closeButton.setState(ImageButton.ButtonState.ACTIVE);
                    hoveredButton = closeButton;
                    Rectangle r = O0o00313157A1.o0o0031314B85(closeButton, stage, windowPos);
                    WebPanelTooltips.showCentred(O0o003131A6D3.o0o003131A6D2(closeButton.getTag()),
                        r.x + r.width / 2, r.y - 2, 40);
                }
            }
            Map<String, Object> map = new HashMap<>();
            map.put("builtinId", O0o003130F57B.o0o003130F583(targetItem.builtinId));
            map.put("posX", 0);
            map.put("posY", 0);
            this.sync("ActiveBuiltinId", map);
            activeBuiltinId = targetItem.builtinId;
            tooltipX = 0;
            tooltipY = 0;
            if (targetItem.builtinId == getBuiltinA() || targetItem.builtinId == getBuiltinB()) {
                sendBuiltinValue(targetItem.builtinId, "0");
            }
            log.info("成功设置选中第" + (index + 1) + "项，ID：" + targetItem.builtinId);
            return true;
        } catch (Exception e) {
            log.error("设置选中项失败：", e);
            return false;
        }
    }

    /**
     * Returns the 0-based index of the first item with the active builtin, or -1 when inactive,
     * empty or not found.
     */
    public int getSelectedIndex() {
        if (!active || currentMenu == null || currentMenu.items == null || currentMenu.items.isEmpty()) {
            return -1;
        }
        TourMenuItem selectedItem = getSelectedItem();
        if (selectedItem == null || selectedItem.builtinId <= 0) {
            return -1;
        }
        for (int i = 0; i < currentMenu.items.size(); i++) {
            TourMenuItem item = currentMenu.items.get(i);
            if (item.builtinId == selectedItem.builtinId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Saves the monitor-relative spot for the current monitor count and stores the stage's right
     * edge and top in the box, matching the way layoutStage reads them back.
     */
    public void saveWindowPosition() {
        Rectangle windowRect = new Rectangle(windowPos[CONST_ZERO], windowPos[CONST_ONE],
            (int) stage.getWidth(), (int) stage.getHeight());
        MonitorLocation location = O0o00313179CD.o0o0031317994(windowRect, true);
        O0o00313179CD.o0o00313179CC(location, currentBox.locations);
        currentBox.locations.put(location.monitorCount, location);
        currentBox.x = (int) (windowPos[CONST_ZERO] + stage.getWidth());
        currentBox.y = windowPos[CONST_ONE];
        refreshWindowLayout();
    }

    // 面板窗口隐藏动画结束后的清理
    private void onStageHidden(boolean forceClose) {
        // A menu set while the stage was hiding means the panel is in use again, so no cleanup is
        // done.
        if (currentMenu != null) {
            return;
        }
        stage.setWidth(0.1);
        stage.setHeight(0.1);
        WebPanelTooltips.hideAll();
        if (getPanelKind() == CONST_TWO) {
            O0o0031314E9D.o0o0031314E9C(directions);
        } else {
            AimingSightManager.getInstance().hide();
        }
        // An Exit message goes to the front end only when the close was not forced, such as when
        // it came from a timeout or a panel switch.
        if (!forceClose) {
            Map<String, Object> msg = new HashMap<>();
            msg.put("source", "custom");
            msg.put("key", "Exit");
            this.operate(msg);
        }
        speedMode = -1;
        cancelPendingRefresh();
        O0o003131D9B1.o0o003131D95A().o0o003131D98B();
        O0o003131CA6D.o0o003131CA62(mouseHook);
        O0o0031316241.o0o0031315D25();
        O0o003131906D.o0o003131905E(panelId);
        // Hiding a kind-2 masking panel in front starts listening for keys so B, R and the shift
        // keys can bring it back.
        if (!keyListenerAdded
            && ProcessNameUpgrader.LIGHTROOM_NAME.equals(ProcessNameUpgrader.normalizeName(O0o0031315EA7.o0o0031315B23()))
            && isMaskingPanel(panelId)) {
            keyListenerAdded = true;
            KeySignalListeners.addListener(keyHandler);
        }
        if (useNativeMenu) {
            useNativeMenu = false;
            O0o0031314D30.o0o0031314767(false);
        }
    }

    /**
     * Holder is loaded only on first access, which gives the lazy, once-only creation relied on by
     * getInstance.
     */
    private static class Holder {
        private static final LrwMenuPanel INSTANCE = new LrwMenuPanel();
    }
}
