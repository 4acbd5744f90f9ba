/*
 * Lets the user bind device keys, or two-key combinations on the crop page, to the rows of four
 * menu pages (0 basic, 1 hue, 2 crop, 3 color), and edit per-row vibration, speed and reverse
 * values on a TourMenuBox. The key list on the left and the device picture canvas on the right
 * share selectedKeys, selectedIndex and primarySlot. Canvas clicks and keys reported through
 * selectionListener change selectedKeys, applySelection checks them, and setRowState writes them
 * through storeKey into the model, which then notifies the listener and calls
 * TourMenuVibrance.applyPage. loadSelectedKeys has to run whenever mode or the selected row
 * changes, because the slot rules, the overlays and the settings row read its results. Opening
 * registers the key selection listener; closing removes it and releases timers and popups.
 */
package fennoRa;

import com.tourbox.model.TourMenuBox;
import com.tourbox.model.TourMenuLrSetup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import o0o003130F57A.O0o003130F57B;

import o0o003131E289.O0o0031313C5B;
import o0o003131E289.O0o003131DB88;

import o0o003131E297.EmptyMarker;

import o0o003131E2B9.O0o003131A6D3;
import o0o003131E2B9.O0o003131ACEB;
import o0o003131E2B9.O0o003131CD06;
import o0o003131E2B9.O0o003131D9B8;
import o0o003131E2B9.O0o003131DB0A;

import vallaLio.O0o003131D6B5;
import vallaLio.O0o003131DC35;

import evveFen.KeySignalListeners;
import evveFen.O0o00313155FE;
import evveFen.O0o00313190E9;
import evveFen.O0o0031319C52;
import evveFen.O0o003131AB46;
import evveFen.O0o003131CAB3;
import evveFen.O0o003131CADD;

import o0o003131E2C5.O0o0031314BA0;
import o0o003131E2C5.O0o0031314C08;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.custom.StyledText;
import o0o003131E2C5.O0o00313167C0;

import sytaVia.MenuHelper;
import sytaVia.O0o00313192DC;
import sytaVia.TourMenuVibrance;
import sytaVia.Refreshable;

import o0o003131E2D0.O0o0031316241;
import o0o003131E2D0.O0o003131DDC2;
import o0o003131E2D0.O0o003131DE83;

import taldaBex.CurrentAppPanel;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;

/**
 * Panel for binding TourBox keys to the menu functions of each tab (basic, hue, crop, color).
 */
public class TourMenuPanel extends O0o003131DC35 {
    private static final Logger LOG = LogManager.getLogger(TourMenuPanel.class);

    /**
     * Label ids for each page's rows, indexed first by mode and then by row position. The lengths
     * 5, 3, 8 and 3 match the arrays built by getKeyNames and the index branches in storeKey, so a
     * row index means the same thing in all three places.
     */
    private List<String[]> TAB_ITEM_IDS = new ArrayList<String[]>() {{
        add(new String[]{"id3182", "id3185", "id3183", "id3184", "id3186"});
        add(new String[]{"id4824", "id4823", "id4825"});
        add(new String[]{"id1367", "id4740", "id4741", "id4742", "id4745", "id4743", "id4744", "id140"});
        add(new String[]{"id4831", "id4832", "id4833"});
    }};

    private O0o00313167C0 helpPopup;
    /**
     * Created on the first hover by refreshVideoTip, released in o0o003131E223, and kept beside
     * the panel by positionVideoTip.
     */
    private VideoPanel videoTip;

    /**
     * Hint shown only on the crop page (mode 2). Its GridData exclude flag is kept in step with
     * its visibility so a hidden hint takes no space in the body.
     */
    private Composite cropPanel;
    private O0o003131D6B5 proTabBar;
    private O0o003131CD06 keyScroller;
    private Composite keyContent;

    /**
     * Model that is edited in place: storeKey and the set* methods write straight into it and into
     * its lrSetup.
     */
    private TourMenuBox tourMenuBox;
    /**
     * Read once from CurrentAppPanel.isLightroomPanel(). When set, crop row 3 is left out by
     * rebuildKeyRows and is also skipped by isKeyInUse.
     */
    private boolean isPro;
    /**
     * True when selectedIndex is one of the first rows of the page (see isPrimaryIndex). It
     * decides which keys fit the row and whether the settings row is shown.
     */
    private boolean primarySlot;
    /**
     * Set by onPickKeys from the o0o00313139B2 test on the picked keys. scheduleRelease reads it
     * to choose a 500 ms or 0 ms delay and clears it right after scheduling.
     */
    private boolean pendingApply;

    /**
     * Current page, 0 to 3. It indexes TAB_ITEM_IDS and selects the model fields used by
     * getKeyNames, storeKey and the setting getters and setters.
     */
    private int mode;
    /**
     * Row being edited. It starts at 0, is reset to 0 on every tab switch and is set to -1 on
     * close.
     */
    private int selectedIndex;

    /**
     * Widget of the row at selectedIndex. It is assigned only in createKeyRow and onRowSelect, and
     * applySelection writes the new binding into it.
     */
    private O0o003131D6B5 selectedButton;
    /**
     * Row tracked by setRowState from its active flag. onRowMouseUp reads it to store that row's
     * binding again after another row is cleared.
     */
    private O0o003131D6B5 activeButton;

    /**
     * Rows built by createKeyRow for the current page, cleared on every rebuild. applySelection
     * scans it for the row that already holds a key.
     */
    private List<O0o003131D6B5> keyButtons = new ArrayList<>();

    private Refreshable listener;

    /**
     * Dialog width. positionVideoTip also uses it to place the tip to the right of the panel.
     */
    private final int panelWidth = O0o003131ACEB.o0o003131AA10(800);
    /**
     * Vertical offset below the panel's top edge, used when placing the help popup and the video
     * tip.
     */
    private final int topOffset = O0o003131ACEB.o0o003131AA10(40);
    /**
     * One shared slider popup that showSlider reconfigures for each setting.
     */
    private final O0o00313192DC keySelector = O0o00313192DC.o0o0031318EBD();

    /**
     * Device key currently under the mouse on the canvas, set by handleHover and used for the
     * highlighted overlay.
     */
    private String hoveredKey;
    /**
     * Computed once by refreshVideoTip and reused afterwards.
     */
    private String videoBaseUrl;
    /**
     * Key-list row under the mouse; -1 means no row is hovered.
     */
    private int hoveredIndex = -1;

    /**
     * Preference read through O0o003131AB46 under O0o00313190E9.o0o00313190D2 and written back
     * when the footer switch is clicked. refreshVideoTip checks it before it shows anything.
     */
    private boolean switchOn = O0o003131AB46.o0o003131AA20(O0o00313190E9.o0o00313190D2);

    private Canvas tourCanvas;
    /**
     * Rebuilt by refreshOverlays and painted over the device picture on each paint.
     */
    private List<O0o003131DB88> overlayItems = new ArrayList<>();
    /**
     * The zero, one or two keys of the current selection, in the order they were picked.
     * applySelection joins them with "+".
     */
    private List<String> selectedKeys = new ArrayList<>();
    private O0o003131D6B5 settingsRow;

    /**
     * Fixed when the panel is constructed. It decides whether the settings row has a leading
     * vibrate item, which moves the speed and reverse items up by one position.
     */
    private boolean vibrateEnabled = O0o00313155FE.o0o0031315582;
    /**
     * When set, the vibrate image and tooltip always use index 3, whatever the stored intensity
     * is.
     */
    private boolean useAltIcons = O0o003131AB46.o0o003131AA20(O0o00313190E9.o0o00313190C2);
    private Timer delayTimer;

    /**
     * One listener is registered for both MouseMove and MouseDown and dispatches on the event
     * type: a move updates the hover and a press toggles the key under the pointer.
     */
    private O0o0031314BA0 canvasMouseListener = event -> {
        if (event.type == SWT.MouseMove) {
            handleHover(new Point(((Event) event).x, ((Event) event).y));
        } else if (event.type == SWT.MouseDown) {
            handleToggle(new Point(((Event) event).x, ((Event) event).y));
        }
    };

    /**
     * Both callbacks only post work with asyncExec, so onPickKeys and scheduleRelease change panel
     * state on the display thread.
     */
    private O0o003131CADD.O0o003131CADF selectionListener = new O0o003131CADD.O0o003131CADF() {
        @Override
        public void o0o003131CAC7(String keys) {
            O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(() -> TourMenuPanel.this.onPickKeys(keys));
        }

        @Override
        public void o0o003131CAC8() {
            O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(() -> TourMenuPanel.this.scheduleRelease());
        }
    };

    /**
     * Registered while the help popup exists. A key signal that arrives with isMacroTaskRunning
     * true closes the popup. The disposal and visibility checks run inside the posted runnable
     * because the popup can be disposed before that runnable runs.
     */
    private KeySignalListeners.Listener helpListener = new KeySignalListeners.Listener() {
        @Override
        public void onKey(int moduleId, boolean isMacroTaskRunning, long elapsedTime) {
            if (isMacroTaskRunning) {
                O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(() -> {
                    if (helpPopup != null
                            && !helpPopup.isDisposed()
                            && helpPopup.isVisible()) {

                        helpPopup.close();
                    }
                });
            }
        }
    };

    /**
     * Loads the binding of row 0 of the starting page into selectedKeys and primarySlot before the
     * panel is configured, because the settings row and the overlays read those values when they
     * are built.
     */
    public TourMenuPanel(Shell parent, TourMenuBox tourMenuBox, int mode) {
        super(parent);
        this.tourMenuBox = tourMenuBox;
        this.mode = mode;
        this.isPro = CurrentAppPanel.isLightroomPanel();
        loadSelectedKeys();
        o0o003131E20E(O0o003131ACEB.o0o003131AA10(40), 0, false);
        o0o003131E207(panelWidth);
        o0o003131E211(O0o003131CAB3.o0o003131CA7C);
        o0o003131E21B(O0o003131CAB3.o0o003131CA78);
    }

    public void setListener(Refreshable listener) {
        this.listener = listener;
    }

    /**
     * Pushes the page to the device again only when notify is true; otherwise it does nothing.
     */
    public void refresh(boolean notify) {
        if (notify) {
            TourMenuVibrance.applyPage(tourMenuBox, mode);
        }
    }

    // Opening: registers the key selection listener.
    @Override
    protected void o0o003131E21F() {
        o0o003131E20C(true);
        O0o0031316241.o0o0031315A5D(2);
        TourMenuVibrance.applyPage(tourMenuBox, mode);
        // The listener is removed again at the end of o0o003131E223, so onPickKeys is only fed
        // while the panel is open.
        O0o003131CADD.o0o003131CAD0(selectionListener);
    }

