/*
 * Shows one radio button for each combo item of a ComplexValue, grouped so only one can be
 * selected. Each button keeps the raw choice value, and its caption comes from describeValue. The
 * caller's listener receives every button's actions. selectCurrent marks the button whose value
 * equals the parameter's current value.
 */
package ui.data.coregen.pmc.glitch;

import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.List;

import javax.swing.ButtonGroup;

import ui.customizerjni.HACGCPairStrStr;
import ui.data.coregen.model.ComboItem;
import ui.data.coregen.parameters.ComplexValue;
import ui.dialog.FormPanel;
import ui.frmwork.resource.HResource;
import ui.utils.swing.radio.RadioButton;

public class GlitchModeSelector extends FormPanel {

	private ComplexValue config;
	private ButtonGroup group;
	private ActionListener listener;
	
	public GlitchModeSelector(ComplexValue cv, ActionListener listener) {
		super(false);
		config = cv;
		this.listener = listener;
		initButtons();
	}

	private void initButtons() {
		
		group = new ButtonGroup();
		List<ComboItem> list = config.getComboItems();
		int column = 0;
		for(int i=0; i<list.size();i++){
			// Each pair's first string becomes the stored value, and the second is turned into the
			// visible caption.
			HACGCPairStrStr choice = list.get(i).getPair();
			OptionButton btn = new OptionButton(choice.getFirst(), describeValue(choice.getSecond()), null);
			btn.addActionListener(listener);
			group.add(btn);
			// Buttons are laid out in combo-list order, each at the next index of the second
			// argument.
			this.addComponent(0,column++,btn,false);
		}
		
		// Runs after all buttons exist, so the current value is selected when the panel first
		// appears.
		selectCurrent();
	}
	
	/**
	 * If no button's value matches, nothing is changed and the group keeps its previous selection.
	 */
	public void selectCurrent(){
		for (Enumeration it= group.getElements(); it.hasMoreElements(); ) {
			OptionButton b = (OptionButton)it.nextElement();
			if(b.getValue().equals(config.getValue())){
				b.setSelected(true);
			}
		}
	}
	
	/**
	 * Only names starting with PMC_GLITCH_CONFIG or PMCX_GLITCH_CONFIG and ending with TYPE are
	 * translated. For example, "custom" becomes the Enable/Update caption, while other values or
	 * names come back unchanged.
	 */
	private String describeValue(String value) {
		if ((config.getName().startsWith("PMC_GLITCH_CONFIG") || config.getName().startsWith("PMCX_GLITCH_CONFIG")) && config.getName().endsWith("TYPE")) {
			if (value.equalsIgnoreCase("EFUSE")) {
				return "Maintain BootROM Glitch Detector Settings (set by eFUSEs) - DEFAULT";
			} else if (value.equalsIgnoreCase("CUSTOM")) {
				return "Enable/Update Glitch Detector Settings (after BootROM handoff)";
			} else if (value.equalsIgnoreCase("DISABLE")) {
				return "Disable Glitch Detector (after BootROM handoff)";
			}
		}
		
		return value;
	}
	
	public class OptionButton extends RadioButton {
		
		private String value;
		private String label;
		
		public OptionButton(String value, String label, HResource resource) {
			super(label, resource);
			this.value = value;
			this.label = label;
		}
		
		public String getCaption() { return label; }
		/**
		 * Only replaces the stored string that getCaption returns; it calls nothing on the button
		 * itself.
		 */
		public void setCaption(String s) { label = s;	}
		
		public String getValue() { return value; }
		public void setValue(String s) { value = s;	}
	}
	

}
