package o0o003131E25C;

/**
 * Photoshop "rotate" built-in action: the item's name and the value it adjusts.
 */
public class O0o0031312892 {
    public final String name;
    public final String value;

    public O0o0031312892(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
