/*
 * Builds one of two SWT views inside a caller's Composite, chosen by the constructor used. The
 * five-argument constructor stacks an image canvas above a text panel and two clickable bars that
 * run caller callbacks. The three-argument constructor puts a tab sidebar beside a column with a
 * JavaFX carousel above a scrollable info text. In that guide, tabIndex and pageIndex are the
 * shared state: a tab click or a carousel page change updates them and calls refreshInfo, which
 * rebuilds the text from message keys and resizes its scroll area. Decks are built on first use
 * and kept per instance, while loaded images and fetched video addresses sit in static maps shared
 * by every instance.
 */
package cydeDor;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import javafx.scene.image.ImageView;

import o0o003130F57A.O0o003130F57B;

import o0o003131E297.EmptyMarker;

import evroDor.Carousel;
import evroDor.FxHost;
import evroDor.VideoPlayer;

import o0o003131E2B9.O0o003131A6D3;
import o0o003131E2B9.O0o003131ACEB;
import o0o003131E2B9.O0o003131DB0A;
import o0o003131E2B9.ScrollComposite;
import o0o003131E2B9.Selection;
import o0o003131E2B9.ThemeWatcher;

import vallaLio.O0o003131D6B5;
import vallaLio.StyledMessagePanel;

import zalreDor.BuiltinIds;
import zalreDor.Themes;

import evveFen.CSPColorPickConfig;
import evveFen.O0o0031319C52;
import evveFen.O0o003131CAB3;
import evveFen.O0o003131CDC0;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.custom.StyledText;

import o0o003131E2D0.Http;

import taldaBex.O0o00313157A1;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;

/**
 * The colour picker's new feature, in two views: a card (an image, a title and a text, two buttons) and a guide
 * (four tabs, each with a carousel of images and clips and an info column, a footer link).
 */
public class FeaturePanel {


    /**
     * Callbacks for the card's buttons. buildButtons passes firstAction and secondAction to
     * addButton as values. A null callback makes its button ignore clicks.
     */
    private Runnable firstAction;
    private Runnable secondAction;
    private Runnable thirdAction;

    /**
     * Picker mode tested through BuiltinIds to choose asset folders, sizes and margins. Only the
     * card constructor sets it, so a guide instance keeps 0.
     */
    private int mode;
    /**
     * Card image read by the paint listener and by dispose. It is null when nothing was loaded or
     * after dispose, and the paint listener then draws nothing.
     */
    private Image image;

    public FeaturePanel(Composite parent, Runnable firstAction, Runnable secondAction, Runnable thirdAction, int mode) {
        // Mode is set first because every build step below branches on
        // BuiltinIds.isResidentColorPicker(mode).
        setMode(mode);

        // The callbacks must be stored before initBody, because buildButtons reads these fields
        // once while building and hands the values to addButton. Assigning them later would leave
        // both buttons with null actions.
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;

        // Grid cells fill in creation order, so initBody's call order puts the image above the
        // content column.
        parent.setLayout(O0o003131DB0A.o0o003131DAF1(1, false));

        initBody(parent);
    }

    private void setMode(int newMode) {
        this.mode = newMode;
    }

    /**
     * Folder name for the card image path. PS is tested before SAI, and any other mode, including
     * 0, falls back to "csp".
     */
    private String modeName() {
        if (BuiltinIds.isPsColorPicker(mode)) return "ps";
        if (BuiltinIds.isSaiColorPicker(mode)) return "sai";
        return "csp";
    }

    protected void initBody(Composite parent) {
        buildImage(parent);
        buildContent(parent);
    }

    /**
     * Gives the holder a fixed scaled 504 by 284 box. The canvas inside has the same size. The
     * holder has no layout, so the canvas keeps only the bounds set here.
     */
    private void buildImage(Composite parent) {
        Composite imageHolder = new Composite(parent, SWT.NONE);
        imageHolder.setLayout(null);

        GridData imageData;
        // Resident mode starts from a default GridData. Other modes centre the holder, let it grab
        // horizontal space, and push it down by a scaled 16.
        if (BuiltinIds.isResidentColorPicker(mode)) {
            imageData = new GridData();
        } else {
            imageData = new GridData(SWT.CENTER, SWT.FILL, true, false);
            imageData.verticalIndent = O0o003131ACEB.o0o003131AA10(16);
        }
        imageData.widthHint = O0o003131ACEB.o0o003131AA10(504);
        imageData.heightHint = O0o003131ACEB.o0o003131AA10(284);
        // Set after either branch, so both modes end up centred horizontally. Resident mode would
        // otherwise keep GridData's default alignment.
        imageData.horizontalAlignment = GridData.CENTER;
        imageHolder.setLayoutData(imageData);

        int imageWidth = imageData.widthHint;
        int imageHeight = imageData.heightHint;

        Canvas imageCanvas = new Canvas(imageHolder, SWT.DOUBLE_BUFFERED);
        // imageWidth is read from widthHint, so the second argument is always 0: for example (504
        // - 504) / 2 = 0. The canvas therefore starts at the holder's left edge.
        int imageX = O0o003130F57B.o0o003130F5C8(0, (imageData.widthHint - imageWidth) / 2);
        imageCanvas.setBounds(imageX, 0, imageWidth, imageHeight);
        imageCanvas.setBackground(O0o003131CAB3.o0o003131CA7C);

        // Path example: mode 0 with short code "en" gives fx/csp/post/feature/feature_en.jpg.
        String path = "fx/" + modeName() + "/post/feature/feature_" + CSPColorPickConfig.getShortLanguageCode() + ".jpg";
        image = O0o003131ACEB.o0o003131A587(null, EmptyMarker.class, path);

        // Runs on every repaint. The null and disposal test keeps drawing away from an image that
        // dispose has already freed.
        imageCanvas.addPaintListener(event -> {
            if (image != null && O0o003130F57B.o0o003130F69C(image.isDisposed())) {
                GC gc = event.gc;
                Rectangle clientArea = ((Canvas)(event.widget)).getClientArea();
                int radius = O0o003131ACEB.o0o003131AA10(10);
                // Clip to a rounded rectangle so the image gets rounded corners
                Path clipPath = O0o003131ACEB.roundedRectPath(clientArea, new int[]{radius, radius, radius, radius});
                gc.setClipping(clipPath);
                O0o003131ACEB.o0o003131A0CF(gc, image, clientArea, 1.0f);
                // A new clip path is built on each paint, so each one is freed as soon as the
                // image is drawn.
                clipPath.dispose();
            }
        });
    }

