package cydeDor;

import static evveFen.ProgramUi.await;
import static evveFen.ProgramUi.controls;
import static evveFen.ProgramUi.ui;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javafx.scene.media.MediaView;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import evroDor.Carousel;
import evroDor.FxHost;
import evroDor.VideoPlayer;
import evveFen.O0o0031319C52;
import evveFen.O0o003131CAB3;
import evveFen.ProgramUi;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import standin.WebStandIn;
import vallaLio.O0o003131D6B5;

/** The feature panel's card and guide, each in a window as the main window's menu hosts them. */
class FeaturePanelTest {
    private static final File CLIP = new File("appex/video/color_picker/change_mode.mp4");
    private static WebStandIn web;

    @BeforeAll
    static void start() throws Exception {
        web = new WebStandIn(19896, CLIP);
        web.start();
        O0o0031319C52.webAddress = "http://127.0.0.1:19896";
        ProgramUi.start(false);
    }

    @AfterAll
    static void stop() throws InterruptedException {
        ProgramUi.stop();
        web.stop();
    }

    private static Shell window() {
        Shell window = new Shell(ProgramUi.mainShell(), SWT.DIALOG_TRIM);
        window.setLayout(new FillLayout());
        window.setBackground(O0o003131CAB3.o0o003131CA7A);
        window.setBackgroundMode(SWT.INHERIT_DEFAULT);
        return window;
    }

    private static void click(Shell shell, String text) throws Exception {
        ui(() -> {
            ProgramUi.click(controls(shell, O0o003131D6B5.class,
                    c -> text.equals(c.o0o003131BB21().o0o003131B658.get(0).o0o003131B664)).get(0), new Point(1, 1));
            return null;
        });
    }

    private static void tab(Label tab) throws Exception {
        ui(() -> {
            tab.notifyListeners(SWT.MouseDown, null);
            return null;
        });
    }

    private static List<String> texts(Shell shell) {
        return controls(shell, StyledText.class, t -> true).stream().map(StyledText::getText).toList();
    }

    @Test
    void cardShowsItsTextsAndBothButtonsRunTheirActions() throws Exception {
        AtomicInteger first = new AtomicInteger();
        AtomicInteger second = new AtomicInteger();
        Shell shell = ui(() -> {
            Shell window = window();
            new FeaturePanel(new Composite(window, SWT.NONE), first::incrementAndGet, second::incrementAndGet, null, 1424);
            window.pack();
            window.open();
            return window;
        });
        assertEquals(List.of("id4990", "id4991"), ui(() -> texts(shell)));
        click(shell, "id650");
        click(shell, "id4506");
        assertEquals(1, first.get());
        assertEquals(1, second.get());
    }

    @Test
    void guideTabsSwitchAndPlayTheClipTheWebSiteNames() throws Exception {
        AtomicInteger link = new AtomicInteger();
        Shell shell = ui(() -> {
            Shell window = window();
            new FeaturePanel(new Composite(window, SWT.NONE), link::incrementAndGet, 0);
            window.pack();
            window.open();
            return window;
        });
        List<Label> tabs = ui(() -> controls(shell, Label.class, l -> l.getData("index") != null));
        assertEquals(List.of("id4474", "id5030", "id5031", "id4475"), ui(() -> tabs.stream().map(Label::getText).toList()));
        FxHost<?> host = ui(() -> controls(shell, FxHost.class, h -> true).get(0));
        Object firstDeck = ui(host::getCurrent);
        assertTrue(ui(() -> texts(shell)).contains("id4989"));

        tab(tabs.get(1));
        assertEquals(List.of(O0o003131CAB3.o0o003131CA84, O0o003131CAB3.o0o003131CA80, O0o003131CAB3.o0o003131CA84,
                O0o003131CAB3.o0o003131CA84), ui(() -> tabs.stream().map(Label::getForeground).toList()));
        assertTrue(ui(() -> texts(shell)).contains("id4992"));
        Carousel deck = (Carousel) ui(host::getCurrent);
        assertNotSame(firstDeck, deck);
        VideoPlayer clip = ui(() -> (VideoPlayer) deck.lookupAll("*").stream().filter(VideoPlayer.class::isInstance)
                .findFirst().get());
        await("the clip playing", clip::isPlaying);
        assertEquals(CLIP.getAbsoluteFile().toURI().toString(), ui(() -> clip.lookupAll("*").stream()
                .filter(MediaView.class::isInstance).map(v -> ((MediaView) v).getMediaPlayer().getMedia().getSource())
                .findFirst().get()));

        // back to the first tab: its deck again
        tab(tabs.get(0));
        assertSame(firstDeck, ui(host::getCurrent));

        click(shell, "id4481");
        assertEquals(1, link.get());
    }
}
