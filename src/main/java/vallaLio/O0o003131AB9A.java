package vallaLio;

import o0o003131E2B9.O0o003131ACEB;
import o0o003131E2B9.O0o003131DB0A;

import java.util.ArrayList;
import java.util.List;

import o0o003131E2B9.O0o003131A6D3;

import o0o003131E2C5.O0o00313167C0;

import evveFen.O0o003131CAB3;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Base of the dialogs and popups. Building (o0o003131A616, or the first open) creates the shell (with the style given to the constructor), a top area
 * that the subclass may fill in o0o003131E21D (the title, when one is set) and a content panel that it fills in
 * o0o003131E222; o0o003131E21F runs once the shell is open, o0o003131E223 when it is disposed. A dialog may have a
 * row of buttons (addButton, addActionButton) that the subclass places in a panel of its content (setSpacing); the
 * Return key calls onOk.
 */
public abstract class O0o003131AB9A {

	/** what a button does when clicked; true closes the dialog */
	public interface ButtonAction {
		boolean onClick();
	}

	/** the parent shell, may be null */
	protected Shell o0o0031319057;
	/** the dialog's shell, null before the first open */
	protected O0o00313167C0 o0o0031319058;

	private int style;
	private boolean parentAttached = true;
	private boolean opened;
	private Color dialogBackground;
	private boolean active;
	private boolean resizable;
	private int top;
	private int margin;
	private int width;
	private int height;
	private Color background;
	private Composite content;
	private String title;
	private final List<String> buttonTexts = new ArrayList<>();
	private final List<ButtonAction> buttonActions = new ArrayList<>();
	private O0o003131D6B5 actionButton;
	private boolean okEnabled = true;

	public O0o003131AB9A(Shell parent, int style) {
		this.o0o0031319057 = parent;
		this.style = style;
	}

	/** a dark dialog with a title bar */
	public O0o003131AB9A(Shell parent) {
		this(parent, SWT.DIALOG_TRIM);
		o0o003131E21B(O0o003131CAB3.o0o003131CA98);
		// its panels without a colour of their own show it too
		o0o003131E211(O0o003131CAB3.o0o003131CA98);
	}

	/** fills the content panel */
	protected abstract void o0o003131E222(Composite content);

	/** fills the top area above the content (with the title, when one is set); an empty one without a height is left out */
	protected void o0o003131E21D(Composite top) {
		if (title != null) {
			top.setLayout(O0o003131DB0A.o0o003131DAEC());
			O0o003131D6B5.O0o003131D6B7 options = new O0o003131D6B5.O0o003131D6B7();
			O0o003131D6B5.O0o003131D6B8 text = new O0o003131D6B5.O0o003131D6B8();
			text.o0o003131B664 = title;
			options.o0o003131B658.add(text);
			new O0o003131D6B5(top, options, SWT.NONE).setLayoutData(new GridData(GridData.FILL_BOTH));
		}
	}

	/** fills the panel with the dialog's buttons, in the order they were added */
	protected void o0o003131E215(Composite parent) {
		for (int i = 0; i < buttonTexts.size(); i++) {
			ButtonAction action = buttonActions.get(i);
			String text = buttonTexts.get(i) != null ? buttonTexts.get(i) : O0o003131A6D3.o0o003131A6D2("id4179");
			O0o003131D6B5 button = O0o003131ACEB.o0o003131AA1A(parent, text, O0o003131ACEB.o0o003131AA10(132));
			button.addMouseListener(MouseListener.mouseUpAdapter(e -> {
				if (action == null || action.onClick()) {
					o0o003131E202();
				}
			}));
			if (action != null) {
				actionButton = button;
				button.o0o003131BB21().o0o003131B636 = O0o003131CAB3.o0o003131CA8B;
				setOkEnabled(okEnabled);
			}
		}
	}

	/** a button that closes the dialog, or first runs the action (null: just closes) */
	public void addButton(String text, ButtonAction action) {
		buttonTexts.add(text);
		buttonActions.add(action);
	}

	/** the dialog's main button (its text null: the confirming text); setOkEnabled enables it */
	public void addActionButton(String text, ButtonAction action) {
		addButton(text, action);
	}

	/** places the buttons in a row in the panel, the given space between them, at its right */
	public void setSpacing(Composite panel, int spacing) {
		GridLayout layout = O0o003131DB0A.o0o003131DAF1(Math.max(1, buttonTexts.size()), false);
		layout.horizontalSpacing = spacing;
		panel.setLayout(layout);
		o0o003131E215(panel);
		if (panel.getChildren().length > 0) {
			GridData first = (GridData) panel.getChildren()[0].getLayoutData();
			first.horizontalAlignment = SWT.END;
			first.grabExcessHorizontalSpace = true;
		}
	}

	/** whether the main button takes clicks */
	public void setOkEnabled(boolean enabled) {
		okEnabled = enabled;
		if (actionButton != null && !actionButton.isDisposed()) {
			actionButton.setEnabled(enabled);
			actionButton.o0o003131BB21().o0o003131B647 = enabled ? 255 : 96;
			actionButton.redraw();
		}
	}

	/** the Return key was pressed in the dialog */
	protected void onOk() {
	}

	/** the text of the title */
	public void setTitle(String title) {
		this.title = title;
	}

	/** the dialog blocks the other windows of the program while it is open */
	public void setModal(boolean modal) {
		style = modal ? style | SWT.APPLICATION_MODAL : style & ~SWT.APPLICATION_MODAL;
	}

