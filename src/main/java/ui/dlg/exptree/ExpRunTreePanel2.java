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
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import ui.annotations.Marker;
import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.common.BuildInfo;
import ui.data.common.LabelNode;
import ui.data.design.DesignPart;
import ui.data.experiment.ConfigIterator;
import ui.data.Design;
import ui.data.experiment.ExpColumn;
import ui.data.experiment.ExpFile;
import ui.data.experiment.ExpStep;
import ui.data.experiment.ExperimentColumns;
import ui.data.experiment.ExperimentNode;
import ui.data.experiment.ExperimentRunInfo;
import ui.data.experiment.ExperimentSet;
import ui.data.experiment.FileIterator;
import ui.data.experiment.NodeIterator;
import ui.dialog.BaseTreePanel;
import ui.dlg.common.table.CellRendererFactory;
import ui.dlg.report.DiffReportDialog;
import ui.frmwork.AppSettings;
import ui.frmwork.event.Event2;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.menu.JideResourceMenu;
import ui.menu.ResourceMenuItem;
import ui.menu.RunMenuBuilder;
import ui.project.Project;
import ui.resource.PAResourceEtoH;
import ui.utils.AppEnvironment;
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
import ui.utils.table.grid.renderer.RowRendererBase;
import ui.views.ViewContext;

/**
 * Displays a tree table of experiment runs.
 *
 * In flat view the runs can be selected, and the panel shows 'Select All' and
 * 'Select None' buttons together with the number of selected runs.
 *
 * Runs started outside of an experiment context are grouped below an
 * 'Out-of-Context Module Runs' node.
 */
public class ExpRunTreePanel2 extends BaseTreePanel
{
	protected ExperimentColumns experiments = ExperimentColumns.getInstance();
	boolean flatView;
	ItemTableModel tableModel;
	Project project;

	/* Flat view controls. */
	private RecordableLabel summaryLabel;
	private JButton selectAllButton;
	private JButton selectNoneButton;
	private RunsChangeListener changeListener;

	private JPanel southPanel;
	private RunTreeNode outOfContextNode;
	private HeaderTipListener headerListener;
	/**
	 * Read once when the panel is built, so a later change to the preference only affects panels
	 * created afterwards.
	 */
	private boolean animateIcons = BuildInfo.getPreferences().getBoolean("gui.animateIcons");
	/**
	 * Maps a design part key to the path row for that part: a label row, or a module run row.
	 * Repeated module runs of one part then share the same ancestor rows.
	 */
	private HashMap<String,RunTreeNode> nodesByKey = new HashMap<String,RunTreeNode>();
	/**
	 * Maps a design part key to the runs indexed for that part. findMatchingRun searches it for a
	 * primary run.
	 */
	private HashMap<String,List<Design>> runsByKey = new HashMap<String,List<Design>>();

	public ExpRunTreePanel2(ViewContext context, boolean flatView)
	{
		// The model must exist before updateColumnHeaders, which looks up header columns through
		// tableModel.
		super(context, !flatView, PAResourceEtoH.ExpRunTreePanel_EXP_RUN_TREE_TABLE);
        String title = "Exp run tree table";
		project = context.getProject();
		this.flatView = flatView;
		createModel(false);

		if (this.flatView) {
			runTable.setAutoResizeMode(SortableTable.AUTO_RESIZE_ALL_COLUMNS);
			southPanel = createButtonPanel();
		}

		runTable.setShowsRootHandles(true);
		// Keeps the existing TableColumns, and so the header values and tooltips set below, when
		// the model reports a structure change.
		runTable.setAutoCreateColumnsFromModel(false);
		updateColumnHeaders();
        SwingUtils.installDefaults(getScrollPane());
	}

	/**
	 * Gives every experiment column that is present in the model its name as header text and its
	 * description as tooltip. An empty column list returns before any listener is added.
	 */
	private void updateColumnHeaders()
	{
		AbstractList<ExpColumn> elist = experiments.getColumns();
		if (elist.isEmpty()) return;

		if (headerListener != null)
			runTable.getTableHeader().removeMouseMotionListener(headerListener);
		HeaderTipListener listener = new HeaderTipListener();
		runTable.getTableHeader().addMouseMotionListener(listener);
		headerListener = listener;

		int exp = 0;
		for (ExpColumn expColumn : elist)
		{
			String head = expColumn.getName();
            String header = expColumn.getDescription();

			// For paired columns, use the description of the matching column in the second half.
			if (tableModel instanceof ExpTableModel &&
			    ((ExpTableModel) tableModel).isPaired() &&
			    exp >= ((ExpTableModel) tableModel).pairStart &&
			    exp < ((ExpTableModel) tableModel).pairStart + ((ExpTableModel) tableModel).pairWidth/2)
			{
				// Inside the paired range the tooltip comes from the column half a pair width
				// further on. For example, pairStart 4 and pairWidth 6 make indices 4 to 6 use the
				// descriptions of 7 to 9.
				header = elist.get(exp + ((ExpTableModel) tableModel).pairWidth/2).getDescription();
			}

			// Incremented before the skip below, so exp always stays the position in elist, even
			// for columns the model lacks.
			exp++;

			// Skip columns that are missing from the table model.
			int col = tableModel.findColumn(head);
			if (col == -1) continue;

			TableColumn column = TableUtils2.getTableColumn(runTable, col);
			if (column == null) continue;
			column.setHeaderValue(head);
			listener.setToolTip(column, header);
		}
	}

