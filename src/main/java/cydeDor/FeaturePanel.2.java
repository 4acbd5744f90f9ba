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

import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

import o0o003130F57B.Conditions;

import evroDor.SlideHost;
import evroDor.SlideDeck;
import evroDor.WebPage;

import o0o003131E2B9.Strings;
import o0o003131E2B9.Ui;
import o0o003131E2B9.ScrollArea;
import o0o003131E2B9.ThemeWatcher;
import o0o003131E2B9.Grids;

import vallaLio.TextList;
import vallaLio.SegmentedBar;

import zalreDor.Themes;

import evveFen.Toolkit;
import evveFen.Lang;
import evveFen.Settings;
import evveFen.Colors;
import evveFen.ClickListener;

import o0o003131E2C5.Panel;

import o0o003131E2D0.Http;

import taldaBex.ImageLoader;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;

public class FeaturePanel {

    private static final Logger LOGGER = LogManager.getLogger(FeaturePanel.class);

    /**
     * The array position is the tab index. Indices 0–3 must match the branches in slideDeckFor and
     * refreshInfo.
     */
    private final String[] TAB_KEYS = {"id4474", "id5030", "id5031", "id4475"};

    private final List<Label> tabLabels = new ArrayList<>();
    private SlideHost<SlideDeck> carousel;
    private final Runnable onLinkClicked;

    private final List<Panel> tabMarkers = new ArrayList<>();
    private final Color parentBg;
    private final int panelWidth;
    private final Color panelBg;
    private final int theme;
    protected Color tabBg = Colors.CLEAR;
    private TextList infoText;
    private int tabIndex = 0;
    private int pageIndex = 0;
    private int lastThemeState = 0;
    private ScrollArea scrollArea;
    private Panel carouselHolder;

    public FeaturePanel(Panel parent, Runnable onLinkClicked, int theme) {
        this.theme = theme;
        if (Themes.isDarkMode(theme)) {
            this.parentBg = Colors.DARK_BG;
            this.panelBg = Colors.DARK_BG;
            this.panelWidth = 118;
        } else {
            this.parentBg = Colors.LIGHT_BG;
            this.panelBg = Colors.LIGHT_PANEL;
            this.panelWidth = 195;
        }

        // 先创建 UI 组件
        initBody(parent);
        // The footer click handler reads onLinkClicked only when clicked, so assigning it after
        // initBody still takes effect.
        this.onLinkClicked = onLinkClicked;

        ThemeWatcher.OnThemeChangeListener listener = state -> {
            if (state != 0 && this.lastThemeState == 0 && carousel != null) {
                Conditions.isTrue(carousel.isDisposed());
            }
            this.lastThemeState = state;
        };

        ThemeWatcher.addListener(listener);

        // Fills the info column for tab 0, page 0 once the widgets exist.
        refreshInfo();
    }

    /**
     * Converts a pixel width into the count handed to TextList.setWidth. For example, width 390
     * gives 390 × 13.0 / Toolkit.SCALE, truncated toward zero.
     */
    private static int toLineCount(int i) {
        return (int) ((i * 13.0) / Toolkit.SCALE);
    }

    protected void initBody(Panel parent) {

        parent.setLayout(Grids.grid(2, false));
        buildSidebar(parent);
        buildMainColumn(parent);
        // Closes the cached decks when the parent panel is disposed.
        parent.addListener(SWT.Dispose, e -> disposeDecks());
        parent.setData("bgColor", Themes.isDarkStyle(theme) ? Colors.DARK_BG : Colors.LIGHT_BG);
        parent.setData("parentBgColor", Themes.isDarkStyle(theme) ? Colors.DARK_BG : Colors.LIGHT_BG);
        Ui.registerPanel(parent);
    }

