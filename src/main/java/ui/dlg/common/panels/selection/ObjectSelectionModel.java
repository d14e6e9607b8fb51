package ui.dlg.common.panels.selection;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JList;
import javax.swing.ListModel;

import ui.data.SelectableObject;
import ui.data.SelectionManager;

/**
 * The selection model of a list of design objects: the objects selected in the list are selected
 * in a selection manager as well (when the user has finished changing the selection).
 */
public class ObjectSelectionModel extends DefaultListSelectionModel {

    private static final long serialVersionUID = 1L;

    private final JList<?> list;
    private final SelectionManager selectionManager;

    public ObjectSelectionModel(JList<?> list, SelectionManager selectionManager) {
        this.list = list;
        this.selectionManager = selectionManager;
        addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting() && this.selectionManager != null) {
                this.selectionManager.setSelection(getSelectedObjects().iterator(), this.list);
            }
        });
    }

    public SelectionManager getSelectionManager() {
        return selectionManager;
    }

    /** The selected objects of the list, in list order. */
    public List<SelectableObject> getSelectedObjects() {
        List<SelectableObject> selected = new ArrayList<SelectableObject>();
        ListModel<?> model = list.getModel();
        int max = Math.min(getMaxSelectionIndex(), model.getSize() - 1);
        for (int i = Math.max(0, getMinSelectionIndex()); i <= max; i++) {
            Object o = model.getElementAt(i);
            if (isSelectedIndex(i) && o instanceof SelectableObject) {
                selected.add((SelectableObject) o);
            }
        }
        return selected;
    }
}
