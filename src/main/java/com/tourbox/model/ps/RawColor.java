package com.tourbox.model.ps;

import java.util.Objects;

import com.tourbox.model.csp.ColorInfo;

/**
 * A colour exactly as the Photoshop plug-in reports it: RGB channels 0..255, not rounded, so that a colour sent
 * back unchanged stays the same in Photoshop.
 */
public class RawColor {
    public double red;
    public double green;
    public double blue;

    public static RawColor fromColorInfo(ColorInfo color) {
        if (color == null) {
            return null;
        }
        RawColor raw = new RawColor();
        raw.red = color.getRgbValue().getR();
        raw.green = color.getRgbValue().getG();
        raw.blue = color.getRgbValue().getB();
        return raw;
    }

    public boolean isValid() {
        return inRange(red) && inRange(green) && inRange(blue);
    }

    private static boolean inRange(double channel) {
        return channel >= 0 && channel <= 255;
    }

    public ColorInfo toColorInfo() {
        return ColorInfo.fromRGB((int) Math.round(red), (int) Math.round(green), (int) Math.round(blue));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RawColor)) {
            return false;
        }
        RawColor other = (RawColor) o;
        return red == other.red && green == other.green && blue == other.blue;
    }

    @Override
    public int hashCode() {
        return Objects.hash(red, green, blue);
    }
}
