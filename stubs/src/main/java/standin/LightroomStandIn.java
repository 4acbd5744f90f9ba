/*
 * Stand-in for Lightroom Classic and Lightroom (each with the program's plug-in), which cannot run here, behind the
 * program's two native Lightroom libraries (LRNativeLib, LrWNativeLib of the model's jna package). Each keeps the develop
 * values it is given by key and applies what the program sends: set, adjust by a step ("+2"), reset, curves, crop
 * ratio, colour-grading wheels, tools, the native menu; it logs what it gets ("lightroom classic <- ...") and
 * reports state changes to the state callback the program set ("name=value"), as the plug-in does. The device
 * driver stand-in hands its commands "lightroom ..." to the one in the foreground ("foreground Adobe Lightroom
 * Classic", or for Lightroom a process name with "lightroom" in lower case, such as "foreground lightroom.exe"):
 *
 *   masking <state> [<left> <right>]   the masking tool is open in state 1, 2, 3 or -1, e.g. "masking 1 size=25 feather=50"
 *   dust <size>                        the remove/heal tool is open with this brush size
 *   tool <name>                        another tool is open (loupe, crop, ...)
 *   cancel                             the tool's panel is cancelled
 *   value <key> <value>                the user changed a develop value
 *   keys <combination>                 the user typed keys in Lightroom (e.g. SHIFT+C), as the keyboard hook hears
 *   values                             answers the develop values it keeps, "key=value" separated by spaces
 */
package standin;

import java.util.Map;
import java.util.TreeMap;

import com.tourbox.model.jna.LRNativeLib;
import com.tourbox.model.jna.LrWNativeLib;

import o0o003131E291.ProcessNameUpgrader;
import o0o003131E2B3.O0o0031315EA7;
import o0o003131E2B3.O0o00313192D5;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public abstract class LightroomStandIn {
    private static final Logger LOG = LogManager.getLogger(LightroomStandIn.class);

    public static final Classic CLASSIC = new Classic();
    public static final Cloud LIGHTROOM = new Cloud();

    private final String name;
    /** develop values by key */
    private final Map<String, String> values = new TreeMap<>();
    private volatile LRNativeLib.StateCallBack callBack;

    LightroomStandIn(String name) {
        this.name = name;
    }

    /** Lightroom Classic */
    public static class Classic extends LightroomStandIn implements LRNativeLib {
        Classic() {
            super("lightroom classic");
        }

        @Override
        public void lrcAdjustActual(double value, int channel) {
            apply("set", channel == 1 ? "MaskBrushSize" : "MaskBrushFeather", String.valueOf(value));
        }

        @Override
        public void lrcSend(String command, String key, String value) {
            apply(command, key, value);
        }

        @Override
        public void setStateCallBack(StateCallBack callBack) {
            setCallBack(callBack);
        }
    }

    /** Lightroom (not Classic) */
    public static class Cloud extends LightroomStandIn implements LrWNativeLib {
        Cloud() {
            super("lightroom");
        }

        @Override
        public void lrAdjust(int control, int value) {
            apply("set", "Control" + control, String.valueOf(value));
        }

        @Override
        public void lrSend(String command, String key, String value) {
            apply(command, key, value);
        }

        @Override
        public String lrVersion() {
            return "9.4.0";
        }

        @Override
        public void setStateCallBack(LRNativeLib.StateCallBack callBack) {
            setCallBack(callBack);
        }
    }

    void setCallBack(LRNativeLib.StateCallBack callBack) {
        this.callBack = callBack;
    }

    /** the develop value of the key, null when it was never given */
    public synchronized String value(String key) {
        return values.get(key);
    }

    synchronized void apply(String command, String key, String value) {
        LOG.info(name + " <- " + command + " " + key + " " + value);
        switch (command) {
            case "set":
                values.put(key, value);
                break;
            case "adjust":
                values.put(key, format(number(values.get(key)) + number(value)));
                break;
            case "reset":
                values.put(key, "0");
                break;
            case "curves":
                values.put("Curves:" + key, value);
                break;
            case "crop-ratio":
                values.put("CropRatio", value);
                break;
            case "crop-reset":
                values.remove("CropRatio");
                values.put("CropAngle", "0");
                break;
            case "reset-wheel":
                // "3-way" is the shadow, midtone and highlight wheels; the keys name their wheel
                for (String wheel : "3-way".equals(value) ? new String[] {"Shadow", "Midtone", "Highlight"}
                        : new String[] {Character.toUpperCase(value.charAt(0)) + value.substring(1)}) {
                    values.replaceAll((k, v) -> k.contains(wheel) ? "0" : v);
                }
                break;
            case "tool":
                // the crop tool's shortcut switches it on and off
                String tool = !"toggle-crop".equals(value) ? value : "crop".equals(values.get("Tool")) ? "loupe" : "crop";
                values.put("Tool", tool);
                report("tool=" + tool);
                break;
            default:
                // the native menu, its tooltips and the end of an adjustment change no value
                break;
        }
    }

    private static double number(String text) {
        return text == null || text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    private static String format(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private void report(String state) {
        LOG.info(name + " -> " + state);
        LRNativeLib.StateCallBack target = callBack;
        if (target != null) {
            target.callBack(state);
        }
    }

    /** the user opens the tool */
    private void open(String tool) {
        synchronized (this) {
            values.put("Tool", tool);
        }
        report("tool=" + tool);
    }

    /** the Lightroom in the foreground, or null */
    static LightroomStandIn foreground() {
        String app = ProcessNameUpgrader.normalizeName(O0o0031315EA7.o0o0031315B23());
        return ProcessNameUpgrader.LIGHTROOM_CLASSIC_NAME.equals(app) ? CLASSIC
                : ProcessNameUpgrader.LIGHTROOM_NAME.equals(app) ? LIGHTROOM : null;
    }

    /** a command of the device driver stand-in (the words after "lightroom"); the reply to it */
    static String command(String[] args) {
        LightroomStandIn app = foreground();
        if (app == null) {
            return "error no Lightroom in the foreground";
        }
        switch (args[0]) {
            case "masking":
                app.open("masking");
                app.report("masking=" + args[1] + (args.length > 3 ? "\t" + args[2] + "\t" + args[3] : ""));
                break;
            case "dust":
                app.open("dust");
                app.report("dust=" + args[1]);
                break;
            case "tool":
                app.open(args[1]);
                break;
            case "cancel":
                app.report("cancel=");
                break;
            case "value":
                synchronized (app) {
                    app.values.put(args[1], args[2]);
                }
                app.report("value=" + args[1] + "\t" + args[2]);
                break;
            case "keys":
                O0o00313192D5.keysTyped(args[1]);
                break;
            case "values":
                synchronized (app) {
                    StringBuilder all = new StringBuilder();
                    app.values.forEach((k, v) -> all.append(' ').append(k).append('=').append(v));
                    return "ok" + all;
                }
            default:
                return "error unknown lightroom command: " + args[0];
        }
        return "ok";
    }
}
