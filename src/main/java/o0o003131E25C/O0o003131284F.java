package o0o003131E25C;

/**
 * Photoshop "select" built-in action: the item's name and the value it selects.
 */
public class O0o003131284F {
    public final String name;
    public final String value;

    public O0o003131284F(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
