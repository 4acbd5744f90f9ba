package sytaVia;

import static evveFen.ProgramUi.await;
import static evveFen.ProgramUi.controls;
import static evveFen.ProgramUi.ui;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tourbox.model.BuildIn;
import com.tourbox.model.BuildInCategory;
import com.tourbox.model.BuildInPanel;
import com.tourbox.model.TourMenu;
import com.tourbox.model.TourMenuItem;

import evveFen.O0o003131718B;
import evveFen.O0o0031319C52;
import evveFen.ProgramUi;
import o0o003131E2B3.O0o0031318155;
import vallaLio.O0o003131D6B5;

/**
 * The tabbed tour-menu panel from the main window's menu: its pages hand their changes to the menu of the current
 * menu box, which is stored.
 */
class TourMenuPanelTest {
    private static final int TABLE = 6;

    @TempDir
    static Path data;

    @BeforeAll
    static void start() throws Exception {
        O0o0031319C52.setDataDir(data.toString());
        O0o003131718B.o0o0031316D3E = TABLE;
        O0o0031319C52.o0o003131919C.add(new BuildInCategory("test",
                List.of(new BuildInPanel("test", List.of(new BuildIn("id57", 57, false, null))))));
        ProgramUi.start(false);
    }

    @AfterAll
    static void stop() throws InterruptedException {
        ProgramUi.stop();
    }

    /** the drawn items whose first part shows the image; on the display thread */
    private static O0o003131D6B5 button(Shell shell, String image) {
        return controls(shell, O0o003131D6B5.class,
                c -> !c.o0o003131BB21().o0o003131B658.isEmpty()
                        && image.equals(c.o0o003131BB21().o0o003131B658.get(0).o0o003131B65D)).get(0);
    }

    private static void click(O0o003131D6B5 item) throws Exception {
        ui(() -> {
            ProgramUi.click(item, new Point(1, 1));
            return null;
        });
    }

    private static List<Integer> storedTypes() {
        return O0o0031318155.loadMenuBox(TABLE).menus.get(0).items.stream().map(i -> i.type).toList();
    }

    @Test
    void pagesHandTheirChangesToTheStoredMenu() throws Exception {
        Shell main = ProgramUi.mainShell();
        Shell window = ui(() -> {
            MenuItem item = Arrays.stream(ProgramUi.contextMenu().getItems())
                    .filter(i -> i.getText().equals("sytaVia.TourMenuPanel")).findFirst().get();
            item.notifyListeners(SWT.Selection, new Event());
            return main.getShells()[main.getShells().length - 1];
        });
        // the basic page: a separator goes into the menu
        List<O0o003131D6B5> basic = ui(() -> controls(window, O0o003131D6B5.class,
                c -> c.o0o003131BB21().o0o003131B658.isEmpty()));
        click(basic.get(1));
        assertEquals(List.of(4), storedTypes());

        // the function page: the built-in chosen goes into the menu, a click on its row takes it out
        click(ui(() -> button(window, "menu/fn.png")));
        Combo builtIns = ui(() -> controls(window, Combo.class, c -> true).get(0));
        for (int i = 0; i < 3; i++) {
            // at a user's pace: GTK drops a window's resize asked for while the one before is still on its way to X
            Thread.sleep(250);
            ui(() -> {
                builtIns.select(0);
                builtIns.notifyListeners(SWT.Selection, new Event());
                return null;
            });
        }
        assertEquals(List.of(4, 3, 3, 3), storedTypes());
        // the window grows with the rows: the list stays inside it
        assertTrue(ui(() -> window.toControl(builtIns.toDisplay(0, builtIns.getSize().y)).y <= window.getClientArea().height));
        O0o003131D6B5 row = ui(() -> controls(window, O0o003131D6B5.class, c -> !c.o0o003131BB21().o0o003131B658.isEmpty()
                && "id57".equals(c.o0o003131BB21().o0o003131B658.get(0).o0o003131B664)).get(0));
        click(row);
        await("row gone", row::isDisposed);
        assertEquals(List.of(4, 3, 3, 3), storedTypes());

        // the macro page opens; closing the panel saves the menu as the pages leave it
        click(ui(() -> button(window, "macro.png")));
        ui(() -> {
            window.close();
            return null;
        });
        assertEquals(List.of(4, 3, 3), storedTypes());
    }

    @Test
    void pagesSaveOnlyWhatTheyChangedWhenLeft() throws Exception {
        List<String> calls = new ArrayList<>();
        TourMenu menu = new TourMenu();
        TourMenuItem macro = new TourMenuItem();
        macro.type = 2;
        macro.builtinTextId = "macro";
        menu.items.add(macro);
        TourMenuPanel.MenuCallback callback = new TourMenuPanel.MenuCallback() {
            @Override
            public void onApply(List<TourMenuItem> items, Map<String, String> extend) {
                calls.add("apply " + items.size());
            }

            @Override
            public void onSave(List<TourMenuItem> items) {
                calls.add("save " + items.size());
            }
        };
        Shell window = ui(() -> {
            Shell shell = new Shell(ProgramUi.mainShell());
            shell.setLayout(new FillLayout());
            TourMenuPanel panel = new TourMenuPanel(new Composite(shell, SWT.NONE), menu, callback);
            shell.addListener(SWT.Close, e -> panel.onHidden());
            shell.open();
            return shell;
        });
        // the function page left unchanged saves nothing
        click(ui(() -> button(window, "menu/fn.png")));
        click(ui(() -> button(window, "macro.png")));
        O0o003131D6B5 row = ui(() -> controls(window, O0o003131D6B5.class, c -> !c.o0o003131BB21().o0o003131B658.isEmpty()
                && "macro".equals(c.o0o003131BB21().o0o003131B658.get(0).o0o003131B664)).get(0));
        click(row);
        await("macro row gone", row::isDisposed);
        assertTrue(calls.isEmpty());
        ui(() -> {
            window.close();
            return null;
        });
        assertEquals(List.of("save 0"), calls);
    }
}
