package taltaDex;

/**
 * Colour values as a drawing app's runtime reads them: HSV (hue in degrees, saturation and value in percent) and
 * RGB (0..255).
 */
public class O0o00313184D9 {
    public record Hsv(double hue, double saturation, double value) {
    }

    public record Rgb(int r, int g, int b) {
    }
}