    // Closing: releases popups, resets the selection state and unregisters the listener.
    @Override
    protected void o0o003131E223() {
        O0o00313192DC.o0o0031319070();
        O0o0031316241.o0o0031315A5D(0);

        // Which of the two calls below runs depends on the current device from O0o0031319C52 and
        // on the O0o003130F57B.o0o003130F69C check of its o0o003131D8F5 value.
        O0o003131D9B8 device = O0o0031319C52.o0o0031319C51().o0o003131BBEA();
        if (device == null || O0o003130F57B.o0o003130F69C(
                device.o0o003131D8F5())) {
            O0o0031316241.o0o0031315D25();
        } else {
            device.o0o003131D96A(true);
        }

        if (videoTip != null) {
            videoTip.o0o003131E202();
        }

        if (helpPopup != null && O0o003130F57B.o0o003130F69C(helpPopup.isDisposed())) {
            helpPopup.close();
            helpPopup.dispose();
        }

        // Cancelling and nulling the timer here also makes a task already handed to syncExec by
        // scheduleRelease skip its reapply, because that task checks delayTimer first.
        if (delayTimer != null) {
            delayTimer.cancel();
            delayTimer = null;
        }

        // -1 marks that no row is selected or hovered. Before loadSelectedKeys runs again,
        // selectedIndex has to point at a real row, because getKeyNames()[selectedIndex] is
        // indexed directly.
        selectedIndex = -1;
        hoveredIndex = -1;
        hoveredKey = null;

        O0o003131CADD.o0o003131CADA(selectionListener);
    }

    // Keeps the video tip next to the panel when it moves.
    @Override
    protected void o0o003131E224() {
        positionVideoTip();
    }

    // Builds the header with the title and the help icon.
    @Override
    protected void o0o003131E21D(Composite header) {
        // Two columns: the title on the left and the 18-pixel help icon on the right.
        GridLayout layout = O0o003131DB0A.o0o003131DAF1(2, false);
        layout.horizontalSpacing = O0o003131ACEB.o0o003131AA10(4);
        layout.marginWidth = O0o003131ACEB.o0o003131AA10(16);
        header.setLayout(layout);

        O0o003131D6B5.O0o003131D6B7 titleStyle = new O0o003131D6B5.O0o003131D6B7();
        titleStyle.o0o003131B636 = o0o003131E218();
        titleStyle.o0o003131B637 = O0o003131CAB3.o0o003131CA87;
        titleStyle.o0o003131B630 = titleStyle.o0o003131B64E = 0;

        O0o003131D6B5.O0o003131D6B8 titleItem = new O0o003131D6B5.O0o003131D6B8();
        titleItem.o0o003131B664 = O0o003131A6D3.o0o003131A6D2("id3232");
        titleStyle.o0o003131B658.add(titleItem);

        O0o003131D6B5 titleRow = new O0o003131D6B5(header, titleStyle, 0);
        titleRow.setLayoutData(new GridData(GridData.FILL_VERTICAL));
        // The title row is disabled so it does not react to the mouse; only the help icon opens
        // showHelp.
        titleRow.setEnabled(false);
        titleRow.o0o003131C60F();

        titleStyle = new O0o003131D6B5.O0o003131D6B7();
        titleStyle.o0o003131B636 = o0o003131E218();
        titleStyle.o0o003131B630 = titleStyle.o0o003131B64E = 0;

        titleItem = new O0o003131D6B5.O0o003131D6B8();
        titleItem.o0o003131B65D = "menu/question_off_darkmood.png";
        titleItem.o0o003131B65A = titleItem.o0o003131B65B = O0o003131ACEB.o0o003131AA10(18);
        titleStyle.o0o003131B658.add(titleItem);

        O0o003131D6B5 helpRow = new O0o003131D6B5(header, titleStyle, 0);
        helpRow.setLayoutData(new GridData(O0o003131ACEB.o0o003131AA10(18), O0o003131ACEB.o0o003131AA10(18)));
        helpRow.addMouseListener(MouseListener.mouseUpAdapter(e -> showHelp()));
    }

    // Builds the body: crop hint, tab bar, key rows with the device picture and the footer.
    @Override
    protected void o0o003131E222(Composite body) {
        // The body holds, from top to bottom, the crop hint, the page tab bar and the key area.
        // The footer is added to o0o0031319058 after the body.
        body.setLayout(O0o003131DB0A.o0o003131DAEC());
        GridLayout layout = O0o003131DB0A.o0o003131DAEC();
        layout.marginWidth = O0o003131ACEB.o0o003131AA10(16);
        layout.marginHeight = O0o003131ACEB.o0o003131AA10(8);

        cropPanel = new Composite(body, SWT.NONE);
        cropPanel.setLayout(layout);
        cropPanel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        cropPanel.setData("bgColor", O0o003131CAB3.o0o003131CA8F);

        O0o003131ACEB.o0o0031319693(cropPanel, O0o003131A6D3.o0o003131A6D2("id4826"), 12,
                O0o003131ACEB.o0o003131AA10(4), O0o003131CAB3.o0o003131CA92,
                O0o003131CAB3.o0o003131CA8F);

        O0o003131ACEB.o0o003131906E(cropPanel);
        // Visibility is set now. The exclude flag is set later on the display queue, after a
        // disposal check, and the parent is laid out again so a hidden hint leaves no gap.
        cropPanel.setVisible(mode == 2);
        cropPanel.getDisplay().asyncExec(() -> {
            if (O0o003130F57B.o0o003130F69C(cropPanel.isDisposed())) {
                ((GridData) cropPanel.getLayoutData()).exclude = mode != 2;
                cropPanel.getParent().layout();
            }
        });

        createProSection(body);
        createKeyArea(body);
        createFooter();
    }

    private void createProSection(Composite body) {
        GridLayout layout = O0o003131DB0A.o0o003131DAEC();
        layout.marginTop = O0o003131ACEB.o0o003131AA10(20);
        layout.marginWidth = O0o003131ACEB.o0o003131AA10(36);

        Composite section = new Composite(body, SWT.NONE);
        section.setLayout(layout);
        section.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        // One height value feeds both the tab style and the GridData height hint, so the bar and
        // its cell stay the same size.
        int height = O0o003131ACEB.o0o003131AA10(40);
        O0o003131D6B5.O0o003131D6B7 tabStyle = new O0o003131D6B5.O0o003131D6B7();
        tabStyle.o0o003131B630 = tabStyle.o0o003131B634 = O0o003131ACEB.o0o003131AA10(4);
        tabStyle.o0o003131B64E = height;
        tabStyle.o0o003131B636 = O0o003131CAB3.o0o003131CA76;

        setProTabItems(tabStyle);

        GridData layoutData = new GridData();
        layoutData.heightHint = height;

        proTabBar = new O0o003131D6B5(section, tabStyle, 0);
        proTabBar.setLayoutData(layoutData);
        proTabBar.o0o003131C60F();
    }

    /**
     * Clears the items before adding them so that a tab switch can rebuild the items in place on
     * the bar's existing style. Each tab's look depends on the current mode.
     */
    private void setProTabItems(O0o003131D6B5.O0o003131D6B7 tabStyle) {
        tabStyle.o0o003131B658.clear();
        tabStyle.o0o003131B658.add(createProTab("pro/basic.png", "id4821", 0));
        tabStyle.o0o003131B658.add(createProTab("pro/hue.png", "id4822", 1));
        tabStyle.o0o003131B658.add(createProTab("pro/crop.png", "id4827", 2));
        tabStyle.o0o003131B658.add(createProTab("pro/color.png", "id4830", 3));
    }

    /**
     * The flag named selected is true for every tab other than the current page. Those tabs are 50
     * wide with one colour set; the current tab is 210 wide with the other colour set. The label
     * item is added according to the o0o003130F69C check of that flag.
     */
    private O0o003131D6B5.O0o003131D6B8 createProTab(String icon, String labelId, int tabIndex) {
        boolean selected = mode != tabIndex;

        O0o003131D6B5.O0o003131D6B8 tab = new O0o003131D6B5.O0o003131D6B8();
        tab.o0o003131B675 = tab.o0o003131B66E = O0o003131ACEB.o0o003131AA10(32);
        tab.o0o003131B66D = O0o003131ACEB.o0o003131AA10(selected ? 50 : 210);
        tab.o0o003131B672 = O0o003131ACEB.o0o003131AA10(10);
        tab.o0o003131B677 = selected ? O0o003131CAB3.o0o003131CA76 : O0o003131CAB3.o0o003131CA8B;
        tab.o0o003131B679 = selected ? O0o003131CAB3.o0o003131CA80 : O0o003131CAB3.o0o003131CA8D;
        tab.o0o003131B65C = new ArrayList<>();

        O0o003131D6B5.O0o003131D6B8 iconItem = new O0o003131D6B5.O0o003131D6B8();
        iconItem.o0o003131B65D = icon;
        iconItem.o0o003131B65A = iconItem.o0o003131B65B = O0o003131ACEB.o0o003131AA10(24);
        tab.o0o003131B65C.add(iconItem);

        if (O0o003130F57B.o0o003130F69C(selected)) {
            O0o003131D6B5.O0o003131D6B8 labelItem = new O0o003131D6B5.O0o003131D6B8();
            labelItem.o0o003131B659 = O0o003131ACEB.o0o003131AA10(4);
            labelItem.o0o003131B664 = O0o003131A6D3.o0o003131A6D2(labelId);
            tab.o0o003131B65C.add(labelItem);
            tab.o0o003131B666 = labelItem.o0o003131B664;
        }

        // A click on the current tab is ignored. Otherwise the page changes, the crop hint is
        // shown or hidden, and the rows, overlays and settings row are rebuilt for row 0 of the
        // new page.
        tab.o0o003131B681 = MouseListener.mouseUpAdapter(e -> {
            if (mode == tabIndex) {
                return;
            }
            mode = tabIndex;

            // This parses as (mode == 2) != isVisible(), so the layout is only changed when the
            // hint's visibility actually has to flip.
            if (mode == 2 != cropPanel.isVisible()) {
                cropPanel.setVisible(mode == 2);
                ((GridData) cropPanel.getLayoutData()).exclude = mode != 2;
                cropPanel.getParent().layout();
            }

            // Reuses the bar's own style object, so the new items take effect after the redraw
            // with no new widget.
            setProTabItems(proTabBar.o0o003131BB21());
            proTabBar.redraw(true);

            // loadSelectedKeys has to run before rebuildKeyRows, because createKeyRow marks the
            // selectedIndex row and sets selectedButton, and the settings refresh that follows
            // reads primarySlot.
            selectedIndex = 0;
            loadSelectedKeys();
            rebuildKeyRows();
            updateSettingsRow();
            refreshHoverVideo();
            TourMenuVibrance.applyPage(tourMenuBox, mode);
        });

        return tab;
    }

