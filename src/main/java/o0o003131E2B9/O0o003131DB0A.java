package o0o003131E2B9;

import org.eclipse.swt.layout.GridLayout;

/**
 * Grid layouts for the windows' panels.
 */
public class O0o003131DB0A {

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
