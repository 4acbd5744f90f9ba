package com.tourbox.model.csp;

import taltaDex.ColorConversions;

/**
 * A colour in the colour space it was given in, with its RGB value.
 */
public class ColorInfo {

    public enum ColorSpaceType {
        HSL, VHSV, RGB, CMYK, LAB, OKLAB, LCH, OKLCH, HSV
    }

    public static class RGBColor {
        private final int r;
        private final int g;
        private final int b;

        public RGBColor(int r, int g, int b) {
            this.r = r;
            this.g = g;
            this.b = b;
        }

        public int getR() {
            return r;
        }

        public int getG() {
            return g;
        }

        public int getB() {
            return b;
        }
    }

    /** hue in degrees, saturation and lightness in percent */
    public static class HSLColor {
        private final double h;
        private final double s;
        private final double l;

        public HSLColor(double h, double s, double l) {
            this.h = h;
            this.s = s;
            this.l = l;
        }

        public double getH() {
            return h;
        }

        public double getS() {
            return s;
        }

        public double getL() {
            return l;
        }
    }

    /** hue in degrees, saturation and value in percent */
    public static class HSVColor {
        private final double h;
        private final double s;
        private final double v;

        public HSVColor(double h, double s, double v) {
            this.h = h;
            this.s = s;
            this.v = v;
        }

        public double getH() {
            return h;
        }

        public double getS() {
            return s;
        }

        public double getV() {
            return v;
        }
    }

    /** the drawing app's own HSV variant: hue in degrees, saturation and value in percent */
    public static class VHSVColor extends HSVColor {
        public VHSVColor(double h, double s, double v) {
            super(h, s, v);
        }
    }

    /** cyan, magenta, yellow and key in percent */
    public static class CMYKColor {
        private final double c;
        private final double m;
        private final double y;
        private final double k;

        public CMYKColor(double c, double m, double y, double k) {
            this.c = c;
            this.m = m;
            this.y = y;
            this.k = k;
        }

        public double getC() {
            return c;
        }

        public double getM() {
            return m;
        }

        public double getY() {
            return y;
        }

        public double getK() {
            return k;
        }
    }

    private ColorSpaceType originalType;
    private double[] originalValue;
    /** null once the colour is known to have changed and its RGB is not read yet */
    private RGBColor rgb;
    /** the colour in these spaces where its reader gave them (else derived from the original value) */
    private HSLColor hsl;
    private HSVColor hsv;
    private VHSVColor vhsv;

    private ColorInfo(ColorSpaceType originalType, double[] originalValue, RGBColor rgb) {
        this.originalType = originalType;
        this.originalValue = originalValue;
        this.rgb = rgb;
    }

    public static ColorInfo fromRGB(int r, int g, int b) {
        return new ColorInfo(ColorSpaceType.RGB, new double[]{r, g, b}, new RGBColor(r, g, b));
    }

    /** h in degrees, s and v in percent */
    public static ColorInfo fromHSV(double h, double s, double v) {
        int[] rgb = ColorConversions.hsvToRgb(h, s, v);
        return new ColorInfo(ColorSpaceType.HSV, new double[]{h, s, v}, new RGBColor(rgb[0], rgb[1], rgb[2]));
    }

    /** h in degrees, s and l in percent */
    public static ColorInfo fromHSL(double h, double s, double l) {
        double ln = l / 100.0;
        double v = ln + s / 100.0 * Math.min(ln, 1 - ln);
        double sv = v == 0 ? 0 : 2 * (1 - ln / v);
        int[] rgb = ColorConversions.hsvToRgb(h, sv * 100, v * 100);
        return new ColorInfo(ColorSpaceType.HSL, new double[]{h, s, l}, new RGBColor(rgb[0], rgb[1], rgb[2]));
    }

