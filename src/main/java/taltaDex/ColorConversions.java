/*
 * Converts colors between 8-bit RGB, HSV in degrees and percent, and unit-scale HSV, HSL and a
 * nonlinear variant; everything is static and the only shared state is the constant COEFFICIENTS
 * table. Each path clamps its unit inputs, measures hue in sixths of a turn (0 to 6) through
 * hueOf, and rebuilds channels through sectorToRgb, which reads red, green and blue coefficient
 * pairs from the table for one sector. The public mode methods turn a value and saturation pair
 * into another model's pair and back, depending on an integer mode. quantizeHsv snaps HSV onto an
 * 8-bit grid for value and saturation and a 1536-step grid for hue.
 */
package taltaDex;

import o0o003130F57A.O0o003130F57B;

public final class ColorConversions {
    /**
     * No instances are made; every member is static.
     */
    private ColorConversions() {}

    /**
     * Scales each 0..255 channel to 0..1, then reorders the unit result {value, saturation, hue in
     * sixths} into {degrees, saturation %, value %}; a hue of 2.0 sixths becomes 120 degrees.
     */
    public static double[] rgbToHsv(int r, int g, int b) {
        double[] hsv = rgbToHsvUnit(
            r / 255.0,
            g / 255.0,
            b / 255.0
        );

        return new double[]{
            (hsv[2] / 6.0) * 360.0,
            hsv[1] * 100.0,
            hsv[0] * 100.0
        };
    }

    /**
     * Expects degrees and percentages, the same layout that rgbToHsv returns, and gives three
     * channels bounded to 0..255 by clampChannel.
     */
    public static int[] hsvToRgb(double h, double s, double v) {
        v = v / 100.0;
        s = s / 100.0;
        // Turns degrees into sixths, e.g. 120 becomes 2.0; for h=120, s=100, v=100, hsvToRgbUnit
        // then gives unit channels {0, 1, 0} before scaling.
        h = (h / 360.0) * 6.0;

        double[] rgb =
            hsvToRgbUnit(v, s, h);

        return new int[]{
            clampChannel(O0o003130F57B.o0o003130F5D1(rgb[0] * 255.0)),
            clampChannel(O0o003130F57B.o0o003130F5D1(rgb[1] * 255.0)),
            clampChannel(O0o003130F57B.o0o003130F5D1(rgb[2] * 255.0))
        };
    }

    /**
     * Bounds a channel to 0..255, so 300 becomes 255 and -3 becomes 0.
     */
    private static int clampChannel(long v) {
        if (v < 0) return 0;
        if (v > 255) return 255;
        return (int) v;
    }

    /* =========================
       Nonlinear model
       ========================= */

    private static double clampUnit(double v) {
        // Every converter runs its unit inputs through this, and the result is always 0.0, 1.0 or
        // v itself.
        if (O0o003130F57B.o0o003130F5A8(v, 0.0)) return 0.0;
        if (O0o003130F57B.o0o003130F5A7(v, 1.0)) return 1.0;
        return v;
    }

    private static double zeroIfZero(double v) {
        return O0o003130F57B.o0o003130F5A6(v, 0.0) ? 0.0 : v;
    }

    // Pairs of (chroma factor, fraction factor); red, green and blue pairs of a sector lie 4 entries apart.
    private static final int[] COEFFICIENTS = new int[]{
        0, 0,
        -1, 1,
        -1, 0,
        -1, 0,
        0, -1,
        0, 0,
        0, 0,
        -1, 1,
        -1, 0,
        -1, 0
    };

    /**
     * Returns hue in sixths of a turn, or 0.0 when the guard treats chroma as too small, which
     * keeps grays from dividing by a near-zero chroma.
     */
    private static double hueOf(
        double r, double g, double b,
        double chroma
    ) {
        if (O0o003130F57B.o0o003130F5A8(chroma, 1e-6)) {
            return 0.0;
        }

        int sector;

        // Sectors 0, 1 and 2 select the red, green and blue formulas below, which are offset by 0,
        // 2 and 4 sixths.
        if (O0o003130F57B.o0o003130F5A5(g, r)) {
            sector =
                O0o003130F57B.o0o003130F5A5(b, g) ?
                    2 : 1;
        } else {
            sector =
                O0o003130F57B.o0o003130F5A5(b, r) ?
                    2 : 0;
        }

        double hue;

        if (sector == 0) {
            hue = (g - b) / chroma;
        } else if (sector == 1) {
            hue = 2.0 + (b - r) / chroma;
        } else {
            hue = 4.0 + (r - g) / chroma;
        }

        // Sector 0's (g - b)/chroma can fall below zero, and adding 6 brings it into the 0..6
        // span, so -0.5 becomes 5.5.
        if (O0o003130F57B.o0o003130F5A6(hue, 0.0)) {
            hue += 6.0;
        }

        return hue;
    }

