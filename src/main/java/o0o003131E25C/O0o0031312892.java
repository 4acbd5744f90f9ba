package o0o003131E25C;

import o0o003131E2BC.O0o003131491F;

/**
 * Photoshop "rotate" built-in action: the item's name and the value it adjusts.
 */
public class O0o0031312892 extends O0o003131491F {
    public final String name;
    public final String value;

    public O0o0031312892(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
