package o0o003131E261;

/**
 * Version numbers ("9.3.2").
 */
public class O0o0031319C9E {
    /** below 0 when a is older than b, 0 when equal, above 0 when newer; parts that are not numbers count as 0 */
    public static int o0o0031319C8B(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int d = Integer.compare(part(pa, i), part(pb, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
