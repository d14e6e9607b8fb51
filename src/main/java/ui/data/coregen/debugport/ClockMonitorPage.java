/*
 * Builds a per-SLR page of glitch-detection settings, a known-answer-test switch and a
 * clock-monitor parameter table. buildContent makes one content panel per SLR through buildSlrTab,
 * which builds both the glitch panel and the clock-monitor panel and puts them into inner tabs. An
 * outer tab strip is added only when there are several SLRs. Each clock-monitor table is stored in
 * clockMonitors at the index of its SLR. onParamsChanged walks that list in order and uses the
 * list position as the SLR number when it builds parameter names and refreshes each table.
 */
package ui.data.coregen.debugport;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.data.common.BuildInfo;
import ui.data.coregen.parameters.ConfigContext;
import ui.data.coregen.grid.measure.ParamTablePanel;
import ui.data.coregen.parameters.ComplexValue.WidgetType;
import ui.dialog.FormPanel;
import ui.icon.Icons;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.tabs.TabbedPane;

public class ClockMonitorPage
extends BasePage
{
    /**
     * Used as the table identifier and as the prefix of each per-SLR key, so SLR 1 gets
     * "ClockMonitor_1".
     */
    private static final String CLOCK_MONITOR_ID = "ClockMonitor";

    /**
     * Holds one table per SLR, indexed by SLR number; buildClockMonitorPanel fills it and
     * onParamsChanged reads it, so it stays null until buildContent has run.
     */
    private ArrayList<ParamTablePanel> clockMonitors;


    public ClockMonitorPage(String name, ConfigContext configContext)
    {
        super(name, configContext);
    }

    @Override
    protected JComponent buildContent()
    {
        int numSlr = drcModel.getSlrCount();
        clockMonitors = new ArrayList<ParamTablePanel>(numSlr);

        // SLR 0 is built before the others so its clock-monitor table lands at index 0 of
        // clockMonitors; the later SLRs follow in ascending order, which keeps the indexed add in
        // buildClockMonitorPanel within bounds.
        JComponent slrTab0 = buildSlrTab(0);
        slrTab0.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // With at most one SLR, the SLR 0 content is returned bare with no outer tabs; with three
        // SLRs the loop below gives tabs "SLR 0", "SLR 1" and "SLR 2", reusing the content already
        // built for SLR 0.
        if (numSlr <= 1) {
            return slrTab0;
        }

        TabbedPane tabbedPane = createTabbedPane();

        for (int slr = 0; slr < numSlr; slr++) {
            if (slr == 0) {
                tabbedPane.addTab("SLR 0", slrTab0);
            } else {
                JComponent slrTab = buildSlrTab(slr);
                tabbedPane.addTab("SLR " + slr, slrTab);
            }
        }

        return tabbedPane;
    }

    private JComponent buildSlrTab(int slr)
    {
        TabbedPane tabbedPane;
        int numSlr = drcModel.getSlrCount();
        // The inner tab pane is styled differently when it sits inside an outer SLR tab strip.
        if (numSlr <= 1) {
            tabbedPane = createTabbedPane();
        } else {
            tabbedPane = new TabbedPane(null, 1,
                                        false, false,
                                        PAResourceOtoP.PsPmcDeviceSecurityPage_TABBED_PANE);
            tabbedPane.setTabShape(3);
        }

        // Both inner panels are always built, so the clock-monitor table is registered in
        // clockMonitors even when the feature flag below returns only the glitch panel.
        JComponent glitchConfig = buildGlitchPanel(slr);
        tabbedPane.add("General", glitchConfig);
        tabbedPane.add("Clock Monitor", buildClockMonitorPanel(slr));

        if (BuildInfo.getInstance().isFeatureEnabled("cips.enableClockMonitorConfig")) {
            return tabbedPane;
        } else {
            return glitchConfig;
        }
    }

    /**
     * Replaces every occurrence of PMC_GLITCH_CONFIG with PMC_GLITCH_CONFIG_ plus the SLR number
     * and keeps the rest of the name, so for SLR 2 that token becomes PMC_GLITCH_CONFIG_2; names
     * without the token come back unchanged.
     */
    private String withSlrSuffix(String paramName, int slr)
    {
        if (slr == 0) {
            // Default to SLR0
            return paramName;
        }

        return paramName.replace("PMC_GLITCH_CONFIG",
                                 "PMC_GLITCH_CONFIG_" + Integer.toString(slr));
    }

    /**
     * Puts the glitch section in row 0 and the KAT section in row 1 of one form, then wraps it in
     * a border panel so the Tamper-tab note can sit along its south edge.
     */
    private JComponent buildGlitchPanel(int slr)
    {
        FormPanel panel = new FormPanel(true);
        BorderPanel panel2;

        FormPanel glitchConfig = createSection("Glitch Configuration");
        int row = 0;
        JComponent glitchType = createWidget(withSlrSuffix(params.getGlitchType(), slr),
                                             WidgetType.RADIO_GROUP,
                                             PAResourceOtoP.PsPmcDeviceSecurityPage_GLITCH_CONFIGURATION); 
        // The radio-group widget is cast to FormPanel before wrapping, so createWidget must return
        // a FormPanel for RADIO_GROUP.
        addRow(glitchConfig, row++, toPanel((FormPanel) glitchType));
        FormPanel glitchSettings = createSection("Settings");
        // Rows 0 to 2 each bind one glitch parameter for this SLR; the sensitivity note goes in
        // column 1 of row 3 so it lines up under the value fields.
        addRow(glitchSettings, 0, "VCC PMC",
               createField(withSlrSuffix(params.getGlitchVccPmcValue(), slr),
                                         PAResourceOtoP.PsPmcDeviceSecurityPage_VCC_PMC), false);
        addRow(glitchSettings, 1, "Pulse Width",
               createField(withSlrSuffix(params.getGlitchMinPulseWidth(), slr),
                                         PAResourceOtoP.PsPmcDeviceSecurityPage_PULSE_WIDTH), false);
        addRow(glitchSettings, 2, "Depth Sensitivity",
               createField(withSlrSuffix(params.getGlitchDepthSensitivity(), slr),
                                         PAResourceOtoP.PsPmcDeviceSecurityPage_DEPTH_SENSITIVITY), false);

        JLabel glitchConfigNote = createNote("1 - Most Sensitive, 11 - Least Sensitive");
        glitchConfigNote.setIcon(Icons.INFORMATION.getIcon());
        glitchConfigNote.setVerticalTextPosition(SwingConstants.TOP);
        glitchSettings.addComponent(1, 3, glitchConfigNote, true);
        glitchConfig.addComponent(0, row++, glitchSettings, false);

        panel.addComponent(0, 0, glitchConfig, true);        
        FormPanel kat = createSection("Known Answer Tests (KATs)");
        // The KAT parameter gets a plain suffix rather than withSlrSuffix, so for SLR 1 "_1" is
        // appended to the end of the base name.
        String paramName = params.getKatEnable();
        if (slr > 0) {
            paramName = paramName + "_" + slr;
        }
        addRow(kat, 0,
               "Run Cryptographic Known Answer Tests before every software update or partial reconfiguration",
               createField(paramName, PAResourceOtoP.PsPmcDeviceSecurityPage_RUN_CRYPTOGRAPHIC_KNOWN_ANSWER_TESTS));
        panel.addComponent(0, 1, kat, true);

        JLabel glitchNote = createNote("To enable a specific glitch detection response (interrupt, reset, lockdown, etc.), \n" +
                                       "go to the Tamper tab to make your selection.");
        glitchNote.setIcon(Icons.INFORMATION.getIcon());
        glitchNote.setVerticalTextPosition(SwingConstants.TOP);
        glitchNote.setBorder(SwingUtils.createEmptyBorder(10, 10, 10, 10));

        panel2 = toPanel(panel);
        panel2.add(glitchNote, BorderLayout.SOUTH);
       
        return panel2;
    }

    /**
     * Stacks the toolbar at the top, the parameter table in the centre and three notes below it.
     */
    private JComponent buildClockMonitorPanel(int slr)
    {
        JPanel panel = new BorderPanel(new BorderLayout());

        ParamTablePanel clockMonitor = new ParamTablePanel(configContext, CLOCK_MONITOR_ID, CLOCK_MONITOR_ID + "_" + slr,
                                                           PAResourceOtoP.PsPmcDeviceSecurityPage_CLOCK_MONITOR);
        // The indexed add works only because buildContent builds SLRs in ascending order, so the
        // list size equals slr at this point.
        clockMonitors.add(slr, clockMonitor);
        ToolBar toolBar = createToolBar(clockMonitor, "_clock_monitor");

        FormPanel notesPanel = createForm();
        JLabel clkTolNote = createNote("Each individual clock monitor indicates if the Monitored Clock Frequency is outside the\n" +
                                       "Monitored Clock Threshold Lower and Upper values. The accuracy of the clock monitor\n" +
                                       "is dependent on the accuracy of the selected reference clock.");
        clkTolNote.setIcon(Icons.INFORMATION.getIcon());
        clkTolNote.setVerticalTextPosition(SwingConstants.TOP);
        clkTolNote.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 0));

        // By the note's equation, 1000 base cycles with a 110 MHz threshold on a 100 MHz base
        // clock gives a register value of 1000 × 110 / 100 = 1100.
        JLabel equationNote = createNote("The equation used to calculate the lower and upper clock threshold register setting is\n" +
                                         "<strong style=\"text-align: left;\">N<sub>CLKMON_THRESH</sub>= N<sub>BASE_CLK_CYCLES<span> </span></sub>\u00d7 (F<sub>MON_CLK_THRESH<span> </span></sub>/ F<sub>BASE_CLK</sub></strong>\n" +		
                                         "Refer to the Clock Monitor chapter of AM011 for more details on the Clock Monitor.");
        equationNote.setIcon(Icons.INFORMATION.getIcon());
        equationNote.setVerticalTextPosition(SwingConstants.TOP);
        equationNote.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 10));

        JLabel configErrorNote = createNote("An internal register counts the number of clocks detected during the base time period.\n" +
                                            "This is compared against threshold register settings. If the internal counter overflows,\n" +
                                            "the counter overflow error interrupt bit is set. When this occurs, the base time period\n" +
                                            "(Reference Clock Cycles) needs to be reduced, which can be done by entering smaller value\n" +
                                            "of the PMC_CLKMONx_CONFIG.BASE parameter, or using the faster IRO_CLK as base reference clock.");
        configErrorNote.setIcon(Icons.INFORMATION.getIcon());
        configErrorNote.setVerticalTextPosition(SwingConstants.TOP);
        configErrorNote.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 0));

        notesPanel.addComponent(0, 0, clkTolNote, true);
        notesPanel.addComponent(0, 1, equationNote, true);
        notesPanel.addComponent(0, 2, configErrorNote, true);

        panel.add(toolBar, BorderLayout.NORTH);
        panel.add(clockMonitor);
        panel.add(notesPanel, BorderLayout.SOUTH);

        return panel;
    }

    @Override
    public void onParamsChanged(ArrayList<String> paramNames)
    {
        super.onParamsChanged(paramNames);

        // Counts up in step with the list iteration, so it equals the index each table was stored
        // at.
        int slr = 0;
        for (ParamTablePanel clockMonitor : clockMonitors) {
            // Each SLR has seven monitors, numbered 0 to 6; SLR 2, monitor 3 gives
            // PMC_CLKMON3_CONFIG_2_BASE_CLK_SRC, while SLR 0 uses PMC_CLKMON3_CONFIG_BASE_CLK_SRC.
            for (int i = 0; i < 7; i++) {
                String baseParamName = "PMC_CLKMON" + i + "_CONFIG";
                if (slr > 0) {
                    baseParamName = baseParamName + "_" + slr;
                }

                String paramName = baseParamName + "_BASE_CLK_SRC";
                // Any base clock source other than IRO_CLK clears the tooltip, so the tolerance
                // text does not stay after the source changes.
                if (getParam(paramName).getValue().equals("IRO_CLK")) {
                    clockMonitor.getParam(paramName).setTooltip("Tolerance on IRO_CLK is between -17% to +10%.");
                } else {
                    clockMonitor.getParam(paramName).setTooltip("");
                }
            }
            // Refreshes after the tooltips are set so the table shows the current text.
            clockMonitor.refresh(paramNames);

            slr++;
        }
    }
}
