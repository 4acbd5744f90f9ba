package com.tourbox.model;

import o0o003131E2BC.O0o003131491F;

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
    public O0o003131491F object;
    public int selectId = -1;
    public BuildInPanel panel;

    public BuildIn(String textId, int id, boolean rotate, O0o003131491F object) {
        this.textId = textId;
        this.id = id;
        this.rotate = rotate;
        this.object = object;
    }

    public BuildIn(String textId, int id, boolean rotate, boolean checkbox, O0o003131491F object) {
        this(textId, id, rotate, object);
        this.checkbox = checkbox;
    }

    public BuildIn(String textId, int id, boolean rotate, O0o003131491F object, int selectId) {
        this(textId, id, rotate, object);
        this.selectId = selectId;
    }
}
