package com.tourbox.model.jna;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * Windows GDI: the pixel of a device context. Loading throws an {@link UnsatisfiedLinkError} off Windows.
 */
public interface GDI32Lib extends Library {
    GDI32Lib INSTANCE = Native.load("gdi32", GDI32Lib.class);

    /** COLORREF 0x00BBGGRR of the pixel */
    int GetPixel(long hdc, int x, int y);
}
