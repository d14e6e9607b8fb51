/*
 * Provides the properties dialog for a net. A General page shows the net's name, parent cell path
 * and driver, and a Pins page lists its pins in a table. loadObject stores the net, fills the
 * General fields and then loads the pins. The dialog framework asks for pages by index: this class
 * answers for GENERAL_TAB and PINS_TAB and passes other indexes to PropDialogBase. Applying the
 * General page renames the net through BdTclCommands after validation, and isPageModified compares
 * the typed name with the model.
 */
package ui.views.systembuilder;

import java.awt.Component;

import javax.swing.JPanel;

import ui.bdcmd.BdTclCommands;
import ui.data.SelectableObject;
import ui.data.model.Automation;
import ui.data.model.BlockPortItem;
import ui.data.model.ExternalPortAutomation;
import ui.data.model.NetConnectionAutomation;
import ui.data.model.SystemModel;
import ui.dialog.FormPanel;
import ui.dialog.FormPanel2;
import ui.dialog.PropDialogBase;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.text.TextField;
import ui.views.ViewContext;

public class NetPropertiesPanel extends PropDialogBase {

    public static final int   GENERAL_TAB           = 0;                                // General tab
    private static final int NAME_TAB               = 1;                                // Name subtab
    private static final int  PINS_TAB              = 2;                                // Pins tab
    public static final int   DRIVER_TAB            = 3;                                // Driver

    private FormPanel2          generalPanel;
    private TextField           nameField;
    private TextField           parentField;
    private DriverChooser       driverPanel;
    private RecordableLabel     noDriverLabel;

    private PinTablePanel       pinsPanel;

    private NetConnectionAutomation    net;


    public NetPropertiesPanel(ViewContext context, Component parentComp) {
        super(context, parentComp);
    }


    @Override
    protected boolean hasOkButton() {
        return true;
    }


    @Override
    protected void buildPages() {
        createGeneralControls();
        setInitialPage(GENERAL_TAB);
        // The pins table is created empty here and is filled only in loadObject, through
        // refreshPins.
        createPinsControls();
    }


    private void createGeneralControls() {
        generalPanel = new FormPanel2();
        FormPanel panel = generalPanel.getFormPanel();
        int labelCol = 0;
        int valueCol = 1;
        int row = 0;

        nameField   = addTextField(panel, labelCol, labelCol, row, "Name: ", "", null, PAResourceQtoS.RSBNetPropPanels_NAME, true, false);  row++;
        parentField = panel.addTextField(labelCol, row, "Parent name: ", "", false);  row++;

        panel.addLabel(labelCol, row, "Driver: ");
        driverPanel = new DriverChooser(context, parentComponent);
        panel.addComponent(valueCol, row, driverPanel, false);
        // The driver chooser and the "None" label occupy the same cell; refreshFields makes
        // exactly one of them visible, depending on whether a driver was resolved.
        noDriverLabel = panel.addLabel(valueCol, row, "None");
    }


    private void createPinsControls() {
        pinsPanel = new PinTablePanel(context);
        // The table is given the same parent component as the dialog's other controls.
        pinsPanel.setParentComponent(parentComponent);
    }


    @Override
    protected void loadObject(SelectableObject n) {
        net = (NetConnectionAutomation) n;
        initDialog();
        refreshFields();
        setCurrentObject(net);
        // refreshPage in this class re-reads only the General page, so loadObject is where the
        // pins table gets its rows.
        refreshPins();
    }


    private void refreshFields() {
        // The name stays editable only when the design does not lock this net and the view is not
        // read-only.
        boolean isEditable = !(context.getDesignContext().getDesign().isLocked(net) || context.isReadOnly());
        nameField.setText(net.getName());
        nameField.setEditable(isEditable);
        parentField.setText(SystemModel.getPathName((Automation) net.getContainer().getCell()));

        BlockPortItem driver = net.getDriver();
        // Below the top level, an external port driver is shown as the port it connects to
        if (driver instanceof ExternalPortAutomation) {
            ExternalPortAutomation extPort = (ExternalPortAutomation) driver;
            if (! extPort.getContainer().isTop()) {
                // If the external port has no connected port, driver becomes null here, and the
                // net is shown as having no driver.
                driver = extPort.getConnectedPort();
            }
        }

        // The chooser always receives the net itself; the driver resolved above only decides
        // whether the chooser or the "None" label is visible.
        driverPanel.setTarget(net);
        noDriverLabel.setVisible(driver == null);
        driverPanel.setVisible(driver != null);
    }


