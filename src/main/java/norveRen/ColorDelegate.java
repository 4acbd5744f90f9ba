/*
 * Forwards color-picker operations to one of two backends: O0o00313184CE when the static flag
 * O0o003131B794.o0o003131AC9D is set, O0o003131A539 otherwise. The flag is read again on every
 * call, not cached. Under the flag a few methods skip delegation: isSupported is false, isReady is
 * true and post drops its Runnable. setColor picks the component stored for the color's original
 * space and hands it to the matching push method, falling back to HSV data when that component is
 * missing. Callbacks registered through whenAuthResolved and whenRuntimeReady are kept in two
 * copy-on-write lists.
 */
package norveRen;

import com.tourbox.model.csp.ColorInfo;
import com.tourbox.model.csp.ColorInfo.CMYKColor;
import com.tourbox.model.csp.ColorInfo.ColorSpaceType;
import com.tourbox.model.csp.ColorInfo.HSLColor;
import com.tourbox.model.csp.ColorInfo.HSVColor;
import com.tourbox.model.csp.ColorInfo.RGBColor;
import com.tourbox.model.csp.ColorInfo.VHSVColor;
import com.tourbox.model.rpc.dcp.FullColorInfo;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import o0o003130F57A.O0o003130F57B;

import o0o003131E287.O0o00313184CE;

import o0o003131E288.O0o003131A539;

import garvaTec.ScreenColorPicker;

import evveFen.O0o003131B794;

public final class ColorDelegate {

    /**
     * Static-only holder; the private constructor keeps it from being instantiated.
     */
    private ColorDelegate() {
    }

    public static boolean isAvailable() {
        return O0o003131B794.o0o003131AC9D
                ? O0o00313184CE.o0o003131814F()
                : O0o003131A539.o0o003131A1D4();
    }

    public static boolean isEnabled() {
        return O0o003131B794.o0o003131AC9D
                ? O0o00313184CE.o0o0031317E53()
                : O0o003131A539.o0o003131A0D1();
    }

    /**
     * Under the flag this reports false without asking either backend.
     */
    public static boolean isSupported() {
        return O0o003131B794.o0o003131AC9D
                ? false
                : O0o003131A539.o0o003131A0D5();
    }

    /**
     * Under the flag this reports true without asking either backend, the opposite of
     * isSupported's fixed answer.
     */
    public static boolean isReady() {
        return O0o003131B794.o0o003131AC9D
                ? true
                : O0o003131A539.o0o003131A0DE();
    }

    public static void post(Runnable r) {
        // Under the flag the Runnable is discarded and never run, so only the O0o003131A539
        // backend ever receives one.
        if (O0o003131B794.o0o003131AC9D) {
            return;
        }
        O0o003131A539.o0o003131A2DE(r);
    }

    /**
     * Unlike post, this forwards the Runnable under both flag settings.
     */
    public static void execute(Runnable r) {
        if (O0o003131B794.o0o003131AC9D) {
            O0o00313184CE.o0o0031318097(r);
        } else {
            O0o003131A539.o0o003131A1E1(r);
        }
    }

    public static void setColor(ColorInfo colorInfo) {
        // Null input is ignored, and a missing original type is treated as HSV, so a ColorInfo
        // that carries only an HSV value still gets pushed.
        if (colorInfo == null) {
            return;
        }

        ColorSpaceType type = colorInfo.getOriginalType();
        if (type == null) {
            type = ColorSpaceType.HSV;
        }

        // Each space-specific setter falls back to setHsv when its own component is null, and
        // setHsv pushes nothing when the HSV component is null too. For example, a CMYK color with
        // neither CMYK nor HSV data leaves the picker unchanged.
        switch (type) {
            case HSL:
                setHsl(colorInfo);
                break;
            case VHSV:
                setVhsv(colorInfo);
                break;
            case RGB:
                setRgb(colorInfo);
                break;
            case CMYK:
                setCmyk(colorInfo);
                break;
            // These four spaces have no push method of their own and go through the RGB component
            // instead.
            case LAB:
            case OKLAB:
            case LCH:
            case OKLCH:
                setRgbFallback(colorInfo);
                break;
            case HSV:
            default:
                setHsv(colorInfo);
                break;
        }
    }

