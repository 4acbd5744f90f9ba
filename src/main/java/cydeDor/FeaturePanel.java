package cydeDor;

import o0o003130F57A.Checks;

import o0o003131E297.ResourceAnchor;

import o0o003131E2B9.Messages;
import o0o003131E2B9.UiUtil;
import o0o003131E2B9.RoundedPanel;
import o0o003131E2B9.Selection;
import o0o003131E2B9.LayoutFactory;

import vallaLio.ButtonBar;

import zalreDor.EditorModes;

import evveFen.Cursors;
import evveFen.Variants;
import evveFen.RenderFlags;
import evveFen.Colors;
import evveFen.MouseUpAdapter;

import o0o003131E2C5.HostComposite;
import o0o003131E2C5.StyledLabel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;

public class FeaturePanel {

    private final Runnable firstAction;
    private final Runnable secondAction;
    private final Runnable thirdAction;

    private int mode;
    private Image image;

    public FeaturePanel(HostComposite parent, Runnable firstAction, Runnable secondAction, Runnable thirdAction, int mode) {
        // Mode is set first because every build step below branches on
        // EditorModes.isCompact(mode).
        setMode(mode);

        // The fields must be assigned before initBody runs, because buildButtons reads firstAction
        // and secondAction while building; assigned later, both buttons would capture null.
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;

        parent.setLayout(LayoutFactory.gridLayout(1, false));

        initBody(parent);
    }

    private void setMode(int newMode) {
        this.mode = newMode;
    }

    private String modeName() {
        // Photoshop is checked first, so it wins if a mode matches more than one test. Any mode
        // matching neither test falls back to "csp".
        if (EditorModes.isPhotoshop(mode)) return "ps";
        if (EditorModes.isSai(mode)) return "sai";
        return "csp";
    }

    protected void initBody(HostComposite parent) {
        buildImage(parent);
        buildContent(parent);
    }

    private void buildImage(HostComposite parent) {
        HostComposite imageHolder = new HostComposite(parent, SWT.NONE);
        // With a null layout the canvas keeps the bounds given by setBounds below instead of being
        // resized by a layout.
        imageHolder.setLayout(null);

        GridData imageData;
        if (EditorModes.isCompact(mode)) {
            imageData = new GridData();
        } else {
            imageData = new GridData(SWT.CENTER, SWT.FILL, true, false);
            imageData.verticalIndent = UiUtil.dp(16);
        }
        imageData.widthHint = UiUtil.dp(504);
        imageData.heightHint = UiUtil.dp(284);
        imageData.horizontalAlignment = GridData.CENTER;
        imageHolder.setLayoutData(imageData);

        int imageWidth = imageData.widthHint;
        int imageHeight = imageData.heightHint;

        Canvas imageCanvas = new Canvas(imageHolder, SWT.DOUBLE_BUFFERED);
        // Both width values come from the same hint, so with 504 dp the offset is (504 - 504) / 2
        // = 0. The max only stops a negative x if the two ever differ.
        int imageX = Checks.max(0, (imageData.widthHint - imageWidth) / 2);
        imageCanvas.setBounds(imageX, 0, imageWidth, imageHeight);
        imageCanvas.setBackground(Colors.background);

        // This produces a path such as "fx/sai/post/feature/feature_<variant>.jpg", so an image
        // must exist for every mode name and variant pair.
        String path = "fx/" + modeName() + "/post/feature/feature_" + Variants.pick() + ".jpg";
        image = UiUtil.loadImage(null, ResourceAnchor.class, path);

        imageCanvas.addPaintListener(event -> {
            // The field is re-read on every paint, so after dispose() sets it to null the canvas
            // just shows its background colour.
            if (image != null && Checks.not(image.isDisposed())) {
                GC gc = event.gc;
                Rectangle clientArea = ((Canvas)(event.widget)).getClientArea();
                int radius = UiUtil.dp(10);
                // Clip to a rounded rectangle so the image gets rounded corners
                Path clipPath = UiUtil.roundedRectPath(clientArea, new int[]{radius, radius, radius, radius});
                gc.setClipping(clipPath);
                UiUtil.drawImage(gc, image, clientArea, 1.0f);
                // The clip path is rebuilt and released on every paint so no path object outlives
                // the draw call.
                clipPath.dispose();
            }
        });
    }