    private void createKeyArea(Composite body) {
        // Two columns: a fixed 363 by 392 scrolling list of key rows, and the device picture area
        // that fills the remaining space.
        GridLayout layout = O0o003131DB0A.o0o003131DAF1(2, false);

        Composite areaPanel = new Composite(body, SWT.NONE);
        areaPanel.setLayout(layout);
        areaPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        Composite scrollHost = new Composite(areaPanel, SWT.NONE);
        layout = O0o003131DB0A.o0o003131DAEC();
        layout.marginLeft = O0o003131ACEB.o0o003131AA10(20);
        layout.marginTop = O0o003131ACEB.o0o003131AA10(32);

        scrollHost.setLayout(layout);
        GridData layoutData = new GridData(O0o003131ACEB.o0o003131AA10(363),
                O0o003131ACEB.o0o003131AA10(392));
        scrollHost.setLayoutData(layoutData);

        keyScroller = new O0o003131CD06(scrollHost, 4, null);
        keyScroller.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        keyScroller.setLayout(O0o003131DB0A.o0o003131DAEC());

        keyScroller.o0o003131CA61(O0o003131ACEB.o0o003131AA10(3));
        keyScroller.o0o003131CA64();

        keyContent = new Composite(keyScroller, SWT.NONE);
        keyContent.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        keyContent.setLayout(O0o003131DB0A.o0o003131DAEC());
        // keyContent becomes the scroller's content, and rebuildKeyRows later sizes the scroller
        // from it.
        keyScroller.o0o003131CB87(keyContent);

        keyScroller.o0o003131CB10(true);
        keyScroller.o0o003131CAE0(true);

        // The rows are built before the canvas area. createSettingsRow inside that area reads
        // primarySlot and the setting values loaded by the constructor.
        rebuildKeyRows();

        createCanvasArea(areaPanel);
        O0o003131ACEB.o0o0031318EF9(tourCanvas, O0o003131CAB3.o0o003131CA98, o0o003131E212());
    }

