package ui.utils.table.list;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListModel;

import ui.frmwork.resource.HResource;

/**
 * A list whose items each have a check box (the JIDE check box list), named after its resource so
 * the GUI robot finds it. The checked items are read with getCheckedItems.
 */
public class CheckBoxList<T> extends com.jidesoft.swing.CheckBoxList {
    private static final long serialVersionUID = 1L;

    public CheckBoxList(ListModel model, HResource resource) {
        super(model);
        if (resource != null) {
            setName(resource.getEnumName());
        }
    }

    /** Unchecks every item. */
    public void deselectAll() {
        selectNone();
    }

    /** The checked items, in list order. */
    @SuppressWarnings("unchecked")
    public List<T> getCheckedItems() {
        List<T> out = new ArrayList<>();
        for (Object o : getCheckBoxListSelectedValues()) {
            out.add((T) o);
        }
        return out;
    }
}
