/*
 * Collects the name, direction, type, optional bit range and clock frequency of a new port or pin
 * for the scope cell and turns them into one Tcl command. On OK, okPressed runs validateInput and
 * keeps the dialog open with an error message if it fails. Otherwise it stores the trimmed name,
 * calls the base dialog's okPressed, then runs command() through AppController. The onCreated
 * callback runs only when that execution returns 0.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import ui.AppController;
import ui.data.model.BlockPortItem;
import ui.data.model.Cell;
import ui.data.model.PortDirection;
import ui.data.model.SystemModel;
import ui.dialog.BaseDialog;

/**
 * Asks for a new port of a scope (a port of the design at the top, a pin of the hierarchy below
 * it): name, direction, type, optional vector range and clock frequency; OK creates it with
 * create_bd_port / create_bd_pin and then runs the callback.
 */
public class CreatePortDialog extends BaseDialog {

    private final BlockDesignView view;
    private final SystemModel design;
    private final Cell scope;
    private final Runnable onCreated;
    final JTextField nameField = new JTextField(20);
    final JComboBox<PortDirection> directionCombo = new JComboBox<>(PortDirection.values());
    final JComboBox<BlockPortItem.PortType> typeCombo = new JComboBox<>(BlockPortItem.PortType.values());
    final JCheckBox vectorCheck = new JCheckBox("Create vector");
    /**
     * Both spinners range from 0 to 4095, so an untouched vector range is appended as -from 31 -to
     * 0.
     */
    final JSpinner fromSpinner = new JSpinner(new SpinnerNumberModel(31, 0, 4095, 1));
    final JSpinner toSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 4095, 1));
    /**
     * The frequency is only read when the type is CLK.
     */
    final JTextField freqField = new JTextField("100000000", 12);
    /**
     * Stays empty until OK passes validation, so getPortName returns "" for a cancelled dialog.
     */
    private String portName = "";

    public CreatePortDialog(Component parent, BlockDesignView view, SystemModel design, Cell scope, Runnable onCreated) {
        super(parent, "Create Port");
        this.view = view;
        this.design = design;
        this.scope = scope;
        this.onCreated = onCreated;
        // Proposes a name built from "port" that the scope does not already hold.
        nameField.setText(scope.generateUniqueName("port"));
    }

    @Override
    protected Component createContentPanel() {
        JPanel p = new JPanel(new GridLayout(0, 2, 6, 4));
        p.add(new JLabel(scope.isTop() ? "Port name:" : "Pin name:"));
        p.add(nameField);
        p.add(new JLabel("Direction:"));
        p.add(directionCombo);
        p.add(new JLabel("Type:"));
        p.add(typeCombo);
        p.add(vectorCheck);
        JPanel range = new JPanel();
        range.add(new JLabel("from"));
        range.add(fromSpinner);
        range.add(new JLabel("to"));
        range.add(toSpinner);
        p.add(range);
        p.add(new JLabel("Frequency (Hz):"));
        p.add(freqField);
        return p;
    }

    /** The error of the entered values, or null when they can be used. */
    String validateInput() {
        // Checks run in order (name syntax, duplicate in the scope, then frequency), and the first
        // failure is the one reported.
        String name = nameField.getText().trim();
        String error = Cell.getNameError(name);
        if (error != null) {
            return error;
        }
        if (scope.hasName(name)) {
            return "'" + name + "' already exists in '" + scope.getPath() + "'.";
        }
        // Frequency must be digits only for CLK in any scope: "100e6" or "" fails, while other
        // types ignore the field.
        if (typeCombo.getSelectedItem() == BlockPortItem.PortType.CLK && !freqField.getText().trim().matches("\\d+")) {
            return "The frequency must be a number of Hz.";
        }
        return null;
    }

    /** The Tcl command that creates the port as entered. */
    String command() {
        String name = nameField.getText().trim();
        // A pin below the top is addressed by its full path, e.g. scope path "hier_0" and name "p"
        // give "hier_0/p".
        String path = scope.isTop() ? name : scope.getPath() + "/" + name;
        StringBuilder b = new StringBuilder(scope.isTop() ? "create_bd_port" : "create_bd_pin");
        b.append(" -dir ").append(((PortDirection) directionCombo.getSelectedItem()).getValue());
        if (vectorCheck.isSelected()) {
            b.append(" -from ").append(fromSpinner.getValue()).append(" -to ").append(toSpinner.getValue());
        }
        BlockPortItem.PortType type = (BlockPortItem.PortType) typeCombo.getSelectedItem();
        if (type != BlockPortItem.PortType.UNDEF) {
            b.append(" -type ").append(type.getId());
        }
        // -freq_hz is added only for a clock at the top, so a clock pin inside a hierarchy gets no
        // frequency.
        if (type == BlockPortItem.PortType.CLK && scope.isTop()) {
            b.append(" -freq_hz ").append(freqField.getText().trim());
        }
        // The path is wrapped in braces so Tcl takes it as one word.
        return b.append(" {").append(path).append('}').toString();
    }

    @Override
    protected void okPressed() {
        String error = validateInput();
        if (error != null) {
            JOptionPane.showMessageDialog(this, error, "Create Port", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Stored before the base okPressed so callers can read the name once the dialog is done.
        portName = nameField.getText().trim();
        super.okPressed();
        if (AppController.getInstance().execute(command()) == 0 && onCreated != null) {
            onCreated.run();
        }
    }

    public String getPortName() {
        return portName;
    }
}
