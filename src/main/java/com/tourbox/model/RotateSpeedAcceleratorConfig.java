package com.tourbox.model;

/**
 * How a rotary input speeds up: the step grows from {@code minStep} to {@code maxStep} as the gap between two turns
 * shrinks from {@code slowIntervalMs} to {@code fastIntervalMs}.
 */
public class RotateSpeedAcceleratorConfig {
    public int minStep = 1;
    public int maxStep = 8;
    public long slowIntervalMs = 120;
    public long fastIntervalMs = 15;

    @Override
    public String toString() {
        return "RotateSpeedAcceleratorConfig{minStep=" + minStep + ", maxStep=" + maxStep + ", slowIntervalMs="
                + slowIntervalMs + ", fastIntervalMs=" + fastIntervalMs + "}";
    }
}
