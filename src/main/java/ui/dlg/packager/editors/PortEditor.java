/*
 * Edits a packaged port's direction, left and right bounds and driver value as text fields filled
 * from the port's properties. When OK is pressed, validateInput runs the static check, and only if
 * it passes does applyChanges set each value through PortCommands, refresh the port's state and
 * post PACKAGER_OBJECT_CHANGE on its engine object.
 */
package ui.dlg.packager.editors;

import java.awt.Component;

import javax.swing.JOptionPane;

import engine.Engine;
import engine.EngineEvent;
import engine.EngineObject;
import ui.data.coregen.PowerUtils;
import ui.dialog.FormPanel;
import ui.dlg.portcmd.PortCommands;
import ui.frmwork.resource.HResource;
import ui.utils.swing.Dialogs;
import ui.utils.swing.text.TextField;
import ui.views.interfaces.FacetContext;

/**
 * Edits a port of the packaged component: its direction, its vector bounds and its driver value.
 * The bounds must be whole numbers (or both empty for a single bit); a change sends
 * PACKAGER_OBJECT_CHANGE on the port.
 */
public class PortEditor extends EditorDialog {

    private static final long serialVersionUID = 1L;

    private final PowerUtils m_port;
    private TextField m_direction;
    private TextField m_left;
    private TextField m_right;
    private TextField m_driver;

    public PortEditor(FacetContext context, PowerUtils port) {
        // The port must be non-null, as its name goes into the title; a null context leaves the
        // dialog without a parent.
        super(context == null ? null : context.getDialogParent(), "Edit Port " + port.getName());
        m_port = port;
        // m_port is set before init is called; createContent and getDescription both read it.
        init();
    }

    @Override
    protected String getDescription() {
        return "Edit the direction, size and driver value of port '" + m_port.getName() + "'.";
    }

    @Override
    protected Component createContent() {
        FormPanel panel = new FormPanel();
        m_direction = panel.addTextField(0, 0, "Direction:", m_port.getProperty("DIRECTION"), (HResource) null, true, true);
        m_left = panel.addTextField(0, 1, "Size left:", m_port.getProperty("SIZE_LEFT"), (HResource) null, true, true);
        m_right = panel.addTextField(0, 2, "Size right:", m_port.getProperty("SIZE_RIGHT"), (HResource) null, true, true);
        m_driver = panel.addTextField(0, 3, "Driver value:", m_port.getProperty("DRIVER_VALUE"), (HResource) null, true, true);
        return panel;
    }

    /** The error in the fields, or null: a direction of in/out/inout and whole-number bounds. */
    public static String check(String direction, String left, String right) {
        // Direction is compared trimmed and lower-cased, so " IN " and "Inout" pass.
        String d = direction.trim().toLowerCase();
        if (!d.equals("in") && !d.equals("out") && !d.equals("inout")) {
            return "Direction must be in, out or inout.";
        }
        // Both bounds empty means a single bit and skips the number checks; a single empty bound
        // fails below, since parseInt of "" throws.
        if (left.trim().isEmpty() && right.trim().isEmpty()) {
            return null;
        }
        try {
            // The values are parsed only to test them: "7" and "0" pass, while "7.5" or "x" fail.
            Integer.parseInt(left.trim());
            Integer.parseInt(right.trim());
        } catch (NumberFormatException e) {
            return "Size left and size right must be whole numbers.";
        }
        return null;
    }

    @Override
    protected boolean validateInput() {
        String error = check(m_direction.getText(), m_left.getText(), m_right.getText());
        if (error != null) {
            Dialogs.showMessage(this, error, "Edit Port", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    @Override
    public void applyChanges() {
        super.applyChanges();
        EngineObject o = Engine.get(m_port.getHandle(), EngineObject.class);
        // If the port's engine object is gone, nothing is set, though the dialog already counts as
        // accepted.
        if (o == null) {
            return;
        }
        String left = m_left.getText().trim();
        String right = m_right.getText().trim();
        // the settings go through the packager's port commands
        PortCommands.setDirection(m_port, m_direction.getText().trim().toLowerCase());
        // An empty bound is stored as 0.
        PortCommands.setSizeLeft(m_port, left.isEmpty() ? 0 : Integer.parseInt(left));
        PortCommands.setSizeRight(m_port, right.isEmpty() ? 0 : Integer.parseInt(right));
        // A port is a vector when its left bound is given and differs as text from the right one:
        // 7 and 0 give a vector, while 3 and 3, or empty bounds, do not.
        PortCommands.setIsVector(m_port, !left.isEmpty() && !left.equals(right));
        PortCommands.setDriverValue(m_port, m_driver.getText().trim());
        m_port.updateState();
        // Posted last, after every setting and updateState, with the port's engine handle.
        Engine.fire(EngineEvent.post("PACKAGER_OBJECT_CHANGE", o.handle()));
    }
}
