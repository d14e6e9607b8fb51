package ui.dlg.finder;

import java.util.List;

import ui.frmwork.resource.HResource;
import ui.utils.swing.combo.ComboBox;

/**
 * A finder value box limited to the values a property allows (booleans, enumerations): not
 * editable, the first value selected.
 */
public class ChoiceComboBox extends ComboBox {

    private static final long serialVersionUID = 1L;

    public ChoiceComboBox(String name, List<String> values, HResource resource) {
        super(name, values.toArray(), resource);
        setEditable(false);
        if (!values.isEmpty()) {
            setSelectedIndex(0);
        }
    }
}
