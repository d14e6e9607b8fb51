package ui.views.systembuilder;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import ui.data.SelectableObject;
import ui.data.model.Automation;

/**
 * A read-only field of the address property pages that names an interface or block (it lists the
 * one object it shows).
 */
public class SlaveInterfaceCombo extends JComboBox<String> {

    private SelectableObject value;

    public SlaveInterfaceCombo() {
        setEditable(false);
    }

    /** A field of a view's property page; choosing the line tells the listener which object it names. */
    public SlaveInterfaceCombo(Object view, ui.dialog.PropDialogBase.LinkListener listener) {
        this();
        if (listener != null) {
            addActionListener(e -> {
                if (value != null) {
                    listener.objectLinkClicked(value);
                }
            });
        }
    }

    public void setValue(SelectableObject object) {
        value = object;
        String name = object == null ? "" : object instanceof Automation ? ((Automation) object).getFullName()
                : object.getName();
        setModel(new DefaultComboBoxModel<>(new String[] {name}));
    }

    /** Shows a block (the slave block of an address block). */
    public void setSelectedBlock(SelectableObject block) {
        setValue(block);
    }

    public void setValue(String text) {
        value = null;
        setModel(new DefaultComboBoxModel<>(new String[] {text == null ? "" : text}));
    }

    public SelectableObject getValue() {
        return value;
    }
}