    /** CIE L*a*b* (D50, as Photoshop uses), converted to sRGB */
    public static ColorInfo fromLAB(double l, double a, double b) {
        double fy = (l + 16) / 116.0;
        double fx = fy + a / 500.0;
        double fz = fy - b / 200.0;
        double x = 0.96422 * labInverse(fx);
        double y = labInverse(fy);
        double z = 0.82521 * labInverse(fz);
        // Bradford-adapted D50 XYZ to linear sRGB
        double rl = 3.1338561 * x - 1.6168667 * y - 0.4906146 * z;
        double gl = -0.9787684 * x + 1.9161415 * y + 0.0334540 * z;
        double bl = 0.0719453 * x - 0.2289914 * y + 1.4052427 * z;
        return new ColorInfo(ColorSpaceType.LAB, new double[]{l, a, b},
                new RGBColor(gammaEncode(rl), gammaEncode(gl), gammaEncode(bl)));
    }

    private static double labInverse(double t) {
        return t > 6.0 / 29.0 ? t * t * t : 3 * (6.0 / 29.0) * (6.0 / 29.0) * (t - 4.0 / 29.0);
    }

    private static int gammaEncode(double linear) {
        double c = linear <= 0.0031308 ? 12.92 * linear : 1.055 * Math.pow(linear, 1 / 2.4) - 0.055;
        return (int) Math.round(Math.max(0, Math.min(1, c)) * 255);
    }

    public RGBColor getRgbValue() {
        return rgb;
    }

    public void setRgbValue(RGBColor rgb) {
        this.rgb = rgb;
    }

    public ColorSpaceType getOriginalType() {
        return originalType;
    }

    /** the colour counts as given in this space: its original value becomes its value there, where it has one */
    public void setOriginalType(ColorSpaceType type) {
        hsv = getHsvValue();
        HSVColor asHsv = type == ColorSpaceType.VHSV ? vhsv : type == ColorSpaceType.HSV ? hsv : null;
        if (type == ColorSpaceType.HSL && hsl != null) {
            originalValue = new double[]{hsl.getH(), hsl.getS(), hsl.getL()};
        } else if (asHsv != null) {
            originalValue = new double[]{asHsv.getH(), asHsv.getS(), asHsv.getV()};
        } else if (type == ColorSpaceType.RGB && rgb != null) {
            originalValue = new double[]{rgb.getR(), rgb.getG(), rgb.getB()};
        }
        originalType = type;
    }

    public void setHslValue(HSLColor hsl) {
        this.hsl = hsl;
    }

    public void setVhsvValue(VHSVColor vhsv) {
        this.vhsv = vhsv;
    }

    /** the HSL value of an HSL colour, else null */
    public HSLColor getHslValue() {
        return hsl != null ? hsl : originalType == ColorSpaceType.HSL ? new HSLColor(originalValue[0], originalValue[1], originalValue[2]) : null;
    }

    /** the HSV value of an HSV or VHSV colour, else null */
    public HSVColor getHsvValue() {
        return hsv != null ? hsv : originalType == ColorSpaceType.HSV || originalType == ColorSpaceType.VHSV
                ? new HSVColor(originalValue[0], originalValue[1], originalValue[2]) : null;
    }

    /** the VHSV value of a VHSV colour, else null */
    public VHSVColor getVhsvValue() {
        return vhsv != null ? vhsv : originalType == ColorSpaceType.VHSV ? new VHSVColor(originalValue[0], originalValue[1], originalValue[2]) : null;
    }

    /** the CMYK value of a CMYK colour, else null */
    public CMYKColor getCmykValue() {
        return originalType == ColorSpaceType.CMYK
                ? new CMYKColor(originalValue[0], originalValue[1], originalValue[2], originalValue[3]) : null;
    }

    /** same colour space and same values */
    @Override
    public boolean equals(Object o) {
        return o instanceof ColorInfo && originalType == ((ColorInfo) o).originalType
                && java.util.Arrays.equals(originalValue, ((ColorInfo) o).originalValue);
    }

    @Override
    public int hashCode() {
        return 31 * originalType.hashCode() + java.util.Arrays.hashCode(originalValue);
    }

    @Override
    public String toString() {
        return originalType + java.util.Arrays.toString(originalValue);
    }
}
