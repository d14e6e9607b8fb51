/*
 * Builds the system monitor configuration page as nested tabs for basic settings, on-chip supply
 * trees, temperature thresholds, external supplies and an optional internal supply view.
 * createContent first reads every measurement's SLR id from the DRC model, then chooses between a
 * flat tab set and a per-SLR set of outer tabs. Each on-chip tree is registered in onChipTrees,
 * and the external table is kept in externalSupplyTree. hasProblems, collectDependencies and
 * paramsChanged then walk those registered views. createContent must therefore run before those
 * three methods, because they dereference both fields without null checks.
 */
package ui.data.coregen.debugport;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.data.common.BuildInfo;
import ui.data.coregen.parameters.ConfigContext;
import ui.data.coregen.grid.measure.MeasurementConfigView;
import ui.data.coregen.grid.measure.ParamTablePanel;
import ui.data.coregen.grid.measure.SupplyConfigView;
import ui.data.coregen.parameters.ComplexValue.WidgetType;
import ui.data.coregen.psxconfig.PsxDrcModel;
import ui.dialog.FormPanel;
import ui.dialog.FormPanel2;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.utils.AppEnvironment;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.tabs.TabbedPane;

/**
 * System Monitor Page.
 */
public class SysmonPage  extends BasePage {
    /**
     * Table id handed to every on-chip SupplyConfigView; one id is shared by all SLRs, and the SLR
     * id passed alongside it tells the trees apart.
     */
    private static final String onChipTreeId = "SysmonOnChipTree";
    /**
     * Table id for the single external supply ParamTablePanel.
     */
    private static final String supplyInterfaceId = "SupplySysmonInterface";

    /**
     * Assigned only by createExternalSupplyPanel and read by the problem, dependency, tooltip and
     * refresh paths.
     */
    private ParamTablePanel externalSupplyTree;
    /**
     * Cache for the internal supply panel, so that the tab can be removed and re-added with the
     * same component.
     */
    private JPanel internalSupplyPanel;
    /**
     * Keys are measurement name parameter ids such as SMON_MEAS0_NAME, and values are the SLR id
     * of that measurement.
     */
    protected HashMap<String, String> measurementSlrIds;
    // Mapping from SLR id to SupplyConfigView
    protected HashMap<String, SupplyConfigView> onChipTrees;
    /**
     * In the single-SLR layout this is the returned pane; otherwise it is the inner pane shown
     * under the outer "SLR 0" tab. Either way it is the pane that receives the internal supply
     * tab.
     */
    protected TabbedPane mainTabs;


    public SysmonPage(String id, ConfigContext context) {
        super(id, context);
    }


    /**
     * Rebuilds the map on each call. For example, a count of 3 gives the keys SMON_MEAS0_NAME to
     * SMON_MEAS2_NAME, each looked up through its current value's "slr id" property. A non-numeric
     * count makes parseInt throw NumberFormatException.
     */
    protected void loadMeasurements() {
        measurementSlrIds = new HashMap<>();
        int count = Integer.parseInt(drcModel.getParamValue("SMON_MEASUREMENT_COUNT"));
        for (int i = 0; i < count; i++) {
            String id = "SMON_MEAS" + i + "_NAME";
            String slrId = drcModel.getProperty(drcModel.getParamValue(id), "slr id");
            measurementSlrIds.put(id, slrId);
        }
    }

    /**
     * Picks the feature name that gates the internal supply tab: non-PSX devices get the cips
     * name, PSX devices in the PS wizard get the ps name, and other PSX devices get the psx name.
     */
    private String resolveMonitorName() {
        if (!drcModel.isPsxDevice()) {
           return "cips.InternalVoltageMonitoring";
        }
        // The cast relies on isPsxDevice having returned true just above.
        if (((PsxDrcModel)drcModel).isPsWizard()) {
            return "ps.InternalVoltageMonitoring";
        }
        return "psx.InternalVoltageMonitoring";
    }

