/*
 * Classifies built-in function ids with static predicates and maps between ids, categories and
 * category flags. Most checks compare against fixed ids, ranges, or the id lists held by other
 * classes, and readBuiltinId pulls an id out of a raw event byte array. The color picker helpers
 * group ids into four families (Ps, Csp, Sai1, Sai2), each a temporary and a resident id, and can
 * map either id to its partner. matchesCategoryFlag, getCategoryFlag and getCategoryName link ids
 * and category names to the flag constants of O0o00313128CD. resolveBuiltinId searches the
 * category tree in O0o0031319C52.o0o003131919C for a built-in whose rotId matches; the class keeps
 * no state.
 */
package zalreDor;

import com.tourbox.model.BuildIn;
import com.tourbox.model.BuildInCategory;
import com.tourbox.model.BuildInPanel;

import java.util.Iterator;

import o0o003130F57A.O0o003130F57B;

import o0o003131E24F.O0o00313179A9;

import o0o003131E257.PhotoshopBuiltins;

import o0o003131E25D.O0o0031313C3C;

import evveFen.O0o0031316D1F;
import evveFen.O0o0031319C52;

import o0o003131E2CB.O0o00313128CD;

import o0o003131E2D0.O0o003131DE83;

public class BuiltinIds {

    public static int readBuiltinId(byte[] event) {
        // Reads bytes 3 and 4 as an unsigned big-endian 16-bit value; the masks stop sign
        // extension of negative bytes, e.g. 0x07 and (byte)0xD3 give 0x07D3 = 2003. The array must
        // hold at least five bytes or indexing throws.
        int ret = event[3] << 8 & 0xff00 | event[4] & 0xff;
        return ret;
    }

    public static boolean isSpecialBuiltin(int builtinCode) {
        // isGroupedBuiltin uses this test to drop 2003 from the 2001..2007 range.
        return builtinCode == 2003 || builtinCode == 1607 || builtinCode == 1295;
    }


    /**
     * 是否是拾色器内置功能
     *
     * @param builtinId 内置功能id
     * @return true表示是拾色器内置功能；false表示不是拾色器内置功能
     */
    public static boolean isCspColorPicker(int builtinId) {
        return isCspColorPickerTemp(builtinId) || isCspColorPickerResident(builtinId);
    }

    /**
     * 是否是临时拾色器内置功能
     *
     * @param builtinId 内置功能id
     * @return true表示是临时拾色内置功能；false表示不是临时拾色器内置功能
     */
    public static boolean isCspColorPickerTemp(int builtinId) {
        return builtinId == CspBuiltinPanel.CSP_COLOR_PICKER_TEMP;
    }

    /**
     * 是否是常驻拾色器内置功能
     *
     * @param builtinId 内置功能id
     * @return true表示是常驻拾色内置功能；false表示不是常驻拾色器内置功能
     */
    public static boolean isCspColorPickerResident(int builtinId) {
        return builtinId == CspBuiltinPanel.CSP_COLOR_PICKER_RESIDENT;
    }

    /**
     * 获取对应的另一种拾色器内置功能id
     *
     * @param builtinId 内置功能id
     * @return 对应的另一种拾色器内置功能id
     * @throws IllegalArgumentException 如果builtinId不是CspColorPicker内置功能ID，则抛此异常
     */
    public static int getCspColorPickerPair(int builtinId) {
        // Swaps 1424 and 3205; any other id throws, so callers should test isCspColorPicker first.
        if (builtinId == CspBuiltinPanel.CSP_COLOR_PICKER_TEMP) {
            return CspBuiltinPanel.CSP_COLOR_PICKER_RESIDENT;
        } else if (builtinId == CspBuiltinPanel.CSP_COLOR_PICKER_RESIDENT) {
            return CspBuiltinPanel.CSP_COLOR_PICKER_TEMP;
        } else {
            throw new IllegalArgumentException("builtinId is not CSP_COLOR_PICKER_TEMP or CSP_COLOR_PICKER_RESIDENT");
        }
    }

