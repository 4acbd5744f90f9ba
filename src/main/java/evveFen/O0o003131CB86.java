package evveFen;

/**
 * One entry of the device key table: the key's position id and name ("A", "A+B", ...).
 */
public class O0o003131CB86 {
    /** key position id */
    public int o0o003131CB7B;
    public String o0o003131CB7D;
}
