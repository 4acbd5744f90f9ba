/*
 * Builds a panel with a header row of three toggle buttons and a matching row of page containers,
 * and switches between them so only one page is shown at a time. The selected index ties the
 * buttons, the containers and the page objects together: index 0 is the basic page, 1 the function
 * page, and any other index the macro page. Page content is built the first time its index is
 * activated and kept afterwards. activeIndex records the page activated last, so the basic page
 * can be deactivated when it is left, and reactivated by onHidden or setBasicPageActive only while
 * it is the current page.
 */
package sytaVia;

import com.tourbox.model.TourMenu;
import com.tourbox.model.TourMenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import o0o003131E2B9.O0o003131A6D3;
import o0o003131E2B9.O0o003131ACEB;
import o0o003131E2B9.O0o003131DB0A;

import vallaLio.O0o003131D6B5;

import evveFen.O0o003131CDC0;
import evveFen.O0o0031319C52;
import evveFen.O0o003131CAB3;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Displays basic, function and macro pages for a menu.
 */
public class TourMenuPanel {

	/**
	 * Used as the width of both the header and the page host, so the two rows line up.
	 */
	private int panelWidth = O0o003131ACEB.o0o003131AA10(320);
	private TourMenu menu;
	private List<O0o003131D6B5> menuButtons = new ArrayList<>();
	private List<Composite> pages = new ArrayList<>();
	/**
	 * Index into menuButtons and pages, which are filled in the same order as the labels array; it
	 * starts at 0, so the basic page is shown first.
	 */
	private int selectedIndex = 0;
	private BasicPage basicPage;
	private MacroPage macroPage;
	private FunctionPage functionPage;
	private MenuCallback callback;
	/**
	 * Stays -1 until the first activatePage call, so that call does not try to deactivate a basic
	 * page that does not exist yet.
	 */
	private int activeIndex = -1;

	/**
	 * Creates the panel UI.
	 */
	public TourMenuPanel(Composite parent, TourMenu menu, MenuCallback callback) {
		this.callback = callback;
		this.menu = menu;
		parent.setLayout(O0o003131DB0A.o0o003131DAEC());

		// The order here fixes the page indices used by activatePage; iconCodes must be at least
		// as long, because the button loop reads both arrays with the same index.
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

		createMenuButtons(parent, labels, iconCodes);
		createPages(parent, labels);
	}

