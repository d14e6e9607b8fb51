/*
 * Shows four text fields filled from the parameter's engine object (DISPLAY_NAME, DESCRIPTION,
 * FORMAT, VALUE). On OK it checks the value against the format and writes the four trimmed texts
 * back. The fields exist only once createContent has built them, and validateInput and
 * applyChanges read them. With a null parameter the fields are read-only, validation passes and
 * applyChanges writes nothing.
 */
package ui.dlg.packager.editor;

import java.awt.Component;

import javax.swing.JOptionPane;

import engine.Engine;
import engine.EngineEvent;
import engine.EngineObject;
import ui.data.coregen.UserParameter;
import ui.dialog.FormPanel;
import ui.dlg.packager.editors.EditorDialog;
import ui.frmwork.resource.HResource;
import ui.utils.swing.Dialogs;
import ui.utils.swing.text.TextField;
import ui.views.interfaces.FacetContext;

/**
 * Edits a user parameter of the packaged component: its display name, description, format
 * (long, float, bool, bitString or string) and value, which must suit the format. A change sends
 * PACKAGER_OBJECT_CHANGE on the parameter. Without a user parameter (an HDL parameter only) there
 * is nothing to edit and the dialog says so.
 */
public class ParameterEditor extends EditorDialog {

    private static final long serialVersionUID = 1L;

    private final UserParameter m_parameter;
    private TextField m_display;
    private TextField m_description;
    private TextField m_format;
    private TextField m_value;

    public ParameterEditor(FacetContext context, UserParameter parameter) {
        super(context == null ? null : context.getDialogParent(), parameter == null ? "Edit Parameter" : "Edit Parameter " + parameter.getName());
        m_parameter = parameter;
        init();
    }

    /**
     * Reads one property of the parameter's engine object. A missing parameter, object or key
     * gives "", which shows as an empty field.
     */
    private String value(String key) {
        EngineObject o = m_parameter == null ? null : Engine.get(m_parameter.getHandle(), EngineObject.class);
        return o == null ? "" : o.getString(key, "");
    }

    @Override
    protected String getDescription() {
        return m_parameter == null ? "The parameter is an HDL parameter only; use Show in IP GUI to make it a user parameter."
            : "Edit the user parameter '" + m_parameter.getName() + "'.";
    }

    @Override
    protected Component createContent() {
        FormPanel panel = new FormPanel();
        boolean editable = m_parameter != null;
        m_display = panel.addTextField(0, 0, "Display name:", value("DISPLAY_NAME"), (HResource) null, editable, true);
        m_description = panel.addTextField(0, 1, "Description:", value("DESCRIPTION"), (HResource) null, editable, true);
        // An empty FORMAT is shown as "string", the one format that check accepts any value for,
        // so an unset format never blocks OK.
        m_format = panel.addTextField(0, 2, "Format:", value("FORMAT").isEmpty() ? "string" : value("FORMAT"), (HResource) null, editable, true);
        m_value = panel.addTextField(0, 3, "Value:", value("VALUE"), (HResource) null, editable, true);
        return panel;
    }

    /** The error in a value for a format, or null. */
    public static String check(String format, String value) {
        // The value is trimmed before matching, so " 42 " passes as a long. The format is trimmed
        // only to pick the case, and its names are case-sensitive: "Long" falls to the default
        // error.
        String v = value.trim();
        switch (format.trim()) {
            case "long":
                // Accepts an optional minus sign followed by digits only. For example, "-12"
                // passes, while "+12", "1e3" and "" fail.
                return v.matches("-?\\d+") ? null : "A long parameter needs a whole number.";
            case "float":
                try {
                    // Uses Java's double syntax, so "1e3", "NaN" and "Infinity" all pass.
                    Double.parseDouble(v);
                    return null;
                } catch (NumberFormatException e) {
                    return "A float parameter needs a number.";
                }
            case "bool":
                return v.equalsIgnoreCase("true") || v.equalsIgnoreCase("false") ? null : "A bool parameter is true or false.";
            case "bitString":
                // Takes either 0x with hex digits ("0xFF") or binary digits with an optional quote
                // at either end ("1010", "\"1010\""). "0b1010", "12" and "" fail.
                return v.matches("(0x[0-9A-Fa-f]+|\"?[01]+\"?)") ? null : "A bit string is binary digits or 0x and hex digits.";
            case "string":
                return null;
            default:
                return "The format must be long, float, bool, bitString or string.";
        }
    }

    @Override
    protected boolean validateInput() {
        // Without a parameter there is nothing to edit, so OK always goes through.
        if (m_parameter == null) {
            return true;
        }
        String error = check(m_format.getText(), m_value.getText());
        if (error != null) {
            Dialogs.showMessage(this, error, "Edit Parameter", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    @Override
    public void applyChanges() {
        super.applyChanges();
        EngineObject o = m_parameter == null ? null : Engine.get(m_parameter.getHandle(), EngineObject.class);
        if (o == null) {
            return;
        }
        // Values are stored trimmed, the same way check saw them. The event is posted after the
        // writes, so listeners read the new values.
        o.set("DISPLAY_NAME", m_display.getText().trim()).set("DESCRIPTION", m_description.getText().trim());
        o.set("FORMAT", m_format.getText().trim()).set("VALUE", m_value.getText().trim());
        Engine.fire(EngineEvent.post("PACKAGER_OBJECT_CHANGE", o.handle()));
    }
}
