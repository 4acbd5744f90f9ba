package o0o003131E2B2;

import o0o003131E2B9.O0o003131ACEB;
import o0o003131E2B9.O0o003131DB0A;

import evveFen.O0o003131CAB3;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Base of the settings panels: a column of rounded rows on a panel, the rows filled by the subclass in
 * o0o003131E1E7, and a listener that the owner sets to hear each change the user makes.
 */
public abstract class O0o0031318359 {

    /** hears a change of the settings */
    public interface Listener {
        void o0o0031318358();
    }

    /** background of the panel */
    protected Color o0o00313180F1 = O0o003131CAB3.o0o003131CA7E;
    /** background of the rows */
    protected Color o0o00313180F2 = O0o003131CAB3.o0o003131CA8F;
    /** told of each change; set by the owner */
    public Listener o0o00313180F3;

    /** builds the panel in the parent, with the given columns of rows */
    protected void o0o003131E1E1(Composite parent, int columns) {
        Composite panel = new Composite(parent, SWT.NONE);
        GridLayout layout = O0o003131DB0A.o0o003131DAF1(columns, false);
        layout.marginWidth = layout.marginHeight = O0o003131ACEB.o0o003131AA10(12);
        layout.verticalSpacing = O0o003131ACEB.o0o003131AA10(8);
        panel.setLayout(layout);
        panel.setBackground(o0o00313180F1);
        if (parent.getLayout() instanceof GridLayout) {
            panel.setLayoutData(new GridData(GridData.FILL_BOTH));
        }
        o0o003131E1E7(panel);
    }

    /** adds the rows */
    protected abstract void o0o003131E1E7(Composite parent);

    /** a new row of the panel */
    protected Composite o0o003131E1E0(Composite parent) {
        Composite row = new Composite(parent, SWT.NONE);
        row.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        GridLayout layout = O0o003131DB0A.o0o003131DAEC();
        layout.marginWidth = layout.marginHeight = O0o003131ACEB.o0o003131AA10(8);
        row.setLayout(layout);
        row.setData("parentBgColor", o0o00313180F1);
        row.setData("bgColor", o0o00313180F2);
        O0o003131ACEB.o0o0031319060(row, O0o003131ACEB.o0o003131AA10(8), O0o003131ACEB.o0o003131AA10(8));
        return row;
    }
}
