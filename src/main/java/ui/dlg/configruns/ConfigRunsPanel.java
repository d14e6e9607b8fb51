/*
 * Builds and edits a tree of configuration runs shown in a TreeTable2. Each ConfigRun row wraps
 * either an existing design or a new named run, and ConfigRunsTreeModel keeps the rows, a name
 * index and the shared configRunsData registry in step through insertRun and removeRun. Columns
 * are the ConfigRunColumn entries split by an optional block of partition instance columns, so
 * fixedColumnCount and partitionColumnCount must match the model whenever it is rebuilt. Runs come
 * from the add dialog, the overlay setup links through createRuns, and autoCreateChildRuns.
 * Editors and renderers write edits back through ConfigRun.setValueAt.
 */
package ui.dlg.configruns;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.ColumnDraggableSupport;
import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.HeaderStyleModel;
import com.jidesoft.grid.NestedTableHeader;
import com.jidesoft.grid.StyledTableCellRenderer;
import com.jidesoft.grid.TableColumnGroup;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import ui.data.common.BuildInfo;
import ui.data.design.FileSet;
import ui.data.device.card.DaughterCard;
import ui.data.Design;
import ui.data.experiment.ExperimentColumns;
import ui.data.experiment.ExperimentConstants;
import ui.data.experiment.ExperimentHandle;
import ui.data.experiment.ExperimentRunInfo;
import ui.data.experiment.ExperimentRun;
import ui.data.experiment.ReportStrategy;
import ui.data.experiment.Strategy;
import ui.data.state.StaleReason;
import ui.dlg.clusterconfig.ReportStrategyChooser;
import ui.dlg.clusterconfig.StrategyPanel;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.dialog.DialogButtons;
import ui.dlg.constraints.chooser.ConstraintsChooser;
import ui.dlg.exptree.StrategyChooser;
import ui.icon.Icons;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.utils.StringUtils3;
import ui.utils.collections.pairs.Pair2;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.BorderFactory2;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.panel.TablePanelBase;
import ui.utils.swing.table.editor.RendererEditorBase;
import ui.utils.swing.text.TextField;
import ui.utils.swing.toggle.ResourceToggleButton;
import ui.utils.swing.toggle.ToolbarButton;
import ui.utils.table.ComponentFactory;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;
import ui.utils.table.grid.HeaderTipListener;
import ui.utils.table.grid.TableUtils2;
import ui.utils.table.grid.TreeTable2;
import ui.utils.table.grid.renderer.combo.RendererCellEditor;
import ui.utils.table.list.CheckBoxList;
import ui.views.ActionHandler;
import ui.views.LimitButton;
import ui.views.ToolBarBase;
import ui.views.ViewContext;
import ui.views.connector.table.ConnectorCellRenderer;

/**
 * Panel which contains a table(TreeTable2) and associated buttons etc.
 * The table contains a list of ConfigRun objects.
 */
public class ConfigRunsPanel extends TablePanelBase {
	/** Column names for the config run table. Column names are associated with methods of class ConfigRun. */
	public enum ConfigRunColumn {
		/**
		 * Ordinal order is the model column order: ordinals 0 to 4 are the columns left of the
		 * partition block and 5 to 7 sit to its right, which is why fixedColumnCount is 5.
		 */
		NAME_COL("Name"),
		CONFIGURATION("Configuration"),
		DFX_MODE("DFX Mode"),
		RM_INSTANCE("RM Instance"),
		PARENT("Parent"),
		CONSTRAINTS("Constraints"),
		STRATEGY("Run Strategy"),
		REPORT_STRATEGY("Report Strategy");
		
		private String m_title;
		
		/**
		 * Looks a constant up by its constant name, such as "STRATEGY", not by its title;
		 * Enum.valueOf throws IllegalArgumentException for an unknown name.
		 */
		public static ConfigRunColumn fromName(String name) {
			return Enum.valueOf(ConfigRunColumn.class, name);
		}
		
		private ConfigRunColumn(String title) {
			m_title = title;
		}

		/**
		 * Numbers columns in its own order, not by ordinal: 2 gives PARENT although ordinal 2 is
		 * DFX_MODE.
		 */
		public static String getColumnName(int colNum) {
			switch (colNum) {
			case 0:
				return ConfigRunColumn.NAME_COL.toString();
			case 1:
				return ConfigRunColumn.CONFIGURATION.toString();
			case 2:
				return ConfigRunColumn.PARENT.toString();
			case 3:
				return ConfigRunColumn.CONSTRAINTS.toString();
			case 4:
				return ConfigRunColumn.STRATEGY.toString();
			case 5:
				// When report strategies are unsupported, case 5 falls out of the switch to the
				// empty string, as does any number outside 0 to 5.
				if (BuildInfo.isReportStrategySupported())
					return ConfigRunColumn.REPORT_STRATEGY.toString();
			}
			return "";
		}
		public String getTitle() {
			return m_title;
		}
	}
	/**
	 * Appended to the text of a constraints cell whose set matches the project's active
	 * constraints.
	 */
	private static final String ACTIVE_SUFFIX = " (active)";
	/**
	 * Assigned in createTable; every rebuilt model is set on this same table.
	 */
	TreeTable2 table;
	ViewContext project;
	/**
	 * Shared data holding configurations, partition definitions, instance names and the registered
	 * runs; the tree model registers and unregisters runs here.
	 */
	ModuleAssociationModel configRunsData;
	/**
	 * Replaced by a new ConfigRunsModel on each createModel call.
	 */
	ConfigRunsTreeModel treeModel;

