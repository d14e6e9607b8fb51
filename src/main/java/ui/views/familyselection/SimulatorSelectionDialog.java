/*
 * Shows the caller's simulator names as a checkbox list of display names. On OK it drops every
 * checked simulator from both the caller's table model and its name list, then saves the remaining
 * names through ConfigStore. The name list is the caller's own ArrayList and is changed in place,
 * so the caller sees the removals.
 */
package ui.views.familyselection;

import com.jidesoft.swing.JideScrollPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.DefaultListModel;

import ui.dlg.config.portcmd.ConfigStore;
import ui.dlg.config.model.convert.ListConverter;
import ui.dialog.FormPanel;
import ui.dialog.BaseDialog;
import ui.resource.PAResourceQtoS;
import ui.utils.list.checkbox.KeyedCheckBoxList;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.BorderPanel;
import ui.views.interfaces.FacetContext;
import ui.views.flow.simulation.naming.Names;
import ui.views.platform.addressspace.ModuleAssociation;

public class SimulatorSelectionDialog extends BaseDialog {
	/**
	 * Raw simulator names: the list shows Names.displayName of each one, and onOk maps a checked
	 * entry back with Names.rawName.
	 */
	private final ArrayList<String> simulatorNames;
	
	private FacetContext owner;
	private ModuleAssociation.SimulatorTable simulatorTableModel;
	
	private KeyedCheckBoxList simulatorList;
	
	public SimulatorSelectionDialog(final FacetContext owner,
			final ModuleAssociation.SimulatorTable simulatorTableModel,
			ArrayList<String> simulatorNames) {
		super(owner, "Add Simulator");
		
		this.owner = owner;
		this.simulatorTableModel = simulatorTableModel;
		this.simulatorNames = simulatorNames;
		
		init();
	}
	
	@Override
	protected String getDescription() {
		return "Choose a set of simulators.";
	}
	
	@Override
	protected Component createPanel() {
		FormPanel form = new FormPanel(false);
		
		DefaultListModel model = new DefaultListModel<>();
		for (String name : simulatorNames) {
			model.addElement(Names.displayName(name));
		}
		
		simulatorList = new KeyedCheckBoxList<>(model, PAResourceQtoS.SimulatorSelectionPanel_SIMULATORS);
		simulatorList.setClickInCheckBoxOnly(false);
		
		JideScrollPane simulatorsScroller = new JideScrollPane();
		simulatorsScroller.setViewportView(simulatorList);
		simulatorsScroller.setBorder(SwingUtils.scrollPaneBorder());
		
		BorderPanel simulatorsPanel = new BorderPanel();
		simulatorsPanel.setBorder(SwingUtils.titledBorder("Simulators", false));
		simulatorsPanel.setLayout(new BorderLayout());
		
		simulatorsPanel.add(simulatorsScroller, BorderLayout.CENTER);
		
		form.addComponent(0, 0, simulatorsPanel, true);
		
		return form; 
	}
	
	/**
	 * Returns the display strings of the checked rows in list order, or an empty list when nothing
	 * is checked.
	 */
	ArrayList<String> getSelectedSimulators(){
		ArrayList<String> simulators = new ArrayList<String>();
		for (int i = 0; i < simulatorList.getCheckBoxListSelectedValues().length; i++) {
			simulators.add(simulatorList.getCheckBoxListSelectedValues()[i].toString());
		}
		return simulators;
	}
	
	@Override
	public void onOk() {		
		for (String s : getSelectedSimulators()) {
			// The table is keyed by display name while the name list holds raw names, so each
			// checked entry is removed from each in its own form.
			simulatorTableModel.removeItem(s);
			simulatorNames.remove(Names.rawName(s));
		}		
		// This runs after the loop, so the saved list reflects every removal at once.
		ConfigStore.saveSimulators(owner.getProject(), ListConverter.toSimulatorList(simulatorNames));
		simulatorTableModel.fireTableDataChanged();
		super.onOk();
	}
}