    @Override
    protected JComponent createContent() {
        loadMeasurements();
        // The set collapses duplicate SLR ids, so three measurements on SLRs 0, 0 and 1 give the
        // two ids 0 and 1.
        HashSet<String> slrs = new HashSet<>(measurementSlrIds.values());
        ArrayList<String> slrIds = new ArrayList<String>(slrs);
        // The sort is by string, so "10" would come before "2" in the outer tab order.
        Collections.sort(slrIds);

        // Must be created before any createOnChipTreePanel call, because that method stores each
        // tree here.
        onChipTrees = new HashMap<>();
        // Have a main tab, and an inner tab per SLR if there is more than one
        if (slrs.size() == 1) {
            mainTabs = createTabbedPane();
            mainTabs.addTab("Basic Configuration", createBasicConfigPanel());
            mainTabs.addTab("On Chip Supply Monitor", createOnChipTreePanel("0"));
            mainTabs.addTab("Temperature", createTemperaturePanel());
            mainTabs.addTab("External Supply Monitor",
                        createExternalSupplyPanel());
            // mainTabs is already assigned at this point, which updateInternalSupplyTab requires.
            if(BuildInfo.getInstance().hasFeature(resolveMonitorName()))
                updateInternalSupplyTab();
            return mainTabs;
        }

        // Outer pane holding one tab per SLR. The full configuration tabs live only under the "SLR
        // 0" tab.
        TabbedPane tabs = createTabbedPane();
        String tabId = "Tabbed Pane";
        mainTabs = new TabbedPane(null, 1, false, false,
                PAResourceOtoP.PsPmcSysMonPage_TABBED_PANE);
        mainTabs.setTabShape(3);
        mainTabs.addTab("Basic Configuration", createBasicConfigPanel());
        mainTabs.addTab("On Chip Supply Monitor", createOnChipTreePanel("0"));
        mainTabs.addTab("Temperature", createTemperaturePanel());
        mainTabs.addTab("External Supply Monitor",
                    createExternalSupplyPanel());
        if(BuildInfo.getInstance().hasFeature(resolveMonitorName()))
            updateInternalSupplyTab();
        tabs.addTab("SLR 0", mainTabs);
        // For sorted ids 0, 1 and 2, this adds the tabs "SLR 1" and "SLR 2", each holding only an
        // on-chip supply tree. Id 0 is skipped because its tree was created above.
        for (String slrId : slrIds) {
            if (!slrId.equals("0")) {
                TabbedPane slrTabs = new TabbedPane(null, 1,
                        false, false, (HResource)null);
                slrTabs.setTabShape(3);
                slrTabs.addTab(
                        "On Chip Supply Monitor", createOnChipTreePanel(slrId));
                tabs.addTab("SLR " + slrId, slrTabs);
            }
        }

        return tabs;
    }

    /**
     * Keeps the internal supply tab in step with the enable parameter. The index checks make
     * repeated calls harmless, because the tab is added only when absent and removed only when
     * present. The cast assumes the parameter value is a Boolean.
     */
    protected void updateInternalSupplyTab() {
        if ((Boolean) findParam(paramIds.enableInternalVoltageMonitoring()).getValue()) {
            if (mainTabs.indexOfTab("Internal Supply Monitor") == -1)
                mainTabs.addTab("Internal Supply Monitor", createInternalSupplyPanel());
        }
        else {
            if (mainTabs.indexOfTab("Internal Supply Monitor") != -1)
                mainTabs.removeTabAt(mainTabs.indexOfTab("Internal Supply Monitor"));
        }
    }

    /**
     * @return true if class supports override feature
     */
    @Override
    protected boolean isOverrideSupported() {
            return false;
    }

    /**
     * Adds the common configuration template row.
     *
     * @return - next available row
     */
    protected int addCommonTemplateRow(FormPanel panel, int row) {
        String parameterName = "Common configuration template";
        addRow(panel, row++, parameterName,
                   createTypedField(paramIds.commonConfigTemplate(),
                      WidgetType.SUBPRESET,
                      PAResourceOtoP.PsPmcSysMonPage_COMMON_CONFIGURATION_TEMPLATE));
        return row;
    }

    /**
     * Always writes to row 0 of the given form. The row appears only when the cips feature is
     * built in and the session is in advanced mode, so otherwise the form keeps no row 0 entry.
     */
    protected void addInternalVoltageRow(FormPanel panel) {
        if (BuildInfo.getInstance().hasFeature("cips.InternalVoltageMonitoring")) {
            if (AppEnvironment.getSession().isAdvancedMode()) {
                String parameterName = "Enable Internal Voltage Monitoring";
                addRow(panel, 0, parameterName,
                     createField(paramIds.enableInternalVoltageMonitoring(),
                         PAResourceOtoP.PsPmcSysMonPage_ENABLE_INTERNAL_VOLTAGE_MONITORING));
             }
        }
    }

