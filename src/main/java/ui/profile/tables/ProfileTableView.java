/*
 * Common base for profile summary tables. It keeps the profile summary for subclasses and derives
 * the display name and title from the table metric. It can also build a toolbar with a toggle
 * button and search. A toggle click rebuilds the table's columns later on the Swing event thread.
 */
package ui.profile.tables;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import org.apache.commons.lang.WordUtils;

import ui.core.views.common.table.BaseTable;
import ui.views.vitis.profile.tables.ProfileTypes.ReportMetric;
import ui.data.vitis.protobuf.Profile;
import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.resource.HResource;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.toggle.ResourceToggleButton;

/**
 * The toolbar, held in the field toolBar, is created on first use by addToggle or addSearch,
 * so both can share it in any order.
 */
public abstract class ProfileTableView extends BaseTable implements ActionListener {

	private Profile.ProfileSummary summary;
	protected ToolBar toolBar;
	protected ResourceToggleButton toggle;

	protected ProfileTableView(Profile.ProfileSummary summary, HResource resource) {
		super(resource);
		this.summary = summary;
	}

	protected Profile.ProfileSummary getSummary() {
		return this.summary;
	}
	
	public abstract ReportMetric getTableType();
	
	public ToolBar getToolBar() {
		return this.toolBar;
	}
	
	protected void createToolBar() {
		toolBar = new ToolBar(getTableTitle(), null, toolBarOwner);
		toolBar.setVisible(true);
	}
	
	protected void addToggle() {
		if (toolBar == null) {
			createToolBar();
		}

		toggle = toolBar.addToggleButton(this);
		toolBar.addSeparator();
	}
	
	protected void addSearch() {
		if (toolBar == null) {
			createToolBar();
		}

		// The search button is looked up only after createSearchAction has run on the same
		// toolbar.
		SearchablePanel.createSearchAction(toolBar, this, "vitis_profile_table", false);
		toolBar.addSeparator();
		SearchablePanel.bindSearchButton(toolBar.getButton("search"), this);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Work is deferred with invokeLater, and only events whose source is the toggle button
		// trigger a rebuild; resourceTable's model must be an AbstractTableModel for the cast.
		SwingUtilities.invokeLater(() -> {
			// Rebuild the table columns when the toggle button changes.
			if (toggle != null && e.getSource() == toggle) {
				final AbstractTableModel model = (AbstractTableModel) resourceTable.getModel();
				model.fireTableStructureChanged();
				updateTable();
			}
		});
	}
	
	protected boolean isToggleSelected() {
		return toggle != null && toggle.isSelected();
	}

	@Override
	public String getName() {
		// E.g. CU_PORT_TRANSFER becomes "Cu Port Transfer": underscores turn into spaces and each
		// word is capitalized, with the rest lowercased.
		String name = getTableType().name();
		return WordUtils.capitalizeFully(name.replace("_", " "));
	}
	
	protected abstract AbstractTableModel getTableModel();
	
	public int getRowCount() {
		// Zero when the subclass has no model yet.
		int count = 0;
		if (getTableModel() != null) {
			count = getTableModel().getRowCount();
		}
		return count;
	}
	
	protected String getTableTitle() {
		// E.g. CU_PORT_TRANSFER yields "VITIS_CU_PORT_TRANSFERTABLE".
		return "VITIS_" + getTableType().name() + "TABLE";
	}
}
