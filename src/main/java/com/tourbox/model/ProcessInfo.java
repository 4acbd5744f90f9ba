package com.tourbox.model;

/**
 * A process of the process table (keyed by table id): the process name.
 */
public class ProcessInfo {
    public String name;

    public String getName() {
        return name;
    }
}
