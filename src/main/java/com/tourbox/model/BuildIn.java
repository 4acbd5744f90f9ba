package com.tourbox.model;

/**
 * A built-in function: text id, function id, whether it is a rotation, its action and an optional select id.
 */
public class BuildIn {
    public String name;
    public int id;
    public boolean rot;
    /** an extended function */
    public boolean extended;
    /** the id of the rotation built-in this one belongs to */
    public int rotId;
    public Object action;
    public int selectId = -1;
    public BuildInPanel panel;

    public BuildIn(String name, int id, boolean rot, Object action) {
        this.name = name;
        this.id = id;
        this.rot = rot;
        this.action = action;
    }

    public BuildIn(String name, int id, boolean rot, boolean extended, Object action) {
        this(name, id, rot, action);
        this.extended = extended;
    }

    public BuildIn(String name, int id, boolean rot, Object action, int selectId) {
        this(name, id, rot, action);
        this.selectId = selectId;
    }
}
