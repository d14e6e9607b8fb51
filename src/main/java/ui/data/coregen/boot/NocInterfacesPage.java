/*
 * Builds the NoC interfaces page as a set of checkbox widgets bound to interface ids taken from
 * psInterfaceIds. buildPanel always builds the first-SLR panel through
 * createManagerInterfacesPanel, which shows a manager group and a subordinate group whose rows
 * depend on whether deviceInfo reports a PMC. On multi-SLR devices that panel becomes the first
 * tab, and createSlrPanel adds a PMC-to-NoC and NoC-to-PMC pair for each further SLR.
 * createSlrPanel and the PMC branch read the PMC ids through getPmcToNocName and getNocToPmcName,
 * which subclasses can override.
 */
package ui.data.coregen.boot;

import java.awt.BorderLayout;

import javax.swing.JComponent;

import ui.data.coregen.debugport.BasePage;
import ui.data.coregen.parameters.ComplexValue.WidgetType;
import ui.data.coregen.parameters.ConfigContext;
import ui.dialog.FormPanel;
import ui.frmwork.resource.HResource;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.tabs.TabbedPane;

/**
 * Define a custom page for NoC specific peripherals
 */
public class NocInterfacesPage extends BasePage
{
    /**
     * Constructor
     *
     * @param id Id of this page
     * @param ctx Current configuration context
     */
    public NocInterfacesPage(final String id, final ConfigContext ctx)
    {
        super(id, ctx);
    }

    @Override
    protected JComponent buildPanel()
    {
        final int slrCount = deviceInfo.getSlrCount();
        // Built before the branch because it is returned alone on single-SLR devices and reused as
        // the SLR 0 tab on multi-SLR ones.
        final JComponent managerInterfacesPanel = createManagerInterfacesPanel();

        // One tab per SLR, only for multi-SLR devices
        if (slrCount > 1 && deviceInfo.isMultiSlr())  {
            final TabbedPane panel = createTabbedPane();

            // Tab titles follow the loop index: slrCount 3 gives SLR 0 (the manager panel), then
            // SLR 1 and SLR 2, both built by createSlrPanel.
            for (int i = 0; i < slrCount; i++)  {
                if (i == 0)  {
                    panel.addTab("SLR 0", managerInterfacesPanel);
                } else {
                    panel.addTab("SLR " + i, createSlrPanel(i));
                }
            }

            return panel;
        }

        return managerInterfacesPanel;
    }

    /**
     * Helper method to create tabs for each slr
     *
     * @param toSlr Interfaces to slr.
     *
     *  @return JComponent which represents each slr
     */
    protected JComponent createSlrPanel(final int toSlr)
    {
        final BorderPanel panel = new BorderPanel(new BorderLayout());
        final FormPanel formPanel = new FormPanel(true);
        final FormPanel crossSlrPanel = createGroupPanel("PMC Interfaces");

        int row = 0;

        // Each '0' character in the base id is replaced by the SLR index, not only the first one,
        // so with toSlr 2 every 0 in the SLR 0 name becomes 2.
        addRow(crossSlrPanel, row++, "PMC to NoC           ",
            createWidget(getPmcToNocName().replace("0", Integer.toString(toSlr)), WidgetType.CHECKBOX, (HResource)null));
        addRow(crossSlrPanel, row++, "NoC to PMC",
            createWidget(getNocToPmcName().replace("0", Integer.toString(toSlr)), WidgetType.CHECKBOX, (HResource)null));

        formPanel.addComponent(0, 0, crossSlrPanel, true);

        // WEST keeps the form at its preferred width on the left of the tab instead of stretching
        // it across the full width.
        panel.add(formPanel, BorderLayout.WEST);
        return panel;
    }

    /**
     * Id of the PMC-to-NoC interface for SLR 0; createSlrPanel derives the other SLRs' ids from
     * it.
     */
    protected String getPmcToNocName()
    {
        return psInterfaceIds.getPmcToNoC();
    }

    protected String getNocToPmcName()
    {
        return psInterfaceIds.getNoCToPmc();
    }