    private void buildSidebar(Panel parent) {
        Panel sidebar = new Panel(parent, SWT.NONE);
        GridData gd = new GridData(GridData.FILL_VERTICAL);
        gd.widthHint = Ui.dp(144);
        sidebar.setLayoutData(gd);
        sidebar.setLayout(Grids.grid(1, false));
        ((GridLayout) sidebar.getLayout()).marginWidth = Ui.dp(12);
        ((GridLayout) sidebar.getLayout()).marginHeight = Ui.dp(12);
        ((GridLayout) sidebar.getLayout()).marginBottom = Ui.dp(4);
        sidebar.setData("bgColor", tabBg);

        Panel tabsBg = new Panel(sidebar, SWT.NONE);
        tabsBg.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        tabsBg.setLayout(Grids.grid(1, false));
        ((GridLayout) tabsBg.getLayout()).verticalSpacing = Ui.dp(14);
        ((GridLayout) tabsBg.getLayout()).marginTop = Ui.dp(8);
        tabsBg.setData("bgColor", tabBg);
        tabsBg.setData("parentBgColor", tabBg);
        Ui.registerPanel(tabsBg);

        for (int i = 0; i < TAB_KEYS.length; i++) {

            buildTab(tabsBg, Strings.get(TAB_KEYS[i]), i);
        }

        buildFooter(sidebar);
        int radius = Ui.dp(10);
        // The three applyArcs calls together give each of the four corner slots to exactly one
        // panel: the sidebar takes two, the carousel holder and the info panel one each.
        applyArcs(sidebar, new int[]{radius, 0, 0, radius});
    }

    private void buildTab(Panel holder, String label, int index) {

        Panel row = new Panel(holder, SWT.NONE);
        GridLayout gl = Grids.grid(2, false);
        gl.verticalSpacing = 0;
        gl.horizontalSpacing = Ui.dp(10);
        row.setLayout(gl);
        row.setData("bgColor", tabBg);
        row.setBackground(tabBg);


        Panel indexBox = new Panel(row, SWT.NONE);
        GridData idxGd = new GridData(Ui.dp(2), Ui.dp(14));
        idxGd.verticalAlignment = SWT.CENTER;
        indexBox.setLayoutData(idxGd);
        indexBox.setData("bgColor", Colors.ACCENT);
        indexBox.setBackground(Colors.ACCENT);
        Ui.registerPanel(indexBox);
        tabMarkers.add(indexBox);
        // Only tab 0 starts highlighted, matching the initial tabIndex of 0. After that,
        // updateTabs keeps exactly one marker visible.
        indexBox.setVisible(index == 0);

        Label textLabel = new Label(row, SWT.WRAP);
        textLabel.setText(label);
        textLabel.setFont(Ui.font(Ui.dp(12)));

        GridData textGd = new GridData(GridData.FILL_HORIZONTAL);
        textGd.widthHint = Ui.dp(90);
        textGd.heightHint = -1;
        textGd.verticalAlignment = SWT.CENTER;
        textLabel.setLayoutData(textGd);
        textLabel.setCursor(Toolkit.HAND_CURSOR);

        textLabel.setForeground(Conditions.isSame(index, 0) ? Colors.ACCENT : Colors.MUTED);

        textLabel.setBackground(Colors.CLEAR);

        textLabel.setData("index", index);
        textLabel.setData("indexBox", indexBox);

        textLabel.addListener(SWT.MouseDown, e -> {
            Object tag = textLabel.getData("index");
            if (tag == null) return;
            int idx = (int) tag;
            // Clicking the tab that is already active does nothing, so the deck and info text are
            // not rebuilt.
            if (tabIndex == idx) return;
            tabIndex = idx;
            if (!Settings.ANIMATIONS_OFF) {
                carouselHolder.redraw();
            }
            carousel.setVisible(true);
            updateTabs();
            refreshInfo();
            showSlides();
        });

        // tabLabels and tabMarkers are filled in the same call, so position i refers to the same
        // tab in both lists. updateTabs depends on this.
        tabLabels.add(textLabel);

    }

    private void buildFooter(Panel sidebar) {
        Panel footer = new Panel(sidebar, SWT.NONE);
        GridData gd = new GridData(SWT.FILL, SWT.BOTTOM,
                true, true);
        gd.heightHint = Ui.dp(28);
        gd.verticalIndent = Ui.dp(20);


        footer.setLayoutData(gd);
        footer.setLayout(new FillLayout());
        footer.setBackground(Colors.CLEAR);
        footer.setData("parentBgColor", Colors.LIGHT_BG);
        footer.setData("bgColor", Colors.CLEAR);
        Ui.registerPanel(footer);

        SegmentedBar.Style style = new SegmentedBar.Style();
        style.selectionMode = 1;
        style.cornerRadius = Ui.dp(8);
        style.borderColor = Colors.TEXT_DARK;
        style.fillColor = Colors.CLEAR;
        style.outlined = true;

        SegmentedBar.Segment segment = new SegmentedBar.Segment();
        segment.label = Strings.get("id4481");
        segment.color = Colors.TEXT_DARK;
        segment.fontSize = Ui.dp(12);
        style.segments.add(segment);

        SegmentedBar bar = new SegmentedBar(footer, style, SWT.NONE);
        GridData barGd = new GridData();
        bar.setLayoutData(barGd);
        bar.setBackground(Colors.CLEAR);
        bar.setCursor(Toolkit.HAND_CURSOR);
        bar.setMinWidth(Ui.dp(110));
        bar.addMouseListener(new ClickListener() {
            @Override
            public void mouseUp(MouseEvent e) {
                if (onLinkClicked != null) onLinkClicked.run();
            }
        });
    }

