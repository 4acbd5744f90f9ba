/*
 * Modal dialog that lists the menus of the current menu box as checkbox rows, leaving out the menu
 * it was opened for, and hands the chosen ones to a listener. The constructor loads the menus, and
 * createContents builds a header with a select-all box, a scrolling list of rows, and the buttons.
 * The select-all handler and each row's mouse-up handler both edit the shared selectedMenus list.
 * Each then refreshes the row images, the select-all state and the OK button, so the three stay in
 * step. The listener receives that same live list, either from the action button or from onOk.
 */
package sytaVia;

import com.tourbox.model.TourMenu;
import com.tourbox.model.TourMenuBox;

import java.util.ArrayList;
import java.util.List;

import o0o003130F57A.O0o003130F57B;

import o0o003131E2B3.O0o0031318155;

import o0o003131E2B9.O0o003131A6D3;
import o0o003131E2B9.O0o003131ACEB;
import o0o003131E2B9.O0o003131CD06;
import o0o003131E2B9.O0o003131DB0A;

import vallaLio.O0o003131AB9A;
import vallaLio.O0o003131D6B5;
import vallaLio.O0o003131DCC3;

import evveFen.O0o003131718B;
import evveFen.O0o003131CAB3;
import evveFen.O0o003131CDC0;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * 菜单选择对话框
 */
public class TourMenuSelectDialog extends O0o003131AB9A {

    /**
     * Besides sizing the dialog, this width is the base from which each row's width is derived.
     */
    private int dialogWidth = O0o003131ACEB.o0o003131AA10(500);

    private int dialogHeight = O0o003131ACEB.o0o003131AA10(400);

    private O0o003131DCC3 selectAllBox;

    private MenuSelectionListener listener;

    private TourMenu currentMenu;

    private List<TourMenu> menus;

    /**
     * Holds menus in click order. Both check handlers share it, and it is handed to the listener
     * as is, not copied.
     */
    private List<TourMenu> selectedMenus = new ArrayList<>();

    /**
     * Holds one row per listed menu in build order, excluding the current menu. Its size is the
     * total that the "all selected" state is measured against.
     */
    private List<O0o003131D6B5> menuRows = new ArrayList<O0o003131D6B5>();

    public TourMenuSelectDialog(Shell parentShell, TourMenu menu) {
        super(parentShell);
        this.currentMenu = menu;
        // A missing box or a box with null menus leaves an empty list, so row building loops zero
        // times instead of failing.
        TourMenuBox menuBox = O0o0031318155.loadMenuBox(O0o003131718B.o0o0031316EE7());
        if (menuBox != null) {
            this.menus = menuBox.menus;
        }
        if (menus == null) {
            menus = new ArrayList<>();
        }

        o0o003131E207(dialogWidth);
        o0o003131E204(dialogHeight);
        setTitle(O0o003131A6D3.o0o003131A6D2("id3170") + " ");

        o0o003131E20E(O0o003131ACEB.o0o003131AA10(40), O0o003131ACEB.o0o003131AA10(16), false);
        setModal(true);
        setResizable(true);
    }

