package ui.dlg.exptree;

import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import ui.menu.RunMenuBuilder;
import ui.annotations.HardcodedText;
import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.common.BuildInfo;
import ui.data.common.LabelNode;
import ui.data.design.DesignReference;
import ui.data.Design;
import ui.data.experiment.ExpColumn;
import ui.data.experiment.ExperimentColumns;
import ui.data.experiment.ExperimentNode;
import ui.data.experiment.ExperimentRunInfo;
import ui.data.experiment.ExperimentSet;
import ui.data.experiment.NodeIterator;
import ui.dialog.BaseTreePanel;
import ui.dlg.common.table.CellRendererFactory;
import ui.dlg.exptree.ItemTableModel.Column;
import ui.frmwork.AppSettings;
import ui.frmwork.event.Event2;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.utils.StringUtils3;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.PaddingBorder;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.renderer.ActivatableRenderer;
import ui.utils.swing.toggle.DialogButton;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;
import ui.utils.table.grid.HeaderTipListener;
import ui.utils.table.grid.IconAnimator;
import ui.utils.table.grid.TableUtils2;
import ui.utils.table.grid.render.BooleanRenderer;
import ui.views.log.ExpView;

/**
 * Displays experiment runs in a tree table; in flat view the
 * tree is not nested.
 */
public class ExpRunTreePanel extends BaseTreePanel {
	
	/**
	 * Shared column catalogue; applyColumnDescriptions takes the header names and tool tips for
	 * the dynamic columns from it.
	 */
	protected ExperimentColumns columns = ExperimentColumns.getInstance();
	
	/**
	 * Flat view picks the renderers in RunTreeTable, turns sorting off, and makes rebuilds and
	 * handled events notify the listener.
	 */
	boolean flatView;
    ItemTableModel tableModel;
	private RecordableLabel totalLabel;
    private JButton selectAllButton;
    private JButton selectNoneButton;
    private Callback listener;
    private ExpView view;
    /**
     * Label row that holds out-of-context and module runs. It is created on first use, and
     * clearTree and reset set it back to null so the next run creates it again.
     */
    private RunTreeNode outOfContextNode;
    
    /** Whether running rows show the animated running icon */
    private boolean animateIcons = BuildInfo.getProperties().getBoolean("gui.animateIcons");
    
    /**
     * Called from notifyChanged, before the total label and buttons are updated.
     */
    public interface Callback {
    	void notifyChanged();
    }
    
    /** Tree nodes indexed by reference key */
	private HashMap<String, RunTreeNode> nodesByKey = new HashMap<String, RunTreeNode>();
	
	/** Run lists indexed by reference key */
	private HashMap<String, List<Design>> runsByKey = new HashMap<String, List<Design>>();
		
	/**
	 * Only run rows get the checkbox. Label rows get a plain opaque label in the window background
	 * colour, so no checkbox is painted for them.
	 */
	class SelectRenderer extends BooleanRenderer {
		private JLabel label = new RecordableLabel();
		