    /**
     * Rebuilds the page's rows from TAB_ITEM_IDS and the stored bindings, then resizes the
     * scroller content to the new row count.
     */
    private void rebuildKeyRows() {
        keyButtons.clear();
        O0o003131ACEB.o0o0031319CA4(keyContent);

        GridLayout layout = O0o003131DB0A.o0o003131DAEC();
        layout.marginLeft = O0o003131ACEB.o0o003131AA10(24);
        layout.verticalSpacing = O0o003131ACEB.o0o003131AA10(12);
        layout.marginBottom = O0o003131ACEB.o0o003131AA10(12);

        Composite rowPanel = new Composite(keyContent, SWT.NONE);
        rowPanel.setLayout(layout);
        rowPanel.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, true));

        String[] messages = TAB_ITEM_IDS.get(mode);
        for (int i = 0; i < messages.length; i++) {
            // On the crop page with isPro set, row 3 is not built. Each row keeps its array
            // position as its index, so the crop exit row still carries index 7 even though it is
            // only the seventh row shown.
            if (mode != 2 || i != 3 || !isPro) {
                createKeyRow(rowPanel, messages[i], i);
            }
        }

        O0o003131ACEB.o0o0031318EF9(rowPanel, O0o003131CAB3.o0o003131CA98, o0o003131E212());

        keyContent.layout();
        // The scroller's content size is taken from keyContent.computeSize, so the scroll range
        // follows the number of rows on the page (8 on crop, 3 on hue).
        keyScroller.o0o003131CB14(keyContent.computeSize(SWT.DEFAULT, SWT.DEFAULT));
        keyScroller.layout();
    }

    private void createCanvasArea(Composite parent) {
        Composite area = new Composite(parent, SWT.NONE);
        GridLayout layout = O0o003131DB0A.o0o003131DAEC();
        layout.marginTop = O0o003131ACEB.o0o003131AA10(27);
        layout.marginBottom = O0o003131ACEB.o0o003131AA10(27);
        layout.marginLeft = O0o003131ACEB.o0o003131AA10(41);
        layout.marginRight = O0o003131ACEB.o0o003131AA10(6);

        area.setLayout(layout);
        area.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        // Double buffering avoids flicker while the background and the overlays are painted one
        // after another.
        tourCanvas = new Canvas(area, SWT.DOUBLE_BUFFERED);
        tourCanvas.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        // Starting the cached width at 0 makes the first paint with a non-zero client width
        // compute the scale and height.
        tourCanvas.setData("width", 0);
        tourCanvas.setData("height", 0);
        tourCanvas.addListener(SWT.MouseMove, canvasMouseListener);
        tourCanvas.addListener(SWT.MouseDown, canvasMouseListener);

        tourCanvas.addPaintListener((O0o0031314C08) event -> {
            if (tourCanvas.isDisposed()) {
                return;
            }

            Rectangle clientArea = tourCanvas.getClientArea();
            int lastWidth = (Integer) tourCanvas.getData("width");
            int width = clientArea.width;
            int height = (Integer) tourCanvas.getData("height");

            // Rescale the device picture when the canvas width changes.
            if (lastWidth != width) {
                // The width is measured against a base size of the picture. If that base were 400
                // by 300 and the canvas 200 wide, scale would be 0.5 and height 150. The scale is
                // stored in O0o0031313C5B.o0o0031312B45 and refreshOverlays runs right after it.
                float scale = width * 1.0f / O0o0031313C5B.o0o0031312B44.x;
                height = (int) (O0o0031313C5B.o0o0031312B44.y * 1.0f * scale);
                O0o0031313C5B.o0o0031312B45 = scale;
                tourCanvas.setData("width", width);
                tourCanvas.setData("height", height);
                refreshOverlays();
            }

            O0o003131ACEB.o0o003131ACA8(event.gc, clientArea, O0o0031319C52.o0o00313191F5);

            // The background image is loaded once and cached in the widget data under "dbufferBg".
            // The dispose listener below releases it.
            Image image = (Image) tourCanvas.getData("dbufferBg");
            if (image == null || image.isDisposed()) {
                String url = "compositekey/" + O0o0031313C5B.o0o0031312F35() + "tourbox_bg.png";
                image = O0o003131ACEB.o0o003131A587(null, EmptyMarker.class, url);
                tourCanvas.setData("dbufferBg", image);
            }

            O0o0031319C52.o0o003131967E(event.gc);
            if (image != null) {
                Rectangle bounds = image.getBounds();
                // The whole source image is drawn stretched to the canvas width and the computed
                // height, so its aspect ratio follows the scale.
                event.gc.drawImage(image, 0, 0, bounds.width, bounds.height, 0, 0, width, height);
            }

            // Every overlay image is loaded fresh on each paint and disposed right after it is
            // drawn, so no overlay image is held between paints.
            for (O0o003131DB88 overlay : overlayItems) {
                Image overlayImage = O0o003131ACEB.o0o003131A587(null, EmptyMarker.class, overlay.o0o003131DB86);
                O0o003131ACEB.o0o003131A0CF(event.gc, overlayImage, overlay.o0o003131DB87, 1.0f);
                overlayImage.dispose();
            }
        });

        tourCanvas.addDisposeListener(it -> {
            Image image = (Image) tourCanvas.getData("dbufferBg");
            if (image != null && O0o003130F57B.o0o003130F69C(image.isDisposed())) {
                image.dispose();
            }
        });

        // The settings row sits below the device picture in the same column.
        createSettingsRow(area);
    }

    /**
     * Rebuilds the overlay list and asks the canvas to repaint. It runs after every change to the
     * selection, the hover or the selected row.
     */
    private void updateSettingsRow() {
        refreshOverlays();
        if (tourCanvas != null && O0o003130F57B.o0o003130F69C(tourCanvas.isDisposed())) {
            tourCanvas.redraw();
        }
    }

    private void refreshOverlays() {
        overlayItems.clear();

        for (String key : O0o0031313C5B.o0o0031312E71()) {
            // The first matching case sets the suffix: "u" for BALL when
            // O0o00313155FE.o0o0031315585 is set, "h" when highlighted, "c" when in selectedKeys,
            // then "u" or "e" from the O0o003130F57B.o0o003130F69C check of isSelectable. For
            // example, a selected key that is not hovered gets "c".
            String name = "";
            if (O0o003130F57B.o0o003130F58A("BALL", key) && O0o00313155FE.o0o0031315585) {
                name = "u";
            } else if (isHighlighted(key)) {
                name = "h";
            } else if (selectedKeys.contains(key)) {
                name = "c";
            } else if (O0o003130F57B.o0o003130F69C(isSelectable(key))) {
                name = "u";
            } else {
                name = "e";
            }

            String rawName = O0o0031313C5B.o0o003131317B(key);
            Rectangle bounds = O0o0031313C5B.o0o0031312F6B(rawName);
            // Keys for which O0o0031313C5B.o0o0031312F6B returns no bounds get no overlay.
            if (bounds != null) {
                overlayItems.add(new O0o003131DB88(key, overlayImagePath(rawName, name), bounds));
            }
        }
    }

    /**
     * A key is highlighted only when it passes the O0o003131DE83 check, matches hoveredKey and
     * could be added to the selection in its current state.
     */
    private boolean isHighlighted(String key) {
        if (O0o003130F57B.o0o003130F69C(O0o003131DE83.o0o003131DE78(key))
                && O0o003130F57B.o0o003130F58A(key, hoveredKey)
                && isSelectable(key)) {

            return true;
        }
        return false;
    }

    /**
     * Decides whether a canvas key may join the selection. On single-key pages a key fits when its
     * o0o00313139B2 result equals primarySlot. On the crop page the answer depends on how many
     * keys are already chosen.
     */
    private boolean isSelectable(String key) {
        if (key == null) {
            return false;
        }

        int count = selectedKeys.size();

        // Crop page: with one key chosen, the candidate has to form a valid, unused pair with it.
        // With none chosen, the slot test below applies. With two chosen, nothing more can be
        // added.
        if (isComboMode()) {
            if (count == 1) {
                String selected = selectedKeys.get(0);
                if (key.equals(selected)) {
                    return false;
                }

                if (O0o0031313C5B.o0o00313139B2(selected) && O0o0031313C5B.o0o00313139B2(key)) {
                    return false;
                }

                // && binds tighter than ||, so this reads (primarySlot && check on selected &&
                // check on key) || (check on primarySlot && o0o00313139B2(key)).
                if (primarySlot && O0o003130F57B.o0o003130F69C(O0o0031313C5B.o0o00313139B2(selected))
                        && O0o003130F57B.o0o003130F69C(O0o0031313C5B.o0o00313139B2(key))
                        || O0o003130F57B.o0o003130F69C(primarySlot) && O0o0031313C5B.o0o00313139B2(key)) {

                    return false;
                }

                // The pair "selected+key" must not already be bound on another row. isKeyInUse
                // also matches the reversed pair.
                return O0o003130F57B.o0o003130F69C(isKeyInUse(selected + "+" + key));
            } else if (count == 0 && (primarySlot
                    || O0o003130F57B.o0o003130F69C(O0o0031313C5B.o0o00313139B2(key)))) {

                return true;
            }
            return false;
        }

        // Example: on a primary row only keys whose o0o00313139B2 result is true fit; on any other
        // row only keys whose result is false fit.
        return O0o0031313C5B.o0o00313139B2(key) == primarySlot;
    }

    /**
     * Filters keys reported through selectionListener before onPickKeys replaces the selection
     * with them. It rejects the "X2" case, a repeat of the row's current binding, and combinations
     * that do not fit the slot or are already used elsewhere.
     */
    private boolean isKeyAllowed(String key) {
        if (O0o003130F57B.o0o003130F58D(key, "X2")) {
            return false;
        }

        // O0o003131CAB3.o0o003131CA8B is the style setRowState gives an applied row. On such a
        // row, picking its current binding again in either order is rejected. For example, with
        // current "A+B" and key "B+A", inverse becomes "A+B", the same text as current.
        if (selectedButton.o0o003131BB21().o0o003131B63E == O0o003131CAB3.o0o003131CA8B) {
            String current = getKeyNames()[selectedIndex];
            if (O0o003130F57B.o0o003130F69C(O0o003131DE83.o0o003131DE78(current))) {
                String inverse = null;
                if (O0o003130F57B.o0o003130F58D(key, "+")) {
                    String[] parts = key.split("[+]");
                    inverse = parts[1] + "+" + parts[0];
                }

                if (O0o003130F57B.o0o003130F58A(current, key) || O0o003130F57B.o0o003130F58A(current, inverse)) {
                    return false;
                }
            }
        }

        if (isComboMode()) {
            if (O0o003130F57B.o0o003130F58D(key, "+")) {
                // For "A+B", combo[0] is "A" and combo[1] is "B". primarySlot must equal whether
                // either half passes o0o00313139B2, and the pair must not be bound elsewhere.
                String[] combo = key.split("\\+");
                if (primarySlot != (O0o0031313C5B.o0o00313139B2(combo[0])
                        || O0o0031313C5B.o0o00313139B2(combo[1]))) {

                    return false;
                }

                return O0o003130F57B.o0o003130F69C(isKeyInUse(key));
            } else if (!primarySlot && !O0o003130F57B.o0o003130F69C(
                    O0o0031313C5B.o0o00313139B2(key))) {

                return false;
            }
            return true;
        }

        // Pages other than crop accept a key only when it passes the O0o003130F57B.o0o003130F69C
        // check on containing "+" and its o0o00313139B2 result matches primarySlot.
        if (O0o003130F57B.o0o003130F69C(key.contains("+"))
                && primarySlot == O0o0031313C5B.o0o00313139B2(key)) {

            return true;
        }
        return false;
    }

    /**
     * Tells whether a key or pair is already bound to another row of the current page, comparing
     * it in both orders. Crop row 3 is skipped for isPro, matching the rows that rebuildKeyRows
     * leaves out.
     */
    private boolean isKeyInUse(String key) {
        if (O0o003131DE83.o0o003131DE78(key)) {
            return false;
        }

        String inverse = null;
        if (O0o003130F57B.o0o003130F58D(key, "+")) {
            // parts[1] exists only when the key holds a "+"; "A+B" gives the inverse "B+A".
            String[] parts = key.split("[+]");
            inverse = parts[1] + "+" + parts[0];
        }

        String[] current = getKeyNames();
        for (int i = 0; O0o003130F57B.o0o003130F59A(i, current.length); ++i) {
            if ((!O0o003130F57B.o0o003130F59D(mode, 2)
                    || !O0o003130F57B.o0o003130F59D(i, 3)
                    || !isPro)

                    && O0o003130F57B.o0o003130F59E(i, selectedIndex)
                    && (O0o003130F57B.o0o003130F58A(key, current[i])
                    || inverse != null && O0o003130F57B.o0o003130F58A(inverse, current[i]))) {

                return true;
            }
        }
        return false;
    }

    /**
     * The parameter mode is the overlay suffix ("u", "h", "c" or "e") and hides the page field
     * inside this method. Example: a raw name "C2" with suffix "h" is lowercased to "c2" and then
     * reduced to "c", giving compositekey/ followed by the o0o0031312F35() prefix and "c_h.png".
     */
    private String overlayImagePath(String key, String mode) {
        key = O0o003130F57B.o0o003130F593(
                key.toLowerCase().replace("c1", "c").replace("c2", "c"),
                " ", "_");

        if ("knob".equals(key)
                && O0o003130F57B.o0o003130F69C(O0o0031313C5B.o0o0031312B46)
                || "wheel".equals(key)
                && !O0o0031313C5B.o0o0031312B47) {

            // The knob and wheel pictures take an "_004" variant depending on the
            // O0o0031313C5B.o0o0031312B46 and o0o0031312B47 flags.
            key = key + "_004";
        }

        return "compositekey/" + O0o0031313C5B.o0o0031312F35() + key + "_" + mode + ".png";
    }

    /**
     * Builds one key row from the stored binding at index. A binding of zero, one or two keys sets
     * which icons are shown. The item order (label, first key, plus, second key, remove) is relied
     * on by position in setRowState.
     */
    private void createKeyRow(Composite layout, String description, int index) {
        String keyList = getKeyNames()[index];
        String[] keys;
        if (O0o003131DE83.o0o003131DE78(keyList)) {
            keys = null;
        } else {
            keys = O0o0031313C5B.o0o00313139C5(keyList);
        }

        if (keys != null) {
            for (String key : keys) {
                // "top_bar" is checked as written; other keys are checked with underscores turned
                // into spaces, so "a_b" is checked as "a b". If any part fails, the whole binding
                // is treated as unset and the row shows the grey no-key icon.
                if (O0o003130F57B.o0o003130F69C(O0o0031313C5B.o0o0031312D25(
                        "top_bar".equalsIgnoreCase(key)? key : key.replace("_", " ")))) {

                    keys = null;
                    break;
                }
            }
        }

        // 0 for an unset row, otherwise 1 or 2 depending on how many keys the binding has.
        int count = keys == null ? 0 : keys.length;

        O0o003131D6B5.O0o003131D6B7 rowStyle = new O0o003131D6B5.O0o003131D6B7();
        rowStyle.o0o003131B636 = O0o003131CAB3.o0o003131CA78;
        rowStyle.o0o003131B635 = o0o003131E212();
        rowStyle.o0o003131B637 = O0o003131CAB3.o0o003131CA93;
        rowStyle.o0o003131B638 = O0o003131CAB3.o0o003131CA80;
        rowStyle.o0o003131B639 = rowStyle.o0o003131B63D = O0o003131CAB3.o0o003131CA7C;
        rowStyle.o0o003131B63E = O0o003131CAB3.o0o003131CA8B;
        rowStyle.o0o003131B64E = O0o003131ACEB.o0o003131AA10(56);
        rowStyle.o0o003131B631 = O0o003131ACEB.o0o003131AA10(48);
        rowStyle.o0o003131B632 = O0o003131ACEB.o0o003131AA10(13);

        O0o003131D6B5.O0o003131D6B8 labelItem = new O0o003131D6B5.O0o003131D6B8();
        labelItem.o0o003131B664 = O0o003131A6D3.o0o003131A6D2(description);
        labelItem.o0o003131B683 = false;
        labelItem.o0o003131B66D = O0o003131ACEB.o0o003131AA10(122);
        // The description is wrapped to the 122-wide label, and the item takes its height from the
        // wrapped result, so long labels grow downwards instead of widening the row.
        MenuHelper.WrappedText layoutData = MenuHelper.wrapText(labelItem.o0o003131B664, labelItem.o0o003131B66D,
                O0o003131ACEB.o0o003131AA10(13));

        labelItem.o0o003131B664 = layoutData.text;
        labelItem.o0o003131B66E = layoutData.height;
        labelItem.o0o003131B670 = false;
        rowStyle.o0o003131B658.add(labelItem);

        O0o003131D6B5.O0o003131D6B8 firstKey = new O0o003131D6B5.O0o003131D6B8();
        firstKey.o0o003131B659 = O0o003131ACEB.o0o003131AA10(8);
        firstKey.o0o003131B65D = O0o003130F57B.o0o003130F59D(count, 0)
                ? "key/noset_gray.png" : iconFor(keys[0]);
        firstKey.o0o003131B65B = firstKey.o0o003131B65A = O0o003131ACEB.o0o003131AA10(24);
        rowStyle.o0o003131B658.add(firstKey);

        O0o003131D6B5.O0o003131D6B8 plusIcon = new O0o003131D6B5.O0o003131D6B8();
        plusIcon.o0o003131B659 = O0o003131ACEB.o0o003131AA10(8);
        plusIcon.o0o003131B65D = "key/plus.png";
        // The plus sign and the second key share the o0o003130F59D(count, 2) rule, and setRowState
        // applies the same rule later with len in place of count.
        plusIcon.o0o003131B663 = O0o003130F57B.o0o003130F59D(count, 2) ? 1 : 0;
        plusIcon.o0o003131B65B = plusIcon.o0o003131B65A = O0o003131ACEB.o0o003131AA10(18);
        plusIcon.o0o003131B682 = true;
        rowStyle.o0o003131B658.add(plusIcon);

        O0o003131D6B5.O0o003131D6B8 secondKey = new O0o003131D6B5.O0o003131D6B8();
        secondKey.o0o003131B659 = O0o003131ACEB.o0o003131AA10(8);
        secondKey.o0o003131B65D = iconFor(O0o003130F57B.o0o003130F599(count, 1) ? keys[1] : "");
        secondKey.o0o003131B65B = secondKey.o0o003131B65A = O0o003131ACEB.o0o003131AA10(24);
        secondKey.o0o003131B663 = O0o003130F57B.o0o003130F59D(count, 2) ? 1 : 0;
        secondKey.o0o003131B682 = true;
        rowStyle.o0o003131B658.add(secondKey);

        O0o003131D6B5.O0o003131D6B8 removeIcon = new O0o003131D6B5.O0o003131D6B8();
        removeIcon.o0o003131B659 = O0o003131ACEB.o0o003131AA10(18);
        removeIcon.o0o003131B65D = "pro/delete.png";
        removeIcon.o0o003131B65F = "pro/delete_hover.png";
        removeIcon.o0o003131B65B = removeIcon.o0o003131B65A = O0o003131ACEB.o0o003131AA10(24);
        // The remove icon's state follows the o0o003130F59D(count, 0) check, and setRowState uses
        // the same rule.
        removeIcon.o0o003131B663 = O0o003130F57B.o0o003130F59D(count, 0) ? 0 : 2;
        removeIcon.o0o003131B666 = O0o003131A6D3.o0o003131A6D2("id4829");
        // The remove icon clears this row's binding through onRowMouseUp, using the row's fixed
        // index.
        removeIcon.o0o003131B681 = MouseListener.mouseUpAdapter(e -> onRowMouseUp((O0o003131D6B5) e.widget, index));
        rowStyle.o0o003131B658.add(removeIcon);

        // Hovering a row sets hoveredIndex so the video tip can follow the row under the mouse;
        // leaving the row sets it back to -1.
        O0o003131D6B5 row = new O0o003131D6B5(layout, rowStyle, 0) {
            @Override
            protected boolean onMouseEnter_(MouseEvent mouse) {
                hoveredIndex = index;
                refreshVideoTip();
                return super.onMouseEnter_(mouse);
            }

            @Override
            protected boolean onMouseExit_(MouseEvent mouse) {
                hoveredIndex = -1;
                refreshVideoTip();
                return super.onMouseExit_(mouse);
            }
        };

        GridData rowData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        rowData.widthHint = O0o003131ACEB.o0o003131AA10(316);
        rowData.heightHint = O0o003131ACEB.o0o003131AA10(56);
        row.setLayoutData(rowData);

        // "key" holds the stored binding, "index" the row position and "name" the display form,
        // such as "A+B". onRowMouseUp and applySelection read these three entries.
        row.setData("key", keyList);
        row.setData("index", index);
        row.setData("name", O0o003130F57B.o0o003130F59D(count, 0) ? ""
                : keys[0] + (O0o003130F57B.o0o003130F59D(count, 2) ? "+" + keys[1] : ""));

        row.addMouseListener(MouseListener.mouseUpAdapter(e -> onRowSelect(row, index)));
        keyButtons.add(row);

        // Only the row at selectedIndex is marked here. onRowSelect dereferences selectedButton,
        // so a selected row has to exist on the current page.
        if (selectedIndex == index) {
            row.o0o003131C972(true);
            selectedButton = row;
        }
    }

    /**
     * Builds the help popup once and only shows it again on later clicks. The help key listener is
     * added when the popup is created and removed when it closes.
     */
    private void showHelp() {
        if (helpPopup == null || helpPopup.isDisposed()) {
            helpPopup = new O0o00313167C0(o0o0031319058, o0o0031319058.getStyle());
            helpPopup.setLayout(O0o003131DB0A.o0o003131DAEC());

            Composite body = new Composite(helpPopup, SWT.NONE);
            GridLayout layout = O0o003131DB0A.o0o003131DAEC();
            layout.marginWidth = layout.marginHeight = O0o003131ACEB.o0o003131AA10(10);
            body.setLayout(layout);

            GridData layoutData = new GridData(GridData.FILL_VERTICAL);
            layoutData.widthHint = O0o003131ACEB.o0o003131AA10(313);
            body.setLayoutData(layoutData);

            // The text between "{" and "}" is shown in bold.
            String text = " • " + O0o003131A6D3.o0o003131A6D2("id4184");
            // Example: for " • a{bc}d", "{" is at 4 and "}" at 7. Removing "{" moves "bc" to start
            // at 4, and its length is 7 - 4 - 1 = 2, so the bold range covers exactly "bc".
            int startIndex = O0o003130F57B.o0o003130F58E(text, "{");
            int endIndex = O0o003130F57B.o0o003130F58E(text, "}");
            String strippedText = text.replace("{", "");
            strippedText = O0o003130F57B.o0o003130F593(strippedText, "}", "");

            StyledText label = O0o003131ACEB.o0o0031319688(body, strippedText, 2,
                    O0o003131CAB3.o0o003131CA7E, O0o003131CAB3.o0o003131CA8F);

            StyleRange range = new StyleRange();
            range.start = startIndex;
            range.length = endIndex - startIndex - 1;
            range.fontStyle = SWT.BOLD;

            label.setStyleRange(range);
            O0o003131ACEB.o0o0031318EF9(body, O0o003131CAB3.o0o003131CA7E, O0o003131CAB3.o0o003131CA8F);

            helpPopup.pack();
            // The popup is placed 10 pixels right of the panel's left edge and 10 pixels below
            // topOffset.
            helpPopup.setLocation(o0o0031319058.getLocation().x + 10, o0o0031319058.getLocation().y + topOffset + 10);

            O0o003131DDC2.o0o003131DDB6(helpPopup);
            helpPopup.addListener(SWT.Close, hide -> KeySignalListeners.removeListener(helpListener));
            KeySignalListeners.addListener(helpListener);
        }

        if (O0o003130F57B.o0o003130F69C(helpPopup.isVisible())) {
            helpPopup.setVisible(true);
        }
    }

    /**
     * Adds a 1-pixel separator and a footer directly to o0o0031319058, with the video-tip switch
     * on the left and the apply link on the right.
     */
    private void createFooter() {
        GridData separatorData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        separatorData.heightHint = 1;

        Composite separator = new Composite(o0o0031319058, SWT.NONE);
        separator.setLayoutData(separatorData);
        O0o003131ACEB.o0o0031318EF9(separator, O0o003131CAB3.o0o003131CA7E,
                O0o003131CAB3.o0o003131CA7E);

        Composite footer = new Composite(o0o0031319058, SWT.NONE);
        GridLayout layout = O0o003131DB0A.o0o003131DAF1(2, false);
        layout.marginLeft = O0o003131ACEB.o0o003131AA10(48);
        layout.marginRight = O0o003131ACEB.o0o003131AA10(16);
        layout.marginHeight = O0o003131ACEB.o0o003131AA10(12);

        footer.setLayout(layout);
        footer.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        createSwitch(footer);

        O0o003131D6B5 applyLink = O0o003131ACEB.o0o003131AA1A(footer,
                O0o003131A6D3.o0o003131A6D2("id1865"),
                O0o003131ACEB.o0o003131AA10(132));

        GridData layoutData = (GridData) applyLink.getLayoutData();
        // 3 is GridData.END, so the link is pushed to the right edge of the space it grabs.
        layoutData.horizontalAlignment = 3;
        layoutData.grabExcessHorizontalSpace = true;
        applyLink.addMouseListener(MouseListener.mouseUpAdapter(e -> o0o003131E202()));

        O0o003131ACEB.o0o0031318EF9(footer, O0o003131CAB3.o0o003131CA98, o0o003131E212());
    }

    /**
     * Handles the row's remove icon: the row's binding is stored as "" at once. If it was the row
     * being edited, the selection is dropped as well; otherwise activeButton may have its binding
     * stored again.
     */
    private void onRowMouseUp(O0o003131D6B5 button, int index) {
        String key = (String) button.getData("name");
        setRowState(button, index, "", true);

        if (index == selectedIndex) {
            selectedKeys.clear();
        } else if (activeButton != null
                && O0o003131DE83.o0o003131DE7A((String) activeButton.getData("name"), key)) {

            String activeKey = (String) activeButton.getData("key");
            int activeIndex = (Integer) activeButton.getData("index");
            // The active row's binding is stored again only when its row's slot, from
            // isPrimaryIndex, agrees with the o0o00313139B2 result of its key.
            if (isPrimaryIndex(activeIndex) == O0o0031313C5B.o0o00313139B2(activeKey)) {
                setRowState(activeButton, activeIndex, activeKey, true);
            }
        }
        updateSettingsRow();
    }

    /**
     * Switching rows first restores a row that was left with a rejected selection, then moves the
     * highlight and loads the new row's binding and settings.
     */
    private void onRowSelect(O0o003131D6B5 button, int index) {
        if (index == selectedIndex) {
            return;
        }

        // O0o003131CAB3.o0o003131CA94 is the style setRowState gives a rejected selection.
        // Reloading and reapplying the stored binding makes the row show its saved keys again
        // instead of the rejected ones.
        if (selectedButton.o0o003131BB21().o0o003131B63E == O0o003131CAB3.o0o003131CA94) {
            loadSelectedKeys();
            applySelection();
        }

        selectedButton.o0o003131C972(false);
        selectedIndex = index;
        selectedButton = button;
        selectedButton.o0o003131C972(true);

        loadSelectedKeys();
        updateSettingsRow();
        refreshHoverVideo();
    }

    /**
     * Shows the settings row only for primary rows and refreshes its images and tooltips from the
     * model values of the selected row.
     */
    private void refreshHoverVideo() {
        settingsRow.setVisible(primarySlot);
        if (primarySlot) {
            if (vibrateEnabled) {
                updateSetting("vibrate", getVibrance());
            }
            updateSetting("speed", getSpeed());
            updateSetting("reverse", getReverse());
        }
    }

    /**
     * Handles keys reported through selectionListener. Keys that fail the O0o003131DE83 check, the
     * o0o003131E20A check or isKeyAllowed are ignored; otherwise they replace the selection and
     * are applied at once.
     */
    private void onPickKeys(String keys) {
        if (O0o003130F57B.o0o003130F69C(o0o003131E20A())
                || O0o003131DE83.o0o003131DE78(keys)
                || O0o003130F57B.o0o003130F69C(isKeyAllowed(keys))) {
            return;
        }

        selectedKeys.clear();
        // "A+B" splits into ["A", "B"], giving a two-key selection in that order.
        selectedKeys.addAll(O0o003130F57B.o0o003130F669(keys.split("\\+")));
        applySelection();
        // Set after applySelection so the next scheduleRelease can choose its delay from it.
        pendingApply = O0o0031313C5B.o0o00313139B2(keys);
    }

    /**
     * Runs on the release callback. Only a row showing a rejected selection is restored: its
     * stored binding is reloaded and applied again after a delay, and an earlier pending restore
     * is dropped first.
     */
    private void scheduleRelease() {
        if (selectedButton != null
                && selectedButton.o0o003131BB21().o0o003131B63E == O0o003131CAB3.o0o003131CA94) {

            if (delayTimer != null) {
                delayTimer.cancel();
                delayTimer = null;
            }

            // A new Timer is created for each schedule, and the previous one was cancelled above,
            // so only the latest restore can run.
            delayTimer = new Timer();
            delayTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // syncExec moves the work to the display thread. delayTimer is checked because
                    // o0o003131E223 cancels it and sets it to null when the panel closes.
                    O0o0031319C52.o0o003131916D.o0o003131B470().syncExec(() -> {
                        if (delayTimer != null && O0o003130F57B.o0o003130F69C(TourMenuPanel.this.pendingApply)) {
                            TourMenuPanel.this.loadSelectedKeys();
                            TourMenuPanel.this.applySelection();
                        }

                        delayTimer = null;
                    });
                }
            }, pendingApply ? 500 : 0);
            pendingApply = false;
        }
    }

    /**
     * Shows, updates or hides the video tip for the hovered row. The video file name is built from
     * the page prefix and the row's action, in the same row order as getKeyNames.
     */
    private void refreshVideoTip() {
        if (O0o003130F57B.o0o003130F69C(switchOn) || hoveredIndex < 0 && videoTip == null) {
            return;
        }

        boolean show = O0o003130F57B.o0o003130F59B(hoveredIndex, 0);
        String videoUrl = null;

        if (show) {
            if (videoBaseUrl == null) {
                // File("").toURI() gives the working directory as a file URI, so the videos are
                // looked up in its appex/video folder.
                videoBaseUrl = new File("").toURI() + "appex/video/";
            }

            videoUrl = videoBaseUrl;
            int index = hoveredIndex;
            // Example: on the crop page, hovered row 3 gives a URL ending in crop_zoom.mp4, and
            // row 7 falls through the chain to crop_exit.mp4.
            if (mode == 0) {
                videoUrl += "basic_";
                videoUrl += O0o003130F57B.o0o003130F59D(index, 0) ? "select"
                        : (O0o003130F57B.o0o003130F59D(index, 1) ? "adjust"
                        : (O0o003130F57B.o0o003130F59D(index, 2) ? "execute"
                        : (O0o003130F57B.o0o003130F59D(index, 3) ? "close" : "reset")));

            } else if (mode == 1) {

                videoUrl += "hue_";
                videoUrl += O0o003130F57B.o0o003130F59D(index, 0) ? "y"
                        : (O0o003130F57B.o0o003130F59D(index, 1) ? "x" : "delete");

            } else if (mode == 2) {
                videoUrl += "crop_";
                videoUrl += O0o003130F57B.o0o003130F59D(index, 0) ? "angle"
                        : (O0o003130F57B.o0o003130F59D(index, 1) ? "v"
                        : (O0o003130F57B.o0o003130F59D(index, 2) ? "h"
                        : (O0o003130F57B.o0o003130F59D(index, 3) ? "zoom"
                        : (O0o003130F57B.o0o003130F59D(index, 4) ? "reset"
                        : (O0o003130F57B.o0o003130F59D(index, 5) ? "previous"
                        : (O0o003130F57B.o0o003130F59D(index, 6) ? "next" : "exit"))))));
            } else {
                videoUrl += "color_";
                videoUrl += O0o003130F57B.o0o003130F59D(index, 0) ? "saturation"
                        : (O0o003130F57B.o0o003130F59D(index, 1) ? "hue" : "reset");
            }

            videoUrl += ".mp4";
        }

        // The first call creates the tip with the row's label and video and places it. Later calls
        // only toggle its visibility and, when it is shown, swap the label and the video.
        if (videoTip == null) {
            videoTip = new VideoPanel(o0o0031319058, 8388616);
            videoTip.setSource(O0o003131A6D3.o0o003131A6D2(this.TAB_ITEM_IDS.get(
                    mode)[hoveredIndex]), videoUrl);

            positionVideoTip();
        } else {
            videoTip.o0o003131E210(show);
            if (show) {
                videoTip.update(O0o003131A6D3.o0o003131A6D2(TAB_ITEM_IDS.get(
                        mode)[this.hoveredIndex]), videoUrl);

            }
        }
    }

    /**
     * Example: with the panel at x = 100, spacing 8 and a tip 300 wide, 100 - 8 - 300 = -208 lies
     * left of the screen's client area starting at 0, so the tip goes to 100 + panelWidth + 8.
     */
    private void positionVideoTip() {
        if (videoTip != null && videoTip.o0o003131E20A()) {
            Rectangle parentBounds = o0o0031319058.getBounds();
            Rectangle displayBounds = O0o003131ACEB.o0o0031319FE6().getClientArea();
            int popupWidth = videoTip.getPanelWidth();
            int spacing = O0o003131ACEB.o0o003131AA10(8);

            // Place the tip left of the panel, or right of it when there is no room on the left.
            int x;
            if (parentBounds.x - spacing - popupWidth < displayBounds.x) {
                x = parentBounds.x + panelWidth + spacing;
            } else {
                x = parentBounds.x - spacing - popupWidth;
            }

            videoTip.o0o003131A2E3(new Point(x, parentBounds.y + topOffset));
        }
    }

    /**
     * Footer switch that turns the video tip on or off. A click flips switchOn, swaps the image,
     * stores the preference and refreshes the tip right away.
     */
    private void createSwitch(Composite layout) {
        O0o003131D6B5.O0o003131D6B7 switchStyle = new O0o003131D6B5.O0o003131D6B7();
        switchStyle.o0o003131B636 = o0o003131E212();
        switchStyle.o0o003131B631 = 0;
        switchStyle.o0o003131B64E = 0;
        switchStyle.o0o003131B634 = O0o003131ACEB.o0o003131AA10(8);

        O0o003131D6B5.O0o003131D6B8 toggleItem = new O0o003131D6B5.O0o003131D6B8();
        toggleItem.o0o003131B65D = switchOn ? "switch_on.png" : "switch_off.png";
        toggleItem.o0o003131B65A = O0o003131ACEB.o0o003131AA10(40);
        toggleItem.o0o003131B65B = O0o003131ACEB.o0o003131AA10(20);
        toggleItem.o0o003131B681 = MouseListener.mouseUpAdapter(e -> {
            O0o003131D6B5 widget = (O0o003131D6B5) e.widget;
            TourMenuPanel.this.switchOn = !TourMenuPanel.this.switchOn;
            widget.o0o003131C04C(TourMenuPanel.this.switchOn ? "switch_on.png" : "switch_off.png",
                    0);

            O0o003131AB46.o0o003131AA38(O0o00313190E9.o0o00313190D2, TourMenuPanel.this.switchOn);
            TourMenuPanel.this.refreshVideoTip();
        });

        switchStyle.o0o003131B658.add(toggleItem);

        toggleItem = new O0o003131D6B5.O0o003131D6B8();
        toggleItem.o0o003131B664 = O0o003131A6D3.o0o003131A6D2("id3600");
        switchStyle.o0o003131B658.add(toggleItem);

        O0o003131D6B5 switchRow = new O0o003131D6B5(layout, switchStyle, 0);
        GridData rowData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        rowData.heightHint = O0o003131ACEB.o0o003131AA10(30);
        switchRow.setLayoutData(rowData);

        switchRow.o0o003131C60F();
    }

    /**
     * Reloads selectedKeys from the stored binding of selectedIndex and derives primarySlot. A
     * binding "A+B" gives ["A", "B"], and a binding that fails the O0o003131DE83 check leaves the
     * list empty.
     */
    private void loadSelectedKeys() {
        selectedKeys.clear();

        String current = getKeyNames()[selectedIndex];
        if (O0o003130F57B.o0o003130F69C(O0o003131DE83.o0o003131DE78(current))) {
            String[] parts = current.split("\\+");
            selectedKeys.addAll(O0o003130F57B.o0o003130F669(parts));
        }
        primarySlot = isPrimaryIndex(selectedIndex);
    }

    /**
     * Example: on basic, hue and color pages rows 0 and 1 are primary; on the crop page rows 0 to
     * 3 are. So crop row 3 is primary and basic row 2 is not.
     */
    private boolean isPrimaryIndex(int index) {
        if ((mode == 0 || mode == 1 || mode == 3) && index < 2 || mode == 2 && index < 4) {
            return true;
        }
        return false;
    }

    /**
     * Returns the current page's stored bindings in row order. That order has to stay in line with
     * TAB_ITEM_IDS and with the index branches of storeKey.
     */
    private String[] getKeyNames() {
        TourMenuLrSetup lr = tourMenuBox.lrSetup;
        String[] names;
        if (mode == 1) {
            names = new String[]{lr.hueAdjustY, lr.hueAdjustX, lr.hueDelete};
        } else if (mode == 2) {
            names = new String[]{lr.cropAngle, lr.cropTranslationV,
                    lr.cropTranslationH, lr.cropZoom, lr.cropResetPhoto,
                    lr.cropPreviousPhoto, lr.cropNextPhoto, lr.cropExit};
        } else if (mode == 3) {
            names = new String[]{lr.colorSaturation, lr.colorHue, lr.colorReset};
        } else {
            names = new String[]{tourMenuBox.select, tourMenuBox.adjust, tourMenuBox.ok,
                    tourMenuBox.close, tourMenuBox.reset};
        }
        return names;
    }

    private void handleHover(Point point) {
        // O0o0031313C5B.o0o003131374A hit-tests the point on the canvas, and only the first key of
        // the returned map is used. No map means no key is hovered.
        Map<String, Rectangle> hit = O0o0031313C5B.o0o003131374A(tourCanvas, point, false);
        String key = hit == null ? null : hit.keySet().iterator().next();
        if (key == null || !O0o003130F57B.o0o003130F58A(key, hoveredKey)) {
            String previous = hoveredKey;
            hoveredKey = key;
            // The overlays are rebuilt only when the O0o003131DE83 checks on the previous or the
            // new hovered key pass, which avoids repainting on moves that change nothing visible.
            if (O0o003130F57B.o0o003130F69C(
                    O0o003131DE83.o0o003131DE78(previous))
                    || O0o003130F57B.o0o003130F69C(
                    O0o003131DE83.o0o003131DE78(hoveredKey))) {

                updateSettingsRow();
            }
        }
    }

    /**
     * A click on a key that is already selected removes it; a click on an unselected key adds it
     * if isSelectable allows it. Either way applySelection stores the result.
     */
    private void handleToggle(Point loc) {
        Map<String, Rectangle> hit = O0o0031313C5B.o0o003131374A(tourCanvas, loc, false);
        if (hit == null) {
            return;
        }

        String key = hit.keySet().iterator().next();
        int idx = selectedKeys.indexOf(key);
        if (O0o003130F57B.o0o003130F59B(idx, 0)) {
            selectedKeys.remove(idx);
            applySelection();
        } else if (isSelectable(key)) {
            addKey(key);
        }
    }

    /**
     * On the crop page keys are appended, so a pair builds up over two clicks and the size check
     * stops a third. On other pages the new key replaces the selection.
     */
    private void addKey(String key) {
        if (isComboMode()) {
            if (O0o003130F57B.o0o003130F59B(selectedKeys.size(), 2)) {
                return;
            }
            selectedKeys.add(key);
        } else {
            selectedKeys.clear();
            selectedKeys.add(key);
        }

        applySelection();
    }

    /**
     * Joins the selection into a binding, ["A"] giving "A" and ["A", "B"] giving "A+B", checks it
     * against the row's slot and the other rows, and stores it on the selected row when it passes.
     * A failing binding is shown on the row without being stored.
     */
    private void applySelection() {
        int size = selectedKeys.size();

        String joinKey;
        if (size == 0) {
            joinKey = "";
        } else {
            joinKey = selectedKeys.get(0) + (size == 2 ? "+" + selectedKeys.get(1) : "");
        }
        boolean applied = true;

        if (size == 1) {
            if (primarySlot != O0o0031313C5B.o0o00313139B2(joinKey)) {
                applied = false;
            } else if (isKeyInUse(joinKey)) {
                if (!isComboMode()) {
                    // Take the key away from the row that already uses it.
                    for (O0o003131D6B5 existingButton : keyButtons) {
                        // On single-key pages a key already used by another row is moved: that row
                        // is cleared and stored as "", so a key is never bound twice.
                        if (O0o003130F57B.o0o003130F58A(joinKey, (String) existingButton.getData("key"))) {
                            setRowState(existingButton, (Integer) existingButton.getData("index"), "", true);
                            break;
                        }
                    }
                } else {
                    applied = false;
                }
            }
        } else if (size == 2) {
            String firstSelectedKey = selectedKeys.get(0);
            String secondSelectedKey = selectedKeys.get(1);
            if (O0o0031313C5B.o0o00313139B2(firstSelectedKey) && O0o0031313C5B.o0o00313139B2(secondSelectedKey)) {
                applied = false;
            } else if (primarySlot && O0o003130F57B.o0o003130F69C(O0o0031313C5B.o0o00313139B2(firstSelectedKey))
                    && O0o003130F57B.o0o003130F69C(O0o0031313C5B.o0o00313139B2(secondSelectedKey))) {
                applied = false;
            } else if (isKeyInUse(joinKey)) {
                applied = false;
            }
        }

        // An applied binding is stored in the model. A rejected one only changes the row's look
        // and is undone by onRowSelect or scheduleRelease.
        setRowState(selectedButton, selectedIndex, joinKey, applied);
        updateSettingsRow();
    }

    /**
     * Updates a row's data and icons for a binding, and stores it in the model first when active
     * is true. Inactive rows get the rejected style and the id4828 tooltip, so the user sees which
     * selection was not accepted.
     */
    private void setRowState(O0o003131D6B5 button, int index, String key, boolean active) {
        if (active) {
            storeKey(key, index);
        }

        String[] names = null;
        int len = 0;
        if (O0o003130F57B.o0o003130F69C(O0o003131DE83.o0o003131DE78(key))) {
            names = O0o0031313C5B.o0o00313139C5(key);
            len = names.length;
        }

        button.setData("key", key);
        button.setData("name", O0o003130F57B.o0o003130F59D(len, 0)? ""
                : names[0] + (O0o003130F57B.o0o003130F59D(len, 2)? "+" + names[1] : ""));

        boolean multiSelection = O0o003130F57B.o0o003130F69C(active) && isComboMode();
        O0o003131D6B5.O0o003131D6B7 data = button.o0o003131BB21();
        data.o0o003131B63E = active ? O0o003131CAB3.o0o003131CA8B
                : O0o003131CAB3.o0o003131CA94;
        data.o0o003131B652 = active ? "" : O0o003131A6D3.o0o003131A6D2("id4828");

        // Items are addressed by the positions set in createKeyRow: 1 first key, 2 plus, 3 second
        // key, 4 remove.
        List<O0o003131D6B5.O0o003131D6B8> items = data.o0o003131B658;
        items.get(1).o0o003131B65D = O0o003130F57B.o0o003130F59D(len, 0)? "key/noset_gray.png"
                : iconFor(names[0]);

        items.get(2).o0o003131B663 = !O0o003130F57B.o0o003130F59D(len, 2) && !multiSelection? 0 : 1;

        items.get(3).o0o003131B65D = iconFor(O0o003130F57B.o0o003130F59D(len, 2)? names[1] : "");
        items.get(3).o0o003131B663 = !O0o003130F57B.o0o003130F59D(len, 2) && !multiSelection? 0 : 1;

        items.get(4).o0o003131B663 = O0o003130F57B.o0o003130F59D(len, 0)? 0 : 2;
        button.redraw();

        if (O0o003130F57B.o0o003130F69C(active)) {
            activeButton = button;
        } else if (activeButton == button) {
            activeButton = null;
        }
    }

    /**
     * Writes a binding into the model field for the current page and row. An index that has no
     * field on the page is ignored. The listener and the device page are then refreshed even if
     * nothing changed.
     */
    private void storeKey(String key, int index) {
        TourMenuLrSetup lr = tourMenuBox.lrSetup;
        if (mode == 0) {
            if (index == 0) {
                tourMenuBox.select = key;
            } else if (index == 1) {
                tourMenuBox.adjust = key;
            } else if (index == 2) {
                tourMenuBox.ok = key;
            } else if (index == 3) {
                tourMenuBox.close = key;
            } else if (index == 4) {
                tourMenuBox.reset = key;
            }
        } else if (mode == 1) {
            if (index == 0) {
                lr.hueAdjustY = key;
            } else if (index == 1) {
                lr.hueAdjustX = key;
            } else if (index == 2) {
                lr.hueDelete = key;
            }
        } else if (mode == 2) {
            if (index == 0) {
                lr.cropAngle = key;
            } else if (index == 1) {
                lr.cropTranslationV = key;
            } else if (index == 2) {
                lr.cropTranslationH = key;
            } else if (index == 3) {
                lr.cropZoom = key;
            } else if (index == 4) {
                lr.cropResetPhoto = key;
            } else if (index == 5) {
                lr.cropPreviousPhoto = key;
            } else if (index == 6) {
                lr.cropNextPhoto = key;
            } else if (index == 7) {
                lr.cropExit = key;
            }
        } else if (mode == 3) {
            if (index == 0) {
                lr.colorSaturation = key;
            } else if (index == 1) {
                lr.colorHue = key;
            } else if (index == 2) {
                lr.colorReset = key;
            }
        }

        notifyListener();
        TourMenuVibrance.applyPage(tourMenuBox, mode);
    }

    /**
     * Example: "C1" maps to "key/C1_colorful.png", or to "key/lite/C1_colorful.png" when
     * O0o00313155FE.o0o0031315584 is set. A key that passes the O0o003131DE83 check maps to
     * "compositekey/empty.png".
     */
    private String iconFor(String key) {
        String icon;
        if (O0o00313155FE.o0o0031315585 && "top_bar".equals(key)) {
            key = "top_bar_l";
        }

        if (O0o003131DE83.o0o003131DE78(key)) {
            icon = "compositekey/empty.png";
        } else {
            String prefix = O0o00313155FE.o0o0031315584 ? "key/lite/" : "key/";
            icon = prefix + key + "_colorful.png";
        }

        return icon;
    }
    /**
     * Only the crop page binds two-key combinations. The other pages take a single key per row.
     */
    private boolean isComboMode() {
        return mode == 2;
    }

    private void notifyListener() {
        if (listener != null) {
            listener.refresh();
        }
    }

    /**
     * Builds the row of setting buttons under the device picture: vibrate (only when
     * vibrateEnabled), speed and reverse, in that order. Each opens the shared slider next to its
     * own item, whose index depends on whether the vibrate item exists.
     */
    private void createSettingsRow(Composite layout) {
        O0o003131D6B5.O0o003131D6B7 tabStyle = new O0o003131D6B5.O0o003131D6B7();
        tabStyle.o0o003131B636 = O0o003131CAB3.o0o003131CA75;
        tabStyle.o0o003131B64E = O0o003131ACEB.o0o003131AA10(20);
        tabStyle.o0o003131B630 = tabStyle.o0o003131B634 = O0o003131ACEB.o0o003131AA10(6);

        int size = O0o003131ACEB.o0o003131AA10(24);
        if (vibrateEnabled) {
            int intensity = getVibrance();

            O0o003131D6B5.O0o003131D6B8 vibrateItem = new O0o003131D6B5.O0o003131D6B8();
            vibrateItem.o0o003131B65A = size;
            vibrateItem.o0o003131B65B = size;
            vibrateItem.o0o003131B65D = vibrateImage(intensity, false);
            vibrateItem.o0o003131B65F = vibrateImage(intensity, true);
            vibrateItem.o0o003131B666 = tooltipFor("vibrate");
            vibrateItem.o0o003131B681 = MouseListener.mouseUpAdapter(e -> {
                // The slider is anchored at the item's x position and at the vertical middle of
                // the row, converted to screen coordinates.
                Point point = TourMenuPanel.this.settingsRow.toDisplay(TourMenuPanel.this.settingsRow.o0o003131C4AF(0).x,
                        TourMenuPanel.this.settingsRow.getClientArea().height / 2);

                TourMenuPanel.this.showSlider("vibrate", TourMenuPanel.this.getVibrance(), point,
                        (d, result) -> TourMenuPanel.this.setVibrance(result));
            });

            tabStyle.o0o003131B658.add(vibrateItem);
        }

        int speed = getSpeed();
        O0o003131D6B5.O0o003131D6B8 speedItem = new O0o003131D6B5.O0o003131D6B8();
        speedItem.o0o003131B65A = size;
        speedItem.o0o003131B65B = size;
        speedItem.o0o003131B65D = speedImage(speed, false);
        speedItem.o0o003131B65F = speedImage(speed, true);
        speedItem.o0o003131B666 = tooltipFor("speed");
        speedItem.o0o003131B681 = MouseListener.mouseUpAdapter(e -> {
            Point point = TourMenuPanel.this.settingsRow.toDisplay(TourMenuPanel.this.settingsRow.o0o003131C4AF(vibrateEnabled ? 1 : 0).x,
                    TourMenuPanel.this.settingsRow.getClientArea().height / 2);

            TourMenuPanel.this.showSlider("speed", TourMenuPanel.this.getSpeed(), point,
                    (d, result) -> TourMenuPanel.this.setSpeed(result));
        });

        tabStyle.o0o003131B658.add(speedItem);

        int reverse = getReverse();
        speedItem = new O0o003131D6B5.O0o003131D6B8();
        speedItem.o0o003131B65A = size;
        speedItem.o0o003131B65B = size;
        speedItem.o0o003131B65D = reverseImage(reverse, false);
        speedItem.o0o003131B65F = reverseImage(reverse, true);
        speedItem.o0o003131B666 = tooltipFor("reverse");
        speedItem.o0o003131B681 = MouseListener.mouseUpAdapter(e -> {
            Point pos = TourMenuPanel.this.settingsRow.toDisplay(TourMenuPanel.this.settingsRow.o0o003131C4AF(
                    TourMenuPanel.this.vibrateEnabled ? 2 : 1).x,
                    TourMenuPanel.this.settingsRow.getClientArea().height / 2);

            TourMenuPanel.this.showSlider("reverse", TourMenuPanel.this.getReverse(), pos,
                    (d, result) -> TourMenuPanel.this.setReverse(result));
        });

        tabStyle.o0o003131B658.add(speedItem);

        settingsRow = new O0o003131D6B5(layout, tabStyle, 0);
        GridData layoutData = new GridData(GridData.CENTER, GridData.END, true, false);
        layoutData.heightHint = O0o003131ACEB.o0o003131AA10(38);

        settingsRow.setLayoutData(layoutData);
        settingsRow.o0o003131C838(1);
        settingsRow.setVisible(primarySlot);
    }

    /**
     * Reconfigures the shared slider for one setting and opens it at point. The callback sends the
     * chosen value to the matching set* method.
     */
    private void showSlider(String tag, int val, Point point,
                            O0o00313192DC.O0o00313192DD cb) {

        keySelector.o0o0031319206();
        keySelector.o0o0031318E7D(false);
        keySelector.o0o0031318EF1(null);
        keySelector.o0o0031318E5B(tag);
        keySelector.o0o0031318F01(val);
        keySelector.o0o0031318E2D(cb);
        keySelector.o0o0031319061(point.x, point.y);
    }

    /**
     * Example of the item positions: with vibrateEnabled, vibrate is at 0, speed at 1 and reverse
     * at 2; without it, speed is at 0 and reverse at 1.
     */
    private void updateSetting(String tag, int val) {
        O0o003131D6B5.O0o003131D6B8 item;
        if (O0o003130F57B.o0o003130F58A("vibrate", tag)) {
            item = settingsRow.o0o003131BB21().o0o003131B658.get(0);
            item.o0o003131B65D = vibrateImage(val, false);
            item.o0o003131B65F = vibrateImage(val, true);
        } else if (O0o003130F57B.o0o003130F58A("speed", tag)) {
            item = settingsRow.o0o003131BB21().o0o003131B658.get(vibrateEnabled ? 1 : 0);
            item.o0o003131B65D = speedImage(val, false);
            item.o0o003131B65F = speedImage(val, true);
        } else {
            item = settingsRow.o0o003131BB21().o0o003131B658.get(vibrateEnabled ? 2 : 1);
            item.o0o003131B65D = reverseImage(val, false);
            item.o0o003131B65F = reverseImage(val, true);
        }

        item.o0o003131B666 = tooltipFor(tag);
        settingsRow.redraw();
    }

    /**
     * Only primary rows have vibration fields. For any other selectedIndex nothing is stored, but
     * the listener, the device page and the button image are still refreshed.
     */
    private void setVibrance(int val) {
        TourMenuLrSetup lr = tourMenuBox.lrSetup;
        if (mode == 0) {
            if (selectedIndex == 0) {
                tourMenuBox.selectVibrance = val;
            } else if (selectedIndex == 1) {
                tourMenuBox.adjustVibrance = val;
            }
        } else if (mode == 1) {
            if (selectedIndex == 0) {
                lr.hueAdjustYVibrance = val;
            } else if (selectedIndex == 1) {
                lr.hueAdjustXVibrance = val;
            }
        } else if (mode == 2) {
            if (selectedIndex == 0) {
                lr.cropAngleVibrance = val;
            } else if (selectedIndex == 1) {
                lr.cropTranslationVVibrance = val;
            } else if (selectedIndex == 2) {
                lr.cropTranslationHVibrance = val;
            } else if (selectedIndex == 3) {
                lr.cropZoomVibrance = val;
            }
        } else if (mode == 3) {
            if (selectedIndex == 0) {
                lr.colorSaturationVibrance = val;
            } else if (selectedIndex == 1) {
                lr.colorHueVibrance = val;
            }
        }

        notifyListener();
        TourMenuVibrance.applyPage(tourMenuBox, mode);
        updateSetting("vibrate", val);
    }

    /**
     * Same page and row mapping as setVibrance, for the speed fields.
     */
    private void setSpeed(int val) {
        TourMenuLrSetup lr = tourMenuBox.lrSetup;
        if (mode == 0) {
            if (selectedIndex == 0) {
                tourMenuBox.selectSpeed = val;
            } else if (selectedIndex == 1) {
                tourMenuBox.adjustSpeed = val;
            }
        } else if (mode == 1) {
            if (selectedIndex == 0) {
                lr.hueAdjustYSpeed = val;
            } else if (selectedIndex == 1) {
                lr.hueAdjustXSpeed = val;
            }
        } else if (mode == 2) {
            if (selectedIndex == 0) {
                lr.cropAngleSpeed = val;
            } else if (selectedIndex == 1) {
                lr.cropTranslationVSpeed = val;
            } else if (selectedIndex == 2) {
                lr.cropTranslationHSpeed = val;
            } else if (selectedIndex == 3) {
                lr.cropZoomSpeed = val;
            }
        } else if (mode == 3) {
            if (selectedIndex == 0) {
                lr.colorSaturationSpeed = val;
            } else if (selectedIndex == 1) {
                lr.colorHueSpeed = val;
            }
        }

        notifyListener();
        TourMenuVibrance.applyPage(tourMenuBox, mode);
        updateSetting("speed", val);
    }

    /**
     * Same page and row mapping as setVibrance, for the reverse fields.
     */
    private void setReverse(int val) {
        TourMenuLrSetup lr = tourMenuBox.lrSetup;
        if (mode == 0) {
            if (selectedIndex == 0) {
                tourMenuBox.selectReverse = val;
            } else if (selectedIndex == 1) {
                tourMenuBox.adjustReverse = val;
            }
        } else if (mode == 1) {
            if (selectedIndex == 0) {
                lr.hueAdjustYReverse = val;
            } else if (selectedIndex == 1) {
                lr.hueAdjustXReverse = val;
            }
        } else if (mode == 2) {
            if (selectedIndex == 0) {
                lr.cropAngleReverse = val;
            } else if (selectedIndex == 1) {
                lr.cropTranslationVReverse = val;
            } else if (selectedIndex == 2) {
                lr.cropTranslationHReverse = val;
            } else if (selectedIndex == 3) {
                lr.cropZoomReverse = val;
            }
        } else if (mode == 3) {
            if (selectedIndex == 0) {
                lr.colorSaturationReverse = val;
            } else if (selectedIndex == 1) {
                lr.colorHueReverse = val;
            }
        }

        notifyListener();
        TourMenuVibrance.applyPage(tourMenuBox, mode);
        updateSetting("reverse", val);
    }

    /**
     * Returns the stored vibration of the selected row, or 0 for rows that have no such field.
     */
    private int getVibrance() {
        int idx = selectedIndex;
        TourMenuLrSetup lr = tourMenuBox.lrSetup;
        if (mode == 1) {
            return O0o003130F57B.o0o003130F59D(idx, 0) ? lr.hueAdjustYVibrance :
                    (O0o003130F57B.o0o003130F59D(idx, 1) ? lr.hueAdjustXVibrance : 0);
        }

        if (mode == 2) {
            return O0o003130F57B.o0o003130F59D(idx, 0) ? lr.cropAngleVibrance :
                    (O0o003130F57B.o0o003130F59D(idx, 1) ? lr.cropTranslationVVibrance :
                            (O0o003130F57B.o0o003130F59D(idx, 2) ? lr.cropTranslationHVibrance :
                                    (O0o003130F57B.o0o003130F59D(idx, 3) ? lr.cropZoomVibrance : 0)));
        }

        if (mode == 3) {
            return O0o003130F57B.o0o003130F59D(idx, 0) ? lr.colorSaturationVibrance :
                    (O0o003130F57B.o0o003130F59D(idx, 1) ? lr.colorHueVibrance : 0);
        }

        return O0o003130F57B.o0o003130F59D(idx, 0) ? tourMenuBox.selectVibrance :
                (O0o003130F57B.o0o003130F59D(idx, 1) ? tourMenuBox.adjustVibrance : 0);
    }

    /**
     * Returns the stored speed of the selected row, or 0 for rows that have no such field.
     */
    private int getSpeed() {
        int idx = selectedIndex;
        TourMenuLrSetup lr = tourMenuBox.lrSetup;
        if (mode == 1) {
            return O0o003130F57B.o0o003130F59D(idx, 0) ? lr.hueAdjustYSpeed :
                    (O0o003130F57B.o0o003130F59D(idx, 1) ? lr.hueAdjustXSpeed : 0);
        }

        if (mode == 2) {
            return O0o003130F57B.o0o003130F59D(idx, 0) ? lr.cropAngleSpeed :
                    (O0o003130F57B.o0o003130F59D(idx, 1) ? lr.cropTranslationVSpeed :
                            (O0o003130F57B.o0o003130F59D(idx, 2) ? lr.cropTranslationHSpeed :
                                    (O0o003130F57B.o0o003130F59D(idx, 3) ? lr.cropZoomSpeed : 0)));
        }

        if (mode == 3) {
            return O0o003130F57B.o0o003130F59D(idx, 0) ? lr.colorSaturationSpeed :
                    (O0o003130F57B.o0o003130F59D(idx, 1) ? lr.colorHueSpeed : 0);
        }

        return O0o003130F57B.o0o003130F59D(idx, 0) ? tourMenuBox.selectSpeed :
                (O0o003130F57B.o0o003130F59D(idx, 1) ? tourMenuBox.adjustSpeed : 0);
    }

    /**
     * Returns the stored reverse value of the selected row, or 0 for rows that have no such field.
     */
    private int getReverse() {
        int idx = selectedIndex;
        TourMenuLrSetup lr = tourMenuBox.lrSetup;
        if (mode == 1) {
            return O0o003130F57B.o0o003130F59D(idx, 0) ? lr.hueAdjustYReverse :
                    (O0o003130F57B.o0o003130F59D(idx, 1) ? lr.hueAdjustXReverse : 0);
        }

        if (mode == 2) {
            return O0o003130F57B.o0o003130F59D(idx, 0) ? lr.cropAngleReverse :
                    (O0o003130F57B.o0o003130F59D(idx, 1) ? lr.cropTranslationVReverse :
                            (O0o003130F57B.o0o003130F59D(idx, 2) ? lr.cropTranslationHReverse :
                                    (O0o003130F57B.o0o003130F59D(idx, 3) ? lr.cropZoomReverse : 0)));
        }

        if (mode == 3) {
            return O0o003130F57B.o0o003130F59D(idx, 0) ? lr.colorSaturationReverse :
                    (O0o003130F57B.o0o003130F59D(idx, 1) ? lr.colorHueReverse : 0);
        }

        return O0o003130F57B.o0o003130F59D(idx, 0) ? tourMenuBox.selectReverse :
                (O0o003130F57B.o0o003130F59D(idx, 1) ? tourMenuBox.adjustReverse : 0);
    }

    /**
     * Example: intensity 2 with hover gives "menu/vibrate2_hover.png", or
     * "menu/vibrate3_hover.png" when useAltIcons is set.
     */
    private String vibrateImage(int intensity, boolean hover) {
        return "menu/vibrate" + (useAltIcons ? 3 : intensity)
                + (hover ? "_hover.png" : ".png");
    }

    private String speedImage(int speed, boolean hover) {
        return "menu/speed" + speed + (hover ? "_hover.png" : ".png");
    }

    private String reverseImage(int reverse, boolean hover) {
        return "menu/reverse" + reverse + (hover ? "_hover.png" : ".png");
    }

    /**
     * The value read for the tag is used as an index into MenuHelper.PARAM_OPTION_IDS for that
     * tag, so each stored value has to lie within that array.
     */
    private String tooltipFor(String tag) {
        int idx;
        if (O0o003130F57B.o0o003130F58A("speed", tag)) {
            idx = getSpeed();
        } else if (O0o003130F57B.o0o003130F58A("vibrate", tag)) {
            idx = useAltIcons ? 3 : getVibrance();
        } else {
            idx = getReverse();
        }

        return O0o003131A6D3.o0o003131A6D2(MenuHelper.PARAM_OPTION_IDS.get(tag)[idx]);
    }
}
