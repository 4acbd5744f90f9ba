package o0o003131E2B9;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;

import evveFen.O0o0031319C52;
import evveFen.O0o003131CAB3;

import vallaLio.O0o003131D6B5;

/**
 * SWT helpers: scaled sizes, classpath images, fonts by pixel size, text labels, monitors.
 * Call them on the display thread.
 */
public class O0o003131ACEB {
    private static final Logger LOG = LogManager.getLogger(O0o003131ACEB.class);

    /** fonts by pixel height, dropped when their display is disposed */
    private static final Map<Integer, Font> FONTS = new HashMap<>();

    /** scales a size given for 96 dpi to the display's dpi */
    public static int o0o003131AA10(int size) {
        Display display = Display.getCurrent();
        return display == null ? size : Math.round(size * display.getDPI().x / 96f);
    }

    /** loads an image from the classpath relative to the anchor class; null when it is missing. The caller disposes it. */
    public static Image o0o003131A587(Device device, Class<?> anchor, String path) {
        try (InputStream in = anchor.getResourceAsStream(path)) {
            if (in == null) {
                LOG.warn("image not found: " + path);
                return null;
            }
            return new Image(device, in);
        } catch (IOException | SWTException e) {
            LOG.warn("image not readable: " + path, e);
            return null;
        }
    }

    /**
     * draws the whole image scaled into the rectangle with the given opacity (0..1); nothing without a rectangle
     * (a key whose place on the device picture is not known)
     */
    public static void o0o003131A0CF(GC gc, Image image, Rectangle bounds, float alpha) {
        if (bounds == null) {
            return;
        }
        int oldAlpha = gc.getAlpha();
        gc.setAlpha(Math.round(alpha * 255));
        Rectangle source = image.getBounds();
        gc.drawImage(image, 0, 0, source.width, source.height, bounds.x, bounds.y, bounds.width, bounds.height);
        gc.setAlpha(oldAlpha);
    }

    /** the system font at the given pixel height */
    public static Font o0o003131A6CC(int pixels) {
        Display display = Display.getCurrent();
        if (FONTS.isEmpty()) {
            display.disposeExec(FONTS::clear);
        }
        return FONTS.computeIfAbsent(pixels, size -> {
            FontData data = display.getSystemFont().getFontData()[0];
            data.setHeight(Math.max(1, Math.round(size * 72f / display.getDPI().y)));
            return new Font(display, data);
        });
    }

    /** the monitor under the cursor (the primary one when the cursor is on none); null without a display */
    public static Monitor o0o0031319FE6() {
        Display display = Display.getCurrent();
        if (display == null) {
            return null;
        }
        Point cursor = display.getCursorLocation();
        for (Monitor monitor : display.getMonitors()) {
            if (monitor.getBounds().contains(cursor)) {
                return monitor;
            }
        }
        return display.getPrimaryMonitor();
    }

    /**
     * the work area of the monitor the app's window is on; the windows of other apps are not known here, so it is
     * the primary monitor's
     */
    public static Rectangle o0o003131ACDE(String app) {
        Display display = Display.getCurrent() != null ? Display.getCurrent() : O0o0031319C52.o0o003131916D.o0o003131B470();
        return display.getPrimaryMonitor().getClientArea();
    }

    /** the work area the guide uses for the app's window: see {@link #o0o003131ACDE(String)} */
    public static Rectangle o0o003131ACEA(String app) {
        return o0o003131ACDE(app);
    }

    /** a wrapping, read-only text label */
    public static StyledText o0o0031319693(Composite parent, String text, int fontSize, int lineSpacing, Color foreground,
            Color background) {
        return o0o003131976B(parent, text, fontSize, lineSpacing, foreground, background, SWT.LEFT);
    }

    /** a wrapping, read-only text label with the given alignment (SWT.LEFT, CENTER, RIGHT), as wide as a grid parent */
    public static StyledText o0o003131976B(Composite parent, String text, int fontSize, int lineSpacing, Color foreground,
            Color background, int alignment) {
        StyledText label = new StyledText(parent, SWT.MULTI | SWT.WRAP | SWT.READ_ONLY);
        label.setFont(o0o003131A6CC(fontSize));
        label.setLineSpacing(lineSpacing);
        label.setForeground(foreground);
        label.setBackground(background);
        label.setAlignment(alignment);
        label.setCaret(null);
        label.setText(text);
        if (parent.getLayout() instanceof GridLayout) {
            label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        }
        return label;
    }