    private static void setHsl(ColorInfo colorInfo) {
        HSLColor hsl = colorInfo.getHslValue();
        if (hsl == null) {
            setHsv(colorInfo);
            return;
        }
        pushHsl(hsl.getH(), hsl.getS(), hsl.getL());
    }

    private static void setVhsv(ColorInfo colorInfo) {
        VHSVColor vhsv = colorInfo.getVhsvValue();
        if (vhsv == null) {
            setHsv(colorInfo);
            return;
        }
        // VHSV is converted to plain HSV first because there is no VHSV push method.
        double[] hsv = vhsvToHsv(vhsv);
        pushHsv(hsv[0], hsv[1], hsv[2]);
    }

    private static void setRgb(ColorInfo colorInfo) {
        RGBColor rgb = colorInfo.getRgbValue();
        if (rgb == null) {
            setHsv(colorInfo);
            return;
        }
        pushRgb(rgb.getR(), rgb.getG(), rgb.getB());
    }

    private static void setCmyk(ColorInfo colorInfo) {
        CMYKColor cmyk = colorInfo.getCmykValue();
        if (cmyk == null) {
            setHsv(colorInfo);
            return;
        }
        pushCmyk(cmyk.getC(), cmyk.getM(), cmyk.getY(), cmyk.getK());
    }

    // Keeps hue and value, recomputes saturation (clamped to 0..100).
    private static double[] vhsvToHsv(VHSVColor vhsv) {
        double h = vhsv.getH();
        double s = vhsv.getS();
        double v = vhsv.getV();

        // When the check of v against 0.0 holds, the input hue and saturation are returned with
        // value 0.0 before v is used, as vNorm, as a divisor.
        if (O0o003130F57B.o0o003130F5A8(v, 0.0)) {
            return new double[]{h, s, 0.0};
        }

        double vNorm = v / 100.0;
        double sNorm = s / 100.0;
        // Worked example: s = 40 and v = 50 give sNorm 0.4, vNorm 0.5 and l = 0.4 + (0.5 - 1.0) *
        // 0.5 * 0.16 = 0.36.
        double l = sNorm + (vNorm - 1.0) * 0.5 * sNorm * sNorm;
        double hsvS = 0.0;
        // Continuing the example, 0.36 / 0.5 * 100 = 72, which is below the 100 cap, and that 72
        // is combined with the starting 0.0 by O0o003130F5C8. Hue and v come back unscaled.
        hsvS = O0o003130F57B.o0o003130F5C8(hsvS, Math.min((l / vNorm) * 100.0, 100.0));

        return new double[]{h, hsvS, v};
    }

    private static void setRgbFallback(ColorInfo colorInfo) {
        // Reads the RGB component, so a LAB-family color without RGB data falls through to its HSV
        // data.
        setRgb(colorInfo);
    }

    private static void setHsv(ColorInfo colorInfo) {
        HSVColor hsv = colorInfo.getHsvValue();
        if (hsv == null) {
            return;
        }
        pushHsv(hsv.getH(), hsv.getS(), hsv.getV());
    }

    private static void pushHsv(double h, double s, double v) {
        // Each push method repeats the flag branch, so the backend is chosen at the moment of
        // pushing, not once per setColor.
        if (O0o003131B794.o0o003131AC9D) {
            O0o00313184CE.o0o0031318160(h, s, v);
        } else {
            O0o003131A539.o0o003131A415(h, s, v);
        }
    }

    private static void pushHsl(double h, double s, double l) {
        if (O0o003131B794.o0o003131AC9D) {
            O0o00313184CE.o0o0031318164(h, s, l);
        } else {
            O0o003131A539.o0o003131A41F(h, s, l);
        }
    }

    /**
     * RGB channels are passed as ints, unlike the double components of the other push methods.
     */
    private static void pushRgb(int r, int g, int b) {
        if (O0o003131B794.o0o003131AC9D) {
            O0o00313184CE.o0o003131815A(r, g, b);
        } else {
            O0o003131A539.o0o003131A369(r, g, b);
        }
    }

