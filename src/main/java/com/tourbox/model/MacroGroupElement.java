package com.tourbox.model;

/**
 * A step of a macro: what it does, the time a sleep step waits (ms) and its parameters.
 */
public class MacroGroupElement {
    public Operator operator;
    public Integer sleepTime;
    public Param param = new Param();

    /** a step's parameters */
    public static class Param {
        /** steps to skip */
        public int skip;
    }
}