    /** shows the shell */
    public static void o0o003131A9E8(Shell shell) {
        if (shell != null && !shell.isDisposed()) {
            shell.setVisible(true);
        }
    }

    /** whether the point (display coordinates) lies on the visible control */
    public static boolean o0o003131AB42(Control control, int x, int y) {
        Point size = control.getSize();
        return control.isVisible() && control.getDisplay().map(control, null, new Rectangle(0, 0, size.x, size.y)).contains(x, y);
    }

    /** fills the rectangle with the colour */
    public static void o0o003131ACA8(GC gc, Rectangle area, Color color) {
        gc.setBackground(color);
        gc.fillRectangle(area);
    }

    /** a wrapping, read-only text label in the parent's font */
    public static StyledText o0o0031319688(Composite parent, String text, int lineSpacing, Color foreground, Color background) {
        StyledText label = new StyledText(parent, SWT.MULTI | SWT.WRAP | SWT.READ_ONLY);
        label.setLineSpacing(lineSpacing);
        label.setForeground(foreground);
        label.setBackground(background);
        label.setCaret(null);
        label.setText(text);
        if (parent.getLayout() instanceof GridLayout) {
            label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        }
        return label;
    }

    /** the control's background and a one-pixel border around it */
    public static void o0o0031318EF9(Control control, Color background, Color border) {
        control.setBackground(background);
        control.addPaintListener(e -> {
            Point size = control.getSize();
            e.gc.setForeground(border);
            e.gc.drawRectangle(0, 0, size.x - 1, size.y - 1);
        });
    }

    /**
     * Paints the panel's background from its data: "bgColor" with corners of the given radii, rounded on the side
     * "roundMode" names (SWT.LEFT, RIGHT; otherwise all), "parentBgColor" around them.
     */
    public static void o0o0031319060(Composite panel, int radiusX, int radiusY) {
        if (panel.getData("bgColor") instanceof Color) {
            panel.setBackground((Color) panel.getData("bgColor"));
        }
        panel.addPaintListener(e -> {
            Rectangle area = panel.getClientArea();
            if (panel.getData("parentBgColor") instanceof Color) {
                o0o003131ACA8(e.gc, area, (Color) panel.getData("parentBgColor"));
            }
            if (!(panel.getData("bgColor") instanceof Color)) {
                return;
            }
            e.gc.setAntialias(SWT.ON);
            e.gc.setBackground((Color) panel.getData("bgColor"));
            e.gc.fillRoundRectangle(0, 0, area.width, area.height, 2 * radiusX, 2 * radiusY);
            Object roundMode = panel.getData("roundMode");
            if (Integer.valueOf(SWT.LEFT).equals(roundMode)) {
                e.gc.fillRectangle(area.width / 2, 0, area.width - area.width / 2, area.height);
            } else if (Integer.valueOf(SWT.RIGHT).equals(roundMode)) {
                e.gc.fillRectangle(0, 0, area.width / 2, area.height);
            }
        });
    }

    /** paints the panel's background from its data (see o0o0031319060), the corners rounded a little */
    public static void o0o003131906E(Composite panel) {
        o0o0031319060(panel, o0o003131AA10(4), o0o003131AA10(4));
    }

    /** disposes the children of the composite */
    public static void o0o0031319CA4(Composite parent) {
        for (Control child : parent.getChildren()) {
            child.dispose();
        }
    }

    /** a text button of the given width (a secondary action: close, no) */
    public static O0o003131D6B5 o0o003131AA1A(Composite parent, String text, int width) {
        O0o003131D6B5.O0o003131D6B7 style = new O0o003131D6B5.O0o003131D6B7();
        style.o0o003131B636 = O0o003131CAB3.o0o003131CA7C;
        style.o0o003131B639 = O0o003131CAB3.o0o003131CA8C;
        style.o0o003131B64D = SWT.ALL;
        style.o0o003131B64E = o0o003131AA10(6);
        style.o0o003131B654 = true;
        O0o003131D6B5.O0o003131D6B8 label = new O0o003131D6B5.O0o003131D6B8();
        label.o0o003131B664 = text;
        label.o0o003131B671 = o0o003131AA10(13);
        style.o0o003131B658.add(label);
        O0o003131D6B5 button = new O0o003131D6B5(parent, style, SWT.NONE);
        GridData data = new GridData(width, o0o003131AA10(36));
        button.setLayoutData(data);
        button.setCursor(O0o0031319C52.o0o0031319181);
        return button;
    }

