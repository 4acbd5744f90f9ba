package evroDor;

import javafx.scene.control.Label;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

/**
 * The title of a floating panel: one line of text, underlined while the pointer is over it.
 */
public class O0o0031317F7A extends Label {

    /** text wider than this needs the wide capsule */
    private static final double NARROW_WIDTH = 40;

    public O0o0031317F7A(String text) {
        super(text);
    }

    public void o0o00313177B9(Font font) {
        setFont(font);
    }

    public void o0o003131798C(Color color) {
        setTextFill(color);
    }

    public void o0o003131776E(String text) {
        setText(text);
    }

    /** the text is too wide for the narrow capsule */
    public boolean o0o0031317EA2() {
        Text measure = new Text(getText());
        measure.setFont(getFont());
        return measure.getLayoutBounds().getWidth() > NARROW_WIDTH;
    }

    /** the pointer is over the title */
    public void o0o0031317D85(boolean hover) {
        setUnderline(hover);
    }
}