    private static void pushCmyk(double c, double m, double y, double k) {
        if (O0o003131B794.o0o003131AC9D) {
            O0o00313184CE.o0o0031318168(c, m, y, k);
        } else {
            O0o003131A539.o0o003131A42A(c, m, y, k);
        }
    }

    public static void select(int id) {
        if (O0o003131B794.o0o003131AC9D) {
            O0o00313184CE.o0o0031318351(id);
        } else {
            O0o003131A539.o0o003131A469(id);
        }
    }

    /**
     * An IOException from either backend propagates to the caller unchanged.
     */
    public static void load(ScreenColorPicker source) throws IOException {
        if (O0o003131B794.o0o003131AC9D) {
            O0o00313184CE.o0o0031318397(source);
        } else {
            O0o003131A539.o0o003131A4D0(source);
        }
    }

    public static FullColorInfo getFullColorInfo() {
        return O0o003131B794.o0o003131AC9D
                ? O0o00313184CE.o0o00313184BC()
                : O0o003131A539.o0o003131A4DB();
    }

    public static boolean hasData() {
        if (O0o003131B794.o0o003131AC9D) {
            return O0o00313184CE.o0o0031317D6F();
        }
        return O0o003131A539.o0o003131A0C3();
    }

    public static void setOffset(double x, double y) {
        if (O0o003131B794.o0o003131AC9D) {
            O0o00313184CE.o0o003131835F(x, y);
        } else {
            O0o003131A539.o0o003131A538(x, y);
        }
    }

    public static void reset() {
        if (O0o003131B794.o0o003131AC9D) {
            O0o00313184CE.o0o00313180A8();
        } else {
            O0o003131A539.o0o003131A0FD();
        }
    }

    public static boolean isBusy() {
        return O0o003131B794.o0o003131AC9D
                ? O0o00313184CE.o0o00313184CC()
                : O0o003131A539.o0o003131A52D();
    }

    public static void start() {
        if (O0o003131B794.o0o003131AC9D) {
            O0o00313184CE.o0o0031317E9C();
        } else {
            O0o003131A539.o0o003131A2FB();
        }
    }

    /** true where the app runtime is not there at all */
    public static boolean isUnavailable() {
        // Passes isAvailable's result through O0o003130F57B's check, so it follows the same flag
        // branch as isAvailable.
        return O0o003130F57B.o0o003130F69C(isAvailable());
    }

    /** the app runtime's activation: it never reports one here */
    public static boolean isActivated() {
        return false;
    }

    /** whether the runtime has settled the user's authorisation: it never does here */
    public static boolean isAuthUnresolved() {
        return false;
    }

    /** whether an authorisation is under way (the resident panel may show meanwhile) */
    public static boolean isAuthPending() {
        // Like isActivated and isAuthUnresolved, this is a constant that ignores the flag and both
        // backends.
        return false;
    }

    /** true while a caller waits for the runtime to become ready */
    public static boolean isRuntimeReadyPending() {
        // Reads only READY_WAITERS and checks whether it is empty; the callbacks in AUTH_WAITERS
        // do not affect this answer.
        return O0o003130F57B.o0o003130F69C(READY_WAITERS.isEmpty());
    }

    /** runs the callback once the runtime has settled the authorisation */
    public static void whenAuthResolved(Runnable callback) {
        // Appends without deduplication, so registering the same Runnable twice stores it twice.
        AUTH_WAITERS.add(callback);
    }

    /** runs the callback once the runtime is ready */
    public static void whenRuntimeReady(Runnable callback) {
        READY_WAITERS.add(callback);
    }

    /**
     * Copy-on-write lists allow registration from any thread and lock-free iteration by readers,
     * at the cost of copying the backing array on each add.
     */
    private static final List<Runnable> AUTH_WAITERS = new CopyOnWriteArrayList<>();
    private static final List<Runnable> READY_WAITERS = new CopyOnWriteArrayList<>();

    public static void stop() {
        // Branches on the flag like start, so stop reaches whichever backend the flag selects at
        // that moment.
        if (O0o003131B794.o0o003131AC9D) {
            O0o00313184CE.o0o0031317F80();
        } else {
            O0o003131A539.o0o003131A360();
        }
    }
}