    /**
     * Builds each channel as offset plus a chroma factor times chroma plus a fraction factor times
     * t times chroma. The sector has to end up in 0..5, because sector 6, which h = 6.0 produces
     * in the callers, would give row -2.
     */
    private static double[] sectorToRgb(
        int sector,
        double t,
        double chroma,
        double offset
    ) {
        if (O0o003130F57B.o0o003130F59B(sector, 6)) {
            sector = 0;
        }

        if (O0o003130F57B.o0o003130F59A(sector, 0)) {
            sector = 0;
        }

        // Each later sector moves two entries back, so row = 2*(5-sector).
        int row =
            2 * (5 - sector);

        // For sector 0 the row is 10, so r = offset, g = offset - chroma + t*chroma and b = offset
        // - chroma; for sector 2 the row is 6, so r = offset - chroma, g = offset and b rises with
        // t.
        double r =
            COEFFICIENTS[row]
                * chroma + offset
            + COEFFICIENTS[row + 1]
                * t * chroma;

        double g =
            COEFFICIENTS[row + 4]
                * chroma + offset
            + COEFFICIENTS[row + 5]
                * t * chroma;

        double b =
            COEFFICIENTS[row + 8]
                * chroma + offset
            + COEFFICIENTS[row + 9]
                * t * chroma;

        return new double[]{
            zeroIfZero(r),
            zeroIfZero(g),
            zeroIfZero(b)
        };
    }

    /**
     * Uses the same steps as rgbToHsvUnit but derives saturation from chroma through the relation
     * c = s + i2*s*s, which hsvNonlinearToRgb applies in the other direction.
     */
    private static double[] rgbToHsvNonlinear(
        double r, double g, double b
    ) {
        r = clampUnit(r);
        g = clampUnit(g);
        b = clampUnit(b);

        double mx =
            O0o003130F57B.o0o003130F5C8(r,
                Math.max(g, b));

        double mn =
            O0o003130F57B.o0o003130F5C7(r,
                Math.min(g, b));

        double c = mx - mn;

        double h = 0;
        double s = 0;

        if (O0o003130F57B.o0o003130F5A5(c, 1e-6)) {
            h = hueOf(r, g, b, c);

            double i2 = (mx - 1.0) * 0.5;

            // When mx is 1, i2 is 0 and the relation reduces to s = c, so this branch avoids
            // dividing by zero.
            if (i2 == 0.0) {
                s = c;
            } else {
                s =
                    (O0o003130F57B.o0o003130F5CA(
                        0.25 + i2 * c
                    ) - 0.5) / i2;
            }
        }

        return new double[]{mx, s, h};
    }

    private static double[] hsvNonlinearToRgb(
        double v, double s, double h
    ) {
        v = clampUnit(v);
        s = clampUnit(s);

        h = O0o003130F57B.o0o003130F5C8(0.0,
            Math.min(6.0, h));

        // Applies c = s + (v - 1)/2 * s * s and passes the result to sectorToRgb as chroma, with v
        // as the offset.
        double mn =
            s + (v - 1.0) * 0.5 * s * s;

        int sector =
            (int) h;

        double t =
            h - sector;

        return sectorToRgb(sector, t, mn, v);
    }

    /* =========================
       HSL
       ========================= */

