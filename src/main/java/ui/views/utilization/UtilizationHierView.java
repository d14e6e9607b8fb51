/*
 * Builds a tree table that shows a utilization report by hierarchy, with one column per site type
 * and one row per hierarchy node. The constructor's setupTable first derives the columns from the
 * heading and rows of the report's first section in loadModel, recording the Used, Available and
 * Util% values for each site type. It then adds a root row holding those totals and a row for each
 * child node, recursing unless the parent view is limited to the top level. The toolbar's percent
 * toggle sets the show-percentage flag on both the report and the parent view, and the comparator
 * reads that flag when sorting. PercentRenderer turns a cell red when its utilization is above 100
 * percent.
 */
package ui.views.utilization;

import com.jidesoft.grid.AutoFilterTableHeader;
import com.jidesoft.grid.FilterableTableHeaderCellDecorator;
import com.jidesoft.grid.QuickFilterField;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ui.data.HierNode;
import ui.data.ObjectType;
import ui.data.PblockMapper;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.data.netlist.NetlistCell;
import ui.data.reports.Accumulator;
import ui.data.reports.ChildIterator;
import ui.data.reports.HeaderRow;
import ui.data.reports.RowIterator;
import ui.data.reports.SectionIterator;
import ui.data.reports.StringIterator;
import ui.data.reports.UtilizationReport;
import ui.dialog.BaseTreePanel;
import ui.dlg.common.table.CellRendererFactory;
import ui.dlg.common.table.CellRenderer;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.menu.InstancePopupMenuBuilder;
import ui.menu.NetDebugMenu;
import ui.resource.PAResourceTtoZ;
import ui.utils.StringUtils3;
import ui.utils.collections.IntList;
import ui.utils.columns.ColumnDescriptor;
import ui.utils.columns.ColumnModel;
import ui.utils.sort.ValueComparator;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.scroll.MarginPanel;
import ui.utils.swing.toggle.ResourceToggleButton;
import ui.utils.table.CollapsibleSidePanel;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.HeaderTipListener;
import ui.utils.table.grid.ResourceTreeTable;
import ui.utils.table.grid.TableUtils2;
import ui.views.ViewContext;
import ui.views.ViewType2;

/**
 * treeTable, tableModel and the row helpers used here are not declared in this class and come from
 * BaseTreePanel.
 */
