package sytaVia;

import com.tourbox.model.TourMenu;
import com.tourbox.model.TourMenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import o0o003131E2B9.IconLoader;
import o0o003131E2B9.UiScale;
import o0o003131E2B9.Layouts;

import vallaLio.MenuButton;

import evveFen.MouseUpAdapter;
import evveFen.Resources;
import evveFen.ThemeColors;

import o0o003131E2C5.PanelControl;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.GridData;

/**
 * Displays basic, function and macro pages for a menu.
 */
public class TourMenuPanel {

	/**
	 * Shared by the header and the page host so both share one width.
	 */
	private int panelWidth = UiScale.scale(320);
	private TourMenu menu;
	private List<MenuButton> menuButtons = new ArrayList<>();
	private List<PanelControl> pages = new ArrayList<>();
	/**
	 * Index of the page shown and of the highlighted button; valid values are 0 to labels.length -
	 * 1.
	 */
	private int selectedIndex = 0;
	private BasicPage basicPage;
	private MacroPage macroPage;
	private FunctionPage functionPage;
	private MenuCallback callback;
	/**
	 * Index of the page last activated, or -1 until createPages activates the first one. It stays
	 * 0 only while the basic page is current.
	 */
	private int activeIndex = -1;

	/**
	 * Creates the panel UI.
	 */
	public TourMenuPanel(PanelControl parent, TourMenu menu, MenuCallback callback) {
		this.callback = callback;
		this.menu = menu;
		parent.setLayout(Layouts.createLayout());

		// Its length sets both the button count and the column count. iconCodes is read by the
		// same index, so both arrays must have the same length.
		String[] labels = new String[] {
			"basic_tourmenu.png",
			"menu/fn.png",
			"macro.png"
		};

		String[] iconCodes = new String[] {
			"id460",
			"id817",
			"id2179"
		};

		// The header is created before the page host, so it sits above the pages in the parent
		// layout.
		createMenuButtons(parent, labels, iconCodes);
		createPages(parent, labels);
	}

	/**
	 * Deactivates the function and macro pages and reactivates the basic page.
	 */
	public void onHidden() {
		if (functionPage != null) {
			functionPage.deactivate();
		}
		if (macroPage != null) {
			macroPage.deactivate();
		}
		setBasicPageActive(true);
	}

	/**
	 * Updates the basic page state.
	 */
	public void setBasicPageActive(boolean active) {
		// basicPage is null until page 0 has first been shown. When another page is current, this
		// does nothing.
		if (basicPage != null && activeIndex == 0) {
			if (active) {
				basicPage.activate();
			} else {
				basicPage.deactivate();
			}
		}
	}

	/**
	 * Creates top page buttons.
	 */
	private void createMenuButtons(PanelControl parent, String[] labels, String[] iconCodes) {
		PanelControl header = new PanelControl(parent, SWT.NONE);
		header.setLayout(Layouts.createLayout());

		GridData headerData = new GridData(panelWidth, UiScale.scale(40));
		header.setLayoutData(headerData);
		header.setData("parentBgColor", ThemeColors.PARENT_BG);
		header.setData("bgColor", ThemeColors.BG);
		header.setData("roundMode", 128);

		int padding = UiScale.scale(16);
		UiScale.setPadding(header, padding, padding);

		GridData groupData = new GridData(GridData.CENTER, GridData.END, true, true);
		groupData.heightHint = UiScale.scale(36);

		PanelControl group = new PanelControl(header, SWT.NONE);
		group.setLayoutData(groupData);
		group.setLayout(Layouts.createColumnsLayout(labels.length, false));

		for (int i = 0; i < labels.length; i++) {
			MenuButton.Config config = new MenuButton.Config();
			config.padding = UiScale.scale(8);
			config.roundMode = 128;
			config.showBorder = true;
			config.bgColor = ThemeColors.BG;
			config.hoverBgColor = ThemeColors.BG;
			config.borderColor = ThemeColors.BORDER;
			config.textColor = ThemeColors.TEXT;
			config.icon = IconLoader.load(iconCodes[i]);

			MenuButton.Label label = new MenuButton.Label();
			label.text = labels[i];
			label.width = UiScale.scale(18);
			label.height = UiScale.scale(18);
			config.labels.add(label);

			MenuButton button = new MenuButton(group, config, SWT.NONE);
			button.setLayoutData(new GridData(UiScale.scale(72), UiScale.scale(36)));
			button.setSelected(i == selectedIndex);
			button.setCursor(Resources.HAND_CURSOR);
			menuButtons.add(button);

			// A final copy is needed for the listener to capture this loop's index.
			final int pageIndex = i;
			button.addMouseListener(new MouseUpAdapter() {
				@Override
				public void mouseUp(MouseEvent e) {
					selectPage(pageIndex);
					button.forceFocus();
				}
			});
		}
	}

