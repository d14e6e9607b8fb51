/*
 * Provides the properties dialog for an interface connection. Its General page holds the name, the
 * parent cell path and a menu for each of the two interfaces. loadObject stores the connection and
 * fills the fields. The dialog framework then asks for pages by index: this class answers for
 * GENERAL_TAB and passes other indexes to PropDialogBase. On apply, a changed name is validated
 * and then renamed through BdTclCommands, and isPageModified reports a change whenever the typed
 * text differs from the stored name.
 */
package ui.views.systembuilder;

import java.awt.Component;

import javax.swing.JPanel;

import ui.bdcmd.BdTclCommands;
import ui.data.SelectableObject;
import ui.data.model.Automation;
import ui.data.model.BlockInstance;
import ui.data.model.InterfaceConnection;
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
import ui.utils.swing.text.TextField;
import ui.views.ViewContext;

public class InterfaceNetPropertiesPanel extends PropDialogBase {

    public static final int   GENERAL_TAB               = 0;
    public static final int   PORTS_TAB                 = 2;

    private static final int NAME_TAB               = 1;

    private FormPanel2          generalPanel;
    private TextField           nameField;
    private TextField           parentField;
    private InterfacePortMenu    interfaceAPanel;
    private InterfacePortMenu    interfaceBPanel;

    private InterfaceConnection    interfaceNet;


    public InterfaceNetPropertiesPanel(ViewContext context, Component parentComp) {
        super(context, parentComp);
    }


    @Override
    protected boolean hasOkButton() {
        return true;
    }


    @Override
    protected void buildPages() {
        createGeneralControls();
        // Only the General page is built here, and setInitialPage selects it as the page the
        // dialog opens on.
        setInitialPage(GENERAL_TAB);
    }


    private void createGeneralControls() {
        generalPanel = new FormPanel2();
        FormPanel panel = generalPanel.getFormPanel();
        int labelCol = 0;
        int valueCol = 1;
        int row = 0;

        nameField   = addTextField(panel, labelCol, labelCol, row, "Name: ", "", null, PAResourceQtoS.RSBInterfaceConnPropPanels_NAME, true, false);  row++;
        parentField = panel.addTextField(labelCol, row, "Parent name: ", "", false);  row++;

        panel.addLabel(labelCol, row, "Interface A:");
        // The boolean chooses which end of the connection each menu resolves: true for interface A
        // here, false for interface B below.
        interfaceAPanel = new InterfacePortMenu(context, parentComponent, true);
        panel.addComponent(valueCol, row++, interfaceAPanel, false);

        panel.addLabel(labelCol, row, "Interface B:");
        interfaceBPanel = new InterfacePortMenu(context, parentComponent, false);
        panel.addComponent(valueCol, row++, interfaceBPanel, false);
    }


    @Override
    protected void loadObject(SelectableObject n) {
        // The cast requires the dialog to be loaded with an InterfaceConnection. The field is
        // assigned before refreshFields because every read in that method goes through
        // interfaceNet.
        interfaceNet = (InterfaceConnection) n;
        initDialog();
        refreshFields();
        setCurrentObject(interfaceNet);
    }


    private void refreshFields() {
        // The name stays editable only when the design does not lock this connection and the view
        // is not read-only; either condition alone disables editing.
        boolean isEditable = !(context.getDesignContext().getDesign().isLocked(interfaceNet) || ((BlockDesignView)context).isReadOnly());
        nameField.setText(interfaceNet.getName());
        // The parent field shows the full path of the cell that owns the connection's container.
        parentField.setText(SystemModel.getPathName((Automation) interfaceNet.getContainer().getCell()));

        nameField.setEditable(isEditable);

        BlockInstance intfA = interfaceNet.getInterfaceA();
        BlockInstance intfB = interfaceNet.getInterfaceB();

        // Both menus receive the whole connection and each resolves its own end in getTarget; a
        // menu is hidden when its end is null.
        interfaceAPanel.setTarget(interfaceNet);
        interfaceBPanel.setTarget(interfaceNet);
        interfaceAPanel.setVisible(intfA != null);
        interfaceBPanel.setVisible(intfB != null);
    }


    @Override
    public int getPageCount() {
        return 2;
    }


    @Override
    public JPanel getPagePanel(int idx) {
        JPanel dialogPanel;
        switch (idx) {
            case GENERAL_TAB:
                dialogPanel = generalPanel;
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
            default:
                title = super.getPageTitle(idx);
        }
        return title;
    }


    @Override
    public void refreshPage(int idx) {
        switch (idx) {
        case GENERAL_TAB:
            // Refreshing re-reads the name from the model, so any unapplied text in the name field
            // is replaced.
            refreshFields();
            break;
        default:
        }
        super.refreshPage(idx);
    }


    @Override
    public void applyPage(int idx) {
        switch (idx) {
            case GENERAL_TAB:
                // Only the name is applied; the two interface menus make no change to the
                // connection on this page.
                applyName();
                break;
            default:
        }
        super.applyPage(idx);
    }


    @Override
    public ui.frmwork.resource.HResource getPageResource(int idx) {
        HResource r;
        switch (idx) {
            case GENERAL_TAB:
                r = PAResourceQtoS.RSBInterfaceConnPropPanels_GENERAL;
                break;

            default:
                r = super.getPageResource(idx);
        }
        return r;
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
        // The comparison uses String.equals, so a change in letter case alone, such as net1 to
        // Net1, counts as modified.
        return !interfaceNet.getName().equals(nameField.getText());
    }


    private void applyName() {
        // The inequality test runs first, so an unchanged name skips validation and its error
        // dialogs entirely.
        if (! interfaceNet.getName().equals(nameField.getText()) && validateName()) {
            BdTclCommands.setIntfNetName(app, context.getDesignContext().getDesign(), interfaceNet, nameField.getText());
        }
    }


    /**
     * Checks run in order and stop at the first failure, each with its own message: name validity,
     * allowed characters, identifier rules, then uniqueness within the connection's container. For
     * example, a well-formed name already held by an interface net in that container passes the
     * first three checks and then fails at findInterfaceNet.
     */
    private boolean validateName() {
        String title = AppEnvironment.getProductDisplayName();
        String name = nameField.getText();
        if (! StringUtils3.isValidName(name)) {
            Dialogs.showMessage(context.getParentWindow(), "Please enter a valid interface net name", title, 0);
            return false;
        } else if (! StringUtils3.hasValidCharacters(name)) {
            SwingUtils.showInvalidCharsMessage(context.getParentWindow(), title, "for the interface net");
            return false;
        } else if (!StringUtils3.isValidIdentifier(name, true)) {
            Dialogs.showMessage(context.getParentWindow(), "Invalid name for interface net", title, 0);
            return false;
        }
        if (interfaceNet.getContainer().findInterfaceNet(name) != null) {
            String msg = "An interface net named '" + name + "' already exists. Please enter another name.";
            Dialogs.showMessage(context.getParentWindow(), msg, title, 0);
            return false;
        }

        return true;
    }


}