	private void createModel(boolean grouped)
	{
		if (flatView)
			tableModel = new StrategyTableModel(new ArrayList<ExperimentNode>());
		else
			tableModel = new ExpTableModel(new ArrayList<ExperimentNode>(), true, grouped, project);
		setTreeModel(tableModel);
	}

	/**
	 * Rebuilds the index from module instances only. Runs without a design part are left out, and
	 * a run listed twice is stored twice.
	 */
	public void indexRuns(Collection<Design> runs)
	{
		runsByKey.clear();
		for (Design run : runs)
		{
			if (run.isModuleInstance())
			{
				DesignPart part = run.getDesignPart();
				if (part != null)
				{
					String key = part.getKey();
					List<Design> plist = runsByKey.get(key);
					if (plist == null) plist = new ArrayList<Design>();
					plist.add(run);
					runsByKey.put(key, plist);
				}
			}
		}
	}

	private void addChildNodes(ExperimentNode node, RunTreeNode tnode)
	{
		NodeIterator iter = node.childIterator();
		while (iter.hasNext())
		{
			ExperimentNode cnode = (ExperimentNode) iter.next();
			// The parent link is set before the row is made. getOrCreateNode recurses through
			// addChildNodes, so the whole subtree is added depth first.
			cnode.setParentNode(node);
			getOrCreateNode(cnode, tnode);
		}
	}

	private RunTreeNode getOrCreateNode(ExperimentNode node, RunTreeNode tparent)
	{
		// Reuse an existing row for the node or for its run.
		RunTreeNode tnode;
		// Standalone nodes are matched by the node itself and the others by their run. When a row
		// is reused, its children are not added again.
		if (node.isStandalone())
		{
			tnode = (RunTreeNode) findRow(node);
			if (tnode != null) return tnode;
		}
		else
		{
			tnode = (RunTreeNode) findRow(node.getRun());
			if (tnode != null) return tnode;
		}

		tnode = new RunTreeNode(node, tableModel);
		addRow(tparent, tnode, true);
		addChildNodes(node, tnode);
		return tnode;
	}

	/* Refresh all run nodes.
	 * */
	public void reloadRuns()
	{
		populate();
		TableUtils2.refresh(runTable);
	}

	/* Determine if the specified run is hidden: a step run whose parent run
	 * is a module run or a module instance.
	 * */
	private boolean isHiddenRun(Design run)
	{
		// Debug mode shows every step run.
		if (BuildInfo.isDebugMode()) return false;
		if (!run.isStepRun()) return false;
		Design parent = run.getParentRun();
		if (parent == null) return false;
		return parent.isModuleRun() || parent.isModuleInstance();
	}

	// Add a run node to the 'out of context runs' list.
	private void addOutOfContextNode(ExperimentNode node)
	{
		// The group row is made lazily. A null node only makes sure the group exists.
		if (outOfContextNode == null)
		{
			LabelNode labelNode = new LabelNode(ObjectType.NONE, "Out-of-Context Module Runs");
			outOfContextNode = new RunTreeNode(labelNode, tableModel);
			addNode(null, outOfContextNode);
		}
		if (node != null) getOrCreateNode(node, outOfContextNode);
		outOfContextNode.setAdjusting(false);
	}

	public void clearTree()
	{
		clearModel();
		resetRows();
		// Reset so that the next populate or createRunNode builds the group row again.
		outOfContextNode = null;
	}

	public void populate()
	{
		clearTree();

		NodeIterator iter = project.getExperimentLibrary().getExperiments(context.getScope(), true).nodeIterator();
		while (iter.hasNext())
		{
			ExperimentNode enode = (ExperimentNode) iter.next();
			if (!enode.isValid()) continue;

			// Module instances always go under the out-of-context group. Other runs are shown only
			// outside simplified view. Nodes without a run also go under the group.
			if (enode.hasRun())
			{
				Design run = enode.getRun();
				if (run.isModuleInstance() || !project.isSimplifiedView())
				{
					if (run.isModuleInstance())
					{
						addOutOfContextNode(enode);
					}
					else
					{
						getOrCreateNode(enode, null);
					}
				}
			}
			else
			{
				addOutOfContextNode(enode);
			}
		}
		expandAndMark();
	}

	// Experiment dialog change-listener API.
	public void refreshRuns(Collection<Design> allRuns)
	{
		// The collection argument is not read; the tree is rebuilt from the experiment library.
		populate();
		expandAndMark();
	}

	public void scrollToActive()
	{
		if (outOfContextNode == null) return;
		// Scrolling happens only in simplified view, and only while the group has children.
		if (!outOfContextNode.hasChildren() || !project.isSimplifiedView()) return;
		Integer rowIndex = getRowIndex(outOfContextNode.getData());
		if (rowIndex.intValue() >= 0)
		{
			runTable.scrollToRow(rowIndex);
		}
	}

