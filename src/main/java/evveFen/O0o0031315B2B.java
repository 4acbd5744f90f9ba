package evveFen;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A mapping table: table id, plug-in id, the 20-byte name header and the button records.
 */
public class O0o0031315B2B {
    public int o0o0031315AE0;
    public int o0o0031315AE1;
    public byte[] o0o0031315AE2;
    public List<byte[]> o0o0031315AE3 = new ArrayList<>();

    /** the name in the header: UTF-8, up to the first zero byte */
    public String o0o0031315B29() {
        if (o0o0031315AE2 == null) {
            return "";
        }
        int end = 0;
        while (end < o0o0031315AE2.length && o0o0031315AE2[end] != 0) {
            end++;
        }
        return new String(o0o0031315AE2, 0, end, StandardCharsets.UTF_8);
    }
}