    /**
     * Helper method to create the panel that shows the
     * manager and subordinate NoC interfaces of the first slr
     *
     *  @return JComponent which represents the first slr
     */
    protected JComponent createManagerInterfacesPanel()
    {
        final BorderPanel panel = new BorderPanel(new BorderLayout());
        final FormPanel formPanel = new FormPanel(true);

        // Sets the default row for PMC / PS Manager Components
        int row = 0;

        FormPanel managerPanel = null;

        // PMC devices get only the PMC-to-NoC row; all other devices get the five PS manager rows.
        if (deviceInfo.isPmc())  {
            managerPanel = createGroupPanel("PMC Manager Interfaces");

            addRow(managerPanel, row++, "PMC to NoC          ",
                   createWidget(getPmcToNocName(), WidgetType.CHECKBOX, (HResource)null));
        } else {
            managerPanel = createGroupPanel("PS Manager Interfaces");

            row = 0;

            addRow(managerPanel, row++, "FPD CCI NoC            ",
                createWidget(psInterfaceIds.getPsToNoCCci(), WidgetType.CHECKBOX, (HResource)null));
            addRow(managerPanel, row++, "FPD to NoC 0           ",
                createWidget(psInterfaceIds.getPsToNoCNci0(), WidgetType.CHECKBOX, (HResource)null));
            addRow(managerPanel, row++, "FPD to NoC 1",
                createWidget(psInterfaceIds.getPsToNoCNci1(), WidgetType.CHECKBOX, (HResource)null));
            addRow(managerPanel, row++, "LPD to NoC",
                createWidget(psInterfaceIds.getRpuToNoC(), WidgetType.CHECKBOX, (HResource)null));
            // This row reads the id from psInterfaceIds directly, so an override of
            // getPmcToNocName does not reach it, unlike the NoC to PMC row below.
            addRow(managerPanel, row++, "PMC to NoC",
                createWidget(psInterfaceIds.getPmcToNoC(), WidgetType.CHECKBOX, (HResource)null));
        }

        // Manager group goes in column 0, row 0; the subordinate group is placed below it at row
        // 1.
        formPanel.addComponent(0, 0, managerPanel, false);

        FormPanel subordinatePanel = null;

        if (deviceInfo.isPmc())  {
            // row restarts at 0 because each group panel numbers its own rows.
            row = 0;
            subordinatePanel = createGroupPanel("PMC Subordinate Interfaces");

            addRow(subordinatePanel, row++, "NoC to PMC          ",
                createWidget(getNocToPmcName(), WidgetType.CHECKBOX, (HResource)null));
        } else {
            subordinatePanel = createGroupPanel("PS Subordinate Interfaces");
            row = 0;

            final String cciNocPs0 = "CCI NoC to PS Interface 0";
            addRow(subordinatePanel, row++, "NoC CCI FPD 0           ",
                createWidget(psInterfaceIds.getNoCToPsCci0(), WidgetType.CHECKBOX, (HResource)null));
            final String cciNocPs1 = "CCI NoC to PS Interface 1";
            addRow(subordinatePanel, row++, "NoC CCI FPD 1",
                createWidget(psInterfaceIds.getNoCToPsCci1(), WidgetType.CHECKBOX, (HResource)null));
            final String nciNocPs0 = "NCI NoC to PS Interface 0";
            addRow(subordinatePanel, row++, "NoC AXI FPD 0",
                createWidget(psInterfaceIds.getNoCToPsNci0(), WidgetType.CHECKBOX, (HResource)null));
            final String nciNocPs1 = "NCI NoC to PS Interface 1";
            addRow(subordinatePanel, row++, "NoC AXI FPD 1",
                createWidget(psInterfaceIds.getNoCToPsNci1(), WidgetType.CHECKBOX, (HResource)null));
            addRow(subordinatePanel, row++, "NoC to PMC",
                createWidget(getNocToPmcName(), WidgetType.CHECKBOX, (HResource)null));
        }

        formPanel.addComponent(0, 1, subordinatePanel, false);

        panel.add(formPanel, BorderLayout.WEST);

        return panel;
    }
}