    /**
     * Builds the column below the image. It sets bgColor, arcs and parentBgColor as widget data
     * before passing the composite to registerPanel, the same order the other registrations here
     * follow.
     */
    private void buildContent(Composite parent) {
        Composite content = new Composite(parent, SWT.NONE);

        GridData contentData;
        if (BuiltinIds.isResidentColorPicker(mode)) {
            contentData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
        } else {
            contentData = new GridData(SWT.CENTER, SWT.FILL, true, false);
        }
        content.setLayoutData(contentData);

        content.setLayout(O0o003131DB0A.o0o003131DAF1(1, false));
        GridLayout contentLayout = (GridLayout) content.getLayout();
        // The margin is a scaled 0 in resident mode and a scaled 12 otherwise. Top margin and row
        // spacing are the same in both modes.
        contentLayout.marginWidth = O0o003131ACEB.o0o003131AA10(BuiltinIds.isResidentColorPicker(mode) ? 0 : 12);
        contentLayout.marginTop = O0o003131ACEB.o0o003131AA10(8);
        contentLayout.marginBottom = O0o003131ACEB.o0o003131AA10(0);
        contentLayout.verticalSpacing = O0o003131ACEB.o0o003131AA10(12);

        content.setData("bgColor", O0o003131CAB3.o0o003131CA7C);
        content.setBackground(O0o003131CAB3.o0o003131CA7C);

        // Text comes before buttons, so in this one-column grid the buttons sit below the text.
        buildTextSection(content);
        buildButtons(content);

        int arcSize = O0o003131ACEB.o0o003131AA10(20);
        // With noArcs, all four slots stay 0. Otherwise only slots 2 and 3 get the scaled 20, and
        // slots 0 and 1 stay 0.
        if (O0o0031319C52.o0o00313191A1.noArcs) {
            content.setData("arcs", new int[4]);
        } else {
            int[] arcs = new int[4];
            arcs[2] = arcSize;
            arcs[3] = arcSize;
            content.setData("arcs", arcs);
        }

        // Resident mode reuses the panel's own colour o0o003131CA7C here. Other modes give
        // o0o003131CA7A.
        content.setData("parentBgColor", BuiltinIds.isResidentColorPicker(mode) ? O0o003131CAB3.o0o003131CA7C : O0o003131CAB3.o0o003131CA7A);
        O0o003131ACEB.registerPanel(content);
    }

    /**
     * Nests three levels: textArea, then a ScrollComposite, then a container holding two
     * StyledText widgets. The two widgets use keys id4990 and id4991, the same texts the guide's
     * first tab shows. The scroll panel's height hint is a scaled 88 in resident mode and 130
     * otherwise.
     */
    private void buildTextSection(Composite parentComposite) {
        Composite textArea = new Composite(parentComposite, 4);
        GridData textData = new GridData();
        textData.widthHint = O0o003131ACEB.o0o003131AA10(504);
        textArea.setLayout(O0o003131DB0A.o0o003131DAEC());
        textArea.setLayoutData(textData);
        textArea.setData("panelBgColor", O0o003131CAB3.o0o003131CA7C);
        textArea.setData("bgColor", O0o003131CAB3.o0o003131CA7C);
        O0o003131ACEB.registerPanel(textArea);

        ScrollComposite textPanel = new ScrollComposite(textArea, 4, null, false);
        textPanel.setRoundedCorners(true);
        // A fresh GridData goes to the scroll panel. The one built above stays attached to
        // textArea, with its scaled 504 width hint.
        textData = new GridData(GridData.FILL_HORIZONTAL);
        if (BuiltinIds.isResidentColorPicker(mode)) {
            textData.heightHint = O0o003131ACEB.o0o003131AA10(88);
        } else {
            textData.heightHint = O0o003131ACEB.o0o003131AA10(130);
            textData.verticalIndent = O0o003131ACEB.o0o003131AA10(5);
        }
        textPanel.setLayoutData(textData);
        textPanel.setLayout(O0o003131DB0A.o0o003131DAEC());
        textPanel.setBorderWidth(O0o003131ACEB.o0o003131AA10(1));
        textPanel.setColors(O0o003131CAB3.o0o003131CA8C, O0o003131CAB3.o0o003131CA7C);

        Composite textContainer = new Composite(textPanel, SWT.NONE);
        textContainer.setLayoutData(new GridData(GridData.FILL_BOTH));
        textContainer.setLayout(O0o003131DB0A.o0o003131DAEC());
        textContainer.setBackground(O0o003131CAB3.o0o003131CA7C);

        String titleKey = O0o003131A6D3.o0o003131A6D2("id4990");
        StyledText titleLabel = O0o003131ACEB.o0o0031319688(textContainer, titleKey, 1, O0o003131CAB3.o0o003131CA93, O0o003131CAB3.o0o003131CA7C);
        GridData titleData = new GridData(GridData.FILL_HORIZONTAL);
        // In resident mode the title and body grab spare vertical space. Elsewhere they keep their
        // natural height.
        if (BuiltinIds.isResidentColorPicker(mode)) {
            titleData.grabExcessVerticalSpace = true;
        } else {
            titleData.grabExcessVerticalSpace = false;
        }
        titleData.widthHint = O0o003131ACEB.o0o003131AA10(504);
        titleLabel.setLayoutData(titleData);
        titleLabel.layout();

        String bodyKey = O0o003131A6D3.o0o003131A6D2("id4991");
        StyledText bodyLabel = O0o003131ACEB.o0o0031319688(textContainer, bodyKey, 1, O0o003131CAB3.o0o003131CA93, O0o003131CAB3.o0o003131CA7C);
        GridData bodyData = new GridData(GridData.FILL_HORIZONTAL);
        if (BuiltinIds.isResidentColorPicker(mode)) {
            bodyData.grabExcessVerticalSpace = true;
        } else {
            bodyData.grabExcessVerticalSpace = false;
        }
        bodyData.widthHint = O0o003131ACEB.o0o003131AA10(504);
        bodyData.verticalIndent = O0o003131ACEB.o0o003131AA10(8);
        bodyLabel.setLayoutData(bodyData);
        bodyLabel.layout();

        textPanel.setColors(O0o003131CAB3.o0o003131CA8B, O0o003131CAB3.o0o003131CA7C);
        textPanel.setContent(textContainer);
        textPanel.setAutoSize(true);
        textPanel.setFillBackground(true);

        // Called last, once both labels exist and the container is the panel's content, so the
        // measured size covers title and body.
        sizeTextPanel(textPanel, textContainer);
    }

