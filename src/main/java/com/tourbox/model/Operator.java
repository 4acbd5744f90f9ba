package com.tourbox.model;

/**
 * What a step of a macro does.
 */
public enum Operator {
    /** waits the step's sleep time */
    sleep
}
