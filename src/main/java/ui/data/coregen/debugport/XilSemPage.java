/*
 * Builds the XilSEM configuration page as a column of three titled sections, followed by
 * information labels. The sections hold Configuration RAM options with a CFU CSCAN clock sub-form,
 * NPI Register options, and Advanced options. Each section is wrapped and stacked in the page's
 * content panel at the next row. A fourth note appears only when the device has more than one SLR.
 * onParamsChanged updates the scan-strategy tooltips for configuration RAM and NPI when their
 * scan-after-config parameters change.
 */
package ui.data.coregen.debugport;

import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import ui.data.coregen.parameters.ComplexValue;
import ui.data.coregen.parameters.ConfigContext;
import ui.dialog.FormPanel;
import ui.dialog.FormPanel2;
import ui.icon.Icons;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.SwingUtils;

public class XilSemPage extends BasePage {
	
	public XilSemPage(String name, ConfigContext context) {
		super(name, context);
	}

	@Override
	protected JComponent buildContent(){
		
		// The content goes into the wrapper's inner form, and the wrapper itself is what
		// buildContent returns.
		FormPanel2 parent = createPagePanel(true);
		
		FormPanel mainPanel = parent.getContentPanel();
		
		// A single counter shared by all sections and labels below, so each mainPanel addition
		// lands on the next row in source order.
		int row = 0;
		
		// Configuration RAM options panel
			
		FormPanel panel = SwingUtils.createTitledForm("Configuration RAM options");

			// Options
		
			FormPanel optPanel = new FormPanel(false, new Insets(0,0,0,0));
			
			String caption = "Enable Configuration RAM soft error mitigation";
			String tooltip = "Enable Configuration RAM soft error mitigation";

			// Enable, correction and scan strategy stack at positions 0 to 2 of optPanel. The
			// section then places optPanel at (0, 0), the HW check editor at (0, 1) and the CFU
			// sub-form at (0, 2).
			addLabeledComponent(optPanel, 0, 0, caption, createEditor(paramNames.getSemMemEnableParam(), (HResource) null), false);
			caption = "Error correction capability";
			addLabeledComponent(optPanel, 0, 1, caption, createEditor(paramNames.getSemMemCorrectionParam(), (HResource) null), false);
			caption = "Scan Strategy";
			addLabeledComponent(optPanel, 0, 2, caption, createEditor(paramNames.getSemMemScanStrategyParam(), (HResource) null), false);

			addLabeledComponent(panel, 0, 0, null, optPanel, false);
		
			caption = "Use check values calculated by HW after PDI load rather than pre-computed values calculated by WDI";
			tooltip = "Use check values calculated by HW after PDI load rather than pre-computed values calculated by WDI";
			addLabeledComponent(panel, 0, 1, caption, createEditor(paramNames.getSemMemHwCheckParam(), (HResource) null), false);
			
			// CFU clock panel
		
			FormPanel cfuPanel = createSubFormPanel("CFU CSCAN Clock");
			int cfuRow = 0; 
			
			caption = "CFU Clock Source";
			// Clock source, divisor and actual frequency are created as LABEL widgets. The
			// requested frequency is a TEXTFIELD, the only text field of the four.
			addFormRow(cfuPanel, cfuRow++, "Clock Source", createWidget(paramNames.getCfuClockSourceParam(), ComplexValue.WidgetType.LABEL, PAResourceOtoP.PsPmcXilSemLibConfiguration_CFU_CLOCK_SOURCE));
			
			caption = "CFU Requested Frequency (MHz)";
			addFormRow(cfuPanel, cfuRow++, "Requested Frequency (MHz)", createWidget(paramNames.getCfuRequestedFreqParam(), ComplexValue.WidgetType.TEXTFIELD, PAResourceOtoP.PsPmcXilSemLibConfiguration_CFU_REQUESTED_FREQUENCY));
			
			caption = "CFU Divisor";
			addFormRow(cfuPanel, cfuRow++, "Divisor", createWidget(paramNames.getCfuDivisorParam(), ComplexValue.WidgetType.LABEL, PAResourceOtoP.PsPmcXilSemLibConfiguration_CFU_DIVISOR));
			
			caption = "CFU Actual Frequency (MHz)";
			addFormRow(cfuPanel, cfuRow++, "Actual Frequency (MHz)", createWidget(paramNames.getCfuActualFreqParam(), ComplexValue.WidgetType.LABEL, PAResourceOtoP.PsPmcXilSemLibConfiguration_CFU_ACTUAL_FREQUENCY));

			// Third slot of the Configuration RAM section, below optPanel and the HW check editor.
			panel.addComponent(0, 2, cfuPanel, false);

			mainPanel.addComponent(0, row++, wrapSection(panel), true);
			
	    // NPI Register options panel
			
		 panel = SwingUtils.createTitledForm("NPI Register options");

			// Options
		
			optPanel = new FormPanel(false, new Insets(0,0,0,0));
			
			caption = "Enable NPI Register soft error mitigation";

			addLabeledComponent(optPanel, 0, 0, caption, createEditor(paramNames.getSemNpiEnableParam(), PAResourceOtoP.PsPmcXilSemLibConfiguration_ENABLE_NPI_REGISTER_SOFT_ERROR_MITIGATION), false);
			caption = "Scan Strategy";
			addLabeledComponent(optPanel, 0, 1, caption, createEditor(paramNames.getSemNpiScanStrategyParam(), (HResource) null), false);
			caption = "Time interval between scans";
		
			addLabeledComponent(optPanel, 0, 2, caption, createEditor(paramNames.getSemNpiScanIntervalParam(), (HResource) null), false);
			caption = "Note: Select time interval in multiples of 10 msec.";
			
			// The note goes at (1, 2), next to the interval editor at (0, 2), with an empty
			// caption so no label text precedes it.
			addLabeledComponent(optPanel, 1, 2, "", createLabel(caption), false);
			
			addLabeledComponent(panel, 0, 0, null, optPanel, false);
		
			caption = "Use check values calculated by HW after PDI load rather than pre-computed values calculated by WDI";
		
			addLabeledComponent(panel, 0, 1, caption, createEditor(paramNames.getSemNpiHwCheckParam(), (HResource) null), false);
			
			mainPanel.addComponent(0, row++, wrapSection(panel), true);
			
	    // Advanced options
				
			panel = SwingUtils.createTitledForm("Advanced options");

				//Options
			
				optPanel = new FormPanel(false, new Insets(0,0,0,0));
				
				caption = "Enable PMC_PL_GPO for status signals into PL";
				
				// The Advanced section holds a single option row, built with addOptionRow rather
				// than addLabeledComponent.
				addOptionRow(optPanel, 0, caption, createEditor(paramNames.getSemPlGpoEnableParam(), (HResource) null), false);
			
				addLabeledComponent(panel, 0, 0, null, optPanel, false);
			
				mainPanel.addComponent(0, row++, wrapSection(panel), true);
				
			// The SLR count decides both the spacer height and whether the replication note is
			// appended.
			int cnt = ipConfig.getSlrCount();

			JLabel label;

			// The spacer is one newline for multi-SLR devices and two otherwise.
			if (cnt > 1)
				label = createLabel("\n");
			else
				label = createLabel("\n\n");

			label.setVerticalTextPosition(SwingConstants.TOP);
				mainPanel.addComponent(0, row++, label, true);
				
				
			label = createLabel("XilSEM Library can provide soft error mitigation of device configuration for designs which require it.\nSoft error mitigation of user memory resources should be handled through design entry.");
			label.setIcon(Icons.INFORMATION.getIcon());
			label.setVerticalTextPosition(SwingConstants.TOP);
				mainPanel.addComponent(0, row++, label, true);
				

			label = createLabel("The Configuration RAM scan process is clocked by the CFU clock. The setting for this is accessed in the \nClocking page, under Output Clocks tab, within PMC Domain Clocks sub-section named Peripherals/IO Clocks.");
			label.setIcon(Icons.INFORMATION.getIcon());
			label.setVerticalTextPosition(SwingConstants.TOP);
				mainPanel.addComponent(0, row++, label, true);
				
			// Only multi-SLR devices get this fourth information label, placed last on the page.
			if (cnt > 1) {
				label = createLabel("XilSEM configurations for Slave SLRs are replicated from that of Master SLR.");
				label.setIcon(Icons.INFORMATION.getIcon());
				label.setVerticalTextPosition(SwingConstants.TOP);
				mainPanel.addComponent(0, row++, label, true);

			
				}
			return parent;

	}

