package bridaRio;

import static evveFen.ProgramUi.device;
import static evveFen.ProgramUi.await;
import static evveFen.ProgramUi.ui;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import calvoRix.MappingBytesStore;
import com.tourbox.model.MonitorLocation;
import com.tourbox.model.TourMenu;
import com.tourbox.model.TourMenuBox;
import com.tourbox.model.TourMenuItem;
import evveFen.O0o0031315B2B;
import evveFen.O0o003131718B;
import evveFen.ProgramUi;
import evveFen.UiHost;
import netscape.javascript.JSObject;
import o0o003131E2B3.O0o0031318155;
import o0o003131E2CB.O0o00313128CD;
import standin.ElectronUiStandIn;
import standin.LightroomStandIn;

/**
 * The floating Lightroom menu panel from the program's start, against the Electron UI, device and Lightroom
 * stand-ins: Lightroom Classic is in the foreground and the current mapping table is one of its tables. The tests
 * run in order on one program.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LrwMenuPanelTest {
    private static final int DEVICE_PORT = 19880;
    private static final int TABLE = 7;
    private static final int CLASSIC = O0o00313128CD.o0o0031312672;
    private static final List<String> LOG_LINES = new CopyOnWriteArrayList<>();
    private static final LrwMenuPanel PANEL = LrwMenuPanel.getInstance();
    private static ElectronUiStandIn electron;

    @BeforeAll
    static void start() throws Exception {
        Logger.getRootLogger().addAppender(new AppenderSkeleton() {
            @Override protected void append(LoggingEvent event) { LOG_LINES.add(event.getRenderedMessage()); }
            @Override public void close() { }
            @Override public boolean requiresLayout() { return false; }
        });
        electron = new ElectronUiStandIn(19810, null);
        electron.start();
        System.setProperty("console.dev", "true");
        System.setProperty("console.electron.host", "localhost");
        System.setProperty("console.device.port", String.valueOf(DEVICE_PORT));
        System.setProperty("console.data.dir", Files.createTempDirectory("console").toString());
        UiHost.loadSettings();
        O0o0031315B2B table = new O0o0031315B2B();
        table.o0o0031315AE0 = TABLE;
        table.o0o0031315AE1 = CLASSIC;
        MappingBytesStore.getMappingTables().put(TABLE, table);
        O0o003131718B.o0o0031316D3E = TABLE;
        TourMenuBox box = O0o0031318155.o0o0031318096(TABLE, CLASSIC);
        TourMenu menu = new TourMenu();
        menu.id = 1;
        menu.name = "Develop";
        menu.items.add(item(3, 711));
        menu.items.add(item(3, 712));
        menu.items.add(item(4, 0));
        menu.items.add(item(3, 402));
        box.menus.add(menu);
        TourMenuBox panelBox = box.panels.get(CLASSIC);
        panelBox.select = "KNOB";
        panelBox.adjust = "SCROLL";
        panelBox.ok = "C1";
        panelBox.close = "C2";
        panelBox.lrSetup.hueAdjustY = "KNOB";
        O0o0031318155.o0o003131814E(TABLE, box, false);
        ProgramUi.start(true);
        ProgramUi.connectDevice(DEVICE_PORT);
        assertEquals("ok", device("connect dev-1"));
        assertEquals("ok", device("foreground Adobe Lightroom Classic"));
    }

    @AfterAll
    static void stop() throws Exception {
        ProgramUi.closeDevice();
        ProgramUi.stop();
        electron.stop();
    }

    private static TourMenuItem item(int type, int builtinId) {
        TourMenuItem item = new TourMenuItem();
        item.type = type;
        item.builtinId = builtinId;
        return item;
    }

    /** the value of the script in the panel's page */
    private static Object page(String script) throws Exception {
        return ui(() -> PANEL.getWebEngine().executeScript(script));
    }

    /** the page sends the message (a script of its object) to the panel */
    private static void execute(String message) throws Exception {
        ui(() -> {
            PANEL.execute((JSObject) PANEL.getWebEngine().executeScript("(" + message + ")"));
            return null;
        });
    }

    private static void showMenuOfTheBox() throws Exception {
        ui(() -> {
            for (MenuItem item : ProgramUi.contextMenu().getItems()) {
                if (item.getText().equals("LrwMenuPanel")) {
                    item.notifyListeners(SWT.Selection, new Event());
                }
            }
            return null;
        });
        await("panel shown", () -> PANEL.isActive() && PANEL.getStage() != null && PANEL.getStage().getOpacity() == 1.0);
        await("items on the page", () -> "lightroom".equals(PANEL.getWebEngine().executeScript("state.sync.CurrentPanel"))
                && Integer.valueOf(4).equals(PANEL.getWebEngine().executeScript("(state.sync.PanelMenuItems || []).length")));
    }

    private static TourMenuBox storedBox() {
        return O0o0031318155.loadMenuBox(TABLE).panels.get(CLASSIC);
    }

    @Test
    @Order(1)
    void menuOfTheBoxFadesInAtItsDefaultPlace() throws Exception {
        showMenuOfTheBox();
        Rectangle area = ui(() -> ProgramUi.mainShell().getDisplay().getPrimaryMonitor().getClientArea());
        assertEquals(area.x + (area.width - 280) / 2, PANEL.getWindowPos()[0]);
        assertEquals(List.of("slider", "slider", 0, "action"), List.of(page("state.sync.PanelMenuItems[0].controlType"),
                page("state.sync.PanelMenuItems[1].controlType"), page("state.sync.PanelMenuItems[2].type"),
                page("state.sync.PanelMenuItems[3].controlType")));
    }

    @Test
    @Order(2)
    void deviceAndPageReachEachOther() throws Exception {
        // the page took the box's controls: a knob turn reaches it, its direction turned as the select control's
        device("axis 1 3");
        await("knob on the page", () -> "Knob".equals(PANEL.getWebEngine().executeScript(
                "state.operations.length ? state.operations[state.operations.length - 1].key : ''")));
        assertEquals(Boolean.TRUE, page("state.operations[state.operations.length - 1].reverse"));
        assertEquals(Boolean.TRUE, page("state.operations[state.operations.length - 1].rotate"));

        // a click on the + of the first item turns its develop setting in Lightroom Classic
        page("document.querySelectorAll('.row')[0].querySelectorAll('.control')[1].click()");
        assertEquals("1", LightroomStandIn.CLASSIC.value("ColorGradeMidtoneHue"));

        // the page's second tab (curves) sends the hue page's haptics to the device
        device("sent");
        execute("{type: 'sync', payload: {key: 'ControlsSpeed', data: {InTab: 2}}}");
        await("haptics sent", () -> device("sent").contains("feedback"));

        // a shortcut is injected as a key press with its modifiers
        execute("{type: 'sync', payload: {key: 'Shortcut', data: {mask: 2, key: 65}}}");
        assertTrue(LOG_LINES.contains("key down 65 mask 2") && LOG_LINES.contains("key up 65 mask 2"));

        // the page's exit closes the panel
        execute("{type: 'operate', payload: {key: 'Exit', data: ''}}");
        await("closed", () -> !PANEL.isActive());

        // the box's close key closes it too
        showMenuOfTheBox();
        device("key 6 down");
        device("key 6 up");
        await("closed by the close key", () -> !PANEL.isActive());
    }

    @Test
    @Order(3)
    void lightroomStatesSwitchThePanel() throws Exception {
        assertEquals("ok", device("lightroom masking 1 size=25 feather=50"));
        await("masking menu", () -> "masking".equals(PANEL.getWebEngine().executeScript("state.sync.CurrentPanel"))
                && Integer.valueOf(25).equals(PANEL.getWebEngine().executeScript("state.sync['BUILTIN:426']")));
        assertEquals(50, page("state.sync['BUILTIN:427']"));
        assertEquals("masking", LightroomStandIn.CLASSIC.value("Tool"));
        assertEquals(List.of("id4152", "id4153"), List.of(page("state.sync.PanelMenuItems[0].label"),
                page("state.sync.PanelMenuItems[1].label")));

        assertEquals("ok", device("lightroom dust 30"));
        await("remove menu", () -> "remove".equals(PANEL.getWebEngine().executeScript("state.sync.CurrentPanel"))
                && Integer.valueOf(30).equals(PANEL.getWebEngine().executeScript("state.sync['BUILTIN:400']")));
        ui(() -> {
            PANEL.cancelPanel(true);
            return null;
        });
    }

    @Test
    @Order(4)
    void maskingStateRules() throws Exception {
        assertEquals("ok", device("lightroom masking 2 size=10 feather=3"));
        await("left value only", () -> Integer.valueOf(10).equals(PANEL.getWebEngine().executeScript("state.sync['BUILTIN:426']"))
                && Integer.valueOf(2).equals(PANEL.getWebEngine().executeScript("state.sync.PanelMenuItems.length")));
        // the same state again while its menu shows: only the values are sent, the menu is not built again
        page("window.menus = 0; var post = window.postMessageFromJava; window.postMessageFromJava = function (m) {"
                + " if (m.payload.key === 'PanelMenuItems') { window.menus++; } return post(m); }");
        assertEquals("ok", device("lightroom masking 2 size=12 feather=3"));
        await("new value", () -> Integer.valueOf(12).equals(PANEL.getWebEngine().executeScript("state.sync['BUILTIN:426']")));
        assertEquals(0, page("window.menus"));
        // a state while another tool is open is kept for later, not shown
        assertEquals("ok", device("lightroom tool loupe"));
        ui(() -> {
            PANEL.applyPanelState(CLASSIC, 3, "size=1", "feather=9");
            return null;
        });
        assertNotEquals(9, page("state.sync['BUILTIN:427']"));
        assertEquals(2, page("state.sync.PanelMenuItems.length"));
        // state -1: no values, only the masking tools (none of them is registered here)
        assertEquals("ok", device("lightroom masking -1"));
        await("tools only", () -> Integer.valueOf(0).equals(PANEL.getWebEngine().executeScript("state.sync.PanelMenuItems.length")));
        ui(() -> {
            PANEL.cancelPanel(true);
            return null;
        });
        await("closed", () -> !PANEL.isActive());
    }

    @Test
    @Order(5)
    void positionSavedOnDragEndAndRestored() throws Exception {
        showMenuOfTheBox();
        int[] start = PANEL.getWindowPos().clone();
        Robot robot = o0o003131E2B3.O0o0031319213.o0o00313188A4();
        robot.mouseMove(start[0] + 40, start[1] + 80);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        for (int i = 1; i <= 5; i++) {
            robot.mouseMove(start[0] + 40 + 6 * i, start[1] + 80 + 4 * i);
            robot.delay(30);
        }
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        await("saved", () -> storedBox().locations.get(1) != null);
        MonitorLocation saved = storedBox().locations.get(1);
        // the right edge is kept, relative to the monitor (at 0, 0 here)
        assertEquals(List.of(start[0] + 30 + 280, start[1] + 20), List.of(saved.relativeLoc.x, saved.relativeLoc.y));

        ui(() -> {
            PANEL.cancelPanel(true);
            return null;
        });
        await("closed", () -> !PANEL.isActive());
        showMenuOfTheBox();
        assertArrayEquals(new int[] {start[0] + 30, start[1] + 20}, PANEL.getWindowPos());
    }

    @Test
    @Order(6)
    void oneBuiltinMenuClosesAfterASecondOfQuiet() throws Exception {
        ui(() -> {
            PANEL.cancelPanel(true);
            return null;
        });
        await("closed", () -> !PANEL.isActive());
        // a device action of built-in 712 on the knob (key 1)
        ui(() -> {
            PANEL.onBuiltinAction(712, 1);
            return null;
        });
        await("mini menu", () -> PANEL.isActive()
                && Integer.valueOf(1).equals(PANEL.getWebEngine().executeScript("state.sync.PanelMenuItems.length")));
        assertEquals("Knob", page("state.sync.CurrentPanelControls.join()"));
        Thread.sleep(600);
        ui(() -> {
            PANEL.onBuiltinAction(712, 1);
            return null;
        });
        Thread.sleep(600);
        assertTrue(PANEL.isActive(), "another action keeps it");
        await("closed after a second", () -> !PANEL.isActive());
    }

    @Test
    @Order(7)
    void cropAndColourGradingMessagesReachLightroom() throws Exception {
        TourMenu crop = new TourMenu();
        crop.id = CLASSIC * 1000 + 3;
        crop.name = "Crop";
        ui(() -> {
            PANEL.showMenu(crop, 0);
            return null;
        });
        await("crop panel", () -> PANEL.isActive() && "crop".equals(PANEL.getWebEngine().executeScript("state.sync.CurrentPanel")));
        assertEquals("crop", LightroomStandIn.CLASSIC.value("Tool"));
        execute("{type: 'operate', payload: {key: 'CropLengthWidthValue', data: '2x3'}}");
        assertEquals("1.5000", LightroomStandIn.CLASSIC.value("CropRatio"));
        execute("{type: 'operate', payload: {key: 'Exit', data: ''}}");
        await("closed", () -> !PANEL.isActive());
        assertEquals("loupe", LightroomStandIn.CLASSIC.value("Tool"), "leaving the crop panel leaves the crop tool");

        TourMenu grading = new TourMenu();
        grading.id = CLASSIC * 1000 + 4;
        grading.name = "Color Grading";
        ui(() -> {
            PANEL.showMenu(grading, 0);
            return null;
        });
        await("colour grading panel", () -> PANEL.isActive()
                && "colorGrading".equals(PANEL.getWebEngine().executeScript("state.sync.CurrentPanel")));
        execute("{type: 'sync', payload: {key: 'BUILTIN:712', data: 40}}");
        assertEquals("40", LightroomStandIn.CLASSIC.value("ColorGradeMidtoneSat"));
        await("edited", () -> Boolean.TRUE.equals(PANEL.getWebEngine().executeScript(
                "state.sync.ColorGradingEditedState ? state.sync.ColorGradingEditedState.midtone : false")));
        // the eye hides the wheel in Lightroom Classic (and tells the page), the reset clears it there
        execute("{type: 'operate', payload: {key: 'ToggleColorGradingEye', data: {view: 'midtone', state: true}}}");
        assertEquals("0.0", LightroomStandIn.CLASSIC.value("ColorGradeMidtoneSat"));
        assertEquals(0, page("state.sync['BUILTIN:712']"));
        execute("{type: 'operate', payload: {key: 'ToggleColorGradingEye', data: {view: 'midtone', state: false}}}");
        assertEquals("40.0", LightroomStandIn.CLASSIC.value("ColorGradeMidtoneSat"));
        execute("{type: 'operate', payload: {key: 'ResetColorGradingWheel', data: 'midtone'}}");
        assertEquals("0", LightroomStandIn.CLASSIC.value("ColorGradeMidtoneSat"));
        ui(() -> {
            PANEL.cancelPanel(true);
            return null;
        });
    }
}