    private static double[] rgbToHsl(
        double r, double g, double b
    ) {
        r = clampUnit(r);
        g = clampUnit(g);
        b = clampUnit(b);

        double mx =
            O0o003130F57B.o0o003130F5C8(r,
                Math.max(g, b));

        double mn =
            O0o003130F57B.o0o003130F5C7(r,
                Math.min(g, b));

        double c = mx - mn;
        double l = mx + mn;

        double h = 0;
        double s = 0;

        if (O0o003130F57B.o0o003130F5A5(c, 1e-6)) {
            h = hueOf(r, g, b, c);

            // The two formulas divide chroma by 2 - l and by l, one for each half of the lightness
            // range.
            if (O0o003130F57B.o0o003130F5A7(l, 1.0)) {
                s = c / (2.0 - l);
            } else {
                s = c / l;
            }
        }

        return new double[]{l * 0.5, s, h};
    }

    /**
     * Rebuilds the largest and smallest channels from lightness and saturation. For example, the
     * first branch with l=0.25 and s=0.5 gives mn=0.125, mx=0.375 and c=0.25.
     */
    private static double[] hslToRgb(
        double l, double s, double h
    ) {
        l = clampUnit(l);
        s = clampUnit(s);

        h = O0o003130F57B.o0o003130F5C8(0.0,
            Math.min(6.0, h));

        double mx, mn;

        if (O0o003130F57B.o0o003130F5A6(l, 0.5)) {
            mn = (1.0 - s) * l;
            mx = l * 2.0 - mn;
        } else {
            mx = (1.0 - s) * l + s;
            mn = l * 2.0 - mx;
        }

        double c = mx - mn;

        int sector =
            (int) h;

        double t = h - sector;

        return sectorToRgb(sector, t, c, mx);
    }

    /* =========================
       Classic HSV
       ========================= */

    private static double[] rgbToHsvUnit(
        double r, double g, double b
    ) {
        r = clampUnit(r);
        g = clampUnit(g);
        b = clampUnit(b);

        double mx =
            O0o003130F57B.o0o003130F5C8(r,
                Math.max(g, b));

        double mn =
            O0o003130F57B.o0o003130F5C7(r,
                Math.min(g, b));

        double c = mx - mn;

        double h = 0;
        double s = 0;

        // Saturation is chroma over the largest channel; it stays 0 for grays, and that check also
        // prevents a division by a zero mx.
        if (O0o003130F57B.o0o003130F5A5(c, 1e-6)) {
            h = hueOf(r, g, b, c);
            s = c / mx;
        }

        return new double[]{mx, s, h};
    }

    private static double[] hsvToRgbUnit(
        double v, double s, double h
    ) {
        v = clampUnit(v);
        s = clampUnit(s);

        h = O0o003130F57B.o0o003130F5C8(0.0,
            Math.min(6.0, h));

        // Chroma is s*v, and v is the offset that sectorToRgb adds, so one channel always equals
        // v.
        double c = s * v;

        int sector =
            (int) h;

        double t =
            h - sector;

        return sectorToRgb(sector, t, c, v);
    }

    /* =========================
       Mode mapping
       ========================= */

    public static double[] convertFromMode(
        double v,
        double s,
        double h,
        int mode
    ) {
        double vIn = v / 100.0;
        double sIn = s / 100.0;

        double[] sv =
            remapSaturation(vIn, sIn, mode);

        return new double[]{
            h,
            sv[1] * 100.0,
            sv[0] * 100.0
        };
    }

    /**
     * Runs the inverse remap and returns {hue, second %, first %}, each bounded by clampTo to
     * 0..360 or 0..100.
     */
    public static double[] convertToModeRgb(
        double h,
        double s,
        double vTarget,
        int mode
    ) {
        double vIn =
            vTarget / 100.0;

        double sIn =
            s / 100.0;

        double[] sv =
            remapSaturationInverse(vIn, sIn, mode);

        return new double[]{
            clampTo(h, 360.0),
            clampTo(sv[1] * 100.0, 100.0),
            clampTo(sv[0] * 100.0, 100.0)
        };
    }

    /**
     * The result is 0, max or x unchanged.
     */
    private static double clampTo(
        double x, double max
    ) {
        if (O0o003130F57B.o0o003130F5A6(x, 0.0)) return 0;
        if (O0o003130F57B.o0o003130F5A5(x, max)) return max;
        return x;
    }