	/**
	 * Creates page panels.
	 */
	private void createPages(PanelControl parent, String[] labels) {
		GridData hostData = new GridData(GridData.FILL_VERTICAL);
		hostData.widthHint = panelWidth;

		PanelControl pageHost = new PanelControl(parent, SWT.NONE);
		pageHost.setLayoutData(hostData);
		pageHost.setLayout(Layouts.createColumnsLayout(labels.length, false));

		for (int i = 0; i < labels.length; i++) {
			GridData pageData = new GridData(GridData.FILL_BOTH);
			// Hidden pages are also excluded from layout so they take no space. Only the page at
			// selectedIndex is laid out.
			pageData.exclude = selectedIndex != i;

			PanelControl page = new PanelControl(pageHost, SWT.NONE);
			page.setLayoutData(pageData);
			page.setVisible(selectedIndex == i);
			pages.add(page);
		}

		activatePage(pages.get(selectedIndex), selectedIndex);
	}

	/**
	 * Switches to a page.
	 */
	private void selectPage(int index) {
		// Clicking the current page does not activate it again.
		if (selectedIndex == index) {
			return;
		}

		menuButtons.get(selectedIndex).setSelected(false);
		menuButtons.get(index).setSelected(true);

		PanelControl old = pages.get(selectedIndex);
		old.setVisible(false);
		GridData oldData = (GridData) old.getLayoutData();
		oldData.exclude = true;

		PanelControl page = pages.get(index);
		page.setVisible(true);
		GridData newData = (GridData) page.getLayoutData();
		newData.exclude = false;

		selectedIndex = index;
		activatePage(page, index);
		// The layout is redone after the exclude flags change, so the new page takes the space the
		// old one freed.
		page.getParent().layout();
	}

	/**
	 * Creates the page content on first use and activates it.
	 */
	private void activatePage(PanelControl page, int index) {
		// Any index other than 0 or 1 opens the macro page. Page content is built on the first
		// visit and reused after that.
		if (index == 0) {
			if (basicPage == null) {
				basicPage = new BasicPage(page, callback);
			}
			basicPage.activate();
		} else if (index == 1) {
			if (functionPage == null) {
				functionPage = new FunctionPage(page, menu, callback);
			}
			functionPage.activate();
		} else {
			if (macroPage == null) {
				macroPage = new MacroPage(page, menu, callback);
			}
			macroPage.activate();
		}

		// activeIndex still holds the previous page here. Only the basic page is deactivated on a
		// switch. Function and macro stay active until onHidden.
		if (activeIndex == 0) {
			basicPage.deactivate();
		}
		activeIndex = index;
	}

	/**
	 * Gets page index.
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Callback interface for panel actions.
	 */
	public interface MenuCallback {

		/**
		 * Receives menu items together with a string map.
		 */
		public void onApply(List<TourMenuItem> menu, Map<String, String> profile);

		/**
		 * Receives menu items.
		 */
		public void onSave(List<TourMenuItem> menu);
	}
}
