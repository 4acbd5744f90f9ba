package o0o003131E2B9;

import evveFen.O0o003131CAB3;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A vertically scrolling host of one content control.
 */
public class O0o003131CD06 extends ScrolledComposite {
    private int spacing;

    /** every caller passes 4 and null; what they select is not known */
    public O0o003131CD06(Composite parent, int style, Object options) {
        super(parent, SWT.V_SCROLL);
        setExpandHorizontal(true);
        // the content shows the host's background
        setBackgroundMode(SWT.INHERIT_DEFAULT);
    }

    /** the gap between the content and the scroll bar; GTK places its bar beside the content, nothing reads it */
    public void o0o003131CA61(int spacing) {
        this.spacing = spacing;
    }

    /** the popups' background behind the content */
    public void o0o003131CA64() {
        setBackground(O0o003131CAB3.o0o003131CA98);
        setBackgroundMode(SWT.INHERIT_DEFAULT);
    }

    public void o0o003131CB87(Control content) {
        setContent(content);
    }

    public void o0o003131CB10(boolean expand) {
        setExpandVertical(expand);
    }

    public void o0o003131CAE0(boolean expand) {
        setExpandHorizontal(expand);
    }

    public void o0o003131CB14(Point size) {
        setMinSize(size);
    }
}
