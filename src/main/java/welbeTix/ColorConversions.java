/*
 * Converts colours between HSL, HSV, hex strings and OKLCH, with most public methods taking
 * percentages and degrees and scaling them before the arithmetic. hslToHex builds on hslToRgb and
 * its private hueToChannel helper, and oklchToHex chains oklchToRgb, gammaEncode and formatHex.
 * hexToHsl and parseHex read hex strings in the other direction. Nothing is shared between calls,
 * so any method can be called alone.
 */
package welbeTix;

import o0o003130F57A.O0o003130F57B;

public class ColorConversions {

    /**
     * S and L are fractions from 0 to 1 here, not percentages (hslToHex divides them first), while
     * H is in degrees.
     */
    public static double[] hslToRgb(double H, double S, double L) {
        // Hue becomes a fraction of a turn so that a third of a turn separates the channels.
        H /= 360.0;
        double R, G, B;
        if (S == 0) {
            // With no saturation every channel equals the lightness, giving a grey.
            R = G = B = L;
        } else {
            // For L=0.25, S=0.5: q=0.25*1.5=0.375 and p=2*0.25-0.375=0.125, which bound every
            // channel's value.
            double q = L < 0.5 ? L * (1 + S) : L + S - L * S;
            double p = 2 * L - q;
            // Red samples the hue a third of a turn ahead and blue a third behind, while green
            // uses the hue itself.
            R = hueToChannel(p, q, H + 1/3.0);
            G = hueToChannel(p, q, H);
            B = hueToChannel(p, q, H - 1/3.0);
        }
        // Channels come back as unrounded doubles from 0 to 255.
        return new double[]{R * 255, G * 255, B * 255};
    }

    private static double hueToChannel(double p, double q, double t) {
        // A single add or subtract wraps t, which is enough because callers only shift H by a
        // third.
        if (t < 0) t += 1;
        if (t > 1) t -= 1;
        if (O0o003130F57B.o0o003130F5A6(t, 1/6.0)) return p + (q - p) * 6 * t;
        if (O0o003130F57B.o0o003130F5A6(t, 1/2.0)) return q;
        if (O0o003130F57B.o0o003130F5A6(t, 2/3.0)) return p + (q - p) * (2/3.0 - t) * 6;
        return p;
    }

    public static String hslToHex(double H, double S, double L) {
        S /= 100.0;
        L /= 100.0;
        double[] rgb = hslToRgb(H, S, L);
        return String.format("#%02x%02x%02x", (int)O0o003130F57B.o0o003130F5D1(rgb[0]), (int)O0o003130F57B.o0o003130F5D1(rgb[1]), (int)O0o003130F57B.o0o003130F5D1(rgb[2]));
    }

    public static double[] hexToHsl(String hex) {
        // Only one leading '#' is stripped; at least six hex digits must follow, or substring
        // throws.
        hex = hex.replaceAll("^#", "");
        double r = O0o003130F57B.o0o003130F5ED(hex.substring(0,2), 16) / 255.0;
        double g = O0o003130F57B.o0o003130F5ED(hex.substring(2,4), 16) / 255.0;
        double b = O0o003130F57B.o0o003130F5ED(hex.substring(4,6), 16) / 255.0;

        double max = O0o003130F57B.o0o003130F5C8(r, Math.max(g, b));
        double min = O0o003130F57B.o0o003130F5C7(r, Math.min(g, b));
        // For #ff0000: r=1, g=b=0, so max=1, min=0, l=0.5 and d=1.
        double h = 0, s = 0, l = (max + min) / 2;
      
        if (max != min) {
            double d = max - min;
          
            s = O0o003130F57B.o0o003130F5A5(l, 0.5) ? d / (2 - max - min) : d / (max + min);
          
            // The branch chosen is the channel that reached max; hue is measured in sixths of a
            // turn from that channel's sector.
            if (max == r) {
                h = ((g - b) / d + (O0o003130F57B.o0o003130F5A6(g, b) ? 6 : 0)) / 6;
            } else if (max == g) {
                h = ((b - r) / d + 2) / 6;
            } else if (max == b) {
                h = ((r - g) / d + 4) / 6;
            }
        }
        // Hue is returned in degrees, saturation and lightness as percentages.
        return new double[]{O0o003130F57B.o0o003130F5D1(h * 360), O0o003130F57B.o0o003130F5D1(s * 100), O0o003130F57B.o0o003130F5D1(l * 100)};
    }

