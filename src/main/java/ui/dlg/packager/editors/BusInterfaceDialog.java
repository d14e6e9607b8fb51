/*
 * Builds a form with an optional name field and a combo of interface definition keys from
 * BusDefinitionLookup. On OK, validateInput requires a chosen definition and, when the name field
 * is shown, a valid unused name. applyChanges then creates the interface from the stored ports
 * through CoreGenService, renames it if asked, posts PACKAGER_OBJECT_ADD and keeps the result for
 * getCreated.
 */
package ui.dlg.packager.editors;

import java.awt.Component;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import engine.Engine;
import engine.EngineEvent;
import engine.EngineObject;
import ui.data.coregen.BusInterface;
import ui.data.coregen.CoreGenParams;
import ui.data.coregen.CoreGenService;
import ui.data.coregen.PortSelection;
import ui.data.coregen.PowerUtils;
import ui.dialog.FormPanel;
import ui.dlg.packager.model.BusDefinitionLookup;
import ui.dlg.packager.model.NewInterfaceResult;
import ui.frmwork.resource.HResource;
import ui.utils.swing.Dialogs;
import ui.utils.swing.text.TextField;
import ui.views.interfaces.FacetContext;

/**
 * Adds a bus interface of a chosen interface definition to the packaged component, mapping the
 * selected ports. With a name field (Add Bus Interface) the user names it; without one (Auto
 * Infer Interface) it is named after its bus type. The name must be an identifier that no other
 * interface of the component has.
 */
public class BusInterfaceDialog extends EditorDialog {

    private static final long serialVersionUID = 1L;

    private final FacetContext m_context;
    private final CoreGenParams m_params;
    private final List<PowerUtils> m_ports;
    private final boolean m_askName;
    private TextField m_name;
    private JComboBox<String> m_type;
    private BusInterface m_created;

    public BusInterfaceDialog(FacetContext context, CoreGenParams params, List<PowerUtils> ports, boolean askName) {
        super(context == null ? null : context.getDialogParent(), askName ? "Add Bus Interface" : "Auto Infer Interface");
        m_context = context;
        m_params = params;
        m_ports = ports;
        m_askName = askName;
        init();
    }

    @Override
    protected String getDescription() {
        // Counts the ports passed to the constructor, so that list must not be null.
        return m_ports.isEmpty() ? "The interface maps no ports yet." : "The interface maps the " + m_ports.size() + " selected port(s).";
    }

    @Override
    protected Component createContent() {
        FormPanel panel = new FormPanel();
        // row moves past the name field only when that field is shown, so the definition combo
        // sits on row 0 for Auto Infer and on row 1 for Add.
        int row = 0;
        if (m_askName) {
            m_name = panel.addTextField(0, row++, "Name:", "", (HResource) null, true, true);
        }
        m_type = new JComboBox<>();
        // Each definition appears as its VLNV key string, and applyChanges passes the selected
        // string to createBusInterface. If there are no definitions, the combo is empty and
        // validateInput refuses OK.
        for (NewInterfaceResult r : BusDefinitionLookup.getDefinitions(m_context == null ? null : m_context.getViewContext())) {
            m_type.addItem(r.getBusDefinition().getVLNV().getKey());
        }
        panel.addLabeledComponent(0, row, "Interface definition:", null, m_type, null, true);
        panel.addComponent(1, row, m_type, true);
        return panel;
    }

    /** The error in a new interface's name for a component, or null. */
    public static String checkName(CoreGenParams params, String name) {
        // The whole name must match the pattern: "s_axi" and "_clk" pass, while "2x", "a-b" and ""
        // fail.
        if (!name.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            return "The interface name must start with a letter or '_' and hold only letters, digits and '_'.";
        }
        for (BusInterface b : params.getBusInterfaces()) {
            // Names are compared ignoring case, so "S_AXI" is refused when "s_axi" already exists.
            if (b.getName().equalsIgnoreCase(name)) {
                return "The IP already has an interface named '" + name + "'.";
            }
        }
        return null;
    }

    @Override
    protected boolean validateInput() {
        // The definition is checked first. The name is checked only when a definition is chosen
        // and the name field exists.
        String error = m_type.getSelectedItem() == null ? "Choose an interface definition." : null;
        if (error == null && m_askName) {
            error = checkName(m_params, m_name.getText().trim());
        }
        if (error != null) {
            Dialogs.showMessage(this, error, getTitle(), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    @Override
    public void applyChanges() {
        super.applyChanges();
        // The ports go to the service in the order they were given.
        PortSelection ports = new PortSelection();
        for (PowerUtils p : m_ports) {
            ports.addPort(p);
        }
        m_created = CoreGenService.createBusInterface(m_params, ports, (String) m_type.getSelectedItem());
        if (m_askName) {
            // Sets the typed name on the engine object after creation, replacing whatever name the
            // service gave. This happens before the add event, so listeners see the final name.
            EngineObject o = Engine.get(m_created.getHandle(), EngineObject.class);
            o.name = m_name.getText().trim();
        }
        Engine.fire(EngineEvent.post("PACKAGER_OBJECT_ADD", m_created.getHandle()));
    }

    /** The interface made, or null when the dialog was cancelled. */
    public BusInterface getCreated() {
        // Set only in applyChanges.
        return m_created;
    }
}