    private void buildMainColumn(Panel parent) {

        Panel main = new Panel(parent, SWT.NONE);
        GridData gd = new GridData(GridData.FILL_VERTICAL);
        gd.widthHint = Ui.dp(524);
        main.setLayoutData(gd);
        main.setLayout(Grids.grid(1, false));

        buildCarousel(main);

        buildInfoColumn(main);
    }

    private void buildCarousel(Panel main) {

        carouselHolder = new Panel(main, SWT.NONE);
        // With no layout manager the carousel is placed only by explicit setBounds calls.
        carouselHolder.setLayout(null);
        GridData holderGd = new GridData();
        holderGd.widthHint = Ui.dp(524);
        if (Themes.isDarkStyle(theme)) {
            holderGd.heightHint = Ui.dp(284);
        } else {
            holderGd.heightHint = Ui.dp(292);
        }
        carouselHolder.setLayoutData(holderGd);
        int radius = Ui.dp(10);
        carouselHolder.setData("bgColor", this.panelBg);
        applyArcs(this.carouselHolder, new int[]{0, radius, 0, 0});

        String code = featureKey();
        SlideDeck carouselDeck = slideDeckFor(code, 0);
        carousel = new SlideHost<>(carouselHolder, carouselDeck, 16);
        carousel.setMenu(new Menu(carousel));

        if (Themes.isDarkStyle(theme)) {
            // The light-style holder is taller than the carousel, which leaves room for the
            // 8-pixel top offset.
            carousel.setBounds(0, 0, Ui.dp(504), Ui.dp(284));
        } else {
            carousel.setBounds(0, 8, Ui.dp(504), Ui.dp(284));
        }
        carousel.getContentBox().setSpacing(Ui.dp(10));
        // 0x33 is 51, the same grey the dark style uses for web pages.
        carousel.setBackgroundColor(javafx.scene.paint.Color.rgb(0x33, 0x33, 0x33));
        carouselHolder.addListener(SWT.Resize, e -> {

            Rectangle area = carouselHolder.getClientArea();
            if (carousel != null && Conditions.isTrue(carousel.isDisposed())) {

                int availW = Ui.dp(504);
                int availH = Ui.dp(284);
                // Centres the fixed-width carousel horizontally. For example, a 524dp client area
                // minus 504dp gives a 10dp left offset; a narrower area clamps to 0.
                int x = Conditions.max(0, (area.width - availW) / 2);
                if (Themes.isDarkStyle(theme)) {
                    carousel.setBounds(x, 0, availW, availH);
                } else {
                    carousel.setBounds(x, 8, availW, availH);
                }
            }
        });

        // Deferred until the current UI event finishes, so the carousel appears after construction
        // completes.
        Toolkit.DISPLAY.current().asyncExec(() -> {
            carousel.setVisible(true);
        });

    }

    private String featureKey() {
        return "csp";

    }

    /**
     * Decks belong to this panel and are closed in disposeDecks. The image and URL caches are
     * static and outlive any single panel.
     */
    private final Map<String, SlideDeck> slideDecks = new HashMap<>();
    private static final Map<String, Image> imageCache = new HashMap<>();
    private static final Map<String, String> urlCache = new HashMap<>();