    /**
     * 是否是拾色器内置功能
     *
     * @param builtinId 内置功能id
     * @return true表示是拾色器内置功能；false表示不是拾色器内置功能
     */
    public static boolean isPsColorPicker(int builtinId) {
        return isPsColorPickerTemp(builtinId) || isPsColorPickerResident(builtinId);
    }

    /**
     * 是否是临时拾色器内置功能
     *
     * @param builtinId 内置功能id
     * @return true表示是临时拾色内置功能；false表示不是临时拾色器内置功能
     */
    public static boolean isPsColorPickerTemp(int builtinId) {
        return builtinId == PsColorPickerBuiltins.PS_COLOR_PICKER_TEMP;
    }

    /**
     * 是否是常驻拾色器内置功能
     *
     * @param builtinId 内置功能id
     * @return true表示是常驻拾色内置功能；false表示不是常驻拾色器内置功能
     */
    public static boolean isPsColorPickerResident(int builtinId) {
        return builtinId == PsColorPickerBuiltins.PS_COLOR_PICKER_RESIDENT;
    }

    /**
     * 获取对应的另一种拾色器内置功能id
     *
     * @param builtinId 内置功能id
     * @return 对应的另一种拾色器内置功能id
     * @throws IllegalArgumentException 如果builtinId不是PsColorPicker内置功能ID，则抛此异常
     */
    public static int getPsColorPickerPair(int builtinId) {
        if (builtinId == PsColorPickerBuiltins.PS_COLOR_PICKER_TEMP) {
            return PsColorPickerBuiltins.PS_COLOR_PICKER_RESIDENT;
        } else if (builtinId == PsColorPickerBuiltins.PS_COLOR_PICKER_RESIDENT) {
            return PsColorPickerBuiltins.PS_COLOR_PICKER_TEMP;
        } else {
            throw new IllegalArgumentException("builtinId is not PS_COLOR_PICKER_TEMP or PS_COLOR_PICKER_RESIDENT");
        }
    }

    /**
     * 是否是拾色器内置功能
     *
     * @param builtinId 内置功能id
     * @return true表示是拾色器内置功能；false表示不是拾色器内置功能
     */
    public static boolean isSai1ColorPicker(int builtinId) {
        return isSai1ColorPickerTemp(builtinId) || isSai1ColorPickerResident(builtinId);
    }

    /**
     * 是否是临时拾色器内置功能
     *
     * @param builtinId 内置功能id
     * @return true表示是临时拾色内置功能；false表示不是临时拾色器内置功能
     */
    public static boolean isSai1ColorPickerTemp(int builtinId) {
        return builtinId == 3200;
    }

    /**
     * 是否是常驻拾色器内置功能
     *
     * @param builtinId 内置功能id
     * @return true表示是常驻拾色内置功能；false表示不是常驻拾色器内置功能
     */
    public static boolean isSai1ColorPickerResident(int builtinId) {
        return builtinId == 3201;
    }

    /**
     * 获取对应的另一种拾色器内置功能id
     *
     * @param builtinId 内置功能id
     * @return 对应的另一种拾色器内置功能id
     * @throws IllegalArgumentException 如果builtinId不是sai1ColorPicker内置功能ID，则抛此异常
     */
    public static int getSai1ColorPickerPair(int builtinId) {
        if (builtinId == 3200) {
            return 3201;
        } else if (builtinId == 3201) {
            return 3200;
        } else {
            throw new IllegalArgumentException("builtinId is not SAI1_COLOR_PICKER_TEMP or SAI1_COLOR_PICKER_RESIDENT");
        }
    }

    /**
     * 是否是拾色器内置功能
     *
     * @param builtinId 内置功能id
     * @return true表示是拾色器内置功能；false表示不是拾色器内置功能
     */
    public static boolean isSai2ColorPicker(int builtinId) {
        return isSai2ColorPickerTemp(builtinId) || isSai2ColorPickerResident(builtinId);
    }

    /**
     * 是否是临时拾色器内置功能
     *
     * @param builtinId 内置功能id
     * @return true表示是临时拾色内置功能；false表示不是临时拾色器内置功能
     */
    public static boolean isSai2ColorPickerTemp(int builtinId) {
        // Unlike Sai1, the Sai2 temporary id is the higher one: 3203 is temporary and 3202
        // resident.
        return builtinId == 3203;
    }

