package ui.core.views.common.table;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import com.jidesoft.grid.SortableTable;

import ui.data.SelectableObject;
import ui.dialog.CellTypeSource;
import ui.dlg.common.table.SearchablePanel;
import ui.core.model.ObjectTypes;
import ui.frmwork.AppContext;
import ui.frmwork.event.Event2;
import ui.frmwork.event.ListenerSupport;
import ui.frmwork.resource.HResource;
import ui.utils.table.grid.ResourceTable;

/**
 * A table panel of the analyzer's reports: a ResourceTable (sortable, with column settings and a quick
 * filter) in a scroll pane, over a table model, whose rows stand for selectable objects, with a context
 * menu and the search bar of a searchable panel.
 * <p>
 * The tables of the tree name the same hooks in several ways (createTable / createResourceTable /
 * createTableView..., getEntry / getRowItem / getRowObject..., onDataChanged / refresh / updateData...,
 * populatePopupMenu / addPopupMenuItems...). A table overrides one name of each group; every other name
 * of the group answers the same.
 */
public abstract class BaseTable extends SearchablePanel implements ui.dlg.common.table.RowObjectSource {

	private static final Map<String, Boolean> OVERRIDES = new ConcurrentHashMap<>();

	/** The table, once made (by whichever create hook the subclass overrides). */
	protected ResourceTable resourceTable;
	/** The same table, for the panels that keep it under these names. */
	protected ResourceTable table;
	protected ResourceTable summaryTable;
	protected ResourceTable profileTable;
	protected ResourceTable sortableTable;
	/** What the table's toolbar belongs to (the panel itself). */
	protected Object toolBarOwner;
	private int significantDigits = 3;
	private boolean initialized;
	private final boolean filtering;
	private SortableTable theTable;
	private JScrollPane scrollPane;
	private TableModel tableModel;

	protected BaseTable(HResource resource) {
		this(resource, true);
	}