    /**
     * Lays the container out before measuring. That way computeSize(-1, -1), SWT.DEFAULT on both
     * axes, returns its natural size. That size becomes the scroll panel's minimum, and the panel
     * is then laid out again.
     */
    private void sizeTextPanel(ScrollComposite panel, Composite container) {
        container.layout();
        panel.setMinSize(container.computeSize(-1, -1));
        panel.layout();
    }

    /**
     * Two-column grid with no margins: the two bars sit side by side, a scaled 12 apart. Labels
     * come from keys id650 and id4506, bound to firstAction and secondAction in that order.
     */
    private void buildButtons(Composite parentComposite) {
        Composite buttonsHolder = new Composite(parentComposite, SWT.NONE);

        GridData buttonsData = new GridData(GridData.FILL_HORIZONTAL);
        buttonsData.horizontalAlignment = SWT.LEFT;
        buttonsHolder.setLayoutData(buttonsData);
        buttonsHolder.setLayout(O0o003131DB0A.o0o003131DAF1(2, false));
        ((GridLayout)(buttonsHolder.getLayout())).marginWidth = 0;
        ((GridLayout)(buttonsHolder.getLayout())).marginHeight = 0;
        ((GridLayout)(buttonsHolder.getLayout())).horizontalSpacing = O0o003131ACEB.o0o003131AA10(12);

        buttonsHolder.setData("parentBgColor", BuiltinIds.isResidentColorPicker(mode) ? O0o003131CAB3.o0o003131CA7C : O0o003131CAB3.o0o003131CA7A);
        buttonsHolder.setData("bgColor", O0o003131CAB3.o0o003131CA7C);
        O0o003131ACEB.registerPanel(buttonsHolder);

        String firstButtonLabel = O0o003131A6D3.o0o003131A6D2("id650");
        addButton(buttonsHolder, firstButtonLabel, firstAction);

        String secondButtonLabel = O0o003131A6D3.o0o003131A6D2("id4506");
        addButton(buttonsHolder, secondButtonLabel, secondAction);
    }

    /**
     * Builds one bar from a O0o003131D6B5.O0o003131D6B7 config holding a single
     * O0o003131D6B5.O0o003131D6B8 entry (text, colour o0o003131CA93, scaled 12). The bar sits at
     * the bottom centre of its cell, with a scaled minimum width of 88 and a height hint of 28.
     */
    private void addButton(Composite buttonsParent, String text, Runnable action) {
        O0o003131D6B5.O0o003131D6B7 config = new O0o003131D6B5.O0o003131D6B7();
        config.o0o003131B64D = 1;
        config.o0o003131B634 = O0o003131ACEB.o0o003131AA10(4);
        config.o0o003131B636 = O0o003131CAB3.o0o003131CA8B;
        config.o0o003131B635 = O0o003131CAB3.o0o003131CA7C;
        config.o0o003131B654 = true;
        config.o0o003131B630 = config.o0o003131B631 = O0o003131ACEB.o0o003131AA10(20);

        O0o003131D6B5.O0o003131D6B8 entry = new O0o003131D6B5.O0o003131D6B8();
        entry.o0o003131B664 = text;
        entry.o0o003131B67B = O0o003131CAB3.o0o003131CA93;
        entry.o0o003131B671 = O0o003131ACEB.o0o003131AA10(12);
        config.o0o003131B658.add(entry);

        O0o003131D6B5 buttonBar = new O0o003131D6B5(buttonsParent, config, 0);
        GridData buttonData = new GridData(SWT.CENTER, SWT.BOTTOM, true, true);
        buttonData.minimumWidth = O0o003131ACEB.o0o003131AA10(88);
        buttonData.heightHint = O0o003131ACEB.o0o003131AA10(28);
        // Resident mode lowers each bar by a scaled 4. Other modes add no indent.
        if (BuiltinIds.isResidentColorPicker(mode)) {
            buttonData.verticalIndent = O0o003131ACEB.o0o003131AA10(4);
        } else {
            buttonData.verticalIndent = O0o003131ACEB.o0o003131AA10(0);
        }
        buttonBar.setLayoutData(buttonData);
        buttonBar.setBackground(O0o003131CAB3.o0o003131CA7C);
        buttonBar.setData("panelBgColor", O0o003131CAB3.o0o003131CA7C);
        buttonBar.setData("bgColor", O0o003131CAB3.o0o003131CA7C);
        buttonBar.setCursor(O0o0031319C52.o0o0031319181);
        buttonBar.setMinWidth(buttonData.minimumWidth);
        buttonBar.addMouseListener(new O0o003131CDC0() {
            @Override
            public void mouseUp(MouseEvent e) {
                // The action is read when the mouse is released. Null means nothing happens.
                // Otherwise Selection.clear(null) runs before the action.
                if (action != null) {
                    Selection.clear(null);
                    action.run();
                }
            }
        });
    }

    /**
     * Frees the card image when it is set and o0o003130F69C of isDisposed holds. It then nulls the
     * field, so the paint listener stops drawing. A second call finds null and only asks for a
     * collection through System.gc.
     */
    public void dispose() {
        if (image != null && O0o003130F57B.o0o003130F69C(image.isDisposed())) {
            image.dispose();
            image = null;
        }
        System.gc();
    }

    // ==================== the guide ====================


    private static final Logger LOGGER = LogManager.getLogger(FeaturePanel.class);

    /**
     * Message keys for the four sidebar tabs. Position i is the tab index that buildTab,
     * updateTabs, slideDeckFor and refreshInfo all use.
     */
    private final String[] TAB_KEYS = {"id4474", "id5030", "id5031", "id4475"};

    /**
     * tabLabels and tabMarkers are filled together in buildTab. Index i in one matches index i in
     * the other, which updateTabs relies on.
     */
    private final List<Label> tabLabels = new ArrayList<>();
    /**
     * Host for the JavaFX carousel. showSlides swaps decks into this one host instead of creating
     * new hosts.
     */
    private FxHost<Carousel> carousel;
    /**
     * Read only when the footer bar is released, so it can be assigned after the widgets are
     * built.
     */
    private Runnable onLinkClicked;

    private final List<Composite> tabMarkers = new ArrayList<>();
    private Color parentBg;
    private int panelWidth;
    private Color panelBg;
    private int theme;
    /**
     * Still null while the constructor builds the sidebar and tabs, because nothing here assigns
     * it before initGuideBody. The sidebar, tabsBg and each row store that null as bgColor.
     */
    protected Color tabBg = null;
    private StyledMessagePanel infoText;
    /**
     * Current tab (0 to 3) and page within that tab's deck. Together they select the text
     * refreshInfo writes. A tab click resets the page, and the deck's page listener advances it.
     */
    private int tabIndex = 0;
    private int pageIndex = 0;
    /**
     * Last state ThemeWatcher reported to this instance, starting at 0. The listener compares it
     * with each new state before overwriting it.
     */
    private int lastThemeState = 0;
    private ScrollComposite scrollArea;
    private Composite carouselHolder;

