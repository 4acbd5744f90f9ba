/*
 * Borderless dialog that shows one image preview at a time from a list of paths, with a title
 * strip above it. Every preview is built and initialised in the constructor. createContents places
 * the title and an FxHost holding the first preview. showItem later swaps which preview the host
 * shows, stopping the previous one and starting the new one. Visibility is toggled through shell
 * alpha rather than hiding the shell, and all previews are closed on dispose.
 */
package sytaVia;

import java.util.ArrayList;
import java.util.List;

import o0o003130F57A.O0o003130F57B;

import evroDor.FxHost;
import evroDor.FxPreview;

import o0o003131E2B9.O0o003131ACEB;
import o0o003131E2B9.O0o003131DB0A;

import vallaLio.O0o003131AB9A;
import vallaLio.O0o003131D6B5;

import evveFen.O0o003131CAB3;

import o0o003131E2D0.O0o003131DDC2;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * 画廊对话框
 */
public class PreviewGalleryDialog extends O0o003131AB9A {
    private static final Logger LOG = LogManager.getLogger(PreviewGalleryDialog.class);
    private static final Color BACKGROUND_COLOR = O0o003131CAB3.o0o003131CA7E;

    private Composite contentPanel;
    private O0o003131D6B5 titleView;// 标题视图

    private int dialogWidth = O0o003131ACEB.o0o003131AA10(312);

    private int dialogHeight = O0o003131ACEB.o0o003131AA10(476);

    private FxHost<FxPreview> previewHost;

    /**
     * The constructor replaces this with the caller's list reference.
     */
    private List<String> imagePaths = new ArrayList<String>();

    /**
     * Holds one preview per path, in the same order, so a showItem index maps directly to a path.
     */
    private List<FxPreview> previews = new ArrayList<FxPreview>();

    public PreviewGalleryDialog(Shell parentShell, int style, List<String> images) {
        super(parentShell, style);
        this.imagePaths = images;
        this.o0o0031319057 = parentShell;
        o0o003131E20E(0, 0, false);
        o0o003131E207(dialogWidth);
        o0o003131E204(dialogHeight);
        o0o003131A528(false);

        // Previews must exist before createContents runs, because the preview area hands the first
        // one to the host.
        createPreviews();
    }

    private void createPreviews() {
        for (String path : imagePaths) {
            FxPreview fxPreview = new FxPreview(path);
            fxPreview.setStyle("-fx-background-color: rgb(34, 34, 34);");
            fxPreview.init();
            previews.add(fxPreview);
        }
    }

    @Override
    protected void o0o003131E222(final Composite parent) {
        o0o003131E21B(BACKGROUND_COLOR);
        setResizable(true);
        this.contentPanel = parent;
        GridLayout layout;
        layout = O0o003131DB0A.o0o003131DAEC();
        layout.marginTop = O0o003131ACEB.o0o003131AA10(28);
        // The bottom margin is 26dp plus a further 12dp, giving 38dp.
        layout.marginBottom = O0o003131ACEB.o0o003131AA10(26 + 12);
        layout.verticalSpacing = O0o003131ACEB.o0o003131AA10(24);
        parent.setLayout(layout);

        createPreviewArea();
    }

    private void createPreviewArea() {
        GridLayout layout;
        Composite titlePanel = new Composite(contentPanel, SWT.NONE);
        titlePanel.setBackground(O0o003131CAB3.o0o003131CA8F);
        layout = O0o003131DB0A.o0o003131DAEC();
        titlePanel.setLayout(layout);
        titlePanel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        titleView = createTitle(titlePanel, "",
                O0o003131ACEB.o0o003131AA10(15), O0o003131CAB3.o0o003131CA87, 255, BACKGROUND_COLOR);

        Composite panel = new Composite(contentPanel, SWT.NONE);
        layout = O0o003131DB0A.o0o003131DAEC();
        layout.verticalSpacing = O0o003131ACEB.o0o003131AA10(40);
        panel.setLayout(layout);
        GridData gridData = new GridData(GridData.FILL_BOTH);
        panel.setLayoutData(gridData);
        panel.setBackground(O0o003131CAB3.o0o003131CA8F);

        // At least one image path is needed, since the first preview is placed in the host when
        // the dialog is built.
        FxPreview fxPreview = previews.get(0);
        previewHost = new FxHost<FxPreview>(panel, fxPreview, SWT.DOUBLE_BUFFERED);
        gridData = new GridData();
        gridData.widthHint = O0o003131ACEB.o0o003131AA10(312);
        gridData.heightHint = O0o003131ACEB.o0o003131AA10(340);
        previewHost.setLayoutData(gridData);
        previewHost.setBackground(O0o003131CAB3.o0o003131CA8F);
        previewHost.setData("color", BACKGROUND_COLOR);
    }