    @Override
    protected void o0o003131E222(Composite parent) {
        GridLayout layout = O0o003131DB0A.o0o003131DAEC();
        layout.marginBottom = O0o003131ACEB.o0o003131AA10(12);
        parent.setLayout(layout);
        // The header is built before the rows because the row click handlers call selectAllBox,
        // which the header creates.
        createHeader(parent);

        // A full-width panel 1dp high, painted in the panel background colour, serves as a divider
        // between the header and the list.
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.heightHint = O0o003131ACEB.o0o003131AA10(1);
        Composite panel = new Composite(parent, SWT.NONE);
        panel.setLayoutData(gridData);
        O0o003131ACEB.o0o0031318EF9(panel, O0o003131CAB3.o0o003131CA7E, O0o003131CAB3.o0o003131CA7E);

        int right = O0o003131ACEB.o0o003131AA10(8);

        layout = O0o003131DB0A.o0o003131DAEC();
        layout.marginRight = right;
        layout.marginHeight = O0o003131ACEB.o0o003131AA10(16);
        Composite container = new Composite(parent, SWT.NONE);
        container.setLayoutData(new GridData(GridData.FILL_BOTH));
        container.setLayout(layout);

        int trackPadding = O0o003131ACEB.o0o003131AA10(2);
        O0o003131CD06 scrollHost = new O0o003131CD06(container, 4, null);
        scrollHost.setLayoutData(new GridData(GridData.FILL_BOTH));
        scrollHost.setLayout(O0o003131DB0A.o0o003131DAEC());
        scrollHost.o0o003131CA61(trackPadding);
        layout = O0o003131DB0A.o0o003131DAEC();
        layout.verticalSpacing = O0o003131ACEB.o0o003131AA10(2);
        Composite listPanel = new Composite(scrollHost, SWT.NONE);
        listPanel.setLayoutData(new GridData(GridData.FILL_BOTH));
        listPanel.setLayout(layout);
        // Row width is the dialog width minus the container's right margin and the scroll spacing.
        // For example, if dp returns its argument unchanged, that is 500 - 8 - 2 = 490.
        createMenuRows(listPanel, dialogWidth - right - trackPadding, O0o003131ACEB.o0o003131AA10(24));
        O0o003131ACEB.o0o0031318EF9(scrollHost, O0o003131CAB3.o0o003131CA98, O0o003131CAB3.o0o003131CA7E);
        scrollHost.o0o003131CB87(listPanel);
        scrollHost.o0o003131CB10(true);
        scrollHost.o0o003131CAE0(true);
        // The list is laid out first so that computeSize reports the full height of all rows. That
        // size becomes the scroll host's minimum, so the host scrolls when rows overflow.
        listPanel.layout();
        scrollHost.o0o003131CB14(listPanel.computeSize(-1, -1));
        scrollHost.layout();

        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.verticalIndent = O0o003131ACEB.o0o003131AA10(12);
        panel = new Composite(parent, 0);
        panel.setLayoutData(gridData);
        addButton(O0o003131A6D3.o0o003131A6D2("id1865"), null);
        // The action button reports the current selection and returns true. A second path to the
        // listener also exists through onOk.
        addActionButton(null, new O0o003131AB9A.ButtonAction() {
            @Override
            public boolean onClick() {
                if (listener != null) {
                    listener.onMenusSelected(selectedMenus);
                }
                return true;
            }
        });
        setSpacing(panel, O0o003131ACEB.o0o003131AA10(10));
        setOkEnabled(O0o003130F57B.o0o003130F69C(selectedMenus.isEmpty()));
    }

    public void setListener(MenuSelectionListener newListener) {
        listener = newListener;
    }

    /**
     * Builds a padded panel holding a two-column row (icon plus prompt text) and, beneath it, the
     * select-all checkbox. The top margin and the side margins are both 32dp, and the bottom
     * margin equals the vertical spacing at 16dp.
     */
    private void createHeader(Composite parent) {
        GridLayout layout = O0o003131DB0A.o0o003131DAEC();
        layout.marginTop = O0o003131ACEB.o0o003131AA10(32);
        layout.marginWidth = layout.marginTop;
        layout.marginBottom = O0o003131ACEB.o0o003131AA10(16);
        layout.verticalSpacing = layout.marginBottom;
        Composite panel = new Composite(parent, SWT.NONE);
        panel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        panel.setLayout(layout);
        layout = O0o003131DB0A.o0o003131DAF1(2, false);
        layout.horizontalSpacing = O0o003131ACEB.o0o003131AA10(6);
        Composite container = new Composite(panel, SWT.NONE);
        container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        container.setLayout(layout);

        int size = O0o003131ACEB.o0o003131AA10(14);

        // The icon is a fixed 14dp square, top-aligned so it sits level with the first line of the
        // prompt.
        GridData data = new GridData(size, size);
        data.verticalAlignment = GridData.BEGINNING;

        O0o003131D6B5.O0o003131D6B7 iconStyle = new O0o003131D6B5.O0o003131D6B7();
        O0o003131D6B5.O0o003131D6B8 icon = new O0o003131D6B5.O0o003131D6B8();
        icon.o0o003131B65D = "menu/prompt_gray.png";
        icon.o0o003131B65A = icon.o0o003131B65B = size;
        iconStyle.o0o003131B658.add(icon);
        O0o003131D6B5 label = new O0o003131D6B5(container, iconStyle, SWT.NONE);
        label.setLayoutData(data);

        String prompt = O0o003131A6D3.o0o003131A6D2("id3241");
        O0o003131ACEB.o0o0031319693(container, prompt, O0o003131ACEB.o0o003131AA10(13), 0, O0o003131CAB3.o0o003131CA87,
                O0o003131CAB3.o0o003131CA98);
        O0o003131DCC3.O0o003131DCC8 checkboxOptions = new O0o003131DCC3.O0o003131DCC8();
        checkboxOptions.o0o003131DCB5 = O0o003131A6D3.o0o003131A6D2("id3242") + " ";
        checkboxOptions.image = "menu/checkbox_checked_blue.png";
        checkboxOptions.o0o003131DCAC = O0o003131ACEB.o0o003131AA10(16);
        checkboxOptions.o0o003131DCAB = checkboxOptions.o0o003131DCAC;

        checkboxOptions.style = SWT.RIGHT;
        selectAllBox = new O0o003131DCC3(panel, checkboxOptions, SWT.NONE);
        selectAllBox.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        selectAllBox.o0o003131DCBF(new O0o003131DCC3.OnCheckChanged() {
            @Override
            public void onCheckChanged(boolean checked) {
                // The list is rebuilt rather than appended to, so checking "all" repeatedly never
                // duplicates entries; unchecking leaves it empty. Every row's image is updated
                // whichever way the box moved.
                selectedMenus.clear();
                for (O0o003131D6B5 row : menuRows) {
                    if (checked) {
                        TourMenu menu = (TourMenu) row.getData("tourMenu");
                        selectedMenus.add(menu);
                    }
                    row.o0o003131C04C(checked ? "menu/checkbox_checked.png" : "menu/checkbox.png", 1);
                }
                setOkEnabled(O0o003130F57B.o0o003130F69C(selectedMenus.isEmpty()));
            }
        });
    }

