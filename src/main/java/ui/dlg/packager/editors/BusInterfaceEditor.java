/*
 * Fills a form from the interface: name and mode from the BusInterface, display name and
 * description from its engine object. When a view context exists, it also adds a table of the
 * interface's parameters below. validateInput checks the name against the other interfaces under
 * the same engine parent, and applyChanges writes the four trimmed texts to the engine object and
 * posts the change. The dialog owns the table and disposes it in closeDialog.
 */
package ui.dlg.packager.editors;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import engine.Engine;
import engine.EngineEvent;
import engine.EngineObject;
import ui.data.coregen.BusInterface;
import ui.dialog.FormPanel;
import ui.frmwork.resource.HResource;
import ui.utils.swing.Dialogs;
import ui.utils.swing.text.TextField;
import ui.views.addressspace.BusParameterFacetTableView;
import ui.views.interfaces.FacetContext;

/**
 * Edits a bus interface of the packaged component: its name, display name, description and mode.
 * The name must be a non-empty identifier not used by another interface of the component; a
 * change sends PACKAGER_OBJECT_CHANGE on the interface.
 */
public class BusInterfaceEditor extends EditorDialog {

    private static final long serialVersionUID = 1L;

    private final FacetContext m_context;
    private final BusInterface m_interface;
    private BusParameterFacetTableView m_parameters;
    private TextField m_name;
    private TextField m_display;
    private TextField m_description;
    private TextField m_mode;

    public BusInterfaceEditor(FacetContext context, BusInterface busInterface) {
        // busInterface must not be null, because the title reads its name before anything else
        // runs.
        super(context == null ? null : context.getDialogParent(), "Edit Interface " + busInterface.getName());
        m_context = context;
        m_interface = busInterface;
        init();
    }

    @Override
    protected String getDescription() {
        return "Interface of bus type " + m_interface.getBusVLNV().getKey() + ".";
    }

    /**
     * Gives "" for a missing engine object or key.
     */
    private String value(String key) {
        EngineObject o = Engine.get(m_interface.getHandle(), EngineObject.class);
        return o == null ? "" : o.getString(key, "");
    }

    @Override
    protected Component createContent() {
        FormPanel panel = new FormPanel();
        m_name = panel.addTextField(0, 0, "Name:", m_interface.getName(), (HResource) null, true, true);
        m_display = panel.addTextField(0, 1, "Display name:", value("DISPLAY_NAME"), (HResource) null, true, true);
        m_description = panel.addTextField(0, 2, "Description:", value("DESCRIPTION"), (HResource) null, true, true);
        m_mode = panel.addTextField(0, 3, "Mode:", m_interface.getMode(), (HResource) null, true, true);
        // Without a view context the dialog shows the form alone, and getParameterTable stays
        // null.
        if (m_context == null || m_context.getViewContext() == null) {
            return panel;
        }
        // the interface's parameters, edited in place (their changes do not wait for OK)
        m_parameters = new BusParameterFacetTableView(m_context.getViewContext(), m_context);
        m_parameters.setBusInterface(m_interface);
        // In BorderLayout's CENTER slot the table takes the room left below the form, starting
        // from this preferred size.
        m_parameters.setPreferredSize(new Dimension(640, 260));
        JPanel content = new JPanel(new BorderLayout());
        content.add(panel, BorderLayout.NORTH);
        content.add(m_parameters, BorderLayout.CENTER);
        return content;
    }

    /** The table of the interface's parameters (null without a view context). */
    public BusParameterFacetTableView getParameterTable() {
        return m_parameters;
    }

    @Override
    public void closeDialog() {
        // Disposes the table before the dialog closes. The field is null when no table was built.
        if (m_parameters != null) {
            m_parameters.dispose();
        }
        super.closeDialog();
    }

    @Override
    protected boolean validateInput() {
        String name = m_name.getText().trim();
        String error = null;
        // Same rule as BusInterfaceDialog.checkName: "m_axi" passes, while "" and "1bus" fail.
        if (!name.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            error = "The interface name must start with a letter or '_' and hold only letters, digits and '_'.";
        } else {
            EngineObject o = Engine.get(m_interface.getHandle(), EngineObject.class);
            if (o != null && o.parent != null) {
                // Scans sibling interfaces under the same parent and skips this interface itself.
                // Keeping the name, or changing only its case ("S_AXI" to "s_axi"), is therefore
                // allowed, but taking another interface's name in any case is refused. Without an
                // engine object or parent, only the pattern is checked.
                for (EngineObject other : o.parent.children(BusInterface.KIND)) {
                    if (other != o && other.name.equalsIgnoreCase(name)) {
                        error = "The IP already has an interface named '" + name + "'.";
                    }
                }
            }
        }
        if (error != null) {
            Dialogs.showMessage(this, error, "Edit Interface", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    @Override
    public void applyChanges() {
        super.applyChanges();
        EngineObject o = Engine.get(m_interface.getHandle(), EngineObject.class);
        // With no engine object nothing is written, not even the name, and no event is posted.
        if (o == null) {
            return;
        }
        o.name = m_name.getText().trim();
        o.set("DISPLAY_NAME", m_display.getText().trim()).set("DESCRIPTION", m_description.getText().trim());
        // Every field is written before the event, so listeners see the whole change at once.
        o.set("MODE", m_mode.getText().trim());
        Engine.fire(EngineEvent.post("PACKAGER_OBJECT_CHANGE", o.handle()));
    }
}
