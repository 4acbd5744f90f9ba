/*
 * Builds a popup panel where the user picks which key serves each of three roles kept in a
 * ColorPickPreference: slider, switch and scroll. It also sets vibrance, speed and reverse levels
 * for the slider and scroll roles, and reflects them in LED colours through applyLeds. The base
 * class calls o0o003131E222 for the content and o0o003131E21D for the header. After that,
 * selectKey sets selectedIndex, which collectKeyRects and isKeyAssignable read to draw the key
 * picture on the canvas. Canvas presses and key names from themeListener reach the preference
 * through setKeyAssignment and applyKeyToButton. The static liveMode, liveModePending, animateOn
 * and activePopup are shared by all panels, and o0o003131E223 clears the live flags and per-panel
 * selection state.
 */
package sytaVia;

import com.tourbox.model.csp.ColorPickPreference;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o0o003130F57A.O0o003130F57B;

import o0o003131E289.O0o0031313C5B;
import o0o003131E289.O0o003131DB88;

import o0o003131E291.O0o003131A307;

import o0o003131E297.EmptyMarker;

import o0o003131E2B9.O0o003131A6D3;
import o0o003131E2B9.O0o003131ACEB;
import o0o003131E2B9.O0o003131DB0A;

import vallaLio.O0o003131D6B5;
import vallaLio.O0o003131DC35;

import evveFen.KeySignalListeners;
import evveFen.O0o00313155FE;
import evveFen.O0o0031318A76;
import evveFen.O0o00313190E9;
import evveFen.O0o0031319C52;
import evveFen.O0o003131AB46;
import evveFen.O0o003131CA6D;
import evveFen.O0o003131CAB3;
import evveFen.O0o003131CADD;
import evveFen.O0o003131CDC0;

import o0o003131E2C5.O0o0031314BA0;
import o0o003131E2C5.O0o0031314C08;
import o0o003131E2C5.O0o0031316458;
import o0o003131E2C5.O0o00313167C0;

import o0o003131E2D0.O0o0031316241;
import o0o003131E2D0.O0o003131DDC2;
import o0o003131E2D0.O0o003131DE83;
import o0o003131E2D0.O0o003131DF9C;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;

public class ColorPickPopup extends O0o003131DC35 {

    /**
     * Text ids for the three role buttons, in the order slider, switch, scroll that keyNameAt and
     * applyKeyToButton use for indices 0, 1 and 2. The tutorial clips in updateTutorial follow the
     * same order, so hoverIndex picks both the caption and the clip.
     */
    public static final String[] KEY_IDS = { "id4460", "id4461", "id4988" };

    private static final Color BORDER_COLOR = O0o003131CAB3.o0o003131CA7A;

    /**
     * Shell style used when a parent shell is given; the constructor and the tutorial dialog use
     * 8405004 otherwise.
     */
    private static final int PANEL_STYLE = 8388616;

    /**
     * Space kept between the panel and the tutorial dialog in positionTutorial.
     */
    private static final int GAP = O0o003131ACEB.o0o003131AA10(8);

    /**
     * Static, so it is shared by all panels. o0o003131E223 resets it to false.
     */
    public static boolean liveMode = false;

    /**
     * Together with liveMode, this makes o0o003131E208 return a centred location instead of null;
     * it is cleared with liveMode in o0o003131E223.
     */
    public static boolean liveModePending = false;

    /**
     * Settings are read and written in place: key slots, vibrance, speed, reverse and the animate
     * flag all go straight into this object.
     */
    private final ColorPickPreference preference;

    /**
     * Panel width, passed through O0o003131ACEB.o0o003131AA10 like every pixel size here. The drag
     * limit and the tutorial placement use this value rather than the live shell width.
     */
    private final int panelWidth = O0o003131ACEB.o0o003131AA10(800);

    private final int panelHeight = O0o003131ACEB.o0o003131AA10(520);

    private final int topOffset = O0o003131ACEB.o0o003131AA10(40);

    /**
     * Key code that the switch role may not take (see isKeyAssignable for index 1).
     */
    private final int keyIndex;

    private final int buttonSize = O0o003131ACEB.o0o003131AA10(60);

    /**
     * Left margin given to contentArea when startAnimation runs, replacing contentMarginLeft so
     * the content column moves left as the fade starts.
     */
    private final int slideMargin = O0o003131ACEB.o0o003131AA10(60);

    private final int contentMarginLeft = O0o003131ACEB.o0o003131AA10(271);

    /**
     * Shared bubble that showTip configures for vibrate, speed and reverse choices; updateHover
     * offers it the pointer before anything else.
     */
    private final O0o00313192DC hintBubble = O0o00313192DC.o0o0031318EBD();

    /**
     * Last cursor seen by startMouseTracking; starting at (-1, -1) makes the first poll count as a
     * move.
     */
    private final Point lastCursor = new Point(-1, -1);

    /**
     * Role buttons filled by buildKeyButtons and indexed like KEY_IDS. updateHover and
     * applyKeyToButton read the slots directly, so they need the buttons built.
     */
    private final O0o003131D6B5[] keyButtons = new O0o003131D6B5[3];

    private final String titleText = O0o003131A6D3.o0o003131A6D2("id4502");

    /**
     * Decides whether tutorial previews play. It is copied from preference.isAnimate in
     * o0o003131E200 and flipped by the animate toggle; being static, the last panel to do either
     * sets it for all panels.
     */
    private static boolean animateOn = false;

    /**
     * Controls whether the vibrate icon gets an image and a click handler in buildModeRow, and
     * whether onVibrateChosen acts at all.
     */
    boolean extendedMode = O0o00313155FE.o0o0031315582;

    /**
     * The last shown panel. It is set in o0o003131E200() and read by the static helpers.
     */
    private static ColorPickPopup activePopup = null;

    /**
     * Created on first use by updateTutorial, closed in o0o003131E223 and brought forward on drags
     * and reactivate.
     */
    private PreviewGalleryDialog tutorialPopup;

    private Composite contentArea;

    private O0o003131D6B5 closeButton;

    /**
     * When set, closing, showing and o0o003131E202 also run hideOwnerHelp.
     */
    private boolean autoHideFlag;

    /**
     * Set by setOwner; hideOwnerHelp passes it on when it is an O0o00313167C0.
     */
    private Shell ownerShell;

    private boolean mouseDown = false;

    /**
     * Monitor under the pointer at the previous drag step; when pinned, the comparison with it
     * decides whether the shell is restacked.
     */
    private Monitor lastMonitor;

    /**
     * Key name under the pointer on the canvas, set by updateCanvasHover, read by isHoverKey and
     * cleared in o0o003131E223.
     */
    private String hoverKey;

    /**
     * Role being edited: 0 slider, 1 switch, 2 scroll, -1 none. It decides which keys are
     * assignable and which preference fields the mode row edits.
     */
    private int selectedIndex = -1;

    /**
     * Role button under the pointer, or -1; updateTutorial uses it to choose the preview clip and
     * caption.
     */
    private int hoverIndex = -1;

    private Canvas canvas;

    /**
     * Key images and their places, rebuilt by refreshKeys. It stays null until the first refresh,
     * and the paint listener skips keys while it is null.
     */
    private List<O0o003131DB88> keyRects;

    /**
     * Only MouseDown is acted on, which is also the only event buildCanvas registers this listener
     * for.
     */
    private final O0o0031314BA0 canvasListener = event -> {
        if (event.type == SWT.MouseDown) {
            onCanvasPress(new Point(event.x, event.y));
        }
    };

    private O0o003131D6B5 modeRow;

    private O0o003131D6B5 animateRow;

    /**
     * Pointer callback registered in o0o003131E21F when liveMode is set; it forwards display
     * coordinates to updateHover.
     */
    private final O0o003131CA6D.O0o003131CA6E mouseTracker = new O0o003131CA6D.O0o003131CA6E() {
        public boolean isGhost() {
            return false;
        }

        public void mouseMonitor(int x, int y) {
            updateHover(x, y);
        }
    };

    /**
     * Help window built by showHelp and reused until disposed; o0o003131E223 closes and disposes
     * it.
     */
    private O0o00313167C0 helpShell;

