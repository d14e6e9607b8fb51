/*
 * Lists the parameters of one address space as group rows inside a nested expandable facet.
 * Subclasses supply that address space and the top-level AddressSpaceFacetPanel that owns it. The
 * context menu reuses AddressSpaceActions with getParentPanel returning this panel, so adding a
 * parameter or removing the address space works without any selection. Packager events are passed
 * on only when they concern this address space, and each one is followed by refreshFacet.
 */
package ui.views.addressspace;

import java.util.Arrays;
import java.util.List;

import javax.swing.JPopupMenu;

import ui.data.coregen.AddressSpace;
import ui.data.coregen.AddressSpaceParameter;
import ui.data.coregen.ParameterColumn;
import ui.data.coregen.ParameterColumns;
import ui.dlg.packager.model.events.PackagerEvent;
import ui.dlg.packager.model.events.PackagerObjectType;
import ui.frmwork.event.TclEvent;
import ui.resource.PAResourceAtoD;
import ui.utils.table.grid.ExpandableDataRow;
import ui.views.ViewContext;
import ui.views.interfaces.FacetContext;
import ui.views.packager.addressspace.rows.GroupRow;

public abstract class AddressSpaceParameterFacetPanel extends ExpandableFacet {

	/**
	 * Twenty parameter column descriptors, shared by every instance and given to the base
	 * constructor.
	 */
	private static final List<ParameterColumn> parameterColumnList = 
			Arrays.asList(
					ParameterColumns.parameterColumn1(),
					ParameterColumns.parameterColumn2(),
					ParameterColumns.parameterColumn3(), 
					ParameterColumns.parameterColumn4(), 
					ParameterColumns.parameterColumn5(),
					ParameterColumns.parameterColumn6(),
					ParameterColumns.parameterColumn7(), 
					ParameterColumns.parameterColumn8(),
					ParameterColumns.parameterColumn9(),
					ParameterColumns.parameterColumn10(), 
					ParameterColumns.parameterColumn11(), 
					ParameterColumns.parameterColumn12(), 
					ParameterColumns.parameterColumn13(),
					ParameterColumns.parameterColumn14(),
					ParameterColumns.parameterColumn15(), 
					ParameterColumns.parameterColumn16(),
					ParameterColumns.parameterColumn17(),
					ParameterColumns.parameterColumn18(), 
					ParameterColumns.parameterColumn19(), 
					ParameterColumns.parameterColumn20());
	
	
	public AddressSpaceParameterFacetPanel(ViewContext viewContext, FacetContext facetContext) {
		
		super(viewContext, facetContext, 
				Arrays.asList(new AddressSpaceParameter()), 
				parameterColumnList , 
				PAResourceAtoD.AddressSpaceParameterFacetTable_ADDRESS_SPACE_PARAMETER_FACET_TABLE);
	}
	
	
	protected abstract AddressSpace getAddressSpace();
	

	protected abstract AddressSpaceFacetPanel getAddressSpacePanel();

	
	@Override
	protected void configureTable() {
		super.configureTable();
		// Root handles are hidden, so the top-level group rows show no expand control at the root.
		tree.setShowsRootHandles(false);
	}
	
	@Override
	protected String getTableKey() {
		// The key depends on the address space name; for an address space named RAM it becomes
		// RAM_AddressSpaceParameterTable.
		return String.format("%s_AddressSpaceParameterTable", getAddressSpace().getName());
	}
	
	@Override
	public void rebuildRows() {
		clearRows();
		
		for (AddressSpaceParameter p : getAddressSpace().getParameters()) {	
			
			// Each parameter becomes one GroupRow added with a null parent, in the order
			// getParameters returns them.
			addChild((ExpandableDataRow) null, (ExpandableDataRow) new GroupRow(facetRowModel, p));	
		}		
	}
	
	@Override
	protected void populatePopupMenu(final JPopupMenu menu) {
		
		final AddressSpaceFacetPanel.AddressSpaceActions actions = new AddressSpaceFacetPanel.AddressSpaceActions(viewContext, panelSelection.getSelected()) {
			
			@Override
			protected AddressSpaceFacetPanel getFacetPanel() {
				return AddressSpaceParameterFacetPanel.this.getAddressSpacePanel();
			}
			@Override
			ExpandableFacet getParentPanel() {
				return AddressSpaceParameterFacetPanel.this;
			}
		};
	
		addMenuItem(menu, actions.getAddParameterItem());		
		addMenuItem(menu, actions.getRemoveParameterItem());
		menu.addSeparator();		
		addMenuItem(menu, actions.getAddAddressSpaceItem());
		addMenuItem(menu, actions.getRemoveAddressSpaceItem());
		menu.addSeparator();
		
		super.populatePopupMenu(menu);
	}
	
	@Override
	public void handleTclEvent(TclEvent aEvent) {
		
		switch (aEvent.getEventType()) {
		
		case PACKAGER_OBJECT_ADD:
		case PACKAGER_OBJECT_CHANGE:
		case PACKAGER_OBJECT_DELETE:
			
			PackagerEvent spEvent = new PackagerEvent(aEvent);
			// only react to events on this panel's own address space
			if (spEvent.appliesTo(currentObject()) 
						&& spEvent.getParentType() == PackagerObjectType.ADDRESS_SPACE 
						&& spEvent.getParent().getName().equals(getAddressSpace().getName())) {
					
				// The base class handles the event first, and refreshFacet then redraws this
				// facet; all other event types are ignored.
				super.handleTclEvent(aEvent);			
				refreshFacet();								
				
			}
				
			break;
			
		default:
			break;

		}		
	}
}
