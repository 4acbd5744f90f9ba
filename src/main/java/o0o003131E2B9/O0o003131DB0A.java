package o0o003131E2B9;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Control;

/**
 * Grid layouts for the windows' panels.
 */
public class O0o003131DB0A {
    /** the indent of a panel's content from its cell, in pixels */
    public static final int MARGIN = 0;

    /** indents the control (laid out with GridData) from its cell's left and top */
    public static void applyLayout(Control control, int left, int top) {
        GridData data = (GridData) control.getLayoutData();
        data.horizontalIndent = left;
        data.verticalIndent = top;
    }

    /** one column, no margins and no spacing: callers set what they need */
    public static GridLayout o0o003131DAEC() {
        GridLayout layout = new GridLayout();
        layout.marginWidth = layout.marginHeight = 0;
        layout.horizontalSpacing = layout.verticalSpacing = 0;
        return layout;
    }

    /** the given columns (of equal width or not), no margins and no spacing */
    public static GridLayout o0o003131DAF1(int columns, boolean equalWidth) {
        GridLayout layout = o0o003131DAEC();
        layout.numColumns = columns;
        layout.makeColumnsEqualWidth = equalWidth;
        return layout;
    }
}