    /**
     * Attached by o0o003131E21D to the header control for press, release and move. A press records
     * where it landed, a move drags the shell, and a release over area 1 of the control at the
     * press point opens the help window.
     */
    protected Listener dragListener = new O0o0031314BA0() {

        // Press position in the event's coordinates. It is subtracted from each mapped move so the
        // shell keeps the same offset from the pointer.
        private final Point downPoint = new Point(0, 0);

        @Override
        public void handleEvent(Event event) {
            switch (event.type) {
            case SWT.MouseDown:
                if (ColorPickPopup.this.isPinned()) {
                    O0o003131DDC2.o0o003131DDB7(ColorPickPopup.this.o0o0031319058);
                }
                this.downPoint.x = event.x;
                this.downPoint.y = event.y;
                mouseDown = true;
                break;
            case SWT.MouseUp:
                if (ColorPickPopup.this.isPinned() && ColorPickPopup.this.o0o003131E20A()) {
                    O0o003131DDC2.o0o003131DDB6(ColorPickPopup.this.o0o0031319058);
                }
                mouseDown = false;
                // Press and release coordinates are compared through O0o003130F57B.o0o003130F59D,
                // and only an O0o003131D6B5 widget can open help.
                if (O0o003130F57B.o0o003130F59D(downPoint.x, event.x) && O0o003130F57B.o0o003130F59D(downPoint.y, event.y)
                        && event.widget instanceof O0o003131D6B5) {
                    O0o003131D6B5 clicked = (O0o003131D6B5) event.widget;
                    Rectangle helpArea = clicked.o0o003131C4AF(1);
                    if (helpArea.contains(downPoint)) {
                        showHelp();
                    }
                }
                break;
            case SWT.MouseMove:
                if (O0o003130F57B.o0o003130F69C(mouseDown)) {
                    return;
                }
                Monitor monitor = O0o003131ACEB.o0o0031319FE6();
                if (monitor == null) {
                    return;
                }
                // When pinned, comparing this monitor with lastMonitor decides whether the shell
                // is restacked through O0o003131ACEB.o0o003131A9E8 and the tutorial brought
                // forward.
                if (ColorPickPopup.this.isPinned() && ColorPickPopup.this.lastMonitor != null) {
                    if (O0o003130F57B.o0o003130F69C(monitor.equals(ColorPickPopup.this.lastMonitor))) {
                        O0o003131ACEB.o0o003131A9E8(ColorPickPopup.this.o0o0031319058);
                        if (tutorialPopup != null) {
                            ColorPickPopup.this.tutorialPopup.bringForward();
                        }
                    }
                }
                ColorPickPopup.this.lastMonitor = monitor;
                Rectangle area = monitor.getClientArea();
                // Example: with downPoint.x 30 and the point mapped from the shell to the display
                // at x 500, the new shell x is 470.
                Point mapped = O0o0031319C52.o0o003131916D.o0o003131B470()
                        .map(ColorPickPopup.this.o0o0031319058, null, event.x, event.y);
                int newX = mapped.x - downPoint.x;
                // The drag step is dropped when o0o003130F59C reports newX against the client
                // area's left edge minus panelWidth.
                if (O0o003130F57B.o0o003130F59C(newX, area.x - ColorPickPopup.this.panelWidth)) {
                    return;
                }
                // The vertical position is combined with the client area top through o0o003130F5C8
                // before the shell moves.
                int newY = O0o003130F57B.o0o003130F5C8(mapped.y - downPoint.y, area.y);
                ColorPickPopup.this.o0o0031319058.setLocation(newX, newY);
                // The tutorial dialog follows the panel on every drag step that moves it.
                ColorPickPopup.this.positionTutorial();
                break;
            }
        }
    };

    /**
     * Last key name and time handled by onKeyChanged, used to drop fast repeats of the same key.
     */
    private String lastKeyName;

    private long lastKeyTime;

    /**
     * Runs onKeyChanged through the display's asyncExec, so widget work happens on the UI thread.
     * liveMode is tested when the runnable runs, not when the key event is posted.
     */
    private final O0o003131CADD.O0o003131CADF themeListener = keyName -> O0o0031319C52.o0o003131916D.o0o003131B470()
            .asyncExec(() -> {
                if (O0o003130F57B.o0o003130F69C(ColorPickPopup.liveMode)) {
                    ColorPickPopup.this.onKeyChanged(keyName);
                }
            });

    /**
     * Only one panel is meant to be up at a time: a showing activePopup gets o0o003131E202 before
     * this one is set up. The style is 8405004 without a parent and PANEL_STYLE with one. The
     * parent is kept in o0o0031319057 for hideOwnerHelp.
     */
    public ColorPickPopup(Shell parent, ColorPickPreference pref, int idx) {
        super(parent, parent == null ? 8405004 : ColorPickPopup.PANEL_STYLE);
        if (ColorPickPopup.isActiveShowing()) {
            activePopup.o0o003131E202();
        }
        keyIndex = idx;
        o0o0031319057 = parent;
        preference = pref;
        o0o003131E20E(topOffset, O0o003131ACEB.o0o003131AA10(16), false);
        o0o003131E207(panelWidth);
        o0o003131E204(panelHeight);
    }

    /**
     * Returns this for chaining. Enabling it also makes the close button, o0o003131E21F,
     * o0o003131E223 and o0o003131E202 call hideOwnerHelp.
     */
    public ColorPickPopup setAutoHide(boolean autoHide) {
        autoHideFlag = autoHide;
        setClickHide(autoHide);
        if (autoHide) {
            refreshLayout();
        }
        return this;
    }

    /**
     * Setting an owner also turns auto hide on, so hideOwnerHelp will reach the owner shell.
     */
    public ColorPickPopup setOwner(Shell owner) {
        ownerShell = owner;
        setAutoHide(true);
        return this;
    }

    /**
     * Reads the static liveMode, which is why o0o003131E223 calls it before clearing that flag.
     * One branch calls O0o0031316241.o0o0031315D25; the other reapplies the LED colours of the
     * last shown panel, if any.
     */
    private static void restoreLeds() {
        if (O0o003130F57B.o0o003130F69C(liveMode)) {
            O0o0031316241.o0o0031315D25();
        }
        else if (activePopup != null) {
            activePopup.applyLeds();
        }
    }

    /**
     * Hover dispatch in display coordinates. The hint bubble is tried first; if it takes the
     * point, every row and role button leaves hover and the canvas is skipped. Otherwise each row,
     * role button and the canvas is tested in turn. hoverIndex ends as the button under the point
     * or -1, and updateTutorial runs last so it sees that value.
     */
    public void updateHover(int x, int y) {
        boolean handled = false;
        if (hintBubble != null && hintBubble.o0o003131924A()) {
            if (hintBubble.o0o00313192C5(x, y)) {
                hintBubble.o0o00313192DB(x, y);
                handled = true;
            }
        }
        // Some of these can still be null before buildBottomRow and buildCanvas have run, hence
        // the null check per row.
        O0o003131D6B5[] rows = new O0o003131D6B5[] { animateRow, closeButton, modeRow };
        for (O0o003131D6B5 row : rows) {
            if (row != null && O0o003130F57B.o0o003130F69C(row.isDisposed())) {
                if (O0o003130F57B.o0o003130F69C(handled) && O0o003131ACEB.o0o003131AB42(row, x, y)) {
                    Rectangle bounds = o0o0031319F5F().getBounds();
                    // The point is first made relative to the bounds of o0o0031319F5F(), then
                    // mapped from the shell into the row's own coordinates.
                    Point mapped = Display.getDefault().map(o0o0031319058, row, (int) (x - bounds.x), (int) (y - bounds.y));
                    row.o0o003131D6B4(mapped.x, mapped.y);
                }
                else {
                    row.o0o003131D59B();
                }
            }
        }
        // Reset before the loop so the index stays -1 unless a button is under the point.
        hoverIndex = -1;
        for (int k = 0; k < keyButtons.length; k++) {
            if (handled) {
                keyButtons[k].o0o003131D59B();
            }
            else {
                if (O0o003131ACEB.o0o003131AB42(keyButtons[k], x, y)) {
                    keyButtons[k].o0o003131D52A();
                    if (hoverIndex != k) {
                        hoverIndex = k;
                    }
                }
                else {
                    keyButtons[k].o0o003131D59B();
                }
            }
        }
        if (O0o003130F57B.o0o003130F69C(handled) && O0o003131ACEB.o0o003131AB42(canvas, x, y)) {
            Point canvasPoint = Display.getDefault().map(null, canvas, x, y);
            updateCanvasHover(canvasPoint);
        }
        updateTutorial();
    }

    /**
     * In live mode the pointer tracker's area follows the current shell bounds.
     */
    @Override
    protected void o0o003131E224() {
        if (liveMode) {
            mouseTracker.o0o003131C1E3(o0o0031319058.getBounds());
        }
    }

    /**
     * Builds the content as a two-column grid: role buttons in the first column, canvas and mode
     * row in the second. Depending on the liveMode test, themeListener is registered here and
     * removed when root is disposed, so it does not outlive the widgets it touches.
     */
    @Override
    protected void o0o003131E222(Composite root) {
        contentArea = root;
        GridLayout layout = O0o003131DB0A.o0o003131DAF1(2, false);
        layout.marginLeft = contentMarginLeft;
        root.setLayout(layout);
        if (O0o003130F57B.o0o003130F69C(liveMode)) {
            O0o003131CADD.o0o003131CAD0(themeListener);
            root.addDisposeListener(event -> O0o003131CADD.o0o003131CADA(themeListener));
        }
        buildKeyButtons();
        buildBottomRow();
    }

    /**
     * Fills column one with a spacer, the three role buttons and another spacer; both spacers grab
     * spare height, so the buttons sit in the vertical middle. It then builds the canvas column,
     * so canvas exists when this returns.
     */
    private void buildKeyButtons() {
        Composite column = new Composite(contentArea, SWT.NONE);
        GridLayout columnLayout = O0o003131DB0A.o0o003131DAEC();
        columnLayout.marginHeight = O0o003131ACEB.o0o003131AA10(24);
        columnLayout.verticalSpacing = O0o003131ACEB.o0o003131AA10(12);
        column.setLayout(columnLayout);
        GridData columnData = new GridData(GridData.FILL_VERTICAL);
        columnData.widthHint = O0o003131ACEB.o0o003131AA10(258);
        column.setLayoutData(columnData);
        addSpacer(column);
        for (int k = 0; k < KEY_IDS.length; k++) {
            O0o003131D6B5 button = createKeyButton(column, k);
            keyButtons[k] = button;
        }
        addSpacer(column);
        buildCanvas();
        O0o003131ACEB.o0o0031318EF9(canvas, O0o003131CAB3.o0o003131CA98, BORDER_COLOR);
    }

