package ui.utils.lists.checkbox;

import java.util.List;

import javax.swing.DefaultListModel;

import ui.frmwork.resource.HResource;
import ui.utils.table.list.CheckBoxList;

/**
 * A check box list of fixed items, named after its resource.
 */
public class ResourceCheckBoxList<T> extends CheckBoxList<T> {

    private static final long serialVersionUID = 1L;

    public ResourceCheckBoxList(Object[] items, HResource resource) {
        super(model(items), resource);
    }

    private static DefaultListModel<Object> model(Object[] items) {
        DefaultListModel<Object> model = new DefaultListModel<>();
        if (items != null) {
            for (Object item : items) {
                model.addElement(item);
            }
        }
        return model;
    }

    /** Checks the item at an index (the others keep their state). */
    public void setCheckedIndex(int index) {
        addCheckBoxListSelectedIndex(index);
    }

    /** The checked items, in list order. */
    public List<T> getCheckedValues() {
        return getCheckedItems();
    }
}
