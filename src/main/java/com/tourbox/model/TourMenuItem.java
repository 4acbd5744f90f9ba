package com.tourbox.model;

/**
 * One item of a menu: its type (1 empty, 3 built-in, 4 separator), the built-in's id, and for an extended
 * built-in its parameter and text id.
 */
public class TourMenuItem {
    public int type;
    public int builtinId;
    public String builtinExtend;
    public String builtinTextId;
}