    /**
     * Empty label that takes spare space in both directions inside its grid.
     */
    private void addSpacer(Composite parent) {
        Label spacer = new Label(parent, SWT.NONE);
        GridData spacerData = new GridData(SWT.FILL, SWT.FILL, true, true);
        spacer.setLayoutData(spacerData);
    }

    /**
     * Creates the double-buffered canvas in column two and seeds its "width" and "height" data
     * with 0, so the first paint with a real width computes the scale. The paint and dispose
     * handlers own the cached images stored under "dbufferBg" and "dbufferBall". The mode row goes
     * under the canvas in the same wrapper.
     */
    private void buildCanvas() {
        Composite wrapper = new Composite(contentArea, SWT.NONE);
        GridLayout wrapperLayout = O0o003131DB0A.o0o003131DAEC();
        wrapperLayout.marginTop = O0o003131ACEB.o0o003131AA10(48);
        wrapperLayout.marginBottom = O0o003131ACEB.o0o003131AA10(41);
        wrapperLayout.marginLeft = O0o003131ACEB.o0o003131AA10(64);
        wrapperLayout.marginRight = O0o003131ACEB.o0o003131AA10(28);
        wrapper.setLayout(wrapperLayout);
        wrapper.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        canvas = new Canvas(wrapper, SWT.DOUBLE_BUFFERED);
        canvas.setLayout(O0o003131DB0A.o0o003131DAEC());
        canvas.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        canvas.setData("width", Integer.valueOf(0));
        canvas.setData("height", Integer.valueOf(0));
        canvas.addListener(SWT.MouseDown, canvasListener);
        canvas.addPaintListener((O0o0031314C08) paintEvent -> {
            if (canvas != null && !canvas.isDisposed()) {
                Rectangle canvasArea = canvas.getClientArea();
                int lastWidth = (int) canvas.getData("width");
                int newWidth = canvasArea.width;
                int newHeight = (int) canvas.getData("height");
                // Rescale the keyboard layout whenever the canvas width changes
                if (lastWidth != newWidth) {
                    // Example: a reference point of (800, 400) and a canvas 400 wide give a scale
                    // of 0.5 and a height of 200. The scale is also stored in
                    // O0o0031313C5B.o0o0031312B45.
                    float scale = newWidth * 1.0f / O0o0031313C5B.o0o0031312B44.x;
                    newHeight = (int) (O0o0031313C5B.o0o0031312B44.y * 1.0f * scale);
                    O0o0031313C5B.o0o0031312B45 = scale;
                    canvas.setData("width", Integer.valueOf(newWidth));
                    canvas.setData("height", Integer.valueOf(newHeight));
                }
                // The size data above is updated even when this returns; the test of selectedIndex
                // against 0 decides whether anything is drawn.
                if (O0o003130F57B.o0o003130F59A(selectedIndex, 0)) {
                    return;
                }
                O0o003131ACEB.o0o003131ACA8(paintEvent.gc, canvasArea, O0o0031319C52.o0o00313191F5);
                Image background = (Image) canvas.getData("dbufferBg");
                // The background is loaded once and cached under "dbufferBg", and the dispose
                // listener releases it.
                if (background == null || background.isDisposed()) {
                    String backgroundKey = "compositekey/" + O0o0031313C5B.o0o0031312F35() + "tourbox_bg.png";
                    background = O0o003131ACEB.o0o003131A587(null, EmptyMarker.class, backgroundKey);
                }
                O0o0031319C52.o0o003131967E(paintEvent.gc);
                // startAnimation raises "alpha" from 0 during the fade; without that data the
                // picture is drawn at 255.
                Object alphaData = paintEvent.widget.getData("alpha");
                int alpha;
                if (alphaData != null) {
                    alpha = (int) alphaData;
                }
                else {
                    alpha = 255;
                }
                paintEvent.gc.setAlpha(alpha);
                // The background is stretched from its own size to the scaled canvas size computed
                // above.
                if (background != null) {
                    canvas.setData("dbufferBg", background);
                    Rectangle backgroundBounds = background.getBounds();
                    paintEvent.gc.drawImage(background, 0, 0, backgroundBounds.width, backgroundBounds.height, 0, 0,
                            newWidth, newHeight);
                }
                drawBall(paintEvent.gc);
                // Keys are drawn only after startAnimation has set "drawKeys" and refreshKeys has
                // built keyRects.
                Object drawKeysData = paintEvent.widget.getData("drawKeys");
                boolean drawKeys = false;
                if (drawKeysData != null && (boolean) drawKeysData) {
                    drawKeys = true;
                }
                if (!drawKeys || keyRects == null) {
                    return;
                }
                for (O0o003131DB88 keyRect : keyRects) {
                    // Each key image is loaded and disposed on every paint instead of cached, so
                    // the drawn image always matches the state letter in the latest keyRects.
                    Image keyImage = O0o003131ACEB.o0o003131A587(null, EmptyMarker.class, keyRect.o0o003131DB86);
                    O0o003131ACEB.o0o003131A0CF(paintEvent.gc, keyImage, keyRect.o0o003131DB87, 1.0f);
                    if (keyImage != null) {
                        keyImage.dispose();
                    }
                }
            }
        });
        // Releases the two images cached in canvas data when the canvas is disposed.
        canvas.addDisposeListener(event -> {
            Image cached = (Image) canvas.getData("dbufferBg");
            if (cached != null) {
                if (O0o003130F57B.o0o003130F69C(cached.isDisposed())) {
                    cached.dispose();
                }
            }
            Image cachedBall = (Image) canvas.getData("dbufferBall");
            if (cachedBall != null) {
                if (O0o003130F57B.o0o003130F69C(cachedBall.isDisposed())) {
                    cachedBall.dispose();
                }
            }
        });
        buildModeRow(wrapper);
    }

    /**
     * The ball image is loaded only while O0o00313155FE.o0o0031315585 is set, then cached under
     * "dbufferBall". A cached image is drawn into the layout rectangle for "BALL" either way.
     */
    private void drawBall(GC gc) {
        Image ballImage = (Image) canvas.getData("dbufferBall");
        if (O0o00313155FE.o0o0031315585 && (ballImage == null || ballImage.isDisposed())) {
            String ballKey = "compositekey/" + O0o0031313C5B.o0o0031312F35() + "ball_u.png";
            ballImage = O0o003131ACEB.o0o003131A587(null, EmptyMarker.class, ballKey);
            canvas.setData("dbufferBall", ballImage);
        }
        if (ballImage != null) {
            Rectangle ballBounds = O0o0031313C5B.o0o0031312F6B("BALL");
            O0o003131ACEB.o0o003131A0CF(gc, ballImage, ballBounds, 1.0f);
        }
    }

    /**
     * Rebuilds keyRects from the current selectedIndex and hoverKey, then repaints the canvas
     * depending on its disposal test.
     */
    private void refreshKeys() {
        keyRects = collectKeyRects();
        if (canvas != null && O0o003130F57B.o0o003130F69C(canvas.isDisposed())) {
            canvas.redraw();
        }
    }

    /**
     * Walks every key name from O0o0031313C5B.o0o0031312E71, skipping "BALL", and gives each a
     * state letter in priority order. "c" marks the key matching the selected role's key, "h" the
     * assignable key under the pointer, and "u" or "e" follows isKeyAssignable. The letter becomes
     * the image suffix in keyImagePath; names without a layout rectangle are left out.
     */
    private List<O0o003131DB88> collectKeyRects() {
        List<O0o003131DB88> rects = new ArrayList<>();
        for (String name : O0o0031313C5B.o0o0031312E71()) {
            if (O0o003130F57B.o0o003130F58A("BALL", name)) {
                continue;
            }
            // With no role selected, keyNameAt(-1) returns null here.
            String selected = keyNameAt(selectedIndex);
            String state;
            if (O0o003130F57B
                    .o0o003130F69C(O0o003131DE83.o0o003131DE78(selected)) && O0o003130F57B.o0o003130F58A(selected, name)) {
                state = "c";
            }
            else if (isHoverKey(name)) {
                state = "h";
            }
            else if (O0o003130F57B.o0o003130F69C(isKeyAssignable(name))) {
                state = "u";
            }
            else {
                state = "e";
            }
            // The rectangle and the file are looked up by the image name from o0o003131317B, not
            // by the key name itself.
            String imageName = O0o0031313C5B.o0o003131317B(name);
            Rectangle rect = O0o0031313C5B.o0o0031312F6B(imageName);
            if (rect != null) {
                rects.add(new O0o003131DB88(name, keyImagePath(imageName, state), rect));
            }
        }
        return rects;
    }

