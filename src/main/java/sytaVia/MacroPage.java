package sytaVia;

import com.tourbox.model.TourMenu;
import com.tourbox.model.TourMenuItem;

import org.eclipse.swt.widgets.Composite;

/**
 * The macro page of the tour-menu panel: a row per item of the menu that is no empty slot (1), built-in function
 * (3) or separator (4), taken as its macros; a click on a row takes it out of the menu. No macro is defined in the
 * program, so the page offers none to add.
 */
public class MacroPage extends FunctionPage {

	public MacroPage(Composite parent, TourMenu menu, TourMenuPanel.MenuCallback callback) {
		super(parent, menu, callback);
	}

	@Override
	protected boolean isOfKind(TourMenuItem item) {
		return item.type != 1 && item.type != 3 && item.type != 4;
	}

	@Override
	protected String label(TourMenuItem item) {
		return item.builtinTextId != null ? item.builtinTextId : String.valueOf(item.builtinId);
	}

	@Override
	protected void createAdder(Composite parent) {
	}
}