    /**
     * The build methods read parentBg and panelBg, so the theme-dependent colours are set before
     * initGuideBody. Dark style uses o0o003131CA7A for both. Others use o0o003131CA7E and
     * o0o003131CA75.
     */
    public FeaturePanel(Composite parent, Runnable onLinkClicked, int theme) {
        this.theme = theme;
        if (Themes.isDarkStyle(theme)) {
            this.parentBg = O0o003131CAB3.o0o003131CA7A;
            this.panelBg = O0o003131CAB3.o0o003131CA7A;
            this.panelWidth = 118;
        } else {
            this.parentBg = O0o003131CAB3.o0o003131CA7E;
            this.panelBg = O0o003131CAB3.o0o003131CA75;
            this.panelWidth = 195;
        }

        // 先创建 UI 组件
        initGuideBody(parent);
        // Assigning after the build still works, because the footer's listener reads this field at
        // click time, not at build time.
        this.onLinkClicked = onLinkClicked;

        // Each state ThemeWatcher reports is recorded. The carousel test runs only when the state
        // moves from 0 to a nonzero value.
        ThemeWatcher.OnThemeChangeListener listener = state -> {
            if (state != 0 && this.lastThemeState == 0 && carousel != null) {
                O0o003130F57B.o0o003130F69C(carousel.isDisposed());
            }
            this.lastThemeState = state;
        };

        ThemeWatcher.addListener(listener);

        // Fills the info column for tab 0, page 0, the values both index fields start with.
        refreshInfo();
    }

    /**
     * Converts a pixel width into the unscaled width handed to StyledMessagePanel.setContentWidth. For example,
     * width 390 gives 390 × 13.0 / O0o003131ACEB.o0o003131AA10(13), truncated toward zero (390 at 96 dpi).
     */
    private static int toLineCount(int i) {
        return (int) ((i * 13.0) / O0o003131ACEB.o0o003131AA10(13));
    }

    /**
     * Two columns filled in creation order: sidebar on the left, main column on the right. The
     * dispose listener closes every cached deck when the parent goes away.
     */
    protected void initGuideBody(Composite parent) {

        parent.setLayout(O0o003131DB0A.o0o003131DAF1(2, false));
        buildSidebar(parent);
        buildMainColumn(parent);
        parent.addListener(SWT.Dispose, e -> disposeDecks());
        parent.setData("bgColor", Themes.isDarkStyle(theme) ? O0o003131CAB3.o0o003131CA7A : O0o003131CAB3.o0o003131CA7E);
        parent.setData("parentBgColor", Themes.isDarkStyle(theme) ? O0o003131CAB3.o0o003131CA7A : O0o003131CAB3.o0o003131CA7E);
        O0o003131ACEB.registerPanel(parent);
    }

    /**
     * Fixed scaled width of 144, full height. Tabs go into tabsBg first, and the footer is added
     * after them.
     */
    private void buildSidebar(Composite parent) {
        Composite sidebar = new Composite(parent, SWT.NONE);
        GridData gd = new GridData(GridData.FILL_VERTICAL);
        gd.widthHint = O0o003131ACEB.o0o003131AA10(144);
        sidebar.setLayoutData(gd);
        sidebar.setLayout(O0o003131DB0A.o0o003131DAF1(1, false));
        ((GridLayout) sidebar.getLayout()).marginWidth = O0o003131ACEB.o0o003131AA10(12);
        ((GridLayout) sidebar.getLayout()).marginHeight = O0o003131ACEB.o0o003131AA10(12);
        ((GridLayout) sidebar.getLayout()).marginBottom = O0o003131ACEB.o0o003131AA10(4);
        sidebar.setData("bgColor", tabBg);

        Composite tabsBg = new Composite(sidebar, SWT.NONE);
        tabsBg.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        tabsBg.setLayout(O0o003131DB0A.o0o003131DAF1(1, false));
        ((GridLayout) tabsBg.getLayout()).verticalSpacing = O0o003131ACEB.o0o003131AA10(14);
        ((GridLayout) tabsBg.getLayout()).marginTop = O0o003131ACEB.o0o003131AA10(8);
        tabsBg.setData("bgColor", tabBg);
        tabsBg.setData("parentBgColor", tabBg);
        O0o003131ACEB.registerPanel(tabsBg);

        for (int i = 0; i < TAB_KEYS.length; i++) {

            buildTab(tabsBg, O0o003131A6D3.o0o003131A6D2(TAB_KEYS[i]), i);
        }

        buildFooter(sidebar);
        int radius = O0o003131ACEB.o0o003131AA10(10);
        // Rounds slots 0 and 3 of the sidebar with a scaled 10 and leaves slots 1 and 2 square.
        applyArcs(sidebar, new int[]{radius, 0, 0, radius});
    }

    /**
     * Each row pairs a scaled 2 by 14 marker box with a wrapping label. Only row 0 starts with a
     * visible marker, matching tabIndex's initial 0. The colour choice below draws from the same
     * pair updateTabs uses: o0o003131CA80 for the current tab, o0o003131CA84 for the rest.
     */
    private void buildTab(Composite holder, String label, int index) {

        Composite row = new Composite(holder, SWT.NONE);
        GridLayout gl = O0o003131DB0A.o0o003131DAF1(2, false);
        gl.verticalSpacing = 0;
        gl.horizontalSpacing = O0o003131ACEB.o0o003131AA10(10);
        row.setLayout(gl);
        row.setData("bgColor", tabBg);
        row.setBackground(tabBg);


        Composite indexBox = new Composite(row, SWT.NONE);
        GridData idxGd = new GridData(O0o003131ACEB.o0o003131AA10(2), O0o003131ACEB.o0o003131AA10(14));
        idxGd.verticalAlignment = SWT.CENTER;
        indexBox.setLayoutData(idxGd);
        indexBox.setData("bgColor", O0o003131CAB3.o0o003131CA80);
        indexBox.setBackground(O0o003131CAB3.o0o003131CA80);
        O0o003131ACEB.registerPanel(indexBox);
        tabMarkers.add(indexBox);
        indexBox.setVisible(index == 0);

        Label textLabel = new Label(row, SWT.WRAP);
        textLabel.setText(label);
        textLabel.setFont(O0o003131ACEB.o0o003131A6CC(O0o003131ACEB.o0o003131AA10(12)));

        GridData textGd = new GridData(GridData.FILL_HORIZONTAL);
        textGd.widthHint = O0o003131ACEB.o0o003131AA10(90);
        textGd.heightHint = -1;
        textGd.verticalAlignment = SWT.CENTER;
        textLabel.setLayoutData(textGd);
        textLabel.setCursor(O0o0031319C52.o0o0031319181);

        textLabel.setForeground(O0o003130F57B.o0o003130F59D(index, 0) ? O0o003131CAB3.o0o003131CA80 : O0o003131CAB3.o0o003131CA84);

        textLabel.setBackground(null);

        // The handler reads the index back from the label's data. A missing tag turns the click
        // into a no-op.
        textLabel.setData("index", index);
        textLabel.setData("indexBox", indexBox);

        textLabel.addListener(SWT.MouseDown, e -> {
            Object tag = textLabel.getData("index");
            if (tag == null) return;
            int idx = (int) tag;
            // Clicking the tab already shown returns early, so its page, text and scroll position
            // stay as they are.
            if (tabIndex == idx) return;
            tabIndex = idx;
            // The tab's deck opens on its first page (showSlides), so the info column describes that page.
            pageIndex = 0;
            if (!O0o0031319C52.o0o00313191A1.animationsOff) {
                carouselHolder.redraw();
            }
            carousel.setVisible(true);
            // Order of steps: updateTabs moves the marker, refreshInfo writes page 0's text for
            // the new tab, then showSlides builds or reuses the deck. For a video tab, building
            // the deck waits for the address request.
            updateTabs();
            refreshInfo();
            showSlides();
        });

        tabLabels.add(textLabel);

    }

