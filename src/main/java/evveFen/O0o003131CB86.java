package evveFen;

/**
 * One entry of the device key table: the key's name ("A", "A+B", ...).
 */
public class O0o003131CB86 {
    public String o0o003131CB7D;
}
