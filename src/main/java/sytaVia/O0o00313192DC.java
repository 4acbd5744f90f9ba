package sytaVia;

import java.util.ArrayList;
import java.util.List;

import o0o003131E2B9.O0o003131A6D3;
import o0o003131E2B9.O0o003131ACEB;
import o0o003131E2B9.O0o003131DB0A;

import vallaLio.O0o003131D6B5;

import evveFen.O0o0031319C52;
import evveFen.O0o003131CAB3;

import o0o003131E2C5.O0o00313167C0;

import o0o003131E2D0.O0o003131DDC2;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;

/**
 * The value bubble of the key-setting panels: the options of one setting ("vibrate", "speed", "reverse"; their
 * texts are {@link MenuHelper#PARAM_OPTION_IDS}), the current one selected. Choosing one hands its index to the
 * callback and closes the bubble. One bubble serves all panels.
 */
public class O0o00313192DC {

    /** hears the option chosen */
    public interface O0o00313192DD {
        void onChosen(String kind, int value);
    }

    private static final O0o00313192DC INSTANCE = new O0o00313192DC();

    private O0o00313167C0 shell;
    private final List<O0o003131D6B5> options = new ArrayList<>();
    private String kind;
    private int value = -1;
    private O0o00313192DD callback;

    public static O0o00313192DC o0o0031318EBD() {
        return INSTANCE;
    }

    /** closes the bubble */
    public static void o0o0031319070() {
        INSTANCE.close();
    }

    public boolean o0o003131924A() {
        return shell != null && !shell.isDisposed() && shell.isVisible();
    }

    /** whether the point (display coordinates) lies on the bubble */
    public boolean o0o00313192C5(int x, int y) {
        return o0o003131924A() && shell.getBounds().contains(x, y);
    }

    /** the option under the point (display coordinates) is hovered */
    public void o0o00313192DB(int x, int y) {
        for (O0o003131D6B5 option : options) {
            if (O0o003131ACEB.o0o003131AB42(option, x, y)) {
                option.o0o003131D52A();
            } else {
                option.o0o003131D59B();
            }
        }
    }

    /** closes the bubble and forgets the setting, its value and the callback */
    public void o0o0031319206() {
        close();
        kind = null;
        value = -1;
        callback = null;
    }

    /** callers pass false; what true would change is not known */
    public void o0o0031318E7D(boolean flag) {
    }

    /** callers pass null; what else it takes is not known */
    public void o0o0031318EF1(Object item) {
    }

    public void o0o0031318E5B(String kind) {
        this.kind = kind;
    }

    public void o0o0031318F01(int value) {
        this.value = value;
    }

    public void o0o0031318E2D(O0o00313192DD callback) {
        this.callback = callback;
    }

    /** opens the bubble at the point (display coordinates) */
    public void o0o0031319061(int x, int y) {
        close();
        Display display = Display.getCurrent();
        shell = display.getActiveShell() != null ? new O0o00313167C0(display.getActiveShell(), SWT.NO_TRIM | SWT.ON_TOP | SWT.TOOL)
                : new O0o00313167C0(display, SWT.NO_TRIM | SWT.ON_TOP | SWT.TOOL);
        GridLayout layout = O0o003131DB0A.o0o003131DAEC();
        layout.marginWidth = layout.marginHeight = O0o003131ACEB.o0o003131AA10(4);
        layout.verticalSpacing = O0o003131ACEB.o0o003131AA10(2);
        shell.setLayout(layout);
        shell.setBackground(O0o003131CAB3.o0o003131CA7A);
        String[] ids = MenuHelper.PARAM_OPTION_IDS.get(kind);
        for (int i = 0; ids != null && i < ids.length; i++) {
            options.add(option(i, O0o003131A6D3.o0o003131A6D2(ids[i])));
        }
        shell.pack();
        shell.setLocation(x, y);
        shell.open();
        O0o003131DDC2.o0o003131DDB2(shell);
    }

    private O0o003131D6B5 option(int index, String text) {
        O0o003131D6B5.O0o003131D6B7 style = new O0o003131D6B5.O0o003131D6B7();
        style.o0o003131B636 = index == value ? O0o003131CAB3.o0o003131CA8B : O0o003131CAB3.o0o003131CA7C;
        style.o0o003131B639 = O0o003131CAB3.o0o003131CA8C;
        style.o0o003131B630 = style.o0o003131B631 = O0o003131ACEB.o0o003131AA10(12);
        style.o0o003131B64D = SWT.ALL;
        style.o0o003131B64E = O0o003131ACEB.o0o003131AA10(4);
        O0o003131D6B5.O0o003131D6B8 label = new O0o003131D6B5.O0o003131D6B8();
        label.o0o003131B664 = text;
        label.o0o003131B671 = O0o003131ACEB.o0o003131AA10(12);
        style.o0o003131B658.add(label);
        O0o003131D6B5 option = new O0o003131D6B5(shell, style, SWT.NONE);
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        data.heightHint = O0o003131ACEB.o0o003131AA10(28);
        option.setLayoutData(data);
        option.setCursor(O0o0031319C52.o0o0031319181);
        option.addMouseListener(MouseListener.mouseUpAdapter(e -> {
            O0o00313192DD chosen = callback;
            String chosenKind = kind;
            close();
            if (chosen != null) {
                chosen.onChosen(chosenKind, index);
            }
        }));
        return option;
    }

    private void close() {
        options.clear();
        if (shell != null && !shell.isDisposed()) {
            shell.dispose();
        }
        shell = null;
    }
}
