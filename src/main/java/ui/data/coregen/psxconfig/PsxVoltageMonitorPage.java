/*
 * Narrows the base sysmon page for PSX: it adds no common template rows, updates no supply
 * tooltips, and offers an internal voltage monitoring toggle only when both the build feature and
 * advanced mode are on.
 */
package ui.data.coregen.psxconfig;

import java.util.ArrayList;

import ui.data.common.BuildInfo;
import ui.data.coregen.parameters.ConfigContext;
import ui.data.coregen.debugport.SysmonPage;
import ui.dialog.FormPanel;
import ui.frmwork.resource.HResource;
import ui.utils.AppEnvironment;

public class PsxVoltageMonitorPage extends SysmonPage {
    public PsxVoltageMonitorPage(String name, ConfigContext context) {
        super(name, context);
    }

    /**
     * Returns startIndex unchanged, so no rows are added and the caller continues at the same
     * index.
     */
    @Override
    protected int addCommonTemplateRow(FormPanel panel, int startIndex) {
        return startIndex;
    }

    @Override
    protected void addInternalVoltageRow(FormPanel panel) {
        // Both conditions must hold for the toggle to appear, and it is placed at row 0 of the
        // panel.
        if (BuildInfo.getInstance().hasFeature("psx.InternalVoltageMonitoring")) {
            String title;
            if (AppEnvironment.getSession().isAdvancedMode()) {
                title = "Enable Internal Voltage Monitoring";
                addRow(panel, 0, title, createDefaultWidget(config.getSysMonEnableIntVolMonitor(), (HResource) null));
            }
        }
    }

    @Override
    protected void updateSupplyTooltips(ArrayList<String> emptyTooltipWidgets) {
    }
}
