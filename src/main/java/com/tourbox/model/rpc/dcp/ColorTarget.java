package com.tourbox.model.rpc.dcp;

/**
 * Which colour a pick applies to: foreground, background or transparent (clear mode).
 */
public enum ColorTarget {
    FORE, BACK, TRANSPARENT
}
