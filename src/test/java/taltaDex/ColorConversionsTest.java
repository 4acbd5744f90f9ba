package taltaDex;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ColorConversionsTest {

    private static void near(double[] expected, double[] actual) {
        assertArrayEquals(expected, actual, 1e-6);
    }

    @Test
    void rgbAndHsvConvertBothWays() {
        near(new double[]{120, 100, 100}, ColorConversions.rgbToHsv(0, 255, 0));
        near(new double[]{300, 49.80392156862745, 100}, ColorConversions.rgbToHsv(255, 128, 255));
        near(new double[]{0, 0, 0}, ColorConversions.rgbToHsv(0, 0, 0));
        assertArrayEquals(new int[]{255, 0, 0}, ColorConversions.hsvToRgb(0, 100, 100));
        assertArrayEquals(new int[]{255, 0, 0}, ColorConversions.hsvToRgb(360, 100, 100));
        assertArrayEquals(new int[]{0, 128, 128}, ColorConversions.hsvToRgb(180, 100, 50));
        assertArrayEquals(new int[]{64, 191, 191}, ColorConversions.hsvToRgb(180, 66.6, 75));
        // out-of-range input is clamped
        assertArrayEquals(new int[]{255, 0, 255}, ColorConversions.hsvToRgb(300, 150, 120));
    }

    @Test
    void hslModeMapsBothWays() {
        // mode 1: lightness/saturation <-> value/saturation
        near(new double[]{200, 100, 100}, ColorConversions.convertFromMode(50, 100, 200, 1));
        near(new double[]{200, 100, 50}, ColorConversions.convertToModeRgb(200, 100, 100, 1));
        // black and white have no saturation in HSL
        near(new double[]{10, 0, 100}, ColorConversions.convertToModeRgb(10, 0, 100, 1));
        near(new double[]{10, 0, 0}, ColorConversions.convertToModeRgb(10, 80, 0, 1));
    }

    @Test
    void nonlinearModeIsInverseOfClassic() {
        double[] mode = ColorConversions.convertToModeRgb(40, 60, 80, 0);
        assertEquals(80, mode[2], 1e-9);
        near(new double[]{40, 60, 80}, ColorConversions.convertFromMode(mode[2], mode[1], mode[0], 0));
        // at full value both models agree, at zero value saturation passes through
        near(new double[]{40, 60, 100}, ColorConversions.convertToModeRgb(40, 60, 100, 0));
        near(new double[]{40, 60, 0}, ColorConversions.convertFromMode(0, 60, 40, 0));
        // mode 2 and unknown modes pass through, clamped to range
        near(new double[]{360, 0, 100}, ColorConversions.convertToModeRgb(400, -5, 130, 2));
        near(new double[]{10, 20, 30}, ColorConversions.convertFromMode(30, 20, 10, 9));
    }

    @Test
    void quantizeSnapsToDeviceSteps() {
        near(new double[]{1.40625, 100, 100}, ColorConversions.quantizeHsv(1, 100, 100));
        near(new double[]{0, 50.19607843137255, 0}, ColorConversions.quantizeHsv(359.9, 50, 0));
        near(new double[]{119.53125, 0, 100}, ColorConversions.quantizeHsvWrapper(120, -10, 150));
    }
}