    /** closes the dialogs open over the main window, before it is hidden */
    public static void o0o00313188DF() {
        if (O0o0031319C52.o0o003131916D == null) {
            return;
        }
        for (Shell dialog : O0o0031319C52.o0o003131916D.o0o003131B1F7().o0o003131BE3B().getShells()) {
            dialog.close();
        }
    }

    /** a text button of the given width (the primary action: yes, try) */
    public static O0o003131D6B5 o0o003131AA35(Composite parent, String text, int width) {
        O0o003131D6B5 button = o0o003131AA1A(parent, text, width);
        button.o0o003131BB21().o0o003131B636 = O0o003131CAB3.o0o003131CA8B;
        button.o0o003131BB21().o0o003131B639 = O0o003131CAB3.o0o003131CA80;
        return button;
    }

    /** a one-line label in the given pixel size and font style (SWT.BOLD, SWT.NORMAL) */
    public static Label addLabel(Composite parent, String text, int size, int fontStyle, Color foreground, Color background) {
        Label label = new Label(parent, SWT.NONE);
        Font font = o0o003131A6CC(size);
        if (fontStyle != SWT.NORMAL) {
            FontData data = font.getFontData()[0];
            data.setStyle(fontStyle);
            Font styled = new Font(label.getDisplay(), data);
            label.addDisposeListener(e -> styled.dispose());
            font = styled;
        }
        label.setFont(font);
        label.setText(text);
        label.setForeground(foreground);
        label.setBackground(background);
        return label;
    }

    /** the outline of the rectangle with the corners' radii: top left, top right, bottom right, bottom left */
    public static Path roundedRectPath(Rectangle r, int[] radii) {
        Path path = new Path(Display.getCurrent());
        path.moveTo(r.x + radii[0], r.y);
        path.lineTo(r.x + r.width - radii[1], r.y);
        path.addArc(r.x + r.width - 2 * radii[1], r.y, 2 * radii[1], 2 * radii[1], 90, -90);
        path.lineTo(r.x + r.width, r.y + r.height - radii[2]);
        path.addArc(r.x + r.width - 2 * radii[2], r.y + r.height - 2 * radii[2], 2 * radii[2], 2 * radii[2], 0, -90);
        path.lineTo(r.x + radii[3], r.y + r.height);
        path.addArc(r.x, r.y + r.height - 2 * radii[3], 2 * radii[3], 2 * radii[3], 270, -90);
        path.lineTo(r.x, r.y + radii[0]);
        path.addArc(r.x, r.y, 2 * radii[0], 2 * radii[0], 180, -90);
        path.close();
        return path;
    }

    /**
     * Paints the panel's background from its data: "parentBgColor" everywhere, "bgColor" inside corners rounded by
     * "arcs" (radii: top left, top right, bottom right, bottom left; none: square).
     */
    public static void registerPanel(Composite panel) {
        if (panel.getData("bgColor") instanceof Color) {
            panel.setBackground((Color) panel.getData("bgColor"));
        }
        panel.addPaintListener(e -> {
            Rectangle area = panel.getClientArea();
            if (panel.getData("parentBgColor") instanceof Color) {
                o0o003131ACA8(e.gc, area, (Color) panel.getData("parentBgColor"));
            }
            if (!(panel.getData("bgColor") instanceof Color)) {
                return;
            }
            int[] arcs = panel.getData("arcs") instanceof int[] ? (int[]) panel.getData("arcs") : new int[4];
            Path path = roundedRectPath(area, arcs);
            e.gc.setAntialias(SWT.ON);
            e.gc.setBackground((Color) panel.getData("bgColor"));
            e.gc.fillPath(path);
            path.dispose();
        });
    }

    /** the panel's colour and its parent's, painted as registerPanel does */
    public static void applyColors(Composite panel, Color background, Color parentBackground) {
        panel.setData("bgColor", background);
        panel.setData("parentBgColor", parentBackground);
        registerPanel(panel);
    }
}
