package ui.utils.swing.list;

import javax.swing.JList;

/** Item lookups in lists by the text they show. */
public class ListItems {

    /** The index of the item shown with the text (ignoring case), or -1. */
    public static int indexOf(JList<?> list, String text) {
        return ListHelper.findItemIndex(list, text, true);
    }
}