    /**
     * SWT.BOTTOM with vertical grabbing pushes the footer below the tabs, plus a scaled 20 indent.
     * Its single segment shows key id4481 in o0o003131CA87. Releasing the mouse on it runs
     * onLinkClicked when that is set.
     */
    private void buildFooter(Composite sidebar) {
        Composite footer = new Composite(sidebar, SWT.NONE);
        GridData gd = new GridData(SWT.FILL, SWT.BOTTOM,
                true, true);
        gd.heightHint = O0o003131ACEB.o0o003131AA10(28);
        gd.verticalIndent = O0o003131ACEB.o0o003131AA10(20);


        footer.setLayoutData(gd);
        footer.setLayout(new FillLayout());
        footer.setBackground(null);
        footer.setData("parentBgColor", O0o003131CAB3.o0o003131CA7E);
        footer.setData("bgColor", null);
        O0o003131ACEB.registerPanel(footer);

        O0o003131D6B5.O0o003131D6B7 style = new O0o003131D6B5.O0o003131D6B7();
        style.o0o003131B64D = 1;
        style.o0o003131B64E = O0o003131ACEB.o0o003131AA10(8);
        style.o0o003131B640 = O0o003131CAB3.o0o003131CA87;
        style.o0o003131B636 = null;
        style.o0o003131B64A = 255;

        O0o003131D6B5.O0o003131D6B8 segment = new O0o003131D6B5.O0o003131D6B8();
        segment.o0o003131B664 = O0o003131A6D3.o0o003131A6D2("id4481");
        segment.o0o003131B67B = O0o003131CAB3.o0o003131CA87;
        segment.o0o003131B671 = O0o003131ACEB.o0o003131AA10(12);
        style.o0o003131B658.add(segment);

        O0o003131D6B5 bar = new O0o003131D6B5(footer, style, SWT.NONE);
        GridData barGd = new GridData();
        bar.setLayoutData(barGd);
        bar.setBackground(null);
        bar.setCursor(O0o0031319C52.o0o0031319181);
        bar.setMinWidth(O0o003131ACEB.o0o003131AA10(110));
        bar.addMouseListener(new O0o003131CDC0() {
            @Override
            public void mouseUp(MouseEvent e) {
                if (onLinkClicked != null) onLinkClicked.run();
            }
        });
    }

    /**
     * Scaled width of 524. buildCarousel runs before buildInfoColumn, so the carousel sits above
     * the text in this one-column grid.
     */
    private void buildMainColumn(Composite parent) {

        Composite main = new Composite(parent, SWT.NONE);
        GridData gd = new GridData(GridData.FILL_VERTICAL);
        gd.widthHint = O0o003131ACEB.o0o003131AA10(524);
        main.setLayoutData(gd);
        main.setLayout(O0o003131DB0A.o0o003131DAF1(1, false));

        buildCarousel(main);

        buildInfoColumn(main);
    }

    /**
     * The holder has no layout, so the carousel's position comes only from setBounds, both here
     * and in the resize listener.
     */
    private void buildCarousel(Composite main) {

        carouselHolder = new Composite(main, SWT.NONE);
        carouselHolder.setLayout(null);
        GridData holderGd = new GridData();
        holderGd.widthHint = O0o003131ACEB.o0o003131AA10(524);
        // The light style's 292 leaves room for a carousel placed at y = 8 with a height of 284.
        // That 8 is passed to setBounds unscaled, while the heights are scaled.
        if (Themes.isDarkStyle(theme)) {
            holderGd.heightHint = O0o003131ACEB.o0o003131AA10(284);
        } else {
            holderGd.heightHint = O0o003131ACEB.o0o003131AA10(292);
        }
        carouselHolder.setLayoutData(holderGd);
        int radius = O0o003131ACEB.o0o003131AA10(10);
        carouselHolder.setData("bgColor", this.panelBg);
        // Only slot 1 of the holder is rounded.
        applyArcs(this.carouselHolder, new int[]{0, radius, 0, 0});

        String code = featureKey();
        // Starts on tab 0's deck, in line with tabIndex's initial value.
        Carousel carouselDeck = slideDeckFor(code, 0);
        carousel = new FxHost<>(carouselHolder, carouselDeck, 16);
        carousel.setMenu(new Menu(carousel));

        if (Themes.isDarkStyle(theme)) {
            carousel.setBounds(0, 0, O0o003131ACEB.o0o003131AA10(504), O0o003131ACEB.o0o003131AA10(284));
        } else {
            carousel.setBounds(0, 8, O0o003131ACEB.o0o003131AA10(504), O0o003131ACEB.o0o003131AA10(284));
        }
        carousel.getContentBox().setSpacing(O0o003131ACEB.o0o003131AA10(10));
        carousel.setBackgroundColor(javafx.scene.paint.Color.rgb(0x33, 0x33, 0x33));
        // Recentres the carousel whenever the holder resizes. x is o0o003130F5C8 of 0 and (holder
        // width - scaled 504) / 2; a width of 524 gives (524 - 504) / 2 = 10. y follows the same
        // theme rule as the first placement.
        carouselHolder.addListener(SWT.Resize, e -> {

            Rectangle area = carouselHolder.getClientArea();
            if (carousel != null && O0o003130F57B.o0o003130F69C(carousel.isDisposed())) {

                int availW = O0o003131ACEB.o0o003131AA10(504);
                int availH = O0o003131ACEB.o0o003131AA10(284);
                int x = O0o003130F57B.o0o003130F5C8(0, (area.width - availW) / 2);
                if (Themes.isDarkStyle(theme)) {
                    carousel.setBounds(x, 0, availW, availH);
                } else {
                    carousel.setBounds(x, 8, availW, availH);
                }
            }
        });

        // Queued with asyncExec, so the carousel is shown on a later pass, not during
        // construction.
        O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(() -> {
            carousel.setVisible(true);
        });

    }

