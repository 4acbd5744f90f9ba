package dalleTix;

import o0o003131E2CB.BaseItem;
import o0o003131E2CB.ItemType;

/**
 * Only sets the inherited type and name fields.
 */
public class MagmaItem extends BaseItem {
    public MagmaItem() {
        type = ItemType.DEFAULT;
        name = "Magma";
    }
}
