package welbeTix;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ColorConversionsTest {

    @Test
    void hslAndHexConvertBothWays() {
        assertEquals("#ff0000", ColorConversions.hslToHex(0, 100, 50));
        assertEquals("#00ff00", ColorConversions.hslToHex(120, 100, 50));
        assertEquals("#808080", ColorConversions.hslToHex(200, 0, 50));
        assertArrayEquals(new double[]{240, 100, 50}, ColorConversions.hexToHsl("#0000ff"));
        assertArrayEquals(new double[]{30, 100, 60}, ColorConversions.hexToHsl("ff9933"));
        assertArrayEquals(new double[]{0, 0, 100}, ColorConversions.hexToHsl("#ffffff"));
    }

    @Test
    void hslAndHsvConvertBothWays() {
        assertArrayEquals(new double[]{120, 100, 100}, ColorConversions.hslToHsv(120, 100, 50));
        assertArrayEquals(new double[]{10, 100, 75}, ColorConversions.hslToHsv(10, 100, 37.5));
        assertArrayEquals(new double[]{120, 100, 50}, ColorConversions.hsvToHsl(120, 100, 100));
        assertArrayEquals(new double[]{10, 0, 0}, ColorConversions.hsvToHsl(10, 50, 0));
    }

    @Test
    void oklchGivesSrgb() {
        assertEquals("#ff0000", ColorConversions.oklchToHex(0.627955, 0.257683, 29.2339));
        assertEquals("#ffffff", ColorConversions.oklchToHex(1, 0, 0));
        // out of gamut channels are clamped
        int[] clamped = ColorConversions.oklchToRgb(0.9, 0.4, 140);
        assertEquals(0, clamped[0]);
        assertEquals(255, clamped[1]);
    }

    @Test
    void parseHexAcceptsOnlySixDigits() {
        assertArrayEquals(new int[]{255, 128, 0}, ColorConversions.parseHex(" #FF8000 "));
        assertNull(ColorConversions.parseHex("#ff80"));
        assertNull(ColorConversions.parseHex("ff8000"));
        assertNull(ColorConversions.parseHex(null));
        assertThrows(StringIndexOutOfBoundsException.class, () -> ColorConversions.hexToHsl("#fff"));
    }
}
