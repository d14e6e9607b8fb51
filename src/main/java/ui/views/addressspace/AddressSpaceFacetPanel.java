/*
 * Shows each address space of the current object as a row of an expandable hierarchical table,
 * with a toolbar to collapse or expand rows and a context menu to add and remove address spaces,
 * segments and parameters. Rows are rebuilt from dataSource.currentObject().getAddressSpaces(). An
 * expanded row shows the ExpandableFacet panels the row model hands to the child component
 * factory, stacked under their labels. Packager Tcl events either rebuild every row or collapse
 * and re-expand the one affected row, so its child panels are created again. The nested
 * AddressSpaceActions builds the menu items; nested facet panels reuse it by overriding
 * getParentPanel, so an action can fall back to that panel's own address space when nothing
 * suitable is selected.
 */
package ui.views.addressspace;

import com.jidesoft.grid.HierarchicalPanel;
import com.jidesoft.grid.HierarchicalTable;
import com.jidesoft.grid.HierarchicalTableComponentFactory;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TreeLikeHierarchicalPanel;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.DropMode;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.coregen.AddressSpace;
import ui.data.coregen.AddressSpaceColumns;
import ui.data.coregen.AddressSpaceParameter;
import ui.data.coregen.ChildItem;
import ui.data.coregen.Segment;
import ui.data.transfer.ActionFactory;
import ui.dlg.common.table.CellRendererFactory;
import ui.dlg.portcmd.AddressConverter;
import ui.dlg.portcmd.PackagerEditor;
import ui.dlg.packager.model.events.PackagerEvent;
import ui.dlg.packager.model.events.PackagerObjectType;
import ui.frmwork.GuiCommand;
import ui.frmwork.resource.HResource;
import ui.frmwork.event.TclEvent;
import ui.icon.Icons;
import ui.menu.ResourceMenuItem;
import ui.menu.SelectionMenuBuilder;
import ui.resource.PAResourceAtoD;
import ui.utils.StringUtils3;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.ToolBar;
import ui.views.ViewContext;
import ui.views.ViewType2;
import ui.views.interfaces.FacetContext;
import ui.views.packager.addressspace.rows.AddressSpaceRow;
import ui.views.packager.addressspace.rows.AddressSpaceRowModel;
import ui.views.packager.addressspace.rows.AddressSpaceRowNode;
import ui.views.packager.actions.common.ActionBase;

/**
 * The toolbar goes into the NORTH slot of the base panel's BorderLayout, above the table that the
 * base class sets up.
 */
public class AddressSpaceFacetPanel extends BaseFacetPanel {

	/**
	 * Built once in the constructor and exposed through getToolBar.
	 */
	private ToolBar toolBar;

	/**
	 * These eighteen column descriptors are static, so every instance shares them; they are handed
	 * to the base constructor as the table's columns.
	 */
	private static final List<ChildItem> columnList = Arrays.asList(
			AddressSpaceColumns.column1(), 
			AddressSpaceColumns.column2(),
			AddressSpaceColumns.column3(),
			AddressSpaceColumns.column4(),
			AddressSpaceColumns.column5(),
			AddressSpaceColumns.column6(), 
			AddressSpaceColumns.column7(),
			AddressSpaceColumns.column8(),
			AddressSpaceColumns.column9(),
			AddressSpaceColumns.column10(),
			AddressSpaceColumns.column11(),
			AddressSpaceColumns.column12(), 
			AddressSpaceColumns.column13(),
			AddressSpaceColumns.column14(),
			AddressSpaceColumns.column15(),
			AddressSpaceColumns.column16(),
			AddressSpaceColumns.column17(),
			AddressSpaceColumns.column18() );

	/**
	 * Returned by getTableKey and also passed to both toolbar buttons, so they refer to the same
	 * table key.
	 */
	private static final String memoryMapFacetTableKey = "_memoryMapFacetTable";
	
	public AddressSpaceFacetPanel(final ViewContext viewContext, final FacetContext facetContext) {
				
		super(viewContext, facetContext, new AddressSpace(), columnList, PAResourceAtoD.AddressSpaceFacetTable_ADDRESS_SPACE);
		
		// createToolBar reads the inherited viewContext, so it can only run after the base
		// constructor has returned.
		createToolBar();
		add(toolBar, BorderLayout.NORTH);
	}
	

	public ToolBar getToolBar() {
		return toolBar;
	}
	

