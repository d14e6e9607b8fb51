package ui.utils.plaf.list;

import javax.swing.plaf.basic.BasicListUI;

/**
 * Base of the list UIs that paint their cells themselves: a subclass overrides paintCell and uses
 * the list and rendererPane of BasicListUI. Rows get a fixed extra height for the gap a painter
 * leaves between cells.
 */
public class ListUIBase extends BasicListUI {
    /** Extra pixels added to each row's height. */
    protected int rowGap = 8;

    @Override
    protected void updateLayoutState() {
        super.updateLayoutState();
        if (cellHeights != null) {
            for (int i = 0; i < cellHeights.length; i++) {
                cellHeights[i] += rowGap;
            }
        } else if (cellHeight > 0) {
            cellHeight += rowGap;
        }
    }
}
