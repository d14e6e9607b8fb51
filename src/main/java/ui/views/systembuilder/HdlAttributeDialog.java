package ui.views.systembuilder;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ui.AppController;
import ui.data.model.InterfaceConnection;
import ui.dialog.BaseDialog;

/**
 * Sets an HDL attribute (HDL_ATTRIBUTE.*: debug, mark for simulation...) of an interface
 * connection: the attribute is chosen from those the connection has, OK sets the new value.
 */
public class HdlAttributeDialog extends BaseDialog {

    private final InterfaceConnection connection;
    private final JComboBox<String> attributeCombo;
    private final JTextField valueField = new JTextField(12);

    public HdlAttributeDialog(DesignPanel panel, BlockDesignView view, InterfaceConnection connection) {
        super(panel != null ? panel : view == null ? null : view.getParentComponent(), "Set HDL Attribute");
        this.connection = connection;
        attributeCombo = new JComboBox<>(getAttributes().toArray(new String[0]));
        attributeCombo.addActionListener(e -> showValue());
        showValue();
    }

    /** The HDL attributes of the connection (names without the HDL_ATTRIBUTE. prefix). */
    public List<String> getAttributes() {
        List<String> out = new ArrayList<>();
        if (connection == null) {
            return out;
        }
        for (String key : connection.getPropertyNames()) {
            if (key.startsWith("HDL_ATTRIBUTE.")) {
                out.add(key.substring("HDL_ATTRIBUTE.".length()));
            }
        }
        return out;
    }

    private void showValue() {
        Object a = attributeCombo.getSelectedItem();
        valueField.setText(a == null ? "" : connection.getProperty("HDL_ATTRIBUTE." + a));
    }

    @Override
    protected Component createContentPanel() {
        JPanel p = new JPanel(new GridLayout(0, 2, 6, 4));
        p.add(new JLabel("Attribute:"));
        p.add(attributeCombo);
        p.add(new JLabel("Value:"));
        p.add(valueField);
        return p;
    }

    /** The command that sets the chosen attribute to the entered value. */
    String command() {
        return "set_property HDL_ATTRIBUTE." + attributeCombo.getSelectedItem() + " {" + valueField.getText().trim()
                + "} [get_bd_intf_nets {" + connection.getFullName() + "}]";
    }

    @Override
    protected void okPressed() {
        if (attributeCombo.getSelectedItem() == null) {
            return;
        }
        super.okPressed();
        AppController.getInstance().execute(command());
    }
}