	private void createToolBar() {
		toolBar = new ToolBar(ViewType2.IP_PACKAGER_VIEW, viewContext);

		toolBar.setAlignment(FlowLayout.LEFT);

		// Both buttons get this one FacetActionState instance.
		final FacetActionState context = new FacetActionState();

		toolBar.addButton("collapse_all",
				"Collapse All",
				PAResourceAtoD.AddressSpaceFacetTable_COLLAPSE_ALL,
				this,
				context,
				memoryMapFacetTableKey);

		toolBar.addButton("expand_all",
				"Expand All",
				PAResourceAtoD.AddressSpaceFacetTable_EXPAND_ALL,
				this,
				context,
				memoryMapFacetTableKey);
		
		// build runs after both addButton calls, once the full button set is known.
		toolBar.build();
	}


	@Override
	protected void createRowModel() {
		// The model starts with an empty list; rows are added later by rebuildRows through addRow.
		rowModel = new AddressSpaceRowModel(new ArrayList<>(), rowSource, this);
		installRowModel(rowModel);
	}	
	
	
	@Override
	public Icon getIcon(SelectableObject object) {
		// Only AddressSpace objects get the dedicated icon; every other object uses the base
		// lookup.
		if (object instanceof AddressSpace) {
			return Icons.RSB_ADDR_SPACE.toIcon();
		}
		return super.getIcon(object);
	}
	

	@Override
	protected String getTableKey() {
		return memoryMapFacetTableKey;
	}

	@Override
	protected void initTable() {
		// super runs first so that this.table exists before it is configured here.
		super.initTable();
		
		this.table.setDragEnabled(true);
		// With DropMode.ON, a drop targets an existing row, not a gap between rows.
		this.table.setDropMode(DropMode.ON);		
		
		// Cut, copy and paste are stored in the table's ActionMap under each action's own NAME
		// value, replacing any entry already stored under that name.
		final ActionMap map = this.table.getActionMap();

		final Action cutAction = ActionFactory.createCutAction();
		map.put(cutAction.getValue(Action.NAME), cutAction);
		
		final Action copyAction = ActionFactory.createCopyAction();
		map.put(copyAction.getValue(Action.NAME), copyAction);
		
		final Action pasteAction = ActionFactory.createPasteAction();
		map.put(pasteAction.getValue(Action.NAME), pasteAction);

	}
	
	@Override
	public void rebuildRows() {
		// The whole rebuild sits between beginUpdate and endUpdate, and updateLayout runs before
		// endUpdate.
		beginUpdate();

		// Clearing first keeps rows from being added twice; an empty address space list leaves the
		// table with no rows.
		clearRows();

		final List<AddressSpace> addrMaps = dataSource.currentObject().getAddressSpaces();
		for (AddressSpace addrMap : addrMaps) {
			// Rows are added one per address space, in the order the list returns them.
			addRow(new AddressSpaceRow(rowModel, addrMap));
		}

		updateLayout();

		endUpdate();
	}


	@Override
	protected HierarchicalTableComponentFactory createChildComponentFactory() {
		// The value for a row is treated as a map from label to ExpandableFacet. A null or empty
		// map gives an empty TreeLikeHierarchicalPanel; otherwise each facet is wrapped under a
		// label header and stacked vertically.
		return new HierarchicalTableComponentFactory() {

			@Override
			public Component createChildComponent(HierarchicalTable table, Object value, int row) {

				if (value == null) {
					return new TreeLikeHierarchicalPanel();
				}

				@SuppressWarnings("unchecked")
				final Map<String, ExpandableFacet> treeItems = (Map<String, ExpandableFacet>) value;

				if (treeItems.size() == 0) {
					return new TreeLikeHierarchicalPanel();
				}

				final JPanel container = new JPanel();
				container.setLayout(new JideBoxLayout(container, JideBoxLayout.PAGE_AXIS));			
				
				for (Map.Entry<String, ExpandableFacet> childItem : treeItems.entrySet()) {
					
					final ExpandableFacet facet = childItem.getValue();
					
					// Each facet is made opaque and laid out before it is wrapped in its labelled
					// HierarchicalPanel.
					facet.setOpaque(true);
					facet.prepareLayout();
					
					JPanel panel = new HierarchicalPanel(
							new ComponentWrapper(facet),
							SwingUtils.createLabel(childItem.getKey()));
							
					// The header panel takes the facet style's margin background, so it matches
					// the facet beneath it.
					panel.setBackground(facet.getStyle().getMarginBackground());
					// JideBoxLayout.FIX keeps each child at its preferred height along the page
					// axis, so the panels are not stretched to fill.
					container.add(panel, JideBoxLayout.FIX);
				}
								
				// The stack is padded by 15, 16, 10 and 0 pixels before it is returned as the
				// row's child component.
				return new HierarchicalPanel(container, SwingUtils.createPadding(15, 16, 10, 0));
			}
			
			@Override
			public void destroyChildComponent(HierarchicalTable table, Component component, int row) {
				
				// When a child component is destroyed, cleanup is called on every
				// CellRendererFactory component found inside its first Container child.
				Container container = (Container) JideSwingUtilities.getFirstChildOf(Container.class, component);
				List<Component> renderers = ComponentFinder.findAll(container, CellRendererFactory.class);
				
				for (Component comp : renderers) {
					
					if (comp instanceof CellRendererFactory) {
						CellRendererFactory factory = (CellRendererFactory) comp;
						factory.cleanup();
					}					
				}
			}
		};
	}
	

