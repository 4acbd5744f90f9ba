package fennoRa;

import com.tourbox.model.TourMenuItem;

/**
 * What the host of a {@link LightroomPanel} does when the page changes the menu or the panel's state.
 */
public interface PanelCallback {
    /** the menu or the box changed: keep and show it */
    void refreshMenu();

    /** an item moved within the menu */
    void onMoved();

    /** the item was taken out of the menu (null when none matched) */
    void onItemRemoved(TourMenuItem item);

    void setCropFineTuning(boolean fineTuning);

    void setCropLengthWidthMode(boolean lengthWidthMode);
}