	public void markActiveRows()
	{
		if (outOfContextNode == null) return;
		// Only the group's direct children, and the children of its group rows, are marked. Deeper
		// rows are not.
		for (Object child : outOfContextNode.getChildren())
		{
			if (!(child instanceof RunTreeNode)) continue;
			RunTreeNode tchild = (RunTreeNode) child;
			if (tchild.isGroup())
			{
				for (Object c : tchild.getChildren())
				{
					if (!(c instanceof RunTreeNode)) continue;
					Integer rowIndex = getRowIndex(((RunTreeNode) c).getData());
					if (rowIndex.intValue() >= 0) runTable.markRow(rowIndex);
				}
			}
			else
			{
				Integer rowIndex = getRowIndex(((RunTreeNode) child).getData());
				if (rowIndex.intValue() >= 0) runTable.markRow(rowIndex);
			}
		}
	}

	private void expandAndMark()
	{
		// Expansion comes first, since rows whose index is negative are skipped when marking.
		expandAll();
		markActiveRows();

		// The summary label and the buttons exist only in flat view.
		if (flatView)
			refreshState();
	}

	/* Overridden to size the Name column and, outside flat view,
	 * the progress and date columns.
	 * */
	@Override
	public void sizeColumns()
	{
		super.sizeColumns();
		sizeNameColumn();
		if (!flatView)
		{
			sizeProgressColumn();
			sizeDateColumns();
		}
	}

	/* Ensure the name column is at least 200 pixels wide.
	 * */
	private void sizeNameColumn()
	{
		int col = tableModel.getColumnIndex(ItemTableModel.Column.NAME);
		TableColumn column = TableUtils2.getTableColumn(runTable, col);
		if (column != null)
		{
			// This 200 minimum is not passed through SwingUtils.scale, unlike the progress and
			// date widths.
			int width = Math.max(column.getPreferredWidth(), 200);
			column.setPreferredWidth(width);
		}
	}

	/* Size the progress bar column.
	 * */
	private void sizeProgressColumn()
	{
		int col = tableModel.getColumnIndex(ItemTableModel.Column.PROGRESS);
		TableColumn column = TableUtils2.getTableColumn(runTable, col);
		// Overrides any width the base sizing chose.
		if (column != null) column.setPreferredWidth(SwingUtils.scale(130.0F));
	}

	private void sizeDateColumns()
	{
		for (int i = 0; i < tableModel.getColumnCount(); i++)
		{
			// The class must be exactly Date; subclasses of Date are not matched.
			if (tableModel.getColumnClass(i).equals(Date.class))
			{
				TableColumn column = TableUtils2.getTableColumn(runTable, i);
				if (column != null)
				{
					column.setPreferredWidth(SwingUtils.scale(120.0F));
				}
			}
		}
	}

	private void removeNodeKeys(RunTreeNode tnode)
	{
		if (tnode == null) return;
		// One row can be stored under several keys. The keys are collected first because removing
		// entries while iterating a HashMap fails.
		List<String> klist = new ArrayList<String>();
		for (Map.Entry<String,RunTreeNode> entry : nodesByKey.entrySet())
		{
			RunTreeNode val = entry.getValue();	
			if (val != null && val == tnode)
				klist.add(entry.getKey());
		}
		for (String key : klist)
		{
			nodesByKey.remove(key);
		}
	}

	/*
	 * Overridden to remove node keys for group node descendants.
	 */
	@Override
	protected void unregisterRow(ExpandableDataRow node)
	{
		if (node == null) return;
		// Recurses depth first. Group descendants lose their keys before the base class
		// unregisters them; the node passed in keeps its own keys.
		if (node.getChildrenCount() > 0)
		{
			for (Object child : node.getChildren())
			{
				if (child instanceof ExpandableDataRow)
				{
					ExpandableDataRow dchild = (ExpandableDataRow) child;
					if (dchild instanceof RunTreeNode)
					{
						RunTreeNode rchild = (RunTreeNode) dchild;
						if (rchild.isGroup())
							removeNodeKeys(rchild);
					}
					unregisterRow(dchild);
				}
			}
		}
		super.unregisterRow(node);
	}

	private void removeNode(RunTreeNode node)
	{
		// The parent is read before removeRow, so it is still known after the node has been
		// detached.
		Expandable parent = node.getParent();
		RunTreeNode pnode = (parent == null || !(parent instanceof RunTreeNode)) ? null : (RunTreeNode) parent;
		removeNodeKeys(node);
		removeRow(node);

		/* If parent is a group node and has no more children, remove
		 * it also.
		 * */
		if (pnode != null && pnode.isGroup() && pnode.getChildrenCount() == 0)
			removeNode(pnode);
	}

	/* Remove the row of the given run from the tree.
	 * */
	public void updateRun(Design run)
	{
		RunTreeNode tnode = (RunTreeNode) findRow(run);
		// A run without a row is ignored. The row is not added again here.
		if (tnode == null) return;

		removeRow(tnode);
	}

	public void addRun(Design run)
	{
		// Unlike indexRuns, this indexes module runs and skips a run already in the list.
		if (run != null && run.isModuleRun())
		{
			DesignPart part = run.getDesignPart();
			if (part != null)
			{
				String key = part.getKey();
				List<Design> plist = runsByKey.get(key);
				if (plist == null) plist = new ArrayList<Design>();
				if (!plist.contains(run)) plist.add(run);
				runsByKey.put(key, plist);
			}
		}
		createRunNode(run);
	}