	@Override
	public void handleTclEvent(TclEvent aEvent) {	
		
		// Events with no packager object type are ignored.
		PackagerEvent pkgEvent = new PackagerEvent(aEvent);					
		if (pkgEvent.getObjectType() == null) {
			return;
		}
			
		final PackagerObjectType objType = pkgEvent.getObjectType();
		
		switch (aEvent.getEventType()) {
	
		// Each add case needs the event to apply to the current object and to have been accepted.
		// A new address space rebuilds every row; for other types only the owning address space's
		// row is refreshed.
		case PACKAGER_OBJECT_ADD:					
			if (pkgEvent.appliesTo(currentObject()) && aEvent.isAccepted()) {
				if (objType == PackagerObjectType.ADDRESS_SPACE) {
					beginUpdate();
					rebuildRows();
					endUpdate();
				}
				else {
					// row stays -1 unless an address space row is found. For example, an added
					// object that is neither a segment nor a parameter leaves addrspaceId at 0, so
					// nothing is refreshed.
					int row = -1;
					long addrspaceId = 0;
					if (objType == PackagerObjectType.SEGMENT) {
						// The event's object id becomes a Segment handle, and its getId result,
						// converted to a long, is used as the address space id for the row lookup.
						long id = AddressConverter.toLong(pkgEvent.getObjectId());
						Segment addrseg = new Segment(id, false);
						addrspaceId = AddressConverter.toLong(addrseg.getId());
					}
					if (objType == PackagerObjectType.ADDRESS_SPACE_PARAMETER) {
						long id = AddressConverter.toLong(pkgEvent.getObjectId());
						AddressSpaceParameter param = new AddressSpaceParameter(id, false);
						addrspaceId = AddressConverter.toLong(param.getId());
					}
					if (addrspaceId != 0L) {
						AddressSpace as = new AddressSpace(addrspaceId, false);
						String name = as.getName();
						// Rows are located by address space name, not by id.
						row = findRowIndex(name);
					}
					// collapse and re-expand so the child facets are rebuilt
					if (row > -1 && row < getRowCount()) {
						table.collapseRow(row);
						table.expandRow(row);
					}
				}
			}
			
			break;
	
		case PACKAGER_OBJECT_CHANGE:										
			// A changed address space only refreshes its own row here, while an added one rebuilds
			// all rows.
			if (pkgEvent.appliesTo(currentObject()) && aEvent.isAccepted()) {
				// if sub object change then refresh rows
				int row = -1;
				long addrspaceId = 0;
				// When the parent is an address space, its id comes straight from the parent,
				// whatever the object type.
				if (pkgEvent.getParentType() == PackagerObjectType.ADDRESS_SPACE) {
					addrspaceId = AddressConverter.toLong(pkgEvent.getParent());
				}
				else {
					switch (objType) {
					case ADDRESS_SPACE:
						addrspaceId = AddressConverter.toLong(pkgEvent.getObjectId());
						break;
					case SEGMENT:
						long id = AddressConverter.toLong(pkgEvent.getObjectId());
						Segment addrseg = new Segment(id, false);
						addrspaceId = AddressConverter.toLong(addrseg.getId());
						break;
					case ADDRESS_SPACE_PARAMETER:
						long paramId = AddressConverter.toLong(pkgEvent.getObjectId());
						AddressSpaceParameter param = new AddressSpaceParameter(paramId, false);
						addrspaceId = AddressConverter.toLong(param.getId());
						break;
					// Any other object type leaves addrspaceId at 0, so no row is touched.
					default:
						break;
					}
				}
				if (addrspaceId != 0L) {
					AddressSpace as = new AddressSpace(addrspaceId, false);
					String name = as.getName();
					row = findRowIndex(name);
				}
				if (row > -1 && row < getRowCount()) {
					table.collapseRow(row);
					table.expandRow(row);
				}
			}
						
			break;
			
		case PACKAGER_OBJECT_DELETE:					
						
			// Deletes use isRemoved, not the isAccepted test used by add and change.
			if (pkgEvent.appliesTo(currentObject()) && aEvent.isRemoved()) {
				
				AddressSpaceRowNode rowNode = null;
				long addrspaceId = 0;
				
				// Deleting an object of the type held in addressSpaceType removes only that row
				// node; the break further down ends the case there, so the segment and parameter
				// handling below is skipped.
				if (pkgEvent.getObjectType() == addressSpaceType) {
					
					long id = AddressConverter.toLong(pkgEvent.getObjectId());
					if (id != 0L) {
						AddressSpace as = new AddressSpace(id, false);
						rowNode = findRowNode(as.getName());
					}
					
					if (rowNode != null) {
						// The table's model may be wrapped, so the actual AddressSpaceRowModel is
						// unwrapped before the node is removed from it.
						AddressSpaceRowModel actualModel = (AddressSpaceRowModel) TableModelWrapperUtils
								.getActualTableModel(table.getModel(), AddressSpaceRowModel.class);
						actualModel.removeNode(rowNode);
					}
					else {
						// When no row node matches, rows are cleared now and rebuilt later on the
						// event thread; endUpdate runs only after that deferred rebuild, so the
						// update bracket spans both steps.
						beginUpdate();
						clearRows();
						SwingUtilities.invokeLater(() ->  {
							rebuildRows();
							endUpdate();
						});						
					}

					break;
				}

				
				if (pkgEvent.getObjectType() == PackagerObjectType.ADDRESS_SPACE_PARAMETER) {
					long paramId = AddressConverter.toLong(pkgEvent.getObjectId());
					AddressSpaceParameter param = new AddressSpaceParameter(paramId, false);
					addrspaceId = AddressConverter.toLong(param.getId());
				}

				if (pkgEvent.getObjectType() == PackagerObjectType.SEGMENT) {
					long segId = AddressConverter.toLong(pkgEvent.getObjectId());
					Segment addrseg = new Segment(segId, false);
					addrspaceId = AddressConverter.toLong(addrseg.getId());
				}

				// For a removed segment or parameter, an expanded row is collapsed at once. It is
				// re-expanded later only if the row model still reports the row as expandable at
				// that point.
				if (addrspaceId != 0L) {
					
					AddressSpace as = new AddressSpace(addrspaceId, false);
					int row = findRowIndex(as.getName());
					if (row > -1 && row < getRowCount()) {
						if (table.isExpanded(row)) {
							table.collapseRow(row);
						}
						SwingUtilities.invokeLater(() -> {
							if (rowModel.isExpandable(row)) {
								table.expandRow(row); 
							}
						});
					}
				}
			}
			break;
				
		}
	}
	
	
	@Override
	protected void populatePopupMenu(final JPopupMenu menu) {
		// The anonymous subclass ties the actions to this panel. getParentPanel stays null, so
		// every action works only from the table selection.
		final AddressSpaceActions actions = new AddressSpaceActions(viewContext, facetSelection.getSelected()) {
			@Override
			protected AddressSpaceFacetPanel getFacetPanel() {
				return AddressSpaceFacetPanel.this;
			}
		};		

		// Menu order is the wizard item, then address space, segment and parameter items, each
		// group followed by a separator, then the base panel's items.
		addMenuItem(menu, actions.getOpenWizardItem());
		menu.addSeparator();
		addMenuItem(menu, actions.getAddAddressSpaceItem());
		addMenuItem(menu, actions.getRemoveAddressSpaceItem());
		menu.addSeparator();
		addMenuItem(menu, actions.getAddSegmentItem());		
		addMenuItem(menu, actions.getRemoveSegmentItem());
		menu.addSeparator();
		addMenuItem(menu, actions.getAddParameterItem());
		addMenuItem(menu, actions.getRemoveParameterItem());
		menu.addSeparator();
		
		super.populatePopupMenu(menu);
	}

	
	/**
	 * Builds the packager menu items for one selection. Subclasses supply the top-level panel and
	 * may return a nested panel from getParentPanel. Every getter returns null until onInit has
	 * filled its field.
	 */
	public abstract static class AddressSpaceActions extends SelectionMenuBuilder {

