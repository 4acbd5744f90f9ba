package o0o003131E260;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import o0o003131E2B3.O0o0031319213;
import o0o003131E2B3.O0o003131A4D3;

/**
 * Sends an app's keyboard shortcut (per UI language, such as "Ctrl+Shift+I") as injected key input.
 */
public class O0o0031317CA6 {
    private final Map<String, String> shortcuts;

    public O0o0031317CA6(Map<String, String> shortcuts) {
        this.shortcuts = shortcuts;
    }

    /**
     * Presses the shortcut's keys in order, or with up releases them in reverse order. The shortcut is the "en" one
     * whatever the language (-1: the UI's); the modifier flags add Ctrl, Shift and Alt.
     */
    public void o0o00313148CF(int language, boolean up, boolean ctrl, boolean shift, boolean alt) {
        String shortcut = shortcuts.get("en");
        if (shortcut == null || shortcut.isBlank()) {
            return;
        }
        List<Integer> keys = new ArrayList<>();
        if (ctrl) {
            keys.add(O0o003131A4D3.o0o003131A468("CONTROL"));
        }
        if (shift) {
            keys.add(O0o003131A4D3.o0o003131A468("SHIFT"));
        }
        if (alt) {
            keys.add(O0o003131A4D3.o0o003131A468("ALT"));
        }
        for (String name : shortcut.split("\\+")) {
            String key = name.trim().equalsIgnoreCase("ctrl") ? "CONTROL" : name;
            keys.add(O0o003131A4D3.o0o003131A468(key));
        }
        if (up) {
            for (int i = keys.size() - 1; i >= 0; i--) {
                O0o0031319213.o0o0031318E2F(0, (byte) 4, keys.get(i));
            }
        } else {
            for (int key : keys) {
                O0o0031319213.o0o0031318A7E(0, (byte) 4, key, false);
            }
        }
    }
}
