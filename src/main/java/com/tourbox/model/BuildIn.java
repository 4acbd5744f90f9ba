package com.tourbox.model;

/**
 * A built-in function: text id, function id, whether it is a rotation (slider) or a checkbox, its action and an
 * optional select id.
 */
public class BuildIn {
    public String textId;
    public int id;
    public boolean rotate;
    public boolean checkbox;
    /** an extended function (one that takes a parameter, see TourMenuItem.builtinExtend) */
    public boolean extended;
    /** the id of the rotation built-in this one belongs to */
    public int rotId;
    public Object action;
    public int selectId = -1;
    public BuildInPanel panel;

    public BuildIn(String textId, int id, boolean rotate, Object action) {
        this.textId = textId;
        this.id = id;
        this.rotate = rotate;
        this.action = action;
    }

    public BuildIn(String textId, int id, boolean rotate, boolean checkbox, Object action) {
        this(textId, id, rotate, action);
        this.checkbox = checkbox;
    }

    public BuildIn(String textId, int id, boolean rotate, Object action, int selectId) {
        this(textId, id, rotate, action);
        this.selectId = selectId;
    }
}
