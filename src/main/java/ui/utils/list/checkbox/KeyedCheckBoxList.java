package ui.utils.list.checkbox;

import javax.swing.ListModel;

import ui.frmwork.resource.HResource;
import ui.utils.table.list.CheckBoxList;

/**
 * A check box list named after its resource (the key the GUI robot and the saved settings use).
 */
public class KeyedCheckBoxList<T> extends CheckBoxList<T> {

    private static final long serialVersionUID = 1L;

    public KeyedCheckBoxList(ListModel model, HResource resource) {
        super(model, resource);
    }
}