		private ResourceMenuItem addAddressSpaceItem;
		private ResourceMenuItem addSegmentItem;
		private ResourceMenuItem addParameterItem;
		
		private ResourceMenuItem removeAddressSpaceItem;
		private ResourceMenuItem removeSegmentItem;
		private ResourceMenuItem removeParameterItem;	
		
		private ResourceMenuItem refreshTableItem;
		
		private ResourceMenuItem openWizardItem;		
		
		
		/**
		 * The constructor is package-private, so subclasses can only be written in this package.
		 */
		AddressSpaceActions(final ViewContext aViewContext,
				final Collection<? extends SelectableObject> aSelection) {
			
			super(aViewContext, aSelection);
		}
		
		protected abstract AddressSpaceFacetPanel getFacetPanel();

		/**
		 * Nested facet panels override this to return themselves, and the actions check its type
		 * to find the address space to act on.
		 */
		ExpandableFacet getParentPanel() {
			// Null unless the menu belongs to a nested facet panel
			return null;
		}

		@Override
		protected void onInit() {
			// Each item pairs its action with the resource key that the action's own constructor
			// also uses.
			addAddressSpaceItem = createMenuItem(new AddAddressSpaceAction(viewContext), PAResourceAtoD.AddressSpaceFacetTable_ADD_ADDRESS_SPACE);
			addSegmentItem = createMenuItem(new AddSegmentAction(viewContext), PAResourceAtoD.AddressSpaceFacetTable_ADD_SEGMENT);
			addParameterItem = createMenuItem(new AddParameterAction(viewContext), PAResourceAtoD.AddressSpaceFacetTable_ADD_ADDRESS_SPACE_PARAMETER);
			
			removeAddressSpaceItem = createMenuItem(new RemoveAddressSpaceAction(viewContext), PAResourceAtoD.AddressSpaceFacetTable_REMOVE_ADDRESS_SPACE);
			removeSegmentItem = createMenuItem(new RemoveSegmentAction(viewContext), PAResourceAtoD.AddressSpaceFacetTable_REMOVE_SEGMENT);
			removeParameterItem = createMenuItem(new RemoveParameterAction(viewContext), PAResourceAtoD.AddressSpaceFacetTable_REMOVE_ADDRESS_SPACE_PARAMETER);

			refreshTableItem = createMenuItem(new RefreshTableAction(viewContext), PAResourceAtoD.AddressSpaceFacetTable_REFRESH_TABLE);
			// The wizard item is built from a GUI command, not from an action class in this file.
			openWizardItem = createMenuItem(viewContext, GuiCommand.PACKAGER_ADDRESSING_MEMORY_WIZARD);
			
			// Enabled states are worked out once, from the selection held when onInit runs.
			updateEnabledState();
		}
		
		
		private ResourceMenuItem createMenuItem(final Action aAction, HResource aAccelerator) {
			return new ResourceMenuItem(
					aAction,
					aAccelerator);
		}
		