    /**
     * Only the key under the pointer qualifies, and only when isKeyAssignable accepts it for the
     * selected role.
     */
    private boolean isHoverKey(String name) {
        if (O0o003130F57B.o0o003130F69C(O0o003131DE83.o0o003131DE78(name))
                && O0o003130F57B.o0o003130F58A(name, hoverKey)) {
            if (isKeyAssignable(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null and "ball" are never assignable, and with no role selected nothing is. For slider (0)
     * and scroll (2), a key is refused by the o0o00313139B2 and o0o003131809C tests, or when the
     * other of these two roles holds it; a NOSET partner blocks nothing. For switch (1) the key
     * must pass o0o00313139B2 and its code must differ from keyIndex. Example: with the slider on
     * "A" and scroll selected, "A" is refused.
     */
    private boolean isKeyAssignable(String name) {
        int code = O0o0031313C5B.o0o00313139EC(name);
        if (name != null && !O0o003130F57B.o0o003130F58A("ball", name)) {
            if (selectedIndex == 0 || selectedIndex == 2) {
                if (O0o003130F57B.o0o003130F69C(O0o0031313C5B.o0o00313139B2(name))
                        || O0o0031318A76.o0o003131809C(code)) {
                    return false;
                }
                else {
                    int otherIndex;
                    if (selectedIndex == 0) {
                        otherIndex = 2;
                    }
                    else {
                        otherIndex = 0;
                    }
                    String otherName = keyNameAt(otherIndex);
                    if (otherName != null && !isNoSet(otherName)) {
                        if (O0o003130F57B.o0o003130F58A(otherName, name)) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            else if (selectedIndex == 1) {
                if (O0o003130F57B.o0o003130F69C(O0o0031313C5B.o0o00313139B2(name)) && code != keyIndex) {
                    return true;
                }
                else {
                    return false;
                }
            }
            else {
                return false;
            }
        }
        return false;
    }

    /**
     * Builds "compositekey/" + the layout prefix + a normalised name + "_" + state + ".png". The
     * name is lower-cased and "c1" and "c2" become "c" before o0o003130F593 handles spaces, so
     * both share one image set. "knob" and "wheel" switch to their "_004" images under their
     * layout flags. Example: "Knob" in state "h" ends in knob_h.png or knob_004_h.png.
     */
    private String keyImagePath(String imageName, String state) {
        imageName = O0o003130F57B.o0o003130F593(imageName.toLowerCase().replace("c1", "c").replace("c2", "c"), " ",
                "_");
        if ("knob".equals(imageName) && O0o003130F57B.o0o003130F69C(O0o0031313C5B.o0o0031312B46)
                || "wheel".equals(imageName) && !O0o0031313C5B.o0o0031312B47) {
            imageName = imageName + "_004";
        }
        return "compositekey/" + O0o0031313C5B.o0o0031312F35() + imageName + "_" + state + ".png";
    }

    /**
     * Builds one role button from two parts. The first is the KEY_IDS label, wrapped by
     * MenuHelper.wrapText at 110 scaled pixels, with the wrapped height stored. The second is a
     * key icon from MenuHelper.keyPath, grey for NOSET and colourful otherwise. A key that fails
     * the o0o0031312D25 test is shown as NOSET. Mouse up calls selectKey with this button's
     * captured index.
     */
    private O0o003131D6B5 createKeyButton(Composite parent, int index) {
        O0o003131D6B5.O0o003131D6B7 style = new O0o003131D6B5.O0o003131D6B7();
        style.o0o003131B636 = BORDER_COLOR;
        style.o0o003131B637 = O0o003131CAB3.o0o003131CA93;
        style.o0o003131B638 = O0o003131CAB3.o0o003131CA80;
        style.o0o003131B639 = style.o0o003131B63D = O0o003131CAB3.o0o003131CA7C;
        style.o0o003131B63E = O0o003131CAB3.o0o003131CA8B;
        style.o0o003131B64E = buttonSize;
        style.o0o003131B630 = O0o003131ACEB.o0o003131AA10(48);
        style.o0o003131B655 = false;
        O0o003131D6B5.O0o003131D6B8 icon = new O0o003131D6B5.O0o003131D6B8();
        icon.o0o003131B664 = O0o003131A6D3.o0o003131A6D2(KEY_IDS[index]);
        icon.o0o003131B683 = false;
        icon.o0o003131B66D = O0o003131ACEB.o0o003131AA10(110);
        MenuHelper.WrappedText scaled = MenuHelper.wrapText(icon.o0o003131B664, icon.o0o003131B66D,
                O0o003131ACEB.o0o003131AA10(13));
        icon.o0o003131B664 = scaled.text;
        icon.o0o003131B66E = scaled.height;
        icon.o0o003131B670 = false;
        style.o0o003131B658.add(icon);
        icon = new O0o003131D6B5.O0o003131D6B8();
        String keyName = keyNameAt(index);
        if (keyName == null || O0o003130F57B.o0o003130F69C(O0o0031313C5B.o0o0031312D25(keyName))) {
            keyName = "NOSET";
        }
        icon.o0o003131B659 = O0o003131ACEB.o0o003131AA10(20);
        icon.o0o003131B65D = MenuHelper.keyPath(O0o0031313C5B.o0o00313130F5(keyName),
                "NOSET".equals(keyName) ? "gray" : "colorful");
        icon.o0o003131B65B = icon.o0o003131B65A = O0o003131ACEB.o0o003131AA10(24);
        style.o0o003131B658.add(icon);
        O0o003131D6B5 button = new O0o003131D6B5(parent, style, SWT.NONE);
        GridData buttonData = new GridData(GridData.FILL_HORIZONTAL);
        buttonData.heightHint = O0o003131ACEB.o0o003131AA10(66);
        button.setLayoutData(buttonData);
        button.addMouseListener(MouseListener.mouseUpAdapter(event -> {
            selectKey(index);
        }));
        return button;
    }

    /**
     * Creates the help window once and reuses it until it is disposed. It is placed 10 pixels
     * right of the panel's left edge and topOffset + 10 below its top. After a key signal reports
     * done, it calls O0o003131DF91(200) and then closes the window through asyncExec if it is
     * still visible.
     */
    private void showHelp() {
        if (helpShell == null || helpShell.isDisposed()) {
            KeySignalListeners.Listener helpListener = new KeySignalListeners.Listener() {
                public void onKey(int code, boolean done, long time) {
                    if (done == true) {
                        O0o003131DF9C.o0o003131DF91(200);
                        O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(() -> {
                            if (helpShell != null && !helpShell.isDisposed() && helpShell.isVisible()) {
                                helpShell.close();
                            }
                        });
                    }
                }

                @Override
                public void onAxis(int code, double progress) {
                }
            };
            helpShell = new O0o00313167C0(o0o0031319058, o0o0031319058.getStyle());
            helpShell.setLayout(O0o003131DB0A.o0o003131DAEC());
            Composite helpArea = new Composite(helpShell, SWT.NONE);
            GridLayout helpLayout = O0o003131DB0A.o0o003131DAEC();
            helpLayout.marginWidth = helpLayout.marginHeight = O0o003131ACEB.o0o003131AA10(10);
            helpArea.setLayout(helpLayout);
            GridData helpData = new GridData(GridData.FILL_VERTICAL);
            helpData.widthHint = O0o003131ACEB.o0o003131AA10(313);
            helpArea.setLayoutData(helpData);
            O0o003131ACEB.o0o0031319688(helpArea, titleText, 2, O0o003131CAB3.o0o003131CA7E,
                    O0o003131CAB3.o0o003131CA8F);
            O0o003131ACEB.o0o0031318EF9(helpArea, O0o003131CAB3.o0o003131CA7E, O0o003131CAB3.o0o003131CA8F);
            helpShell.pack();
            helpShell.setLocation((int) (o0o0031319058.getLocation().x + 10), o0o0031319058.getLocation().y + topOffset + 10);
            O0o003131DDC2.o0o003131DDB6(helpShell);
            // The key listener is added when the window is built and removed on its Close event,
            // so each help window holds one listener.
            helpShell.addListener(SWT.Close, event -> KeySignalListeners.removeListener(helpListener));
            KeySignalListeners.addListener(helpListener);
        }
        if (O0o003130F57B.o0o003130F69C(helpShell.isVisible())) {
            helpShell.setVisible(true);
        }
    }

    /**
     * Builds the header: a disabled O0o0031316458 with a zero height hint, then a control with the
     * "id3232" text and a question icon. All three mouse events go to dragListener, so this
     * control both moves the panel and opens help.
     */
    @Override
    protected void o0o003131E21D(Composite parent) {
        parent.setLayout(O0o003131DB0A.o0o003131DAEC());
        O0o0031316458 helpButton = new O0o0031316458(parent, SWT.NONE);
        GridData helpData = new GridData(GridData.FILL_HORIZONTAL);
        helpData.heightHint = 0;
        helpButton.setLayoutData(helpData);
        helpButton.setEnabled(false);
        O0o003131D6B5.O0o003131D6B7 helpStyle = new O0o003131D6B5.O0o003131D6B7();
        helpStyle.o0o003131B636 = O0o003131CAB3.o0o003131CA7F;
        helpStyle.o0o003131B637 = O0o003131CAB3.o0o003131CA87;
        helpStyle.o0o003131B64E = 0;
        helpStyle.o0o003131B634 = O0o003131ACEB.o0o003131AA10(4);
        helpStyle.o0o003131B630 = O0o003131ACEB.o0o003131AA10(16);
        O0o003131D6B5.O0o003131D6B8 helpIcon = new O0o003131D6B5.O0o003131D6B8();
        helpIcon.o0o003131B664 = O0o003131A6D3.o0o003131A6D2("id3232");
        helpIcon.o0o003131B670 = false;
        helpStyle.o0o003131B658.add(helpIcon);
        helpIcon = new O0o003131D6B5.O0o003131D6B8();
        helpIcon.o0o003131B65D = "menu/question_off_darkmood.png";
        helpIcon.o0o003131B65E = "menu/question_off_darkmood.png";
        helpIcon.o0o003131B65A = helpIcon.o0o003131B65B = O0o003131ACEB.o0o003131AA10(18);
        helpStyle.o0o003131B658.add(helpIcon);
        O0o003131D6B5 helpControl = new O0o003131D6B5(parent, helpStyle, SWT.NONE);
        helpControl.o0o003131D013(false);
        helpData = new GridData(SWT.FILL, SWT.FILL, true, true);
        helpControl.setLayoutData(helpData);
        helpControl.addListener(SWT.MouseDown, dragListener);
        helpControl.addListener(SWT.MouseUp, dragListener);
        helpControl.addListener(SWT.MouseMove, dragListener);
    }

    /**
     * The separator and the row are children of o0o0031319058, not contentArea, so they span the
     * whole panel below the content.
     */
    private void buildBottomRow() {
        GridData rowData = new GridData(GridData.FILL_HORIZONTAL);
        rowData.heightHint = 1;
        // A composite one pixel high serves as the divider line above the bottom row.
        Composite separator = new Composite(o0o0031319058, SWT.NONE);
        separator.setLayoutData(rowData);
        O0o003131ACEB.o0o0031318EF9(separator, O0o003131CAB3.o0o003131CA7E, O0o003131CAB3.o0o003131CA7E);
        Composite row = new Composite(o0o0031319058, SWT.NONE);
        GridLayout rowLayout = O0o003131DB0A.o0o003131DAF1(2, false);
        rowLayout.marginLeft = O0o003131ACEB.o0o003131AA10(48);
        rowLayout.marginRight = O0o003131ACEB.o0o003131AA10(16);
        row.setLayout(rowLayout);
        rowData = new GridData(GridData.FILL_HORIZONTAL);
        rowData.heightHint = O0o003131ACEB.o0o003131AA10(54);
        row.setLayoutData(rowData);
        buildAnimateToggle(row);
        closeButton = O0o003131ACEB.o0o003131AA1A(row, O0o003131A6D3.o0o003131A6D2("id1865"),
                O0o003131ACEB.o0o003131AA10(132));
        closeButton.o0o003131D013(false);
        rowData = (GridData) closeButton.getLayoutData();
        // The close button is pushed to the right end and centred vertically, with the animate
        // toggle taking the rest of the row.
        rowData.horizontalAlignment = SWT.END;
        rowData.verticalAlignment = GridData.CENTER;
        rowData.grabExcessHorizontalSpace = true;
        rowData.grabExcessVerticalSpace = true;
        closeButton.addMouseListener(MouseListener.mouseUpAdapter(event -> {
            if (autoHideFlag) {
                hideOwnerHelp();
            }
            // Closing is scheduled 20 ms later through timerExec instead of running inside the
            // mouse-up listener.
            O0o0031319C52.o0o003131916D.o0o003131B470().timerExec(20, this::o0o003131E202);
        }));
        O0o003131ACEB.o0o0031318EF9(row, O0o003131CAB3.o0o003131CA98, BORDER_COLOR);
    }

    /**
     * Starts the fade-in: the content shifts to slideMargin, the canvas alpha drops to 0, and key
     * drawing is enabled before the first tick. Each tick calls refreshKeys, so the canvas
     * repaints at the new alpha.
     */
    private void startAnimation() {
        GridLayout canvasLayout = (GridLayout) contentArea.getLayout();
        canvasLayout.marginLeft = slideMargin;
        canvas.setData("alpha", Integer.valueOf(0));
        canvas.setData("drawKeys", true);
        contentArea.layout();
        // Each tick adds 30 to the alpha, giving 30, 60, 90 and so on. Once the o0o003130F59B
        // check against 255 passes, the alpha is clamped to 255 and the fade is marked finished.
        Runnable stepper = new Runnable() {
            int step = 0;

            @Override
            public void run() {
                // Stops without rescheduling if the panel was disposed during the fade.
                if (contentArea == null || contentArea.isDisposed()) {
                    return;
                }
                boolean finished = false;
                step += 30;
                if (O0o003130F57B.o0o003130F59B(step, 255)) {
                    step = 255;
                    finished = true;
                }
                canvas.setData("alpha", Integer.valueOf(step));
                refreshKeys();
                // One branch queues the next tick after 20 ms; the other sets "drawKeys" again and
                // queues a last refreshKeys after 50 ms.
                if (O0o003130F57B.o0o003130F69C(finished)) {
                    Display.getDefault().timerExec(20, this);
                }
                else {
                    canvas.setData("drawKeys", true);
                    Display.getDefault().timerExec(50, () -> refreshKeys());
                }
            }
        };
        // The first tick runs 1 ms later, after the layout change above has been applied.
        Display.getDefault().timerExec(1, stepper);
    }

    /**
     * selectedIndex is updated before refreshKeys or startAnimation, because collectKeyRects and
     * isKeyAssignable read it. This method uses modeRow, so it works only after o0o003131E222.
     */
    public void selectKey(int index) {
        if (index == selectedIndex) {
            return;
        }
        int previous = selectedIndex;
        // A previous value of -1 or any index outside 0 to 2 skips the deselection step.
        if (selectedIndex >= 0 && selectedIndex < keyButtons.length) {
            O0o003131D6B5 oldButton = keyButtons[selectedIndex];
            if (oldButton != null) {
                if (O0o003130F57B.o0o003130F69C(oldButton.isDisposed())) {
                    oldButton.o0o003131C972(false);
                }
            }
        }
        if (index >= 0 && index < keyButtons.length) {
            O0o003131D6B5 newButton = keyButtons[index];
            if (newButton != null) {
                if (O0o003130F57B.o0o003130F69C(newButton.isDisposed())) {
                    newButton.o0o003131C972(true);
                    // The mode row applies only to the slider and scroll roles. Its icons are
                    // refreshed for the new index before selectedIndex changes, because they take
                    // the index as an argument.
                    boolean showModeRow = index == 0 || index == 2;
                    modeRow.setVisible(showModeRow);
                    if (showModeRow) {
                        if (O0o00313155FE.o0o0031315582) {
                            refreshModeButton("vibrate", index);
                        }
                        refreshModeButton("speed", index);
                        refreshModeButton("reverse", index);
                    }
                    selectedIndex = index;
                    // Whether the fade runs or only a refresh happens depends on o0o003130F59A
                    // applied to the previous selection and 0.
                    if (O0o003130F57B.o0o003130F59A(previous, 0)) {
                        startAnimation();
                    }
                    else {
                        refreshKeys();
                    }
                }
            }
        }
    }

    /**
     * Calls o0o003131E20C(true), pushes this panel's LED colours, restacks the shell and applies
     * O0o003131DDC2.o0o003131DDB2. With auto hide it also calls o0o003131DDB3 and hides owner
     * help. In live mode the pointer tracker is registered and given the shell bounds.
     */
    @Override
    protected void o0o003131E21F() {
        o0o003131E20C(true);
        applyLeds();
        O0o003131ACEB.o0o003131A9E8(o0o0031319058);
        O0o003131DDC2.o0o003131DDB2(o0o0031319058);
        if (autoHideFlag) {
            O0o003131DDC2.o0o003131DDB3(o0o0031319058);
            hideOwnerHelp();
        }
        if (liveMode) {
            O0o003131CA6D.o0o003131CA5F(mouseTracker, o0o0031319058);
            mouseTracker.o0o003131C1E3(o0o0031319058.getBounds());
        }
    }

    /**
     * Tears the panel down: calls O0o00313192DC.o0o0031319070, restores LEDs, closes the tutorial
     * and help windows, and unregisters the tracker. It then clears selection, hover and both
     * static live flags. restoreLeds reads liveMode, so the reset must stay after it.
     */
    @Override
    protected void o0o003131E223() {
        O0o00313192DC.o0o0031319070();
        restoreLeds();
        if (tutorialPopup != null) {
            tutorialPopup.o0o003131E202();
        }
        if (helpShell != null) {
            if (O0o003130F57B.o0o003130F69C(helpShell.isDisposed())) {
                helpShell.close();
                helpShell.dispose();
            }
        }
        if (liveMode) {
            O0o003131CA6D.o0o003131CA62(mouseTracker);
        }
        if (autoHideFlag) {
            hideOwnerHelp();
        }
        selectedIndex = -1;
        hoverIndex = -1;
        hoverKey = null;
        liveMode = false;
        liveModePending = false;
    }

    /**
     * Auto hide work runs before the base class handles the call, and the base result is returned
     * unchanged.
     */
    @Override
    public boolean o0o003131E202() {
        if (autoHideFlag) {
            hideOwnerHelp();
        }
        return super.o0o003131E202();
    }

    /**
     * Applies O0o003131DDC2.o0o003131DDB2 to this shell, then o0o003131DDB1 to the owner and to
     * the constructor's parent when they are O0o00313167C0 instances.
     */
    private void hideOwnerHelp() {
        O0o003131DDC2.o0o003131DDB2(o0o0031319058);
        if (ownerShell instanceof O0o00313167C0) {
            O0o003131DDC2.o0o003131DDB1((O0o00313167C0) ownerShell);
        }
        if (o0o0031319057 instanceof O0o00313167C0) {
            O0o003131DDC2.o0o003131DDB1((O0o00313167C0) o0o0031319057);
        }
    }

    /**
     * Handles a key name from themeListener. Only the first check on o0o003131E20A can return
     * false; every other path returns true. A name is acted on only with a role selected and after
     * the O0o003131DE83, o0o0031312D25 and isKeyAssignable checks. A repeat is let through when
     * the name differs from lastKeyName, the o0o00313139B2 test allows it, or more than 300 ms
     * have passed, as combined in the condition.
     */
    public boolean onKeyChanged(String name) {
        if (O0o003130F57B.o0o003130F69C(o0o003131E20A())) {
            return false;
        }
        if (selectedIndex >= 0 && !O0o003131DE83.o0o003131DE78(name)) {
            if (!O0o003130F57B.o0o003130F69C(O0o0031313C5B.o0o0031312D25(name))
                    && !O0o003130F57B.o0o003130F69C(isKeyAssignable(name))) {
                String selected = keyNameAt(selectedIndex);
                // Example: the same name at 0 ms and again at 200 ms gives 200, not over 300, so
                // the time part of the guard does not pass the second one.
                long now = O0o003130F57B.o0o003130F57F();
                if (O0o003130F57B.o0o003130F69C(name.equalsIgnoreCase(lastKeyName))
                        || O0o003130F57B.o0o003130F69C(O0o0031313C5B.o0o00313139B2(name))
                        || (now - lastKeyTime) > 300) {
                    if (O0o003130F57B.o0o003130F69C(name.equalsIgnoreCase(selected))) {
                        setKeyAssignment(name);
                    }
                    else {
                        setKeyAssignment("NOSET");
                    }
                    refreshKeys();
                }
                // Name and time are recorded whenever this branch is reached, even if the guard
                // skipped the assignment.
                lastKeyName = name;
                lastKeyTime = now;
                return true;
            }
            else {
                return true;
            }
        }
        else {
            return true;
        }
    }

    /**
     * True only while the panel is visible and the display point lies inside the shell bounds.
     */
    public boolean containsPoint(int x, int y) {
        if (o0o003131E20A() && o0o0031319058.getBounds().contains(x, y)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * True only for a shell that exists, is not disposed and is visible.
     */
    @Override
    public boolean o0o003131E20A() {
        if (o0o0031319058 != null && !o0o0031319058.isDisposed() && o0o0031319058.isVisible()) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Static check used by the constructor and hideCurrent; it returns false before any panel has
     * been shown.
     */
    public static boolean isActiveShowing() {
        if (activePopup != null && activePopup.o0o003131E20A()) {
            return true;
        }
        else {
            return false;
        }
    }

    public static void hideCurrent() {
        if (isActiveShowing()) {
            activePopup.o0o003131E202();
        }
    }

    /**
     * Makes this the active panel before the base class shows it, so the static helpers and later
     * constructors reach it. animateOn is reloaded from the preference each time.
     */
    @Override
    public void o0o003131E200() {
        activePopup = this;
        animateOn = preference.isAnimate;
        super.o0o003131E200();
        if (O0o003130F57B.o0o003130F69C(liveMode)) {
            startMouseTracking();
        }
    }

    /**
     * Creates the tutorial dialog on first use with three clips in KEY_IDS order, so hoverIndex
     * selects both clip and caption. Previews are enabled only while animateOn is set and a role
     * button is hovered. showItem runs only when isPreviewVisible reports true; otherwise
     * stopPreview depends on hoverIndex against 0.
     */
    private void updateTutorial() {
        if (tutorialPopup == null) {
            tutorialPopup = new PreviewGalleryDialog(o0o0031319058,
                    liveMode ? 8405004 : ColorPickPopup.PANEL_STYLE,
                    O0o003130F57B.o0o003130F669(new String[] {
                            new File("appex/video/color_picker/adjust_slider.mp4").toURI().toString(),
                            new File("appex/video/color_picker/change_mode.mp4").toURI().toString(),
                            new File("appex/video/color_picker/scroll_panel.mp4").toURI().toString() }));
            tutorialPopup.o0o003131E200();
        }
        positionTutorial();
        tutorialPopup.o0o003131E210(animateOn && hoverIndex >= 0);
        if (tutorialPopup.isPreviewVisible()) {
            tutorialPopup.showItem(hoverIndex, O0o003131A6D3.o0o003131A6D2(KEY_IDS[hoverIndex]));
        }
        else {
            if (O0o003130F57B.o0o003130F59A(hoverIndex, 0)) {
                tutorialPopup.stopPreview();
            }
        }
    }

    /**
     * Calls o0o00313166F1 on the shell, but only while the panel is visible.
     */
    public void activateShell() {
        if (o0o003131E20A()) {
            o0o0031319058.o0o00313166F1();
        }
    }

    /**
     * Returns null outside live mode, letting the base class choose the place; otherwise it
     * centres the panel on the pointer's monitor. Example: a 1920 x 1080 monitor at the origin and
     * an 800 x 520 panel give (560, 280).
     */
    @Override
    protected Point o0o003131E208() {
        if (!liveMode && !liveModePending) {
            return null;
        }
        Monitor monitor = O0o003131ACEB.o0o0031319FE6();
        if (monitor == null) {
            return null;
        }
        Rectangle monitorBounds = O0o003131ACEB.o0o0031319FE6().getBounds();
        int x = (int) (monitorBounds.x + (monitorBounds.width - panelWidth) / 2);
        int y = (int) (monitorBounds.y + (monitorBounds.height - panelHeight) / 2);
        return new Point(x, y);
    }

    /**
     * Places the tutorial left of the panel with GAP between them, or right of it when the left
     * edge would fall off the monitor's client area, and centres it vertically on the panel.
     * Example: panel x 100, GAP 8, tutorial width 300 gives leftX -208, so the tutorial goes to
     * 100 + 800 + 8 = 908.
     */
    private void positionTutorial() {
        if (tutorialPopup == null) {
            return;
        }
        if (O0o003130F57B.o0o003130F69C(tutorialPopup.o0o003131E20A())) {
            return;
        }
        Rectangle shellBounds = o0o0031319058.getBounds();
        Monitor shellMonitor = o0o0031319058.getMonitor();
        if (shellMonitor == null) {
            return;
        }
        Rectangle monitorArea = shellMonitor.getClientArea();
        int tutorialWidth = tutorialPopup.getWidth();
        int tutorialHeight = tutorialPopup.getHeight();
        // Place the tutorial left of the panel, or right of it when it would leave the screen
        int leftX = shellBounds.x - GAP - tutorialWidth;
        int tutorialX;
        if (leftX < monitorArea.x) {
            tutorialX = shellBounds.x + panelWidth + GAP;
        }
        else {
            tutorialX = leftX;
        }
        int tutorialY = (int) (shellBounds.y + (shellBounds.height - tutorialHeight) / 2);
        tutorialPopup.o0o003131A2E3(new Point(tutorialX, tutorialY));
    }

    /**
     * Only a pinned, visible panel is restacked, with its tutorial brought forward first.
     */
    public void reactivate() {
        if (isPinned()) {
            if (o0o003131E20A()) {
                if (tutorialPopup != null) {
                    tutorialPopup.bringForward();
                }
                O0o003131ACEB.o0o003131A9E8(o0o0031319058);
                O0o003131DDC2.o0o003131DDB2(o0o0031319058);
                o0o0031319058.o0o00313166F1();
            }
        }
    }

    /**
     * Polls the cursor every 35 ms on the UI thread. The loop ends when the o0o003131E20A check
     * returns before queuing another timer. An unchanged cursor costs no hover work; a moved one
     * updates lastCursor, and containsPoint decides whether updateHover runs.
     */
    private void startMouseTracking() {
        final int interval = 35;
        Runnable tracker = new Runnable() {
            @Override
            public void run() {
                if (O0o003130F57B.o0o003130F69C(o0o003131E20A())) {
                    return;
                }
                Point cursor = O0o0031319C52.o0o003131916D.o0o003131B470().getCursorLocation();
                if (cursor.equals(lastCursor)) {
                    Display.getDefault().timerExec(interval, this);
                    return;
                }
                lastCursor.x = cursor.x;
                lastCursor.y = cursor.y;
                if (O0o003130F57B.o0o003130F69C(containsPoint(cursor.x, cursor.y))) {
                    Display.getDefault().timerExec(interval, this);
                }
                else {
                    updateHover(cursor.x, cursor.y);
                    Display.getDefault().timerExec(interval, this);
                }
            }
        };
        Display.getDefault().timerExec(interval, tracker);
    }

    /**
     * Builds the bottom-left toggle: a switch image with the "id3600" text. Mouse up on it flips
     * animateOn, swaps the image, writes the flag to preference.isAnimate and calls updateTutorial
     * so previews start or stop at once.
     */
    private void buildAnimateToggle(Composite parent) {
        O0o003131D6B5.O0o003131D6B7 rowStyle = new O0o003131D6B5.O0o003131D6B7();
        rowStyle.o0o003131B636 = BORDER_COLOR;
        rowStyle.o0o003131B64E = 0;
        rowStyle.o0o003131B634 = O0o003131ACEB.o0o003131AA10(8);
        rowStyle.o0o003131B631 = 0;
        O0o003131D6B5.O0o003131D6B8 toggleIcon = new O0o003131D6B5.O0o003131D6B8();
        toggleIcon.o0o003131B65D = switchIconName();
        toggleIcon.o0o003131B65A = O0o003131ACEB.o0o003131AA10(40);
        toggleIcon.o0o003131B65B = O0o003131ACEB.o0o003131AA10(20);
        toggleIcon.o0o003131B681 = new O0o003131CDC0() {
            public void mouseUp(MouseEvent e) {
                O0o003131D6B5 toggle = (O0o003131D6B5) e.widget;
                animateOn = O0o003130F57B.o0o003130F69C(animateOn);
                toggle.o0o003131C04C(switchIconName(), 0);
                preference.isAnimate = animateOn;
                updateTutorial();
            }
        };
        rowStyle.o0o003131B658.add(toggleIcon);
        toggleIcon = new O0o003131D6B5.O0o003131D6B8();
        toggleIcon.o0o003131B664 = O0o003131A6D3.o0o003131A6D2("id3600");
        rowStyle.o0o003131B658.add(toggleIcon);
        rowStyle.o0o003131B656 = true;
        animateRow = new O0o003131D6B5(parent, rowStyle, SWT.NONE);
        GridData animateData = new GridData(GridData.FILL_HORIZONTAL);
        animateData.verticalAlignment = GridData.CENTER;
        animateData.heightHint = O0o003131ACEB.o0o003131AA10(40);
        animateRow.setLayoutData(animateData);
        animateRow.o0o003131C60F();
    }

    /**
     * Maps a role index to a key name through O0o0031318A76.o0o003131815E, rebuilt from the
     * preference on each call so it is current: 0 slider, 1 switch, 2 scroll. An empty name
     * becomes "NOSET"; any other index, including -1, gives null.
     */
    private String keyNameAt(int index) {
        String[] names = {
                O0o0031318A76.o0o003131815E(preference.sliderKeyIndex),
                O0o0031318A76.o0o003131815E(preference.switchKeyIndex),
                O0o0031318A76.o0o003131815E(preference.scrollKeyIndex) };
        if (index >= 0 && index <= names.length - 1) {
            return "".equals(names[index]) ? "NOSET" : names[index];
        }
        return null;
    }

    private boolean isNoSet(String name) {
        return O0o003130F57B.o0o003130F58A("NOSET", name);
    }

    /**
     * Updates the button icon first, grey for NOSET, then stores the key code in the role's
     * preference field. NOSET is turned into "" before O0o0031313C5B.o0o00313139EC, so a cleared
     * role stores the code of an empty name. index must be 0 to 2, since keyButtons is read
     * directly.
     */
    private void applyKeyToButton(int index, String name) {
        O0o003131D6B5 button = keyButtons[index];
        button.o0o003131C04C(
                MenuHelper.keyPath(O0o0031313C5B.o0o00313130F5(name),
                        isNoSet(name) ? "gray" : "colorful"),
                1);
        if (isNoSet(name)) {
            name = "";
        }
        if (index == 0) {
            preference.sliderKeyIndex = O0o0031313C5B.o0o00313139EC(name);
        }
        else if (index == 1) {
            preference.switchKeyIndex = O0o0031313C5B.o0o00313139EC(name);
        }
        else if (index == 2) {
            preference.scrollKeyIndex = O0o0031313C5B.o0o00313139EC(name);
        }
    }

    /**
     * Hit-tests the canvas point and takes the first key of the returned map as the hovered key.
     * It repaints only when the hover changes and the old and new names do not both pass the
     * O0o003131DE83.o0o003131DE78 test.
     */
    private void updateCanvasHover(Point point) {
        Map<String, Rectangle> hits = O0o0031313C5B.o0o003131372B(canvas, point);
        String hit = null;
        if (hits != null) {
            hit = hits.keySet().iterator().next();
        }
        if (hit != null && O0o003130F57B.o0o003130F58A(hit, hoverKey)) {
            return;
        }
        String previousHover = hoverKey;
        hoverKey = hit;
        if (O0o003131DE83.o0o003131DE78(previousHover) && O0o003131DE83.o0o003131DE78(hoverKey)) {
            return;
        }
        refreshKeys();
    }

    /**
     * Assigns the pressed key to the selected role after the isKeyAssignable and O0o003131DE83
     * checks. A press in the ball area alternates the role between "BALLY" and "BALLX", starting
     * with "BALLY". Pressing the key the role already holds clears the role to NOSET.
     */
    private void onCanvasPress(Point point) {
        Map<String, Rectangle> hits = O0o0031313C5B.o0o003131372B(canvas, point);
        String name = null;
        if (hits != null) {
            name = hits.keySet().iterator().next();
        }
        if (O0o003130F57B.o0o003130F69C(isKeyAssignable(name))) {
            return;
        }
        String current = keyNameAt(selectedIndex);
        if (O0o003131DE83.o0o003131DE78(name)) {
            return;
        }
        if (O0o0031313C5B.o0o0031313105(point)) {
            name = O0o003130F57B.o0o003130F58A("BALLY", current) ? "BALLX" : "BALLY";
        }
        if (O0o003130F57B.o0o003130F58A(name, current)) {
            name = "NOSET";
        }
        setKeyAssignment(name);
        refreshKeys();
    }

    /**
     * Keeps each key in at most one role: before the selected role takes a name, any other role
     * holding it (ignoring case) is cleared to NOSET. "ball" is stored as NOSET. Example: slider
     * on "A", switch selected, and "A" chosen leaves slider NOSET and switch "A". The NOSET path
     * needs selectedIndex between 0 and 2.
     */
    public void setKeyAssignment(String name) {
        if (O0o003130F57B.o0o003130F58A("ball", name)) {
            name = "NOSET";
        }
        if (!O0o003130F57B.o0o003130F58A("NOSET", name)) {
            for (int k = 0; k < keyButtons.length; k++) {
                if (k != selectedIndex && name.equalsIgnoreCase(keyNameAt(k))) {
                    applyKeyToButton(k, "NOSET");
                }
                else if (k == selectedIndex) {
                    applyKeyToButton(selectedIndex, name);
                }
            }
        }
        else {
            applyKeyToButton(selectedIndex, name);
        }
    }

    private String switchIconName() {
        return animateOn ? "switch_on.png" : "switch_off.png";
    }

    /**
     * The icon order 0 vibrate, 1 speed, 2 reverse must match refreshModeButton, which patches
     * icons by position, and the anchors, which use areas 0, 1 and 2. Each click opens the hint
     * bubble at its area's left edge, halfway down the row. The setter reads selectedIndex when it
     * runs. The row is hidden unless a slider or scroll role is already selected.
     */
    private void buildModeRow(Composite parent) {
        O0o003131D6B5.O0o003131D6B7 rowStyle = new O0o003131D6B5.O0o003131D6B7();
        rowStyle.o0o003131B636 = O0o003131CAB3.o0o003131CA75;
        rowStyle.o0o003131B64E = O0o003131ACEB.o0o003131AA10(20);
        rowStyle.o0o003131B630 = O0o003131ACEB.o0o003131AA10(6);
        rowStyle.o0o003131B655 = false;
        rowStyle.o0o003131B656 = true;
        int iconSize = O0o003131ACEB.o0o003131AA10(24);
        O0o003131D6B5.O0o003131D6B8 vibrateIcon = new O0o003131D6B5.O0o003131D6B8();
        vibrateIcon.o0o003131B65A = iconSize;
        vibrateIcon.o0o003131B65B = iconSize;
        // Without extendedMode this icon has an empty image and no click handler.
        vibrateIcon.o0o003131B65D = O0o003130F57B.o0o003130F69C(extendedMode) ? "" : vibrateIconName(0, "");
        if (extendedMode) {
            vibrateIcon.o0o003131B681 = new O0o003131CDC0() {
                public void mouseUp(MouseEvent event) {
                    if (modeRow == null || modeRow.isDisposed()) {
                        return;
                    }
                    Point anchor = modeRow.toDisplay(modeRow.o0o003131C4AF(0).x,
                            (int) (modeRow.getClientArea().height / 2));
                    O0o00313192DC.O0o00313192DD valueSetter = (key,
                            value) -> onVibrateChosen(selectedIndex, value);
                    showTip("vibrate", vibranceOf(selectedIndex), valueSetter, anchor);
                }
            };
        }
        rowStyle.o0o003131B658.add(vibrateIcon);
        vibrateIcon = new O0o003131D6B5.O0o003131D6B8();
        vibrateIcon.o0o003131B65A = iconSize;
        vibrateIcon.o0o003131B65B = iconSize;
        vibrateIcon.o0o003131B65D = speedIconName(0, "");
        vibrateIcon.o0o003131B681 = new O0o003131CDC0() {
            public void mouseUp(MouseEvent event) {
                if (modeRow == null || modeRow.isDisposed()) {
                    return;
                }
                Point anchor = modeRow.toDisplay(modeRow.o0o003131C4AF(1).x,
                        (int) (modeRow.getClientArea().height / 2));
                O0o00313192DC.O0o00313192DD valueSetter = (key, value) -> onSpeedChosen(selectedIndex, value);
                showTip("speed", speedOf(selectedIndex), valueSetter, anchor);
            }
        };
        rowStyle.o0o003131B658.add(vibrateIcon);
        vibrateIcon = new O0o003131D6B5.O0o003131D6B8();
        vibrateIcon.o0o003131B65A = iconSize;
        vibrateIcon.o0o003131B65B = iconSize;
        vibrateIcon.o0o003131B65D = reverseIconName(0, "");
        vibrateIcon.o0o003131B681 = MouseListener.mouseUpAdapter(event -> {
            if (modeRow == null || modeRow.isDisposed()) {
                return;
            }
            Point anchor = modeRow.toDisplay(modeRow.o0o003131C4AF(2).x, (int) (modeRow.getClientArea().height / 2));
            O0o00313192DC.O0o00313192DD valueSetter = (key, value) -> onReverseChosen(selectedIndex, value);
            showTip("reverse", reverseOf(selectedIndex), valueSetter, anchor);
        });
        rowStyle.o0o003131B658.add(vibrateIcon);
        modeRow = new O0o003131D6B5(parent, rowStyle, SWT.NONE);
        GridData modeData = new GridData(GridData.CENTER, SWT.END, true, false);
        modeData.heightHint = O0o003131ACEB.o0o003131AA10(36);
        modeRow.setLayoutData(modeData);
        modeRow.o0o003131C838(1);
        modeRow.setVisible(selectedIndex == 0 || selectedIndex == 2);
    }

    /**
     * Resets and fills the shared hintBubble with the kind, current value and setter, then calls
     * o0o0031319061 at the anchor point.
     */
    private void showTip(String kind, int value, O0o00313192DC.O0o00313192DD setter, Point anchor) {
        hintBubble.o0o0031319206();
        hintBubble.o0o0031318E7D(false);
        hintBubble.o0o0031318EF1(null);
        hintBubble.o0o0031318E5B(kind);
        hintBubble.o0o0031318F01(value);
        hintBubble.o0o0031318E2D(setter);
        hintBubble.o0o0031319061(anchor.x, anchor.y);
    }

    /**
     * Sets the normal and hover images and the text of one mode icon, then redraws the row. Any
     * kind other than "vibrate" or "speed" updates the reverse icon at position 2.
     */
    private void refreshModeButton(String kind, int index) {
        if (modeRow == null || modeRow.isDisposed()) {
            return;
        }
        O0o003131D6B5.O0o003131D6B8 icon;
        if (O0o003130F57B.o0o003130F58A("vibrate", kind)) {
            icon = modeRow.o0o003131BB21().o0o003131B658.get(0);
            icon.o0o003131B65D = vibrateIconName(index, "");
            icon.o0o003131B65F = vibrateIconName(index, "hover");
        }
        else if (O0o003130F57B.o0o003130F58A("speed", kind)) {
            icon = modeRow.o0o003131BB21().o0o003131B658.get(1);
            icon.o0o003131B65D = speedIconName(index, "");
            icon.o0o003131B65F = speedIconName(index, "hover");
        }
        else {
            icon = modeRow.o0o003131BB21().o0o003131B658.get(2);
            icon.o0o003131B65D = reverseIconName(index, "");
            icon.o0o003131B65F = reverseIconName(index, "hover");
        }
        icon.o0o003131B666 = modeIconId(kind, index);
        modeRow.redraw();
    }

    /**
     * Index 2 reads the scroll field through o0o003130F59D; every other index, including 0, reads
     * the slider field.
     */
    private int vibranceOf(int index) {
        return O0o003130F57B.o0o003130F59D(index, 2) ? preference.scrollVibrance : preference.sliderVibrance;
    }

    private int speedOf(int index) {
        return O0o003130F57B.o0o003130F59D(index, 2) ? preference.scrollSpeed : preference.sliderSpeed;
    }

    private int reverseOf(int index) {
        return O0o003130F57B.o0o003130F59D(index, 2) ? preference.scrollReverse : preference.sliderReverse;
    }

    /**
     * Index 2 writes the scroll field; every other index writes the slider field.
     */
    private void setVibrance(int index, int value) {
        if (index == 2) {
            preference.scrollVibrance = value;
        }
        else {
            preference.sliderVibrance = value;
        }
    }

    private void setSpeed(int index, int value) {
        if (index == 2) {
            preference.scrollSpeed = value;
        }
        else {
            preference.sliderSpeed = value;
        }
    }

    private void setReverse(int index, int value) {
        if (index == 2) {
            preference.scrollReverse = value;
        }
        else {
            preference.sliderReverse = value;
        }
    }

    /**
     * Acts only in extendedMode. Values 0 to 2 are stored, 3 triggers
     * O0o0031319C52.o0o003131916D.o0o003131B1F7().o0o003131BBBB(), and other values store nothing.
     * LEDs and the icon are refreshed after any of these.
     */
    private void onVibrateChosen(int index, int value) {
        if (extendedMode) {
            if (value > -1 && value < 3) {
                setVibrance(index, value);
            }
            else if (value == 3) {
                O0o0031319C52.o0o003131916D.o0o003131B1F7().o0o003131BBBB();
            }
            applyLeds();
            refreshModeButton("vibrate", index);
        }
    }

    /**
     * A value that passes the o0o003130F599 test against -1 is stored as is; otherwise the speed
     * steps on. Example: 0 becomes 1, 1 becomes 2, and 2 becomes 2 - 2 = 0.
     */
    private void onSpeedChosen(int index, int value) {
        if (O0o003130F57B.o0o003130F599(value, -1)) {
            setSpeed(index, value);
        }
        else {
            // Cycle through the speed levels
            int currentSpeed = speedOf(index);
            setSpeed(index, (int) (currentSpeed + (currentSpeed == 2 ? -2 : 1)));
        }
        refreshModeButton("speed", index);
        applyLeds();
    }

    /**
     * Builds one O0o003131A307 per key code O0o0031318A76.o0o0031317969, o0o003131796A and
     * o0o003131796C, holding a vibrance colour and a speed colour. It calls
     * O0o0031316241.o0o0031315B1F, then sends the whole map.
     */
    private void applyLeds() {
        Map<Integer, O0o003131A307> leds = new HashMap<>();
        for (int id : new int[] { O0o0031318A76.o0o0031317969, O0o0031318A76.o0o003131796A,
                O0o0031318A76.o0o003131796C }) {
            byte[] colors = ledColors(id);
            leds.put(id, new O0o003131A307(id, colors[0], colors[1]));
        }
        O0o0031316241.o0o0031315B1F();
        O0o0031316241.o0o0031315C62(leds);
    }

    /**
     * Uses the scroll settings only for the scroll key, and only when the scroll and slider keys
     * differ; every other code uses the slider settings. Vibrance and speed must be 0 to 2,
     * because they index three-entry tables. Example: scroll and slider both on code 5 give the
     * slider settings for 5.
     */
    private byte[] ledColors(int keyCode) {
        byte[] vibrateColors = new byte[] { O0o0031316241.o0o00313158A5, O0o0031316241.o0o00313158A6,
                O0o0031316241.o0o00313158A7 };
        byte[] speedColors = new byte[] { O0o0031316241.o0o00313158A1, O0o0031316241.o0o00313158A2,
                O0o0031316241.o0o00313158A3 };
        boolean isScroll = keyCode == preference.scrollKeyIndex && preference.scrollKeyIndex != preference.sliderKeyIndex;
        int vibrance;
        if (isScroll) {
            vibrance = preference.scrollVibrance;
        }
        else {
            vibrance = preference.sliderVibrance;
        }
        int speed;
        if (isScroll) {
            speed = preference.scrollSpeed;
        }
        else {
            speed = preference.sliderSpeed;
        }
        return new byte[] { vibrateColors[vibrance], speedColors[speed] };
    }

    /**
     * Negative values are ignored, and so is a call after the mode row is gone.
     */
    private void onReverseChosen(int index, int value) {
        if (modeRow == null || modeRow.isDisposed()) {
            return;
        }
        if (value < 0) {
            return;
        }
        setReverse(index, value);
        refreshModeButton("reverse", index);
    }

    /**
     * Level 3 is used when the O0o003131AB46.o0o003131AA20 check on O0o00313190E9.o0o00313190C2
     * passes, otherwise the role's vibrance. The extendedMode test chooses between
     * "menu/vibrate_off.png" and MenuHelper.menuPath.
     */
    private String vibrateIconName(int index, String suffix) {
        boolean locked = O0o003131AB46.o0o003131AA20(O0o00313190E9.o0o00313190C2);
        int level;
        if (locked) {
            level = 3;
        }
        else {
            level = vibranceOf(index);
        }
        return O0o003130F57B.o0o003130F69C(extendedMode) ? "menu/vibrate_off.png"
                : MenuHelper.menuPath("vibrate", level, suffix);
    }

    /**
     * The level indexes MenuHelper.PARAM_OPTION_IDS for the kind, so the "vibrate" table needs an
     * entry for level 3 as well.
     */
    private String modeIconId(String kind, int index) {
        int level;
        if (O0o003130F57B.o0o003130F58A("speed", kind)) {
            level = speedOf(index);
        }
        else if (O0o003130F57B.o0o003130F58A("vibrate", kind)) {
            boolean locked = O0o003131AB46.o0o003131AA20(O0o00313190E9.o0o00313190C2);
            level = locked ? 3 : vibranceOf(index);
        }
        else {
            level = reverseOf(index);
        }
        return O0o003131A6D3.o0o003131A6D2(MenuHelper.PARAM_OPTION_IDS.get(kind)[level]);
    }

    /**
     * Image path for the role's reverse level, with suffix "" for the normal image or "hover".
     */
    private String reverseIconName(int index, String suffix) {
        int level = reverseOf(index);
        return MenuHelper.menuPath("reverse", level, suffix);
    }

    /**
     * Image path for the role's speed level, with the same suffix rule as reverseIconName.
     */
    private String speedIconName(int index, String suffix) {
        int level = speedOf(index);
        return MenuHelper.menuPath("speed", level, suffix);
    }
}
