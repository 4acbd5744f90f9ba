package com.tourbox.model;

/**
 * A built-in function: text id, function id, whether it is a rotation, its action and an optional select id.
 */
public class BuildIn {
    public String name;
    public int id;
    public boolean rot;
    public Object action;
    public int selectId = -1;
    public BuildInPanel panel;

    public BuildIn(String name, int id, boolean rot, Object action) {
        this.name = name;
        this.id = id;
        this.rot = rot;
        this.action = action;
    }

    public BuildIn(String name, int id, boolean rot, Object action, int selectId) {
        this(name, id, rot, action);
        this.selectId = selectId;
    }
}