	@Override
	protected void doubleClick()
	{
		super.doubleClick();
	    RunMenuBuilder menu = new RunMenuBuilder(context, getSelectedRuns());
	    // The default action runs only when it is enabled for the current selection.
	    if (menu.getDefaultAction().isEnabled()) menu.performDefaultAction();
	}

	private Design findMatchingRun(String key, Design run)
	{
		// Returns the first primary run indexed under the key, or null. The run argument is only
		// checked for null.
		if (run == null) return null;

		ArrayList<Design> plist = (ArrayList<Design>) runsByKey.get(key);
		if (plist != null)
		{
			for (Design cell : plist)
			{
				if (cell.isPrimary()) return cell;
			}
		}
		return null;
	}

	private RunTreeNode createRunNode(Design run)
	{
		/* Don't create hidden step runs. */
		if (isHiddenRun(run)) return null;

		/* Look for existing matches before creating. */
		RunTreeNode tnode = (RunTreeNode) findRow(run);
		// An existing row is reused, so calling this again for the same run adds nothing.
		if (tnode != null) return tnode;

		RunTreeNode tparent = null;
		if (run.isModuleRun())
		{
			/* Create or identify the out of context parent. */
			if (outOfContextNode == null)
			{
				LabelNode labelNode = new LabelNode(ObjectType.NONE, "Out-of-Context Module Runs");
				outOfContextNode = new RunTreeNode(labelNode, tableModel);
				addNode(null, outOfContextNode);
			}

			/* Now create the path from the root to the run node. Reuse existing matches,
			 * including in the case of a module run instance.
			 * */
			DesignPart part = run.getContextPart();
			// Walks from the context part up through its parents; level 0 holds the part closest
			// to the run. For parts C under B under A, nodes holds 0:C, 1:B, 2:A.
			if (part != null)
			{
				int level = 0;
				HashMap<Integer,RunTreeNode> nodes = new HashMap<Integer,RunTreeNode>();

				while (part != null)
				{
					String key = part.getKey();
					RunTreeNode node = nodesByKey.get(key);

					if (node == null)
					{
						/* Try to get the run instance for matching keys. */
						Design irun = findMatchingRun(key, run);
						if (irun != null)
						{
							/* Recurse with the module instance. */
							node = createRunNode(irun);
						}
						else
						{
							String name = part.getDisplayName();
							LabelNode inode = new LabelNode(ObjectType.NONE, name);
							node = new RunTreeNode(inode, tableModel);
							nodesByKey.put(key, node);
						}
					}

					/* Store the path node. */
					nodes.put(level++, node);
					// A row reached through the recursive call is not stored in nodesByKey; only
					// new label rows are.
					part = part.getParentPart();
				}

				/* Traverse from root to leaf, connecting nodes as required. */
				tparent = outOfContextNode;
				// level is one past the last entry, so it is stepped back. For C, B, A it goes
				// from 3 to 2, and then A, B and C are attached in that order below the group.
				level--;
				for (int i = level; i >= 0; i--)
				{
					RunTreeNode node = nodes.get(i);
					// Shared path rows already under this parent are not attached again.
					if (!tparent.getChildren().contains(node))
						addNode(tparent, node);
					tparent = node;
				}

				/* Set the actual direct parent to insert the run node into. */
				tparent = nodes.get(0);
			}
			else
			{
				tparent = outOfContextNode;
			}
		}
		else if (run.isPrimary())
		{
			/* Added at the top level without a parent. */
			tparent = null;
		}
		else if (run.isStepRun())
		{
			/* Other step runs - connect to their owning run.
			 * */
			ExperimentRunInfo info = run.getRunRef().resolve(project);
			// An owner run that is hidden yields null from createRunNode, so the step run goes to
			// the top level.
			if (info != null && info.hasOwnerRun())
			{
				tparent = createRunNode(info.getOwnerRun());
			}
			else
			{
				tparent = null;
			}
		}

		// Runs that are neither module, primary nor step runs also reach this point with a null
		// parent and sit at the top level.
		tnode = new RunTreeNode(run, tableModel, project);
		addNode(tparent, tnode);
		return tnode;
	}

	private void addNode(RunTreeNode tparent, RunTreeNode tnode)
	{
		/* Run nodes are appended after the parent's existing child nodes.
		 * */
		Integer position = null;
		// Non-run rows are given a null position.
		if (tparent != null && tnode.isRun())
		{
			position = tparent.getChildNodes().size();
		}
		addRowAt(tparent, tnode, position);
		/* Make sure parent is open also. */
		if (tparent != null)
		{
			Integer rowIndex = getRowIndex(tparent.getData());
			// Expands the parent so the new row shows; a parent without a row index is skipped.
			if (rowIndex != null) runTable.expandRow(rowIndex, true);
		}
	}

	/*
	 * Overridden to indicate whether the table holds no runs.
	 */
	@Override
	public boolean isEmpty()
	{
		// Only run rows count; label and group rows do not make the table non-empty.
		return tableModel.getRunNodes().size() == 0;
	}

