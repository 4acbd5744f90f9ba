package evroDor;

import javafx.embed.swt.FXCanvas;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

import org.eclipse.swt.widgets.Composite;

/**
 * An SWT control showing one JavaFX node at a time; setIn swaps it.
 */
public class FxHost<T extends Node> extends FXCanvas {

    private final VBox root = new VBox();
    private T current;

    public FxHost(Composite parent, T node, int style) {
        super(parent, style);
        setScene(new Scene(root));
        setIn(node);
    }

    public T getCurrent() {
        return current;
    }

    public void setIn(T node) {
        current = node;
        VBox.setVgrow(node, Priority.ALWAYS);
        root.getChildren().setAll(node);
    }

    /** the box holding the node */
    public VBox getContentBox() {
        return root;
    }

    /** the colour around the node */
    public void setBackgroundColor(Color color) {
        root.setBackground(new Background(new BackgroundFill(color, null, null)));
    }
}
