package o0o003131E2B9;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

/**
 * A scrolling panel for one content control (text columns, notices), optionally inside a border with rounded
 * corners. The scroll bar is the system's: it takes no colours here.
 */
public class ScrollComposite extends ScrolledComposite {

    /** the scroll bar's look: the system's bar keeps its own colour and width */
    public static class Bar {
        public void setThumbColor(Color thumbColor) {
        }

        public void setThumbWidth(int thumbWidth) {
        }
    }

    private final Bar bar = new Bar();
    private Color borderColor;
    private Color fillColor;
    private boolean rounded;
    private boolean fillBackground;
    private int borderWidth = 1;
    private boolean scrollEnabled = true;

    /** style: SWT styles besides the vertical bar; border: the border's colour, or null for none */
    public ScrollComposite(Composite parent, int style, Color border, boolean rounded) {
        super(parent, style | SWT.V_SCROLL);
        this.borderColor = border;
        this.rounded = rounded;
        addPaintListener(e -> paintBorder(e.gc));
    }

    /** the bar shows only while the content does not fit */
    public void setAutoScroll(boolean auto) {
        setAlwaysShowScrollBars(!auto);
    }

    /** how far a step of the scroll bar moves */
    public void setSpacing(int step) {
        getVerticalBar().setIncrement(Math.max(1, step));
    }

    public void setRoundedCorners(boolean rounded) {
        this.rounded = rounded;
        redraw();
    }

    public void setBorderWidth(int width) {
        this.borderWidth = width;
        redraw();
    }

    public void setBorderless(boolean borderless) {
        setBorderWidth(borderless ? 0 : 1);
    }

    /** the border's colour and the colour inside it */
    public void setColors(Color border, Color fill) {
        this.borderColor = border;
        this.fillColor = fill;
        redraw();
    }

    /** whether the area inside the border is filled with its colour */
    public void setFillBackground(boolean fill) {
        this.fillBackground = fill;
        redraw();
    }

    /** the content is stretched to the area (both ways) */
    public void setAutoSize(boolean auto) {
        setExpandHorizontal(auto);
        setExpandVertical(auto);
    }

    /** the content's size (what scrolls) */
    public void setContentSize(Point size) {
        if (getContent() != null) {
            getContent().setSize(size);
        }
    }

    /** the scroll bar's colours: the system's bar keeps its own */
    public void setScrollColors(Color thumb, Color track) {
    }

    public Bar getScrollBar() {
        return bar;
    }

    /** false: the content does not scroll (by the wheel either) */
    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
        getVerticalBar().setEnabled(enabled);
    }

    public boolean isScrollLocked() {
        return !scrollEnabled;
    }

    private void paintBorder(GC gc) {
        Rectangle area = getClientArea();
        if (area.width <= 0 || area.height <= 0) {
            return;
        }
        gc.setAntialias(SWT.ON);
        int arc = rounded ? O0o003131ACEB.o0o003131AA10(8) : 0;
        if (fillBackground && fillColor != null) {
            Path path = O0o003131ACEB.roundedRectPath(area, new int[]{arc, arc, arc, arc});
            gc.setBackground(fillColor);
            gc.fillPath(path);
            path.dispose();
        }
        if (borderColor != null && borderWidth > 0) {
            gc.setLineWidth(borderWidth);
            gc.setForeground(borderColor);
            gc.drawRoundRectangle(area.x, area.y, area.width - 1, area.height - 1, 2 * arc, 2 * arc);
        }
    }
}
