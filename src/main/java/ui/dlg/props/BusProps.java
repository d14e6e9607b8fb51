/*
 * Shows a read-only property dialog for a Bus with two tabs: a General form with the name, net
 * count and clock details, and a Scalar Nets table filled from the bus's nets. The constructor
 * sets the hasProject flag once. That flag decides which General rows createControls builds and
 * which branch updateFields runs. createPanels must run before setObject, because setObject writes
 * into the fields and table that createPanels creates. clear empties the net table and then runs
 * the base clear.
 */
package ui.dlg.props;

import java.awt.Component;
import java.util.Iterator;

import javax.swing.JPanel;

import ui.data.Design;
import ui.data.SelectableObject;
import ui.data.PblockMapper;
import ui.data.ahier.Bus;
import ui.data.timing.ClockInfo;
import ui.dialog.FormPanel;
import ui.dialog.FormPanel2;
import ui.dialog.PropDialogBase;
import ui.dlg.nettable.NetTablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.project.DesignNode;
import ui.views.ViewContext;
import ui.utils.swing.text.TextField;

public class BusProps extends PropDialogBase {

    /** Tab indices constants */
    public static final int TAB_GENERAL = 0;
    public static final int TAB_SCALAR_NETS = 1;
    /**
     * Equals the number of tab ids handled in getTabPanel, getTabTitle and getTabResource; ids 0
     * and 1 are the only ones not passed to the base class.
     */
    public static final int TAB_COUNT = 2;

    private Bus bus;

    private FormPanel formBuilder;
    private TextField nameField;
    private TextField netCountField;
    private TextField clockNameField;
    private TextField busFrequencyField;
    private TextField busBandwidthField;
    private NetTablePanel netPanel;
    private FormPanel2 generalPanel;
    private PblockMapper design;
    private Design timingConstraints;
    
    /**
     * Set only in the constructor, so the General tab's layout cannot change after the panels are
     * built.
     */
    private boolean hasProject;

    /** Sole Constructor */
    public BusProps(ViewContext viewContext, Component parentComponent, DesignNode designNode) {
        super(viewContext, parentComponent);
        /* The corresponding project may not exist...
           In this case, the receiver must display a message to the user that clock
           information will not be available...
         */
        hasProject = (designNode != null);
        // Both are null when no design node is given; only the hasProject branch of updateFields
        // reads them.
        design = hasProject ? designNode.getDesign().getNetlist(): null;
        timingConstraints = hasProject ? designNode.getActiveDesign() : null;
    }

    /** {@inheritDoc} */
    @Override
    public void createPanels() {
        createControls();
        createNetPanel();
    }

    /** {@inheritDoc} */
    @Override
    public void setObject(SelectableObject selectable) {
        bus = (Bus) selectable;
        registerObject(bus);
        resetChanges();
        updateFields();
        refreshNetPanel();
    }

    /** Create General tab controls */
    private void createControls() {
        generalPanel = new FormPanel2();
        formBuilder = generalPanel.getForm();
        // y is incremented after each row, so rows stack from 0: five rows (0 to 4) with a
        // project, four rows (0 to 3) without one.
        int y = 0;
        nameField = formBuilder.addBorderedTextField(0, y++, "Name: ", "", false);
        netCountField = formBuilder.addBorderedTextField(0, y++, "Number of nets: ", "", false);
        if (hasProject) {
            clockNameField = formBuilder.addBorderedTextField(0, y++, "Clock Name ", "", false);
            busFrequencyField = formBuilder.addBorderedTextField(0, y++, "Bus Frequency ", "", false);
            busBandwidthField = formBuilder.addBorderedTextField(0, y++, "Bus Bandwidth ", "", false);
        } else {
            clockNameField = formBuilder.addBorderedTextField(0, y++, "", "", false);
            busFrequencyField = formBuilder.addBorderedTextField(0, y++, "", "", false);
        }
        
    }

    /** Updates the values of the model into the widgets */
    private void updateFields() {
        String name = nameProvider.getName(bus);
        nameField.setText(name);

        netCountField.setValue(Integer.valueOf(bus.getNetCount()), true);

        if (hasProject) {
            // A new ClockInfo is built on every setObject, so the values reflect the current
            // netlist and active design; all three lookups use the bus's display name from
            // nameProvider.
            ClockInfo clockInfo = ClockInfo.create(design, timingConstraints);
            clockNameField.setText(clockInfo.getClockName(name));
            busFrequencyField.setText(clockInfo.getFrequency(name));
            busBandwidthField.setText(clockInfo.getBandwidth(name));

        } else {
            // The two fields created without labels carry these messages in place of clock data.
            clockNameField.setText("Clock information, including Frequency and Bus Bandwidth is available only if the current project has another design with timing constraints.");
            busFrequencyField.setText("To get clock information, open or create an Elaborated, Synthesized or Implemented design.");
        }
    }

    /** Create the table. */
    private void createNetPanel() {
        netPanel = new NetTablePanel(viewContext, false, true, true, true);
        // The table gets the dialog's own selectionHandler, so its selections are passed to that
        // same handler.
        netPanel.setSelectionHandler(this.selectionHandler);
    }

    /** Populates the panel with the modeled data. */
    private void refreshNetPanel() {
        // Reads bus.getNets() through netIterator, so it is only called from setObject after bus
        // is assigned.
        netPanel.setNets(nameProvider, null, netIterator());
    }

    /**
     * Clear the panel.
     * Clears the net table before the base clear.
     */
    @Override
    public void clear() {
        // The null check lets clear run before createPanels has built the table.
        if (netPanel != null) {
            netPanel.clearTable();
        }
        super.clear();
    }

    /**
     * Returns an iterator to iterate the modeled connected scalar nets.
     * @return Iterator
     */
    private Iterator netIterator() {
       return bus.getNets();
    }

    /** {@inheritDoc} */
    @Override
    public int getTabCount() {
        return TAB_COUNT;
    }

    /** {@inheritDoc} */
    @Override
    public JPanel getTabPanel(int tabId) {
        switch (tabId) {
            case TAB_GENERAL:
                return generalPanel;
            case TAB_SCALAR_NETS:
                return netPanel;
            default:
                return super.getTabPanel(tabId);
        }
    }

    /** {@inheritDoc} */
    @Override
    public String getTabTitle(int tabId) {
        switch (tabId) {
            case TAB_GENERAL:
                return "General";
            case TAB_SCALAR_NETS:
                return "Scalar Nets";
            default:
                return super.getTabTitle(tabId);
        }
    }

    /** {@inheritDoc} */
    @Override
    public HResource getTabResource(int tabId) {
        HResource rb = null;
        String tip = "";
        switch (tabId) {
            case TAB_GENERAL:
                tip = "General";
                rb =  PAResourceAtoD.BusPropPanels_GENERAL;
                break;
            case TAB_SCALAR_NETS:
                tip = "Scalar Nets";
                rb =  PAResourceAtoD.BusPropPanels_SCALAR_NETS;
                break;
            default:
                return super.getTabResource(tabId);
        }
        return (rb == null) ? null : rb;
    }

    /** {@inheritDoc} */
    @Override
    public void cleanup() {
        // Releases the net table before the base cleanup; netPanel is set in createPanels, so this
        // expects the panels to exist.
        netPanel.cleanup();
        super.cleanup();
    }

    /** {@inheritDoc} */
    @Override
    protected boolean isViewOnly() {
        // Returning true marks every tab as display-only.
        return true;
    }

}