    /**
     * Creates one clickable row per menu, with the name text followed by a 16dp checkbox image
     * offset 8dp. Each row is kept in menuRows.
     */
    private void createMenuRows(Composite parent, int width, int height) {
        for (final TourMenu menu : menus) {
            // currentMenu must be non-null here, since its id is read for every menu.
            if (menu.id == currentMenu.id) {
                continue;
            }
            O0o003131D6B5.O0o003131D6B7 style = new O0o003131D6B5.O0o003131D6B7();
            style.o0o003131B637 = O0o003131CAB3.o0o003131CA87;
            style.o0o003131B640 = O0o003131CAB3.o0o003131CA7E;
            style.o0o003131B630 = 0;
            style.o0o003131B631 = O0o003131ACEB.o0o003131AA10(32);
            style.o0o003131B634 = O0o003131ACEB.o0o003131AA10(23);
            O0o003131D6B5.O0o003131D6B8 part = new O0o003131D6B5.O0o003131D6B8();
            part.o0o003131B664 = menu.name;
            style.o0o003131B658.add(part);
            part = new O0o003131D6B5.O0o003131D6B8();
            part.o0o003131B659 = O0o003131ACEB.o0o003131AA10(8);
            part.o0o003131B65A = O0o003131ACEB.o0o003131AA10(16);
            part.o0o003131B65B = part.o0o003131B65A;
            // The starting image reflects any menu already in selectedMenus, so rows and the list
            // agree from the start.
            part.o0o003131B65D = selectedMenus.contains(menu) ? "menu/checkbox_checked.png"
                    : "menu/checkbox.png";
            style.o0o003131B658.add(part);
            style.o0o003131B656 = true;
            final O0o003131D6B5 row = new O0o003131D6B5(parent, style, SWT.NONE);
            row.setLayoutData(new GridData(width, height));
            // The menu is stored on the row so the select-all handler can recover it from menuRows
            // without a separate index.
            row.setData("tourMenu", menu);
            row.addMouseListener(new O0o003131CDC0() {
                @Override
                public void mouseUp(MouseEvent e) {
                    boolean checked = false;
                    // Toggling relies on List.contains and List.remove, so TourMenu equality
                    // decides membership, and remove drops the first match only.
                    if (selectedMenus.contains(menu)) {
                        selectedMenus.remove(menu);
                    } else {
                        selectedMenus.add(menu);
                        checked = true;
                    }
                    row.o0o003131C04C(checked ? "menu/checkbox_checked.png" : "menu/checkbox.png", 1);

                    // check state: 1 = none selected, 3 = all selected, 2 = some selected
                    if (selectedMenus.size() == 0) {
                        selectAllBox.setCheckState(1);
                    } else if (selectedMenus.size() == menuRows.size()) {
                        selectAllBox.setCheckState(3);
                    } else {
                        selectAllBox.setCheckState(2);
                    }
                    setOkEnabled(O0o003130F57B.o0o003130F69C(selectedMenus.isEmpty()));
                }
            });
            menuRows.add(row);
        }
    }

    @Override
    protected void onOk() {
        // Reports the same live list as the action button and closes the dialog, but only when a
        // listener is set.
        if (O0o003130F57B.o0o003130F69C(selectedMenus.isEmpty()) && listener != null) {
            listener.onMenusSelected(selectedMenus);
            o0o003131E202();
        }
    }

    /**
     * Callback receiving the dialog's own selection list, in the order the menus were clicked.
     */
    public interface MenuSelectionListener {
        void onMenusSelected(List<TourMenu> selectedMenus);
    }
}
