/*
 * Shows the isolation configuration as a tree table of subsystems, each with a Masters branch and
 * a Slaves branch built from the XmpuModel. Mouse clicks and context menus open popups or actions
 * that change the model: new subsystems, masters from enabled partition options, slaves from the
 * slave catalog, and deletes. After each change the panel rebuilds every row through refreshAll.
 * The panel registers as an owner of the model, so onModelChanged and onSelectionChanged rebuild
 * it as well. pendingSelection carries a name to reselect across one rebuild and is then cleared,
 * and registered controls are enabled or disabled by the EDIT_ENABLE customizer parameter.
 */
package ui.data.coregen.psconfig.tree;

import com.jidesoft.grid.SortableTable;

import java.awt.Component;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCJModel;
import ui.data.SelectableObject;
import ui.data.partition.PartitionItem;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.menu.ResourceMenu;
import ui.menu.ResourceMenuItem;
import ui.menu.ResourcePopupMenu;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.table.grid.ExpandableDataRow;

@SuppressWarnings("serial")
public class XmpuTreeTablePanel extends TreeTablePanel implements
		TreePanelOwner {

	private XmpuModel treeModel;
	Collection<PopupItem> selectionItems;
	/**
	 * Name to expand and select after the next rebuild; an empty string means nothing is pending.
	 */
	String pendingSelection = "";
	/**
	 * Refreshed, in insertion order, at the end of every refreshAll.
	 */
	private Vector<Refreshable> refreshables;
	/**
	 * Components whose enabled state follows isCustomizerEnabled after every rebuild.
	 */
	private Vector<JComponent> controls;

	class NodePair {
		public MasterEntry master;
		public SubsystemNode node;

		public NodePair(MasterEntry master, SubsystemNode node) {
			this.master = master;
			this.node = node;
		}
	}

	/**
	 * True when the model holds at least one slave entry, whatever its contents.
	 */
	public boolean hasEntries() {

		return !treeModel.getSlaveEntries().isEmpty();
	}

	@Override
	protected MouseListener createMouseListener() {
		return new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {

				if (treeTable.isEditing())
					return;
				

				if (handleFirstColumnSelection(e.getPoint())) {
					return;
				}
				
				if (!SwingUtils.isLeftMouseButton(e)) {
					return;
				}
				
				XmpuColumnTypes colType = null;
				colType = XmpuColumnTypes.forInt(getXmpuColforXAxis(e.getPoint().x));					
				String selection = getCellSelection(e.getPoint());
				
				
				// A single click in the action column opens the context menu; other click counts
				// there do nothing.
				if (colType == XmpuColumnTypes.ACTION) {
					if (e.getClickCount() == 1) {
						handleMouseEvent(e);
					}
					return;
				}

				// Any single click coming from a SortableTable clears the current node, shows the
				// context menu and returns, so the OPTION and MASTER single-click branches below
				// are reached only for other sources.
				if (e.getClickCount() == 1 && e.getSource() instanceof SortableTable) {
					setCurrentNode(null);
					handleMouseEvent(e);
					return;
				}								

				if (colType == XmpuColumnTypes.OPTION && e.getClickCount() == 1) {
					return;
				}
				
				// A double click on a destination cell adds slaves to the clicked name, without a
				// popup when the catalog has one choice.
				if (e.getClickCount()==2 && colType == XmpuColumnTypes.DESTINATION) {
					Point pt = e.getPoint();				
					handleSelection(pt, selection, XmpuTreeTablePanel.this);							
				}

				// The clicked master name is kept for reselection, and the popup asks for a new
				// subsystem name.
				if (e.getClickCount() == 1 && colType == XmpuColumnTypes.MASTER) {

					Point pt = e.getPoint();
					String masterName = selection;
					pendingSelection = masterName;

					showAddSubsystemPopup(pt, XmpuTreeTablePanel.this);

				}

			}
		};
	}

	
  /**
   * Reads EDIT_ENABLE; a missing parameter keeps the default "1", and only the exact value "1"
   * enables editing, so "0" or "true" both disable it.
   */
  public boolean isCustomizerEnabled( )
  {
	  HACGCJModel m=customizerModel;
    String parmName = GuiParamNames.EDIT_ENABLE;
    String ups = "1";
    HACGCGuiParam param = (HACGCGuiParam) HACGCJModel.HACGPGuiParam_downcast(m.getCustomizer().getIpView().getGuiParam(parmName,false));
    if (param != null) {
      ups = param.getXmlData(parmName).getCurrentValue();
    }
    if (ups.equals("1")) {
      return true;
    }
    return false;  
  }
	
	/**
	 * Enter in the input field, or a double click on it, passes the typed text to
	 * treeModel.addSubsystem. The point argument is not used; the popup opens at the current
	 * pointer position.
	 */
	private void showAddSubsystemPopup(Point point, Component parentComponent) {

		InputPopup popup = new InputPopup();

		ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String subName = popup.getInputText();
				treeModel.addSubsystem(subName);

			}
		};

		popup.getInputField().addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (SwingUtils.pressedEnter(e)) {
					// The listener never reads its event, so null is passed.
					listener.actionPerformed(null);

				}
			}
		});

		popup.getInputField().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (SwingUtils.isDoubleClick(e)) {
					listener.actionPerformed(null);
				}
			}
		});

		Point currentPoint = currentPointerLocation();
		popup.showPopup(currentPoint.x, currentPoint.y, parentComponent);

	}

	private Point currentPointerLocation() {
		// Returns the pointer's absolute screen position, independent of any event coordinates,
		// which may be null.
		Point pt = MouseInfo.getPointerInfo().getLocation();
		return pt;
	}

	/**
	 * Lists the slave catalog's choices. On Enter or a double click, it collects the names of
	 * selected PopupItems with a non-null value and adds them as slaves of masterName. Nothing is
	 * added when no item qualifies.
	 */
	private void showSlavePopup(Point point, Component parentComponent,
			String masterName) {

		Vector masters = treeModel.getSlaveCatalog().getChoices();
		ItemPopup popup = new ItemPopup(masters, masterName);
		final String name = masterName;
		ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ArrayList<SelectableObject> nodes = popup
						.getListPanel().getSelectedObjects();

				Vector<String> names = new Vector<String>();

				for (SelectableObject n : nodes) {

					if (n != null && n instanceof PopupItem
							&& ((PopupItem) n).getValue() != null
							&& ((PopupItem) n).getValue() != null) {
						// Runs inside the loop, once for each qualifying item.
						popup.hidePopupImmediately(false);
						names.add(((PopupItem) n).getName());

					}
				}

				if (names.size() > 0) {
					treeModel.addSlaves(names, name);
				}

			}

		};		
		// add listeners to view to capture on click and enter key events
		popup.getListPanel().getListComponent().addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (SwingUtils.pressedEnter(e)) {
					listener.actionPerformed(null);

				}
			}
		});

		popup.getListPanel().getListComponent().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (SwingUtils.isDoubleClick(e)) {
					listener.actionPerformed(null);
				}
			}
		});

		Point currentPoint = currentPointerLocation();
		popup.showPopup(currentPoint.x, currentPoint.y, parentComponent);

	}

	/**
	 * The list holds only enabled partition options, each as a display name and value pair. On
	 * confirm, names and values go to addItems, which adds them as partition entries with the
	 * values as directories.
	 */
	private void showItemPopup(Point p, String masterName,
			Component parentComponent) {

		selectionItems = new Vector<PopupItem>();

		Vector partitions = new Vector();
		for (PartitionOption opt : treeModel.getPartitionConfig().getOptions().values()) {

			if (opt.isEnabled()) {

				PartitionItem newpartitem = new PartitionItem();
				newpartitem.setFirst(opt.getDisplayName());
				newpartitem.setSecond(opt.getValue());
				partitions.add(newpartitem);
			}
		}

		ItemPopup popup = new ItemPopup(partitions, masterName);
		ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ArrayList<SelectableObject> nodes = popup
						.getListPanel().getSelectedObjects();

				Vector<String> names = new Vector<String>();
				Vector<String> values = new Vector<String>();

				for (SelectableObject n : nodes) {

					if (n != null && n instanceof PopupItem
							&& ((PopupItem) n).getValue() != null) {
						popup.hidePopupImmediately(false);
						names.add(((PopupItem) n).getName());
						values.add(((PopupItem) n).getValue());
					}

				}
				// Called even with no qualifying items; addItems does nothing for an empty list.
				addItems(names, values);

			}

		};

		// add listeners to view to capture on click and enter key events
		popup.getListPanel().getListComponent().addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (SwingUtils.pressedEnter(e)) {
					listener.actionPerformed(null);

				}
			}
		});

		popup.getListPanel().getListComponent().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (SwingUtils.isDoubleClick(e)) {
					listener.actionPerformed(null);
				}
			}
		});

		Point currentPoint = currentPointerLocation();
		popup.showPopup(currentPoint.x, currentPoint.y, parentComponent);

	}

	/**
	 * The table is built before the panel registers as a model owner, because owner callbacks
	 * rebuild rows into it. The table is registered as a control, so it is disabled whenever
	 * editing is disabled.
	 */
	public XmpuTreeTablePanel(HACGCJModel customModel, XmpuModel treeModel,
			HashMap<Integer, ParamValue> paramMap,
			HashMap<String, ParamDescriptor> parmDescMap, boolean isTooltipOn,
			HResource hResource) {
		super(customModel, paramMap, parmDescMap, isTooltipOn, hResource);

		this.treeModel = treeModel;
		refreshables = new Vector<Refreshable>();
		controls = new Vector<JComponent>();

		initTable();

		this.treeModel.addOwner(this);

		initLayout();

		this.addControl((JComponent) treeTable);

	}

	@Override
	protected void rebuildRows() {

		rootRows.clear();

		HashMap masterData = treeModel.getSlaveEntries();

		Vector subsystems = treeModel.getSubsystemNames();

		for (int i = 0; i < subsystems.size(); i++) {

			Vector<MasterData> masters = treeModel
					.getMasters((String) subsystems.get(i));

			if (!treeModel.isSuppressed()) {

				NodeData nd = new NodeData((String) subsystems.get(i),
						"SUBSYSTEM");
				SubsystemNode subtree = (SubsystemNode) createSubsystemItem(nd,
						null, null);
				addMasters(subtree, masters, (String) subsystems.get(i));

				HashMap<String, MasterEntry> all_slaves = (HashMap<String, MasterEntry>) masterData
						.get(subsystems.get(i));

				addSlaves(all_slaves, subtree, (String) subsystems.get(i));

			}

		}

	}

	/**
	 * No Masters row is added when the list is null or empty; otherwise one "Masters" row gets one
	 * child row per MasterData.
	 */
	protected void addMasters(SubsystemNode subtree, Vector<MasterData> masters,
			String subName) {

		if (masters == null || masters.isEmpty())
			return;

		NodeData nd = new NodeData("Masters", "Masters");
		ExpandableDataRow abstractNode = createNamedItem(nd, subtree, subName);

		for (int j = 0; j < masters.size(); j++) {
			MasterData mdata = masters.get(j);
			ExpandableDataRow customItemNode = createMasterItem(mdata,
					abstractNode);
		}
	}

	/**
	 * The "Slaves" group row is created only at the first non-empty entry, so a subsystem whose
	 * entries are all empty shows no Slaves row. The group row carries that first entry as its
	 * MasterEntry. Each non-empty entry gets a row named after its slave, with one SlaveItem child
	 * per slave map.
	 */
	protected void addSlaves(HashMap<String, MasterEntry> all_slaves,
			SubsystemNode subtree, String subName) {

		SubsystemNode slavebase = null;

		for (MasterEntry allslave : all_slaves.values()) {

			if (allslave.isEmpty())
				continue;

			if (slavebase == null) {

				NodeData nd = new NodeData("Slaves", "SLAVE");
				slavebase = (SubsystemNode) createSubsystemItem(nd, subtree,
						allslave);

			}

			NodeData nd2 = new NodeData(allslave.getSlaveName(), "SLAVE");
			SubsystemNode slave = (SubsystemNode) createSubsystemItem(nd2,
					slavebase, allslave);

			Vector<HashMap<String, String>> slaves = allslave.getSlaves();

			for (int k = 0; k < slaves.size(); k++) {
				HashMap<String, String> single_slave = slaves.get(k);

				// k is the slave's position within the entry's list.
				SlaveItem item = new SlaveItem(single_slave, subName, k);

				ExpandableDataRow customItemNode = createSlaveItem(item,
						slave, allslave);

			}

		}

	}

	/**
	 * Syncs the model and rebuilds the rows, then cancels any open cell edit rather than
	 * committing it into the rebuilt rows.
	 */
	@Override
	public void update(HACGCJModel customModel) {

		treeModel.sync();
		refreshAll();

		if (this.treeTable.isEditing()) {
			this.treeTable.getCellEditor().cancelCellEditing();
		}

		updateUI();

	}

	/**
	 * The table is refreshed before the pending selection is applied, so the search runs over the
	 * new rows. Refreshables and control state are updated last.
	 */
	protected void refreshAll() {

		clearRows();

		rebuildRows();
		refreshTable();

		applyPendingSelection();

		refreshRefreshables();
		updateControlState();
	}

	/**
	 * Works in two passes. First, a subsystem row whose MasterEntry id equals the pending name is
	 * expanded and selected, and the loop continues, so a later match wins. A row without such an
	 * entry is selected when its NodeData name contains the pending name, and that first match
	 * ends the loop. The second pass, selectMatchingRow, can then move the selection to a master
	 * row, and the pending name is cleared afterward.
	 */
	private void applyPendingSelection() {

		@SuppressWarnings("unchecked")
		List<TreeRow> all_rows = (List<TreeRow>) tableModel.getRows(true);
		if (pendingSelection.isEmpty())
			return;

		for (TreeRow s : all_rows) {

			if (s instanceof SubsystemNode) {

				MasterEntry allslave = ((SubsystemNode) s).getMasterEntry();
				if (allslave != null
						&& allslave.getId().equals(pendingSelection)) {

					treeTable.expandRow((ExpandableDataRow) s);
					treeTable.setSelectedRow((ExpandableDataRow) s);

				} else {
					SelectableObject n = s.getData();
					if (n instanceof NodeData && n != null) {

						// Substring match: a pending "APU" would select a row named "APU_0".
						if (((NodeData) n).getName().contains(pendingSelection)) {
							treeTable.expandRow((ExpandableDataRow) s);
							treeTable.setSelectedRow((ExpandableDataRow) s);
							break;
						}

					}

				}

			}

		}
		String lastPendingAdd = pendingSelection;
		selectMatchingRow(lastPendingAdd);
		pendingSelection = "";

	}

	/**
	 * Shows and selects the first master row whose tag name contains name; a null or empty name
	 * does nothing.
	 */
	private void selectMatchingRow(String name) {

		if (name == null || name.isEmpty())
			return;

		@SuppressWarnings("unchecked")
		List<TreeRow> all_rows = (List<TreeRow>) tableModel.getRows(true);
		for (TreeRow s : all_rows) {

			if (s instanceof MasterTreeNode) {

				String tagName = ((MasterTreeNode) s).getTagName();
				if (tagName != null && tagName.contains(name)) {

					treeTable.showRow((ExpandableDataRow) s);
					treeTable.setSelectedRow((ExpandableDataRow) s);
					break;

				}
			}
		}

	}

	/**
	 * Slave rows are SubsystemNodes that carry their MasterEntry, which DeleteAction later reads
	 * to remove the slave.
	 */
	protected ExpandableDataRow createSlaveItem(SlaveItem item,
			ExpandableDataRow parentId, MasterEntry masterid) {

		ExpandableDataRow dataRow = new SubsystemNode(item, tableModel, masterid);
		addChildRow(parentId, dataRow);

		return dataRow;
	}

	/**
	 * A null parentId is passed for top-level subsystem rows.
	 */
	protected ExpandableDataRow createSubsystemItem(NodeData nd,
			ExpandableDataRow parentId, MasterEntry masterid) {

		ExpandableDataRow dataRow = new SubsystemNode(nd, tableModel, masterid);
		addChildRow(parentId, dataRow);

		return dataRow;
	}

	protected ExpandableDataRow createNamedItem(NodeData nd,
			ExpandableDataRow parentId, String subName) {

		ExpandableDataRow dataRow = new MasterTreeNode(nd, tableModel, subName);
		addChildRow(parentId, dataRow);

		return dataRow;
	}

	protected ExpandableDataRow createMasterItem(MasterData md,
			ExpandableDataRow parentId) {

		ExpandableDataRow dataRow = new MasterTreeNode(md, tableModel);
		addChildRow(parentId, dataRow);

		return dataRow;
	}

	/**
	 * The selected name is stored before the model changes so the next rebuild reselects it. pt
	 * may be null, for example from AddSlavesAction; showSlavePopup does not use it.
	 */
	private void handleSelection(Point pt, String selectedItem,
			JComponent parentComponent) {

		pendingSelection = selectedItem;

		if (treeModel.getSlaveCatalog().getNames().size() == 1) {

			// no popup if there's only one choice
			treeModel.addSlaves(treeModel.getSlaveCatalog().getNames(), selectedItem);

		} else {

			showSlavePopup(pt, parentComponent, selectedItem);

		}
	}

	/**
	 * buildContextMenu returns null when editing is disabled.
	 */
	final void handleMouseEvent(MouseEvent evnt) {

		ResourcePopupMenu contextMenu = buildContextMenu(true, treeTable);
		SwingUtils.showPopupMenu(contextMenu, evnt);

	}

	/**
	 * The action adds slaves for the entry's master name and is enabled only when the table has
	 * rows.
	 */
	private Action createAddSegmentAction(SortableTable table,
			MasterEntry masterid, int rowIndex) {
		AddSlavesAction action = new AddSlavesAction("Add", masterid.getMasterName(),
				rowIndex, (JComponent) treeTable);
		action.putValue("ShortDescription", "Add Segment");

		action.putValue("LongDescription",
				HResourceUtils
						.getDescription(PAResourceOtoP.PSSXMPUTreeTablePanel_ADD_SEGMENT));
		action.setEnabled(table.getRowCount() > 0);
		return action;
	}

	/**
	 * The action is labelled "Delete Segment" when an entry is given and "Delete Master"
	 * otherwise; both share the same description texts.
	 */
	private Action createDeleteAction(Component owner, SortableTable table,
			MasterEntry masterid) {

		Action action = null;

		if (masterid != null) {
			action = newNamedAction("Delete Segment");
		} else {
			action = newNamedAction("Delete Master");
		}

		action.putValue("ShortDescription", "Delete Segment");
		action.putValue("LongDescription",
				HResourceUtils
						.getDescription(PAResourceOtoP.PSSXMPUTreeTablePanel_DELETE_SEGMENT));
		action.setEnabled(table.getRowCount() > 0);
		return action;
	}

	private boolean isLocked() {
		return false;
	}

	/**
	 * Creates a new delete action with the provided name
	 * 
	 * @param name
	 *            - String name
	 * @return AbstractAction object
	 */
	public Action newNamedAction(String name) {

		return new DeleteAction(name);
	}

	@Override
	public void onModelChanged() {

		refreshAll();
	}

	@Override
	public void onSelectionChanged() {

		refreshAll();
	}

	/**
	 * Delete Action.
	 */
	class DeleteAction extends AbstractAction {

		/**
		 * Constructor
		 * 
		 * @param name
		 *            - String name
		 */
		public DeleteAction(String name) {
			super(name);

		}

		/**
		 * Sorts each selected object by its row type. A slave item is removed from its MasterEntry
		 * at once. A master contributes its name and directory to removal lists. A subsystem node
		 * contributes its name. The rows are rebuilt at the end.
		 */
		public void actionPerformed(ActionEvent e) {
			ArrayList<SelectableObject> selected = getSelectedObjects();

			HashSet<MasterEntry> setOfEntries = new HashSet();

			Vector<String> contents = new Vector<String>();
			Vector<String> directories = new Vector<String>();
			Vector<String> subsystems = new Vector<String>();
			for (int i = 0; i < selected.size(); i++) {

				SelectableObject item = selected.get(i);
				// The row lookup happens before the null check on the item.
				ExpandableDataRow row = findRow(item);

				if (item == null)
					continue;

				if (row instanceof SubsystemNode
						&& item instanceof SlaveItem) {

					MasterEntry mdata = ((SubsystemNode) row).getMasterEntry();

					if (mdata != null) {

						String value = ((SlaveItem) item).getKey();
						mdata.removeSlave(value);
						setOfEntries.add(mdata);
					}
				} else if (row instanceof MasterTreeNode 
						&& item instanceof MasterData) {

					contents.add(((MasterData) item).getName());
					directories.add(((MasterData) item).getDirectory());
				} else if ( item instanceof NodeData
						&& ((NodeData)item).getType().equalsIgnoreCase("SUBSYSTEM")){
					
					subsystems.add(((NodeData)item).getName());
					
				}

			}

			if (!setOfEntries.isEmpty()) {

				Iterator<MasterEntry> itr = setOfEntries.iterator();
				
				// The set holds each touched entry once, so an entry is recalculated once even
				// when several of its slaves were removed.
				while (itr.hasNext()) {
					MasterEntry msLvData = itr.next();
					boolean value = msLvData.recalculate();
				}

			}
			
			// When any subsystem is selected, only subsystems are removed and the selected masters
			// are left in place.
			if (subsystems != null && subsystems.size() > 0)
			{
				treeModel.removeSubsystems(subsystems);
			} else if (contents != null && contents.size() > 0) {
				removeItems(contents, directories);
			}		
			refreshAll();
		}
	}

	/**
	 * The default action renames m_name to newName; the menus override actionPerformed and use
	 * newName as a subsystem name.
	 */
	class RenameAction extends AbstractAction {

		String m_name;
		String newName;
		JComponent parentComponent = null;

		public RenameAction(String name, String newname,
				JComponent parentComponent, Icon icon) {
			super(name, icon);

			this.m_name = name;
			this.newName = newname;
			this.parentComponent = parentComponent;

		}

		public void actionPerformed(ActionEvent e) {

			renameItem(m_name, newName);

		}

	}

	/**
	 * Selects the subsystem in the model and marks it for reselection after the next rebuild.
	 */
	class SelectItemAction extends AbstractAction {

		protected String m_name;

		public SelectItemAction(String name) {
			super(name);
			this.m_name = name;

		}

		public void actionPerformed(ActionEvent e) {

			treeModel.selectSubsystem(m_name);
			pendingSelection = m_name;

		}
	}

	/**
	 * Does nothing unless overridden; it serves as the base for anonymous menu actions that need
	 * parentComponent.
	 */
	class NoOpAction extends AbstractAction {

		String m_name;
		JComponent parentComponent = null;

		public NoOpAction(String name, JComponent parentComponent, Icon icon) {
			super(name, icon);
			this.m_name = name;
			this.parentComponent = parentComponent;

		}

		public void actionPerformed(ActionEvent e) {

		}

	}

	/**
	 * Adds slaves for selectName through handleSelection, passing no point.
	 */
	class AddSlavesAction extends AbstractAction {
		protected int rowIndex;
		protected JComponent parentComponent = null;
		String selectName;

		public AddSlavesAction(String text, String selectName, int fromRow,
				JComponent parentComponent) {
			super(text);

			this.rowIndex = fromRow;
			this.parentComponent = parentComponent;
			this.selectName = selectName;
		}

		public void actionPerformed(ActionEvent e) {
			handleSelection(null, selectName, parentComponent);

		}
	}

	
	

	/**
	 * The first directory, which is the partition value chosen in the popup, becomes the pending
	 * selection. The model is recomputed and synced before the rows are rebuilt. An empty list
	 * leaves everything unchanged.
	 */
	public void addItems(Vector<String> names, Vector<String> dirs) {

		if (names.size() > 0) {
			treeModel.getPartitionConfig().addEntries(names, dirs);
			boolean ret = treeModel.recompute();
			pendingSelection = dirs.get(0);
			treeModel.sync();
			refreshAll();
		}
	}

	/**
	 * Same sequence as addItems, with the new name reselected.
	 */
	public void renameItem(String oldName, String newName) {

		treeModel.getPartitionConfig().renameEntry(oldName, newName);
		boolean ret = treeModel.recompute();
		pendingSelection = newName;
		treeModel.sync();
		refreshAll();
		refreshAll();
	}

	/**
	 * Syncs the model without rebuilding rows; the change shows at the next refresh.
	 */
	public void updateItem(String name, String address) {

		treeModel.getPartitionConfig().updateEntry(name, address);
		treeModel.sync();
		
	}

	/**
	 * Does not rebuild the rows; DeleteAction calls refreshAll after it.
	 */
	public void removeItems(Vector<String> names, Vector<String> dirnames) {

		treeModel.getPartitionConfig().removeEntries(names, dirnames);
		boolean ret = treeModel.recompute();
		
		treeModel.sync();
	}

	/**
	 * Returns null when editing is disabled. Otherwise it builds one submenu per subsystem, each
	 * with a "Master" item that opens the partition popup for that subsystem and an "Add Slaves"
	 * item, followed by "Add New Subsystem". fullMenu only decides whether the submenus get an
	 * icon.
	 */
	public ResourcePopupMenu buildContextMenu(Boolean fullMenu,
			JComponent parent) {

		ResourcePopupMenu contextMenu;		
		if (!isCustomizerEnabled()) {
			return null;
		}
		contextMenu = new ResourcePopupMenu();

		String name = "Add New Subsystem";
		ImageIcon icon = Icons.ADD.getIcon();
		Action act1 = new NoOpAction(name, parent, icon) {
			@Override
			public void actionPerformed(ActionEvent e) {
				showAddSubsystemPopup(null, parentComponent);
			}
		};
		
		Vector subs = treeModel.getSubsystemNames();

		for (int i = 0; i < subs.size(); i++) {
			ResourceMenu submenu = new ResourceMenu((String) subs.get(i),
					(HResource) null);
			if (fullMenu) {
				submenu.setIcon(Icons.ADD.getIcon());
			}
			icon = Icons.ADD.getIcon();
			Action act = new RenameAction("Master", (String) subs.get(i),
					parent, icon) {
				@Override
				public void actionPerformed(ActionEvent e) {
					showItemPopup(null, newName, parentComponent);
				}
			};
			
			
			submenu.addSeparator();			
			submenu.add(act);
			submenu.addSeparator();
			
			AddSlavesAction actSlave = new AddSlavesAction(
					"Add Slaves", (String) subs.get(i), 0, parent);			
			
			ResourceMenuItem item = new ResourceMenuItem(
					actSlave, PAResourceOtoP.PSSXMPUTreeTablePanel_ADD_SLAVES);
			
			submenu.add(item);
			
			item.setIcon(icon);			
			item.setToggleable(false);				
			contextMenu.add(submenu);
		}

		contextMenu.addSeparator();
		

		contextMenu.add(act1);
		contextMenu.addSeparator();
		return contextMenu;

	}

	
	/**
	 * One item per subsystem, each selecting that subsystem; an empty list gives an empty menu.
	 */
	public ResourcePopupMenu buildSubsystemMenu(String title) {

		final Vector subs = treeModel.subsystemList.getNames();
		ResourcePopupMenu submenu = new ResourcePopupMenu(title);

		if (subs.size() > 0) {

			for (int i = 0; i < subs.size(); i++) {

				ResourceMenuItem select = null;
				Action act = new SelectItemAction((String) subs.get(i));

				select = new ResourceMenuItem(act, (HResource) null);
				submenu.add(select);

				select.setToggleable(false);

			}

		}
		return submenu;

	}

	/**
	 * Shows nothing when destinationName is not a subsystem name. Otherwise the menu offers Add
	 * Master for that subsystem, Add Slaves and Delete.
	 */
	private void showMasterMenu(String destinationName, MouseEvent evnt) {

		ResourcePopupMenu popmenu = new ResourcePopupMenu();

		Vector subs = treeModel.getSubsystemNames();

		int sub_index = 0;
		while (sub_index < subs.size()) {
			String item = (String) subs.get(sub_index);
			if (item.equals(destinationName))
				break;

			sub_index++;
		}
		if (sub_index >= subs.size())
			return;

		String name = "Add Master";
		ImageIcon icon = Icons.ADD.getIcon();

		Action actm = new RenameAction(name, (String) subs.get(sub_index),
				(JComponent) treeTable, icon) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Uses the point of the event that opened the menu.
				showItemPopup(evnt.getPoint(), newName, parentComponent);
			}
		};			
	
		ResourceMenuItem submasters = new ResourceMenuItem(actm,
				(HResource) null);
		submasters.setIcon(Icons.ADD.getIcon());
		submasters.setToggleable(false);

		popmenu.addSeparator();
		popmenu.add(submasters);
		popmenu.addSeparator();

		AddSlavesAction actSlave = new AddSlavesAction("Add Slaves",
				destinationName, 0, (JComponent) treeTable);
		
		ResourceMenuItem slaves = new ResourceMenuItem(actSlave,
				PAResourceOtoP.PSSXMPUTreeTablePanel_ADD_SLAVES);
		slaves.setIcon(Icons.ADD.getIcon());
		slaves.setToggleable(false);

		popmenu.add(slaves);

		popmenu.addSeparator();

		Action delact = new DeleteAction("Delete");
		ResourceMenuItem itemPopup;

		itemPopup = new ResourceMenuItem(delact,
				PAResourceOtoP.PSSXMPUTreeTablePanel_DELETE);

		itemPopup.setIcon(Icons.REMOVE.getIcon());

		popmenu.add(itemPopup);
		popmenu.addSeparator();

		itemPopup.setToggleable(false);

		// show the context menu
		SwingUtils.showPopupMenu(popmenu, evnt);

	}

	public void addRefreshable(Refreshable r) {
		refreshables.add(r);
	}

	private void refreshRefreshables() {
		Refreshable r2;
		for (Refreshable r : refreshables) {
			r2 = r;
			r.refresh();
		}
	}

	public void addControl(JComponent c) {
		controls.add(c);
	}

	/**
	 * Every registered control, including the tree table, shares one enabled state taken from
	 * EDIT_ENABLE.
	 */
	public void updateControlState() {
		boolean isEnabled = isCustomizerEnabled();
		for (int i = 0; i < controls.size(); i++) {
			controls.get(i).setEnabled(isEnabled);
		}
	}

	
	
}