	/*
	 * Indicates whether the table is empty although the project has valid experiment nodes.
	 */
	public boolean hasValidRuns()
	{
		// Returns true only when no run row is shown although at least one valid experiment node
		// exists.
		if (isEmpty()) {
			ExperimentSet elist = project.getExperimentLibrary().getExperiments(context.getScope(), true);
			int count = 0;
			NodeIterator iter = elist.nodeIterator();
			while (iter.hasNext()) {
				ExperimentNode node = (ExperimentNode) iter.next();
				if (node.isValid()) count++;
			}
			return count > 0;
		}
		return false;
	}

	/* Build button panel with 'Select All' and 'Select None' buttons
	 * and add to south dialog panel.
	 * */
	private JPanel createButtonPanel()
	{
		final JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());

		/* Label with number of runs selected. */
		summaryLabel = new RecordableLabel();
		panel.add(summaryLabel, BorderLayout.EAST);

		/* Buttons for select all, select none. */
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		selectAllButton = new DialogButton("Select All", PAResourceEtoH.ExpRunTreePanel_SELECT_ALL);
		selectAllButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				selectAll();
				// The label and the button states follow the new selection only because
				// refreshState is called after it.
				refreshState();
			}
		});

		selectNoneButton = new DialogButton("Select None", PAResourceEtoH.ExpRunTreePanel_SELECT_NONE);
		selectNoneButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				selectNone();
				refreshState();
			}
		});

		buttonPanel.add(selectAllButton);
		buttonPanel.add(selectNoneButton);
		panel.add(buttonPanel, BorderLayout.WEST);
		panel.setBorder(new PaddingBorder(6, 0, 0, 0));
		// Adds itself to the south of this panel as a side effect of building it.
		add(panel, BorderLayout.SOUTH);
		return panel;
	}

	@Override
	public void selectAll()
	{
		// Does not refresh the flat view state; the button handler does that.
		for (RunTreeNode node : tableModel.getRunNodes())
			selection.select((SelectableObject) node.getRun(), null);
	}

	/**
	 * Fills the popup menu with actions for the selected runs and nodes.
	 */
	@Override
	protected void fillPopupMenu(JPopupMenu menu)
	{
		ArrayList<ExperimentNode> nodes = getSelectedExperimentNodes();
		int nodeCount = nodes.size();
		ArrayList<Design> runs = getSelectedRuns();

		RunMenuBuilder builder;
		// When experiment nodes are selected, the node-aware builder is used.
		if (nodeCount > 0)
			builder = new RunMenuBuilder(context, nodes, runs);
		else
			builder = new RunMenuBuilder(context, runs);

		menu.add(builder.getOpenItem());

		if (!project.isSimplifiedView()) menu.add(builder.getEditItem());
		menu.addSeparator();

		if (!project.isSimplifiedView()) menu.add(builder.getRerunItem());
		menu.add(builder.getRunItem());
		menu.add(builder.getStopItem());
		// The debug item is offered only for a single run in developer mode.
		if (runs.size() == 1 && BuildInfo.isDeveloperMode())
			menu.add(builder.getDebugItem(runs.get(0)));

		menu.add(builder.getPauseItem());
		menu.add(builder.getResumeItem());
		menu.add(builder.getCancelItem());
		menu.add(builder.getCopyItem());
		menu.add(builder.getPasteItem());
		// A diff is offered only for exactly two runs with the same type name.
		if (runs.size() == 2 &&
		    runs.get(0).getTypeName().equals(runs.get(1).getTypeName()))
		{
			/* Create 'Diff Selected Runs Report' and populate it with menu elements for
			 * each step and file pair found in both runs.
			 * */
			JideResourceMenu diffMenu = new JideResourceMenu("Diff Selected Runs Report...",
			                                                 PAResourceEtoH.ExpRunTreePanel_DIFF_SELECTED_RUNS_REPORT);
			menu.add(diffMenu);
			addStepMenus(diffMenu, runs.get(0), runs.get(1));
		}

		menu.addSeparator();
		menu.add(builder.getReportItem());
		menu.add(builder.getExportItem());
		menu.add(builder.getPrintItem());

		menu.addSeparator();
		menu.add(builder.getArchiveItem());
		menu.add(builder.getRestoreItem());
		menu.add(builder.getCleanItem());
		// The upgrade item is shown, with its own separator, only when it is enabled.
		if (builder.getUpgradeItem().isEnabled())
		{
			menu.addSeparator();
			menu.add(builder.getUpgradeItem());
		}

		menu.addSeparator();
		// Only the first selected run decides whether the show module item appears.
		if (runs.size() > 0 && runs.get(0).isModuleRun())
			menu.add(builder.getShowModuleItem());
		menu.add(builder.getRenameItem());
		menu.add(builder.getDeleteItem());
		menu.addSeparator();
		menu.add(builder.getExpandItem());
		menu.add(builder.getCollapseItem());
		menu.add(builder.getRefreshItem());

		menu.addSeparator();
		if (!project.isSimplifiedView())
		{
			if (AppEnvironment.isExpertMode())
				menu.add(builder.getProfileItem());
			menu.add(builder.getPropertiesItem());
			menu.add(builder.getSettingsItem());
		}
	}

	/* Add experiment step-level menus to run comparison menu provided.
	 * If only one step menu is added, its items are moved up into the
	 * given menu. This prevents having a single menu inside a single
	 * menu.
	 * */
	private void addStepMenus(JideResourceMenu menu, Design arun, Design brun)
	{
		// Steps are paired by position, and pairing stops at the end of the shorter run.
		ConfigIterator aiter = arun.stepIterator();
		ConfigIterator biter = brun.stepIterator();

		String mcaption = "Step Menu";

		while (aiter.hasNext() && biter.hasNext())
		{
			ExpStep astep = aiter.nextStep();
			ExpStep bstep = biter.nextStep();
			// Step pairs with different configurations get no submenu.
			if (!astep.getConfig().equals(bstep.getConfig())) continue;

			JideResourceMenu submenu = new JideResourceMenu(astep.getConfig().getName(),
			                                                PAResourceEtoH.ExpRunTreePanel_STEP_MENU);
			menu.add(submenu);

			FileIterator fiter = astep.fileIterator();
			if (fiter != null)
			{
				while (fiter.hasNext())
				{
					final ExpFile afile = fiter.nextFile();
					// Files are matched by name. A file missing from the second step gets no item.
					final ExpFile bfile = bstep.findFile(afile.getName());
					if (bfile == null) continue;
					if (afile.getName().equals(bfile.getName()))
					{
						ResourceMenuItem mItem = new ResourceMenuItem(new AbstractAction(afile.getName(),
						                                                                 Icons.REPORT.getIcon())
						{
							@Override
							public void actionPerformed(ActionEvent e)
							{
								new DiffReportDialog(context, afile.getFile(), bfile.getFile()).display();
							}
						}, (HResource) null);
						submenu.add(mItem);
						// The item stays disabled unless both files exist.
						mItem.setEnabled(afile.exists() && bfile.exists());
					}
				}
			}

			/* Hide menu if empty. */
			submenu.setVisible(submenu.getItemCount() != 0);
		}

		/* If menu has only one element, replace this with a direct list of
		 * its menu items.
		 * */
		if (menu.getItemCount() == 1)
		{
			// Hidden empty submenus still count as items here.
			JMenuItem item = menu.getItem(0);
			if (item instanceof JideResourceMenu)
			{
				// Adding an item to menu takes it out of the submenu, so the count drops on each
				// pass and the loop ends.
				while (((JideResourceMenu) item).getItemCount() != 0)
					menu.add(((JideResourceMenu) item).getItem(0));
				menu.remove(item);
			}
		}
	}

	/**
	 * Overridden to refresh the flat view state.
	 */
	@Override
	public void handleEvent(Event2 event)
	{
		super.handleEvent(event);
		if (flatView) refreshState();
	}

	@Override
	public boolean isTreeMode()
	{
		return !flatView;
	}

	public void setGrouped(boolean grouped)
	{
		// Flat view has no grouping, so the call is ignored there.
		if (!(tableModel instanceof ExpTableModel)) return;

		((ExpTableModel) tableModel).setGrouped(grouped);
		updateColumnHeaders();
		runTable.getTableHeader().resizeAndRepaint();
	}

	protected ExpandableTreeModel getModel()
	{
		return tableModel;
	}

	public ArrayList<Design> getSelectedRuns()
	{
		ArrayList<Design> runs = new ArrayList<Design>();
		for (SelectableObject item : getSelectedObjects())
		{
			if (item.getObjectType() == ObjectType.EXP_RUN)
				runs.add((Design) item);
		}
		return runs;
	}

	public ArrayList<ExperimentNode> getSelectedExperimentNodes()
	{
		ArrayList<ExperimentNode> nodes = new ArrayList<ExperimentNode>();
		for (SelectableObject item : getSelectedObjects())
		{
			if (item.getObjectType() == ObjectType.EXP_NODE)
			{
				ExperimentNode node = (ExperimentNode) item;
				// Selected runs are mapped to their experiment node through their row, so every
				// selected run must have a row. A node selected both directly and through its run
				// is listed twice.
				if (node.isSelectable()) nodes.add(node);
			}
			else if (item.getObjectType() == ObjectType.EXP_RUN)
			{
				RunTreeNode tnode = (RunTreeNode) findRow(item);
				ExperimentNode node = tnode.getNode();
				if (node != null && node.isSelectable()) nodes.add(node);
			}
		}
		return nodes;
	}

	@Override
	public void cleanup()
	{
		super.cleanup();
		nodesByKey.clear();
		tableModel.cleanup();
		// From here on the panel cannot be used, since most methods read tableModel.
		tableModel = null;
		project = null;
		changeListener = null;
	}

	/* Clear all run nodes.
	 * */
    @Override
    public void clearModel()
    {
        tableModel.clear();
    }

	/** Create the table for displaying experiment runs. */
	@Override
	protected SortableTable createTable()
	{
		runTable = new ExpRunTreeTable(this, getResource());
		return runTable;
	}

	/* Set the listener notified when the flat view state is refreshed.
	 * */
	public void setChangeListener(RunsChangeListener listener)
	{
		changeListener = listener;
	}

	/* A run row is active if its run is the project's active run and
	 * more than one candidate run exists.
	 * */
	final boolean isRowEnabled(int rowIndex)
	{
		// The row must be a RunTreeNode. A primary run is compared with the active first run when
		// one is set; every other run is compared with the active last run, and no row is active
		// when that is not set.
		RunTreeNode tnode = (RunTreeNode) runTable.getRowAt(rowIndex);
		if (tnode.isRun())
		{
			Design run = tnode.getRun();
			if (run.isPrimary() && project.getActiveFirstRun() != null)
				return project.getActiveFirstRun().equals(run) && hasMultipleFirstRuns();
			return run.equals(project.getActiveLastRun()) && hasMultipleLastRuns();
		}
		return false;
	}

	/* Helpers for checking whether there are multiple first or last runs.
	 * */
	private boolean hasMultipleFirstRuns()
	{
		int count = 0;
		for (RunTreeNode tnode : tableModel.getRunNodes())
		{
			if (tnode.isFirstRun()) count++;
			// Stops at the second match.
			if (count > 1) return true;
		}
		return false;
	}

	private boolean hasMultipleLastRuns()
	{
		int count = 0;
		for (RunTreeNode tnode : tableModel.getRunNodes())
		{
			if (tnode.isLastRun()) count++;
			if (count > 1) return true;
		}
		return false;
	}

	/* Accessor for viewing all runs.
	 * */
	public ArrayList<Design> getAllRuns()
	{
		ArrayList<RunTreeNode> tnodes = tableModel.getRunNodes();
		ArrayList<Design> runs = new ArrayList<Design>();
		for (RunTreeNode tnode : tnodes)
			runs.add(tnode.getRun());
		
		return runs;
	}

	/**
	 * Notify the listener and update the label and buttons for the current selection.
	 */
	private void refreshState()
	{
		// Only valid in flat view, because summaryLabel and the buttons are null otherwise.
		if (changeListener != null) changeListener.onChange();
		updateSummaryLabel();
		updateButtons();
		repaint();
		runTable.repaint();
	}

	private void updateSummaryLabel()
	{
		ArrayList<Design> selruns = getSelectedRuns();
		summaryLabel.setText("Total number of runs to launch: " + selruns.size());
		summaryLabel.repaint();
	}

	private void updateButtons()
	{
		selectNoneButton.setEnabled(getSelectedRuns().size() > 0);
		// Select All is disabled once every run row is selected.
		selectAllButton.setEnabled(getSelectedRuns().size() < tableModel.getRunNodes().size());
	}

	/* Drop cache entries whose runs no longer have a key.
	 * */
	public void pruneCaches()
	{
		/* Prune runsByKey hash. */
		HashMap<String,List<Design>> arunsByKey = new HashMap<String,List<Design>>();
		for (Map.Entry<String,List<Design>> entry : runsByKey.entrySet())
		{
			List<Design> val = entry.getValue();
			// Lists are never empty, since entries are only created when a run is added. Lists
			// whose first run is not a module run are dropped.
			Design run = val.get(0);
			if (run != null && run.isModuleRun())
			{
				DesignPart part = run.getDesignPart();
				if (part != null && StringUtils3.isNotEmpty(part.getKey()))
					arunsByKey.put(part.getKey(), val);
			}
		}
		runsByKey = arunsByKey;

		/* Prune nodesByKey hash. */
		HashMap<String,RunTreeNode> anodesByKey = new HashMap<String,RunTreeNode>();
		for (Map.Entry<String,RunTreeNode> entry : nodesByKey.entrySet())
		{
			// Run rows are re-keyed by their own design part, and group rows by the context part
			// of their first module run child. A label row without such a child is dropped.
			RunTreeNode tval = entry.getValue();
			Design run = tval.getRun();
			if (run != null && run.isModuleRun())
			{
				DesignPart part = run.getDesignPart();
				if (part != null && StringUtils3.isNotEmpty(part.getKey()))
					anodesByKey.put(part.getKey(), tval);
			}
			else if (tval.isGroup())
			{
				Design brun = findContextRun(tval.getChildNodes());
				if (brun != null)
				{
					DesignPart part = brun.getContextPart();
					if (part != null && StringUtils3.isNotEmpty(part.getKey()))
						anodesByKey.put(part.getKey(), tval);
				}
			}
		}
		nodesByKey = anodesByKey;
	}

	private Design findContextRun(Collection<RunTreeNode> tnodes)
	{
		if (tnodes == null || tnodes.size() <= 0) return null;
		for (RunTreeNode tnode : tnodes)
		{
			Design run = tnode.getRun();
			// The first module run found decides; later ones are ignored.
			if (run != null && run.isModuleRun()) return run;
		}
		return null;
	}

	/**
	 * Interface with callback to respond to state changes in this panel.
	 */
	public interface RunsChangeListener
	{
		public void onChange();
	}

	class RunValueRenderer extends CellRendererFactory.CellRenderer
	{
		public RunValueRenderer()
		{
			// The default precision is 3 digits.
			this(3);
		}

		public RunValueRenderer(int digits)
		{
			super(ExpRunTreePanel2.this);
			super.setDigits(digits);
		}

		private boolean isActiveCell(int rowIndex, int colIndex)
		{
			RunTreeNode tnode = (RunTreeNode) treeModel.getTypedRow(rowIndex);
			if (tnode != null)
			{
				// This renderer is only used in tree view, where the model is an ExpTableModel.
				ExpColumn expCol = ((ExpTableModel) treeModel).getExpColumn(colIndex);
				Design run = tnode.getRun();
				if (expCol != null && run != null)
					return run.getCell(expCol).isFlagged();
			}

			return false;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
		                                               boolean isSelected, boolean hasFocus,
		                                               int rowIndex, int colIndex)
		{
			Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, colIndex);
			// The view row is converted to a model row and then to the row under the sort or
			// filter wrapper. The view column is converted to a model column, so reordered columns
			// still resolve correctly.
			int mrowIndex = runTable.convertRowIndexToModel(rowIndex);
			int arowIndex = TableModelWrapperUtils.getActualRowAt(table.getModel(), mrowIndex);
			int mcolIndex = runTable.convertColumnIndexToModel(colIndex);

			// Flagged cells are drawn in red, whatever the selection state.
			if (isActiveCell(arowIndex, mcolIndex))
				comp.setForeground(Color.red);
			else
				comp.setForeground(isSelected ? runTable.getSelectionForeground() :
				                   runTable.getForeground());
			return comp;
		}

		@Override
		protected boolean isActiveRow(int rowIndex)
		{
			return isRowEnabled(rowIndex);
		}
	}

	class RunNameRenderer extends ActivatableRenderer
	{
		private final ImageIcon runningIcon = Icons.RUN_RUNNING_TABLE.getImageIcon();
		private final IconAnimator iconHelper = new IconAnimator(runningIcon);

		public RunNameRenderer()
		{
			super(ExpRunTreePanel2.this);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
		                                               boolean isSelected, boolean hasFocus,
		                                               int rowIndex, int colIndex)
		{
			if (value instanceof RunTreeNode)
			{
				boolean isHighlighted = false;
				boolean active = false;
				RunTreeNode tnode = (RunTreeNode) value;
				if (tnode.isRun())
					active = isRowEnabled(rowIndex);

				super.getTableCellRendererComponent(table, tnode.getName(),
				                                    isSelected, isHighlighted,
				                                    rowIndex, colIndex);

				Icons iconSet = context.getIconFor(tnode.getData());
				if (tnode.isGroup())
				    iconSet = tnode.isExpanded() ? Icons.OPENED_FOLDER : Icons.CLOSED_FOLDER;
				ImageIcon runScaledIcon = iconSet.getImageIcon();

				/* Animate if running status; clear otherwise. */
				Design run = tnode.getRun();
				ExperimentNode node = tnode.getNode();
				// A running run or node shows the animated icon, or the simple icon when animation
				// is off.
				if ((run != null && run.isRunning()) ||
				    (node != null && node.isRunning()))
				{
					runScaledIcon = animateIcons ? runningIcon : Icons.RUN_RUNNING_SIMPLE.getImageIcon();
					if (animateIcons) iconHelper.start(runScaledIcon, table, rowIndex, colIndex);
				}
				else if (run != null)
				{
					/* Cancel existing icon swap timers. */
					if (animateIcons)
						iconHelper.stop(colIndex, rowIndex);
					else
						iconHelper.clear();
				}

				if (active)
				{
					// The tooltip is built from text that already holds the active tag.
					setText(getText() + " (active)");
					setToolTipText(getText() + " (" + PAResourceEtoH.ExpRunTreePanel_ACTIVE + ")");
				}
				setIcon(runScaledIcon);
				Font currentFont = getFont();
				Font derivedFont = active ? currentFont.deriveFont(Font.BOLD) :
				                            currentFont.deriveFont(Font.PLAIN);
				setFont(derivedFont);

				/* Emphasize the label if the row is active and not selected. */
				if (active)
				{
					setFont(derivedFont);
					if (!isSelected)
						SwingUtils.emphasize(this);
				}
			}
			else
			{
				super.getTableCellRendererComponent(table, value, isSelected, false, rowIndex, colIndex);
			}
			// Rows are always drawn enabled, active or not.
			setEnabled(true);
			TableUtils2.decorate(this, value);
			return this;
		}
	}

	class PlaceholderCellRenderer extends RowRendererBase
	{
		private JLabel placeholder = new RecordableLabel();

		public PlaceholderCellRenderer()
		{
			super();
			placeholder.setBackground(AppSettings.getInstance().getColor(AppSettings.ColorKey.WINDOW_BACKGROUND));
			// Without opacity the background colour would not be painted.
			placeholder.setOpaque(true); /* Force painting of background. */
		}

		/*
		 * Run rows use the base renderer; all other rows show an empty label.
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
		                                               boolean isSelected, boolean hasFocus,
		                                               int rowIndex, int colIndex)
		{
			Component comp;

			int mrowIndex = runTable.convertRowIndexToModel(rowIndex);
			int arowIndex = TableModelWrapperUtils.getActualRowAt(table.getModel(), mrowIndex);
			RunTreeNode tnode = (RunTreeNode) treeModel.getTypedRow(arowIndex);
			// Run rows get the row's selection state as the cell value. Every other row shows the
			// opaque blank label.
			if (tnode != null && tnode.isRun())
				comp = super.getTableCellRendererComponent(table, isSelected, isSelected, hasFocus, rowIndex, colIndex);
			else
				comp = placeholder;

			TableUtils2.decorate(comp, value);
			return comp;
		}
	}

	@Marker
	private void unusedActiveLabel()
	{
		String keep = "(active)";
	}
}