		/**
		 * Remove address space is enabled when any address space is selected or the menu belongs
		 * to a nested panel. Add parameter and add segment need exactly one selected address space
		 * or the matching kind of nested panel. For example, with two address spaces selected in
		 * the top table, remove is enabled while both add items are disabled.
		 */
		private void updateEnabledState() {
		
			ArrayList<SelectableObject> sel = selection2.getOfType(ObjectType.IP_ADDRESS_SPACE);
			boolean addrspaceSelected = sel.size() > 0;			
			removeAddressSpaceItem.setEnabled(addrspaceSelected || getParentPanel() != null);
			
			boolean singleAddrspaceSelected = sel.size() == 1;
			addParameterItem.setEnabled(singleAddrspaceSelected || getParentPanel() instanceof AddressSpaceParameterFacetPanel);
			addSegmentItem.setEnabled(singleAddrspaceSelected || getParentPanel() instanceof AddressSpaceOwnerFacetPanel);
			
			boolean paraSelected = selection2.getOfType(ObjectType.IP_PARAMETER).size() > 0;
			// Removing parameters or segments is enabled only by selecting them; a nested panel
			// alone does not enable it.
			removeParameterItem.setEnabled(paraSelected);
			
			boolean segSelected = selection2.getOfType(ObjectType.IP_SEGMENT).size() > 0;
			removeSegmentItem.setEnabled(segSelected);
		}
		
