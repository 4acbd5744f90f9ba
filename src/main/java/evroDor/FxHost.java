package evroDor;

import javafx.embed.swt.FXCanvas;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.layout.StackPane;

import org.eclipse.swt.widgets.Composite;

/**
 * An SWT control showing one JavaFX node at a time; setIn swaps it.
 */
public class FxHost<T extends Node> extends FXCanvas {

    private final StackPane root = new StackPane();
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
        root.getChildren().setAll(node);
    }
}
