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

import o0o003130F57A.Bools;

import o0o003131E2B3.MenuRepository;

import o0o003131E2B9.Dips;
import o0o003131E2B9.Layouts;
import o0o003131E2B9.ScrollHost;
import o0o003131E2B9.Strings;

import vallaLio.ActionDialog;
import vallaLio.BaseDialog;
import vallaLio.ItemView;
import vallaLio.SelectAllCheckbox;

import evveFen.AppContext;
import evveFen.Colors;
import evveFen.MouseUpListener;

import o0o003131E2C5.ImageLabel;
import o0o003131E2C5.Panel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Shell;

/**
 * 菜单选择对话框
 */
public class TourMenuSelectDialog extends BaseDialog {

    /**
     * Besides sizing the dialog, this width is the base from which each row's width is derived.
     */
    private int dialogWidth = Dips.dp(500);

    private int dialogHeight = Dips.dp(400);

    private SelectAllCheckbox selectAllBox;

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
    private List<ItemView> menuRows = new ArrayList<ItemView>();

    public TourMenuSelectDialog(Shell parentShell, TourMenu menu) {
        super(parentShell);
        this.currentMenu = menu;
        // A missing box or a box with null menus leaves an empty list, so row building loops zero
        // times instead of failing.
        TourMenuBox menuBox = MenuRepository.loadMenuBox(AppContext.get().menuBoxId);
        if (menuBox != null) {
            this.menus = menuBox.menus;
        }
        if (menus == null) {
            menus = new ArrayList<>();
        }

        setDialogWidth(dialogWidth);
        setDialogHeight(dialogHeight);
        setTitle(Strings.get("id3170") + " ");

        setPadding(Dips.dp(40), Dips.dp(16), false);
        setModal(true);
        setResizable(true);
    }

    @Override
    protected void createContents(Panel parent) {
        GridLayout layout = Layouts.gridLayout();
        layout.marginBottom = Dips.dp(12);
        parent.setLayout(layout);
        // The header is built before the rows because the row click handlers call selectAllBox,
        // which the header creates.
        createHeader(parent);

        // A full-width panel 1dp high, painted in the panel background colour, serves as a divider
        // between the header and the list.
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.heightHint = Dips.dp(1);
        Panel panel = new Panel(parent, SWT.NONE);
        panel.setLayoutData(gridData);
        Dips.setColors(panel, Colors.PANEL_BACKGROUND, Colors.PANEL_BACKGROUND);

        int right = Dips.dp(8);

        layout = Layouts.gridLayout();
        layout.marginRight = right;
        layout.marginHeight = Dips.dp(16);
        Panel container = new Panel(parent, SWT.NONE);
        container.setLayoutData(new GridData(GridData.FILL_BOTH));
        container.setLayout(layout);

        int trackPadding = Dips.dp(2);
        ScrollHost scrollHost = new ScrollHost(container, 4, null);
        scrollHost.setLayoutData(new GridData(GridData.FILL_BOTH));
        scrollHost.setLayout(Layouts.gridLayout());
        scrollHost.setSpacing(trackPadding);
        layout = Layouts.gridLayout();
        layout.verticalSpacing = Dips.dp(2);
        Panel listPanel = new Panel(scrollHost, SWT.NONE);
        listPanel.setLayoutData(new GridData(GridData.FILL_BOTH));
        listPanel.setLayout(layout);
        // Row width is the dialog width minus the container's right margin and the scroll spacing.
        // For example, if dp returns its argument unchanged, that is 500 - 8 - 2 = 490.
        createMenuRows(listPanel, dialogWidth - right - trackPadding, Dips.dp(24));
        Dips.setColors(scrollHost, Colors.SCROLL_BACKGROUND, Colors.SCROLL_FOREGROUND);
        scrollHost.setContent(listPanel);
        scrollHost.setExpandVertical(true);
        scrollHost.setExpandHorizontal(true);
        // The list is laid out first so that computeSize reports the full height of all rows. That
        // size becomes the scroll host's minimum, so the host scrolls when rows overflow.
        listPanel.layout();
        scrollHost.setMinSize(listPanel.computeSize(-1, -1));
        scrollHost.layout();

        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.verticalIndent = Dips.dp(12);
        panel = new Panel(parent, 0);
        panel.setLayoutData(gridData);
        addButton(Strings.get("id1865"), null);
        // The action button reports the current selection and returns true. A second path to the
        // listener also exists through onOk.
        addActionButton(null, new ActionDialog.ButtonAction() {
            @Override
            public boolean onClick() {
                if (listener != null) {
                    listener.onMenusSelected(selectedMenus);
                }
                return true;
            }
        });
        setSpacing(panel, Dips.dp(10));
        setOkEnabled(Bools.of(selectedMenus.isEmpty()));
    }

    public void setListener(MenuSelectionListener newListener) {
        listener = newListener;
    }

