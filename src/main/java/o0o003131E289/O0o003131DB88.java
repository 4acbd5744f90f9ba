package o0o003131E289;

import org.eclipse.swt.graphics.Rectangle;

/**
 * A key drawn on the device picture: its name, its image and where the image goes.
 */
public class O0o003131DB88 {
    public final String name;
    public final String o0o003131DB86;
    public final Rectangle o0o003131DB87;

    public O0o003131DB88(String name, String imagePath, Rectangle bounds) {
        this.name = name;
        this.o0o003131DB86 = imagePath;
        this.o0o003131DB87 = bounds;
    }
}
