package sytaVia;

import com.tourbox.model.TourMenuItem;

import java.util.Collections;
import java.util.HashMap;

import o0o003131E2B9.O0o003131ACEB;
import o0o003131E2B9.O0o003131DB0A;

import vallaLio.O0o003131D6B5;

import evveFen.O0o003131CAB3;

import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * The basic page of the tour-menu panel: the basic items a menu takes, an empty slot (type 1) and a separator
 * (type 4). A click on one puts a new item of that kind into the menu through the callback's onApply.
 */
public class BasicPage {

	private final TourMenuPanel.MenuCallback callback;
	private boolean active;

	public BasicPage(Composite parent, TourMenuPanel.MenuCallback callback) {
		this.callback = callback;
		GridLayout layout = O0o003131DB0A.o0o003131DAEC();
		layout.marginWidth = layout.marginHeight = layout.verticalSpacing = O0o003131ACEB.o0o003131AA10(8);
		parent.setLayout(layout);
		addEntry(parent, 1);
		O0o003131D6B5 separator = addEntry(parent, 4);
		// a separator shows as a line across its row
		separator.addPaintListener(e -> {
			int y = separator.getSize().y / 2;
			e.gc.setForeground(O0o003131CAB3.o0o003131CA84);
			e.gc.drawLine(O0o003131ACEB.o0o003131AA10(12), y, separator.getSize().x - O0o003131ACEB.o0o003131AA10(12), y);
		});
	}

	private O0o003131D6B5 addEntry(Composite parent, int type) {
		O0o003131D6B5 entry = FunctionPage.createRow(parent, null);
		entry.addMouseListener(MouseListener.mouseUpAdapter(e -> {
			if (active) {
				TourMenuItem item = new TourMenuItem();
				item.type = type;
				callback.onApply(Collections.singletonList(item), new HashMap<>());
			}
		}));
		return entry;
	}

	/** the page takes clicks */
	public void activate() {
		active = true;
	}

	public void deactivate() {
		active = false;
	}
}