	int fixedColumnCount = 5;	// Number of columns shown before the partition instance columns.
	int partitionColumnCount = 0;	// Number of partition instance columns currently shown.
	private ResourceToggleButton showInstancesBox;
	private ToolbarButton autoCreateButton;
	private ToolBarBase messagePanel;
	/**
	 * Kept in a field so createModel can remove it before adding it again, leaving a single copy
	 * on the selection model across rebuilds.
	 */
	private final ListSelectionListener selectionListener = new ListSelectionListener(){
		@Override
		public void valueChanged(ListSelectionEvent arg0) {
			// Buttons are only refreshed when the lead index lies on a row of the table.
			if (getSelectedRowIndex() != -1) 
				updateButtons();
		}
	};
	
	
	/** Constructor. */
	public ConfigRunsPanel(ViewContext project, ModuleAssociationModel xml) {
		super("Configuration Runs", PAResourceOtoP.PRConfigRunsTreeTablePanel_CONFIGURATION_RUNS);
		this.project = project;
		this.configRunsData = xml;
		partitionColumnCount = 0;
		
		// The rest of the constructor uses table and the toolbar, so both must exist once init
		// returns.
		init();
		
		showInstancesBox = new ResourceToggleButton("Show PartitionDef Instances", Icons.PR_FLAVOR.getIcon(), PAResourceOtoP.PRConfigRunsTreeTablePanel_SHOW_PARTITIONDEF_INSTANCES);
		// Toggling partition columns changes the column count, so the table is cleared, a new
		// model built, column groups redone and the panel refreshed in that order;
		// updateColumnGroups reads columns that only exist once createModel has run.
		ActionListener showInstancesBox_listener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				if (showInstancesBox.isSelected())
					partitionColumnCount = configRunsData.getInstanceNames().size();
				else
					partitionColumnCount = 0;
				clearRunsTable();
				createModel();
				updateColumnGroups();
				update();
			}
		};
		showInstancesBox.addActionListener(showInstancesBox_listener);
		showInstancesBox.setText("");
		getToolBar().addSeparator();
		getToolBar().add(showInstancesBox);
		getToolBar().addSeparator();
		
		ActionListener autoCreate_listener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				// Acts on the lead selected row; updateButtons enables this button only when
				// exactly one run is selected and it is not a child of another run.
				ConfigRun run = getRunAt(getSelectedRowIndex());
				autoCreateChildRuns(List.of(run));
			}
		};
		autoCreateButton = createToolbarButton("Auto Create Child Runs", Icons.PLUS_BUTTON, "auto_create", "Auto Create Child Runs", PAResourceOtoP.PRConfigRunsTreeTablePanel_AUTO_CREATE_CHILD_RUNS, 'c', autoCreate_listener);
		autoCreateButton.setToolTipText("Auto Create Child Runs");
		// The button is built and kept up to date in every case, but only added to the toolbar for
		// DFX projects.
		if (this.project.getProject().isDfxEnabled()) {
			getToolBar().add(autoCreateButton);
			getToolBar().addSeparator();
		}
		
		// Message bar above the table; hidden at the end of construction and shown when a run's
		// DFX mode changes, offering to auto-create child runs.
		messagePanel = new ToolBarBase(true);
		messagePanel.setBorder(BorderFactory2.createSideBorder(true, true, false, true));
		add(messagePanel, BorderLayout.NORTH);

		// The model is built after the toggle exists, so the updateOverlay call inside createModel
		// can set the toggle's enabled state.
		createModel();
		updateOverlay();
		setPreferredSize(new Dimension(50,50));
		initHeaderRenderer();
		updateColumnGroups();
		update();
		// A locked project disables the table and the add button; updateButtons also takes the
		// lock state into account when it recomputes the add button.
		boolean editable = !this.project.getProject().getLockState().isLocked();
		table.setEnabled(editable);
		getAddButton().setEnabled(editable);
		messagePanel.setVisible(false);
	}
	
	/** Aligns the column header text to the top. */
	public void initHeaderRenderer() {
		// Wraps whatever default header renderer is installed; the cast expects that renderer to
		// return a JLabel.
		final TableCellRenderer defaultRenderer = table.getTableHeader().getDefaultRenderer();
		table.getTableHeader().setDefaultRenderer(new TableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				JLabel rendererComponent = (JLabel) defaultRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				rendererComponent.setVerticalAlignment(SwingConstants.TOP);
				return rendererComponent;
			}
		});
	}
	
	/** Column groups are the partition column headings, one group for the instances of each PartitionDef. */
	public void updateColumnGroups(){
		// Nested headers are switched on before the header is cast to NestedTableHeader, and
		// switched off again when no partition columns are shown.
		table.setNestedTableHeader(true);
		NestedTableHeader header = (NestedTableHeader)table.getTableHeader();
		if (partitionColumnCount != 0) {
			int index = fixedColumnCount;
			for( PartitionDefinition partDef : configRunsData.getPartitionDefs() ) {
				TableColumnGroup tableColumnGroup = new TableColumnGroup(partDef.getName());
				int next_start =  index + configRunsData.getInstancesOf(partDef.getName()).size();
				for(; index < next_start; index++)
					tableColumnGroup.add(table.getColumnModel().getColumn(index));
			}
			// index restarts at the first partition column, and each PartitionDef claims the next
			// columns, one per instance: with 5 fixed columns and definitions of 2 and 3
			// instances, the groups cover columns 5-6 and 7-9.
			index = fixedColumnCount;
			// Any HeaderTipListener left by an earlier call is removed, so only the new one,
			// holding tips for the current columns, stays attached.
			for (MouseMotionListener l : table.getTableHeader().getMouseMotionListeners())
				if (l instanceof HeaderTipListener)
					table.getTableHeader().removeMouseMotionListener(l);
			HeaderTipListener headerTipListener = new HeaderTipListener();
			table.getTableHeader().addMouseMotionListener(headerTipListener);
			for( PartitionDefinition partDef : configRunsData.getPartitionDefs() ) {
				TableColumnGroup tableColumnGroup = new TableColumnGroup(partDef.getName());
				int next_start =  index + configRunsData.getInstancesOf(partDef.getName()).size();
				for(; index < next_start; index++) {
					TableColumn column = table.getColumnModel().getColumn(index);
					headerTipListener.setToolTip(column, "Partition Def Instance of "+partDef.getName());
					tableColumnGroup.add(column);
				}
				header.addColumnGroup(tableColumnGroup);
				tableColumnGroup.setToolTipText("Partition Def");
			}
		} else {
			table.setNestedTableHeader(false);
		}
	}
	
	/** Rebuilds the table model and the column groups. */
	public void rebuild() {
		// The registered runs are cleared before createModel, so the new tree model finds no saved
		// runs and builds its rows from the experiment's designs.
		this.clearRunsTable();
		configRunsData.clearRuns();
		createModel();
		updateColumnGroups();
	}
	
	/** Refreshes the buttons, the overlay and the table. */
	public void update() {
		updateButtons();
		refreshOverlay();
		// The overlay is shown only while the table has no rows.
		getOverlayPanel().setOverlayVisible(getItemCount() == 0);
		table.repaint();
		// Rows are expanded on every refresh so newly added children are visible.
		table.expandAll();		
	}
	
	public void clearRunsTable(){
		table.clearSelection();
		// clear is inherited and does not touch runsByName or configRunsData, so the saved runs
		// survive and the next createModel rebuilds the rows from them.
		treeModel.clear();
		table.setModel(treeModel);
	}
	
	/** @return The index of the currently selected row. -1 if not valid. */
	private int getSelectedRowIndex() {
		// After a model change the lead index can point past the last row; such values, and
		// negatives, become -1.
		int leadIndex = table.getSelectionModel().getLeadSelectionIndex();
		int max = table.getRowCount();
		if (leadIndex < 0 || leadIndex >= max)
			leadIndex = -1;
		return leadIndex;
	}

	/** Table popup, add test case specific items. */
	protected void addPopupItems(JPopupMenu mPopup) {
	}
	
	/** Create a data model for the table. Sets the table's data model and adds a TableModelListener. This assumes the columns have been correctly calculated and the partitionColumnCount is correct. */
	private void createModel() {	
		// Starts from an empty list; the tree model's constructor fills it, either from the saved
		// runs or from the designs.
		ArrayList<ConfigRun> configRuns = new ArrayList<ConfigRun>();
		
		treeModel = new ConfigRunsModel(this, project.getProject(), configRuns);
		table.setSortable(false);
		table.setModel(treeModel);
		table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		table.getSelectionModel().removeListSelectionListener(selectionListener);
		table.getSelectionModel().addListSelectionListener(selectionListener);
		// A listener goes on each new model; the first insert into an empty table resizes the
		// columns to fit.
		table.getModel().addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent tme) {
				updateOverlay();
				if(tme.getType() == TableModelEvent.INSERT && table.getRowCount() == 1) {
					TableUtils2.autoResizeColumns(table);
				}
			}
		});

		table.setShowsRootHandles(true);
		// Columns are recreated from the model because their count changes with
		// partitionColumnCount.
		table.createDefaultColumnsFromModel();
		TableUtils2.autoResizeColumns(table);
		updateOverlay();
		getScrollPane().getViewport().setBackground(Color.WHITE);	// Background for the extra space below the last row of the table.
	}
	
	/** The text to initially show in the "overlay panel" of this panel. */
	@Override
	protected JComponent createOverlayContent() {
		if (hasContent()) {
			// Setup links are only offered while adding is allowed; updateButtons enables adding
			// only when configurations exist and the project is unlocked, which the fallback
			// message reflects.
			if (getAddButton().isEnabled()) {
				JPanel panel = ComponentFactory.createTextPanel();
				String normalPrefix = "Press the ";
				String description1="";
				// For DFX projects the text leads into two links, Standard DFX and Abstract Shell,
				// which run createRuns with autoCreate false and true; other projects get a single
				// link that runs the false case.
				String description2=" button to "+getAddButton().getName()+" configuration runs or "+((project.getProject().isDfxEnabled())?"automatically create configuration runs with " : "");
				String linkText = (project.getProject().isDfxEnabled()) ? "Standard DFX" : "automatically create configuration runs.";
				panel.add(ComponentFactory.createLabel(normalPrefix));
				panel.add(ComponentFactory.createIconButton(Icons.ADD, this.getAddText(), this.getAddResource(), new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent ae) {
						getAddButton().doClick();
					}
				}));
				panel.add(ComponentFactory.createLabel(description1+description2));
				panel.add(ComponentFactory.createLink(linkText,
						PAResourceOtoP.PRConfigRunsTreeTablePanel_STANDARD_DFX, false,
						new ImplRunsSetupListener(this)));
				if (project.getProject().isDfxEnabled()) {
					panel.add(ComponentFactory.createLabel(" or "));
					panel.add(ComponentFactory.createLink("Abstract Shell",
							PAResourceOtoP.PRConfigRunsTreeTablePanel_ABSTRACT_SHELL, false,
							new ChildRunsSetupListener(this)));
				}
				return panel;
			} else
				return ComponentFactory.createLabel("Configurations must be added prior to setting up Runs ");
		} else {
			return ComponentFactory.createLabel("No content");
		}
	}
		
	/** Apply column widths for the table. */
	protected void applyColumnWidths() {
		table.resetColumnWidths();
		
		// The name, configuration and parent columns lie before the partition block, so their
		// ordinal is their model index.
		TableColumn c = TableUtils2.findColumn(table, ConfigRunColumn.NAME_COL.ordinal());
		if (c != null)
			c.setPreferredWidth(SwingUtils.scale(160));

		c = TableUtils2.findColumn(table, ConfigRunColumn.PARENT.ordinal());
		if (c != null)
			c.setPreferredWidth(SwingUtils.scale(80));

		c = TableUtils2.findColumn(table, ConfigRunColumn.CONFIGURATION.ordinal());
		if (c != null)
			c.setPreferredWidth(SwingUtils.scale(150));

		// Columns after the partition block sit at ordinal plus partitionColumnCount: with three
		// instance columns, constraints is at 5 + 3 = 8 and strategy at 9.
		c = TableUtils2.findColumn(table, ConfigRunColumn.CONSTRAINTS.ordinal() + partitionColumnCount);
		if (c != null)
			c.setPreferredWidth(SwingUtils.scale(120));

		c = TableUtils2.findColumn(table, ConfigRunColumn.STRATEGY.ordinal()+partitionColumnCount);
		if (c != null)
			c.setPreferredWidth(SwingUtils.scale(150));
		// Without report strategy support the column stays in the model but gets zero preferred
		// width.
		c = TableUtils2.findColumn(table, ConfigRunColumn.REPORT_STRATEGY.ordinal()+partitionColumnCount);
		if (c != null)
			if (BuildInfo.isReportStrategySupported())
				c.setPreferredWidth(SwingUtils.scale(150));
			else
				c.setPreferredWidth(0);
	}

	/** @return ArrayList of all new or modified runs */
	public ArrayList<ConfigRun> getModifiedRuns() {
		ArrayList<ConfigRun> result = new ArrayList<ConfigRun>();
		// New runs are returned along with modified ones, since both need saving.
		int n = treeModel.getRowCount();
		for (int i = 0; i < n; i++) {
			ConfigRun tt = treeModel.getTypedRow(i);
			if (tt.isModified() || tt.isNew())
				result.add(tt);
		}
		return result;
	}

	public boolean hasNoneConfiguration() {
		int n = treeModel.getRowCount();
		for (int i = 0; i < n; i++) {
			ConfigRun tt = treeModel.getTypedRow(i);
			// Children of an abstract-shell run are skipped, since their configuration cell is
			// blank and they use an RM instance instead.
			if(!tt.isChildOfImpl()) {
				Configuration cfg = tt.getConfiguration();
				if( cfg != null && cfg.getName().equals("<none>")) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean allChildrenValid() {
		int n = treeModel.getRowCount();
		for (int i = 0; i < n; i++) {
			ConfigRun tt = treeModel.getTypedRow(i);
			// Fails on the first child of an abstract-shell run whose RM instance has no text; an
			// empty table passes.
			if(tt.isChildOfImpl() && !StringUtils3.hasText(tt.getRmInstance()))
				return false;
		}
		return true;
	}
		
	private void updateOverlay() {
		// Also called from createModel during construction, before the toggle exists, hence the
		// null check below.
		boolean noRows = table.getRowCount() == 0;
		setOverlayVisible(noRows);
		if (showInstancesBox != null)
			showInstancesBox.setEnabled(!noRows);
	}
	
	@Override
	protected JComponent createTable() {
		// The table is built with the current treeModel; createModel later sets its own model on
		// it.
		table = new ConfigRunsTable(this, treeModel, getResource());
		return table;
	}

	@Override
	protected int getItemCount() {
		return table.getRowCount();
	}

	@Override
	protected int getSelectedIndex() {
		return table.getSelectedRow();
	}

	@Override
	protected boolean isReorderable() {
		return false;
	}

	@Override
	protected boolean isCopyable() {
		return false;
	}

	@Override
	protected boolean hasContent() {
		return true;
	}

	@Override
	protected void onAdd() {
		new CreateRunDialog(this, "Add Configuration Run", generateRunName()).showDialog();
	}
	
	@Override
	protected void onDelete() {
		// An open editor is stopped so its pending value is written before rows are removed.
		if (table.getCellEditor() != null)
			table.getCellEditor().stopCellEditing();
		deleteSelectedRows();
	}

	/** Removes selected rows from this panel. */
	protected void deleteSelectedRows() {
		int[] rowsToDelete = table.getSelectedRows();

		// convert to the actual row in the data model
		// (rows in the view may be sorted / filtered)
		if(rowsToDelete.length > 0) {
			// A selection larger than the model's row count removes nothing; the panel is still
			// refreshed.
			if(rowsToDelete.length > treeModel.getRowCount()) {
				//something bad happened, bail.
			} else {
				int[] actualRows = new int[rowsToDelete.length];
				int i = 0;
				for(int vr : rowsToDelete) {
					// View rows are mapped to model rows before the selection is cleared, since
					// the view may be sorted or filtered.
					actualRows[i++] = table.getActualRowAt(vr);
				}

				if( table.isEditing() ) {
					table.editingStopped(new ChangeEvent(this));
				}
				table.clearSelection();

				// sort so we can remove in reverse order
				Arrays.sort(actualRows);
				// Removing the highest model row first keeps lower indices valid: selected rows 2
				// and 5 are removed as 5, then 2.
				for(i = actualRows.length - 1; i >= 0; i--) {
					ConfigRun tt = treeModel.getTypedRow(actualRows[i]);
					// removeRun also drops every descendant of the run from the name index and
					// from configRunsData.
					treeModel.removeRun(tt);
				}
			}
		}
		update();
	}

	/** @return A String for the default name of a new run. */
	@SuppressWarnings("unchecked")
	public String generateRunName() {
		// Names of runs already in the table, saved or not, are passed so the new name avoids them
		// too.
		ArrayList<String> existingNames = new ArrayList<>();
		for(ConfigRun test : (List<ConfigRun>) (List) treeModel.getRows())
			existingNames.add(test.m_name);
		return ExperimentColumns.getInstance().createUniqueRunName(project.getProject(), existingNames);
	}
	
	/**
	 * Creates configuration runs for the active design. Does nothing if runs already exist.
	 * The impl run gets the first configuration. Without autoCreate, each further configuration
	 * gets a child run; with autoCreate, the impl run uses the abstract shell DFX mode and each
	 * remaining RM instance gets a child run. Extra children are named concat("child_#_", implName).
	 */
	@SuppressWarnings("unchecked")
	public void createRuns(boolean autoCreate) {
		// Early exit if runs already exist.
		if (configRunsData.getRuns().size() != 0) return;
		
		int configIndex=0;
		// New runs in both modes get the active experiment's default strategy and, when supported,
		// its default report strategy.
		ExperimentHandle activeExp = ExperimentColumns.getInstance().getExperiment(ExperimentConstants.ACTIVE_EXPERIMENT);
		Strategy defaultStrategy = ExperimentColumns.getInstance().getDefaultStrategy(activeExp);
		ReportStrategy defaultReportStrategy = null;
		if(BuildInfo.isReportStrategySupported())
			defaultReportStrategy = ExperimentColumns.getInstance().getDefaultReportStrategy(activeExp);
		// The impl design found by ExperimentColumns becomes the parent; without one the active
		// design is used, and if that is null too, auto mode creates nothing.
		Design tt=ExperimentColumns.getInstance().findImplDesign(project.getProject());
		if (tt == null)
			tt = project.getProject().getActiveDesign();
		String defaultChildName = "child_";
		String implName = new String();
		String tempName;
		if(autoCreate) {
			if (tt != null) {
				// Starts from the RM instance names given by getRmInstanceNames(false); names used
				// by the impl run's configuration are removed, and the rest go one per child run.
				List<String> rms = configRunsData.getRmInstanceNames(false);
				
				implName = tt.getName();
				ConfigRun implConfigRun = addRun(tt, ExperimentRun.RunState.NEW);
				if(implConfigRun != null) {
					// The abstract shell mode makes the impl's children take an RM instance
					// instead of a configuration.
					implConfigRun.setDfxMode(ExperimentConstants.getAbstractShellMode());
				}
				DaughterCard device = null;
				
				if (configIndex < configRunsData.getConfigurations().size()) {
					Configuration implConfig = configRunsData.getConfigurations().get(configIndex);
					// The impl run takes configuration 0, and each of its module assignments,
					// written as first:name, is struck from the remaining RM names; assigning
					// instance rp1 to module m2 removes "rp1:m2".
					treeModel.findRunNode(implName).setConfiguration(implConfig);
					for( Pair2<String, ModuleAssociation> cfg : implConfig.getModuleAssignments()) {
						tempName = cfg.getFirst() + ":" + (cfg.getSecond()).getName();
						rms.remove(tempName);
					}
				}
				
				// Existing child designs get a named run each, taking the next remaining RM name,
				// while any remain.
				for ( Design test : tt.getChildDesigns(project.getProject())) {
					if( !rms.isEmpty()) {
						ConfigRun tempRunFragment = addNamedRun(test.getName(), defaultStrategy, defaultReportStrategy, tt);
						if ( tempRunFragment != null && !StringUtils3.hasText(tempRunFragment.getRmInstance())) {
							tempRunFragment.setRmInstance(rms.get(0));
							rms.remove(0);
						}
					}
				}
				// Each remaining RM name gets a generated run child_N_<impl> with the lowest free
				// N from the current count: if child_0_impl is taken, child_1_impl is tried next,
				// and the following RM continues from there.
				int count=0;
				for( String rm : rms ) {
					boolean validName = false;
					tempName = defaultChildName + count + "_" + implName;
					while(!validName) {
						tempName = defaultChildName + (count++) + "_" + implName;
						validName = ExperimentColumns.getInstance().isNameAvailable(project.getProject(), tempName);
					}
					ConfigRun tempRunFragment = addNamedRun(tempName, defaultStrategy, defaultReportStrategy, tt);
					if ( tempRunFragment != null && !StringUtils3.hasText(tempRunFragment.getRmInstance())) {
						tempRunFragment.setRmInstance(rm);
					}
				}
			}
		} else {
			// Without autoCreate the impl run gets standard DFX mode and configuration 0, and each
			// further configuration goes to a child run: first to existing child designs, then to
			// generated names.
			int count=0;
			if(tt != null) {
				implName = tt.getName();
				ConfigRun tempRunFragment = addRun(tt, ExperimentRun.RunState.NEW);
				if(tempRunFragment != null) tempRunFragment.setDfxMode(ExperimentConstants.getStandardDfxMode());
				if (configIndex < configRunsData.getConfigurations().size())
					treeModel.findRunNode(implName).setConfiguration( configRunsData.getConfigurations().get(configIndex)); 
				for (Design test : tt.getChildDesigns(project.getProject()) ) {
					if (configIndex < configRunsData.getConfigurations().size()-1) {
						tempRunFragment = addNamedRun(test.getName(), defaultStrategy, defaultReportStrategy, tt);
						// The new child is read back as row configIndex + 1, so rows must be in
						// insertion order with the impl run at row 0.
						treeModel.getTypedRow(configIndex+1).setConfiguration(configRunsData.getConfigurations().get(configIndex+1));
						configIndex++;
					}
				}
			} else {
				implName = "impl";
			}
			// Runs while configurations remain after the one the impl uses: 4 configurations and
			// one child design give two generated runs, for configurations 2 and 3.
			for (; configIndex < configRunsData.getConfigurations().size()-1; configIndex++) {
				boolean validName = false;
				tempName = defaultChildName + count + "_" + implName;
				while(!validName) {
					tempName = defaultChildName + count + "_" + implName;
					validName = ExperimentColumns.getInstance().isNameAvailable(project.getProject(), tempName);
					count++;
				}
				ConfigRun tempRunFragment = addNamedRun(tempName, defaultStrategy, defaultReportStrategy, tt);
				treeModel.getTypedRow(configIndex+1).setConfiguration(configRunsData.getConfigurations().get(configIndex+1));
			}
		}
		// Column widths are reset once all rows exist.
		table.resetColumnWidths();
	}
	
	/** Replaces the children of each run with automatically created child runs. */
	private void autoCreateChildRuns(List<ConfigRun> candidates) {
		for(ConfigRun run : candidates) {
			// Clearing the flag takes the run out of the lists built from isAutoCreate by
			// autoCreateForSelectedRuns and by the DFX mode message.
			run.setAutoCreate(false);
			// Children are copied first because removeRun changes the live child list.
			ArrayList<Object> unManagedUnderRuns = new ArrayList<>(run.getChildren());
			for(Object o : unManagedUnderRuns ) {
				if(o instanceof ConfigRun) {
					treeModel.removeRun((ConfigRun)o);
				}
			}
			ConfigRun tempRunFragment;
			String tempName;
			Configuration implConfig;
			int configIndex = 0;
			ArrayList<Configuration> config = null;
			ExperimentHandle activeExp = ExperimentColumns.getInstance().getExperiment(ExperimentConstants.ACTIVE_EXPERIMENT);
			Strategy defaultStrategy = ExperimentColumns.getInstance().getDefaultStrategy(activeExp);
			ReportStrategy defaultReportStrategy = null;
			if(BuildInfo.isReportStrategySupported())
				defaultReportStrategy = ExperimentColumns.getInstance().getDefaultReportStrategy(activeExp);
			String defaultChildName = "child_";
			// design is null for a new named run; its children then take the run's name as their
			// parent.
			Design design = run.getExperimentRun();
			Configuration implRunConfig = run.getConfiguration();
			// An abstract-shell run gets one child per RM instance its own configuration does not
			// use; any other run gets one child per configuration other than its own.
			if(ExperimentConstants.getAbstractShellMode().equals(run.getDfxMode())) {
				// RM instance names available to the children of this run.
				List<String> parentCandidates = configRunsData.getRmInstanceNames(false);
				
				// remove the RMs already used by the run's own configuration.
				if(implRunConfig != null) {
					// Assignments are written as first:name, the same form used in createRuns.
					for(Pair2<String,ModuleAssociation> cfg_pair : implRunConfig.getModuleAssignments()) {
						tempName = cfg_pair.getFirst() + ":" + cfg_pair.getSecond().getName();
						parentCandidates.remove(tempName);
					}
				}
				
				// whats left determines how many children to create.
				TreeSet<String> missingRuns = new TreeSet<>();
				// Existing child designs use up this count first; with 3 free instances and 1
				// child design, 2 names are generated. If designs outnumber instances it goes
				// below zero and no names are generated.
				int missingChildCount = parentCandidates.size(); 
				
				if(design != null) {
					for (Design test : design.getChildDesigns(project.getProject())) {
						if( missingChildCount-- > 0) { 
							missingRuns.add(test.getName());
						}
					}
				}
				
				boolean validName;
				int count = 0;
				while(missingChildCount-- > 0) {
					validName = false;
					tempName = defaultChildName + count + "_" + run.getName();
					while(!validName) {
						tempName = defaultChildName + count++ + "_" + run.getName();
						validName = ExperimentColumns.getInstance().isNameAvailable(project.getProject(), tempName);
					}
					missingRuns.add(tempName);
				}
				
				// missingRuns is a TreeSet, so RM instances are handed out in alphabetical order
				// of child names, not in creation order.
				int rmIndex = 0;
				for (String name : missingRuns) {
					tempRunFragment = addNamedRun(name, defaultStrategy, defaultReportStrategy, design != null ? design : run.getName());
					// A new named run starts with an empty RM instance, so each such child takes
					// the next free instance.
					if ( tempRunFragment != null && !StringUtils3.hasText(tempRunFragment.getRmInstance())) {
						tempRunFragment.setRmInstance(parentCandidates.get(rmIndex));
						rmIndex++;
					}
				}
			} else {
				// Configurations are assigned in list order, skipping the one whose name matches
				// the run's own: with A, B, C and own B, the children get A and C.
				config = configRunsData.getConfigurations();
				if( design != null ) {
					for ( Design test : design.getChildDesigns(project.getProject()) ) {					
						if (configIndex < config.size()) {
							implConfig = config.get(configIndex);
							configIndex++;
							if(implConfig.getName().equals(implRunConfig.getName())) {
								if(configIndex >= config.size())
									break;
								else
									implConfig = config.get(configIndex++);
							}
							addNamedRun(test.getName(), defaultStrategy, defaultReportStrategy, design).setConfiguration(implConfig);
						} else
							break;
					}
				}
				// Configurations left after the child designs get generated child_N_<run> names; a
				// name is worked out before a skipped own configuration is detected, so its number
				// is used up.
				int count = 0;
				while (configIndex < config.size()) {
					boolean validName = false;
					tempName = defaultChildName + count + "_" + run.getName();
					while(!validName) {
						tempName = defaultChildName + count + "_" + run.getName();
						validName = ExperimentColumns.getInstance().isNameAvailable(project.getProject(), tempName);
						count++;
					}
					implConfig = config.get(configIndex);
					configIndex++;
					if(implConfig.getName().equals(implRunConfig.getName())){
						continue;
					}
					addNamedRun(tempName, defaultStrategy, defaultReportStrategy, design != null ? design : run.getName()).setConfiguration(implConfig);
				}
			}
		}
	}
	
	/** Add a run for the specified design. */
	private ConfigRun addRun(Design tt, ExperimentRun.RunState state ) {
		// Thin wrappers over the tree model, which inserts, indexes and registers the run.
		return this.treeModel.addRunNode(tt,state);
	}
	/** Add a run with the specified name and strategy. */
	private ConfigRun addNamedRun(String name, Strategy strategy, ReportStrategy reportStrategy, Object parent) {
		return this.treeModel.addNamedRunNode(name, strategy, reportStrategy, parent);
	}
	
	
	/** @return True if name is unique. Searches Design list & runs. */
	private boolean isNameUnique(String name) {
		// Checks runs in the table, including ones not yet made, then designs in the experiment.
		if (treeModel.containsRunName(name))
			return false;
		return isNameNotInExperiment(name);
	}
	
	/** @return True if name is unique. Searches Design list. */
	private boolean isNameNotInExperiment(String name) {
		@SuppressWarnings("unchecked")
		ArrayList<Design> designs = ExperimentColumns.getInstance().listDesigns(project.getProject());
		
		boolean unique = true;
		for (Design tt : designs) {
			// Only designs without module settings are compared, so a name shared with a design
			// that has modules counts as unique.
			if (tt.getSettings().getModules().isEmpty() && tt.getName().equals(name)) {
				unique = false;
				break;
			}
		}
		return unique;
	}

	/** Enable or disable buttons depending on the selection. */
	@Override
	protected void updateButtons() {
		int selectionCount = table.getSelectedRowCount();
		// Adding needs at least one configuration and an unlocked project.
		if(getDeleteButton() != null) getDeleteButton().setEnabled(selectionCount != 0);
		if(getAddButton() != null) getAddButton().setEnabled(!configRunsData.getConfigurations().isEmpty() && !project.getProject().getLockState().isLocked());
		// The instance toggle needs at least one row, matching updateOverlay.
		if(showInstancesBox != null) showInstancesBox.setEnabled(table.getDataModel().getRowCount() != 0);
		if(autoCreateButton != null) {
			// Auto create is enabled only for exactly one selected run that is not a child of
			// another run.
			ConfigRun run = getRunAt(getSelectedRowIndex());
			autoCreateButton.setEnabled(selectionCount == 1 && !run.isChildRun());
		}
	}
	
	/** Gets the selected rows constraint set. */
	public FileSet getConstraintsAt(int row){
		// Constraints lies after the partition block, so its index is ordinal 5 plus
		// partitionColumnCount, for example 8 with three instance columns.
		int col = partitionColumnCount + ConfigRunColumn.CONSTRAINTS.ordinal();
		return treeModel.getTypedRow(row) != null ?((FileSet)(treeModel.getTypedRow(row)).getValueAt(col)) : null;
	}
	
	/** @return the ConfigRun object at the given row. */
	public ConfigRun getRunAt(int row) {
		return (ConfigRun) table.getRowAt(row);
	}
	
	/** @return <code>ArrayList<Object></code> of all designs and runs available as a parent for runs. */
	@SuppressWarnings("unchecked")
	public ArrayList<Object> getParentCandidates() {
		// Only synthesis designs that are neither hidden nor removed qualify, followed by each run
		// from getOriginalRows.
		ArrayList<Object> parentCandidates = new ArrayList<Object>();
		
		for (Design n : (ArrayList<Design>) (ArrayList) project.getProject().getExperiment().getDesigns() ) {
			if (n.isSynthesis() && !n.isHidden() && !n.isRemoved()) {
				parentCandidates.add(n);
			}
		}
		for( ConfigRun run : (List<ConfigRun>) (List) treeModel.getOriginalRows()) 
			parentCandidates.add(run);
		return parentCandidates;
	}

	@SuppressWarnings("unchecked")
	private void autoCreateForSelectedRuns() {
		// Runs are flagged by a DFX mode change in setFixedColumnValue and unflagged by
		// autoCreateChildRuns.
		List<ConfigRun> candidateRuns = new ArrayList<>();
		for( ConfigRun parentRun : (List<ConfigRun>) (List) treeModel.getOriginalRows() ) {
			if (parentRun.isAutoCreate() ) {
				candidateRuns.add(parentRun);
			}
		}
		// A single flagged run is processed without asking. With several, a confirmed dialog
		// narrows the list to the checked runs, and a cancelled one leaves every run as it is.
		if (candidateRuns.size() > 1) {
			AutoCreateChildRunsDialog dlg = new AutoCreateChildRunsDialog(this, candidateRuns);
			dlg.showDialog();
			if(dlg.isConfirmed()) {
				candidateRuns = dlg.getSelectedRuns();
			} else {
				return;
			}
		}
		autoCreateChildRuns(candidateRuns);
	}

	/**
	 * Lets the user tick which flagged runs get child runs; it lists only runs still flagged when
	 * it is built.
	 */
	private class AutoCreateChildRunsDialog extends BaseDialog {

		private CheckBoxList<ConfigRun> checkList;
		private List<ConfigRun> candidates = new ArrayList<>();

		public AutoCreateChildRunsDialog(Component comp, List<ConfigRun> runs) {
			super(comp, "Auto Create Child Runs");
			for(ConfigRun run : runs)
				if(run.isAutoCreate())
					candidates.add(run);
			init();
		}

		@Override
		protected String getDescription() {
			return "Select runs to auto create child runs";
		}

		@Override
		protected Component createContent() {
			DefaultListModel<ConfigRun> model = new DefaultListModel<>();
			model.addAll(candidates);
			
			String title = "Parent Impl Runs CheckBox List";
			checkList = new CheckBoxList<>(model, PAResourceOtoP.PRConfigRunsTreeTablePanel_PARENT_IMPL_RUNS_CHECKBOX_LIST);
			checkList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			// A click anywhere on a row toggles its box, not only a click on the box itself.
			checkList.setClickInCheckBoxOnly(false);
			checkList.setVisibleRowCount(4);
			return new JScrollPane(checkList);
		}

		protected List<ConfigRun> getSelectedRuns() {
			// May be empty, in which case no run gets child runs.
			return checkList.getCheckedItems();
		}
		
	}

	/** Document that accepts only the given characters, up to the given length. */
	private static class FilteredDocument extends PlainDocument {
		private String allowedChars = null;
		private int maxLength = Integer.MAX_VALUE;

		private FilteredDocument(String allowedChars, int maxLength) {
			this.allowedChars = allowedChars;
			this.maxLength = maxLength;
		}

		@Override
		public void insertString(int offset, String str, AttributeSet attributes) throws BadLocationException {
			if (str != null && !str.isEmpty()) {
				if (!StringUtils3.hasText(allowedChars) && maxLength == Integer.MAX_VALUE) {
					super.insertString(offset, str, attributes);
					return;
				}
				if (str.length() > 1) {
					for (int i = 0; i < str.length(); i++) {
						if ((allowedChars == null || allowedChars.indexOf(str.charAt(i)) != -1) && offset + i < maxLength) {
							super.insertString(offset + i, str.substring(i, i + 1), attributes);
						}
					}
				} else if ((allowedChars == null || allowedChars.contains(str)) && offset < maxLength) {
					super.insertString(offset, str, attributes);
				}
				return;
			}
		}
	}

	/** Dialog for adding a configuration run. */
	private class CreateRunDialog extends BaseDialog {
		protected ComboBox parentCombo;
		protected ComboBox dfxModeCombo;
		protected ComboBox configurationCombo;
		protected ComboBox rmInstanceCombo;
		protected ResourceCheckBox autoCreateBox;
		protected TextField nameField;
		private String defaultName;

		public CreateRunDialog(Component component, String title, String defaultName) {
			super(component, title, DialogButtons.OK_CANCEL_OPTION);
			this.defaultName = defaultName;
			init();
		}

		@Override
		protected Component createContent() {
			FormPanel form = new FormPanel(true, new Insets(3, 3, 3, 3));
			form.setOpaque(false);
			int row = 0;
			// Parent choices are the visible synthesis designs followed by the existing runs.
			ArrayList<Object> parents = ConfigRunsPanel.this.getParentCandidates();
			nameField = form.addTextField(0, row++, "Run:", defaultName, PAResourceOtoP.PRConfigRunsTreeTablePanel_RUN, true, true);
			parentCombo = form.addComboBox(0, row++, "Parent:", PAResourceOtoP.PRConfigRunsTreeTablePanel_PARENT, parents.iterator(), false,
					true);
			ArrayList<Configuration> configurations = new ArrayList<>();
			for (Configuration cfg : ConfigRunsPanel.this.configRunsData.getConfigurations()) {
				configurations.add(cfg);
			}
			dfxModeCombo = form.addComboBox(0, row++, "DFX Mode:", PAResourceOtoP.PRConfigRunsTreeTablePanel_DFX_MODE,
					ExperimentConstants.getDfxModes().iterator(), false, true);
			configurationCombo = form.addComboBox(0, row++, "Configuration:", PAResourceOtoP.PRConfigRunsTreeTablePanel_CONFIGURATION,
					configurations.iterator(), false, true);
			rmInstanceCombo = form.addComboBox(0, row++, "RM Instance:", PAResourceOtoP.PRConfigRunsTreeTablePanel_RM_INSTANCE,
					ConfigRunsPanel.this.configRunsData.getRmInstanceNames(true).iterator(), false, true);
			autoCreateBox = form.addCheckBox(0, row++, "Auto Create Child Runs", true,
					PAResourceOtoP.PRConfigRunsTreeTablePanel_AUTO_CREATE_CHILD_RUNS, true, true);
			// DFX mode, RM instance and auto-create rows, with their labels, are only shown for
			// DFX projects; RM instance starts disabled until a parent run in abstract shell mode
			// is chosen.
			boolean dfxEnabled = ConfigRunsPanel.this.project.getProject().isDfxEnabled();
			dfxModeCombo.setVisible(dfxEnabled);
			rmInstanceCombo.setVisible(dfxEnabled);
			rmInstanceCombo.setEnabled(false);
			autoCreateBox.setVisible(dfxEnabled);
			if (dfxModeCombo.getLabelComponent() != null) {
				dfxModeCombo.getLabelComponent().setVisible(dfxEnabled);
			}
			if (rmInstanceCombo.getLabelComponent() != null) {
				rmInstanceCombo.getLabelComponent().setVisible(dfxEnabled);
			}
			// A design as parent makes a top-level run, so mode, configuration and auto-create
			// apply. A run as parent makes a child that uses the parent's mode: an abstract-shell
			// parent allows only an RM instance, any other only a configuration.
			parentCombo.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent event) {
					if (parentCombo.getSelectedItem() instanceof Design) {
						dfxModeCombo.setEnabled(true);
						configurationCombo.setEnabled(true);
						rmInstanceCombo.setEnabled(false);
						autoCreateBox.setEnabled(true);
					} else if (parentCombo.getSelectedItem() instanceof ConfigRun) {
						ConfigRun selectedRun = (ConfigRun) parentCombo.getSelectedItem();
						boolean isAbstractShell = ExperimentConstants.getAbstractShellMode()
								.equalsIgnoreCase(selectedRun.getDfxMode());
						configurationCombo.setEnabled(!isAbstractShell);
						rmInstanceCombo.setEnabled(isAbstractShell);
						autoCreateBox.setEnabled(false);
						dfxModeCombo.setEnabled(false);
					}
				}
			});
			// OK is re-evaluated on each key release and enabled only while the name has text.
			nameField.addKeyListener(new KeyListener() {
				@Override
				public void keyTyped(KeyEvent event) {}

				@Override
				public void keyPressed(KeyEvent event) {}

				@Override
				public void keyReleased(KeyEvent event) {
					if (StringUtils3.hasText(nameField.getText())) {
						setOkEnabled(true);
					} else {
						setOkEnabled(false);
					}
				}
			});
			// The form is at least 300 scaled pixels wide.
			int width = Math.max(SwingUtils.scale(300.0F), form.getPreferredSize().width);
			form.setPreferredSize(new Dimension(width, form.getPreferredSize().height));
			return form;
		}

		private void setOkEnabled(boolean enabled) {
			getOkButton().setEnabled(enabled);
		}

		@Override
		public void onOk() {
			String text = nameField.getText();
			// A blank name adds no run but still reaches super.onOk.
			if (text != null && text.trim().length() > 0) {
				String name = text.trim();
				// A duplicate name shows a message and returns without calling super.onOk.
				if (!ConfigRunsPanel.this.isNameUnique(name)) {
					Dialogs.showMessage(this, "Config Run name '" + name + "' is already defined.", "Create Configuration Run", 0);
					return;
				}
				ExperimentHandle activeExp = ExperimentColumns.getInstance().getExperiment(ExperimentConstants.ACTIVE_EXPERIMENT);
				Strategy defaultStrategy = ExperimentColumns.getInstance().getDefaultStrategy(activeExp);
				ReportStrategy defaultReportStrategy = BuildInfo.isReportStrategySupported() ? ExperimentColumns.getInstance().getDefaultReportStrategy(activeExp) : null;
				// The parent is passed as its selected text; addNamedRunNode nests the new run
				// under a run of that name when one is indexed.
				ConfigRun run = ConfigRunsPanel.this.treeModel.addNamedRunNode(name, defaultStrategy, defaultReportStrategy, parentCombo.getSelectedText());
				run.setConfiguration((Configuration) configurationCombo.getSelectedItem());
				if (ConfigRunsPanel.this.project.getProject().isDfxEnabled()) {
					run.setDfxMode(dfxModeCombo.getSelectedText());
					// These checks run after insertion, because isChildOfImpl and isChildRun read
					// the run's tree parent.
					if (run.isChildOfImpl()) {
						run.setRmInstance(rmInstanceCombo.getSelectedText());
					}
					// Only a top-level run can auto-create children.
					if (autoCreateBox.isChecked() && !run.isChildRun()) {
						ConfigRunsPanel.this.autoCreateChildRuns(List.of(run));
					}
				}
				ConfigRunsPanel.this.update();
			}
			super.onOk();
		}

		@Override
		protected String getDescription() {
			return "Specify a run name, select a parent run and choose a configuration";
		}
	}
	
	class ValueCellRenderer extends ConnectorCellRenderer {
		
		public ValueCellRenderer() {
			super();
		}
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// The text is worked out first and set after the superclass call, so it replaces what
			// the superclass shows for value: a strategy shows its display name.
			String valueText;
			valueText = value.toString();
			if (value instanceof FileSet) {
				getIconLabel().setIcon(Icons.CONSTRAINT_SET.getIcon());
				// Sets are compared by text with the project's active set; a match gets the "
				// (active)" suffix.
				if (ConfigRunsPanel.this.project.getProject().getActiveConstraints().toString().equals(value.toString())) {
					valueText = value.toString() + ACTIVE_SUFFIX;
				}
			} else if (value instanceof Strategy) {
				if (((Strategy)value).isUserDefined())
					getIconLabel().setIcon(Icons.USER_STRATEGY.getIcon());
				else
					getIconLabel().setIcon(Icons.FACTORY_STRATEGY.getIcon());
				valueText = ((Strategy) value).getDisplayName();
			} else if (value instanceof ReportStrategy) {
				if (((ReportStrategy)value).isUserDefined())
					getIconLabel().setIcon(Icons.USER_STRATEGY.getIcon());
				else
					getIconLabel().setIcon(Icons.FACTORY_STRATEGY.getIcon());
				valueText = ((ReportStrategy) value).getLabel(false);
			}
						
			Component ret =  super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			this.setValue(valueText);
			return ret;
		}
	}

	class StrategyCellEditor extends RendererEditorBase {
		StrategyChooser strategyChooser;
		StrategyPanel strategyPanel;
		
		/** Constructor. */
		public StrategyCellEditor() {
			super();
			String title = "Choose Strategy";
			// A selection in the chooser writes the strategy straight into the run at editingRow,
			// besides getCellEditorValue returning it.
			strategyChooser = new StrategyChooser(ConfigRunsPanel.this.project, ConfigRunsPanel.this.project.getProject().getActiveDesign(), PAResourceOtoP.PRConfigRunsTreeTablePanel_CHOOSE_STRATEGY) {
				@Override
				protected void onStrategySelected(Strategy strategy) {
					ConfigRun run = getRunAt(StrategyCellEditor.this.editingRow);
					if (run != null)
						run.strategy = strategy;
				}
			};

			// Header hidden and the panel compact and read-only, so the cell shows only the
			// strategy view.
			strategyChooser.getHeaderPanel().setVisible(false);
			strategyChooser.getStrategySelector().getStrategyPanel().setCompact(true);
			strategyChooser.setEditable(false);
			strategyPanel = strategyChooser.getStrategyPanel();
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
													  boolean isSelected, boolean hasFocus,
													  int row, int column) {
			// Renderer and editor share one chooser, so painting a cell re-points it to that
			// cell's strategy.
			Strategy userStrategy = (Strategy)value; 
			strategyChooser.setEditable(false);
			strategyChooser.getStrategyView().showStrategy(userStrategy);
			strategyChooser.getStrategySelector().selectStrategy(userStrategy);
			return strategyPanel;
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value,
													 boolean isSelected, int row,
													 int column) {
			Strategy userStrategy = (Strategy)value; 
			// editingRow is kept for onStrategySelected, which passes it to getRunAt.
			editingRow = row;
			editingColumn = column;
			strategyChooser.setEditable(false);
			strategyChooser.getStrategyView().showStrategy(userStrategy);
			strategyChooser.getStrategySelector().selectStrategy(userStrategy);
			return strategyPanel;
		}

		/** Return the value of this cell editor. */
		@Override
		public Object getCellEditorValue() {
			return strategyChooser.getSelectedStrategy();
		}
	}

	class ReportStrategyCellEditor extends RendererEditorBase {
		ReportStrategyChooser reportStrategyChooser;
				
		/** Constructor. */
		public ReportStrategyCellEditor() {
			super();
			String title = "Choose Report Strategy";
			// Chooser options depend on the active design's format, read once when the editor is
			// built.
			int projectFormat = ConfigRunsPanel.this.project.getProject().getActiveDesign().getSettings().getFormat();			
			reportStrategyChooser = new ReportStrategyChooser(projectFormat, PAResourceOtoP.PRConfigRunsTreeTablePanel_CHOOSE_REPORT_STRATEGY) {
				@Override
				public void onSelectionChanged(boolean selected) {
					// On each selection change, the run at the editing row receives the chosen
					// report strategy.
					ReportStrategyCellEditor.this.editingRow = TableModelWrapperUtils.getActualRowAt(ConfigRunsPanel.this.table.getModel(), ReportStrategyCellEditor.this.editingRow);
					ConfigRun run = getRunAt(ReportStrategyCellEditor.this.editingRow);
					if (run != null)
						run.reportStrategy = getSelectedReportStrategy();
				}
			};
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			// The view row is converted to a model row and then to the innermost model's row
			// before being stored.
			int modelRow = table.convertRowIndexToModel(row);
			this.editingRow = TableModelWrapperUtils.getActualRowAt(table.getModel(), modelRow);

			ReportStrategy selected = (ReportStrategy)value;
			reportStrategyChooser.setSelectedItem(selected.getLabel(false));
			return reportStrategyChooser;
		}
		
		@Override
		public Object getCellEditorValue() {
			return reportStrategyChooser.getSelectedReportStrategy();
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			return reportStrategyChooser;
		}

	}
	
	/** ConstraintsCellEditor allows editing of the constraints column. */
	class ConstraintsCellEditor extends RendererEditorBase {
		ConstraintsEditorPanel constraintsEditor;
		
		/** Constructor. */
		public ConstraintsCellEditor() {
			super();
			String title = "Choose Constraints set";
			FileSet fileSet = getConstraintsAt(editingRow);
			ConstraintsChooser chooser = new ConstraintsChooser(ConfigRunsPanel.this.project.getProject(), fileSet, PAResourceOtoP.PRConfigRunsTreeTablePanel_CHOOSE_CONSTRAINTS_SET);
			chooser.setFileSet(getConstraintsAt(editingRow));
			// The chooser is created once and shared by both roles; each call below re-targets it.
			constraintsEditor = new ConstraintsEditorPanel(chooser) {
				@Override
				public void setValue(FileSet value) {
					// The chooser's action event calls setValue; this override writes the chosen
					// set into the run instead of back into the chooser.
					ConfigRun run = getRunAt(ConstraintsCellEditor.this.editingRow);
					if (run != null)
						run.setValueAt(value, ConfigRunColumn.CONSTRAINTS.ordinal());
				}
			};
		}

		/** Shows the chooser with the constraints set of the cell. */
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
													  boolean isSelected, boolean hasFocus,
													  int row, int column) {
			// Each call moves the shared chooser to this row and set, falling back to the run's
			// stored set when the cell value is null.
			this.editingRow = row;
			this.editingColumn = column;
			FileSet value2;
			if (value != null) {
				value2 = (FileSet) value;
			} else {
				value2 = getConstraintsAt(editingRow);
			}
			constraintsEditor.getChooser().setFileSet(value2);
			return constraintsEditor;
		}

		/** Shows the chooser with the constraints set of the cell. */
		@Override
		public Component getTableCellEditorComponent(JTable table, Object value,
													 boolean isSelected, int row,
													 int column) {
			this.editingRow = row;
			this.editingColumn = column;
			FileSet value2;
			if (value != null) {
				value2 = (FileSet) value;
			} else {
				value2 = getConstraintsAt(editingRow);
			}
			constraintsEditor.getChooser().setFileSet(value2);
			return constraintsEditor;
		}

		/** Return the value of this cell editor. */
		@Override
		public Object getCellEditorValue() {
			// Returns whatever set the chooser currently holds.
			return constraintsEditor.getValue();
		}
	}

	/** Implementation specific ConstraintsEditorPanel. */
	private class ConstraintsEditorPanel extends JPanel implements ActionListener {
		ConstraintsChooser constraintsChooser;

		/** Constructor. */
		public ConstraintsEditorPanel(ConstraintsChooser chooser) {
			setLayout(new BorderLayout());
			this.constraintsChooser = chooser;
			add(this.constraintsChooser, BorderLayout.CENTER);

			// Chooser actions go to setValue, which subclasses override to store the set.
			this.constraintsChooser.addActionListener(this);
		}

		public FileSet getValue() {
			return constraintsChooser.getFileSet();
		}

		public void setValue(FileSet value) {
			constraintsChooser.setFileSet(value);
		}

		public ConstraintsChooser getChooser() {
			return constraintsChooser;
		}

		/** ActionListener for the embedded ConstraintsChooser: applies the chosen constraints set. */
		@Override
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if (source instanceof ConstraintsChooser) {
				setValue(((ConstraintsChooser)source).getFileSet());
			}
		}
	}
	
	class ParentRunCellEditor extends RendererCellEditor {
		protected int editingRow;

		public ParentRunCellEditor() {
			// Strings, run infos and designs are shown by their text with the constraint-set icon.
			super(new StyledTableCellRenderer() {
				@Override
				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
					super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					if(value instanceof String || value instanceof ExperimentRunInfo || value instanceof Design) {
						setText(value.toString());
						setIcon(Icons.CONSTRAINT_SET.getIcon());
					}
					return this;
				}
			});
		}

		@Override
		public void configureTableCellEditorRendererComponent(JTable table, Component component, boolean isSelected, Object value, boolean hasFocus, boolean isLast, int row, int column) {
			editingRow = row;
			@SuppressWarnings("unchecked")
			DefaultComboBoxModel<Object> model = (DefaultComboBoxModel<Object>)((JComboBox<Object>)component).getModel();
			ConfigRun actualRun = treeModel.getTypedRow(row);
			// Only an editable parent cell gets a rebuilt candidate list; other cells only have
			// their current value added to the model.
			if(actualRun != null && actualRun.isCellEditable(table.convertColumnIndexToModel(column))) {
			    model.removeAllElements();
				String runName = actualRun.parent.toString();
				
				Object preferredParent = ConfigRunsPanel.this.table.getValueAt(row, column);
				for( Object o: getParentCandidates()) {
					String name = o.toString();
					// The candidate whose text equals the run's current parent is preselected by
					// that text; otherwise the cell value stays preselected.
					if(runName.equals(name)) preferredParent = name;
					model.addElement(name);
				}
				
				// a run can't be its own parent or the parent of its ancestors
				for(String name : actualRun.collectRunNames()) {
					if(ExperimentColumns.getInstance().findDesign(ConfigRunsPanel.this.project.getProject(), name) != null) {		
						model.removeElement(name);
					} else {
						model.removeElement(name);
					}
				}
				model.setSelectedItem(preferredParent);
			} else {
			    model.addElement(ConfigRunsPanel.this.table.getValueAt(row, column));
			}
			super.configureTableCellEditorRendererComponent(table, component, isSelected, value, hasFocus, isLast, row, column);
		}
	}

	class ConfigurationCellEditor extends RendererCellEditor {

		public ConfigurationCellEditor() {
			super(new StyledTableCellRenderer() {
				@Override
				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
					super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					return this;
				}
			});
		}

		@Override
		public void configureTableCellEditorRendererComponent(JTable table, Component component, boolean isSelected, Object value, boolean hasFocus, boolean isLast, int row, int column) {
			@SuppressWarnings("unchecked")
			DefaultComboBoxModel<Object> model = (DefaultComboBoxModel<Object>)((JComboBox<Object>)component).getModel();
			// The combo is refilled from the current configurations each time, then set to the
			// cell's value.
			model.removeAllElements();

			for(Configuration cfg : configRunsData.getConfigurations() ) {
				model.addElement(cfg);
			}
			model.setSelectedItem(ConfigRunsPanel.this.table.getValueAt(row, column));
			super.configureTableCellEditorRendererComponent(table, component, isSelected, value, hasFocus, isLast, row, column);
		}
	}

	/** Tree model holding the config runs, keyed by run name. */
	class ConfigRunsTreeModel extends ExpandableTreeModel<ConfigRun> implements ColumnDraggableSupport, HeaderStyleModel {
		private Project project;
		/**
		 * Index of every run in the tree by name, used to find parents; insertRun and removeRun
		 * keep it in step with configRunsData.
		 */
		private HashMap<String, ConfigRun> runsByName = new HashMap<>();

		@SuppressWarnings("unchecked")
		public ConfigRunsTreeModel(Project project, ArrayList<ConfigRun> runs) {
			super(runs);
			this.project = project;
			// With no saved runs the tree is built from designs, but only when some visible
			// non-synthesis design is a config run or has module settings; otherwise the tree
			// starts empty.
			if (configRunsData.getRuns().size() == 0) {
				ArrayList<Design> designs = (ArrayList<Design>) (ArrayList) this.project.getExperiment().getDesigns();
				boolean hasConfigRuns = false;
				for (Design design : designs) {
					if ((design.isConfigRun() || !design.getSettings().getModules().isEmpty()) && !design.isSynthesis() && !design.isHidden()) {
						hasConfigRuns = true;
						break;
					}
				}
				if (hasConfigRuns) {
					// Every visible non-synthesis design is added; addDesignRun adds parent runs
					// first.
					for (Design design : designs) {
						if (!design.isSynthesis() && !design.isHidden()) {
							addDesignRun(design);
						}
					}
				}
			} else {
				// Rebuild from the runs kept in the data model.
				ArrayList<ConfigRun> savedRuns = new ArrayList<>();
				savedRuns.addAll(configRunsData.getRuns());
				// The registry is cleared because re-adding each saved run registers it again.
				// Runs are re-added in saved order, so a parent must precede its children to be
				// found in runsByName; copyFrom then restores the edited fields.
				configRunsData.clearRuns();
				for (ConfigRun saved : savedRuns) {
					Object o = null;
					ConfigRun run;
					if (saved.isNew()) {
						run = addNamedRunNode(saved.m_name, saved.strategy, saved.reportStrategy, saved.parent);
					} else {
						run = addRunNode(saved.getExperimentRun(), saved.state);
					}
					run.copyFrom(saved);
				}
			}
			// Rows are expanded once the tree is built.
			expandAll();
		}

		/** Adds a row for the design, adding its parent run first. */
		private ConfigRun addDesignRun(Design design) {
			if (design == null) {
				return null;
			}
			ConfigRun parentRun = null;
			// A design already indexed returns its run, so a parent reached from several children
			// is added once.
			if (runsByName.containsKey(design.getName())) {
				return runsByName.get(design.getName());
			}
			if (design.isSynthesis()) {
				return null;
			}
			// The parent chain is added first by recursion; a synthesis parent yields null, and
			// the run then goes to the top level.
			if (design.hasParentRun()) {
				ExperimentRunInfo parentInfo = design.getSettings().getParentRun(project);
				if (parentInfo != null) {
					parentRun = addDesignRun(parentInfo.getDesign());
				} else {
					parentRun = null;
				}
			}
			ConfigRun run = new ConfigRun(project, design, this);
			insertRun(parentRun, run);
			return run;
		}

		@SuppressWarnings("unchecked")
		public void removeRun(ConfigRun run) {
			// Descendants are unregistered before the subtree is detached, since removeAllChildren
			// drops the links needed to reach them.
			for (ConfigRun child : (ArrayList<ConfigRun>) (ArrayList) run.getChildren()) {
				unregisterRunTree(child);
			}
			run.removeAllChildren();
			removeNode(run);
			runsByName.remove(run.getName());
			configRunsData.unregisterRun(run);
		}

		private void unregisterRunTree(ConfigRun run) {
			for (Object child : run.getChildren()) {
				unregisterRunTree((ConfigRun) child);
			}
			runsByName.remove(run.getName());
			configRunsData.unregisterRun(run);
		}

		public ConfigRun addRunNode(Design design, ExperimentRun.RunState state) {
			ConfigRun run = new ConfigRun(project, design, this, state);
			ConfigRun parentRun = null;
			// The run is nested under its parent design's run only if that run is already indexed;
			// otherwise it goes to the top level.
			if (design.getParentDesign() != null && runsByName.containsKey(design.getParentDesign().getName())) {
				parentRun = runsByName.get(design.getParentDesign().getName());
			}
			insertRun(parentRun, run);
			// The override below also expands all rows after the change.
			fireTableDataChanged();
			return run;
		}

		public ConfigRun addNamedRunNode(String name, Strategy strategy, ReportStrategy reportStrategy, Object parent) {
			ConfigRun run = null;
			ConfigRun parentRun = null;
			// The parent may be a Design, a run name or an ExperimentRunInfo, each resolved by
			// name to an indexed run; any other type leaves run null, insertRun does nothing and
			// null is returned.
			if (parent instanceof Design) {
				run = new ConfigRun(project, this, name, strategy, reportStrategy, (Design) parent);
				if (runsByName.containsKey(((Design) parent).getName())) {
					parentRun = runsByName.get(((Design) parent).getName());
				}
			} else if (parent instanceof String) {
				run = new ConfigRun(project, this, name, strategy, reportStrategy, (String) parent);
				if (runsByName.containsKey((String) parent)) {
					parentRun = runsByName.get((String) parent);
				}
			} else if (parent instanceof ExperimentRunInfo) {
				run = new ConfigRun(project, this, name, strategy, reportStrategy, (ExperimentRunInfo) parent);
				if (runsByName.containsKey(((ExperimentRunInfo) parent).getDesign().getName())) {
					parentRun = runsByName.get(((ExperimentRunInfo) parent).getDesign().getName());
				}
			}
			insertRun(parentRun, run);
			fireTableDataChanged();
			// Each add also refreshes the panel's buttons, overlay and expansion.
			ConfigRunsPanel.this.update();
			return run;
		}

		private void insertRun(ConfigRun parentRun, ConfigRun run) {
			if (run == null) {
				return;
			}
			if (parentRun == null) {
				addRow(run);
			} else {
				addRow(parentRun, run);
			}
			// A run with a null name is added to the tree and registry but not indexed.
			if (runsByName != null && run.getName() != null) {
				runsByName.put(run.getName(), run);
			}
			configRunsData.registerRun(run);
		}

		public void moveRun(ConfigRun parentRun, ConfigRun run) {
			// Only the tree position changes; the name index and registry keep the run.
			removeNode(run);
			if (parentRun == null) {
				addRow(run);
			} else {
				addRow(parentRun, run);
			}
		}

		public boolean containsRunName(String name) {
			return runsByName.containsKey(name);
		}

		public void reparentRun(Design design, ConfigRun run) {
			removeNode(run);
			// A design without an indexed run sends this run to the top level.
			ConfigRun parentRun = runsByName.get(design.getName());
			if (parentRun == null) {
				addRow(run);
			} else {
				addRow(parentRun, run);
			}
		}

		public ConfigRun findRunNode(String name) {
			if (runsByName.containsKey(name)) {
				return runsByName.get(name);
			}
			return null;
		}

		@Override
		public int getColumnCount() {
			// Counts only the enum columns; ConfigRunsModel overrides this and getColumnName to
			// add the partition columns.
			return ConfigRunColumn.values().length;
		}

		@Override
		public String getColumnName(int column) {
			return ConfigRunColumn.values()[column].getTitle();
		}

		@Override
		public void fireTableDataChanged() {
			super.fireTableDataChanged();
			expandAll();
		}

		@Override
		public CellStyle getHeaderStyleAt(int row, int column) {
			// Partition instance columns get centered headers.
			if (column >= fixedColumnCount && column < fixedColumnCount + partitionColumnCount) {
				CellStyle style = new CellStyle();
				style.setHorizontalAlignment(SwingConstants.CENTER);
				return style;
			}
			return new CellStyle();
		}

		@Override
		public boolean isHeaderStyleOn() {
			return true;
		}

		@Override
		public boolean isColumnDraggable(int column) {
			return false;
		}
	}

	/** One row of the config runs table. */
	public class ConfigRun extends ExpandableDataRow {
		private String m_name;
		/**
		 * An ExperimentRunInfo, Design or run name; compared and shown through toString.
		 */
		private Object parent;
		private FileSet constraints;
		private DaughterCard daughterCard;
		private String displayName;
		private Configuration configuration;
		private Strategy strategy;
		private ReportStrategy reportStrategy;
		private Project project;
		private StaleReason staleReason = null;
		private Design design = null;
		/**
		 * NEW for runs not yet made, UNMODIFIED for runs loaded from a design, MODIFIED after an
		 * edit.
		 */
		private ExperimentRun.RunState state;
		private String dfxMode = "";
		private String rmInstance = "";
		/**
		 * Children last held under each DFX mode, so switching back to a mode can restore them.
		 */
		private HashMap<String, List<ConfigRun>> childrenByDfxMode = new HashMap<>();
		/**
		 * Set when the DFX mode changes and cleared by autoCreateChildRuns.
		 */
		private boolean autoCreate;

		public ConfigRun(Project project, Design design, ExpandableTreeModel model) {
			this(project, design, model, ExperimentRun.RunState.UNMODIFIED);
		}

		public ConfigRun(Project project, Design design, ExpandableTreeModel model, ExperimentRun.RunState state) {
			super(model);
			this.project = project;
			m_name = design.getName();
			parent = design.getSettings().getParentRun(project);
			constraints = design.getSettings().getConstraints();
			daughterCard = project.getDaughterCard();
			strategy = design.getStrategy();
			reportStrategy = BuildInfo.isReportStrategySupported() ? design.getReportStrategy() : null;
			displayName = design.getName();
			this.state = state;
			this.design = design;
			// The configuration is matched from the design's module settings; no match, or one
			// missing from the current list, falls back to the default configuration.
			configuration = configRunsData.findConfiguration(design.getSettings().getModules());
			if (configuration == null || !configRunsData.getConfigurations().contains(configuration)) {
				configuration = configRunsData.getDefaultConfiguration();
			}
			// A stale design gets a filled StaleReason, which needsRerun checks.
			if (design.isStale()) {
				staleReason = new StaleReason();
				design.getSettings().fillStaleReason(staleReason);
			}
			dfxMode = design.getSettings().getDfxMode();
			rmInstance = design.getSettings().getRmInstance();
		}

		public ConfigRun(Project project, ExpandableTreeModel model, String name, Strategy strategy, ReportStrategy reportStrategy, String parent) {
			super(model);
			this.project = project;
			this.m_name = name;
			this.parent = parent;
			// New named runs start with the default constraints set, standard DFX mode and NEW
			// state; design stays null, so their parent stays editable.
			constraints = project.getConstraintsManager().getDefaultFileSet();
			daughterCard = project.getDaughterCard();
			this.strategy = strategy;
			this.reportStrategy = reportStrategy;
			displayName = name;
			state = ExperimentRun.RunState.NEW;
			dfxMode = ExperimentConstants.getStandardDfxMode();
		}

		public ConfigRun(Project project, ExpandableTreeModel model, String name, Strategy strategy, ReportStrategy reportStrategy, Design parentDesign) {
			// A design parent is wrapped in an ExperimentRunInfo.
			this(project, model, name, strategy, reportStrategy, new ExperimentRunInfo(parentDesign));
		}

		public ConfigRun(Project project, ExpandableTreeModel model, String name, Strategy strategy, ReportStrategy reportStrategy, ExperimentRunInfo parent) {
			super(model);
			this.project = project;
			this.m_name = name;
			this.parent = parent;
			constraints = project.getConstraintsManager().getDefaultFileSet();
			daughterCard = project.getDaughterCard();
			this.strategy = strategy;
			this.reportStrategy = reportStrategy;
			displayName = name;
			state = ExperimentRun.RunState.NEW;
			dfxMode = ExperimentConstants.getStandardDfxMode();
		}

		public boolean isAutoCreate() {
			return autoCreate;
		}

		public void setAutoCreate(boolean autoCreate) {
			this.autoCreate = autoCreate;
		}

		public HashMap<String, List<ConfigRun>> getChildrenByDfxMode() {
			return childrenByDfxMode;
		}

		@Override
		public String getDisplayText(boolean full) {
			return displayName;
		}

		@Override
		public Object getCellValue(int column) {
			// With 5 fixed and 3 partition columns, columns 0 to 4 read ordinals 0 to 4, columns 8
			// to 10 read ordinals 5 to 7, and columns 5 to 7 are partition cells.
			if (column < fixedColumnCount) {
				return getFixedColumnValue(column);
			}
			if (column >= fixedColumnCount + partitionColumnCount) {
				return getFixedColumnValue(column - partitionColumnCount);
			}
			// Children of an abstract-shell run show the part of their RM instance after the
			// colon, only under the instance it names: "rp1:m2" shows "m2" under rp1 and blank
			// elsewhere.
			if (isChildOfImpl()) {
				String instanceName = configRunsData.getInstanceNames().get(column - fixedColumnCount);
				if (rmInstance.startsWith(instanceName + ":")) {
					return rmInstance.substring(rmInstance.indexOf(":") + 1);
				}
				return "";
			}
			// Other runs show the association their configuration assigns to that instance, by
			// position in getAssignmentsFor.
			int instanceIndex = column - fixedColumnCount;
			return ((Pair2) configRunsData.getAssignmentsFor(configuration).get(instanceIndex)).getSecond();
		}

		public Object getFixedColumnValue(int column) {
			if (column >= 0 && column < ConfigRunColumn.values().length) {
				ConfigRunColumn runColumn = ConfigRunColumn.values()[column];
				switch (runColumn) {
					case NAME_COL:
						return m_name;
					case CONFIGURATION:
						if (isChildOfImpl()) {
							return "";
						}
						return configuration;
					case DFX_MODE:
						if (isChildRun()) {
							return "";
						}
						return dfxMode;
					// For a run not under an abstract-shell parent, reading this column also
					// resets the stored RM instance to empty.
					case RM_INSTANCE:
						if (!isChildOfImpl()) {
							rmInstance = "";
						}
						return rmInstance;
					case PARENT:
						return parent;
					case CONSTRAINTS:
						return constraints;
					case STRATEGY:
						return strategy;
					case REPORT_STRATEGY:
						return reportStrategy;
					default:
						break;
				}
			}
			return null;
		}

		@Override
		public boolean isCellEditable(int column) {
			if (column < fixedColumnCount) {
				return isFixedColumnEditable(column);
			}
			if (column >= fixedColumnCount + partitionColumnCount) {
				return isFixedColumnEditable(column - partitionColumnCount);
			}
			// Partition instance cells are never editable.
			return false;
		}

		public boolean isChildRun() {
			// True only when the tree parent is another run, not a design or the root.
			return getParent() instanceof ConfigRun;
		}

		public boolean isChildOfImpl() {
			if (isChildRun()) {
				return ((ConfigRun) getParent()).getDfxMode().equalsIgnoreCase(ExperimentConstants.getAbstractShellMode());
			}
			return false;
		}

		public boolean isFixedColumnEditable(int column) {
			if (column >= 0 && column < ConfigRunColumn.values().length) {
				ConfigRunColumn runColumn = ConfigRunColumn.values()[column];
				switch (runColumn) {
					// Configuration and RM instance exclude each other: children of an
					// abstract-shell run edit RM instance, all others edit configuration. DFX mode
					// is only editable on runs without a parent run.
					case CONFIGURATION:
						return !isChildOfImpl();
					case DFX_MODE:
						return !isChildRun();
					case RM_INSTANCE:
						return isChildOfImpl();
					case PARENT:
						break;
					case CONSTRAINTS:
					case STRATEGY:
						return true;
					case REPORT_STRATEGY:
						if (BuildInfo.isReportStrategySupported()) {
							return true;
						}
						break;
					default:
						return false;
				}
				// Only new runs without a design may change their parent.
				if (state == ExperimentRun.RunState.NEW && design == null) {
					return true;
				}
				return false;
			}
			return false;
		}

		@Override
		public void setValueAt(Object value, int column) {
			// Partition instance columns are ignored; other columns map to ordinals as in
			// getCellValue.
			if (column < fixedColumnCount) {
				setFixedColumnValue(value, column);
			}
			if (column >= fixedColumnCount + partitionColumnCount) {
				setFixedColumnValue(value, column - partitionColumnCount);
			}
		}

		@SuppressWarnings("unchecked")
		public void setFixedColumnValue(Object value, int column) {
			if (column >= 0 && column < ConfigRunColumn.values().length) {
				ConfigRunColumn runColumn = ConfigRunColumn.values()[column];
				switch (runColumn) {
					case NAME_COL:
						return;
					case CONFIGURATION:
						// A different Configuration replaces the current one and marks the run
						// modified; an equal one changes nothing.
						if (value instanceof Configuration) {
							if (value.equals(configuration)) {
								return;
							}
							markModified();
							configuration = (Configuration) value;
							break;
						}
						// A String renames the current configuration object in place.
						if (value instanceof String) {
							configuration.setName(value.toString());
						}
						break;
					case DFX_MODE:
						// A mode change files the current children under the old mode, flags the
						// run for auto-create and swaps in the children filed under the new mode:
						// going standard, abstract shell, standard brings the standard children
						// back.
						if (!value.equals(dfxMode)) {
							// keep the current children for the old DFX mode
							if (hasChildren()) {
								List<Object> children = new ArrayList<>(getChildren());
								List<ConfigRun> savedChildren = getChildrenByDfxMode().get(dfxMode);
								if (savedChildren == null) {
									savedChildren = new ArrayList<>();
									getChildrenByDfxMode().put(dfxMode, savedChildren);
								} else {
									savedChildren.clear();
								}
								for (Object child : children) {
									if (child instanceof ConfigRun) {
										savedChildren.add((ConfigRun) child);
									}
								}
							}
							autoCreate = true;
							dfxMode = value.toString();
							markModified();
							// restore the children kept for the new DFX mode
							if (childrenByDfxMode.containsKey(dfxMode)) {
								if (hasChildren()) {
									for (Object child : new ArrayList<>(getChildren())) {
										if (child instanceof ConfigRun) {
											ConfigRunsPanel.this.treeModel.removeRun((ConfigRun) child);
										}
									}
								}
								for (ConfigRun child : childrenByDfxMode.get(dfxMode)) {
									ConfigRunsPanel.this.treeModel.insertRun(this, child);
								}
							}
							// The bar's Auto create link runs autoCreateForSelectedRuns and hides
							// the bar.
							if (messagePanel != null) {
								ArrayList<LimitButton> segments = new ArrayList<>();
								segments.add(new LimitButton("DFX Mode is updated. ",
										PAResourceOtoP.PRConfigRunsTreeTablePanel_DFX_MODE_UPDATED));
								segments.add(new LimitButton("Auto create", new ActionHandler() {
									@Override
									public void actionPerformed(ActionEvent event) {
										autoCreateForSelectedRuns();
										messagePanel.setVisible(false);
									}
								}, PAResourceOtoP.PRConfigRunsTreeTablePanel_AUTO_CREATE));
								segments.add(new LimitButton("child runs", PAResourceOtoP.PRConfigRunsTreeTablePanel_CHILD_RUNS));
								List<ConfigRun> pendingRuns = new ArrayList<>();
								for (ConfigRun run : (List<ConfigRun>) (List) ConfigRunsPanel.this.treeModel.getOriginalRows()) {
									if (run.isAutoCreate()) {
										pendingRuns.add(run);
									}
								}
								// The text names this run when it is the only flagged run in
								// getOriginalRows.
								if (pendingRuns.size() == 1) {
									segments.add(new LimitButton(" for " + getName(), PAResourceOtoP.PRConfigRunsTreeTablePanel_FOR));
								} else {
									segments.add(new LimitButton(" for parent runs",
											PAResourceOtoP.PRConfigRunsTreeTablePanel_FOR_PARENT_RUNS));
								}
								messagePanel.setSegments(segments);
								messagePanel.setVisible(true);
							}
						}
						break;
					case RM_INSTANCE:
						// Only a value passing hasValue is stored, but the run is marked modified
						// either way.
						if (StringUtils3.hasValue(value)) {
							rmInstance = value.toString();
						}
						markModified();
						break;
					case PARENT:
						// A parent with the same text is ignored; a Design moves the run under
						// that design's indexed run, a String under the run of that name, or to
						// the top level if none is found.
						if (value == null) {
							return;
						}
						if (value.toString().equals(parent.toString())) {
							return;
						}
						if (value instanceof Design) {
							parent = (Design) value;
							if (treeModel instanceof ConfigRunsTreeModel) {
								((ConfigRunsTreeModel) treeModel).reparentRun((Design) value, this);
							}
							treeModel.fireTableDataChanged();
							break;
						}
						if (value instanceof String) {
							parent = (String) value;
							if (treeModel instanceof ConfigRunsTreeModel) {
								ConfigRun parentRun = ((ConfigRunsTreeModel) treeModel).findRunNode((String) value);
								((ConfigRunsTreeModel) treeModel).moveRun(parentRun, this);
							}
							treeModel.fireTableDataChanged();
						}
						break;
					case CONSTRAINTS:
						// Matched by name against the project's file sets; with no match the run
						// is marked modified but keeps its old set.
						if (value.toString().equals(constraints.toString())) {
							return;
						}
						markModified();
						for (FileSet fileSet : project.getConstraintsManager().getFileSets()) {
							if (fileSet.getName().equals(value.toString())) {
								constraints = fileSet;
							}
						}
						break;
					case STRATEGY:
						// A change is detected by toString, then matched by getName against the
						// known strategies.
						if (value.toString().equals(strategy.toString())) {
							return;
						}
						markModified();
						for (Strategy candidate : ExperimentColumns.getInstance().getStrategies()) {
							if (candidate.getName().equals(value)) {
								strategy = candidate;
							}
						}
						break;
					case REPORT_STRATEGY:
						// Unsupported builds ignore the value; otherwise it is matched by equals
						// against the known report strategies.
						if (BuildInfo.isReportStrategySupported() && !value.toString().equals(reportStrategy.toString())) {
							markModified();
							for (ReportStrategy candidate : ExperimentColumns.getInstance().getReportStrategies()) {
								if (candidate.equals(value)) {
									reportStrategy = candidate;
								}
							}
							break;
						}
						return;
					default:
						break;
				}
			}
		}

		public void setRmInstance(String rmInstance) {
			this.rmInstance = rmInstance;
		}

		public boolean isModified() {
			return state == ExperimentRun.RunState.MODIFIED;
		}

		/** Marks this run and its children as modified; new runs stay new. */
		public void markModified() {
			if (isNew()) {
				return;
			}
			state = ExperimentRun.RunState.MODIFIED;
			// Recursion reaches every descendant but stops at NEW ones, leaving their subtrees
			// unchanged.
			for (Iterator iterator = getChildren().iterator(); iterator.hasNext();) {
				ConfigRun child = (ConfigRun) iterator.next();
				child.markModified();
			}
		}

		public boolean isNew() {
			return state == ExperimentRun.RunState.NEW;
		}

		public Object getValueFor(ConfigRunColumn runColumn) {
			switch (runColumn) {
				case NAME_COL:
					return m_name;
				case CONFIGURATION:
					return configuration;
				case PARENT:
					// Returned as text, so copyFrom turns any parent type into a String.
					return parent == null ? null : parent.toString();
				case CONSTRAINTS:
					return constraints;
				case STRATEGY:
					return strategy;
				case REPORT_STRATEGY:
					return reportStrategy;
				default:
					// DFX mode and RM instance have no case here and return the run itself.
					return this;
			}
		}

		public String getDfxMode() {
			return dfxMode;
		}

		public void setDfxMode(String dfxMode) {
			this.dfxMode = dfxMode;
		}

		public String getRmInstance() {
			return rmInstance;
		}

		public DaughterCard getDaughterCard() {
			return daughterCard;
		}

		public StaleReason getStaleReason() {
			return staleReason;
		}

		public Design getExperimentRun() {
			return design;
		}

		public Configuration getConfiguration() {
			return configuration;
		}

		public void setConfiguration(Configuration configuration) {
			setValueAt(configuration, ConfigRunColumn.CONFIGURATION.ordinal());
		}

		/** @return the names of this run and all its descendants. */
		public ArrayList<String> collectRunNames() {
			ArrayList<String> names = new ArrayList<>();
			names.add(m_name);
			for (Iterator iterator = getChildren().iterator(); iterator.hasNext();) {
				ConfigRun child = (ConfigRun) iterator.next();
				names.addAll(child.collectRunNames());
			}
			return names;
		}

		public void copyFrom(ConfigRun other) {
			// Copies a saved run's fields onto a freshly inserted one; autoCreate,
			// childrenByDfxMode and tree position are not copied.
			m_name = other.getName();
			parent = other.getValueFor(ConfigRunColumn.PARENT);
			constraints = (FileSet) other.getValueFor(ConfigRunColumn.CONSTRAINTS);
			displayName = other.displayName;
			configuration = (Configuration) other.getValueFor(ConfigRunColumn.CONFIGURATION);
			dfxMode = other.dfxMode;
			rmInstance = other.rmInstance;
			strategy = (Strategy) other.getValueFor(ConfigRunColumn.STRATEGY);
			reportStrategy = BuildInfo.isReportStrategySupported() ? (ReportStrategy) other.getValueFor(ConfigRunColumn.REPORT_STRATEGY) : null;
			staleReason = other.getStaleReason();
			design = other.getExperimentRun();
			state = other.state;
		}

		/** @return true if this run or its parent run has changes that require a rerun. */
		public boolean needsRerun() {
			// Stale if this run is modified, has a stale reason, or its configuration is modified
			// or has pending changes; otherwise stale when a parent run that is not new has a
			// stale reason or a changed configuration. The parent's own MODIFIED state is not
			// checked.
			boolean stale = isModified() || getStaleReason() != null || getConfiguration() != null && getConfiguration().isModified()
					|| getConfiguration() != null && getConfiguration().hasPendingChanges();
			if (!stale) {
				Expandable parentRow = getParent();
				if (parentRow != null && parentRow instanceof ConfigRun) {
					ConfigRun parentRun = (ConfigRun) parentRow;
					stale = !parentRun.isNew() && (parentRun.getStaleReason() != null || parentRun.getConfiguration().isModified() || parentRun.getConfiguration().hasPendingChanges());
				}
			}
			return stale;
		}
	}

}