    /**
     * Always "csp", so the guide's assets come from fx/csp/ whatever the mode.
     */
    private String featureKey() {
        return "csp";

    }

    /**
     * Decks built by this instance, keyed as feature-tab-language. disposeDecks closes them and
     * empties the map.
     */
    private final Map<String, Carousel> slideDecks = new HashMap<>();
    /**
     * Static, so loaded images and video addresses are shared by every instance and survive
     * disposeDecks. urlCache is written from the thread that runs fetchVideoUrl's async task.
     */
    private static final Map<String, javafx.scene.image.Image> imageCache = new HashMap<>();
    private static final Map<String, String> urlCache = new HashMap<>();


    /**
     * Returns the deck cached under code-tab-lang, for example "csp-2-en", or builds it. Tab 0 is
     * one image, tab 1 one video page, tab 2 six images, tab 3 an image, two video pages and an
     * image. Other indexes return null without caching. If building a deck throws, the exception
     * is swallowed, null comes back, nothing is cached, and the next call tries again.
     */
    private Carousel slideDeckFor(String code, int tabIndex) {
        String lang = CSPColorPickConfig.getLanguageCode();
        // lang becomes "en" or stays, depending on o0o003130F69C applied to whether it is one of
        // cn, en, jp, kr or tw.
        if (O0o003130F57B.o0o003130F69C(Arrays.asList("cn", "en", "jp", "kr", "tw").contains(lang))) lang = "en";
        String key = code + "-" + tabIndex + "-" + lang;
        Carousel existing = slideDecks.get(key);
        if (existing != null) return existing;
        Carousel deck = null;
        try {
            if (tabIndex == 0) {
                deck = new Carousel(Arrays.asList(
                        new ImageView(loadImage("fx/" + code + "/post/feature/feature_" + lang + ".jpg"))
                ));
            } else if (tabIndex == 1) {
                deck = new Carousel(Arrays.asList(
                        webPageFor(fetchVideoUrl("dynamic-color-picker-v2/custom-panels-and-components"))
                ));
            } else if (tabIndex == 2) {
                deck = new Carousel(Arrays.asList(
                        new ImageView(loadImage("fx/" + code + "/post/intro10/page1_" + lang + ".jpg")),
                        new ImageView(loadImage("fx/" + code + "/post/intro10/page2_" + lang + ".jpg")),
                        new ImageView(loadImage("fx/" + code + "/post/intro10/page3" + ".jpg")),
                        new ImageView(loadImage("fx/" + code + "/post/intro10/page4_" + lang + ".jpg")),
                        new ImageView(loadImage("fx/" + code + "/post/intro10/page5_" + lang + ".jpg")),
                        new ImageView(loadImage("fx/" + code + "/post/intro10/page6_" + lang + ".jpg"))
                ));
            } else if (tabIndex == 3) {
                deck = new Carousel(Arrays.asList(
                        new ImageView(loadImage("fx/" + code + "/post/detail/page1_" + lang + ".jpg")),
                        webPageFor(fetchVideoUrl("dynamic-color-picker-v2/quick-color-adjustment")),
                        webPageFor(fetchVideoUrl("dynamic-color-picker-v2/quick-panel-switching")),
                        new ImageView(loadImage("fx/" + code + "/post/detail/page4_" + lang + ".jpg"))
                ));
            } else {
                return null;
            }
            // Each page change stores the new index and rewrites the info column, keeping the text
            // in step with the slide. Cached decks return before this point, so each deck gets one
            // listener.
            deck.setPageListener(new Carousel.PageListener() {
                @Override
                public void afterPageChange(int fromIndex, int index) {
                    pageIndex = index;
                    refreshInfo();
                }
            });
            slideDecks.put(key, deck);
        } catch (Exception e) {

        }
        return deck;
    }

    /**
     * Per-path cache. A null load result is stored too, but get then returns null again, so that
     * path is loaded again on the next call.
     */
    private static javafx.scene.image.Image loadImage(String path) {
        javafx.scene.image.Image image = imageCache.get(path);
        if (image == null) {
            image = O0o00313157A1.o0o0031314E72(path);
            imageCache.put(path, image);
        }
        return image;
    }

    /**
     * Runs on the common ForkJoin pool through supplyAsync. It POSTs language and path to the
     * resource endpoint under webAddress. result stays "" unless the response passes the checks,
     * parses, and has code 0. Whether result is cached under path|language depends on
     * o0o003130F69C applied to result.isEmpty().
     */
    private static CompletableFuture<String> fetchVideoUrl(String path) {
        return CompletableFuture.supplyAsync(() -> {
            // Uses the raw language code, without slideDeckFor's "en" fallback. For example, the
            // quick-panel-switching clip in language xx is cached under
            // dynamic-color-picker-v2/quick-panel-switching|xx.
            String language = CSPColorPickConfig.getLanguageCode();
            String cacheKey = path + "|" + language;
            String cached = urlCache.get(cacheKey);
            if (cached != null) return cached;
            String url = O0o0031319C52.webAddress + "/mall/inner/resouce/global/get";
            Map<String, Object> paras = new HashMap<>();
            paras.put("language", language);
            paras.put("path", path);
            String response = Http.post(url, paras);
            String result = "";
            if (response != null && O0o003130F57B.o0o003130F69C(response.isEmpty())) {
                try {
                    JsonObject json = JsonParser.parseString(response).getAsJsonObject();
                    // A missing code or result field throws inside the try. The error is logged
                    // and result stays "".
                    if (json.get("code").getAsInt() == 0) {
                        result = json.get("result").getAsString();
                    }
                } catch (Exception e) {
                    LOGGER.error("获取视频 URL 失败: " + e.getMessage(), e);
                }
            }
            if (O0o003130F57B.o0o003130F69C(result.isEmpty())) urlCache.put(cacheKey, result);
            return result;
        });
    }