	/**
	 * Deactivates the function and macro pages and reactivates the basic page.
	 */
	public void onHidden() {
		// The null checks are needed because these pages are only created once their button has
		// been selected.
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
		// Acts only while the basic page is the current page; otherwise the call does nothing, so
		// a hidden basic page is never activated here.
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
	private void createMenuButtons(Composite parent, String[] labels, String[] iconCodes) {
		Composite header = new Composite(parent, SWT.NONE);
		header.setLayout(O0o003131DB0A.o0o003131DAEC());

		GridData headerData = new GridData(panelWidth, O0o003131ACEB.o0o003131AA10(40));
		header.setLayoutData(headerData);
		header.setData("parentBgColor", O0o003131CAB3.o0o003131CA98);
		header.setData("bgColor", O0o003131CAB3.o0o003131CA7C);
		header.setData("roundMode", 128);

		int padding = O0o003131ACEB.o0o003131AA10(16);
		((GridLayout) header.getLayout()).marginLeft = ((GridLayout) header.getLayout()).marginRight = padding;

		// Centres the button row horizontally and aligns it to the bottom of the header.
		GridData groupData = new GridData(GridData.CENTER, GridData.END, true, true);
		groupData.heightHint = O0o003131ACEB.o0o003131AA10(36);

		Composite group = new Composite(header, SWT.NONE);
		group.setLayoutData(groupData);
		group.setLayout(O0o003131DB0A.o0o003131DAF1(labels.length, false));

		for (int i = 0; i < labels.length; i++) {
			O0o003131D6B5.O0o003131D6B7 config = new O0o003131D6B5.O0o003131D6B7();
			config.o0o003131B630 = O0o003131ACEB.o0o003131AA10(8);
			config.o0o003131B64D = 128;
			config.o0o003131B64A = 255;
			config.o0o003131B636 = O0o003131CAB3.o0o003131CA7C;
			config.o0o003131B639 = O0o003131CAB3.o0o003131CA7C;
			config.o0o003131B640 = O0o003131CAB3.o0o003131CA7A;
			config.o0o003131B637 = O0o003131CAB3.o0o003131CA93;
			config.o0o003131B63E = O0o003131CAB3.o0o003131CA8B;
			config.o0o003131B634 = O0o003131ACEB.o0o003131AA10(4);

			// The image names are the button's icon, the text ids its label.
			O0o003131D6B5.O0o003131D6B8 label = new O0o003131D6B5.O0o003131D6B8();
			label.o0o003131B65D = labels[i];
			label.o0o003131B65A = O0o003131ACEB.o0o003131AA10(18);
			label.o0o003131B65B = O0o003131ACEB.o0o003131AA10(18);
			config.o0o003131B658.add(label);
			O0o003131D6B5.O0o003131D6B8 text = new O0o003131D6B5.O0o003131D6B8();
			text.o0o003131B664 = O0o003131A6D3.o0o003131A6D2(iconCodes[i]);
			config.o0o003131B658.add(text);

			O0o003131D6B5 button = new O0o003131D6B5(group, config, SWT.NONE);
			button.setLayoutData(new GridData(O0o003131ACEB.o0o003131AA10(72), O0o003131ACEB.o0o003131AA10(36)));
			// Only the button at the initial index starts selected; selectPage later moves that
			// state from button to button.
			button.o0o003131C972(i == selectedIndex);
			button.setCursor(O0o0031319C52.o0o0031319181);
			menuButtons.add(button);

			// Copied into a final local so each listener selects its own page rather than reading
			// the loop counter.
			final int pageIndex = i;
			button.addMouseListener(new O0o003131CDC0() {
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
	private void createPages(Composite parent, String[] labels) {
		GridData hostData = new GridData(GridData.FILL_VERTICAL);
		hostData.widthHint = panelWidth;

		Composite pageHost = new Composite(parent, SWT.NONE);
		pageHost.setLayoutData(hostData);
		pageHost.setLayout(O0o003131DB0A.o0o003131DAF1(labels.length, false));

		for (int i = 0; i < labels.length; i++) {
			GridData pageData = new GridData(GridData.FILL_BOTH);
			// Hidden pages are excluded from the grid layout as well as made invisible, so the
			// single visible page takes the whole host area.
			pageData.exclude = selectedIndex != i;

			Composite page = new Composite(pageHost, SWT.NONE);
			page.setLayoutData(pageData);
			page.setVisible(selectedIndex == i);
			pages.add(page);
		}

		// Builds and activates the initially selected page right away; the other pages wait until
		// they are chosen.
		activatePage(pages.get(selectedIndex), selectedIndex);
	}

	/**
	 * Switches to a page.
	 */
	private void selectPage(int index) {
		// Clicking the current button is ignored; without this, selecting index 0 again would
		// activate the basic page and then deactivate it, because activeIndex is already 0.
		if (selectedIndex == index) {
			return;
		}

		menuButtons.get(selectedIndex).o0o003131C972(false);
		menuButtons.get(index).o0o003131C972(true);

		Composite old = pages.get(selectedIndex);
		old.setVisible(false);
		GridData oldData = (GridData) old.getLayoutData();
		oldData.exclude = true;

		Composite page = pages.get(index);
		page.setVisible(true);
		GridData newData = (GridData) page.getLayoutData();
		newData.exclude = false;

		selectedIndex = index;
		activatePage(page, index);
		// The re-layout is needed for the changed exclude flags to take effect; without it the
		// space of the old page would remain.
		page.getParent().layout();
	}

	/**
	 * Creates the page content on first use and activates it.
	 */
	private void activatePage(Composite page, int index) {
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

		// Runs after the new page is activated and checks the previous activeIndex, so leaving the
		// basic page deactivates it; this step deactivates no other page.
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
