package ui.utils.swing.list;

import javax.swing.JList;

/** Selection helpers for the GUI robot: read and set a list's selected indices (on the event thread when asked). */
public class ListSelectionHelper {

    public static boolean isIndexSelected(JList<?> list, int index, boolean onEdt) {
        return ListHelper.onEdt(onEdt, () -> list.isSelectedIndex(index));
    }

    /** The selected indices, or null when nothing is selected. */
    public static int[] getSelectedIndices(JList<?> list, boolean onEdt) {
        return ListHelper.onEdt(onEdt, () -> {
            int[] selected = list.getSelectedIndices();
            return selected.length == 0 ? null : selected;
        });
    }

    /** Selects the indices (others are deselected) and shows the first one. */
    public static void setSelectedIndices(JList<?> list, int[] indices, boolean onEdt) {
        ListHelper.onEdt(onEdt, () -> {
            list.setSelectedIndices(indices);
            if (indices.length > 0) list.ensureIndexIsVisible(indices[0]);
            return null;
        });
    }
}