    /**
     * Wraps the address future in a VideoPlayer with a theme-dependent background. whenComplete
     * passes the result to setSource, null if the future failed, and runs at once on this thread
     * when the future is already done. get() then blocks the caller until the request ends. A
     * failure or interrupt becomes a RuntimeException, which slideDeckFor's catch absorbs.
     */
    private VideoPlayer webPageFor(CompletableFuture<String> url) {
        VideoPlayer web = new VideoPlayer();
        if (Themes.isDarkStyle(theme)) {
            web.setStyle("-fx-background-color: rgb(51,51, 51);");
        } else {
            web.setStyle("-fx-background-color: rgb(44,44, 44);");
        }
        url.whenComplete((result, throwable) -> {
            web.setSource(result);
        });
        try {
            url.get(); // waits for URL to be available
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        } catch (ExecutionException e) {
            throw new RuntimeException(e);
        }

        return web;
    }

    /**
     * Info column under the carousel: infoBg holds a borderless ScrollComposite whose content is a
     * StyledMessagePanel. Width hint and right margin depend on the theme: 518 and 4 when dark,
     * 524 and 10 otherwise.
     */
    private void buildInfoColumn(Composite main) {

        Composite infoBg = new Composite(main, 4);
        GridData gd = new GridData(GridData.FILL_VERTICAL);

        if (Themes.isDarkStyle(theme)) {
            gd.widthHint = O0o003131ACEB.o0o003131AA10(518);
        } else {
            gd.widthHint = O0o003131ACEB.o0o003131AA10(524);
        }

        infoBg.setLayout(O0o003131DB0A.o0o003131DAEC());
        ((GridLayout) infoBg.getLayout()).marginLeft = O0o003131ACEB.o0o003131AA10(6);

        if (Themes.isDarkStyle(theme)) {
            ((GridLayout) infoBg.getLayout()).marginRight = O0o003131ACEB.o0o003131AA10(4);
        } else {
            ((GridLayout) infoBg.getLayout()).marginRight = O0o003131ACEB.o0o003131AA10(10);
        }

        ((GridLayout) infoBg.getLayout()).marginTop = O0o003131ACEB.o0o003131AA10(10);
        ((GridLayout) infoBg.getLayout()).marginBottom = O0o003131ACEB.o0o003131AA10(2);

        infoBg.setLayoutData(gd);
        infoBg.setData("panelBgColor", panelBg);

        infoBg.setData("bgColor", panelBg);

        scrollArea = new ScrollComposite(infoBg, 4, null, false);
        scrollArea.setBorderless(true);
        gd = new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL);
        scrollArea.setLayoutData(gd);

        scrollArea.setSpacing(O0o003131ACEB.o0o003131AA10(2));

        scrollArea.setScrollColors(O0o003131CAB3.o0o003131CA8C, O0o003131CAB3.o0o003131CA7C);
        scrollArea.getScrollBar().setThumbColor(panelBg);
        scrollArea.getScrollBar().setThumbWidth(115);

        infoText = new StyledMessagePanel(scrollArea, SWT.NONE);
        infoText.setBackgroundColor(panelBg);
        infoText.setHeadingColor(O0o003131CAB3.o0o003131CA80);

        // On each resize, the text width is the viewport width minus a scaled 12, converted by
        // toLineCount. The layout and content sizing are deferred with asyncExec. The deferred
        // step checks disposal again because the widgets may be gone by the time it runs.
        scrollArea.addListener(SWT.Resize, e -> {

            Rectangle viewport = scrollArea.getClientArea();
            // Widths of zero or less are skipped, so no negative content width is computed.
            if (viewport.width <= 0) return;
            if (infoText == null || infoText.isDisposed()) return;

            int width = (int) (viewport.width - O0o003131ACEB.o0o003131AA10(12));
            int approxCount = toLineCount(width);
            if (O0o003130F57B.o0o003130F599(approxCount, 0)) {
                infoText.setContentWidth(approxCount);
                infoText.getDisplay().asyncExec(() -> {
                    if (infoText.isDisposed() || scrollArea.isDisposed()) return;
                    infoText.layout();

                    Point newSize = infoText.computeSize(width, SWT.DEFAULT);
                    scrollArea.setContentSize(newSize);
                    scrollArea.layout();
                    scrollArea.redraw();

                });
            }

        });

        // Runs before setContent. panelBg is applied again to scrollArea and infoText at the end
        // of this method.
        O0o003131ACEB.applyColors(scrollArea, panelBg, parentBg);

        scrollArea.setContent(infoText);
        scrollArea.setExpandHorizontal(true);
        scrollArea.setScrollEnabled(true);
        // syncExec called on the UI thread runs the block at once, so doit can still be cleared
        // before the event finishes. While the scroll area is locked, the wheel event goes no
        // further.
        scrollArea.addListener(SWT.MouseWheel, e -> {
            scrollArea.getDisplay().syncExec(() -> {
                if (scrollArea.isDisposed() || infoText.isDisposed()) return;
                if (scrollArea.isScrollLocked()) {
                    e.doit = false; // Consume the event
                }
            });
        });