    /**
     * Builds a padded panel holding a two-column row (icon plus prompt text) and, beneath it, the
     * select-all checkbox. The top margin and the side margins are both 32dp, and the bottom
     * margin equals the vertical spacing at 16dp.
     */
    private void createHeader(Panel parent) {
        GridLayout layout = Layouts.gridLayout();
        layout.marginTop = Dips.dp(32);
        layout.marginWidth = layout.marginTop;
        layout.marginBottom = Dips.dp(16);
        layout.verticalSpacing = layout.marginBottom;
        Panel panel = new Panel(parent, SWT.NONE);
        panel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        panel.setLayout(layout);
        layout = Layouts.gridLayout(2, false);
        layout.horizontalSpacing = Dips.dp(6);
        Panel container = new Panel(panel, SWT.NONE);
        container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        container.setLayout(layout);

        int size = Dips.dp(14);

        // The icon is a fixed 14dp square, top-aligned so it sits level with the first line of the
        // prompt.
        GridData data = new GridData(size, size);
        data.verticalAlignment = GridData.BEGINNING;

        ImageLabel label = new ImageLabel(container, SWT.NONE);
        label.setLayoutData(data);
        label.setFrame(0);
        label.setData("image", "menu/prompt_gray.png");
        Dips.styleControl(label);

        String prompt = Strings.get("id3241");
        Dips.addLabel(container, prompt, SWT.NONE, Colors.SUBTITLE_TEXT, getLabelFont());
        SelectAllCheckbox.Options checkboxOptions = new SelectAllCheckbox.Options();
        checkboxOptions.text = Strings.get("id3242") + " ";
        checkboxOptions.image = "menu/checkbox_checked_blue.png";
        checkboxOptions.width = Dips.dp(16);
        checkboxOptions.height = checkboxOptions.width;

        checkboxOptions.style = SWT.RIGHT;
        selectAllBox = new SelectAllCheckbox(panel, checkboxOptions, SWT.NONE);
        selectAllBox.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        selectAllBox.setOnCheckChanged(new SelectAllCheckbox.OnCheckChanged() {
            @Override
            public void onCheckChanged(boolean checked) {
                // The list is rebuilt rather than appended to, so checking "all" repeatedly never
                // duplicates entries; unchecking leaves it empty. Every row's image is updated
                // whichever way the box moved.
                selectedMenus.clear();
                for (ItemView row : menuRows) {
                    if (checked) {
                        TourMenu menu = (TourMenu) row.getData("tourMenu");
                        selectedMenus.add(menu);
                    }
                    row.setImage(checked ? "menu/checkbox_checked.png" : "menu/checkbox.png", 1);
                }
                setOkEnabled(Bools.of(selectedMenus.isEmpty()));
            }
        });
    }

    /**
     * Creates one clickable row per menu, with the name text followed by a 16dp checkbox image
     * offset 8dp. Each row is kept in menuRows.
     */
    private void createMenuRows(Panel parent, int width, int height) {
        for (final TourMenu menu : menus) {
            // currentMenu must be non-null here, since its id is read for every menu.
            if (menu.id == currentMenu.id) {
                continue;
            }
            ItemView.Style style = new ItemView.Style();
            style.textColor = Colors.ITEM_BORDER;
            style.borderColor = Colors.PANEL_BACKGROUND;
            style.padding = 0;
            style.width = Dips.dp(32);
            style.height = Dips.dp(23);
            ItemView.Part part = new ItemView.Part();
            part.text = menu.name;
            style.parts.add(part);
            part = new ItemView.Part();
            part.offsetX = Dips.dp(8);
            part.width = Dips.dp(16);
            part.height = part.width;
            // The starting image reflects any menu already in selectedMenus, so rows and the list
            // agree from the start.
            part.image = selectedMenus.contains(menu) ? "menu/checkbox_checked.png"
                    : "menu/checkbox.png";
            style.parts.add(part);
            style.clickable = true;
            final ItemView row = new ItemView(parent, style, SWT.NONE);
            row.setLayoutData(new GridData(width, height));
            // The menu is stored on the row so the select-all handler can recover it from menuRows
            // without a separate index.
            row.setData("tourMenu", menu);
            row.addMouseListener(new MouseUpListener() {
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
                    row.setImage(checked ? "menu/checkbox_checked.png" : "menu/checkbox.png", 1);

                    // check state: 1 = none selected, 3 = all selected, 2 = some selected
                    if (selectedMenus.size() == 0) {
                        selectAllBox.setCheckState(1);
                    } else if (selectedMenus.size() == menuRows.size()) {
                        selectAllBox.setCheckState(3);
                    } else {
                        selectAllBox.setCheckState(2);
                    }
                    setOkEnabled(Bools.of(selectedMenus.isEmpty()));
                }
            });
            menuRows.add(row);
        }
    }

    @Override
    protected void onOk() {
        // Reports the same live list as the action button and closes the dialog, but only when a
        // listener is set.
        if (Bools.of(selectedMenus.isEmpty()) && listener != null) {
            listener.onMenusSelected(selectedMenus);
            closeDialog();
        }
    }

    /**
     * Callback receiving the dialog's own selection list, in the order the menus were clicked.
     */
    public interface MenuSelectionListener {
        void onMenusSelected(List<TourMenu> selectedMenus);
    }
}
