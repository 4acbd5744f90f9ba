/*
 * An empty Region used as layout filler that either grows to absorb free space in an HBox or VBox,
 * or is pinned to a fixed gap along one axis.
 */
package evroDor;

import javafx.geometry.Orientation;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

public class Spacer extends Region {

    public Spacer() {
        this(Orientation.HORIZONTAL);
    }

    /**
     * Sets only the grow priority for the parent type that matches the orientation, so the spacer
     * takes whatever space is left over.
     */
    public Spacer(Orientation orientation) {
        if (orientation == Orientation.HORIZONTAL) {
            HBox.setHgrow(this, Priority.ALWAYS);
        } else if (orientation == Orientation.VERTICAL) {
            VBox.setVgrow(this, Priority.ALWAYS);
        }
    }

    public Spacer(double gap) {
        this(gap, Orientation.HORIZONTAL);
    }

    /**
     * Equal min, pref and max hold the size at exactly gap, so the parent can neither stretch nor
     * shrink it.
     */
    public Spacer(double gap, Orientation orientation) {
        if (orientation == Orientation.HORIZONTAL) {
            setMinWidth(gap);
            setPrefWidth(gap);
            setMaxWidth(gap);
        } else if (orientation == Orientation.VERTICAL) {
            setMinHeight(gap);
            setPrefHeight(gap);
            setMaxHeight(gap);
        }
    }
}