        int radius = O0o003131ACEB.o0o003131AA10(10);
        // Only slot 2 of infoBg is rounded.
        applyArcs(infoBg, new int[]{0, 0, radius, 0});
        scrollArea.setBackground(panelBg);
        infoText.setBackgroundColor(panelBg);
    }

    // Rounded corners painted against the parent background
    private void applyArcs(Composite infoBg, int[] corners) {
        // Despite the parameter's name, it serves the sidebar, the carousel holder and the info
        // column. The corner slots and parentBg are stored before registerPanel is called.
        infoBg.setData("arcs", corners);
        infoBg.setData("parentBgColor", parentBg);
        O0o003131ACEB.registerPanel(infoBg);
    }


    /**
     * Gets or builds the deck for the current tab, rewinds it with showFirstPage, and puts it into
     * the carousel. A null deck leaves the previous deck showing.
     */
    private void showSlides() {
        Carousel deck = slideDeckFor(featureKey(), tabIndex);
        if (deck == null) return;
        deck.showFirstPage();
        carousel.setIn(deck);
    }

    /**
     * Clears and refills the text from tabIndex and pageIndex. Tabs 0 and 1 ignore the page. Tab 2
     * has texts for pages 0 to 5 and tab 3 for pages 0 to 3, matching their deck sizes; any other
     * page leaves the panel empty. The method then resizes the scroll content and returns to the
     * top.
     */
    private void refreshInfo() {
        // Guards calls made before buildInfoColumn has created both widgets.
        if (infoText == null || scrollArea == null) return;

        infoText.clear();

        if (tabIndex == 0) {
            infoText.addHeading(O0o003131A6D3.o0o003131A6D2("id4989"));
            infoText.addText(O0o003131A6D3.o0o003131A6D2("id4990"));
            infoText.addText(O0o003131A6D3.o0o003131A6D2("id4991"));

        } else if (tabIndex == 1) {
            infoText.addHeading(O0o003131A6D3.o0o003131A6D2("id4992"));
            infoText.addText(O0o003131A6D3.o0o003131A6D2("id4993"));
            infoText.addText(O0o003131A6D3.o0o003131A6D2("id4994"));

        } else if (tabIndex == 2) {
            if (pageIndex == 0) {
                infoText.addHeading(O0o003131A6D3.o0o003131A6D2("id4995"));
                infoText.addText(O0o003131A6D3.o0o003131A6D2("id4996"));

            } else if (pageIndex == 1) {
                infoText.addHeading(O0o003131A6D3.o0o003131A6D2("id4997"));
                infoText.addText(O0o003131A6D3.o0o003131A6D2("id4998"));
                infoText.addText(O0o003131A6D3.o0o003131A6D2("id4999"), true);
                infoText.addText(O0o003131A6D3.o0o003131A6D2("id5000"), true);

            } else if (pageIndex == 2) {
                infoText.addHeading(O0o003131A6D3.o0o003131A6D2("id5001"));
                infoText.addText(O0o003131A6D3.o0o003131A6D2("id5002"));

            } else if (pageIndex == 3) {
                infoText.addHeading(O0o003131A6D3.o0o003131A6D2("id5003"));
                infoText.addText(O0o003131A6D3.o0o003131A6D2("id5004"));

            } else if (pageIndex == 4) {
                infoText.addHeading(O0o003131A6D3.o0o003131A6D2("id5005"));
                infoText.addText(O0o003131A6D3.o0o003131A6D2("id5006"));

            } else if (pageIndex == 5) {
                infoText.addHeading(O0o003131A6D3.o0o003131A6D2("id5007"));
                infoText.addText(O0o003131A6D3.o0o003131A6D2("id5008"));
                infoText.addText(O0o003131A6D3.o0o003131A6D2("id5009"), true);
                infoText.addText(O0o003131A6D3.o0o003131A6D2("id5010"), true);

            }
        } else if (tabIndex == 3) {
            if (pageIndex == 0) {
                infoText.addHeading(O0o003131A6D3.o0o003131A6D2("id5011"));
                infoText.addText(O0o003131A6D3.o0o003131A6D2("id5012"));
                // Label and value are joined with a full-width colon into a single line.
                infoText.addText(O0o003131A6D3.o0o003131A6D2("id5013") + "：" + O0o003131A6D3.o0o003131A6D2("id5014"), true);
                infoText.addText(O0o003131A6D3.o0o003131A6D2("id5015") + "：" + O0o003131A6D3.o0o003131A6D2("id5016"), true);
                infoText.addIndentedText(O0o003131A6D3.o0o003131A6D2("id5017"), 16);
                infoText.addText(O0o003131A6D3.o0o003131A6D2("id5018") + "：" + O0o003131A6D3.o0o003131A6D2("id5019"), true);

            } else if (pageIndex == 1) {
                infoText.addHeading(O0o003131A6D3.o0o003131A6D2("id5020"));
                infoText.addText(O0o003131A6D3.o0o003131A6D2("id5021"), true);
                infoText.addText(O0o003131A6D3.o0o003131A6D2("id5022"), true);
                infoText.addText(O0o003131A6D3.o0o003131A6D2("id5023"), true);
                infoText.addText(O0o003131A6D3.o0o003131A6D2("id5024"), true);

            } else if (pageIndex == 2) {
                infoText.addHeading(O0o003131A6D3.o0o003131A6D2("id5025"));
                infoText.addText(O0o003131A6D3.o0o003131A6D2("id5026"));

            } else if (pageIndex == 3) {
                infoText.addHeading(O0o003131A6D3.o0o003131A6D2("id5027"));
                infoText.addText(O0o003131A6D3.o0o003131A6D2("id5028"), true);
                infoText.addText(O0o003131A6D3.o0o003131A6D2("id5029"), true);

            }
        }

        infoText.layout();

        // Checked after the first layout and before measuring, since the sizing below touches both
        // widgets.
        if(infoText.isDisposed() || scrollArea.isDisposed()) return;

        Rectangle viewport = scrollArea.getClientArea();
        // Uses the resize listener's width rule, so a refresh and a resize produce the same
        // content width.
        int width = (int) (viewport.width - O0o003131ACEB.o0o003131AA10(12));
        int approx = toLineCount(width);
        if (O0o003130F57B.o0o003130F599(approx, 0)) infoText.setContentWidth(approx);
        infoText.layout();
        // Measures at that width when the o0o003130F599 test on width passes, otherwise at
        // SWT.DEFAULT.
        Point size = infoText.computeSize(O0o003130F57B.o0o003130F599(width, 0) ? width : SWT.DEFAULT, SWT.DEFAULT);
        scrollArea.setContentSize(size);

        scrollArea.layout();
        scrollArea.redraw();
        // Scrolls back to the top so new text is shown from its heading.
        scrollArea.setOrigin(0, 0);
    }

    /**
     * Rewrites every label from its key. The current tab gets o0o003131CA80 and a visible marker;
     * the others get o0o003131CA84 and a hidden one.
     */
    private void updateTabs() {
        for (int i = 0; i < tabLabels.size(); i++) {
            Label tabLabel = tabLabels.get(i);
            Composite indexBox = tabMarkers.get(i);
            if (i == tabIndex) {
                tabLabel.setText(O0o003131A6D3.o0o003131A6D2(TAB_KEYS[i]));
                tabLabel.setForeground(O0o003131CAB3.o0o003131CA80);
                indexBox.setVisible(true);
            } else {
                tabLabel.setText(O0o003131A6D3.o0o003131A6D2(TAB_KEYS[i]));
                tabLabel.setForeground(O0o003131CAB3.o0o003131CA84);
                indexBox.setVisible(false);
            }
        }
    }

    /**
     * Closes each cached deck and empties the map. The static image and address caches are kept,
     * and a later slideDeckFor call builds fresh decks.
     */
    public void disposeDecks() {
        for (Carousel d : slideDecks.values()) if (d != null) d.close();
        slideDecks.clear();
    }


    /**
     * Returns the theme passed to the guide constructor, or 0 for a card instance.
     */
    public int getTheme() {
        return theme;
    }
}