	/** runs after the shell has opened */
	protected void o0o003131E21F() {
	}

	/** runs when the shell is disposed */
	protected void o0o003131E223() {
	}

	/** where to open; null: centred on the parent shell, or on the monitor under the cursor */
	protected Point o0o003131E208() {
		return null;
	}

	/** creates the shell and its contents without showing them; open builds first when this has not run */
	public void o0o003131A616() {
		opened = false;
		o0o0031319058 = parentAttached && o0o0031319057 != null
				? new O0o00313167C0(o0o0031319057, style) : new O0o00313167C0(Display.getCurrent(), style);
		GridLayout layout = O0o003131DB0A.o0o003131DAEC();
		layout.marginWidth = margin;
		o0o0031319058.setLayout(layout);
		if (title != null) {
			o0o0031319058.setText(title);
		}
		o0o0031319058.addListener(SWT.Traverse, e -> {
			if (e.detail == SWT.TRAVERSE_RETURN) {
				onOk();
			}
		});
		if (dialogBackground != null) {
			o0o0031319058.setBackground(dialogBackground);
			o0o0031319058.setBackgroundMode(SWT.INHERIT_DEFAULT);
		}
		Composite topArea = new Composite(o0o0031319058, SWT.NONE);
		GridData topData = new GridData(GridData.FILL_HORIZONTAL);
		topData.heightHint = top;
		topArea.setLayoutData(topData);
		o0o003131E21D(topArea);
		if (top == 0 && topArea.getChildren().length == 0) {
			topArea.dispose();
		}
		content = new Composite(o0o0031319058, SWT.NONE);
		content.setLayoutData(new GridData(GridData.FILL_BOTH));
		applyBackground();
		o0o003131E222(content);
		o0o0031319058.addDisposeListener(e -> o0o003131E223());
		o0o0031319058.setSize(o0o0031319058.computeSize(width > 0 ? width : SWT.DEFAULT, height > 0 ? height : SWT.DEFAULT));
	}

	public void o0o003131E200() {
		if (o0o003131E20A()) {
			o0o0031319058.setVisible(true);
			return;
		}
		if (o0o0031319058 == null || o0o0031319058.isDisposed()) {
			o0o003131A616();
		}
		Point location = o0o003131E208();
		if (location == null) {
			Rectangle area = o0o0031319057 != null && !o0o0031319057.isDisposed() ? o0o0031319057.getBounds()
					: O0o003131ACEB.o0o0031319FE6().getClientArea();
			Point size = o0o0031319058.getSize();
			location = new Point(area.x + (area.width - size.x) / 2, area.y + (area.height - size.y) / 2);
		}
		// wholly on the screen, even when centred on a smaller parent
		Rectangle screen = o0o0031319058.getDisplay().getClientArea();
		Point size = o0o0031319058.getSize();
		location.x = Math.max(screen.x, Math.min(location.x, screen.x + screen.width - size.x));
		location.y = Math.max(screen.y, Math.min(location.y, screen.y + screen.height - size.y));
		o0o0031319058.setLocation(location);
		o0o0031319058.open();
		opened = true;
		o0o003131E21F();
	}

	/** closes the dialog; false when it was not open */
	public boolean o0o003131E202() {
		if (!o0o003131E20A()) {
			return false;
		}
		o0o0031319058.close();
		return true;
	}

	/** whether the dialog has been opened and its shell not yet disposed */
	public boolean o0o003131E20A() {
		return opened && o0o0031319058 != null && !o0o0031319058.isDisposed();
	}

	public void o0o003131E210(boolean visible) {
		if (o0o003131E20A()) {
			o0o0031319058.setVisible(visible);
		}
	}

	/** moves the open dialog */
	public void o0o003131A2E3(Point location) {
		if (o0o003131E20A()) {
			o0o0031319058.setLocation(location);
		}
	}

	public O0o00313167C0 o0o0031319F5F() {
		return o0o0031319058;
	}

	/** false: the shell is a top-level shell even when there is a parent */
	public void o0o003131A528(boolean attached) {
		this.parentAttached = attached;
	}

	/**
	 * Height of the top area and the dialog's side margin, applied on open. No caller passes true as the third
	 * argument; what it would change is not known.
	 */
	public void o0o003131E20E(int top, int margin, boolean flag) {
		this.top = top;
		this.margin = margin;
	}

	public void o0o003131E207(int width) {
		this.width = width;
	}

	public void o0o003131E204(int height) {
		this.height = height;
	}

	public int o0o003131E214() {
		return width;
	}

	public int getDialogHeight() {
		return height;
	}

	/** the dialog's colour: the shell's, which the panels in it without a colour of their own show */
	public void o0o003131E211(Color background) {
		this.dialogBackground = background;
	}

	/** background of the shell and the content panel */
	public void o0o003131E21B(Color background) {
		this.background = background;
		applyBackground();
	}

	public Color o0o003131E212() {
		return dialogBackground;
	}

	/** the background */
	public Color o0o003131E218() {
		return background;
	}

	public void o0o003131E20C(boolean active) {
		this.active = active;
	}

	public boolean isActive() {
		return active;
	}

	/** whether the user may resize the dialog; nothing reads it yet */
	public void setResizable(boolean resizable) {
		this.resizable = resizable;
	}

	private void applyBackground() {
		if (background != null && o0o0031319058 != null && !o0o0031319058.isDisposed()) {
			o0o0031319058.setBackground(background);
			content.setBackground(background);
		}
	}
}