		public ResourceMenuItem getAddAddressSpaceItem() {
			return addAddressSpaceItem;
		}
		
		public ResourceMenuItem getAddSegmentItem() {
			return addSegmentItem;
		}
		
		public ResourceMenuItem getAddParameterItem() {
			return addParameterItem;
		}
		
		public ResourceMenuItem getRemoveAddressSpaceItem() {
			return removeAddressSpaceItem;
		}
		
		public ResourceMenuItem getRemoveSegmentItem() {
			return removeSegmentItem;
		}
		
		public ResourceMenuItem getRemoveParameterItem() {
			return removeParameterItem;
		}
		
		public ResourceMenuItem getRefreshTableItem() {
			return refreshTableItem;
		}
		
		public ResourceMenuItem getOpenWizardItem() {
			return openWizardItem;
		}

		private class AddAddressSpaceAction extends ActionBase {
			
			private AddAddressSpaceAction(ViewContext viewContext) {
				super("Add Address Space...", viewContext, PAResourceAtoD.AddressSpaceFacetTable_ADD_ADDRESS_SPACE);
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				String name = Dialogs.showInputDialog(
						AddressSpaceActions.this.viewContext.getParentWindow(),
						"Enter the name of a new Address Space:",
						PAResourceAtoD.AddressSpaceFacetTable_ENTER_NAME_OF_NEW_ADDRESS_SPACE,
						"Add Address Space",
						JOptionPane.QUESTION_MESSAGE);
				// Input that isNotBlank rejects, such as an empty name, adds nothing; the table
				// itself is not touched in this method.
				if (StringUtils3.isNotBlank(name)) {
					PackagerEditor.addAddressSpace(currentObject(), name);
				}
			}	
		}
		
		private class RemoveAddressSpaceAction extends ActionBase {
						
			private RemoveAddressSpaceAction(ViewContext viewContext) {
				super("Remove Address Space", viewContext, PAResourceAtoD.AddressSpaceFacetTable_REMOVE_ADDRESS_SPACE);
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				ArrayList<SelectableObject> addrspace = selectedObjects(ObjectType.IP_ADDRESS_SPACE);
				// With no address space selected, a nested panel's own address space is removed
				// instead. The instanceof checks pick which getAddressSpace to call.
				if (addrspace.size() == 0 && getParentPanel() != null) {
					if (getParentPanel() instanceof AddressSpaceParameterFacetPanel) {
						addrspace.add(((AddressSpaceParameterFacetPanel) getParentPanel()).getAddressSpace() );
					}
					else if (getParentPanel() instanceof AddressSpaceOwnerFacetPanel) {
						addrspace.add(((AddressSpaceOwnerFacetPanel) getParentPanel()).getAddressSpace());
					}					
				}
				
				for (SelectableObject obj : addrspace) {					
					// Each address space is removed from the current object by name, one call per
					// entry.
					PackagerEditor.removeAddressSpace(currentObject(), obj.getName());				
				}
			}
		}
				
		
		private class AddSegmentAction extends ActionBase {
			
			private AddSegmentAction(ViewContext viewContext) {
				super("Add Segment...", viewContext, PAResourceAtoD.AddressSpaceFacetTable_ADD_SEGMENT);
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				String name = Dialogs.showInputDialog(
						AddressSpaceActions.this.viewContext.getParentWindow(),
						"Enter the name of a new Segment:", 
						PAResourceAtoD.AddressSpaceFacetTable_ENTER_NAME_OF_NEW_SEGMENT,
						"Add Segment",
						JOptionPane.QUESTION_MESSAGE);
				
				if (StringUtils3.isNotBlank(name)) {
					// Only the first selected address space is used. Without one, the nested
					// panel's address space is the fallback, and a result that is not an
					// AddressSpace adds nothing.
					SelectableObject obj = AddressSpaceActions.this.selection2.getFirstOfType(ObjectType.IP_ADDRESS_SPACE);					
					if (obj == null && getParentPanel() != null) {
						if (getParentPanel() instanceof AddressSpaceOwnerFacetPanel) {
							obj = ((AddressSpaceOwnerFacetPanel) getParentPanel()).getAddressSpace();
						}
						else if (getParentPanel() instanceof AddressSpaceParameterFacetPanel) {
							obj = ((AddressSpaceParameterFacetPanel) getParentPanel()).getAddressSpace();
						}
					}
					if (obj != null && obj instanceof AddressSpace) {
						PackagerEditor.addSegment((AddressSpace) obj, name); 
					}
				}			
			}
		}
		
		
		/**
		 * This class is static, so it cannot reach getParentPanel; it removes selected segments
		 * only.
		 */
		private static class RemoveSegmentAction extends ActionBase {
			
