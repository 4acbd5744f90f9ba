/*
 * Builds int codes for UI control types in three layers: a per-application base, a category ORed
 * into it (0x100 to 0x500), and a small type id (1 or 2) ORed on top. A static map links each type
 * code to a name string. Callers use the map to test support and get names, and use getBase to
 * find which base a code belongs to.
 */
package valvaVan;

import java.util.HashMap;
import java.util.Map;

import o0o003130F57A.O0o003130F57B;

/**
 * definitions for control categories and types
 */
public class ControlTypes {
    /**
     * Every category and type constant below is derived from these values once, at class
     * initialisation, so reassigning a base later does not change them.
     */
    public static int BASE_COMMON = O0o003130F57B.o0o003130F696(1, 16);
    public static int BASE_PS = O0o003130F57B.o0o003130F696(2, 16);
    public static int BASE_VF = O0o003130F57B.o0o003130F696(3, 16);
    public static int BASE_FCP = O0o003130F57B.o0o003130F696(4, 16);
    public static int BASE_DAVINCI = O0o003130F57B.o0o003130F696(5, 16);

    /**
     * The category and type parts sit in the low 16 bits. For example,
     * FCP_COLOR_BOARD_BTN_ONLY_VALUE has 0x300 | 2 = 0x302 in those bits, which getBase removes.
     */
    public static int COMMON_CATEGORY = BASE_COMMON | 0x100;
    public static int PS_CATEGORY = BASE_PS | 0x100;
    public static int VF_CATEGORY = BASE_VF | 0x100;
    public static int FCP_SLIDER_CATEGORY = BASE_FCP | 0x100;
    public static int FCP_COLOR_WELL_CATEGORY = BASE_FCP | 0x200;
    public static int FCP_COLOR_BOARD_CATEGORY = BASE_FCP | 0x300;
    public static int FCP_CURVE_CATEGORY = BASE_FCP | 0x400;
    public static int DAVINCI_WHEEL_CATEGORY = BASE_DAVINCI | 0x100;
    public static int DAVINCI_TEXT_CATEGORY = BASE_DAVINCI | 0x200;
    public static int DAVINCI_SLIDER_CATEGORY = BASE_DAVINCI | 0x300;
    public static int DAVINCI_THUMB_CATEGORY = BASE_DAVINCI | 0x400;
    public static int DAVINCI_CURVE_CATEGORY = BASE_DAVINCI | 0x500;

    /**
     * -1 is not a key in TYPE_NAMES, so isSupportedType returns false and getTypeName returns null
     * for it.
     */
    public static int NONE = -1;

    public static int COMMON_SLIDER = COMMON_CATEGORY | 1;
    public static int COMMON_EDIT = COMMON_CATEGORY | 2;

    public static int PS_SLIDER = PS_CATEGORY | 1;

    public static int VF_SLIDER = VF_CATEGORY | 1;

    public static int FCP_SLIDER = FCP_SLIDER_CATEGORY | 1;
    public static int FCP_COLOR_WELL_INDICATOR = FCP_COLOR_WELL_CATEGORY | 1;
    public static int FCP_COLOR_WELL = FCP_COLOR_WELL_CATEGORY | 2;
    public static int FCP_COLOR_BOARD_BTN = FCP_COLOR_BOARD_CATEGORY | 1;
    public static int FCP_COLOR_BOARD_BTN_ONLY_VALUE = FCP_COLOR_BOARD_CATEGORY | 2;
    public static int FCP_COLOR_CURVE_POINT = FCP_CURVE_CATEGORY | 1;

    public static int DAVINCI_COLOR_WHEEL = DAVINCI_WHEEL_CATEGORY | 1;
    public static int DAVINCI_SLIDER_TEXT = DAVINCI_TEXT_CATEGORY | 1;
    public static int DAVINCI_SLIDER = DAVINCI_SLIDER_CATEGORY | 1;
    public static int DAVINCI_THUMB = DAVINCI_THUMB_CATEGORY | 1;
    public static int DAVINCI_CURVE = DAVINCI_CURVE_CATEGORY | 1;

    /**
     * Keys are the constant values taken at static init. Because put overwrites an equal key, two
     * constants with the same value would keep only the later name.
     */
    private static Map<Integer, String> TYPE_NAMES = new HashMap<>();
    static {
        TYPE_NAMES.put(COMMON_SLIDER, "MT_COMMOM_SLIDER");
        TYPE_NAMES.put(COMMON_EDIT, "MT_COMMON_EDIT");

        TYPE_NAMES.put(PS_SLIDER, "MT_PS_SLIDER");

        TYPE_NAMES.put(VF_SLIDER, "MT_VF_SLIDER");

        TYPE_NAMES.put(FCP_SLIDER, "MT_FCP_SLIDER");
        TYPE_NAMES.put(FCP_COLOR_WELL_INDICATOR, "MT_FCP_ColorWell_Indicator");
        TYPE_NAMES.put(FCP_COLOR_WELL, "MT_FCP_ColorWell");
        TYPE_NAMES.put(FCP_COLOR_BOARD_BTN, "MT_FCP_ColorBoardBtn");
        TYPE_NAMES.put(FCP_COLOR_BOARD_BTN_ONLY_VALUE, "MT_FCP_ColorBoardBtnOnlyValue");
        TYPE_NAMES.put(FCP_COLOR_CURVE_POINT, "MT_FCP_ColorCurvePoint");

        TYPE_NAMES.put(DAVINCI_COLOR_WHEEL, "MT_DAVINCI_COLORWHEEL");
        TYPE_NAMES.put(DAVINCI_SLIDER_TEXT, "MT_DAVINCI_SLIDER_TEXT");
        TYPE_NAMES.put(DAVINCI_SLIDER, "MT_DAVINCI_SLIDER");
        TYPE_NAMES.put(DAVINCI_THUMB, "MT_DAVINCI_THUMB");
        TYPE_NAMES.put(DAVINCI_CURVE, "MT_DAVINCI_CURVE");
    }

    /**
     * 检查给定的控件类型是否受软件支持
     * @param type 控件类型
     * @return 是/否
     */
    public static boolean isSupportedType(int type) {
        // 目前COMMON_EDIT不支持
        if (type == COMMON_EDIT)
            return false;

        // Any code not put in the static block, including category and base values on their own,
        // is reported as unsupported.
        return TYPE_NAMES.containsKey(type);
    }

    /**
     * Returns null for codes not in the map, and also returns the name for COMMON_EDIT even though
     * isSupportedType rejects it.
     */
    public static String getTypeName(int type) {
        return TYPE_NAMES.get(type);
    }

    public static int getBase(int type) {
        // The mask keeps only the upper 16 bits. For example, getBase(-1) is 0xFFFF0000, and
        // isFcpType or isDavinciType can match only if that base itself has no bits set in the low
        // 16.
        return type & 0xFFFF0000;
    }

    public static boolean isFcpType(int type) {
        return getBase(type) == BASE_FCP;
    }

    public static boolean isDavinciType(int type) {
        return getBase(type) == BASE_DAVINCI;
    }
}
