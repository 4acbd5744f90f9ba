/*
 * Stand-in for the program's macOS helper library (native, macOS only): whether the program may record the screen.
 * Here, as under X11, any window may be captured: the permission is always there.
 */
package com.tourbox.model.jna;

public interface LibA {
    LibA INSTANCE = () -> true;

    boolean hasScreenRecordingPermission();
}