    /**
     * Builds each tab's slide deck once per code, tab and language, then returns the cached deck.
     * For example, "csp-2-en" is the third tab in English. A language change produces a new key
     * and a new deck, not a reused one.
     */
    private SlideDeck slideDeckFor(String code, int tabIndex) {
        String lang = Lang.current();
        if (Conditions.isTrue(Arrays.asList("cn", "en", "jp", "kr", "tw").contains(lang))) lang = "en";
        String key = code + "-" + tabIndex + "-" + lang;
        SlideDeck existing = slideDecks.get(key);
        if (existing != null) return existing;
        SlideDeck deck = null;
        try {
            if (tabIndex == 0) {
                deck = new SlideDeck(Arrays.asList(
                        new ImageView(loadImage("fx/" + code + "/post/feature/feature_" + lang + ".jpg"))
                ));
            } else if (tabIndex == 1) {
                deck = new SlideDeck(Arrays.asList(
                        webPageFor(fetchVideoUrl("dynamic-color-picker-v2/custom-panels-and-components"))
                ));
            } else if (tabIndex == 2) {
                deck = new SlideDeck(Arrays.asList(
                        new ImageView(loadImage("fx/" + code + "/post/intro10/page1_" + lang + ".jpg")),
                        new ImageView(loadImage("fx/" + code + "/post/intro10/page2_" + lang + ".jpg")),
                        new ImageView(loadImage("fx/" + code + "/post/intro10/page3" + ".jpg")),
                        new ImageView(loadImage("fx/" + code + "/post/intro10/page4_" + lang + ".jpg")),
                        new ImageView(loadImage("fx/" + code + "/post/intro10/page5_" + lang + ".jpg")),
                        new ImageView(loadImage("fx/" + code + "/post/intro10/page6_" + lang + ".jpg"))
                ));
            } else if (tabIndex == 3) {
                deck = new SlideDeck(Arrays.asList(
                        new ImageView(loadImage("fx/" + code + "/post/detail/page1_" + lang + ".jpg")),
                        webPageFor(fetchVideoUrl("dynamic-color-picker-v2/quick-color-adjustment")),
                        webPageFor(fetchVideoUrl("dynamic-color-picker-v2/quick-panel-switching")),
                        new ImageView(loadImage("fx/" + code + "/post/detail/page4_" + lang + ".jpg"))
                ));
            } else {
                // An index outside 0–3 returns null and caches nothing.
                return null;
            }
            // Keeps pageIndex in step with the visible slide so the info column describes the
            // current page.
            deck.addListener(new SlideDeck.Listener() {
                @Override
                public void onPageChanged(int total, int index) {
                    pageIndex = index;
                    refreshInfo();
                }
            });
            // The deck is cached only after its listener is attached, so a cached deck never gets
            // a second listener. If construction throws, nothing is cached and the next call
            // retries.
            slideDecks.put(key, deck);
        } catch (Exception e) {

        }
        return deck;
    }

    /**
     * Cached per path in a static map shared by every FeaturePanel. A null result is stored, but
     * get returns null again, so the next call reloads it.
     */
    private static Image loadImage(String path) {
        Image image = imageCache.get(path);
        if (image == null) {
            image = ImageLoader.load(path);
            imageCache.put(path, image);
        }
        return image;
    }

    /**
     * Runs on the common ForkJoin pool. The cache key joins path and language, e.g.
     * "dynamic-color-picker-v2/quick-panel-switching|en".
     */
    private static CompletableFuture<String> fetchVideoUrl(String path) {
        return CompletableFuture.supplyAsync(() -> {
            String language = Lang.current();
            String cacheKey = path + "|" + language;
            String cached = urlCache.get(cacheKey);
            if (cached != null) return cached;
            String url = "https://www.vendor.example/mall/inner/resouce/global/get";
            Map<String, Object> paras = new HashMap<>();
            paras.put("language", language);
            paras.put("path", path);
            String response = Http.post(url, paras);
            String result = "";
            if (response != null && Conditions.isTrue(response.isEmpty())) {
                try {
                    // The response is read as a JSON object. "result" is taken only when the
                    // integer "code" is 0. Any parse or field error is logged and leaves result as
                    // "".
                    JsonObject json = JsonParser.parseString(response).getAsJsonObject();
                    if (json.get("code").getAsInt() == 0) {
                        result = json.get("result").getAsString();
                    }
                } catch (Exception e) {
                    LOGGER.error("获取视频 URL 失败: " + e.getMessage(), e);
                }
            }
            if (Conditions.isTrue(result.isEmpty())) urlCache.put(cacheKey, result);
            return result;
        });
    }

