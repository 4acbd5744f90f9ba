package brisaRia;

import static evveFen.ProgramUi.device;
import static evveFen.ProgramUi.await;
import static evveFen.ProgramUi.controls;
import static evveFen.ProgramUi.ui;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import calvoRix.MappingBytesStore;
import evveFen.CSPColorPickConfig;
import evveFen.O0o003131718B;
import evveFen.O0o0031319C52;
import evveFen.ProgramUi;
import evveFen.UiHost;
import o0o003131E2B9.O0o003131A62D;
import standin.WebStandIn;
import vallaLio.O0o003131D6B5;
import vallaLio.O0o003131DCC3;

/**
 * The colour-picker new-feature dialog from the main window's menu (as from the help): its page comes from the web
 * stand-in; "assign to key" writes the colour-pick built-in into the selected key's record of the current table.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ColorPickNewFeatureDialogTest {
    private static final int KEY = 3;
    private static final int CSP_TEMP = 1424;

    @TempDir
    static Path data;
    private static WebStandIn web;
    private static byte[] table;

    @BeforeAll
    static void start() throws Exception {
        web = new WebStandIn(19895, new File("appex/video/color_picker/change_mode.mp4"));
        web.start();
        System.setProperty("console.web.address", "http://127.0.0.1:19895");
        System.setProperty("console.device.port", "19890");
        System.setProperty("console.dev", "true");
        System.setProperty("console.electron.host", "127.0.0.2");
        System.setProperty("console.data.dir", data.toString());
        UiHost.loadSettings();
        ProgramUi.start(true);
        // the current table: every record's bytes set, so that what the write keeps and clears shows
        table = new byte[22 + 256 * O0o003131718B.o0o0031316D45];
        Arrays.fill(table, 22, table.length, (byte) 0x5A);
        ui(() -> {
            MappingBytesStore.setMappingBytes(O0o003131718B.o0o0031316D3E, table.clone());
            return null;
        });
        ProgramUi.connectDevice(19890);
        assertEquals("ok", device("connect dev-1"));
        await("the keys in the feature tree", () -> O0o003131A62D.o0o0031319CAE().getChildren().length > KEY);
    }

    @AfterAll
    static void stop() throws Exception {
        ProgramUi.closeDevice();
        ProgramUi.stop();
        web.stop();
    }

    /** opens the dialog from the main window's menu and waits for its page; on return its shell */
    private static Shell openDialog() throws Exception {
        Shell main = ProgramUi.mainShell();
        ui(() -> {
            Arrays.stream(ProgramUi.contextMenu().getItems()).filter(i -> "ColorPickNewFeatureDialog".equals(i.getText()))
                    .findFirst().map(MenuItem.class::cast).get().notifyListeners(SWT.Selection, new Event());
            return null;
        });
        await("the page from the web stand-in", () -> Arrays.stream(main.getDisplay().getShells())
                .flatMap(s -> controls(s, Browser.class, b -> b.getUrl().contains("color-picker-intro-v2/index.html?lang=")).stream())
                .findAny().isPresent());
        return ui(() -> Arrays.stream(main.getDisplay().getShells())
                .filter(s -> s.isVisible() && !controls(s, Browser.class, b -> true).isEmpty()).findFirst().get());
    }

    private static void click(String text) throws Exception {
        await("a button " + text, () -> !buttons(text).isEmpty());
        ui(() -> {
            ProgramUi.click(buttons(text).get(0), new Point(1, 1));
            return null;
        });
    }

    private static java.util.List<O0o003131D6B5> buttons(String text) {
        return Arrays.stream(ProgramUi.mainShell().getDisplay().getShells()).filter(Shell::isVisible)
                .flatMap(s -> controls(s, O0o003131D6B5.class,
                        c -> !c.o0o003131BB21().o0o003131B658.isEmpty() && text.equals(c.o0o003131BB21().o0o003131B658.get(0).o0o003131B664)).stream())
                .toList();
    }

    private static void selectKey(int key) throws Exception {
        ui(() -> {
            Composite item = controls(O0o003131A62D.o0o0031319CAE(), Composite.class, c -> Integer.valueOf(key).equals(c.getData("index"))).get(0);
            ProgramUi.click(item, new Point(1, 1));
            return null;
        });
    }

    private static byte[] storedRecord(int key) throws Exception {
        Map<Integer, byte[]> stored = O0o0031319C52.o0o00313191DE.fromJson(Files.readString(data.resolve("subdb")),
                MappingBytesStore.TYPE_TOKEN.getType());
        int at = 22 + key * O0o003131718B.o0o0031316D45;
        return Arrays.copyOfRange(stored.get(O0o003131718B.o0o0031316D3E), at, at + O0o003131718B.o0o0031316D45);
    }

    @Test
    @Order(1)
    void withoutChosenKeyTheTipSaysSoAndNothingIsWritten() throws Exception {
        Shell dialog = openDialog();
        ui(() -> {
            ProgramUi.click(controls(dialog, O0o003131DCC3.class, c -> true).get(0), new Point(1, 1));
            return null;
        });
        click("id4179");
        // a tip with the text and only its close button
        await("the tip", () -> !buttons("id4181").isEmpty());
        assertTrue(ui(() -> buttons("id4470").isEmpty()));
        click("id4181");
        await("the dialog closed", dialog::isDisposed);
        assertArrayEquals(Arrays.copyOfRange(table, 22 + KEY * 16, 22 + KEY * 16 + 16), storedRecord(KEY));
        // "don't show again" is kept
        assertFalse(CSPColorPickConfig.getGlobalConfig().isShowCSPNewFeatureModal());
        assertTrue(Files.readString(data.resolve("dcp").resolve("DCPGlobalConfig")).contains("\"showCSPNewFeatureModal\":false"));
    }

    @Test
    @Order(2)
    void aFailedWriteChangesNothing() throws Exception {
        assertEquals("ok", device("disconnect"));
        selectKey(KEY);
        Shell dialog = openDialog();
        click("id4179");
        click("id4181");
        await("the dialog closed", dialog::isDisposed);
        assertArrayEquals(Arrays.copyOfRange(table, 22 + KEY * 16, 22 + KEY * 16 + 16), storedRecord(KEY));
        assertFalse(Files.exists(data.resolve("colorpick").resolve("" + O0o003131718B.o0o0031316D3E)));
        assertEquals("ok ", device("sent"));
    }

    @Test
    @Order(3)
    void assignToKeyWritesTheColourPickIntoTheKeysRecord() throws Exception {
        assertEquals("ok", device("connect dev-1"));
        selectKey(KEY);
        Shell dialog = openDialog();
        click("id4179");
        click("id4181");
        await("the dialog closed", dialog::isDisposed);

        byte[] expected = Arrays.copyOfRange(table, 22 + KEY * 16, 22 + KEY * 16 + 16);
        expected[2] |= 1;
        expected[3] = (byte) (CSP_TEMP >> 8);
        expected[4] = (byte) CSP_TEMP;
        Arrays.fill(expected, 5, 13, (byte) 0);
        assertArrayEquals(expected, storedRecord(KEY));
        assertArrayEquals(expected, O0o003131718B.o0o0031316EFD().o0o0031315AE3.get(KEY));
        assertTrue(device("sent").contains("record " + KEY + " "));
        assertTrue(Files.exists(data.resolve("colorpick").resolve("" + O0o003131718B.o0o0031316D3E)));
        // selected in the function panel, which shows the key's new function
        assertEquals(KEY, ui(() -> O0o003131A62D.o0o0031319CAE().o0o003131A530().getData("index")));
        assertSame(ui(() -> O0o003131A62D.o0o0031319CAE().o0o003131A530()), ui(() -> O0o003131A62D.o0o0031319CAE().o0o003131A46E()));
    }

    @Test
    @Order(4)
    void featureGuideTellsWhichKeyHoldsThePickerAndClosesOnRequest() throws Exception {
        java.util.function.Supplier<Boolean> open = () -> {
            Arrays.stream(ProgramUi.contextMenu().getItems()).filter(i -> "FeatureGuideDialog".equals(i.getText()))
                    .findFirst().get().notifyListeners(SWT.Selection, new Event());
            return FeatureGuideDialog.isOpenFor(CSP_TEMP);
        };
        assertTrue(ui(open::get));
        // the key holding the Clip Studio Paint picker (written above): a tip naming it, nothing to assign
        click("id4179");
        await("the tip", () -> !buttons("id4181").isEmpty());
        assertTrue(ui(() -> buttons("id4470").isEmpty()));
        click("id4181");
        await("the guide closed", () -> !FeatureGuideDialog.isOpenFor(CSP_TEMP));

        FeatureGuideDialog guide = ui(() -> new FeatureGuideDialog(CSP_TEMP));
        ui(() -> {
            guide.o0o003131E200();
            return null;
        });
        // shown this run already, and not to be shown again: not by itself
        assertFalse(FeatureGuideDialog.isOpenFor(CSP_TEMP));
        FeatureGuideDialog forced = ui(() -> new FeatureGuideDialog(null, 2, CSP_TEMP));
        assertTrue(ui(() -> {
            forced.o0o003131E200();
            return FeatureGuideDialog.isOpenFor(CSP_TEMP);
        }));
        ui(() -> {
            forced.closeIfOpen();
            return null;
        });
        await("the guide closed", () -> !FeatureGuideDialog.isOpenFor(CSP_TEMP));
    }
}
