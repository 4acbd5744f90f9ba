package com.tourbox.model.jna;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * Windows user32 calls with handles as plain numbers: the thread's DPI awareness and the screen device context.
 * Loading throws an {@link UnsatisfiedLinkError} off Windows.
 */
public interface GuideUser32 extends Library {
    GuideUser32 INSTANCE = Native.load("user32", GuideUser32.class);

    long GetThreadDpiAwarenessContext();

    long SetThreadDpiAwarenessContext(long context);

    long GetDC(long hWnd);

    int ReleaseDC(long hWnd, long hdc);
}