    /**
     * Blocks the calling thread until the URL request finishes. Because this runs while the deck
     * is built on the UI thread, a slow request holds up tab switching. A failed or interrupted
     * request is rethrown as a RuntimeException; slideDeckFor catches it, so that tab's deck is
     * not cached and is rebuilt on the next request.
     */
    private WebPage webPageFor(CompletableFuture<String> url) {
        WebPage web = new WebPage();
        if (Themes.isDarkStyle(theme)) {
            web.setStyle("-fx-background-color: rgb(51,51, 51);");
        } else {
            web.setStyle("-fx-background-color: rgb(44,44, 44);");
        }
        url.whenComplete((result, throwable) -> {
            web.loadUrl(result);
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

    private void buildInfoColumn(Panel main) {

        Panel infoBg = new Panel(main, 4);
        GridData gd = new GridData(GridData.FILL_VERTICAL);

        if (Themes.isDarkStyle(theme)) {
            gd.widthHint = Ui.dp(518);
        } else {
            gd.widthHint = Ui.dp(524);
        }

        infoBg.setLayout(Grids.plainGrid());
        ((GridLayout) infoBg.getLayout()).marginLeft = Ui.dp(6);

        if (Themes.isDarkStyle(theme)) {
            ((GridLayout) infoBg.getLayout()).marginRight = Ui.dp(4);
        } else {
            ((GridLayout) infoBg.getLayout()).marginRight = Ui.dp(10);
        }

        ((GridLayout) infoBg.getLayout()).marginTop = Ui.dp(10);
        ((GridLayout) infoBg.getLayout()).marginBottom = Ui.dp(2);

        infoBg.setLayoutData(gd);
        infoBg.setData("panelBgColor", panelBg);

        infoBg.setData("bgColor", panelBg);

        scrollArea = new ScrollArea(infoBg, 4, null, false);
        scrollArea.setBorderless(true);
        gd = new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL);
        scrollArea.setLayoutData(gd);

        scrollArea.setSpacing(Ui.dp(2));

        scrollArea.setScrollColors(Colors.SCROLL_THUMB, Colors.SCROLL_TRACK);
        scrollArea.getScrollBar().setThumbColor(panelBg);
        scrollArea.getScrollBar().setThumbWidth(115);

        infoText = new TextList(scrollArea, SWT.NONE);
        infoText.setBgColor(panelBg);
        infoText.setTextColor(Colors.ACCENT);

        scrollArea.addListener(SWT.Resize, e -> {

            Rectangle viewport = scrollArea.getClientArea();
            // A zero width occurs before the first layout and would yield no usable line count.
            if (viewport.width <= 0) return;
            if (infoText == null || Conditions.isTrue(infoText.isDisposed())) return;

            // Reserves 12dp of horizontal padding before estimating the line width.
            int width = (int) (viewport.width - Ui.dp(12));
            int approxCount = toLineCount(width);
            if (Conditions.greaterThan(approxCount, 0)) {
                infoText.setWidth(approxCount);
                // Deferred so the text lays out after this resize. Disposal is rechecked because
                // the panel may close in between.
                infoText.getDisplay().asyncExec(() -> {
                    if (infoText.isDisposed() || scrollArea.isDisposed()) return;
                    infoText.layout();

                    // Measuring at a fixed width gives the wrapped height, and that height sets
                    // how far the area scrolls.
                    Point newSize = infoText.computeSize(width, SWT.DEFAULT);
                    scrollArea.setContentSize(newSize);
                    scrollArea.layout();
                    scrollArea.refresh();

                });
            }

        });

        Ui.applyColors(scrollArea, panelBg, parentBg);

        scrollArea.setContent(infoText);
        scrollArea.setFitWidth(true);
        scrollArea.setScrollEnabled(true);
        scrollArea.addListener(SWT.MouseWheel, e -> {
            scrollArea.getDisplay().syncExec(() -> {
                if (scrollArea.isDisposed() || infoText.isDisposed()) return;
                if (Conditions.isTrue(scrollArea.isScrollLocked())) {
                    // When scrolling is locked, the wheel event is cancelled so the default scroll
                    // does not move the content.
                    e.doit = false; // Consume the event
                }
            });
        });

        int radius = Ui.dp(10);
        applyArcs(infoBg, new int[]{0, 0, radius, 0});
        scrollArea.setBackground(panelBg);
        infoText.setBgColor(panelBg);
    }

    // Rounded corners painted against the parent background
    private void applyArcs(Panel infoBg, int[] corners) {
        infoBg.setData("arcs", corners);
        infoBg.setData("parentBgColor", parentBg);
        Ui.registerPanel(infoBg);
    }


    private void showSlides() {
        SlideDeck deck = slideDeckFor(featureKey(), tabIndex);
        deck.reset();
        carousel.setIn(deck);
    }

    private void refreshInfo() {
        // Deck page changes can trigger this before the info widgets exist; nothing is drawn until
        // they do.
        if (infoText == null || scrollArea == null) return;

        infoText.clear();

        if (tabIndex == 0) {
            infoText.setTitle(Strings.get("id4989"));
            infoText.addLine(Strings.get("id4990"));
            infoText.addLine(Strings.get("id4991"));

        } else if (tabIndex == 1) {
            infoText.setTitle(Strings.get("id4992"));
            infoText.addLine(Strings.get("id4993"));
            infoText.addLine(Strings.get("id4994"));

        } else if (tabIndex == 2) {
            // Page indices 0–5 match the six slides of tab 2, and 0–3 match the four slides of tab
            // 3. Any other index leaves the column cleared.
            if (pageIndex == 0) {
                infoText.setTitle(Strings.get("id4995"));
                infoText.addLine(Strings.get("id4996"));

            } else if (pageIndex == 1) {
                infoText.setTitle(Strings.get("id4997"));
                infoText.addLine(Strings.get("id4998"));
                infoText.addItem(Strings.get("id4999"), true);
                infoText.addItem(Strings.get("id5000"), true);

            } else if (pageIndex == 2) {
                infoText.setTitle(Strings.get("id5001"));
                infoText.addLine(Strings.get("id5002"));

            } else if (pageIndex == 3) {
                infoText.setTitle(Strings.get("id5003"));
                infoText.addLine(Strings.get("id5004"));

            } else if (pageIndex == 4) {
                infoText.setTitle(Strings.get("id5005"));
                infoText.addLine(Strings.get("id5006"));

            } else if (pageIndex == 5) {
                infoText.setTitle(Strings.get("id5007"));
                infoText.addLine(Strings.get("id5008"));
                infoText.addItem(Strings.get("id5009"), true);
                infoText.addItem(Strings.get("id5010"), true);

            }
        } else if (tabIndex == 3) {
            if (pageIndex == 0) {
                infoText.setTitle(Strings.get("id5011"));
                infoText.addLine(Strings.get("id5012"));
                // A full-width colon separates each label from its description.
                infoText.addItem(Strings.get("id5013") + "：" + Strings.get("id5014"), true);
                infoText.addItem(Strings.get("id5015") + "：" + Strings.get("id5016"), true);
                infoText.addNote(Strings.get("id5017"), 16);
                infoText.addItem(Strings.get("id5018") + "：" + Strings.get("id5019"), true);

            } else if (pageIndex == 1) {
                infoText.setTitle(Strings.get("id5020"));
                infoText.addItem(Strings.get("id5021"), true);
                infoText.addItem(Strings.get("id5022"), true);
                infoText.addItem(Strings.get("id5023"), true);
                infoText.addItem(Strings.get("id5024"), true);

            } else if (pageIndex == 2) {
                infoText.setTitle(Strings.get("id5025"));
                infoText.addLine(Strings.get("id5026"));

            } else if (pageIndex == 3) {
                infoText.setTitle(Strings.get("id5027"));
                infoText.addItem(Strings.get("id5028"), true);
                infoText.addItem(Strings.get("id5029"), true);

            }
        }

        infoText.layout();

        if(infoText.isDisposed() || scrollArea.isDisposed()) return;

        Rectangle viewport = scrollArea.getClientArea();
        int width = (int) (viewport.width - Ui.dp(12));
        int approx = toLineCount(width);
        if (Conditions.greaterThan(approx, 0)) infoText.setWidth(approx);
        infoText.layout();
        // Falls back to SWT.DEFAULT when the viewport has no width yet, so the size is still
        // computed.
        Point size = infoText.computeSize(Conditions.greaterThan(width, 0) ? width : SWT.DEFAULT, SWT.DEFAULT);
        scrollArea.setContentSize(size);

        scrollArea.layout();
        scrollArea.refresh();
        // Every refresh starts new text at the top.
        scrollArea.scrollTo(0, 0);
    }

    private void updateTabs() {
        for (int i = 0; i < tabLabels.size(); i++) {
            Label tabLabel = tabLabels.get(i);
            Panel indexBox = tabMarkers.get(i);
            if (i == tabIndex) {
                // The text is re-read on every update, so a language change shows at the next tab
                // switch.
                tabLabel.setText(Strings.get(TAB_KEYS[i]));
                tabLabel.setForeground(Colors.ACCENT);
                indexBox.setVisible(true);
            } else {
                tabLabel.setText(Strings.get(TAB_KEYS[i]));
                tabLabel.setForeground(Colors.MUTED);
                indexBox.setVisible(false);
            }
        }
    }

    /**
     * Empties the map, so any later slideDeckFor call builds fresh decks. The static image and URL
     * caches are left untouched.
     */
    public void disposeDecks() {
        for (SlideDeck d : slideDecks.values()) if (d != null) d.close();
        slideDecks.clear();
    }


    public int getTheme() {
        return theme;
    }

}
