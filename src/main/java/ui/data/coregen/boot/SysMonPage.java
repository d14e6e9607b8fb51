/*
 * Builds the system monitor configuration page by overriding three panel hooks of SysmonPage.
 * createBasicConfigPanel lays out five value fields, starting at whatever row addCommonTemplateRow
 * returns. It then adds a Custom group holding the optional internal voltage row and a Voltage
 * Averaging group. Because addCommonTemplateRow here adds nothing, the basic fields start at row
 * 0.
 */
package ui.data.coregen.boot;

import javax.swing.JPanel;

import ui.data.common.BuildInfo;
import ui.data.coregen.parameters.ConfigContext;
import ui.data.coregen.debugport.SysmonPage;
import ui.dlg.form.FormContainerPanel;
import ui.dialog.FormPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.utils.AppEnvironment;
import ui.utils.swing.SwingUtils;

/**
 * Define a custom page for the peripheral configuration
 */
public class SysMonPage extends SysmonPage
{
    /**
     * Constructor
     * @param id Id of this page
     * @param ctx Current configuration context
     */
    public SysMonPage(final String id, final ConfigContext ctx)
    {
        super(id, ctx);
    }

    @Override
    protected int addCommonTemplateRow(final FormPanel formPanel, int row)
    {
        // Adds no rows and returns the row it was given, so the caller carries on from the same
        // index.
        return row;
    }

    @Override
    protected void addInternalVoltageRow(final FormPanel template)
    {
        // The row is added only when the build enables ps.InternalVoltageMonitoring and the
        // current session reports support. Otherwise the Custom group shows only the averaging
        // group.
        if (!(BuildInfo.getInstance().isEnabled("ps.InternalVoltageMonitoring") &&
            AppEnvironment.getSession().isSupported()))  {
            return;
        }

        final String volMess = "Enable Internal Voltage Monitoring";
        // This is placed at row 0 of the panel passed in. createBasicConfigPanel passes the Custom
        // group, so this row sits above averaging at row 1.
        addRow(template, 0, volMess, createValueField(psInterfaceIds.getSysMonEnableIntVolMonitor(), (HResource)null));
    }

    @Override
    protected JPanel createBasicConfigPanel()
    {
        final FormContainerPanel templatePanel = createPanel(true);
        // General Group - add Simple Fields
        final FormPanel template = templatePanel.createFormPanel();
        int row = 0;
        // With the override above this returns 0, so the five fields take rows 0 to 4 and the
        // Custom group takes row 5.
        row = addCommonTemplateRow(template, row);
        final String InterfaceToUse = "Interface to use";
        addRow(template, row++, "Interface to use", createValueField(psInterfaceIds.getSysMonInterfaceToUse(),
                                                                    PAResourceOtoP.PsPmcSysMonPage_INTERFACE_TO_USE));
        final String deRestPMBUS = "De-restrict PMBus commands";
        addRow(template, row++, "De-restrict PMBus commands", createValueField(psInterfaceIds.getSysMonPMBusUnRestricted(),
                                                                             PAResourceOtoP.PsPmcSysMonPage_DE_RESTRICT_PMBUS_COMMANDS));

        final String pmAddress = "PMBUS Address";
        addRow(template, row++, "I2C/PMBUS Address", createValueField(psInterfaceIds.getSysMonPMBusAddress(),
                                                                      PAResourceOtoP.PsPmcSysMonPage_PMBUS_ADDRESS));
        final String i2cIO = "I2C IO";
        addRow(template, row++, "I2C IO", createValueField(psInterfaceIds.getSysMonI2CPeriIO(),
                                                             PAResourceOtoP.PsPmcSysMonPage_I2C_IO));
        final String refSysMon = "Reference used by SYSMON";
        addRow(template, row++, "Reference used by SYSMON", createValueField(psInterfaceIds.getSysMonRefSrc(),
                                                                   PAResourceOtoP.PsPmcSysMonPage_REFERENCE_USED_BY_SYSMON));

        // only display internal voltage monitor if it is defined.
        final FormPanel customTemplate = SwingUtils.createTitledPanel("Custom");
        addInternalVoltageRow(customTemplate);
        // Add averaging panel
        final FormPanel average =  createGroupPanel("Voltage Averaging");
        final FormPanel AvgFrom = createFormPanel();

        final String volNumSamples = "Number of samples for Voltage Averaging";
        addRow(AvgFrom, 0, volNumSamples, createValueField(psInterfaceIds.getSysVolAvgSamples(),
                                                       PAResourceOtoP.PsPmcSysMonPage_NUMBER_OF_SAMPLES_FOR_VOLTAGE_AVERAGING));

        // addspacing for UI
        AvgFrom.addBlankCell(0, 1, true);
        // updating the panel
        addPanelRow(average, 0, AvgFrom);
        // The averaging group goes to row 1 of Custom, below row 0, whether or not the internal
        // voltage row was added.
        customTemplate.addComponent(0, 1, average, true);

        // row is 5 here, after the five basic rows, so Custom sits below them.
        template.addComponent(0, row++, customTemplate, true);

        return templatePanel;
    }
}