    /**
     * Builds a single centred text part, 19dp high and full width, and returns the view so
     * showItem can change its text.
     */
    private O0o003131D6B5 createTitle(Composite parent, String title, int size,
                                 Color textColor, int alpha, Color backgroundColor) {
        O0o003131D6B5.O0o003131D6B7 style = new O0o003131D6B5.O0o003131D6B7();
        style.o0o003131B64D = 0;
        style.o0o003131B632 = size;
        style.o0o003131B637 = textColor;
        style.o0o003131B647 = alpha;
        style.o0o003131B636 = backgroundColor;
        style.o0o003131B655 = false;
        O0o003131D6B5.O0o003131D6B8 part = new O0o003131D6B5.O0o003131D6B8();
        part.o0o003131B664 = title;
        part.o0o003131B66F = SWT.CENTER;
        style.o0o003131B658.add(part);
        O0o003131D6B5 view = new O0o003131D6B5(parent, style, SWT.NONE);
        // double-clicking the title closes the dialog
        view.addListener(SWT.MouseDoubleClick, new Listener() {
            @Override
            public void handleEvent(Event event) {
                o0o003131E202();
            }
        });
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.heightHint = O0o003131ACEB.o0o003131AA10(19);
        view.setLayoutData(gridData);
        return view;
    }

    /**
     * The title is updated before the range check, so an out-of-range index still changes the
     * title but leaves the preview as it was.
     */
    public void showItem(int idx, String title) {
        titleView.setText(title, 0);
        if (idx < 0 || idx >= previews.size()) {
            return;
        }
        FxPreview releasing = previewHost.getCurrent();
        FxPreview preview = previews.get(idx);
        // When the requested preview is already hosted, nothing is swapped or restarted; only play
        // may be called.
        if (releasing == preview) {
            if (O0o003130F57B.o0o003130F69C(preview.isRunning())) {
                preview.play();
            }
            return;
        }
        // The new preview is placed in the host before the old one is stopped, then started last.
        previewHost.setIn(preview);
        if (releasing != null) {
            releasing.stop();
        }
        preview.start();
    }

    @Override
    protected void o0o003131E21F() {
        O0o003131ACEB.o0o003131A9E8(o0o0031319F5F());
        O0o003131DDC2.o0o003131DDB2(o0o0031319058);
        if (O0o003130F57B.o0o003130F69C(previews.isEmpty())) {
            previews.get(0).play();
        }
    }

    public void stopPreview() {
        FxPreview current = previewHost.getCurrent();
        if (current != null) {
            current.stop();
        }
    }

    @Override
    protected void o0o003131E223() {
        // Closes every preview built in the constructor, including ones that were never shown.
        for (FxPreview fxPreview : previews) {
            fxPreview.close();
        }
    }

    public boolean isPreviewVisible() {
        // An alpha above 10 counts as visible, matching setVisible's switch between 255 and 0.
        return o0o003131E20A() && o0o0031319058.getAlpha() > 10;
    }

    @Override
    public void o0o003131E210(boolean visible) {
        // Alpha is written only when the requested state differs from the current one, and never
        // while the dialog is closed.
        if (o0o003131E20A() && isPreviewVisible() != visible) {
            o0o0031319058.setAlpha(visible ? 255 : 0);
        }
    }

    @Override
    public boolean o0o003131E202() {
        super.o0o003131E202();
        return true;
    }

    @Override
    protected Point o0o003131E208() {
        // Centres the dialog on the primary monitor. For example, with bounds at 0,0 of size
        // 1920x1080 and a 312x476 dialog, x = (1920-312)/2 = 804 and y = (1080-476)/2 = 302.
        Rectangle bounds = O0o003131ACEB.o0o0031319FE6().getBounds();
        int xx = bounds.x + (bounds.width - dialogWidth) / 2;
        int yy = bounds.y + (bounds.height - dialogHeight) / 2;
        return new Point(xx, yy);
    }

    public void bringForward() {
        // Only a dialog that is both active and open is re-shown and raised; otherwise this does
        // nothing.
        if (isActive() && o0o003131E20A()) {
            O0o003131ACEB.o0o003131A9E8(o0o0031319058);
            O0o003131DDC2.o0o003131DDB2(o0o0031319058);
        }
    }

    public int getWidth() {
        return super.o0o003131E214();
    }

    public int getHeight() {
        return super.getDialogHeight();
    }
}
