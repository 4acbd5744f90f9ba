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

import o0o003130F57A.Bools;

import evroDor.FxHost;
import evroDor.FxPreview;

import o0o003131E2B9.Dips;
import o0o003131E2B9.Layouts;

import vallaLio.ActionDialog;
import vallaLio.ItemView;

import evveFen.Colors;

import o0o003131E2C5.Panel;

import o0o003131E2D0.ShellUtils;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * 画廊对话框
 */
public class PreviewGalleryDialog extends ActionDialog {
    private static final Logger LOG = LogManager.getLogger(PreviewGalleryDialog.class);
    private static final Color BACKGROUND_COLOR = Colors.PANEL_BACKGROUND;

    private Panel contentPanel;
    private ItemView titleView;// 标题视图

    private int dialogWidth = Dips.dp(312);

    private int dialogHeight = Dips.dp(476);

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
        this.parentShell = parentShell;
        setPadding(0, 0, false);
        setDialogWidth(dialogWidth);
        setDialogHeight(dialogHeight);
        setTitleVisible(false);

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
    protected void createContents(final Panel parent) {
        setBackgroundColor(BACKGROUND_COLOR);
        setResizable(true);
        this.contentPanel = parent;
        GridLayout layout;
        layout = Layouts.gridLayout();
        layout.marginTop = Dips.dp(28);
        // The bottom margin is 26dp plus a further 12dp, giving 38dp.
        layout.marginBottom = Dips.dp(26 + 12);
        layout.verticalSpacing = Dips.dp(24);
        parent.setLayout(layout);

        createPreviewArea();
    }

    private void createPreviewArea() {
        GridLayout layout;
        Panel titlePanel = new Panel(contentPanel, SWT.NONE);
        titlePanel.setBackground(Colors.GALLERY_BACKGROUND);
        layout = Layouts.gridLayout();
        titlePanel.setLayout(layout);
        titlePanel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        titleView = createTitle(titlePanel, "",
                Dips.dp(15), BACKGROUND_COLOR, 255, Colors.TITLE_TEXT);

        Panel panel = new Panel(contentPanel, SWT.NONE);
        layout = Layouts.gridLayout();
        layout.verticalSpacing = Dips.dp(40);
        panel.setLayout(layout);
        GridData gridData = new GridData(GridData.FILL_BOTH);
        panel.setLayoutData(gridData);
        panel.setBackground(Colors.GALLERY_BACKGROUND);

        // At least one image path is needed, since the first preview is placed in the host when
        // the dialog is built.
        FxPreview fxPreview = previews.get(0);
        previewHost = new FxHost<FxPreview>(panel, fxPreview, SWT.DOUBLE_BUFFERED);
        gridData = new GridData();
        gridData.widthHint = Dips.dp(312);
        gridData.heightHint = Dips.dp(340);
        previewHost.setLayoutData(gridData);
        previewHost.setBackground(Colors.GALLERY_BACKGROUND);
        previewHost.setData("color", BACKGROUND_COLOR);
    }

    /**
     * Builds a single centred text part, 19dp high and full width, and returns the view so
     * showItem can change its text.
     */
    private ItemView createTitle(Panel parent, String title, int size,
                                 Color textColor, int alpha, Color backgroundColor) {
        ItemView.Style style = new ItemView.Style();
        style.spacing = 0;
        style.fontSize = size;
        style.textColor = textColor;
        style.alpha = alpha;
        style.backgroundColor = backgroundColor;
        style.scrollable = false;
        ItemView.Part part = new ItemView.Part();
        part.text = title;
        part.flags = SWT.CENTER;
        style.parts.add(part);
        ItemView view = new ItemView(parent, style, SWT.NONE);
        // double-clicking the title closes the dialog
        view.addListener(SWT.MouseDoubleClick, new Listener() {
            @Override
            public void handleEvent(Event event) {
                closeDialog();
            }
        });
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.heightHint = Dips.dp(19);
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
            if (Bools.of(preview.isRunning())) {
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
    protected void onOpened() {
        Dips.showShell(getShell());
        ShellUtils.bringToFront(shell);
        if (Bools.of(previews.isEmpty())) {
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
    protected void onDispose() {
        // Closes every preview built in the constructor, including ones that were never shown.
        for (FxPreview fxPreview : previews) {
            fxPreview.close();
        }
    }

    public boolean isPreviewVisible() {
        // An alpha above 10 counts as visible, matching setVisible's switch between 255 and 0.
        return isOpen() && shell.getAlpha() > 10;
    }

    @Override
    public void setVisible(boolean visible) {
        // Alpha is written only when the requested state differs from the current one, and never
        // while the dialog is closed.
        if (isOpen() && isPreviewVisible() != visible) {
            shell.setAlpha(visible ? 255 : 0);
        }
    }

    @Override
    public boolean closeDialog() {
        super.closeDialog();
        return true;
    }

    @Override
    protected Point computeLocation() {
        // Centres the dialog on the primary monitor. For example, with bounds at 0,0 of size
        // 1920x1080 and a 312x476 dialog, x = (1920-312)/2 = 804 and y = (1080-476)/2 = 302.
        Rectangle bounds = Dips.primaryMonitor().getBounds();
        int xx = bounds.x + (bounds.width - dialogWidth) / 2;
        int yy = bounds.y + (bounds.height - dialogHeight) / 2;
        return new Point(xx, yy);
    }

    public void bringForward() {
        // Only a dialog that is both active and open is re-shown and raised; otherwise this does
        // nothing.
        if (isActive() && isOpen()) {
            Dips.showShell(shell);
            ShellUtils.bringToFront(shell);
        }
    }

    public int getWidth() {
        return super.getDialogWidth();
    }

    public int getHeight() {
        return super.getDialogHeight();
    }
}
