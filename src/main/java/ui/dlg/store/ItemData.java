package ui.dlg.store;

import ui.frmwork.xhub.XItem;
import ui.utils.ItemUtils;

/** The value of an item row of the store tree: the item. */
public class ItemData {

    public final XItem item;

    public ItemData(XItem item) {
        this.item = item;
    }

    public String getDisplayName() {
        return item.getDisplayName();
    }

    public boolean isInstalled() {
        return ItemUtils.isInstalled(item);
    }

    @Override
    public String toString() {
        return getDisplayName();
    }
}
