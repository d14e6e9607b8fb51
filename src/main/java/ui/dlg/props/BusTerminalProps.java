package ui.dlg.props;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Iterator;

import javax.swing.JPanel;

import ui.data.SelectableObject;
import ui.data.HierNode;
import ui.data.ahier.Hierarchy;
import ui.dialog.FormPanel;
import ui.dialog.FormPanel2;
import ui.dialog.PropDialogBase;
import ui.dlg.design.tables.ScalarTerminalPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.views.ViewContext;
import ui.views.schematic.PageControls;
import ui.views.schematic.SchematicPanelBase;
import ui.utils.swing.text.TextField;

/**
 * View-only properties dialog for a bus terminal held as a HierNode. It has three tabs: General,
 * Scalar Terminals and Magnify.
 */
public class BusTerminalProps extends PropDialogBase {

    /** Tab indices constants */
    public static final int TAB_GENERAL = 0;
    /**
     * These indices are the tab ids handled by the switch statements below. Any id outside
     * 0..TAB_COUNT-1 goes to the base class.
     */
    public static final int TAB_SCALAR_TERMINALS = 1;
    public static final int TAB_MAGNIFY = 2;
    public static final int TAB_COUNT = 3;

    private HierNode bus;

    private FormPanel formBuilder;
    private TextField nameField;
    private TextField widthField;
    private ScalarTerminalPanel scalarTerminalPanel;
    private FormPanel2 generalPanel;
    private PageControls magnifyPanel;
    /**
     * Records whether the bus has been loaded into the magnify view once. clear() resets this
     * flag, so after a clear the next setObject loads the bus again.
     */
    private boolean initialized = false;

    /** Sole Constructor */
    public BusTerminalProps(ViewContext viewContext, Component parentComponent, Hierarchy associatedHierarchy) {
        super(viewContext, parentComponent);
    }

    /** {@inheritDoc} */
    @Override
    public void createPanels() {
        // All three panels are built here. setObject dereferences nameField, widthField and
        // scalarTerminalPanel without null checks, so createPanels must run first.
        createControls();
        createScalarPanel();
        createMagnifyPanel();
    }

    /** {@inheritDoc} */
    @Override
    public void setObject(SelectableObject selectable) {
        // Throws ClassCastException if the selection is not a HierNode.
        bus = (HierNode) selectable;
        registerObject(bus);
        resetChanges();
        // The general fields are filled first, then the terminal table, then the magnify view. All
        // three read the bus just stored.
        updateFields();
        refreshScalarTerminals();
        refreshMagnifyView();
    }

    /** Create General tab controls */
    private void createControls() {
        generalPanel = new FormPanel2();
        formBuilder = generalPanel.getForm();
        int y = 0;
        // The name goes on row 0 and the width on row 1.
        nameField = formBuilder.addBorderedTextField(0, y++, "Name: ", "", false);
        widthField = formBuilder.addBorderedTextField(0, y, "Width: ", "", false);
    }

    /** Updates the values of the model into the widgets */
    private void updateFields() {
        String name = nameProvider.getName(bus);
        nameField.setText(name);

        widthField.setValue(Integer.valueOf(bus.getWidth()), true);
    }

    /**
     * Access for Magnify tab index
     * @return magnify tab index
     */
    public static int getMagnifyTabIndex() {
        // Static, so callers can pick the Magnify tab without an instance.
        return TAB_MAGNIFY;
    }

    /**
     * Shows the bus terminal in the magnify view.
     */
    private void refreshMagnifyView() {
        // The first call loads the bus with loadObject. Later calls only update the displayed
        // object with updateObject.
        if (initialized) {
            // Already initialized, just update the displayed object
            magnifyPanel.getController().updateObject(bus);
        } else {
            // First load of the bus into the view
            if (magnifyPanel == null) {
                // Covers a call made before createPanels built the magnify panel.
                createMagnifyPanel();
            }
            magnifyPanel.getController().loadObject(bus);
        }

        // Mark initialization flag
        initialized = true;
    }

    /**
     * Creates the Scalar Terminal panel.
     */
    private void createScalarPanel() {
        scalarTerminalPanel = new ScalarTerminalPanel(viewContext);
        scalarTerminalPanel.setTerminals(scalarTerminalIterator());
        scalarTerminalPanel.setSelectionHandler(this.selectionHandler);
    }

    private void createMagnifyPanel() {
        // The schematic is built here once from the view context's source. After that only the
        // shown object changes.
        magnifyPanel = new SchematicPanelBase(viewContext, viewContext.getDesign(), new Dimension (0, 0), true);

        // This is initial schematic build up
        magnifyPanel.buildView(viewContext.getSchematicSource());
    }

    /**
     * Method that populates the scalar Terminal panel with the modeled data.
     */
    private void refreshScalarTerminals() {
        scalarTerminalPanel.setTerminals(scalarTerminalIterator());
    }

    /**
     * Returns an iterator to iterate the modeled connected scalar Terminals.
     * @return Iterator
     */
    private Iterator scalarTerminalIterator() {
       // Empty while the pages are built before the first bus is set.
       return bus == null ? java.util.Collections.emptyIterator() : bus.getTerminals().iterator();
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
            case TAB_SCALAR_TERMINALS:
                return scalarTerminalPanel;
            case TAB_MAGNIFY:
                return magnifyPanel;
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
            case TAB_SCALAR_TERMINALS:
                return "Scalar Terminals";
            case TAB_MAGNIFY:
                return "Magnify";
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
                rb =  PAResourceAtoD.BusTerminalPropPanels_GENERAL;
                break;
            case TAB_SCALAR_TERMINALS:
                    tip = "Scalar Terminals";
                    rb =  PAResourceAtoD.BusTerminalPropPanels_SCALAR_TERMINALS;
                    break;
            case TAB_MAGNIFY:
                tip = "Show bit-wise connectivity";
                rb =  PAResourceAtoD.BusTerminalPropPanels_SHOW_BIT_WISE_CONNECTIVITY;
                break;
            default:
                return super.getTabResource(tabId);
        }
        return (rb == null) ? null : rb;
    }

    /** {@inheritDoc} */
    @Override
    protected boolean isViewOnly() {
        return true;
    }

    /**
     * Clear the panel.
     * Clears the scalar terminal table and the magnify view before the base clear.
     */
    @Override
    public void clear() {
        // These null checks let clear run before createPanels. Both panels are emptied before the
        // base clear, and the view is reset only when its design is loaded.
        if (scalarTerminalPanel != null) {
            scalarTerminalPanel.clearTable();
        }
        if (magnifyPanel != null) {
            magnifyPanel.getController().clearView();
            if (magnifyPanel.getDesign().isLoaded()) {
                magnifyPanel.getController().resetView();
            }
        }    
        initialized = false;
        super.clear();
    }
    
    @Override
    public void cleanup() {
        // Null-safe for the same reason as clear, so cleanup works on a dialog whose panels were
        // never built.
        if (scalarTerminalPanel != null) {
            scalarTerminalPanel.cleanup();
        }
        if (magnifyPanel != null) {
            magnifyPanel.cleanup();
        }    
        super.cleanup();
    }

}