    private void refreshPins() {
        // A new iterator over the net's pins is passed on each call, so the table is rebuilt from
        // the current pin list.
        pinsPanel.setItems(net.getPins().iterator());
    }


    @Override
    public int getPageCount() {
        return 3;
    }


    @Override
    public JPanel getPagePanel(int idx) {
        JPanel dialogPanel;
        switch (idx) {
            case GENERAL_TAB:
                dialogPanel = generalPanel;
                break;
            case PINS_TAB:
                dialogPanel = pinsPanel;
                break;
            default:
                dialogPanel = super.getPagePanel(idx);
        }
        return dialogPanel;
    }


    @Override
    public String getPageTitle(int idx) {
        String title;
        switch (idx) {
            case GENERAL_TAB:
                title = "General";
                break;
            case PINS_TAB:
                title = "Pins";
                break;
            default:
                title = super.getPageTitle(idx);
        }
        return title;
    }


    @Override
    public ui.frmwork.resource.HResource getPageResource(int idx) {
        HResource r;
        switch (idx) {
            case GENERAL_TAB:
                r = PAResourceQtoS.RSBNetPropPanels_GENERAL;
                break;
            case PINS_TAB:
                r = PAResourceQtoS.RSBNetPropPanels_PINS;
                break;
            default:
                r = super.getPageResource(idx);
        }
        return r;
    }


    @Override
    public void applyPage(int idx) {
        switch (idx) {
            case GENERAL_TAB:
                // Only the General page applies changes here; the Pins page has no case and goes
                // straight to the superclass.
                applyName();
                break;
            default:
        }
        super.applyPage(idx);
    }


    @Override
    public void refreshPage(int idx) {
        switch (idx) {
        case GENERAL_TAB:
            // Refreshing re-reads the name and the driver from the model, so any unapplied text in
            // the name field is replaced.
            refreshFields();
            break;
        default:
        }
        super.refreshPage(idx);
    }


    @Override
    public boolean isPageModified(int idx) {
        boolean hasChanged;
        switch (idx) {
            case GENERAL_TAB:
                hasChanged = isNameChanged();
                break;
            default:
                hasChanged = super.isPageModified(idx);
        }
        return hasChanged;
    }


    private boolean isNameChanged() {
        // The comparison uses String.equals, so a change in letter case alone counts as modified.
        return !net.getName().equals(nameField.getText());
    }


    private void applyName() {
        // The inequality test runs first, so an unchanged name never triggers validation dialogs.
        if (! net.getName().equals(nameField.getText()) && validateName()) {
            BdTclCommands.setNetName(app, context.getDesignContext().getDesign(), net, nameField.getText());
        }
    }


    /**
     * Checks run in order and stop at the first failure, each with its own message: name validity,
     * allowed characters, identifier rules, then whether findNet finds the name in the net's
     * container. A well-formed name already held by a net in that container is rejected only at
     * the last step.
     */
    private boolean validateName() {
        String title = AppEnvironment.getProductDisplayName();
        String name = nameField.getText();
        if (! StringUtils3.isValidName(name)) {
            Dialogs.showMessage(context.getParentWindow(), "Please enter a valid net name", title, 0);
            return false;
        } else if (! StringUtils3.hasValidCharacters(name)) {
            SwingUtils.showInvalidCharsMessage(context.getParentWindow(), title, "for the net");
            return false;
        } else if (!StringUtils3.isValidIdentifier(name, true)) {
            Dialogs.showMessage(context.getParentWindow(), "Invalid name for net", title, 0);
            return false;
        }

        if (net.getContainer().findNet(name) != null) {
            String msg = "A net named '" + name + "' already exists. Please enter another name.";
            Dialogs.showMessage(context.getParentWindow(), msg, title, 0);
            return false;
        }

        return true;
    }

}