    private void buildContent(HostComposite parent) {
        HostComposite content = new HostComposite(parent, SWT.NONE);

        GridData contentData;
        if (EditorModes.isCompact(mode)) {
            contentData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
        } else {
            contentData = new GridData(SWT.CENTER, SWT.FILL, true, false);
        }
        content.setLayoutData(contentData);

        content.setLayout(LayoutFactory.gridLayout(1, false));
        GridLayout contentLayout = (GridLayout) content.getLayout();
        contentLayout.marginWidth = UiUtil.dp(EditorModes.isCompact(mode) ? 0 : 12);
        contentLayout.marginTop = UiUtil.dp(8);
        contentLayout.marginBottom = UiUtil.dp(0);
        contentLayout.verticalSpacing = UiUtil.dp(12);

        content.setData("bgColor", Colors.background);
        content.setBackground(Colors.background);

        // In this one-column grid, call order sets vertical order: text above buttons.
        buildTextSection(content);
        buildButtons(content);

        int arcSize = UiUtil.dp(20);
        if (RenderFlags.noArcs) {
            // A fresh int[4] is all zeros, so no corner is rounded.
            content.setData("arcs", new int[4]);
        } else {
            // Only the last two of the four entries get the 20 dp arc.
            int[] arcs = new int[4];
            arcs[2] = arcSize;
            arcs[3] = arcSize;
            content.setData("arcs", arcs);
        }

        // In compact mode the parent colour equals the panel colour, so corner areas outside the
        // arcs blend in.
        content.setData("parentBgColor", EditorModes.isCompact(mode) ? Colors.background : Colors.parentBackground);
        UiUtil.markBackground(content);
    }

    private void buildTextSection(HostComposite parentComposite) {
        HostComposite textArea = new HostComposite(parentComposite, 4);
        GridData textData = new GridData();
        textData.widthHint = UiUtil.dp(504);
        textArea.setLayout(LayoutFactory.plainLayout());
        textArea.setLayoutData(textData);
        textArea.setData("panelBgColor", Colors.background);
        textArea.setData("bgColor", Colors.background);
        UiUtil.markBackground(textArea);

        RoundedPanel textPanel = new RoundedPanel(textArea, 4, null, false);
        textPanel.setRoundedCorners(true);
        textData = new GridData(GridData.FILL_HORIZONTAL);
        if (EditorModes.isCompact(mode)) {
            textData.heightHint = UiUtil.dp(88);
        } else {
            textData.heightHint = UiUtil.dp(130);
            textData.verticalIndent = UiUtil.dp(5);
        }
        textPanel.setLayoutData(textData);
        textPanel.setLayout(LayoutFactory.plainLayout());
        textPanel.setBorderWidth(UiUtil.dp(1));
        textPanel.setColors(Colors.border, Colors.background);

        HostComposite textContainer = new HostComposite(textPanel, SWT.NONE);
        textContainer.setLayoutData(new GridData(GridData.FILL_BOTH));
        textContainer.setLayout(LayoutFactory.plainLayout());
        textContainer.setBackground(Colors.background);

        String titleKey = Messages.get("id4990");
        StyledLabel titleLabel = UiUtil.createLabel(textContainer, titleKey, 1, Colors.text, Colors.background);
        GridData titleData = new GridData(GridData.FILL_HORIZONTAL);
        if (EditorModes.isCompact(mode)) {
            titleData.grabExcessVerticalSpace = true;
        } else {
            titleData.grabExcessVerticalSpace = false;
        }
        titleData.widthHint = UiUtil.dp(504);
        titleLabel.setLayoutData(titleData);
        titleLabel.layout();

        String bodyKey = Messages.get("id4991");
        StyledLabel bodyLabel = UiUtil.createLabel(textContainer, bodyKey, 1, Colors.text, Colors.background);
        GridData bodyData = new GridData(GridData.FILL_HORIZONTAL);
        if (EditorModes.isCompact(mode)) {
            bodyData.grabExcessVerticalSpace = true;
        } else {
            bodyData.grabExcessVerticalSpace = false;
        }
        bodyData.widthHint = UiUtil.dp(504);
        bodyData.verticalIndent = UiUtil.dp(8);
        bodyLabel.setLayoutData(bodyData);
        bodyLabel.layout();

        UiUtil.styleBorder(textPanel, Colors.accent, Colors.background);
        textPanel.setContent(textContainer);
        textPanel.setAutoSize(true);
        textPanel.setFillBackground(true);

        // This must run after setContent so the measured size includes both labels.
        sizeTextPanel(textPanel, textContainer);
    }