    /**
     * Rows are numbered in call order: template at row 0, then interface, PMBus restriction,
     * address, I2C IO and reference. The custom section takes the next free row.
     */
    protected JPanel createBasicConfigPanel() {
        FormPanel2 topPanel = createFormLayout(true);
        FormPanel panel = topPanel.getForm();
        int row = 0;

        row = addCommonTemplateRow(panel, row);

        // These row calls place the parameters into FormPanel rows for display
        String parameterName = "Interface to use";
        addRow(panel, row++, parameterName,
                   createField(paramIds.interfaceToUse(),
                           PAResourceOtoP.PsPmcSysMonPage_INTERFACE_TO_USE));

        parameterName = "De-restrict PMBus commands";
        addRow(panel, row++, parameterName,
                createField(paramIds.deRestrictPmbus(),
                        PAResourceOtoP.PsPmcSysMonPage_DE_RESTRICT_PMBUS_COMMANDS));

        parameterName = "PMBUS Address";
        addRow(panel, row++, "I2C/PMBUS Address",
                   createField(paramIds.pmbusAddress(),
                           PAResourceOtoP.PsPmcSysMonPage_PMBUS_ADDRESS));

        parameterName = "I2C IO";
        addRow(panel, row++, parameterName,
          createTypedField(paramIds.i2cIo(),
                  WidgetType.IO_CONFIG,
                  PAResourceOtoP.PsPmcSysMonPage_I2C_IO));

        parameterName = "Reference used by SYSMON";
        addRow(panel, row++, parameterName,
                createField(paramIds.sysmonReference(),
                        PAResourceOtoP.PsPmcSysMonPage_REFERENCE_USED_BY_SYSMON));

        // Custom section holding the internal voltage row
        FormPanel customPanel = ((SwingUtils)null).createCustomForm("Custom");
        // The internal voltage row sits at row 0 of the custom form. The averaging group is placed
        // at row 1 just below it.
        addInternalVoltageRow(customPanel);

        // Voltage averaging group inside the custom section
        FormPanel customParamTable = createTitledForm("Voltage Averaging");
        FormPanel customForm = createForm();
        parameterName = "Number of samples for Voltage Averaging";
        addRow(customForm, 0, parameterName,
                   createField(paramIds.voltageAveragingSamples(),
                           PAResourceOtoP.PsPmcSysMonPage_NUMBER_OF_SAMPLES_FOR_VOLTAGE_AVERAGING));
        customForm.addBlankCell(0, 1, true);
        addSection(customParamTable, 0, customForm);
        customPanel.addComponent(0, 1, customParamTable, true);
        panel.addComponent(0, row++, customPanel,  true);
        return topPanel;
    }

    /**
     * Each call builds a fresh tree for one SLR and registers it under that id, so a repeated id
     * replaces the earlier map entry.
     */
    private JPanel createOnChipTreePanel(String slrId) {
        JPanel panel = new BorderPanel(new BorderLayout());
        String title = "On Chip Supply Tree SLR";
        SupplyConfigView onChipTree = new SupplyConfigView(context,
              SysmonPage.onChipTreeId,
              PAResourceOtoP.PsPmcSysMonPage_ON_CHIP_SUPPLY_TREE_SLR,
              slrId) {
            @Override
            // Configure the table display
            protected void createModel() {
                super.createModel();
                ((ParamTablePanel.ColumnModel) model).setHeaderColumn(1);
                table.setFixedColumnCount(1);
                table.setAutoFit(true);
            }
        };
        onChipTrees.put(slrId, onChipTree);

        panel.add(createHelpHeader(onChipTree, "_sysmon_onchip_supply"), BorderLayout.NORTH);

        panel.add(onChipTree);
        return panel;
    }

    /**
     * Returns the cached panel when one exists, so toggling the enable parameter does not rebuild
     * the view.
     */
    private JPanel createInternalSupplyPanel() {
        if (internalSupplyPanel != null)
            return internalSupplyPanel;
        JPanel panel = new BorderPanel(new BorderLayout());
        String title = "Internal Supply";
        MeasurementConfigView internalSupplyTree = new MeasurementConfigView(context,
                PAResourceOtoP.PsPmcSysMonPage_ENABLE_INTERNAL_VOLTAGE_MONITORING);
        panel.add(createHelpHeader(internalSupplyTree, "_sysmon_internal_supply"), BorderLayout.NORTH);

        panel.add(internalSupplyTree);
        internalSupplyPanel = panel;
        return panel;
    }