		public SelectRenderer() {
			label.setBackground(AppSettings.getInstance().getColor(AppSettings.ColorKey.WINDOW_BACKGROUND));
			label.setOpaque(true);
		}
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, 
	    		boolean isSelected, boolean hasFocus, int row, int column) {	
			Component c;
			int tableRow = ExpRunTreePanel.this.table.convertRowIndexToModel(row);
			int actualRow = TableModelWrapperUtils.getActualRowAt(table.getModel(), tableRow);
			RunTreeNode node = (RunTreeNode) ExpRunTreePanel.this.model.getTypedRow(actualRow);
			if (node.isRunRow())
				c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			else
				c = label;
			TableUtils2.setCellToolTip(c, value);
			return c;
		}
	}

    /**
     * Paints flagged values in red. Mode 3 is the default, and RunTreeTable picks 1 or 2 for
     * group-total columns with or without a WBS column.
     */
    class RunCellRenderer extends CellRendererFactory.CellRenderer {			
		public RunCellRenderer() {
			this(3);
		}
		
		public RunCellRenderer(int type) {
			super(ExpRunTreePanel.this);
			super.setRenderMode(type);
		}
		
		private boolean isCellActive(int row, int column) {
			RunTreeNode node = (RunTreeNode) ExpRunTreePanel.this.model.getTypedRow(row);
			// A missing node is treated as not flagged.
			if (node == null) return false;
			
			ExpColumn expCol = ((ExpTableModel) ExpRunTreePanel.this.model).getExpColumn(column);
			Design run = node.getRun();
			if (expCol != null && run != null) {
				return run.getValue(expCol).isFlagged();
			}
			return false;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, 
	    		boolean isSelected, boolean hasFocus, int row, int column) {
			Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			// The view row goes through the sort index and then the wrapper to reach the actual
			// model row, because getTypedRow in isCellActive is indexed by actual rows.
			int tableRow = ExpRunTreePanel.this.table.convertRowIndexToModel(row);
			int actualRow = TableModelWrapperUtils.getActualRowAt(table.getModel(), tableRow);
			int tableColumn = ExpRunTreePanel.this.table.convertColumnIndexToModel(column);
			
			// The foreground is set on every call, flagged or not. The component is reused across
			// cells, so otherwise red would carry over to later cells.
			if (isCellActive(actualRow, tableColumn))
				c.setForeground(Color.red);
			else
				c.setForeground(isSelected ? ExpRunTreePanel.this.table.getSelectionForeground()
						: ExpRunTreePanel.this.table.getForeground());

			return c;
		}
		
		@Override
		protected boolean isActiveRow(int row) {
			return ExpRunTreePanel.this.isRowActive(row);
		}
	}
    
    /**
     * Shows the node name with its type icon. Label rows get an open or closed folder icon to
     * match their state, in-progress items get the running icon, and the active run gets a bold "
     * (active)" suffix.
     */
    class NameRenderer extends ActivatableRenderer {
    	private final ImageIcon runningIcon = Icons.RUN_RUNNING_TABLE_2.getIcon();
    	private final IconAnimator iconAnimator = new IconAnimator(runningIcon);
    	
    	public NameRenderer() {
    		super(ExpRunTreePanel.this);
    	}
    	
    	@Override
		public Component getTableCellRendererComponent(JTable table, Object value, 
	    		boolean isSelected, boolean hasFocus, int row, int column) {			
			boolean active = false;
			boolean autoQed = false;
			if (value instanceof RunTreeNode) {
				RunTreeNode node = (RunTreeNode) value;
				if (node.isRunRow()) {
					active = ExpRunTreePanel.this.isRowActive(row);
				}
				super.getTableCellRendererComponent(table, node.getName(), isSelected, autoQed, row, column);
				
				Icons nodeIcon = ExpRunTreePanel.this.project.getIcon(node.getDataObject());
				if (node.isLabel())
					nodeIcon = node.isExpanded() ?
							Icons.OPENED_FOLDER : Icons.CLOSED_FOLDER;
		        ImageIcon icon = nodeIcon.getIcon();
		        
		        Design run = node.getRun();
		        ExperimentNode expNode = node.getExperimentNode();
		        // While in progress, the animator keeps repainting this cell. When a run is no
		        // longer in progress, its cell is stopped, or the animator is cleared if animation
		        // is off. Rows with no run leave the animator alone.
		        if ((run != null && run.isInProgress()) || (expNode != null && expNode.isInProgress())) {
		        	icon = animateIcons ?
		        			runningIcon : Icons.RUN_RUNNING_SIMPLE.getIcon();
		        	if (animateIcons)
		        		iconAnimator.animate(icon, table, row, column);
		        } else if (run != null) {
		        	if (animateIcons)
		        		iconAnimator.stop(column, row);
		        	else
		        		iconAnimator.clear();
		        }
		        
		        // The suffix is added before the tool tip is built, so the tool tip text includes
		        // it.
		        if (active) {
		        	setText(getText() + " (active)");			        	
		        	setToolTipText(getText() + " (" + (HResource) null + ")");
		        }
		        setIcon(icon);
		
		        // Bold font for the active run, highlighted when not selected
		        Font fnt = this.getFont();
		        Font ffnt;
	        	// The font is set in both branches because the renderer is shared, and a bold font
	        	// would otherwise carry over to the next cell.
	        	if (active)
	        		ffnt = fnt.deriveFont(Font.BOLD);
	        	else
	        		ffnt = fnt.deriveFont(Font.PLAIN);
	        	setFont(ffnt);
		        if (active) {
		        	setFont(ffnt);
		        	if (!isSelected)
			        	SwingUtils.highlight(this);
		        }
			} else {
				super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
			}
			
			setEnabled(true);
			TableUtils2.setCellToolTip(this, value);

	        return this;
		}
    }

    /* Marks the hard-coded "(active)" suffix used by the name renderer. */
    @HardcodedText
    private void activeSuffix() {
    	String activeStr = "(active)";
    }
    
    /**
     * A row counts as active only when more than one run is going at once. With a single running
     * run nothing is marked. Top-level runs are matched against the active top-level run when one
     * is set. Every other run row is matched against the active run, and is not active when the
     * project has none.
     */
    final boolean isRowActive(int row) {
		RunTreeNode node = (RunTreeNode) table.getRowAt(row);
		if (node.isRunRow()) {
			Design run = node.getRun();
			if (run.isTopLevel() && project.getProjectModel().getActiveTopLevelRun() != null)
				return project.getProjectModel().getActiveTopLevelRun().equals(run) && hasMultipleRunning();
			else
				return run.equals(project.getProjectModel().getActiveRun()) && hasMultipleStarted();
		}
		return false;
    }
	
    /**
     * Returns true if the tree has more than one running item.
     * 
     * @return true or false
     */
    private boolean hasMultipleRunning() {
    	// Stops at the second match. For example, [running, idle, running] returns true on the
    	// third node.
    	int count = 0;
		for (RunTreeNode o : tableModel.getRunNodes()) {
	        if (o.isRunning())
	        	count++;
	        if (count > 1) return true;
		}
		return false;
    }
    
	/**
	 * Same early exit as hasMultipleRunning, but counting started runs.
	 */
	private boolean hasMultipleStarted() {
		int count = 0;
		for (RunTreeNode o : tableModel.getRunNodes()) {
	        if (o.isStarted())
	        	count++;
	        if (count > 1) return true;
		}
		return false;
	}
	
    /**
     * Drops the summary columns listed in addExcludedNames and uses narrower name and value widths
     * of 12 and 8 characters.
     */
    class FlatRunModel extends ExpTableModel {
    	ArrayList<ExpColumn> hiddenColumns;
		HashSet<String> excludedNames = new HashSet<String>();
		
		public FlatRunModel(List<RunTreeNode> data, 
				boolean compressed, boolean canSort, Project aProject) {
			super(data, compressed, canSort, aProject);
			addExcludedNames();
			nameColumnChars = 12;
			valueColumnChars = 8;
		}
	
		/**
		 * Names are matched exactly against ExpColumn.getName(), so a renamed column is no longer
		 * excluded.
		 */
		private void addExcludedNames() {
			// Columns left out of this model
			excludedNames.add("Total Power");
			excludedNames.add("IO"); 
			excludedNames.add("GT"); 
			excludedNames.add("BUFG");
			excludedNames.add("MMCM");
			excludedNames.add("PLL");
			excludedNames.add("PCIe");
			excludedNames.add("WBSS");
			excludedNames.add("TPWS");
			excludedNames.add("IO %");
			excludedNames.add("GT %");
			excludedNames.add("BUFG %");
			excludedNames.add("MMCM %");
			excludedNames.add("PLL %");
			excludedNames.add("PCIe %");
			excludedNames.add("Start");
		}
		
		@Override
	    protected void computeColumnIndices() {
			int inc = (showSelectColumn) ? 1 : 0;
	        selectColumn = inc;
	        nameColumn += inc;
	        statusColumn += inc;
	        progressColumn += inc;
	        incrementalColumn = -1;
	        // Net effect: the fixed count is unchanged when the select column is shown and one
	        // lower when it is not, because the incremental column is dropped.
	        fixedColumnCount -= 1;
	        fixedColumnCount += inc;
	        dynamicColumnCount = getDynamicColumnCount();
	        
	        int treeSize = fixedColumnCount + dynamicColumnCount;
	        startTimeColumn += treeSize;
	        // A WBS index of 0 or below means there is no WBS column; RunTreeTable uses the same
	        // test.
	        if (wbsColumn > 0) {
	            wbsColumn += treeSize;
	        }
	        endTimeColumn += treeSize;
	        elapsedColumn += treeSize;
	    }

		@Override
		protected AbstractList<ExpColumn> getDynamicColumns() {
			AbstractList<ExpColumn> dynamicColumns = super.getDynamicColumns();
			
			// Keep only the columns that are not excluded
    		AbstractList<ExpColumn> flatColumns = new ArrayList<ExpColumn>();
    		for (ExpColumn column : dynamicColumns) {
				if (!isExcluded(column))
					flatColumns.add(column);
    		}
			return flatColumns;
		}
		
		private boolean isExcluded(ExpColumn column) {
			if (excludedNames.contains(column.getName()))
				return true;			
			return false;
		}
		
		@Override
		protected String getColumnTitle(int col) {
			ExpColumn expCol = getExpColumn(col);
			if (expCol != null)
				return expCol.getName();
			// Columns that are not dynamic get an empty title from this model.
			return "";
		}
    }
    
    
    /**
     * Construct the panel.
     * 
     * @param view	An ExpView panel
     * @param flat	True if the view should show flat
     */
    public ExpRunTreePanel(ExpView view, boolean flat) {
    	// The second argument is true for a nested tree and false in flat view.
    	super(view.getProjectContext(), !flat, PAResourceItoN.IterativeImplTreePanel_EXP_RUN_TREE_TABLE); // flat: not nested
    	String title = "Exp run tree table";
    	
    	this.view = view;

    	this.flatView = flat;
    	// The model must exist before applyColumnDescriptions, which looks up columns through
    	// tableModel.
    	createModel(false);
    	if (flatView)
    		createButtonPanel();
    	table.setShowsRootHandles(true); // add expand handles
    	// With auto-create off, a structure change keeps the existing TableColumn objects, along
    	// with the header values and tips set on them.
    	table.setAutoCreateColumnsFromModel(false); // used dynamic columns
    	applyColumnDescriptions();
       	
    	// Set row selection colors for the corresponding look and feel theme
    	SwingUtils.applySelectionColors(getMainComponent());
	}
        
	/**
	 * Columns that the current model does not have, such as excluded ones, get -1 from findColumn
	 * and are skipped.
	 */
	private void applyColumnDescriptions() {
		AbstractList<ExpColumn> dynamicColumns = columns.getColumns();

		if (dynamicColumns.isEmpty())
			return;
		
		HeaderTipListener tips = new HeaderTipListener();
    	table.getTableHeader().addMouseMotionListener(tips);
		for (ExpColumn att : dynamicColumns) {
			String name = att.getName();
	    	String desc = att.getDescription();
			int col = tableModel.findColumn(name);
			if (col == -1)
				continue;
			TableColumn tc = TableUtils2.getColumn(table, col);
			if (tc == null) continue;
			tc.setHeaderValue(name);
			tips.setToolTip(tc, desc);
		}
	}

	private void createModel(boolean compressed) {
    	if (flatView) {
    		tableModel = new StrategyTableModel(
    				new ArrayList<RunTreeNode>());
    	} else {
            tableModel = new FlatRunModel(
            new ArrayList<RunTreeNode>(), // empty data list
            true,
            compressed,
            project.getProjectModel()); // the experiment tree model for columns
    	}
        setTableModel(tableModel);
    }
    
    /**
     * Groups the out-of-context runs by the key of their reference.
     * 
     * @param runs A list of runs to map in the order encountered
     */
    public void groupRunsByKey(Collection<Design> runs) {
    	// Replaces any earlier grouping. Runs with no reference are skipped, and each key keeps
    	// runs in the order given. Unlike addRun, duplicates are not filtered here.
    	runsByKey.clear();
    	for (Design run : runs) {
    		if (run.isOutOfContext()) {
        		DesignReference ref = run.getReference();
        		if (ref == null)
        			continue;
    				
    			String key = ref.getKey();
    			List<Design> xRefs = runsByKey.get(key);
    			if (xRefs == null) {
    				xRefs = new ArrayList<Design>();
    			}
    			xRefs.add(run);
        		runsByKey.put(key, xRefs);
    		}
    	}
    }
    
    /** 
     * Add child nodes, assuming each node added by this method
     * is under the provided node. 
     * 
     * @param parentNode An experiment node whose children are added
     * @param parentTreeNode The tree node to add them under
     */
    private void addChildNodes(ExperimentNode parentNode, RunTreeNode parentTreeNode) {
    	// The parent is set before building, so the child node is linked up before its tree node
    	// is made.
    	NodeIterator itr = parentNode.childIterator();
    	while (itr.hasNext()) {
    		ExperimentNode childNode = (ExperimentNode) itr.next();
    		childNode.setParent(parentNode);
    		buildNode(childNode, parentTreeNode);
    	}
    }
    
    /**
     * Returns the tree node for the provided experiment node, creating it if needed.
     * 
     * @param iNode An experiment node
     */
    private RunTreeNode buildNode(ExperimentNode iNode, RunTreeNode parentTreeNode) {
                	
    	// Check to see if this tree node already exists in the table model
        RunTreeNode treeNode = iNode.isContainer() ?
        		(RunTreeNode) findNode(iNode) :
        		(RunTreeNode) findNode(iNode.getRun());
        // An existing node is returned without walking its children again, so each subtree is
        // built only once.
        if (treeNode != null)
        	return treeNode;

        // If not, make a tree node for it and add it to the table model
        treeNode = new RunTreeNode(iNode, tableModel);
        addChild(parentTreeNode, treeNode, true);
        
    	addChildNodes(iNode, treeNode);
    	
    	return treeNode;
    }    
    
    public void refreshTree() {
    	rebuildTree();
    	TableUtils2.refreshTable(table);
    }
    
    /**
     * Development builds show every run. Other builds hide child runs whose parent is a module run
     * or an out-of-context run.
     */
    private boolean isHidden(Design run) {
    	if (BuildInfo.isDevelopmentBuild())
    		return false;
    	
    	if (!run.isChildRun())
    		return false;
    	
    	Design parentRun = run.getParentRun();
    	if (parentRun == null)
    		return false;
    	
    	return parentRun.isModuleRun() || parentRun.isOutOfContext();
    }
    
    private void addOutOfContextRun(ExperimentNode node) {
    	if (outOfContextNode == null) {
    		LabelNode labelNode = new LabelNode(ObjectType.NONE, "Out-of-Context Module Runs");
    		outOfContextNode = new RunTreeNode(labelNode, tableModel);
    		addNodeUnder(null, outOfContextNode);
    	}
    	
        // A null node only makes sure the label row exists.
        if (node != null)
        	buildNode(node, outOfContextNode);
        
        outOfContextNode.setAdjusting(false);
    }
    
    public void clearTree() {
    	clearRows();
    	clearSelection(); // clear the selection
    	outOfContextNode = null;
    }

    /** 
     * Rebuilds the tree from the valid nodes of the current experiment set.
     */
    public void rebuildTree() {
        // Clearing also drops the out-of-context label, so it is created again below when needed.
        clearTree();

        NodeIterator itr = project.getProjectModel().getExperiments()
        		.getExperimentSet(project.getCurrentDesign(), true).nodeIterator();
        while (itr.hasNext()) {
    		ExperimentNode node = (ExperimentNode) itr.next();
        	if (!node.isValid())
        		continue;
        	
        	// Nodes that are not runs always go under the out-of-context label, even in restricted
        	// mode.
        	if (node.isRunNode()) {
        		Design run = node.getRun();
        		
        		// In restricted mode only out-of-context runs are shown
        		if (!run.isOutOfContext() && project.getProjectModel().isRestrictedMode())
        			continue;
        		
        		if (run.isOutOfContext()) {
        			addOutOfContextRun(node);
        			continue;
        		}
        		
            	buildNode(node, null);
        	} else
        		addOutOfContextRun(node);
        }
        // Expands every row first, then highlights the run rows under the out-of-context label.
        expandAndMarkRows();
    }
    
    /**
     * Rebuilds the tree after the runs changed.
     * 
     * @param latest The changed runs
     */
    public void onRunsChanged(Collection<Design> latest) {
        rebuildTree();
        expandAndMarkRows();
    }

	/**
	 * Only scrolls when restricted mode is on and the out-of-context label has children. A
	 * negative row index means the label has no row.
	 */
	public void scrollToRunning() {
        if (outOfContextNode != null && 
        		outOfContextNode.hasChildren() &&
        		project.getProjectModel().isRestrictedMode()) {
        	Integer row = getRowIndex(outOfContextNode.getDataObject());

        	if (row.intValue() >= 0)
        		table.scrollToRow(row);
        }
	}
	
	/**
	 * Highlights the direct run children of the out-of-context label and the children of its label
	 * children. Anything deeper is not highlighted.
	 */
	public void markRunRows() {
		if (outOfContextNode != null) {
			for (Object p :
				outOfContextNode.getChildren()) {
				if (p instanceof RunTreeNode) {
					RunTreeNode r = (RunTreeNode) p;
					if (r.isLabel()) {
						for (Object c : r.getChildren()) {
							if (c instanceof RunTreeNode) {
								Integer row = getRowIndex(((RunTreeNode) c).getDataObject());

						   		if (row.intValue() >= 0)
						   			table.highlightRow(row);
							}
						}
					} else {
						Integer row = getRowIndex(((RunTreeNode) p).getDataObject());

				   		if (row.intValue() >= 0)
				   			table.highlightRow(row);
					}
				}
			}
		}
	}

	/**
	 * Expansion comes first because markRunRows only highlights rows whose index is not negative.
	 */
	private void expandAndMarkRows() {
		expandAll();
		markRunRows();
        if (flatView)
        	notifyChanged();
	}

	@Override
	public void applyColumnWidths() {
		super.applyColumnWidths();
		
		// The progress and date columns are sized only in the nested view.
		sizeNameColumn();
		if (!flatView) {
			sizeProgressColumn();
			sizeDateColumns();
		}
	}
	
	/**
	 * Widens the "Name" column to at least its preferred minimum.
	 */
	private void sizeNameColumn() {
		int modelNameIdx = tableModel.getColumnIndex(Column.NAME);
		TableColumn col = TableUtils2.getColumn(table, modelNameIdx);		
		if (col == null) return;
		int pw = SwingUtils.scale(200);
		// Math.max keeps a wider width already in place and only raises narrower ones to the
		// scaled 200.
		col.setPreferredWidth(Math.max(col.getPreferredWidth(), pw));
	}
	
	/**
	 * Set the width for the progress column.
	 */
	private void sizeProgressColumn() {
		int progressIdx = tableModel.getColumnIndex(Column.PROGRESS);
		TableColumn col = TableUtils2.getColumn(table, progressIdx);		
		if (col == null) return;
		int pw = SwingUtils.scale(130);
		// Unlike the name column, this overrides any earlier width.
		col.setPreferredWidth(pw);
	}
	
	private void sizeDateColumns() {
		// Give every date column the same fixed width
		for (int i = 0; i < tableModel.getColumnCount(); i++) {
			Class<?> cls = tableModel.getColumnClass(i);
			if (!cls.equals(Date.class)) continue;
			
			TableColumn col = TableUtils2.getColumn(table, i);	
			if (col == null) continue;
			
			int pw = SwingUtils.scale(120);
			col.setPreferredWidth(pw);
		}
	}
	
	/* Removes every cache key that maps to the given node */
	private void forgetNode(RunTreeNode node) {
		if (node == null) return;
		
		List<String> keysToRemove = new ArrayList<String>();
		for (Map.Entry<String, RunTreeNode> entry : nodesByKey.entrySet()) {
			RunTreeNode v = entry.getValue();
			if (v == null)
				continue;
			
			if (v == node) {
				keysToRemove.add(entry.getKey());
			}
		}
		for (String k : keysToRemove) {
			nodesByKey.remove(k);
		}			
	}
	
	/**
	 * Recursive removal of the node and its descendants, forgetting
	 * the cached label nodes on the way.
	 * 
	 * @param node The node to start removing at
	 */
	@Override
	protected void removeNodes(ExpandableDataRow node) {
		// Depth-first: label children are dropped from nodesByKey before their own subtrees are
		// removed, and the node itself is removed last by super.
		if (node != null) {
			if (node.getChildrenCount() > 0) {
				for (Object childObj : node.getChildren()) {
					if (childObj instanceof ExpandableDataRow) {
						ExpandableDataRow child = (ExpandableDataRow) childObj;
						if (child instanceof RunTreeNode) {
							RunTreeNode childNode = (RunTreeNode) child;
		
							if (childNode.isLabel())
								forgetNode(childNode);
						}
						
						removeNodes(child);
					}
				}
			}
			super.removeNodes(node);
		}
	}

    private void removeNode(RunTreeNode node) {
		// The parent is read before removeRow, since it is needed after the row is gone.
		Expandable pNode = node.getParent();
		RunTreeNode prNode = null;
		if (pNode != null &&
				pNode instanceof RunTreeNode)
			prNode = (RunTreeNode) pNode;

		forgetNode(node);
    	removeRow(node);
	
		// A label left with no children is removed too, and this repeats up the chain of empty
		// labels.
		if (prNode != null && prNode.isLabel() &&
				prNode.getChildrenCount() == 0)
			removeNode(prNode);
    }
    
    /**
     * Removes the row of the given run, if the run has one.
     * 
     * @param run The run whose row is removed
     */
    public void refreshRun(Design run) {
    	// Removes the row only; nodesByKey is left as it is.
    	RunTreeNode node = (RunTreeNode) findNode(run);
    	if (node == null) return;
    	
    	removeRow(node);
    }
    
    /**
     * Records module runs by their reference key and adds the run to the tree.
     * 
     * @param run The run to add
     */
    public void addRun(Design run) {
    	// Module runs are recorded under their own reference key, without duplicates. Every run
    	// then goes through getOrCreateNode.
    	if (run != null) {
    		if (run.isModuleRun()) {
    			DesignReference ref = run.getReference();
    			if (ref != null) {
    				String key = ref.getKey();
    				List<Design> xRefs = runsByKey.get(key);
	    			if (xRefs == null) {
	    				xRefs = new ArrayList<Design>();
	    			}
	    			if (!xRefs.contains(run))
	    				xRefs.add(run);
	    			runsByKey.put(key, xRefs);
    			}
    		}
    	}

    	getOrCreateNode(run);
    }
    
    /**
     * Runs the double-click action of the menu builder for the selected runs, if enabled.
     */
    @Override
    protected void doubleClick() {
    	super.doubleClick();
    	RunMenuBuilder b = new RunMenuBuilder(project, this.getSelectedRuns());
		// The action only runs when the builder has it enabled for the current selection.
		if (b.getDoubleClickAction().isEnabled())
			b.performDoubleClickAction();
    }
        
    /**
     * Returns the first top-level run grouped under the given key.
     * 
     * @param key The reference key to look up
     * @param child The run being placed; nothing is returned when it is null
     * @return The first top-level run for the key, or null
     */
    private Design findRunFor(String key, Design child) {
    	if (child != null) {
        	// The cast holds because every list stored in runsByKey is an ArrayList.
        	ArrayList<Design> xRefs = (ArrayList<Design>) runsByKey.get(key);
        	if (xRefs != null) {
        		for (Design parentRun : xRefs) {
            		// The first top-level run in insertion order wins.
            		if (parentRun.isTopLevel()) {
            			return parentRun;
            		}
            	}
        	}
    	}
    	return null;
    }
    
    /**
     * Creates the node for the provided run and inserts it into the appropriate
     * parent node. The new or existing node is returned, or null if the run is hidden.
     * 
     * @param run The run to show
     * @return The node of the run
     */
    private RunTreeNode getOrCreateNode(Design run) {
    	// Hidden runs return null and get no row. Children built through a hidden parent are
    	// placed at the root.
    	if (isHidden(run))
    		return null;
    	
        RunTreeNode runNode = (RunTreeNode) findNode(run);
    	if (runNode != null)
    		return runNode; 
    	
    	RunTreeNode parentRunNode = null;
    	if (run.isModuleRun()) {
    		if (outOfContextNode == null) {
    	    	LabelNode labelNode = new LabelNode(ObjectType.NONE, "Out-of-Context Module Runs");
    	        outOfContextNode =	new RunTreeNode(labelNode, tableModel);
    	        addNodeUnder(null, outOfContextNode);
    		}
			DesignReference ref = run.getParentReference();
			if (ref != null) {
				// refNodes[0] is the run's own parent reference and higher indices are its
				// ancestors. For a chain A→B→C, the map is {0:A, 1:B, 2:C}.
				int i = 0;
				Map<Integer, RunTreeNode> refNodes = 
						new HashMap<Integer, RunTreeNode>();
    			while (ref != null) {
					String key = ref.getKey();
					RunTreeNode refNode = nodesByKey.get(key);
					if (refNode == null) {
						Design parentRun = 
								findRunFor(key, run);
						if (parentRun != null) {
							// A top-level run grouped under the key stands in for the reference.
							// Its node comes from the recursive call and is not stored in
							// nodesByKey here.
							refNode = getOrCreateNode(parentRun);
						} else {
							// Add a label node for the reference
							String label = ref.getLabel();
							LabelNode labelNode = new LabelNode(ObjectType.NONE, label);
	        				refNode = new RunTreeNode(labelNode, tableModel);
	        				// Label nodes are cached by key, so later runs under the same
	        				// reference share one label.
	        				nodesByKey.put(key, refNode);
						}
					}
					refNodes.put(i++, refNode);
					ref = ref.getParent();
    			}
    			
    			// Start with the root and add in each reference node, nesting each as a child
    			RunTreeNode currNode = outOfContextNode;
    			// After the walk, i is one past the last index, so --i starts at the outermost
    			// reference. C goes under the label, then B under C, then A under B.
    			for (int col = --i; col >= 0; col--) {
					RunTreeNode n = refNodes.get(col);
					// The contains check keeps a shared reference node from being added twice
					// under the same parent.
					if (!currNode.getChildren().contains(n))
						addNodeUnder(currNode, n);
					currNode = n;
    			}
    			// The module run is placed under its nearest reference, A.
    			parentRunNode = refNodes.get(0);
			} else {
				parentRunNode = outOfContextNode;
			}
		} else if (run.isTopLevel()) {
			parentRunNode = null; // top-level runs go to the root
		} else if (run.isChildRun()) {
			// A child run whose parent cannot be resolved is placed at the root.
			ExperimentRunInfo info = 
					run.getParentLink().resolve(project.getProjectModel());
			if (info != null && info.hasParentRun()) {
				parentRunNode = getOrCreateNode(info.getParentRun());
			} else {
				parentRunNode = null;
			}
    	}

    	// Runs that are not module, top-level or child runs keep a null parent and go to the root.
    	runNode = new RunTreeNode(run, 
    			tableModel, project.getProjectModel());
    	addNodeUnder(parentRunNode, runNode);
    	
    	return runNode;
    }    

    
    /**
     * Adds the child node under the parent node, run rows at the end of the
     * parent's children, and expands the parent row.
     * 
     * @param parentNode The parent, or null for the root
     * @param childNode The node to add
     */
    private void addNodeUnder(RunTreeNode parentNode, RunTreeNode childNode) {
    	Integer ind = null;
    	// Run rows are appended after the parent's current children. Other rows pass a null index
    	// and use insertChild's default position.
    	if (parentNode != null && childNode.isRunRow())
    		ind = parentNode.getChildNodes().size();
    	insertChild(parentNode, childNode, ind);
    	if (parentNode != null) {
    		Integer row = getRowIndex(parentNode.getDataObject());
    		// The parent row is expanded so the new child shows. A parent with no row index is
    		// skipped.
    		if (row != null) {
    			table.expandRow(row, true);
    		}
    	}
    }
    
    @Override
    public boolean isEmpty() {
    	// Only run rows count, so a tree that holds only label rows is empty.
    	return tableModel.getRunNodes().size() == 0;
    }
    
    /**
     * Returns true if the tree is empty while the current experiment set
     * has at least one valid node.
     * 
     * @return True if there is at least one valid experiment node
     */
    public boolean hasLaunchableRuns() {
    	// True only for an empty tree; if the tree already has runs, this returns false.
    	if (isEmpty()) {
    		ExperimentSet set = 
    				project.getProjectModel().getExperiments().getExperimentSet(project.getCurrentDesign(), true);
	        int validRuns = 0;

	        NodeIterator itr = set.nodeIterator();
	        while (itr.hasNext()) {
	        	if (((ExperimentNode) itr.next()).isValid())
	        		validRuns++;
	        }
	        return validRuns > 0;
    	} else {
    		return false;
    	}
    }
    
    /**
     * Adds itself to the south edge. notifyChanged uses totalLabel and both buttons, so this must
     * run before any notification.
     */
    private JPanel createButtonPanel() {
    	JPanel panel = new JPanel();
    	panel.setLayout(new BorderLayout());
    	totalLabel = new RecordableLabel();
    	panel.add(totalLabel, BorderLayout.EAST);
    	JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        selectAllButton = new DialogButton("Select All", PAResourceItoN.IterativeImplTreePanel_SELECT_ALL);
        selectAllButton.addActionListener(new ActionListener() {
        	@Override
        	public void actionPerformed(ActionEvent e) {
        		selectAll();
        		notifyChanged();
        	}
        });
        selectNoneButton = new DialogButton("Select None", PAResourceItoN.IterativeImplTreePanel_SELECT_NONE);
        selectNoneButton.addActionListener(new ActionListener() {
        	@Override
        	public void actionPerformed(ActionEvent arg0) {
        		selectNone();
        		notifyChanged();
        	}
        });
        buttonPanel.add(selectAllButton);
        buttonPanel.add(selectNoneButton);
        panel.add(buttonPanel, BorderLayout.WEST);
        panel.setBorder(new PaddingBorder(6, 0, 0, 0));
        add(panel, BorderLayout.SOUTH);
        
        return panel;
	}
    
    @Override
    public void selectAll() {
		// Only run rows are selected; label rows stay unselected.
		for (RunTreeNode r : tableModel.getRunNodes())
			selectionManager.select(r.getRun(), null);
    }
    
	/** 
     * Build menu items for a single selected run: the full set for a root run,
     * a reduced set for a child run.
     */
    @Override
    protected void buildContextMenu(JPopupMenu mdiTreePopup) {
    	ArrayList<ExperimentNode> nodes = getSelectedExperimentNodes();
    	// Counts the selectable experiment nodes, including those behind selected runs. Any such
    	// node switches to the node-aware builder.
    	int emptyNodesSelected = nodes.size();
    	ArrayList<Design> runsSelected = getSelectedRuns();
    	
    	RunMenuBuilder b;
    	if (emptyNodesSelected > 0)
    		b = new RunMenuBuilder(project, nodes, runsSelected);
    	else
    		b = new RunMenuBuilder(project, runsSelected);

        // A menu is built only for exactly one selected run: the full set for a root run and a
        // reduced set for a child run. Any other selection adds nothing.
        if (runsSelected.size() == 1 && runsSelected.get(0).isRoot()) {
            mdiTreePopup.add(b.getLaunchRunsItem());
    		if (!project.getProjectModel().isRestrictedMode())
    			mdiTreePopup.add(b.getResetRunsItem());
            mdiTreePopup.addSeparator();
            mdiTreePopup.add(b.getOpenRunItem());
    		mdiTreePopup.add(b.getCreateRunsItem());
        	mdiTreePopup.add(b.getCopyRunItem());
        	mdiTreePopup.add(b.getDeleteRunItem());
            mdiTreePopup.addSeparator();
        	mdiTreePopup.add(b.getRunPropertiesItem());
            mdiTreePopup.add(b.getMakeActiveItem());
            mdiTreePopup.add(b.getShowLogItem());
            mdiTreePopup.add(b.getGenerateReportsItem());
            mdiTreePopup.add(b.getExportItem());
    	} else if (runsSelected.size() == 1 && runsSelected.get(0).isChildRun()) {
            mdiTreePopup.add(b.getMakeActiveItem());
            mdiTreePopup.add(b.getShowLogItem());
    	}
    }

	@Override
	public void handleEvent(Event2 e) {
		super.handleEvent(e);
		// In flat view every handled event refreshes the listener, the count and the buttons.
		if (flatView)
			notifyChanged();
	}

	@Override
	public boolean isSortingEnabled() {
		return !flatView;
	}
	
	public void setFlatView(boolean flat) {
		// Only ExpTableModel can switch. The structure change can alter the column set, so header
		// names and tips are applied again.
		if (tableModel instanceof ExpTableModel) {
			((ExpTableModel) tableModel).setFlat(flat);
			tableModel.fireTableStructureChanged();
			applyColumnDescriptions();
			table.getTableHeader().resizeAndRepaint();
		}
	}

    /**
     * Returns the model being used to present the table data.
     * 
     * @return the table model
     */
	protected ExpandableTreeModel getModel() {
		return tableModel;
	}
	
    /**
     * Get the selected run items.
     * 
     * @return the selected runs
     */
    public ArrayList<Design> getSelectedRuns() {
    	ArrayList<Design> retRuns = new ArrayList<Design>();
    	
    	for (SelectableObject selObj : getSelectedObjects()) {
    		if (selObj.getObjectType() == ObjectType.EXP_RUN)
    			retRuns.add((Design) selObj);
    	}
    	return retRuns;
    }
    
    /**
     * Get the selected experiment nodes, including those of selected runs.
     * 
     * @return the selected nodes
     */
    public ArrayList<ExperimentNode> getSelectedExperimentNodes() {
    	ArrayList<ExperimentNode> retNodes = new ArrayList<ExperimentNode>();
    	
    	for (SelectableObject selObj : getSelectedObjects()) {
    		if (selObj.getObjectType() == ObjectType.EXP_NODE) {
    			ExperimentNode iNode = (ExperimentNode) selObj;
    			if (iNode.isSelectable()) {
    				retNodes.add(iNode);
    			}
    		} else if (selObj.getObjectType() == ObjectType.EXP_RUN) {
    			ExperimentNode iNode = ((RunTreeNode) 
    					findNode(selObj)).getExperimentNode();
    			if (iNode != null && iNode.isSelectable()) {
    				retNodes.add(iNode);
    			}
    		}
    	}
    	return retNodes;
    }
	
	@Override
    public void cleanup() {
        // After this, tableModel is null, so the panel must not be used again.
        super.cleanup();
        nodesByKey.clear();
        tableModel.cleanup();
        tableModel = null;
		listener = null;
    }
	
	@Override
	public void clearRows() {
		tableModel.clear();
	}
	
	@Override
	protected SortableTable createTable() {
		table = new RunTreeTable(this, getResource());
		return table;
	}

	public void setListener(Callback callback) {
		listener = callback;
	}
	
	public void reset(boolean discardAll) {
		if (discardAll) {
			// With discardAll, the clear, rebuild and collapse are batched between beginUpdate and
			// endUpdate.
			tableModel.beginUpdate();
		}
		
		tableModel.clear();
		clearSelection();
		// The node cache is cleared, but the run groups in runsByKey are kept.
		nodesByKey.clear();
		outOfContextNode = null;
		
		refreshTree();

		if (discardAll) {
			tableModel.collapseAll();
			tableModel.endUpdate();
		}
	}

	public ArrayList<Design> getRuns() {
    	ArrayList<RunTreeNode> nodes = 
    			tableModel.getRunNodes();
    	ArrayList<Design> runs = new ArrayList<Design>();
    	
    	for (RunTreeNode node : nodes) {
    		runs.add(node.getRun());
    	}
		return runs;
	}
	
	private void notifyChanged() {
		// The listener is told first, then the count and buttons are refreshed from the current
		// selection.
		if (listener != null)
			listener.notifyChanged();
		updateTotalLabel();
		updateButtons();
		this.repaint(); // refresh labels and buttons
		table.repaint(); // necessary for table as well
	}

	private void updateTotalLabel() {
		String prefix = "Total number of runs to launch: ";
		totalLabel.setText("Total number of runs to launch: " + getSelectedRuns().size());
		totalLabel.repaint();
	}

	private void updateButtons() {
		// For example, with 3 runs and 3 selected, Select All is disabled and Select None is
		// enabled. With 0 selected it is the other way round.
		selectNoneButton.setEnabled(getSelectedRuns().size() > 0);
		selectAllButton.setEnabled(getSelectedRuns().size() < tableModel.getRunNodes().size());
	}
	
	/** 
	 * Rebuilds the cross-reference lookup maps such that they reflect
	 * the proper reference at each cache key.
	 */
	public void rekeyNodes() {
		// Keys are recomputed from the current references. Each run list takes the key of its
		// first run. Lists whose first run is not a module run, or whose key is empty, are
		// dropped. If two lists map to the same key, the later one replaces the earlier.
		HashMap<String, List<Design>> newRefLookup = 
				new HashMap<String, List<Design>>();
		for (Map.Entry<String, List<Design>> entry : 
				runsByKey.entrySet()) {
			List<Design> refRuns = entry.getValue();
			Design run = refRuns.get(0);
			if (run == null || !run.isModuleRun())
				continue;
			
    		DesignReference ref = run.getReference();
    		if (ref == null || !StringUtils3.isNotEmpty(ref.getKey()))
    			continue;
    		
			newRefLookup.put(ref.getKey(), refRuns);
		}
		runsByKey = newRefLookup;
		
		HashMap<String, RunTreeNode> newNodeLookups = 
				new HashMap<String, RunTreeNode>();
		for (Map.Entry<String, RunTreeNode> entry : 
				nodesByKey.entrySet()) {
			// Module run nodes are rekeyed by their own reference. Label nodes are rekeyed by the
			// parent reference of their first module-run child. Any other entry is dropped.
			RunTreeNode node = entry.getValue();
			Design nodeRun = node.getRun();
			if (nodeRun != null && nodeRun.isModuleRun()) {
	    		DesignReference ref = nodeRun.getReference();
	    		if (ref != null && StringUtils3.isNotEmpty(ref.getKey())) {
	    			newNodeLookups.put(ref.getKey(), node);
	    		}
			} else if (node.isLabel()) {
				Design firstRun = 
						findFirstRun(node.getChildNodes());
				if (firstRun != null) {
					DesignReference ref = firstRun.getParentReference();
					if (ref != null && StringUtils3.isNotEmpty(ref.getKey())) {
						newNodeLookups.put(ref.getKey(), node);
					}
				}
			}
		}
		nodesByKey = newNodeLookups;
	}
	
	/**
	 * Returns null for a null or empty collection, or when no child holds a module run.
	 */
	private Design findFirstRun(Collection<RunTreeNode> children) {
		if (children != null && children.size() > 0) {
			for (RunTreeNode child : children) {
				Design run = child.getRun();
				if (run != null && run.isModuleRun()) {
					return run;
				}
			}
		}
		return null;
	}
}