    private void sizeTextPanel(RoundedPanel panel, HostComposite container) {
        // The container is laid out first so computeSize reflects the labels' current layout data.
        // The -1 values are SWT.DEFAULT, meaning no width or height constraint.
        container.layout();
        panel.setBodySize(container.computeSize(-1, -1));
        panel.layout();
    }

    private void buildButtons(HostComposite parentComposite) {
        HostComposite buttonsHolder = new HostComposite(parentComposite, SWT.NONE);

        GridData buttonsData = new GridData(GridData.FILL_HORIZONTAL);
        // This overrides the fill alignment set by FILL_HORIZONTAL, so the buttons sit at the left
        // while the cell still grabs extra width.
        buttonsData.horizontalAlignment = SWT.LEFT;
        buttonsHolder.setLayoutData(buttonsData);
        // Two columns, one per button, keep the buttons side by side.
        buttonsHolder.setLayout(LayoutFactory.gridLayout(2, false));
        ((GridLayout)(buttonsHolder.getLayout())).marginWidth = 0;
        ((GridLayout)(buttonsHolder.getLayout())).marginHeight = 0;
        ((GridLayout)(buttonsHolder.getLayout())).horizontalSpacing = UiUtil.dp(12);

        buttonsHolder.setData("parentBgColor", EditorModes.isCompact(mode) ? Colors.background : Colors.parentBackground);
        buttonsHolder.setData("bgColor", Colors.background);
        UiUtil.markBackground(buttonsHolder);

        String firstButtonLabel = Messages.get("id650");
        addButton(buttonsHolder, firstButtonLabel, firstAction);

        String secondButtonLabel = Messages.get("id4506");
        addButton(buttonsHolder, secondButtonLabel, secondAction);
    }

    private void addButton(HostComposite buttonsParent, String text, Runnable action) {
        ButtonBar.Config config = new ButtonBar.Config();
        config.type = 1;
        config.spacing = UiUtil.dp(4);
        config.fillColor = Colors.accent;
        config.background = Colors.background;
        config.filled = true;
        config.padding = UiUtil.dp(20);

        ButtonBar.Entry entry = new ButtonBar.Entry();
        entry.label = text;
        entry.textColor = Colors.text;
        entry.size = UiUtil.dp(12);
        config.items.add(entry);

        ButtonBar buttonBar = new ButtonBar(buttonsParent, config, 0);
        GridData buttonData = new GridData(SWT.CENTER, SWT.BOTTOM, true, true);
        buttonData.minimumWidth = UiUtil.dp(88);
        buttonData.heightHint = UiUtil.dp(28);
        if (EditorModes.isCompact(mode)) {
            buttonData.verticalIndent = UiUtil.dp(4);
        } else {
            buttonData.verticalIndent = UiUtil.dp(0);
        }
        buttonBar.setLayoutData(buttonData);
        buttonBar.setBackground(Colors.background);
        buttonBar.setData("panelBgColor", Colors.background);
        buttonBar.setData("bgColor", Colors.background);
        buttonBar.setCursor(Cursors.hand);
        // The bar gets the same 88 dp minimum as its grid cell, so the two sizes agree.
        buttonBar.setMinWidth(buttonData.minimumWidth);
        buttonBar.addMouseListener(new MouseUpAdapter() {
            @Override
            public void mouseUp(MouseEvent e) {
                // With a null action a click does nothing at all, and the selection is left as it
                // is.
                if (action != null) {
                    // The selection is cleared before the action runs, so the action starts with
                    // nothing selected.
                    Selection.clear(null);
                    action.run();
                }
            }
        });
    }

    public void dispose() {
        if (image != null && Checks.not(image.isDisposed())) {
            image.dispose();
            // Nulling the field makes a repeated dispose() call do nothing and makes the paint
            // listener skip drawing.
            image = null;
        }
        System.gc();
    }

}