    /**
     * The over-temperature block and the device temperature block share row 0, in columns 0 and 1.
     */
    protected JPanel createTemperaturePanel() {
        FormPanel2 topPanel = createFormLayout(true);
        FormPanel panel = topPanel.getForm();
        int row = 0;

        // Column
        int col = 0;
        // Device Over-Temperature
        BorderPanel overTemp = createTitledPanel("Device Over-Temperature", true);

        FormPanel opanel = new FormPanel(true);
        String parameterName = "Over Temperature Lower (Celsius)";
        addRow(opanel, 0, parameterName,
                createField(paramIds.overTemperatureLower(),
                        PAResourceOtoP.PsPmcSysMonPage_OVER_TEMPERATURE_LOWER));

        parameterName = "Over Temperature Upper (Celsius)";
        addRow(opanel, 1, parameterName,
                createField(paramIds.overTemperatureUpper(),
                        PAResourceOtoP.PsPmcSysMonPage_OVER_TEMPERATURE_UPPER));

        opanel.addBlankCell(2, 0, true);
        String html = "<p><b>Last line of defense</b> <br/>When the die temperature exceeds the OT upper threshold (or 125 &#xb0 C, whichever is lower)\n"
                + "the OT alarm is asserted. This initiates a device shutdown sequence. When the die temperature drops \n"
                + "below the OT lower threshold, the start-up sequence is initiated releasing all global resources.\n"
                + "SRST is asserted to address high power demands.\n"
                + "The automatic shutdown feature is intended to prevent permanent damage to the device.</p> ";
        // Threshold fields go at the top, the explanatory text in the center, and the enable and
        // delay fields at the bottom.
        overTemp.add(opanel, BorderLayout.NORTH);
        overTemp.add(createHtmlLabel(html), BorderLayout.CENTER);
        FormPanel overTempEnable = new FormPanel(true);
        parameterName = "Enable Over Temperature";
        addRow(overTempEnable, 0, "Enable Over Temperature check",
                createTypedField(paramIds.enableOverTemperature(),
                        WidgetType.CHECKBOX,
                        PAResourceOtoP.PsPmcSysMonPage_ENABLE_OVER_TEMPERATURE));

        parameterName = "Over Temperature Delay";
        addRow(overTempEnable, 1, "Delay after boot to allow temperature to normalize (ms)",
                createField(paramIds.overTemperatureDelay(),
                        PAResourceOtoP.PsPmcSysMonPage_OVER_TEMPERATURE_DELAY));
        overTemp.add(wrapForm(overTempEnable), BorderLayout.SOUTH);

        // Device Temperature
        BorderPanel deviceTemp = createTitledPanel("Device Temperature", true);
        opanel = new FormPanel(true);
        parameterName = "Use Temp Alarm Type";
        addRow(opanel, 0, parameterName,
                createField(paramIds.tempAlarmType(),
                    PAResourceOtoP.PsPmcSysMonPage_USE_TEMP_ALARM_TYPE));

        parameterName = "User Temperature Lower (Celsius)";
        addRow(opanel, 1, parameterName,
                createField(paramIds.userTemperatureLower(),
                        PAResourceOtoP.PsPmcSysMonPage_USER_TEMPERATURE_LOWER));

        parameterName = "User Temperature Upper (Celsius)";
        addRow(opanel, 2, parameterName,
                createField(paramIds.userTemperatureUpper(),
                        PAResourceOtoP.PsPmcSysMonPage_USER_TEMPERATURE_UPPER));
        opanel.addBlankCell(2, 0, true);
        html = "<b>Active Thermal Management</b><br/>" +
                "Use these temperature thresholds as part of an active thermal management solution\n" +
                "(Such as powering-on or controlling the speed of a fan)\n" +
                "<ul><li><b>Window:</b> Alarm is asserted when the temperature goes above upper threshold or below the lower threshold.</li>\n" +
                "<li><b>Hysteresis:</b> Alarm is asserted when the temperature goes above the upper\n" +
                "threshold and deasserted when it goes below the lower threshold.</li> " +
                "</ul>";

        deviceTemp.add(opanel, BorderLayout.NORTH);
        deviceTemp.add(createHtmlLabel(html), BorderLayout.CENTER);

        // col goes from 0 to 1 to 2 across these two calls, which puts the blocks side by side.
        panel.addComponent(col++, row, overTemp, false);
        panel.addComponent(col++, row, deviceTemp, true);
        return topPanel;
    }

