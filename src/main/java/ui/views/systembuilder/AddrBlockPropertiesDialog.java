/*
 * Shows an address block's base name, full display name and the slave block of its slave interface
 * in a single General tab. setObject stores the block, then initPanels runs, then the fields are
 * filled, and loadTab refills them. saveTab passes the general tab through applyChanges, which has
 * an empty body. isTabModified reports hasChanges, which returns false, so the tab never counts as
 * modified.
 */
package ui.views.systembuilder;

import java.awt.Component;

import javax.swing.JPanel;

import ui.data.SelectableObject;
import ui.data.model.AddressBlock;
import ui.data.model.SystemModel;
import ui.dialog.FormPanel;
import ui.dialog.FormPanel2;
import ui.dialog.PropDialogBase;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.text.TextField;
import ui.views.ViewContext;

/**
 * A dialog showing the properties of an address block
 */
public class AddrBlockPropertiesDialog extends PropDialogBase {

    //  Tab indexes
    public static final int GENERAL_TAB     = 0;
    public static final int SLAVE_TAB       = 1;

    /**
     * getTabCount returns 1, so only GENERAL_TAB has a panel here.
     */
    public static final int DEFAULT_TAB     = SLAVE_TAB;
    /**
     * Constructs a new AddrBlockPropertiesDialog
     * @param host The dialog properties host
     * @param parent The parent component.
     */
    public AddrBlockPropertiesDialog(ViewContext host, Component parent) {
        super(host, parent);
    }

    @Override
    protected boolean showsTabs() {
        return true;
    }
    @Override
    protected void initTabs() {
        //
        //  General Page
        //
        buildGeneralPanel();
    }

    //  Fields
    private FormPanel2 generalPanel;
    private TextField  baseNameField;
    private TextField  fullNameField;

    private BlockPanel slaveBlockCombo;

    private AddressBlock addrBlock;

    private void buildGeneralPanel()
    {
        // Base name goes on row 0 and full name on row 1. Row 2 holds the slave block label in
        // column 0 and the block panel in column 1.
        generalPanel = new FormPanel2();
        FormPanel form = generalPanel.getFormPanel();
        int row = 0;
        int col = 0;
        baseNameField = form.addBorderedTextField(col, row++, "Base name: ", "", false);
        fullNameField = form.addBorderedTextField(col, row++, "Full name: ", "", false);
        form.addLabel(col, row, "Slave block: ");
        // context and owner are inherited from the base dialog.
        slaveBlockCombo = new BlockPanel(context, owner);
        form.addComponent(1, row, slaveBlockCombo, false);
    }

    @Override
    protected void setObject(SelectableObject segObject) {
        // The cast requires an AddressBlock. populateFields dereferences the fields created by
        // buildGeneralPanel, so the panels must exist before it runs.
        addrBlock = (AddressBlock)segObject;
        initPanels();
        populateFields();
    }

    /**
     * Populate the tab panels from the data
     *
     */
    private void populateFields() {
        baseNameField.setText(addrBlock.getName());
        String fullName = SystemModel.getDisplayName(addrBlock);
        fullNameField.setText(fullName);
        // The slave interface is dereferenced without a check and must be non-null.
        slaveBlockCombo.setSelectedBlock(addrBlock.getSlaveInterface().getSlaveBlock());
    }

    @Override
    public int getTabCount() {
        return 1;
    }

    @Override
    public JPanel getTabPanel(int index) {
        switch (index) {
        case GENERAL_TAB:
            return generalPanel;
        default:
            break;
        }
        // Any index other than GENERAL_TAB is delegated to the base dialog.
        return super.getTabPanel(index);
    }

    @Override
    public String getTabTitle(int index) {
        String title = null;

        switch (index) {
        case GENERAL_TAB:
            title = "General";
            break;
        default:
            title = super.getTabTitle(index);
            // If the base dialog has no title for this index, "Unknown" is shown.
            if (title == null) {
                title = "Unknown";
            }
        }

        return title;
    }

    @Override
    public HResource getTabResource(int index) {
        String title = null;
        HResource resource = null;

        switch (index) {
        case GENERAL_TAB:
            title = "General";
            resource = PAResourceQtoS.RSBAddrBlockPropPanels_GENERAL;
            break;
        default:
            resource = super.getTabResource(index);
            // If the base dialog has no resource for this index, the unknown-tab resource is used.
            if (resource == null) {
                title = "Unknown";
                resource = PAResourceQtoS.RSBAddrBlockPropPanels_UNKNOWN;
            }
        }

        return resource;
    }

    @Override
    public void saveTab(int index) {

        switch (index) {
        case GENERAL_TAB:
            applyChanges();
            break;
        default:
            break;
        }

        // The base save runs for every index, after the general tab's own apply step.
        super.saveTab(index);
    }

    @Override
    public void loadTab(int index) {
        switch (index) {
        case GENERAL_TAB:
            // Only the general tab is reloaded; other indexes do nothing and are not passed to the
            // base dialog.
            populateFields();
            break;

        default:
            break;
        }
    }

    @Override
    public boolean isTabModified(int index) {
        boolean modified = false;

        switch (index) {
        case GENERAL_TAB:
            modified = hasChanges();
            break;

        default:
            modified = super.isTabModified(index);
            break;
        }

        return modified;
    }

    private boolean hasChanges() {
        return false;
    }

    protected void applyChanges() {
    }
}