			private RemoveSegmentAction(ViewContext viewContext) {
				super("Remove Segment", viewContext, PAResourceAtoD.AddressSpaceFacetTable_REMOVE_SEGMENT);
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				final ArrayList<SelectableObject> segments = selectedObjects(ObjectType.IP_SEGMENT);
				for(SelectableObject obj : segments) {
					// The cast relies on objects of type IP_SEGMENT being Segment instances.
					PackagerEditor.removeSegment(((Segment) obj).getId(), obj.getName());
				}
			}    		
		}
		
		
		private class AddParameterAction extends ActionBase {
			
			private AddParameterAction(ViewContext viewContext) {
				super("Add Address Space Parameter...", viewContext, PAResourceAtoD.AddressSpaceFacetTable_ADD_ADDRESS_SPACE_PARAMETER);
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				String name = Dialogs.showInputDialog(
						AddressSpaceActions.this.viewContext.getParentWindow(),
						"Enter the name of a new Address Space Parameter:", 
						PAResourceAtoD.AddressSpaceFacetTable_ENTER_NAME_OF_NEW_ADDRESS_SPACE_PARAMETER,
						"Add Address Space Parameter",
						JOptionPane.QUESTION_MESSAGE);
				if (StringUtils3.isNotBlank(name)) {
					
					// The address space is resolved in the same order as for segments: first the
					// selection, then the nested panel.
					SelectableObject obj = AddressSpaceActions.this.selection2.getFirstOfType(ObjectType.IP_ADDRESS_SPACE);
					if (obj == null && getParentPanel() != null) {
						if (getParentPanel() instanceof AddressSpaceOwnerFacetPanel) {
							obj = ((AddressSpaceOwnerFacetPanel) getParentPanel()).getAddressSpace();
						}
						else if (getParentPanel() instanceof AddressSpaceParameterFacetPanel) {
							obj = ((AddressSpaceParameterFacetPanel) getParentPanel()).getAddressSpace();
						}
					}
					if (obj != null && obj instanceof AddressSpace) {
						PackagerEditor.addParameter((AddressSpace) obj, name);
					}			
				}
			}
		}
		
		private static class RemoveParameterAction extends ActionBase {
			
			private RemoveParameterAction(ViewContext viewContext) {
				super("Remove Address Space Parameter", viewContext, PAResourceAtoD.AddressSpaceFacetTable_REMOVE_ADDRESS_SPACE_PARAMETER);
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				final ArrayList<SelectableObject> params = selectedObjects(ObjectType.IP_PARAMETER);
				for(SelectableObject obj : params) {
					// Each selected IP_PARAMETER object is cast to AddressSpaceParameter and
					// removed by its id and name.
					PackagerEditor.removeParameter(((AddressSpaceParameter) obj).getId(), obj.getName());
				}
			}   				
		}
		
		private class RefreshTableAction extends ActionBase {
			private RefreshTableAction(ViewContext viewContext) {
				super("Refresh Table", viewContext, PAResourceAtoD.AddressSpaceFacetTable_REFRESH_TABLE);
			}

			@Override
			public void actionPerformed(ActionEvent aActionEvent) {
				// A nested panel rebuilds only its own rows. The top-level panel wraps its rebuild
				// in one more beginUpdate and endUpdate pair.
				if (getParentPanel() != null) {
					getParentPanel().rebuildRows();
				}
				else {
					AddressSpaceFacetPanel panel = getFacetPanel();
					panel.beginUpdate();							
					panel.rebuildRows();
					panel.endUpdate();
				}				
			}
		}

	}
	
}