    private static double[] remapSaturation(
        double S, double H, int mode
    ) {
        switch (mode) {
            // Mode 0 divides by S after the guard; S=0.5 and H=0.4 give i2=-0.25 and (0.4 -
            // 0.04)/0.5 = 0.72, so it returns {0.5, 0.72}.
            case 0:
                if (O0o003130F57B.o0o003130F5A9(S, 0.0)) {
                    return new double[]{0.0, H};
                }
                double i2 = (S - 1.0) * 0.5;
                return new double[]{S, (H + i2 * H * H) / S};

            case 1:
                double s = S;
                // Mode 1 builds vm from s plus H times a factor taken from s and 1 - s, and sa
                // compares s with vm; sa is 0 when vm is not positive.
                double vm = s + H * O0o003130F57B.o0o003130F5C7(s, 1.0 - s);
                double sa = (vm > 0.0) ? 2.0 * (1.0 - s / vm) : 0.0;
                return new double[]{vm, sa};

            case 2:
                return new double[]{S, H};

            default:
                return new double[]{S, H};
        }
    }

    /**
     * Each case reverses the case with the same number in remapSaturation, and modes 2 and any
     * other value pass the pair through.
     */
    private static double[] remapSaturationInverse(
        double I,
        double saturation,
        int mode
    ) {
        switch (mode) {

            case 1:
                // I=0.8 and saturation=0.5 give l=0.6 and c=0.4. Lightness within the 1e-6 bounds
                // of 0 or 1 forces s to 0, which avoids both divisions.
                double l = I * (1.0 - saturation / 2.0);
                double c = saturation * I;

                double s;

                if (O0o003130F57B.o0o003130F5A8(l, 1e-6)
                        || O0o003130F57B.o0o003130F5A7(l, 0.999999)) {
                    s = 0.0;
                } else if (O0o003130F57B.o0o003130F5A6(l, 0.5)) {
                    s = c / (2.0 * l);
                } else {
                    s = c / (2.0 - 2.0 * l);
                }

                return new double[]{l, s};

            case 0:
                if (O0o003130F57B.o0o003130F5A9(I, 0.0)) {
                    return new double[]{0.0, saturation};
                }

                // m recovers H + i2*H*H, the quantity that case 0 of remapSaturation divides by I.
                // V is then found with the same expression that rgbToHsvNonlinear uses for that
                // relation, and it reduces to m when i2 is 0.
                double m = saturation * I;
                double i2 = (I - 1.0) * 0.5;

                double V;

                if (O0o003130F57B.o0o003130F5A9(i2, 0.0)) {
                    V = m;
                } else {
                    V =
                        (O0o003130F57B.o0o003130F5CA(
                            0.25 + i2 * m
                        ) - 0.5) / i2;
                }

                return new double[]{I, V};

            case 2:
                return new double[]{I, saturation};

            default:
                return new double[]{I, saturation};
        }
    }

    /**
     * Returns {degrees, saturation %, value %}, with saturation and value snapped to multiples of
     * 100/255.
     */
    public static double[] quantizeHsv(
        double h,
        double s,
        double v
    ) {
        // Value and saturation go to an integer 0..255 bounded by clampChannel and come back as
        // percentages, so 100 stays 100.
        int vInt =
            clampChannel((int) O0o003130F57B.o0o003130F5D1(
                (v / 100.0) * 255));

        int sInt =
            clampChannel((int) O0o003130F57B.o0o003130F5D1(
                (s / 100.0) * 255));

        double vQuant =
            (vInt / 255.0) * 100.0;

        double sQuant =
            (sInt / 255.0) * 100.0;

        // Hue maps onto 1536 steps, and rounding to multiples of 6 leaves 256 ticks per turn.
        int hInt =
            (int) O0o003130F57B.o0o003130F5D1(
                ((h % 360.0) / 360.0) * 1536);

        int tick =
            (int)Math.round(hInt / 6.0);

        // The modulo wraps the top tick: hInt 1535 rounds to tick 256, and 1536 % 1536 gives 0
        // degrees.
        int hQuant =
            (tick * 6) % 1536;

        double hDeg =
            (hQuant / 1536.0) * 360.0;

        return new double[]{
            hDeg,
            sQuant,
            vQuant
        };
    }

    /**
     * Passes its arguments unchanged to quantizeHsv, so both return identical results.
     */
    public static double[] quantizeHsvWrapper(
        double h,
        double s,
        double v
    ) {
        return quantizeHsv(h, s, v);
    }
}
