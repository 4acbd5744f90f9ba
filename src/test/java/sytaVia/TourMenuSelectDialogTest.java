package sytaVia;

import static evveFen.ProgramUi.controls;
import static evveFen.ProgramUi.ui;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tourbox.model.TourMenu;
import com.tourbox.model.TourMenuBox;

import evveFen.O0o003131718B;
import evveFen.O0o0031319C52;
import evveFen.O0o003131CAB3;
import evveFen.ProgramUi;
import o0o003131E2B3.O0o0031318155;
import vallaLio.O0o003131D6B5;
import vallaLio.O0o003131DCC3;

/** The menu multi-select dialog from the main window's menu, on the current menu box. */
class TourMenuSelectDialogTest {
    private static final List<String> LOG_LINES = new CopyOnWriteArrayList<>();

    @TempDir
    static Path data;

    @BeforeAll
    static void start() throws Exception {
        Logger.getRootLogger().addAppender(new AppenderSkeleton() {
            @Override protected void append(LoggingEvent event) { LOG_LINES.add(event.getRenderedMessage()); }
            @Override public void close() { }
            @Override public boolean requiresLayout() { return false; }
        });
        O0o0031319C52.setDataDir(data.toString());
        ProgramUi.start(false);
    }

    @AfterAll
    static void stop() throws InterruptedException {
        ProgramUi.stop();
    }

    /** stores a box of menus with these ids (named by them) for the table and makes it the current one */
    private static void box(int table, int... ids) {
        TourMenuBox box = new TourMenuBox();
        for (int id : ids) {
            TourMenu menu = new TourMenu();
            menu.id = id;
            menu.name = "menu" + id;
            box.menus.add(menu);
        }
        O0o0031318155.o0o003131814E(table, box, false);
        O0o003131718B.o0o0031316D3E = table;
    }

    private static Shell open() throws Exception {
        Shell main = ProgramUi.mainShell();
        return ui(() -> {
            MenuItem item = Arrays.stream(ProgramUi.contextMenu().getItems())
                    .filter(i -> i.getText().equals("TourMenuSelectDialog")).findFirst().get();
            item.notifyListeners(SWT.Selection, new Event());
            return main.getShells()[main.getShells().length - 1];
        });
    }

    /** the menu rows shown (names); on the display thread */
    private static List<O0o003131D6B5> rows(Shell dialog) {
        return controls(dialog, O0o003131D6B5.class, c -> c.getData("tourMenu") != null);
    }

    private static void click(O0o003131D6B5 item) throws Exception {
        ui(() -> {
            ProgramUi.click(item, new Point(1, 1));
            return null;
        });
    }

    /** the image of the select-all box */
    private static String selectAll(Shell dialog) throws Exception {
        return ui(() -> controls(dialog, O0o003131DCC3.class, c -> true).get(0).o0o003131BB21().o0o003131B658.get(1).o0o003131B65D);
    }

    private static O0o003131D6B5 actionButton(Shell dialog) throws Exception {
        return ui(() -> controls(dialog, O0o003131D6B5.class, c -> c.o0o003131BB21().o0o003131B636 == O0o003131CAB3.o0o003131CA8B).get(0));
    }

    @Test
    void listsTheOtherMenusOfTheBoxAndHandsTheChosenOnesToTheListener() throws Exception {
        box(8, 1, 2, 3);
        Shell dialog = open();
        assertEquals(List.of("menu2", "menu3"),
                ui(() -> rows(dialog).stream().map(r -> r.o0o003131BB21().o0o003131B658.get(0).o0o003131B664).toList()));
        // wholly on the screen, and dark: the header and the list show the dialog's colour
        Rectangle screen = ui(() -> dialog.getDisplay().getClientArea());
        assertEquals(screen, ui(() -> screen.union(dialog.getBounds())));
        assertEquals(O0o003131CAB3.o0o003131CA98, ui(() -> controls(dialog, O0o003131DCC3.class, c -> true).get(0).getParent().getBackground()));
        assertEquals(O0o003131CAB3.o0o003131CA98, ui(() -> rows(dialog).get(0).getParent().getBackground()));
        click(ui(() -> rows(dialog).get(1)));
        click(actionButton(dialog));
        assertTrue(dialog.isDisposed());
        assertTrue(LOG_LINES.contains("menus selected: 3"));
    }

    @Test
    void selectAllIsTriStateAndNothingChosenLeavesTheActionOff() throws Exception {
        box(9, 1, 2, 3);
        Shell dialog = open();
        assertFalse(ui(actionButton(dialog)::isEnabled));
        click(ui(() -> rows(dialog).get(0)));
        assertEquals("menu/checkbox_checked.png", selectAll(dialog));
        assertTrue(ui(actionButton(dialog)::isEnabled));
        click(ui(() -> rows(dialog).get(1)));
        assertEquals("menu/checkbox_checked_blue.png", selectAll(dialog));
        // all checked: a click on select-all unchecks every row
        O0o003131DCC3 all = ui(() -> controls(dialog, O0o003131DCC3.class, c -> true).get(0));
        click(all);
        assertEquals("menu/checkbox.png", selectAll(dialog));
        assertEquals(List.of("menu/checkbox.png", "menu/checkbox.png"),
                ui(() -> rows(dialog).stream().map(r -> r.o0o003131BB21().o0o003131B658.get(1).o0o003131B65D).toList()));
        assertFalse(ui(actionButton(dialog)::isEnabled));
        // partly checked: a click on select-all checks every row
        click(ui(() -> rows(dialog).get(0)));
        click(all);
        assertEquals("menu/checkbox_checked_blue.png", selectAll(dialog));
        assertEquals(List.of("menu/checkbox_checked.png", "menu/checkbox_checked.png"),
                ui(() -> rows(dialog).stream().map(r -> r.o0o003131BB21().o0o003131B658.get(1).o0o003131B65D).toList()));
        ui(() -> {
            dialog.close();
            return null;
        });

        // a box holding only the current menu: no rows, Return does nothing
        box(10, 1);
        Shell empty = open();
        assertTrue(ui(() -> rows(empty).isEmpty()));
        int logged = LOG_LINES.size();
        ui(() -> {
            Event ret = new Event();
            ret.detail = SWT.TRAVERSE_RETURN;
            empty.notifyListeners(SWT.Traverse, ret);
            return null;
        });
        assertFalse(empty.isDisposed());
        assertEquals(logged, LOG_LINES.size());
        ui(() -> {
            empty.close();
            return null;
        });
    }
}
