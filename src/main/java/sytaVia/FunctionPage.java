package sytaVia;

import com.tourbox.model.BuildIn;
import com.tourbox.model.BuildInCategory;
import com.tourbox.model.BuildInPanel;
import com.tourbox.model.TourMenu;
import com.tourbox.model.TourMenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import o0o003131E2B9.O0o003131A6D3;
import o0o003131E2B9.O0o003131ACEB;
import o0o003131E2B9.O0o003131DB0A;

import vallaLio.O0o003131D6B5;

import evveFen.O0o0031319C52;
import evveFen.O0o003131CAB3;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

/**
 * The function page of the tour-menu panel: a row per built-in function of the menu (items of type 3); a click on
 * a row takes the item out of the menu. Below the rows, the registered built-ins: the one chosen goes into the
 * menu through the callback's onApply. Leaving the page hands the menu's items to onSave when the page changed
 * them.
 */
public class FunctionPage {

	protected final TourMenu menu;
	protected final TourMenuPanel.MenuCallback callback;
	private final Composite rows;
	private boolean changed;

	public FunctionPage(Composite parent, TourMenu menu, TourMenuPanel.MenuCallback callback) {
		this.menu = menu;
		this.callback = callback;
		GridLayout layout = O0o003131DB0A.o0o003131DAEC();
		layout.marginWidth = layout.marginHeight = layout.verticalSpacing = O0o003131ACEB.o0o003131AA10(8);
		parent.setLayout(layout);
		rows = new Composite(parent, SWT.NONE);
		rows.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		layout = O0o003131DB0A.o0o003131DAEC();
		layout.verticalSpacing = O0o003131ACEB.o0o003131AA10(4);
		rows.setLayout(layout);
		createAdder(parent);
	}

	/** shows the menu's items of the page's kind */
	public void activate() {
		O0o003131ACEB.o0o0031319CA4(rows);
		for (TourMenuItem item : menu.items) {
			if (isOfKind(item)) {
				createRow(rows, label(item)).addMouseListener(MouseListener.mouseUpAdapter(e -> {
					menu.items.remove(item);
					changed = true;
					rows.getDisplay().asyncExec(() -> {
						if (!rows.isDisposed()) {
							activate();
						}
					});
				}));
			}
		}
		rows.getParent().layout(true, true);
		// the window grows with the rows, so the list below them stays in it
		rows.getShell().pack();
	}

	/** hands the menu's items to onSave when the page changed them */
	public void deactivate() {
		if (changed) {
			changed = false;
			callback.onSave(menu.items);
		}
	}

	protected boolean isOfKind(TourMenuItem item) {
		return item.type == 3;
	}

	protected String label(TourMenuItem item) {
		BuildIn buildIn = O0o0031319C52.o0o003131920F(item.builtinId);
		return buildIn != null ? O0o003131A6D3.o0o003131A6D2(buildIn.textId) : String.valueOf(item.builtinId);
	}

	/** the registered built-ins: the one chosen goes into the menu */
	protected void createAdder(Composite parent) {
		Combo combo = new Combo(parent, SWT.READ_ONLY);
		combo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		List<BuildIn> buildIns = new ArrayList<>();
		for (BuildInCategory category : O0o0031319C52.o0o003131919C) {
			for (BuildInPanel panel : category.buildPanels) {
				for (BuildIn buildIn : panel.buildIns) {
					buildIns.add(buildIn);
					combo.add(O0o003131A6D3.o0o003131A6D2(buildIn.textId));
				}
			}
		}
		combo.addListener(SWT.Selection, e -> {
			TourMenuItem item = new TourMenuItem();
			item.type = 3;
			item.builtinId = buildIns.get(combo.getSelectionIndex()).id;
			apply(item);
		});
	}

	protected void apply(TourMenuItem item) {
		changed = true;
		callback.onApply(Collections.singletonList(item), new HashMap<>());
		activate();
	}

	/** a row of the page: a text, or an empty slot without one */
	static O0o003131D6B5 createRow(Composite parent, String text) {
		O0o003131D6B5.O0o003131D6B7 style = new O0o003131D6B5.O0o003131D6B7();
		style.o0o003131B636 = O0o003131CAB3.o0o003131CA7C;
		style.o0o003131B639 = O0o003131CAB3.o0o003131CA8C;
		style.o0o003131B640 = O0o003131CAB3.o0o003131CA7A;
		style.o0o003131B630 = O0o003131ACEB.o0o003131AA10(12);
		style.o0o003131B64E = O0o003131ACEB.o0o003131AA10(4);
		style.o0o003131B656 = true;
		if (text != null) {
			O0o003131D6B5.O0o003131D6B8 part = new O0o003131D6B5.O0o003131D6B8();
			part.o0o003131B664 = text;
			style.o0o003131B658.add(part);
		}
		O0o003131D6B5 row = new O0o003131D6B5(parent, style, SWT.NONE);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.heightHint = O0o003131ACEB.o0o003131AA10(28);
		row.setLayoutData(data);
		row.setCursor(O0o0031319C52.o0o0031319181);
		return row;
	}
}
