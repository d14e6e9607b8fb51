/*
 * Wraps a private EditorDialog subclass, Form, that asks for the vendor, library, name, version
 * and kind of a new interface definition. The outer class holds the form's text fields and the
 * result, and the inner Form fills them: createContent sets the fields, validateInput reads them
 * when OK is pressed, and applyChanges creates the bus_definition engine object and stores the
 * result. Callers call showDialog, then isAccepted and getResult, which stays null until
 * applyChanges has run.
 */
package ui.dlg.packager.editors;

import java.awt.Component;

import javax.swing.JOptionPane;

import engine.Engine;
import engine.EngineObject;
import engine.PackagerCommands;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.PortDefinition;
import ui.dialog.FormPanel;
import ui.dlg.packager.model.BusDefinitionLookup;
import ui.dlg.packager.model.NewInterfaceResult;
import ui.frmwork.resource.HResource;
import ui.utils.swing.Dialogs;
import ui.utils.swing.text.TextField;
import ui.views.ViewContext;

/**
 * Asks for the VLNV of a new interface definition (vendor, library, name, version) and whether it
 * is a single-signal interface; the result is the new definition, added to the packager's library
 * of interface definitions. A VLNV already in the catalog is refused.
 */
public class NewInterfaceDialog {

    /**
     * Used only to look up existing definitions in the catalog of this context's project; it may
     * be null, and the form then gets no parent component.
     */
    private final ViewContext m_context;
    private final Form m_dialog;
    /**
     * The five fields are assigned by Form.createContent, not by this class's constructor, so they
     * are null until the form has built its content.
     */
    private TextField m_vendor;
    private TextField m_library;
    private TextField m_name;
    private TextField m_version;
    private TextField m_category;
    /**
     * Set only in Form.applyChanges, which OK reaches only after validateInput has passed.
     */
    private NewInterfaceResult m_result;

    public NewInterfaceDialog(ViewContext context, boolean modal) {
        m_context = context;
        m_dialog = new Form(context == null ? null : context.getParentComponent());
    }

    public void showDialog() {
        m_dialog.showDialog();
    }

    public boolean isAccepted() {
        return m_dialog.isAccepted();
    }

    /** The dialog window (for tests and robots). */
    public EditorDialog getDialog() {
        return m_dialog;
    }

    private class Form extends EditorDialog {

        private static final long serialVersionUID = 1L;

        Form(Component parent) {
            super(parent, "Create Interface Definition");
            init();
        }

        @Override
        protected String getDescription() {
            return "Create an interface definition from the selected ports.";
        }

        @Override
        protected Component createContent() {
            FormPanel panel = new FormPanel();
            m_vendor = panel.addTextField(0, 0, "Vendor:", "user.org", (HResource) null, true, true);
            m_library = panel.addTextField(0, 1, "Library:", "user", (HResource) null, true, true);
            m_name = panel.addTextField(0, 2, "Name:", "", (HResource) null, true, true);
            m_version = panel.addTextField(0, 3, "Version:", "1.0", (HResource) null, true, true);
            m_category = panel.addTextField(0, 4, "Kind (Bus or Signal):", "Bus", (HResource) null, true, true);
            return panel;
        }

        private String vlnv() {
            // Joins the four trimmed fields with colons into the key that BusDefinitionLookup.find
            // compares with; the defaults with name "axi" give "user.org:user:axi:1.0".
            return m_vendor.getText().trim() + ":" + m_library.getText().trim() + ":" + m_name.getText().trim() + ":" + m_version.getText().trim();
        }

        @Override
        protected boolean validateInput() {
            String error = null;
            // The -1 limit keeps trailing empty parts, so "user.org:user:axi:" splits into four
            // parts with an empty last one and is refused.
            for (String part : vlnv().split(":", -1)) {
                if (part.isEmpty()) {
                    error = "Vendor, library, name and version must all be given.";
                }
            }
            // The catalog lookup runs only when all four parts are given.
            if (error == null && BusDefinitionLookup.find(m_context, vlnv()) != null) {
                error = "The interface definition " + vlnv() + " already exists.";
            }
            if (error != null) {
                // Showing the error and returning false keeps the dialog open, since
                // EditorDialog.okPressed returns before applyChanges.
                Dialogs.showMessage(m_dialog, error, "Create Interface Definition", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            return true;
        }

        @Override
        public void applyChanges() {
            // Marks the dialog accepted before the engine object is created.
            super.applyChanges();
            PackagerCommands.ensureLibrary();
            EngineObject lib = Engine.all(PackagerCommands.LIBRARY_KIND).get(0);
            // Any text other than "signal" in any case, such as "Bus", "wire" or an empty field,
            // is stored as Bus; "SIGNAL" becomes Signal.
            String category = m_category.getText().trim().equalsIgnoreCase("signal") ? "Signal" : "Bus";
            // The VLNV is both the object's name and its VLNV property; the definition is marked
            // editable and has an empty definition file.
            EngineObject b = Engine.create("bus_definition", vlnv(), lib).set("VLNV", vlnv()).set("CATEGORY", category)
                .set("DISPLAY_NAME", m_name.getText().trim()).set("DEFINITION_FILE", "").set("EDITABLE", "1");
            // Both wrappers are built on the same engine handle.
            m_result = new NewInterfaceResult(new BusDefinition(b.handle()), new PortDefinition(b.handle()));
        }

    }

    /** The new definition, or null when the dialog was cancelled. */
    public NewInterfaceResult getResult() {
        return m_result;
    }
}