    /**
     * 是否是常驻拾色器内置功能
     *
     * @param builtinId 内置功能id
     * @return true表示是常驻拾色内置功能；false表示不是常驻拾色器内置功能
     */
    public static boolean isSai2ColorPickerResident(int builtinId) {
        return builtinId == 3202;
    }

    /**
     * 获取对应的另一种拾色器内置功能id
     *
     * @param builtinId 内置功能id
     * @return 对应的另一种拾色器内置功能id
     * @throws IllegalArgumentException 如果builtinId不是sai2ColorPicker内置功能ID，则抛此异常
     */
    public static int getSai2ColorPickerPair(int builtinId) {
        if (builtinId == 3203) {
            return 3202;
        } else if (builtinId == 3202) {
            return 3203;
        } else {
            throw new IllegalArgumentException("builtinId is not SAI2_COLOR_PICKER_TEMP or SAI2_COLOR_PICKER_RESIDENT");
        }
    }

    /**
     * 是否是sai拾色器内置功能
     *
     * @param builtinId 内置功能id
     * @return true表示是sai拾色器内置功能；false表示不是sai拾色器内置功能
     */
    public static boolean isSaiColorPicker(int builtinId) {
        return isSai1ColorPicker(builtinId) || isSai2ColorPicker(builtinId);
    }

    /**
     * 是否是拾色器内置功能（Ps，CSP, sai1, sai2）
     *
     * @param builtinId 内置功能id
     * @return 如果是拾色器内置功能则返回true；如果不是拾色器内置功能则返回false
     */
    public static boolean isAnyColorPicker(int builtinId) {
        // Gives the same result as isTempColorPicker(id) || isResidentColorPicker(id), since each
        // family is exactly its temporary id plus its resident id.
        return isPsColorPicker(builtinId) || isCspColorPicker(builtinId) || isSai1ColorPicker(builtinId) || isSai2ColorPicker(builtinId);
    }

    /**
     * 是否是临时拾色器内置功能
     *
     * @param builtinId 内置功能id
     * @return true表示是临时拾色内置功能；false表示不是临时拾色器内置功能
     */
    public static boolean isTempColorPicker(int builtinId) {
        return isCspColorPickerTemp(builtinId) || isPsColorPickerTemp(builtinId) || isSai1ColorPickerTemp(builtinId) || isSai2ColorPickerTemp(builtinId);
    }

    /**
     * 是否是常驻拾色器内置功能
     *
     * @param builtinId 内置功能id
     * @return true表示是常驻拾色内置功能；false表示不是常驻拾色器内置功能
     */
    public static boolean isResidentColorPicker(int builtinId) {
        return isPsColorPickerResident(builtinId) || isCspColorPickerResident(builtinId) || isSai1ColorPickerResident(builtinId) || isSai2ColorPickerResident(builtinId);
    }

    /**
     * 获取对应的另一种拾色器内置功能id
     *
     * @param builtinId 内置功能id
     * @return 对应的另一种拾色器内置功能id
     * @throws IllegalArgumentException 如果builtinId不是拾色器内置功能ID，则抛此异常
     */
    public static int getColorPickerPair(int builtinId) {
        // The first family whose check matches decides, e.g. 1424 takes the Csp branch and yields
        // 3205; an id outside all four families throws.
        if (isCspColorPicker(builtinId)) {
            return getCspColorPickerPair(builtinId);
        } else if (isPsColorPicker(builtinId)) {
            return getPsColorPickerPair(builtinId);
        } else if (isSai1ColorPicker(builtinId)) {
            return getSai1ColorPickerPair(builtinId);
        } else if (isSai2ColorPicker(builtinId)) {
            return getSai2ColorPickerPair(builtinId);
        } else {
            throw new IllegalArgumentException("builtinId is not a color pick builtin");
        }
    }

