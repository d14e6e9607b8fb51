/*
 * Builds the interface tab as two groups of checkboxes, one for manager interfaces and one for
 * subordinate ones, with each checkbox bound to a parameter key. When the parameter source reports
 * PMCX-only, each group holds a single PMCX checkbox. Otherwise the manager group has FPD, LPD and
 * PMCX rows, and the subordinate group has four FPD rows and a PMCX row. The two overridden
 * getters supply the PMCX keys used in both layouts.
 */
package ui.data.coregen.psxconfig;

import java.awt.BorderLayout;

import javax.swing.JComponent;

import ui.data.coregen.debugport.ListPage;
import ui.data.coregen.parameters.ComplexValue;
import ui.data.coregen.parameters.ConfigContext;
import ui.dialog.FormPanel;
import ui.frmwork.resource.HResource;
import ui.utils.swing.panel.BorderPanel;

public class InterfacePage extends ListPage {
	public InterfacePage(String tabName, ConfigContext paramsContext) {
		super(tabName, paramsContext);
	}
	
	@Override
	protected String getPmcxFromNoc() {
		// Maps the PMCX-to-NoC direction onto the parameters' PMC-to-NoC key.
		return parameters.getPmcToNoC();
	}
	
	@Override
	protected String getNocToPmcx() {
		return parameters.getNoCToPmc();
	}
	
	@Override
	protected JComponent buildListContent() {
		// The cast runs on every build, so parameters that are not PsxlParameters throw here even
		// in PMCX-only mode, where pc is not read.
		PsxlParameters pc = (PsxlParameters)parameters;
		
		BorderPanel mainPanel = new BorderPanel(new BorderLayout());
		
		FormPanel nciPanels = new FormPanel(true);
		int row = 0;
		
		FormPanel nciMaster;
		if (paramSource.isPmcxOnly()) {
			nciMaster = createGroupPanel("PMCX Manager Interfaces");
			// row++ hands 0 to this row and leaves row at 1, so rows stack in the order of the
			// calls.
			addRow(nciMaster, row++, "PMCX to NoC                  ", createWidget(getPmcxFromNoc(), ComplexValue.WidgetType.CHECKBOX, (HResource) null));
		}
		else {
			nciMaster = createGroupPanel("PSX Manager Interfaces");
			addRow(nciMaster, row++, "FPD to NoC                   ", createWidget(parameters.getPsToNoCCci(), ComplexValue.WidgetType.CHECKBOX, (HResource) null));
			addRow(nciMaster, row++, "LPD to NoC", createWidget(parameters.getRpuToNoC(), ComplexValue.WidgetType.CHECKBOX, (HResource) null));
			addRow(nciMaster, row++, "PMCX to NoC", createWidget(getPmcxFromNoc(), ComplexValue.WidgetType.CHECKBOX, (HResource) null));
		}
		// The manager group is placed first in nciPanels and the subordinate group second, so the
		// two sit next to each other.
		nciPanels.addComponent(0, 0, nciMaster, true);
		
		// Row numbers restart because the subordinate rows go into a separate group panel with its
		// own grid.
		row = 0;
		FormPanel nciSlave;
		if (paramSource.isPmcxOnly()) {
			nciSlave = createGroupPanel("PMCX Subordinate Interfaces");
			addRow(nciSlave, row++, "NoC to PMCX                 ", createWidget(getNocToPmcx(), ComplexValue.WidgetType.CHECKBOX, (HResource) null));
		}
		else {
			nciSlave = createGroupPanel("PSX Subordinate Interfaces");
			String label_nci = "NCI NoC to PSX Interface 0";
			addRow(nciSlave, row++, "NoC to FPD 0                ", createWidget(parameters.getNoCToPsNci0(), ComplexValue.WidgetType.CHECKBOX, (HResource) null));
			label_nci = "NCI NoC to PSX Interface 1";
			addRow(nciSlave, row++, "NoC to FPD 1", createWidget(parameters.getNoCToPsNci1(), ComplexValue.WidgetType.CHECKBOX, (HResource) null));
			label_nci = "NCI NoC to PSX Interface 2";
			// The NoC to FPD 2 and 3 keys come from the PsxlParameters view rather than from the
			// base parameters.
			addRow(nciSlave, row++, "NoC to FPD 2", createWidget(pc.getNoCAxiFPD2(), ComplexValue.WidgetType.CHECKBOX, (HResource) null));
			label_nci = "NCI NoC to PSX Interface 3";
			addRow(nciSlave, row++, "NoC to FPD 3", createWidget(pc.getNoCAxiFPD3(), ComplexValue.WidgetType.CHECKBOX, (HResource) null));
			addRow(nciSlave, row++, "NoC to PMCX", createWidget(getNocToPmcx(), ComplexValue.WidgetType.CHECKBOX, (HResource) null));
		}
		nciPanels.addComponent(0, 1, nciSlave, true);
		
		// WEST keeps both groups at their preferred width on the left instead of stretching them
		// across the tab.
		mainPanel.add(nciPanels, BorderLayout.WEST);

		return mainPanel;
	}
}