    /**
     * Stores the table in the field that the error, tooltip and refresh methods read later.
     */
    protected JPanel createExternalSupplyPanel() {
        // Column to hide in table
        int hideColumn = 9;
        JPanel panel = new BorderPanel(new BorderLayout());
        String title = "System External Supply Monitors";
        externalSupplyTree = new ParamTablePanel(context,
                SysmonPage.supplyInterfaceId,
                PAResourceOtoP.PsPmcSysMonPage_SYSTEM_EXTERNAL_SUPPLY_MONITORS) {
            @Override
            // Configure the table display
            protected void createModel() {
                super.createModel();
                ((ParamTablePanel.ColumnModel) model).setHeaderColumn(1);
                table.setFixedColumnCount(1);
                table.setAutoFit(true);
            }
        };

        panel.add(createHelpHeader(externalSupplyTree, "_sysmon_ext_supply"), BorderLayout.NORTH);

        panel.add(externalSupplyTree);
        // Hide the column unless supply config is enabled
        if (!BuildInfo.getInstance().isSettingEnabled("cips.enableSupplyConfig")) {
            externalSupplyTree.hideColumn(hideColumn);
        }
        return panel;
    }

    @Override
    public boolean hasProblems() {
        // Check own problems and the problems from the table panels.
        if (super.hasProblems())
            return true;
        // Stops at the first on-chip tree that reports errors. The external table is consulted
        // only after every tree has been checked.
        boolean hasErrors = false;
        for (SupplyConfigView onChipTree : onChipTrees.values()) {
            if (onChipTree.hasErrors()) {
                hasErrors = true;
                break;
            }
        }
        if (externalSupplyTree.hasErrors() || hasErrors)
            return true;
        return false;
    }

    /**
     * Adds the entries from the table panels to those of this page.
     */
    @Override
    public HashSet<String> collectDependencies() {
        // Merges the inherited entries with the error messages from the external table and every
        // on-chip tree. The set drops any message that more than one source reports.
        HashSet<String> deps = new HashSet<String>();
        deps.addAll(super.collectDependencies());

        deps.addAll(externalSupplyTree.getErrorMessages());
        for (SupplyConfigView onChipTree : onChipTrees.values()) {
            deps.addAll(onChipTree.getErrorMessages());
        }
        return deps;
    }


    /**
     * Runs only when the changed ids include a tamper supply enable flag. It then rewrites the
     * supply number tooltips for measurement indices 0 to 159 in every on-chip tree and for
     * channels 0 to 15 in the external table. If getMinSupplyId returned 1, each tooltip would
     * read "Supply id (1 to 151)".
     */
    protected void updateSupplyTooltips(ArrayList<String> list) {
        final int noNodes = 160;
        final int maxValidId = 151;
        for (SupplyConfigView onChipTree : onChipTrees.values()) {
            // The tamper check is repeated for each tree. The result is the same every time
            // because the list does not change.
            if (containsTamperParam(list)) {
                for (int i = 0; i < noNodes; i++) {
                    onChipTree.getParam("SMON_MEAS" + i + "_SUPPLY_NUM").setTooltip(
                            "Supply id (" + drcModel.getMinSupplyId() + " to " + maxValidId + ")");
                }
            }
        }
        if (containsTamperParam(list)) {
            for (int i = 0; i < 16; i++) {
                String id = "SMON_VAUX_CH" + i + "_SUPPLY_NUM";
                // External supply table panel
                externalSupplyTree.getParam(id).setTooltip("Supply id (" + drcModel.getMinSupplyId() + " to " + maxValidId + ")");
            }
        }
    }

    /**
     * Updates the tabs, tooltips and tables for changed parameters.
     *
     * @param list - list of parameter id's affected
     */
    @Override
    public void paramsChanged(ArrayList<String> list) {
        // The inherited handling runs first. The internal supply tab is then updated only when its
        // enable id is among the changed ids. Tooltips are updated next, and finally every table
        // view refreshes against the same list.
        super.paramsChanged(list);

        if (list.contains("SMON_ENABLE_INT_VOLTAGE_MONITORING"))
            updateInternalSupplyTab();
        updateSupplyTooltips(list);

        for (SupplyConfigView onChipTree : onChipTrees.values()) {
            onChipTree.refresh(list);
        }
        externalSupplyTree.refresh(list);
    }

    /**
     * Builds the 32 ids PMC_TAMPER_SUP0_ENABLE to PMC_TAMPER_SUP31_ENABLE on each call and returns
     * true at the first match. An empty list returns false.
     */
    private boolean containsTamperParam(ArrayList<String> list) {
        Set<String> params = new HashSet<>();
        for (int i = 0; i < 32; i++) {
            params.add("PMC_TAMPER_SUP" + i + "_ENABLE");
        }
        for (String name : list) {
            if (params.contains(name))
                return true;
        }
        return false;
    }
}
