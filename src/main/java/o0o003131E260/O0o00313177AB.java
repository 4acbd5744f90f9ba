package o0o003131E260;

import java.awt.event.KeyEvent;

import o0o003131E2B3.O0o0031319213;

import o0o003131E2BC.O0o003131491F;

/**
 * A brush size driven by a built-in through the app's shortcuts: "]" makes the brush larger, "[" smaller.
 */
public class O0o00313177AB extends O0o003131491F {

    /** changes the size by n steps (negative: smaller) */
    public void o0o00313177AA(int steps) {
        int key = steps > 0 ? KeyEvent.VK_CLOSE_BRACKET : KeyEvent.VK_OPEN_BRACKET;
        for (int i = 0; i < Math.abs(steps); i++) {
            O0o0031319213.o0o0031318A7E(0, (byte) 0, key, false);
            O0o0031319213.o0o0031318E2F(0, (byte) 0, key);
        }
    }
}