public class UtilizationHierView extends BaseTreePanel implements
		ActionListener {
	/**
	 * Key under which the toolbar and both of its buttons are registered.
	 */
	private static final String hierTableKey = "hier_utilization_table";

	/** Utilization report with the information */
	UtilizationReport report;
	private ColumnModel columns;
	protected JideSplitPane splitPane;
	protected UtilizationView parentView;
	protected ui.utils.swing.panel.ToolBar hierTable;
	private ui.utils.swing.toggle.ResourceToggleButton percentToggle;
	private ResourceToggleButton unusedToggle;
	/**
	 * Used counts from the first section's rows, one per new site type in column order; passed to
	 * the root row together with percents.
	 */
	ArrayList<String> names;
	/**
	 * Util% values with "%" appended, or "N/A" when a row has no Util% cell; kept parallel to
	 * names.
	 */
	ArrayList<String> percents;
	/**
	 * Set by loadModel when any first-section Util% parses to 100 or more, and then used to mark
	 * the root row as over-utilized.
	 */
	private boolean overHundred = false;
	/**
	 * Maps a site type to its Available value. The header renderer appends that value in
	 * parentheses, and loadModel uses the keys to skip repeated site types.
	 */
	private Map<String, String> headerNotes = new HashMap<>();

	private int pendingIndex;

	private static final String usedLabel = "Used";
	private static final String availableLabel = "Available";
	private static final String utilLabel = "Util%";
	private static final String siteTypeLabel = "Site Type";

	/**
	 * Cell positions of the named headings, found by indexColumns; a heading that is missing
	 * leaves its index at 0.
	 */
	private int availableIndex;
	private int usedIndex;
	private int utilIndex;
	private int siteTypeIndex;

	/**
	 * -1 means there is no such column; otherwise it holds the column count recorded when the
	 * Registers or CLB Registers column was added, and it is used to attach header tooltips.
	 */
	private int registersColumn = -1;
	private int clbRegistersColumn = -1;

	/**
	 * The superclass creates treeTable before it is configured here, and the resource name is
	 * applied before setupTable builds the model and rows.
	 */
	public UtilizationHierView( ViewContext viewContext, UtilizationView parent, UtilizationReport report, String tableName) {
		super(viewContext, true, PAResourceTtoZ.UtilizationHierViewTreeTablePanel_TABLE);
		String tableLabel = "Table";
		this.report = report;
		parentView = parent;
		treeTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		treeTable.setShowsRootHandles(true);
		applyResourceName(tableName);
		setupTable();
	}

	/**
	 * Table defaults and layout come first, then the split pane is placed in the center, then the
	 * toolbar is built, and finally the preferred height is capped.
	 */
	protected void initComponents() {
		initTableDefaults();
		initTableLayout();
		splitPane = createSplitPane();
		if (splitPane != null) {
			add(splitPane, BorderLayout.CENTER);
		}
		initToolbar();

		// Limit the panel height to at most 150 scaled pixels.
		int height = Math.min(getPreferredSize().height, SwingUtils.scale(150.0F));
		setPreferredSize(new Dimension(getPreferredSize().width, height));
	}

	/**
	 * createModel must run before the renderers are installed, because it sets the model that
	 * fixes the column count; the rows are added while the model is flagged as adjusting.
	 */
	protected void setupTable() {
		createModel();
		installFirstColumnRenderer();
		installCellRenderers();
		tableModel.setAdjusting(true);
		populateRows();
		tableModel.setAdjusting(false);

		TableColumn col;
		// The CLB Registers tooltip is installed only when a Registers column also exists, and
		// both tooltips share one HeaderTipListener on the header.
		if (registersColumn > -1) {
			col = TableUtils2.getColumn(treeTable, registersColumn);
			HeaderTipListener htl = new HeaderTipListener();
			treeTable.getTableHeader().addMouseMotionListener(htl);
			htl.setToolTip(col, "CLB registers + Imux registers + IO registers + BLI registers");
			if (clbRegistersColumn > -1) {
				col = TableUtils2.getColumn(treeTable, clbRegistersColumn);
				htl.setToolTip(col, "CLB registers only");
			}
		}

	}
	
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
	}
	

	protected JideSplitPane createSplitPane() {
		// The tree panel is added with VARY so it takes the split pane's remaining space, and the
		// table's parent is given the table's background.
		JideSplitPane sp = new CollapsibleSidePanel(0);
		JideBoxLayout boxLayout = (JideBoxLayout) sp.getLayout();
		boxLayout.setResetWhenInvalidate(true);
		MarginPanel treePanel = new MarginPanel(treeTable);
		treeTable.getParent().setBackground(treeTable.getBackground());
		sp.add(treePanel, JideBoxLayout.VARY);
		return sp;
	}
	
	 /**
	  * Column 0 keeps the icon renderer from installFirstColumnRenderer; each later column gets
	  * its own PercentRenderer.
	  */
	 protected void installCellRenderers() {
	        TableColumnModel model = treeTable.getColumnModel();
	        int count = treeTable.getColumnCount();
	        for (int i = 1; i < count; i++) {
	            TableColumn column = model.getColumn(i);
	            column.setCellRenderer(new PercentRenderer(this));
	        }
	    }

	@Override
	protected SortableTable createTable() {
		// Overrides the tooltip, the sort comparator and the default renderers of the tree table.
		treeTable = new ResourceTreeTable(getResource()) {
			@Override
			public String getToolTipText(MouseEvent event) {
				// For a cell holding a row backed by a HierNode, the tooltip is the node's display
				// name followed by its type name in parentheses; any other cell falls back to the
				// default tooltip.
				int column = columnAtPoint(event.getPoint());
				Object value = getValueAt(rowAtPoint(event.getPoint()), column);
				if (value != null && value instanceof UtilizationRow) {
					SelectableObject object = ((UtilizationRow) value).getObject();
					if (object instanceof HierNode) {
						HierNode node = (HierNode) object;
						return node.getDisplayName(UtilizationHierView.this.viewContext.getPblockMapper()) + " ("
								+ node.getType().getName() + ")";
					}
				}
				return super.getToolTipText(event);
			}

			@Override
			protected Comparator createComparator() {
				return new ValueComparator() {
					@Override
					public int compare(Object o1, Object o2) {
						// Compare only the numeric part of the text values
						if (UtilizationHierView.this.report.isShowPercentage()) {
							if (o1 instanceof String) {
								o1 = ((String) o1).replaceAll("[^\\d\\.\\s]", "");
							} else if (o1 == null) {
								o1 = "";
							}
							if (o2 instanceof String) {
								o2 = ((String) o2).replaceAll("[^\\d\\.\\s]", "");
							} else if (o2 == null) {
								o2 = "";
							}
						}
						return super.compare(o1, o2);
					}
				};
			}

			@Override
			public TableCellRenderer createRenderer(int column) {
				if (column == 0) {
					return new NetlistIconRenderer(UtilizationHierView.this);
				}
				return new PercentRenderer(UtilizationHierView.this);
			}
		};
		// Header labels are centered, and a site type found in headerNotes gets its Available
		// value appended, for example "LUT (1000)".
		AutoFilterTableHeader header = new AutoFilterTableHeader(treeTable.getColumnModel()) {
			@Override
			public void customizeRendererComponent(Component component, int column, int row, Rectangle bounds) {
				JLabel label = (JLabel) component;
				label.setHorizontalAlignment(SwingConstants.CENTER);
				// Append the available amount to the site type header
				String note = UtilizationHierView.this.headerNotes.get(label.getText());
				if (StringUtils3.isNotEmpty(note)) {
					label.setText(label.getText() + " (" + note + ")");
				}
				super.customizeRendererComponent(component, column, row, bounds);
			}
		};
		// Auto filtering is turned off, the native header renderer is used, and the filter
		// decorator's vertical line is hidden.
		header.setAutoFilterEnabled(false);
		header.setUseNativeHeaderRenderer(true);
		((FilterableTableHeaderCellDecorator) header.getFilterableTableHeaderCellDecorator()).setShowVerticalLine(false);
		treeTable.setTableHeader(header);
		return treeTable;
	}

	protected void createModel() {
		// The model starts with no rows; its columns come from loadModel, and populateRows adds
		// the rows later.
		ArrayList children = new ArrayList<>();
		HierTableModel root = new HierTableModel(children);
		tableModel = root;
		root.setColumns(loadModel());
		setTreeTableModel(root);
	}

	protected void initToolbar() {
		hierTable = new ui.utils.swing.panel.ToolBar(ViewType2.UTILIZATION_HIERARCHICAL_RESULTS, viewContext);
		// Both buttons share one action, which tells them apart by the "expand_all" action
		// command.
		hierTable.setButtonStyle(1);
		registerToolBar(this, hierTable, this, hierTableKey);

		ExpandCollapseAction expandAction = new ExpandCollapseAction();

		hierTable.addButton("collapse_all", "Collapse All",
				PAResourceTtoZ.UtilizationHierViewTreeTablePanel_COLLAPSE_ALL, this,
				expandAction, hierTableKey);
		hierTable.addButton("expand_all", "Expand All",
				PAResourceTtoZ.UtilizationHierViewTreeTablePanel_EXPAND_ALL, this, expandAction,
				hierTableKey);

		// The percent toggle drives ShowPercentAction, which updates both the report and the
		// parent view and then relabels the button.
		percentToggle = new ResourceToggleButton("Show Percentage",
				PAResourceTtoZ.UtilizationHierViewTreeTablePanel_SHOW_PERCENTAGE);
		hierTable.addToggle(percentToggle);
		percentToggle.setAction(new ShowPercentAction());
		percentToggle.setIcon(Icons.PERCENT.getIcon());

		refreshHierarchy();
	}

	public void refreshHierarchy() {
		hierTable.updateButtons();
	}

	@Override
	public void initTableDefaults() {
		TableUtils2.installDefaults(treeTable);
	}

	private void installFirstColumnRenderer() {
		treeTable.getColumnModel().getColumn(0).setCellRenderer(new NetlistIconRenderer(this));
	}

	@Override
	public void clearTable() {
		tableModel.clear();
		refreshTable();
	}

	protected void populateRows() {
		// Rows are built from the report and then sorted by the first column.
		addReportRows(createTreeModel());
		treeTable.sortColumn(0);
	}

	protected UtilizationRow createTreeModel() {
		ui.data.PblockMapper pblockMapper = viewContext.getPblockMapper();
		// The root row shows the first-section totals gathered by loadModel, so loadModel must
		// have run first; the row is added with no parent.
		UtilizationRow treeModel = new UtilizationRow(tableModel, pblockMapper, 0, names, percents,report);
		treeModel.setOverUtilized(overHundred);
		addChildRow(null, treeModel, true);
		return treeModel;
	}

	protected ColumnModel loadModel() {
		
		this.names = new ArrayList<String>();
		this.percents = new ArrayList<String>();
		columns = new ColumnModel();

		int colNum = 0;

		SectionIterator sectionIt = report.sectionIterator();
		// With no section, an empty column model is returned and names and percents stay empty.
		if (sectionIt==null || !sectionIt.hasNext()) {
			return columns;
		}

		// this is now checking only the first section even though multiple exist
		Accumulator accum = sectionIt.nextSection();
		// Must run before the row loop, because the loop reads cells by these indexes.
		indexColumns(accum);

		RowIterator rowIt = accum.rowIterator();
		while (rowIt!=null && rowIt.hasNext()) {
			StringIterator colIt = rowIt.nextRow().getCells().valueIterator();
			if(colIt==null){
				continue;
			}
			ArrayList<String> values = new ArrayList<String>();
			while(colIt.hasNext()){
				values.add(colIt.nextValue());
			}

		  String nextHeader = values.get(siteTypeIndex);
		  // A site type seen before is skipped entirely, so only its first row adds a column, a
		  // used count and a note.
		  if (headerNotes.containsKey(nextHeader)) continue;
		  names.add(values.get(usedIndex));
		  headerNotes.put(nextHeader, values.get(availableIndex));
		  // A row with no more than utilIndex cells gets "N/A". A Util% that does not parse as a
		  // number is still recorded, but it cannot set overHundred.
		  if (values.size() > utilIndex) {
		    String next = values.get(utilIndex);
		    percents.add(next + "%");
		    try {
		      double val = Double.parseDouble(next);
		      if (val >= 100.0D) {
		        overHundred = true;
		      }
		    }
		    catch (NumberFormatException e) {
		    }
		  } else {
		    percents.add("N/A");
		  }
		  // The hasColumn check keeps a second descriptor with the same name from being added.
		  if (!hasColumn(nextHeader)) {
		    columns.addColumn(new ColumnDescriptor(colNum, Float.class, nextHeader));
		    // The value stored is columns.getColumnCount() taken right after the add.
		    if (nextHeader.equalsIgnoreCase("Registers"))
		      registersColumn = columns.getColumnCount();
		    if (nextHeader.equalsIgnoreCase("CLB Registers"))
		      clbRegistersColumn = columns.getColumnCount();
		  }

	}

		return columns;
	}

	/** Returns true if a column with the argument identifier has already been added */
	private boolean hasColumn(String identifier){
		for (ColumnDescriptor descriptor : columns.getColumns()){
			if (descriptor.getColumnName().equals(identifier)){
				return true;
			}
		}

		return false;
	}

  /**
   * The children of the first section only become children of the passed root row, and each child
   * subtree is added through addReportNodes.
   */
  protected boolean addReportRows(UtilizationRow current) {
	boolean oneAdded=false;
	SectionIterator sectionIt = report.sectionIterator();
	if (sectionIt==null || !sectionIt.hasNext()) {
		return oneAdded;
	}

	// this is now checking only the first section
	ChildIterator nodeIt = sectionIt.nextSection().childIterator();

	while (nodeIt!=null && nodeIt.hasNext()){
		Accumulator leaf = nodeIt.nextChild().getAccumulator();
		addReportNodes(leaf, current);
	}
	    return oneAdded;
  }

	/**************************************************************************
	 * Add the row of the passed node and, recursively, the rows of its children
	 */
	public void addReportNodes(Accumulator current, UtilizationRow parent){
		// Each row is attached to its parent before its own children are built, so a subtree is
		// added top-down.
		UtilizationRow newtable = buildChildTable(current,parent);
		addChildRow(parent, newtable, true);
		// Deeper levels are added only when the parent view is not limited to the top level;
		// otherwise each child row is a leaf.
		if (!parentView.isTopLevelOnly()) {
			ChildIterator nodeIt = current.childIterator();
			while (nodeIt!=null && nodeIt.hasNext()){
				Accumulator leaf = nodeIt.nextChild().getAccumulator();
				addReportNodes(leaf, newtable);
			}
		}
	}

	private void indexColumns(Accumulator accum){
		HeaderRow header = accum.getHeader();
		String heading;
		String[] headers = new String[header.size()];
		StringIterator hIt = header.valueIterator();
		// Each heading is matched case-insensitively; if a heading appears twice, the later
		// position wins.
		for (int index = 0; hIt.hasNext(); ++index) {
			heading = hIt.nextValue();
			if (heading.compareToIgnoreCase(availableLabel) == 0) 
				availableIndex = index;
			if (heading.compareToIgnoreCase(usedLabel) == 0) 
				usedIndex = index;
			if (heading.compareToIgnoreCase(utilLabel) == 0) 
				utilIndex = index;
			if (heading.compareToIgnoreCase(siteTypeLabel) == 0)
				siteTypeIndex = index;
		}
	}

	/**************************************************************************
	 * Take the passed Node and process it so it can be built into the hierTable
	 */
	private UtilizationRow buildChildTable(Accumulator next, UtilizationRow parent) {
		HierNode child = next.getNode();
		// One slot per column, in column order. A site type with no column is dropped, and a
		// column this node has no row for stays null.
		String[] usedData = new String[columns.getColumnCount()];
		String[] utilData = new String[columns.getColumnCount()];
		boolean above100 = false;

		RowIterator rowIt = next.rowIterator();
		while (rowIt!=null && rowIt.hasNext()) {
			StringIterator colIt = rowIt.nextRow().getCells().valueIterator();
			if(colIt==null){
				continue;
			}
			ArrayList<String> values = new ArrayList<String>();
			while (colIt.hasNext()){
				values.add(colIt.nextValue());
			}
			
			// The column is found by the site type's name; for example, a "LUT" row whose column
			// is at 2 writes its Used value to usedData[2].
			Integer index = columnIndex(values.get(siteTypeIndex));
			if (index != null){
				usedData[index] = values.get(usedIndex);
			}
			if (values.size() > utilIndex) {
			    String next1 = values.get(utilIndex);
			    if (index != null) {
			      utilData[index] = (next1 + "%");
			    }
			    // The over-100 check runs even when the site type has no column, so such a row can
			    // still mark the node as over-utilized.
			    try {
			      double val = Double.parseDouble(next1);
			      if (val >= 100.0D) {
			        above100 = true;
			      }
			    }
			    catch (NumberFormatException e) {
			    }
			  } else if (index != null) {
			    utilData[index] = "N/A";
			  }
		  
		  }
		
		// The arrays are copied into ArrayLists because UtilizationRow takes ArrayList arguments.
		List<String> usedrow= new ArrayList<String>(Arrays.asList(usedData));
		List<String> utilrow= new ArrayList<String>(Arrays.asList(utilData));
		UtilizationRow retVal = new UtilizationRow(tableModel, child, 0, (ArrayList<String>) usedrow,(ArrayList<String>) utilrow,report);
		retVal.setOverUtilized(above100);

		return retVal;
	}
	
	/** Returns the column index of the passed type name, or null if there is no such column */
	private Integer columnIndex(String typeName){
		// Exact, case-sensitive match against the site types read from the rows, so these must
		// equal the column names built in loadModel.
		for (int iIndex=0; iIndex < columns.getColumnCount(); ++iIndex){
			if (columns.getColumnName(iIndex).equals(typeName)){
				return new Integer(iIndex);
			}
		}
    
  	return null;
  }

	@Override
	protected void populatePopupMenu(JPopupMenu menu) {
		// Only instances, primitives and netlist objects are collected from the selection, while
		// the selected type decides which items are added.
		SelectionManager selMgr = getSelectionManager();
		ArrayList<ui.data.SelectableObject> selected = selMgr.getSelected(new ResourceBackedObject[] { 
				ObjectType.INSTANCE, ObjectType.PRIMITIVES, ObjectType.NETLIST });
		boolean instanceSelect = false;
		ResourceBackedObject type = selMgr.getSelectedType();
		if (type == ObjectType.INSTANCE || type == ObjectType.PRIMITIVES) {
			instanceSelect = true;
		}
		NetDebugMenu netDebug = new NetDebugMenu(viewContext, selected);
		menu.add(netDebug.propertiesItem());
		// Unplace is offered only for an instance or primitive selection, a mapper that is not
		// read-only, and a present device.
		if (instanceSelect && !viewContext.getPblockMapper().isReadOnly()) {
			if (getDevice() != null) {
				menu.add(netDebug.unplaceItem());
			}
		}
		if (type == ObjectType.NET || type == ObjectType.BUS_NET) {
			NetDebugMenu.addDebugNetItems(viewContext.getPblockMapper(), netDebug, menu);
			menu.add(netDebug.selectNetDriverPinItem());
		}

		// When instance items are added, the trailing separator and the buildPopupMenu items are
		// left out.
		boolean finished = false;
		menu.addSeparator();
		if (instanceSelect) {
			finished = true;
			new InstancePopupMenuBuilder(viewContext, viewContext.getPblockMapper(), selected).addItems(menu);
			menu.addSeparator();
		}

		// The schematic item is always added; the connectivity item is added only when a device is
		// present.
		menu.add(netDebug.schematicItem());

		if (getDevice() != null) {
			menu.add(netDebug.showConnectivityItem());
		}
		netDebug.populateMenu(menu);
		if (!finished) {
			menu.addSeparator();
			netDebug.buildPopupMenu(menu);
		}

	}

	protected class NetlistIconRenderer extends CellRenderer {

		public NetlistIconRenderer(CellRendererFactory paResourceLoader) {
			super(paResourceLoader);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus,
				int row, int column) {
			super.getTableCellRendererComponent(table, obj, isSelected, hasFocus, row, column);

			// The icon is replaced only for rows whose object is a NetlistCell and whose icon
			// lookup returns an icon; otherwise the base renderer's icon stays.
			if (obj instanceof UtilizationRow) {
				ui.data.SelectableObject value = ((UtilizationRow) obj).getObject();
				if (value instanceof NetlistCell) {
					Icon icon = UtilizationHierView.this.getObjectIcon(value);
					if (icon != null)
						setIcon(icon);
				}
			}
			return this;
		}

		@Override
		protected void customizeStyledLabel(JTable table, Object obj, boolean isSelected, boolean hasFocus, int row,
				int column) {
			super.customizeStyledLabel(table, obj, isSelected, hasFocus, row, column);
			// The shared label style is applied after the base customization.
			SwingUtils.applyStyle(this);
		}
	}

	protected class BaseRenderer extends CellRenderer {

		public BaseRenderer(CellRendererFactory factory) {
			super(factory);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}
	}

	protected class PercentRenderer extends BaseRenderer {

		public PercentRenderer(CellRendererFactory factory) {
			super(factory);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			Component compo = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (!(compo instanceof JLabel)) {
				return compo;
			}
			JLabel label = (JLabel) compo;
			label.setHorizontalAlignment(SwingConstants.RIGHT);
			// The view row is mapped to the model row, and the view column to the model column, so
			// the correct value is read after sorting or column moves.
			int modelRow = UtilizationHierView.this.toModelRow(row);
			ExpandableDataRow rowData = UtilizationHierView.this.getRowData(modelRow);
			if (rowData instanceof UtilizationRow) {
				UtilizationRow rowData2 = (UtilizationRow) rowData;
				try {
					int modelColumn = CellRendererFactory.toModelColumn(table, column);
					// The utilization text, for example "105.00%", parses to 105.0 and turns the
					// cell red, while exactly 100 gets the default color. Text such as "N/A", or a
					// null, throws; the exception is ignored and the foreground is left unchanged.
					String percentString = rowData2.getUtilization(modelColumn);
					double percent = Double.parseDouble(percentString.replace("%", ""));
					if (percent > 100.0) {
						compo.setForeground(Color.red);
					} else {
						compo.setForeground(null);
					}
				} catch (Exception e) {
				}
			}
			return compo;
		}
	}

	private class ExpandCollapseAction extends AbstractAction {

		@Override
		public void actionPerformed(ActionEvent e) {
			// Any other command, including "collapse_all", collapses the tree.
			if ("expand_all".equals(e.getActionCommand())) {
				expandAll();
			} else {
				collapseAll();
			}

		}
	}

	private class ShowPercentAction extends AbstractAction {

		@Override
		public void actionPerformed(ActionEvent e) {
			// The report and the parent view get the same flag before the repaint, so later
			// sorting uses the new mode. The button label then names the mode that the next click
			// switches to.
			boolean showPercent = percentToggle.isSelected();
			report.setShowPercentage(showPercent);
			parentView.setShowPercentage(showPercent);
			treeTable.repaint();

			if (!showPercent) {
				percentToggle.setTextResource("Show Percentage",
						PAResourceTtoZ.UtilizationHierViewTreeTablePanel_SHOW_PERCENTAGE);
			} else {
				percentToggle.setTextResource("Show Number",
						PAResourceTtoZ.UtilizationHierViewTreeTablePanel_SHOW_NUMBER);
			}
		}
	}

	ResourceToggleButton getPercentToggle() {
		return percentToggle;
	}

	private class ShowUnusedAction extends AbstractAction {

		@Override
		public void actionPerformed(ActionEvent e) {
			// Selected means hide, and the label then offers the opposite action.
			if (unusedToggle.isSelected()) {
				setUnusedHidden(true);
				unusedToggle.setTextResource("Show Unused",
						PAResourceTtoZ.UtilizationHierViewTreeTablePanel_SHOW_UNUSED);
			} else {
				setUnusedHidden(false);
				unusedToggle.setTextResource("Hide Unused",
						PAResourceTtoZ.UtilizationHierViewTreeTablePanel_HIDE_UNUSED);
			}
		}
	}

	/**
	 * Hides or shows the columns (from 1 to size) whose value in the first row
	 * is "0" or "0.00%".
	 * 
	 * @param hidden Denotes whether the columns should be hidden (true) or shown
	 *               (false).
	 */
	protected void setUnusedHidden(boolean hidden) {
		// The decision is made from row 0, the root totals row: a column counts as unused when its
		// root value is "0" or "0.00%". Column 0, the tree column, is never hidden.
		int size = treeTable.getColumnCount();
		IntList hidetree = new IntList();
		for (int i = 1; i < size; i++) {
			if (tableModel.getRowAt(0).getValueAt(i).equals("0")
					|| tableModel.getRowAt(0).getValueAt(i).equals("0.00%")) {
				hidetree.add(i);
			}
		}
		if (hidden) {
			TableColumnChooser.hideColumns(treeTable, hidetree.toArray());
		} else {
			// Showing restores every column, including any hidden by other means.
			TableColumnChooser.showAllColumns(treeTable);
		}
	}

	@Override
	public void cleanup() {
		// The parent reference is dropped before the superclass cleanup runs.
		parentView = null;
		super.cleanup();
	}

	private void applyResourceName(String tableName) {
		HResource rsrc = treeTable.getResource();
		// Without a resource, the names are left as they are. Otherwise the table and the panel
		// lose their resource and are named "<enum name>(<tableName>)", and the search field gets
		// the same name followed by "_SEARCH_FIELD".
		if (rsrc == null) {
			return;
		}
		tableName = rsrc.getEnumName() + "(" + tableName + ")";
		treeTable.setResource((HResource) null);
		treeTable.setName(tableName);
		setResource(null);
		setName(tableName);
		QuickFilterField filterById = getFilterField();
		if (filterById != null) {
			JTextField textField = filterById.getTextField();
			if (textField != null) {
				textField.setName(tableName + "_SEARCH_FIELD");
			}
		}

	}

}
