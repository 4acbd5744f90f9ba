/*
 * Stand-in for the program's reader of Clip Studio Paint's settings (part of the app's companion runtime, which
 * exists on Windows and macOS only): whether that runtime is there, and the app's shortcut that shows its QR code
 * for a companion connection, read here from the Clip Studio Paint stand-in (standin.ClipStudioStandIn).
 */
package garvaTec;

import java.util.function.Consumer;

import evveFen.O0o003131B794;

import standin.ClipStudioStandIn;

public class O0o003131C975 {
    /** the companion runtime exists only on Windows and macOS */
    public static boolean o0o003131C974() {
        return O0o003131B794.o0o003131AC9D || O0o003131B794.o0o003131AC9E;
    }

    /**
     * Starts reading the app's shortcut on a thread of its own; the callback gets it, or null when the app has none
     * set or is not running. True: the read was started.
     */
    public static boolean o0o003131C96F(Consumer<String> onShortcut) {
        Thread reader = new Thread(() -> {
            String shortcut = ClipStudioStandIn.ask("shortcut");
            onShortcut.accept(shortcut == null || shortcut.isEmpty() ? null : shortcut);
        }, "CSP-Shortcut-Reader");
        reader.setDaemon(true);
        reader.start();
        return true;
    }
}
