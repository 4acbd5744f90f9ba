package com.tourbox.model.csp;

/**
 * A window of another application, as the macOS window helper lists it: its window id.
 */
public class WindowInfo {
    public int id;

    public WindowInfo(int id) {
        this.id = id;
    }
}