	@Override
	public void onParamsChanged(ArrayList<String> names) {
	 
		super.onParamsChanged(names);
		for (String name : names){
				// Changed names are matched case-insensitively against literal strings, while the
				// strategy value is read through the paramNames getter.
				if(name.equalsIgnoreCase("SEM_MEM_ENABLE_SCAN_AFTER_CONFIG")){
					String value = ipConfig.getParamValue(paramNames.getSemMemScanStrategyParam());
					// A strategy value matching neither string leaves the tooltip as it was and
					// skips the extra base call.
					if(value.equalsIgnoreCase("Deferred Start")){
							getParam(paramNames.getSemMemScanStrategyParam()).setTooltip("Do not start the scan immediately after the device start-up");
							// The base handler runs again with the full name list after each
							// tooltip change. One call can therefore run it up to three times,
							// when both trigger names are present.
							super.onParamsChanged(names);
					}
					else if(value.equalsIgnoreCase("Immediate Start")){
						getParam(paramNames.getSemMemScanStrategyParam()).setTooltip("Automatically enable monitoring after configuration completes");
						super.onParamsChanged(names) ;
				}
		}
			// Checked independently of the branch above, so one list containing both names updates
			// both tooltips.
			if(name.equalsIgnoreCase("SEM_NPI_ENABLE_SCAN_AFTER_CONFIG"))
			{
				String value = ipConfig.getParamValue(paramNames.getSemNpiScanStrategyParam());
				if(value.equalsIgnoreCase("Deferred Start")){
					getParam(paramNames.getSemNpiScanStrategyParam()).setTooltip("Do not start the scan immediately after the device start-up");
					super.onParamsChanged(names);
			}
			else if(value.equalsIgnoreCase("Immediate Start")){
				getParam(paramNames.getSemNpiScanStrategyParam()).setTooltip("Automatically enable monitoring after configuration completes");
				super.onParamsChanged(names);
		}
		}	
		}
	}

}