	/** @param filtering whether the panel offers the quick filter */
	protected BaseTable(HResource resource, boolean filtering) {
		super(resource);
		this.filtering = filtering;
		toolBarOwner = this;
		theTable = createSortableTable();
		if (theTable instanceof ResourceTable && resourceTable == null) {
			resourceTable = (ResourceTable) theTable;
		}
		if (theTable != null) {
			scrollPane = new JScrollPane(theTable);
			scrollPane.setBorder(BorderFactory.createEmptyBorder());
			add(scrollPane, BorderLayout.CENTER);
			theTable.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					popup(e);
				}

				@Override
				public void mouseReleased(MouseEvent e) {
					popup(e);
				}
			});
		}
	}

	private void popup(MouseEvent e) {
		if (!e.isPopupTrigger()) {
			return;
		}
		int row = theTable.rowAtPoint(e.getPoint());
		if (row >= 0 && !theTable.isRowSelected(row)) {
			theTable.setRowSelectionInterval(row, row);
		}
		JPopupMenu menu = new JPopupMenu();
		populatePopupMenu(menu);
		customizePopupMenu(menu);
		if (menu.getComponentCount() > 0) {
			menu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	/** Whether the panel offers the quick filter. */
	public boolean isFilteringEnabled() {
		return filtering;
	}

	/** The table of the panel (made by createSortableTable). */
	public SortableTable getTable() {
		return theTable;
	}

	public JScrollPane getScrollPane() {
		return scrollPane;
	}

	/** The table made for the panel: createTable() by default. */
	protected SortableTable createSortableTable() {
		return createTable();
	}

	public void setTableModel(TableModel model) {
		tableModel = model;
	}

	/** The model set with setModel / setTableModel. */
	public TableModel getDataModel() {
		return tableModel;
	}

	@Override
	public CellTypeSource getTableComponent() {
		return getCellTypeSource();
	}

	/** Whether the panel's class declares the member (below BaseTable). */
	protected final boolean overrides(String name, Class<?>... params) {
		String key = getClass().getName() + '#' + name + java.util.Arrays.toString(params);
		return OVERRIDES.computeIfAbsent(key, k -> {
			for (Class<?> c = getClass(); c != null && c != BaseTable.class; c = c.getSuperclass()) {
				try {
					c.getDeclaredMethod(name, params);
					return true;
				} catch (NoSuchMethodException e) {
					// look further up
				}
			}
			return false;
		});
	}

	// ------------------------------------------------------------------------------- making the table

	/** The panel's table: made by the create hook the subclass overrides, else a plain ResourceTable. */
	protected SortableTable createTable() {
		SortableTable t;
		if (overrides("createResourceTable")) {
			t = createResourceTable();
		} else if (overrides("createTableView")) {
			t = createTableView();
		} else if (overrides("createChartPanel")) {
			t = createChartPanel();
		} else if (overrides("createTableComponent")) {
			t = createTableComponent();
		} else if (overrides("getSortableTable")) {
			t = getSortableTable();
		} else {
			t = new ResourceTable(getResource());
		}
		if (t instanceof ResourceTable && resourceTable == null) {
			resourceTable = (ResourceTable) t;
		}
		return t;
	}

	protected ResourceTable createResourceTable() {
		SortableTable t = overrides("createTable") ? createTable() : new ResourceTable(getResource());
		return t instanceof ResourceTable ? (ResourceTable) t : null;
	}

	protected ResourceTable createTableView() {
		return createResourceTable();
	}

	protected ResourceTable createChartPanel() {
		return createResourceTable();
	}

	protected SortableTable createTableComponent() {
		return createResourceTable();
	}

	protected SortableTable getSortableTable() {
		return getTable();
	}

	/** The table as a ResourceTable (null until made). */
	public ResourceTable getResourceTable() {
		if (resourceTable == null) {
			resourceTable = table != null ? table : summaryTable != null ? summaryTable : profileTable != null ? profileTable
					: sortableTable != null ? sortableTable : getTable() instanceof ResourceTable ? (ResourceTable) getTable() : null;
		}
		return resourceTable;
	}

	/** Shows the model in the table. */
	public void setModel(TableModel model) {
		setTableModel(model);
		ResourceTable t = getResourceTable();
		if (t != null) {
			t.setModel(model);
		}
	}

	/** Finishes the table once its model is set (header popup, sorting); later calls do nothing. */
	protected void initTable() {
		if (initialized) {
			return;
		}
		initialized = true;
		ResourceTable t = getResourceTable();
		if (t != null) {
			t.initTable();
		}
		initLayout();
	}

	protected void initializeTable() {
		initTable();
	}

	/** The panel's tool bar (none here; profile tables make one), shown above the table. */
	public java.awt.Component getToolBar() {
		return null;
	}

	/**
	 * Lays the panel out: the tool bar, when there is one, above the table (both in the centre, so
	 * that the search bar keeps its own place at the top).
	 */
	protected void initLayout() {
		java.awt.Component bar = getToolBar();
		if (bar != null && bar.getParent() == null && scrollPane != null) {
			remove(scrollPane);
			javax.swing.JPanel body = new javax.swing.JPanel(new BorderLayout());
			body.setOpaque(false);
			body.add(bar, BorderLayout.NORTH);
			body.add(scrollPane, BorderLayout.CENTER);
			add(body, BorderLayout.CENTER);
		}
		revalidate();
	}

	/** Sets the header up: columns stay in place and show the model's column tooltips. */
	protected void initHeaders() {
		SortableTable t = getTable();
		if (t == null || t.getTableHeader() == null) {
			return;
		}
		t.getTableHeader().setReorderingAllowed(false);
		t.getTableHeader().addMouseMotionListener(new MouseAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				int view = t.getTableHeader().columnAtPoint(e.getPoint());
				TableModel m = t.getModel();
				String tip = null;
				if (view >= 0 && m instanceof com.jidesoft.grid.ToolTipSupport) {
					tip = ((com.jidesoft.grid.ToolTipSupport) m).getToolTipText(t.convertColumnIndexToModel(view));
				}
				t.getTableHeader().setToolTipText(tip);
			}
		});
	}

	/** Finishes the table once its model is set. */
	protected void configureTable() {
		initTable();
	}

	/** Called when the table's sort keys change (nothing to do by default). */
	public void onSortChanged(Iterator<?> sortKeys) {
	}

	protected void setupTable() {
		initTable();
	}

	protected void setUpTable() {
		initTable();
	}

	/** Shows new rows (the subclass's model takes them); by default the model's current data. */
	public void setRows(Iterator<?> rows) {
		updateTable();
	}

	/** Shows the model's current data. */
	public void updateTable() {
		ResourceTable t = getResourceTable();
		if (t != null && t.getModel() instanceof AbstractTableModel) {
			((AbstractTableModel) t.getModel()).fireTableDataChanged();
		}
		if (t != null) {
			t.repaint();
		}
	}

	/** Makes the host (e.g. the report) what the table's toolbar belongs to; the table is the panel's table. */
	protected void attachTo(Object host, java.awt.Component table) {
		if (host != null) {
			toolBarOwner = host;
		}
		if (table instanceof ResourceTable && resourceTable == null) {
			resourceTable = (ResourceTable) table;
		}
	}

	/** How many significant digits the number columns show. */
	public int getSignificantDigits() {
		return significantDigits;
	}

	public void setSignificantDigits(int digits) {
		significantDigits = Math.max(1, digits);
	}

	// ------------------------------------------------------------------------------- the object of a row

	/** The object of a (model) row: the one the subclass's row hook gives, else none. */
	public SelectableObject getObjectAt(int row) {
		for (String name : new String[] { "getEntry", "getRowItem", "getRowObject", "getRowData", "getItemAt", "getEntryData", "getModelRowObject" }) {
			if (overrides(name, int.class)) {
				return rowObject(name, row);
			}
		}
		return null;
	}

	private SelectableObject rowObject(String name, int row) {
		switch (name) {
			case "getEntry": return getEntry(row);
			case "getRowItem": return getRowItem(row);
			case "getRowObject": return getRowObject(row);
			case "getRowData": return getRowData(row);
			case "getItemAt": return getItemAt(row);
			case "getModelRowObject": return getModelRowObject(row);
			default: return getEntryData(row);
		}
	}

	public SelectableObject getEntry(int row) {
		return getObjectAt(row);
	}

	public SelectableObject getRowItem(int row) {
		return getObjectAt(row);
	}

	public SelectableObject getRowObject(int row) {
		return getObjectAt(row);
	}

	public SelectableObject getRowData(int row) {
		return getObjectAt(row);
	}

	public SelectableObject getItemAt(int row) {
		return getObjectAt(row);
	}

	public SelectableObject getEntryData(int row) {
		return getObjectAt(row);
	}

	/** The objects of the selected rows. */
	public List<SelectableObject> getSelectedObjects() {
		List<SelectableObject> list = new ArrayList<>();
		if (theTable != null) {
			for (int viewRow : theTable.getSelectedRows()) {
				SelectableObject o = getObjectAt(theTable.convertRowIndexToModel(viewRow));
				if (o != null) {
					list.add(o);
				}
			}
		}
		return list;
	}

	/** The icon of an object (by its object type), or null. */
	public Icon getIcon(SelectableObject object) {
		return object != null && object.getObjectType() instanceof ObjectTypes ? ((ObjectTypes) object.getObjectType()).getIcon() : null;
	}

	/** The icon shown beside a row's object. */
	public Icon getRowIcon(SelectableObject object) {
		return getIcon(object);
	}

	/** The icon of a row's object (by its object type), or null. */
	public Icon getRowIcon(int row) {
		SelectableObject o = getObjectAt(row);
		return o != null && o.getObjectType() instanceof ObjectTypes ? ((ObjectTypes) o.getObjectType()).getIcon() : null;
	}

	// ------------------------------------------------------------------------------- new data

	/** Shows new data: the hook the subclass overrides, else the model's current data. */
	public void onDataChanged(Iterator<?> arguments) {
		for (String name : new String[] { "refresh", "updateData", "refreshData", "update" }) {
			if (overrides(name, Iterator.class)) {
				switch (name) {
					case "refresh": refresh(arguments); return;
					case "updateData": updateData(arguments); return;
					case "refreshData": refreshData(arguments); return;
					default: update(arguments); return;
				}
			}
		}
		updateTable();
	}

	public void refresh(Iterator<?> arguments) {
		if (overrides("onDataChanged", Iterator.class)) {
			onDataChanged(arguments);
		} else {
			updateTable();
		}
	}

	public void updateData(Iterator<?> arguments) {
		refresh(arguments);
	}

	public void refreshData(Iterator<?> arguments) {
		refresh(arguments);
	}

	public void update(Iterator<?> arguments) {
		refresh(arguments);
	}

	// ------------------------------------------------------------------------------- context menu

	/** Fills the context menu of the table: the items of the subclass's menu hook. */
	protected void populatePopupMenu(JPopupMenu menu) {
		if (overrides("addPopupMenuItems", JPopupMenu.class)) {
			addPopupMenuItems(menu);
		} else if (overrides("populatePopup", JPopupMenu.class)) {
			populatePopup(menu);
		} else if (overrides("fillPopupMenu", JPopupMenu.class)) {
			fillPopupMenu(menu);
		} else if (overrides("addContextMenuItems", JPopupMenu.class)) {
			addContextMenuItems(menu);
		}
	}

	/** Changes the context menu after it is filled; nothing by default. */
	protected void customizePopupMenu(JPopupMenu menu) {
	}

	protected void addPopupMenuItems(JPopupMenu menu) {
	}

	protected void populatePopup(JPopupMenu menu) {
	}

	protected void fillPopupMenu(JPopupMenu menu) {
	}

	protected void addContextMenuItems(JPopupMenu menu) {
	}

	// ------------------------------------------------------------------------------- the filterable table

	/** The table as what the quick filter works on. */
	public CellTypeSource getCellTypeSource() {
		return getResourceTable();
	}

	public CellTypeSource getTableView() {
		return getCellTypeSource();
	}

	public CellTypeSource getFilterableTable() {
		return getCellTypeSource();
	}

	public CellTypeSource getPanel() {
		return getCellTypeSource();
	}

	public SelectableObject getModelRowObject(int row) {
		return getObjectAt(row);
	}

	// ------------------------------------------------------------------------------- selection and events

	/** The table whose selection model createSelectionModel makes (set by initPanel). */
	protected javax.swing.JTable selectionTable;
	private ListenerSupport eventSupport;

	/** The selection model the table gets in initPanel; null keeps the table's own. */
	protected javax.swing.ListSelectionModel createSelectionModel() {
		return null;
	}

	/** Finishes the panel once its model is set: the selection model of createSelectionModel, then the table. */
	public void initPanel() {
		SortableTable t = getTable();
		selectionTable = t;
		javax.swing.ListSelectionModel selection = createSelectionModel();
		if (selection != null && t != null) {
			t.setSelectionModel(selection);
		}
		initTable();
	}

	/** The selection the table's rows select in: the application's. */
	public ui.data.SelectionManager getSelectionManager() {
		AppContext context = AppContext.getInstance();
		return context != null ? context.getSelectionManager() : null;
	}

	/** Selects a (view) row alone and scrolls to it; an index out of range does nothing. */
	public void selectRow(int row) {
		SortableTable t = getTable();
		if (t == null || row < 0 || row >= t.getRowCount()) {
			return;
		}
		t.getSelectionModel().setSelectionInterval(row, row);
		t.scrollRectToVisible(t.getCellRect(row, 0, true));
	}

	/** Selects the rows of the objects (the first one is scrolled to). */
	public void showObjects(Iterator it) {
		SortableTable t = getTable();
		if (t == null || it == null) {
			return;
		}
		List<Object> objects = new ArrayList<>();
		while (it.hasNext()) {
			objects.add(it.next());
		}
		for (int viewRow = 0; viewRow < t.getRowCount(); viewRow++) {
			if (objects.contains(getObjectAt(t.convertRowIndexToModel(viewRow)))) {
				selectRow(viewRow);
				return;
			}
		}
	}

	/**
	 * The listeners of the panel's row selection: each change of the table's selected rows hands
	 * them a selection event (type 7) whose source is the panel and whose object is the object of
	 * the lead row.
	 */
	public synchronized ListenerSupport getEventSupport() {
		if (eventSupport == null) {
			eventSupport = new ListenerSupport();
			SortableTable t = getTable();
			if (t != null) {
				t.getSelectionModel().addListSelectionListener(e -> {
					if (e.getValueIsAdjusting()) {
						return;
					}
					int lead = t.getSelectionModel().getLeadSelectionIndex();
					SelectableObject o = lead >= 0 && lead < t.getRowCount() ? getObjectAt(t.convertRowIndexToModel(lead)) : null;
					if (o != null) {
						eventSupport.fire(new Event2(Event2.SELECTION_CHANGED, this, o));
					}
				});
			}
		}
		return eventSupport;
	}

	/**
	 * The unit of the table's time column ("ns" of a column named "Time (ns)"), or null when the
	 * table has no time column.
	 */
	public String getTimeScale() {
		TableModel m = getDataModel() != null ? getDataModel() : getTable() != null ? getTable().getModel() : null;
		if (m == null) {
			return null;
		}
		for (int c = 0; c < m.getColumnCount(); c++) {
			String name = m.getColumnName(c);
			if (name != null && name.startsWith("Time (") && name.endsWith(")")) {
				return name.substring(6, name.length() - 1).trim();
			}
		}
		return null;
	}
}