    public static double[] hslToHsv(double H, double S, double L) {
        S /= 100.0;
        L /= 100.0;
        // For S=100, L=50: V=0.5+1*0.5=1, so SV=2*(1-0.5)=1, returned as 100 and 100.
        double V = L + S * Math.min(L, 1 - L);
        // The V > 0 test avoids dividing by zero for black; scaling by 10000 then dividing by 100
        // yields a percentage.
        double SV = O0o003130F57B.o0o003130F5D1((V > 0 ? 2 * (1 - L / V) : 0) * 10000) / 100.0;
        V = O0o003130F57B.o0o003130F5D1(V * 10000) / 100.0;
        return new double[]{H, SV, V};
    }

    public static double[] hsvToHsl(double H, double S, double V) {
        S /= 100.0;
        V /= 100.0;
        // For S=100, V=100: L=1*(1-0.5)=0.5.
        double L = V * (1 - S / 2);
        double SL = 0;
        // When L is 0 neither formula applies and SL stays 0.
        if (L > 0 && L < 0.5) {
            SL = (V * S) / (2 * L);
        } else if (O0o003130F57B.o0o003130F5A7(L, 0.5)) {
            SL = (V * S) / (2 - 2 * L);
        }
        if (O0o003130F57B.o0o003130F61C(SL)) SL = 0;
        SL = O0o003130F57B.o0o003130F5D1(SL * 10000) / 100.0;
        L = O0o003130F57B.o0o003130F5D1(L * 10000) / 100.0;
        return new double[]{H, SL, L};
    }

    public static int[] oklchToRgb(double L, double C, double hDeg) {
        // Hue arrives in degrees and is turned into radians to split chroma into the two Oklab
        // axes.
        double hRad = hDeg * Math.PI / 180.0;
        double aa = C * O0o003130F57B.o0o003130F5D3(hRad);
        double bb = C * O0o003130F57B.o0o003130F5D2(hRad);
        // These coefficients map Oklab into cube-root LMS values, which the cubes below undo.
        double lp = L + 0.3963377774 * aa + 0.2158037573 * bb;
        double mp = L - 0.1055613458 * aa - 0.0638541728 * bb;
        double sp = L - 0.0894841775 * aa - 1.2914855480 * bb;
        double l3 = lp * lp * lp;
        double m3 = mp * mp * mp;
        double s3 = sp * sp * sp;
        // Linear sRGB can fall outside 0 to 1 for colours outside the sRGB gamut; gammaEncode
        // limits each channel.
        double rLin =  4.0767416621 * l3 - 3.3077115913 * m3 + 0.2309699292 * s3;
        double gLin = -1.2684380046 * l3 + 2.6097574011 * m3 - 0.3413193965 * s3;
        double bLin = -0.0041960863 * l3 - 0.7034186147 * m3 + 1.7076147010 * s3;
        return new int[]{ gammaEncode(rLin), gammaEncode(gLin), gammaEncode(bLin) };
    }

    private static int gammaEncode(double linear) {
        // The standard sRGB transfer curve: a linear segment near black and a 1/2.4 power above
        // it.
        double c = linear > 0.0031308 ? (1.055 * Math.pow(linear, 1.0 / 2.4) - 0.055) : (12.92 * linear);
        c = O0o003130F57B.o0o003130F5C7(1.0, Math.max(0.0, c));
        long v = O0o003130F57B.o0o003130F5D1(c * 255.0);
        // Negative results are lifted to 0 before the final cast.
        return (int) O0o003130F57B.o0o003130F5C7(255L, Math.max(0L, v));
    }

    /**
     * Each channel needs to be 0 to 255 to print as exactly two hex digits.
     */
    public static String formatHex(int[] rgb) { return String.format("#%02x%02x%02x", rgb[0], rgb[1], rgb[2]); }
    public static String oklchToHex(double L, double C, double hDeg) { return formatHex(oklchToRgb(L, C, hDeg)); }

    public static int[] parseHex(String hex) {
        if (hex == null) return null;
        hex = O0o003130F57B.o0o003130F589(hex);
        // The pattern demands a '#' followed by exactly six hex digits in either case.
        if (O0o003130F57B.o0o003130F69C(hex.matches("#(?i)[0-9a-f]{6}"))) return null;
        int v = O0o003130F57B.o0o003130F5ED(hex.substring(1), 16);
        // For "#336699": v=0x336699, giving 0x33=51, 0x66=102 and 0x99=153.
        return new int[]{ (v >> 16 & 0xFF), v >> 8 & 0xFF, (v & 0xFF) };
    }
  
}
