package ui.dlg.props;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;

import ui.data.Design;
import ui.data.PartNames;
import ui.data.SelectableObject;
import ui.dialog.FormPanel;
import ui.dialog.FormPanel2;
import ui.dialog.PropDialogBase;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.text.TextField;
import ui.views.ViewContext;

/**
 * A container class for FloorplanProps a properties panel in the form of a JPanel.
 * Also performs population of the data on the panel.
 */
public class FloorplanProps extends PropDialogBase {

    /** Tab indices constants */
    public static final int TAB_GENERAL = 0;
    /**
     * Nothing in this class supplies a panel, title or resource for TAB_SECOND, so the base class
     * answers for it. createPanels disables it.
     */
    public static final int TAB_SECOND = 1;
    public static final int TAB_COUNT = 2;

    private Design floorplan;
    private JTextField nameField;
    private TextField partField;

    private JPanel generalPanel;

    /**
     * Sole Constructor.
     * @param viewContext, ViewContext associated w/ Design that this Floorplan belongs to
     * @param parentComponent, parent AWT component
     */
    public FloorplanProps(ViewContext viewContext, Component parentComponent) {
        super(viewContext, parentComponent);
    }

    /** {@inheritDoc} */
    @Override
    public void createPanels() {
        // createControls reads floorplan's name and part, so floorplan must already be non-null
        // here.
        createControls();
        // Disable TAB_SECOND
        disableTab(TAB_SECOND);
    }

    /** {@inheritDoc} */
    @Override
    public void setObject(SelectableObject selectable) {
        // Throws ClassCastException if the selection is not a Design.
        floorplan = (Design) selectable;
        resetChanges();
        updateFields();
    }

    /**
     * Create the General tab controls and install a key listener
     * on the name field.
     */
    public void createControls() {
        generalPanel = new JPanel(new BorderLayout());
        FormPanel2 pnl = new FormPanel2();
        generalPanel.add(pnl);
        FormPanel form = pnl.getForm();
        int y = 0;

        nameField = form.addTextField(0, y, "Name: ", floorplan == null ? "" : floorplan.getName(), 
                PAResourceEtoH.FloorplanPropPanels_NAME, false, false);
        // Filler
        form.addBlankCell(2, y);

        y++;

        // Keystrokes go to onNameKeyReleased, which updateTab also calls for the General tab.
        nameField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                onNameKeyReleased();
            }
        });

        // y is incremented a second time, so the part field sits on row 2 and row 1 is left empty.
        y++;

        partField = form.addBorderedTextField(0, y, "Part: ", floorplan == null ? "" : PartNames.format(floorplan.getPart()), false);
    }

    /**
     * Populate the UI fields with the variable values.
     */
    private void updateFields() {
        String name = floorplan.getName();
        nameField.setText(name);
        // Editing requires both a writable session and an editable project. This is re-evaluated
        // on each setObject.
        nameField.setEditable(!session.isReadOnly() && viewContext.getProject().isEditable());
        
        String partString = floorplan.getPart().getName();
        partField.setText(partString);
    }

    /**
     * Invoked when the key is released on the nameField field.
     */
    private void onNameKeyReleased() {
    }

    /**
     * Compares the contents of the nameField property field with the name property
     * of the model object.
     * @return boolean, true if the name has changed, false if not
     */
    private boolean isNameChanged() {
        boolean nameChanged = false;
        // The comparison is exact, so case or whitespace differences count as a change.
        if (!nameField.getText().equals(floorplan.getName())) {
            nameChanged = true;
        }
        return nameChanged;
    }

    /** {@inheritDoc} */
    @Override
    public int getTabCount() {
        return TAB_COUNT;
    }

    /** {@inheritDoc} */
    @Override
    public JPanel getTabPanel(int tabId) {
        JPanel panel = null;
        switch (tabId) {
            case TAB_GENERAL:
                panel = generalPanel;
                break;
            default:
                break;
        }
        // Ids other than TAB_GENERAL fall back to the base class.
        return (panel == null) ? super.getTabPanel(tabId) : panel;
    }

    /** {@inheritDoc} */
    @Override
    public String getTabTitle(int tabId) {
        String tabName = null;
        switch (tabId) {
            case TAB_GENERAL:
                tabName = "General";
                break;
            default:
                break;
        }
        return (tabName == null) ? super.getTabTitle(tabId) : tabName;
    }

    /** {@inheritDoc} */
    @Override
    public HResource getTabResource(int tabId) {
        PAResourceEtoH rb = null;
        String tip = "";
        switch (tabId) {
            case TAB_GENERAL:
                tip = "General";
                rb =  PAResourceEtoH.FloorplanPropPanels_GENERAL;
                break;
            default:
                break;
        }
        return (rb == null) ? super.getTabResource(tabId) : rb;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isTabModified(int tabId) {
        switch (tabId) {
            case TAB_GENERAL:
                // Only the name is tracked for modification.
                return isNameChanged();
            default:
                return super.isTabModified(tabId);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void applyTab(int tabId) {
        super.applyTab(tabId);
    }

    /** {@inheritDoc} */
    @Override
    public void revertTab(int tabId) {
        switch (tabId) {
            case TAB_GENERAL:
                // Reverting reloads all fields from the model, discarding any typed name, before
                // the base revert.
                setObject(floorplan);
                break;
            default:
                break;
        }
        super.revertTab(tabId);
    }

    /** {@inheritDoc} */
    @Override
    public void updateTab(int tabId) {
        // There is no default case, so other tab ids are ignored.
        switch (tabId) {
            case TAB_GENERAL:
                onNameKeyReleased();
                break;
            case TAB_SECOND:
                updateButtons();
                break;
        }
    }
    
    /** {@inheritDoc} */
    @Override
    protected boolean isViewOnly() {
        // Not view-only, because the name field can be edited.
        return false;
    }

}
