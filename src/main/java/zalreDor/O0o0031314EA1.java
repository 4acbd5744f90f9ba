package zalreDor;

/**
 * PaintTool SAI colour-picker built-ins.
 */
public class O0o0031314EA1 {
    /** a SAI 1 built-in */
    public static boolean o0o0031314EA0(int builtinId) {
        return BuiltinIds.isSai1ColorPicker(builtinId);
    }

    /** a SAI 2 built-in */
    public static boolean o0o0031314E91(int builtinId) {
        return BuiltinIds.isSai2ColorPicker(builtinId);
    }
}