    /**
     * 是否是CSP移动画布内置功能
     *
     * @param builtinId 内置功能id
     * @return true表示是CSP移动画布内置功能；false表示不是CSP移动画布内置功能
     */
    public static boolean isCspMoveCanvas(int builtinId) {
        return builtinId == CspBuiltinPanel.CSP_MOVE_CANVAS;
    }

    public static boolean isInColorPickerPanel(int builtIn) {
        // Builds a fresh id list from the CSP panel on every call; before
        // CspBuiltinPanel.addBuiltInPanel has run the list is empty and this returns false.
        return CspBuiltinPanel.getPanelIds().contains(builtIn);
    }

    public static boolean is1603Or1604(int builtIn) {
        return builtIn == 1603 || builtIn == 1604;
    }

    public static boolean isIdInRange1603To1607(int id) {
        return id >= 1603 && id <= 1607;
    }

    public static boolean isIdInRange2001To2007(int id) {
        return id >= 2001 && id <= 2007;
    }

    public static boolean isGroupedBuiltin(int builtIn) {
        // && binds tighter than ||, so this is true for 2001..2007 except 2003, or for 1605 or
        // 1606; e.g. 2004 is true, 2003 and 1607 are false.
        return isIdInRange2001To2007(builtIn) && !isSpecialBuiltin(builtIn) || builtIn == 1605 || builtIn == 1606;
    }

    public static boolean isInDefaultCategory(BuildIn builtin) {
        if (builtin == null) {
            return false;
        }
        // A built-in counts as default either when its id equals the id O0o0031316BCC(true)
        // returns or when its panel's category name equals O0o0031316A26().
        if (O0o0031316D1F.o0o0031316BCC(true) == builtin.id) {
            return true;
        }

        // A null panel or category is treated as not matching instead of throwing.
        if (builtin.panel != null && builtin.panel.cate != null && O0o0031316D1F.o0o0031316A26().equals(builtin.panel.cate.name)) {
            return true;
        }

        return false;
    }

    public static boolean isSpecialCategoryBuiltin(int id) {
        return O0o0031313C3C.o0o00313139CD(id);
    }

    public static boolean isInSpecialList(int builtIn) {
        return PsColorPickerBuiltins.ids().contains(builtIn) || PhotoshopBuiltins.ids().contains(builtIn);
    }

    public static boolean isSpecialGroupA(int builtIn) {
        return O0o0031314EA1.o0o0031314EA0(builtIn);
    }

    public static boolean isSpecialGroupB(int builtIn) {
        return O0o0031314EA1.o0o0031314E91(builtIn);
    }

    public static boolean isSpecialGroupC(int builtIn) {
        return O0o00313179A9.o0o00313179A8(builtIn);
    }

    public static boolean isNotSupported(int builtinId) {
        return false;
    }

    public static boolean matchesCategoryFlag(BuildIn buildIn, int category) {
        // A null built-in, or category -1 (the value getCategoryFlag returns for unknown names),
        // never matches.
        if (buildIn != null && category != -1) {
            // Ids 403, 405 and the id from O0o0031316BCC(true) match only the o0o0031312672 flag,
            // which is also the flag getCategoryFlag gives the category named by O0o0031316A26().
            if (buildIn.id != 403 && buildIn.id != 405 && O0o0031316D1F.o0o0031316BCC(true) != buildIn.id) {
                // 按范围判断
                if (isIdInRange2001To2007(buildIn.id)) {
                    // The first test that matches decides, so the order matters: 2003 is special
                    // but still gets the o0o0031312677 flag here, and 1607 gets o0o0031312666.
                    return category == O0o00313128CD.o0o0031312677;
                } else if (isIdInRange1603To1607(buildIn.id)) {
                    return category == O0o00313128CD.o0o0031312666;
                } else if (isInColorPickerPanel(buildIn.id)) {
                    return category == O0o00313128CD.o0o003131266B;
                } else if (isSpecialCategoryBuiltin(buildIn.id)) {
                    return category == O0o00313128CD.o0o0031312684;
                } else if (isInSpecialList(buildIn.id)) {
                    return category == O0o00313128CD.o0o0031312663;
                } else if (isSpecialGroupA(buildIn.id)) {
                    return category == O0o00313128CD.o0o003131266C;
                } else if (isSpecialGroupB(buildIn.id)) {
                    return category == O0o00313128CD.o0o0031312671;
                } else if (isSpecialGroupC(buildIn.id)) {
                    return category == O0o00313128CD.o0o0031312687;
                } else if (buildIn.panel != null && buildIn.panel.cate != null) {
                    // getCategoryName returns null for every flag except o0o0031312672 and
                    // o0o0031312680, and equals(null) is false, so other flags never match by
                    // name.
                    return buildIn.panel.cate.name.equals(getCategoryName(category));
                }

                return false;

            } else {
                return category == O0o00313128CD.o0o0031312672;
            }
        } else {
            return false;
        }
    }

    public static int resolveBuiltinId(int buildInId, int category) {
        // Only the two flags that getCategoryName knows give a name; any other flag gives null.
        String categoryName = getCategoryName(category);
        // When the helper check on the category name passes, the id is returned unchanged without
        // searching.
        if (O0o003131DE83.o0o003131DE78(categoryName)) {
            return buildInId;
        } else {
            // Scans for the first category whose name equals categoryName; if none matches, the id
            // comes back unchanged.
            Iterator panelIter = O0o0031319C52.o0o003131919C.iterator();

            label65:
            while (true) {
                BuildInCategory temp;
                do {
                    if (!panelIter.hasNext()) {
                        return buildInId;
                    }

                    temp = (BuildInCategory) panelIter.next();
                } while (!categoryName.equals(temp.name));

                // Only that first matching category is searched: when its panels run out, the
                // labelled break leaves the loop and the id is returned unchanged below.
                Iterator e = temp.buildPanels.iterator();

                while (true) {
                    while (true) {
                        BuildInPanel panel;
                        do {
                            if (!e.hasNext()) {
                                break label65;
                            }

                            // Panels with a null buildIns list, or whose isEmpty result fails the
                            // helper check, are skipped.
                            panel = (BuildInPanel) e.next();
                        } while (panel.buildIns == null || !O0o003130F57B.o0o003130F69C(panel.buildIns.isEmpty()));

                        Iterator i = panel.buildIns.iterator();

                        while (i.hasNext()) {
                            BuildIn temp2 = (BuildIn) i.next();
                            // Matches on rotId but returns id, so the given id becomes the id of
                            // the built-in that lists it as rotId; the first match in panel order
                            // wins.
                            if (temp2.rotId == buildInId) {
                                return temp2.id;
                            }
                        }
                    }
                }
            }

            return buildInId;
        }
    }

    public static int getCategoryFlag(int buildInId) {
        // An id that O0o0031319C52.o0o003131920F does not resolve, or whose built-in has no panel
        // or category, yields -1.
        BuildIn builtin = O0o0031319C52.o0o003131920F(buildInId);
        if (builtin != null && builtin.panel != null && builtin.panel.cate != null) {
            String categoryName = builtin.panel.cate.name;
            if (O0o0031316D1F.o0o0031316A26().equals(categoryName)) {
                return O0o00313128CD.o0o0031312672;
            } else if (O0o0031316D1F.o0o0031316BBC().equals(categoryName)) {
                return O0o00313128CD.o0o0031312680;
            } else if ("id3376".equals(categoryName)) {
                return O0o00313128CD.o0o0031312666;
            } else if ("id3378".equals(categoryName)) {
                return O0o00313128CD.o0o0031312677;
            } else {
                return "id1900".equals(categoryName) ? O0o00313128CD.o0o0031312667 : -1;
            }
        } else {
            return -1;
        }
    }

    public static String getCategoryName(int category) {
        // Inverse of getCategoryFlag for two flags only: o0o0031312672 maps to O0o0031316A26() and
        // o0o0031312680 to O0o0031316BBC(); every other flag gives null.
        if (category == O0o00313128CD.o0o0031312672) {
            return O0o0031316D1F.o0o0031316A26();
        } else {
            return category == O0o00313128CD.o0o0031312680 ? O0o0031316D1F.o0o0031316BBC() : null;
        }
    }
}
