package ui.views.addressspace;

import com.jidesoft.grid.TreeTableModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import ui.bdcmd.DesignCommands;
import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.common.BuildInfo;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.BusInterface;
import ui.data.coregen.BusInterfaceList;
import ui.data.coregen.BusParameter;
import ui.data.coregen.ChangeTransactions;
import ui.data.coregen.CoreGenItem;
import ui.data.coregen.CoreGenParams;
import ui.data.coregen.CoreGenProperties;
import ui.data.coregen.CoreGenService;
import ui.data.coregen.GuiDataProvider;
import ui.data.coregen.PortDefinition;
import ui.data.coregen.PortMapEntry;
import ui.data.coregen.PortSelection;
import ui.data.coregen.PowerUtils;
import ui.data.coregen.Property;
import ui.data.coregen.PropertyKeys;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.dlg.packager.editors.BusInterfaceEditor;
import ui.dlg.packager.editors.EditorDialog;
import ui.dlg.packager.editors.NewInterfaceDialog;
import ui.dlg.packager.editors.PortEditor;
import ui.dlg.config.model.BusCategory;
import ui.dlg.packager.model.BusDefinitionLookup;
import ui.dlg.packager.model.NewInterfaceResult;
import ui.dlg.packager.model.TransactionTask;
import ui.dlg.packager.model.events.PackagerEvent;
import ui.dlg.packager.model.events.PackagerObjectType;
import ui.dlg.portcmd.PackagerEditor;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.resource.HResource;
import ui.frmwork.event.TclEvent;
import ui.menu.ResourceMenu;
import ui.menu.ResourceMenuItem;
import ui.menu.SelectionMenuBuilder;
import ui.resource.PAResourceOtoP;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.swing.Dialogs;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.TableUtils2;
import ui.views.ViewContext;
import ui.views.editors.bus.BusEditorCommand;
import ui.views.interfaces.FacetContext;
import ui.views.packager.actions.common.ActionBase;
import ui.views.packager.facets.model.FacetTableModel;
import ui.views.packager.addressspace.rows.GroupRow;
import ui.views.packager.addressspace.table.PortRow;

/**
 * Facet table listing the ports and bus interfaces of the IP.
 */
public class PortAndInterfaceFacetTable extends ExpandableFacet
{
	/** Unique facet identifier. */
	public static final String FACET_ID = "_portAndInterfaceFacetTable";
	
	/**
	 * Columns shown by this facet table.
	 */
	public static final List<? extends Property> facets = Arrays.asList(
    	CoreGenProperties.portName(),
    	CoreGenProperties.portDisplayName(),
    	CoreGenProperties.portDescription(),
    	CoreGenProperties.portDirection(),
    	CoreGenProperties.portDriverValue(),
    	CoreGenProperties.portSizeLeft(),
    	CoreGenProperties.portSizeLeftExpression(),
    	CoreGenProperties.portSizeRight(),
    	CoreGenProperties.portSizeRightExpression(),
    	CoreGenProperties.portSize(),
    	CoreGenProperties.portTypeName(),
    	CoreGenProperties.portTypeDefinition(),
    	CoreGenProperties.portEnablement(),
    	CoreGenProperties.portIsDeclaration(),
    	CoreGenProperties.portDefaultValue(),
    	CoreGenProperties.portMinimum(),
    	CoreGenProperties.portMaximum(),
    	CoreGenProperties.portInterfaceMode(),
    	CoreGenProperties.portInterfaceName(),
    	CoreGenProperties.portLogicalName(),
    	CoreGenProperties.portBusAbstraction(),
    	CoreGenProperties.portPresence(),
    	CoreGenProperties.portVector(),
    	CoreGenProperties.portVhdlType(),
    	CoreGenProperties.portVerilogType(),
    	CoreGenProperties.portOwner(),
    	CoreGenProperties.portOrder(),
    	CoreGenProperties.portTags(),
    	CoreGenProperties.portVisibility(),
    	PropertyKeys.interfaceName(),
    	PropertyKeys.interfaceDisplayName(),
    	PropertyKeys.interfaceDescription(),
    	PropertyKeys.interfaceMode(),
    	PropertyKeys.interfaceBusType(),
    	PropertyKeys.interfaceAbstractionType(),
    	PropertyKeys.interfaceConnectionRequired(),
    	PropertyKeys.interfaceEnablement(),
    	PropertyKeys.interfaceBoardAssociation(),
    	PropertyKeys.interfaceMemoryMap(),
    	PropertyKeys.interfaceAddressSpace(),
    	PropertyKeys.interfaceBaseAddress(),
    	PropertyKeys.interfaceRange(),
    	PropertyKeys.interfaceBitSteering(),
    	PropertyKeys.interfaceEndianness(),
    	PropertyKeys.interfaceBitsInLau(),
    	PropertyKeys.interfaceMaxMasters(),
    	PropertyKeys.interfaceMaxSlaves(),
    	PropertyKeys.interfaceRemapState(),
    	PropertyKeys.interfaceVisibility(),
    	PropertyKeys.interfaceIsDeclaration(),
    	PropertyKeys.interfaceRemapAddress(),
    	PropertyKeys.interfaceRemapRange(),
    	PropertyKeys.interfaceRemapPortName(),
    	PropertyKeys.interfaceRemapPortValue(),
    	PropertyKeys.interfaceRemapCondition(),
    	PropertyKeys.interfaceMirror()
    );
	
	/**
     * Constructor, initialise attributes.
     * 
     * @param viewContext 	the view context
     * @param environment 	the facet context
     */
	public PortAndInterfaceFacetTable(ViewContext viewContext, FacetContext environment) {
		// Both bus interfaces and ports are design object types of this table.
		super(viewContext, environment,
			  Arrays.asList(new BusInterface(), new PowerUtils()),  // design object types
			  facets,
			  PAResourceOtoP.PortAndInterfaceFacetTable_PORT_AND_INTERFACE_FACET_TABLE);						 

		String title = "Port and Interface Facet Table";
		
		// Custom Filters
		filterTypes.add(PackagerObjectType.PORT_MAP);

		updateObjectCounts();
		
		TableUtils2.applySettings(treeTable, treeTable.getTableSettings());
	}

	@Override
	protected String getTableName() {
		return "PortAndInterfaceFacetTable";
	}

	
	@Override
	public void createModel() {
		// Cells are never edited in place; changes go through the editor dialogs.
		tableModel = new FacetTableModel(new ArrayList(), facetColumns) {
			@Override
			public boolean isCellEditable(int iRow, int iCol) {
				return false;
			}
		};
		installTableModel(tableModel);
	}	
	  
	/**
	 * Order the columns for this table.
	 */
	@Override void refreshRows(List<? extends CoreGenItem> newRows) {
		super.refreshRows(newRows);
		
		// Swap the positions of the two remap columns
		List<Property> reordered = new ArrayList<>();
		reordered.addAll(facetColumns);

		// If a remap column is absent its index stays 0. Both missing swaps column 0 with itself,
		// a no-op; only one missing swaps that column with column 0. If a property occurs twice,
		// its last index wins.
		if (reordered.size() > 0) {
			int iIncludeAddrRemap = 0;
			int iDefaultRemap = 0;

			for (int i = 0; i < reordered.size(); i++) {
				Property property = reordered.get(i);
				if (property.isSameAs(PropertyKeys.includeAddrRemap())) {
					iIncludeAddrRemap = i;
				}

				if (property.isSameAs(PropertyKeys.defaultRemap())) {
					iDefaultRemap = i;
				}
    		}
			Collections.swap(reordered, iDefaultRemap, iIncludeAddrRemap);
		}

		// Stored as unmodifiable, so later code must rebuild the list rather than add to it.
		facetColumns = Collections.unmodifiableList(reordered);
	}
	
    // Rebuild the rows from the bus interfaces and ports
	@Override
    public void rebuildTree()
	{
		// Lock the grid while we recreate it
		suspendRefresh();
		
		// Add a child node which contains all the single-bit ports
		GroupRow signalNode = new GroupRow(tableModel, "Clock and Reset Signals");
		
		// Sort the ports into interfaces
		BusInterfaceList interfaces = getCoreGenParams().getBusInterfaces();
		for (BusInterface busInterface : interfaces) {
        	ExpandableDataRow interfaceNode = new GroupRow(tableModel, busInterface);
        	
        	// Add a child node for each signal in the interface
    		for (PowerUtils port : getPortsOf(busInterface)) {
    			port.updateState();
    			ExpandableDataRow portNode = new GroupRow(tableModel, port);
    			addChildRow(interfaceNode, portNode);
    		}
    		
    		// Check whether this is a signal group and if it is a clock or reset
    		// If so place in the clock and reset node to separate clocks and reset from the board interface
    		final BusDefinition bus = BusDefinitionLookup.find(viewContext, busInterface.getBusVLNV().getKey());
    		if (bus != null) {
                final BusCategory.Kind busCat = BusCategory.Kind.fromName(bus.getCategoryName());
                final boolean isClockReset = busInterface.getBusTypeName().equals("clock") || busInterface.getBusTypeName().equals("reset") || 
                		                     busInterface.getBusTypeName().equals("clockenable");
                if (busCat != null && busCat == BusCategory.Kind.SIGNAL && isClockReset) {
                	addChildRow(signalNode, interfaceNode);
                }
                else {
                	addChildRow((ExpandableDataRow) null, interfaceNode);
                }
    		}
    		else {
    			addChildRow((ExpandableDataRow) null, interfaceNode);
    		}
    	}
		
		// Disable the Show Root Handles if nothing has been added
		treeTable.setShowsRootHandles(interfaces.size() != 0);
		// Add the footer for single-bit ports now that all the interfaces are done
		if (signalNode.getChildrenCount() > 0) {
			addChildRow((ExpandableDataRow) null, signalNode);
		}
		
		// Insert unfiltered ports at top level.
		// Need to skip ports that had names assigned as interfaces.
		for (PowerUtils port : getCoreGenParams().getPorts()) {
			// findNodeFor matches by name, so ports already placed under an interface are skipped.
			// So is any port named like an existing interface row.
			if (findNodeFor(port) == null) {
				port.updateState();
				ExpandableDataRow portNode = new PortRow(tableModel, port);
				addChildRow((ExpandableDataRow) null, portNode); 
			}
		}
	}
	
	/**
	 * Method returns the ports which belong to a given bus interface
	 * 
	 * @param bus the bus interface
	 * @return the ports mapped to this bus interface
	 */
	private Collection<PowerUtils> getPortsOf(BusInterface bus) {
		ArrayList<PowerUtils> ports = new ArrayList();
		if (bus == null) {
			return ports;
		}
		
		// Port maps whose physical name is not a port of the IP are skipped. A port mapped twice
		// appears twice. A null bus yields an empty list.
		for (PortMapEntry map : bus.getPortMaps()) {
			String name = map.getPhysicalName();
			PowerUtils port = getCoreGenParams().findPort(name);
			if (port != null) {
				ports.add(port);
			}
		}

		return ports;
	}
	
	@Override
	protected void doubleClick()
	{
		// Check that current values can be overridden
        if(viewContext.isLocked()) {
        	return;
        }
        
        SelectableObject selectable = selection2.getSelectedObject();
        if (selectable instanceof PowerUtils) {
        	PortEditor editor = new PortEditor(mainWindow, (PowerUtils) selectable);
        	editor.showDialog();
        }
        else if (selectable instanceof BusInterface) {
        	// The row index is read before the dialog because refreshAfterEdit can change the
        	// selection; both index and object are used to restore it.
        	int row = treeTable.getSelectedRow();
        	BusInterfaceEditor editor = new BusInterfaceEditor(mainWindow, (BusInterface) selectable);
        	editor.showDialog();

        	// Restore the selection after editing
        	refreshAfterEdit();
        	restoreSelection(row, selectable);
        }
	}
	
	@Override
	protected void buildPopupMenu(JPopupMenu popup) {
		// Initialise the the actions and menu items
    	final PackagerActions actions = new PackagerActions();
    	
    	// Add the packager items to the popup menu
    	popup.add(actions.getEditPortItem());
    	popup.add(actions.getEditInterfaceItem());
    	popup.add(actions.getAssociateClocksItem());
		popup.addSeparator();    	

    	popup.add(actions.getAddBusInterfaceItem());
		popup.add(actions.getCreateInterfaceItem());
    	popup.add(actions.getRemovePortItem());
    	popup.add(actions.getRemoveInterfaceItem());
    	popup.add(actions.getMakeBoardInterfaceItem());
    	popup.add(actions.getRemoveBoardSupportItem());
    	popup.addSeparator();

		popup.add(actions.getAutoInferSingleBitItem());
    	popup.add(actions.getPortImportItem());
    	popup.add(actions.getAutoInferInterfaceItem());
    	popup.add(actions.getAutoInferAddressBlockItem());
    	popup.add(actions.getAutoInferAddressSpaceItem());
    	popup.add(actions.getEditBusDefinitionItem());
		popup.addSeparator();
		
		// Add common facet menu items
		super.buildPopupMenu(popup);
	}
    
	public void selectObject(SelectableObject object) {
		GroupRow selectRow = null;
		
		// Only GroupRow instances are checked, and the first name match wins, so an interface and
		// a port with the same name resolve to whichever row comes first.
		for (Object rowObject : tableModel.getRows(false)) {

			if (!(rowObject instanceof GroupRow)) {
				continue;
			}

			GroupRow dataRow = (GroupRow)rowObject;
			
			if ((dataRow.getDataObject() != null) && dataRow.getName().contentEquals(object.getName()))  {
				// Select the row in the table by passing back the underlying object
				getFacetController().selectObject(dataRow.getDataObject());
				break;
			}
		}
	}
	
 	
	@Override
	public void handleTclEvent(TclEvent e) {
		PackagerEvent event = new PackagerEvent(e);
		
		// Ignore events not concerned with this project
		super.handleTclEvent(e);
		if (event.hasProject() && !event.isFor(getCoreGenParams())) {
			return; 
		}

		switch(e.getEventType()) {
			case PACKAGER_OBJECT_ADD: {
				// Additions rebuild the whole tree, and only after the change has happened,
				// because the new object may move ports between interfaces.
				if (! e.isPostEvent()) {
					return;
				}

				if ((event.getObjectType() == PackagerObjectType.PORT_MAP) ||
					(event.getObjectType() == PackagerObjectType.BUS_INTERFACE) ||
					(event.getObjectType() == PackagerObjectType.PORT)) {
					beginUpdate();

					// Rebuild the tree
					rebuildTree();

					endUpdate();
				}	
				break;
			}
			
			case PACKAGER_OBJECT_CHANGE: {
				if (! e.isPostEvent()) {
					return;
				}
				
				if ((event.getObjectType() == PackagerObjectType.PORT_MAP) ||
					(event.getObjectType() == PackagerObjectType.BUS_INTERFACE) ||
					(event.getObjectType() == PackagerObjectType.PORT)) {
					beginUpdate();

					// The node is mutable but we need to update the row
					int index = findRowIndex(event.getObject().getName());
					// If the row is found, only that row is repainted; otherwise the whole table
					// is told its data changed.
					if (index > -1 && index < getTableRowCount()) {
						tableModel.fireTableRowsUpdated(index, index);
					}
					else {
						tableModel.fireTableDataChanged();
					}
					
					endUpdate();
				}
				
				break;
			}

			case PACKAGER_OBJECT_DELETE : {
				// Deletions are handled on the pre-event so the row can still be found by the
				// object's name before the object goes away.
				if (! e.isPreEvent()) {
					return;
				}

				if ((event.getObjectType() == PackagerObjectType.PORT_MAP) ||
					(event.getObjectType() == PackagerObjectType.BUS_INTERFACE) ||
					(event.getObjectType() == PackagerObjectType.PORT)) {
					beginUpdate();
					
					GroupRow row = findRowByName(event.getObject().getName());
					
					if (row != null) {
						removeRow(row);
					}
					endUpdate();
				}
				break;
			}

			default:
				break;
		}		
	}

	//	Class which handles all the interface's sub-menu items
	class PackagerActions extends SelectionMenuBuilder 
	{
		private PackagerActions() {
			// The builder receives the selection at the moment the popup is built, and the actions
			// created in onInit read it then.
			super(PortAndInterfaceFacetTable.this.mainWindow.getViewContext(),
					PortAndInterfaceFacetTable.this.mainWindow.getViewContext().getSelectionModel().getSelectedObjects());
		}

		private ResourceMenuItem portImportItem;
		private ResourceMenuItem removePortItem;
		private ResourceMenuItem addBusInterfaceItem;
		private ResourceMenuItem removeInterfaceItem;
		private ResourceMenuItem autoInferInterfaceItem;
		private ResourceMenuItem autoInferAddressSpaceItem;
		private ResourceMenuItem autoInferAddressBlockItem;
		private ResourceMenuItem editBusDefinitionItem;
		private ResourceMenuItem editInterfaceItem;
		private ResourceMenuItem editPortItem;
		private ResourceMenuItem createInterfaceItem;
		private ResourceMenuItem associateClocksItem;
		private ResourceMenu autoInferSingleBitItem;
		private ResourceMenuItem makeBoardInterfaceItem;
		private ResourceMenuItem removeBoardSupportItem;

		@Override
		protected void onInit() {
    		// Port Import
	    	portImportItem = createItem(GuiCommand.PACKAGER_PORT_IMPORT);
	    
	    	// Remove port menu item
	    	String title = "Remove Port";
	    	removePortItem = new ResourceMenuItem(new RemovePortAction(viewContext), PAResourceOtoP.PortAndInterfaceFacetTable_REMOVE_PORT);
	    	
			// Add a Bus Interface
			addBusInterfaceItem = createItem(GuiCommand.PACKAGER_ADD_BUS_INTERFACE);
			
			// Remove interface
			title = "Remove Interface";
			removeInterfaceItem = new ResourceMenuItem(new RemoveInterfaceAction(viewContext), PAResourceOtoP.PortAndInterfaceFacetTable_REMOVE_INTERFACE);
			
			// Auto Infer Interface
			title = "Auto Infer Interface";
			autoInferInterfaceItem = createItem(GuiCommand.PACKAGER_AUTO_INFER_INTERFACE);
			
			// Auto Infer Address Space
			title = "Auto Infer Address Space";
			autoInferAddressSpaceItem = new ResourceMenuItem(new AutoInferAddressSpaceAction(viewContext), PAResourceOtoP.PortAndInterfaceFacetTable_AUTO_INFER_ADDRESS_SPACE);
			
			// Auto Infer Address Block
			title = "Auto Infer Address Block";
			autoInferAddressBlockItem = new ResourceMenuItem(new AutoInferAddressBlockAction(viewContext), PAResourceOtoP.PortAndInterfaceFacetTable_AUTO_INFER_ADDRESS_BLOCK);
			
			// Edit Bus Definition
			title = "Edit Bus Definition";
			editBusDefinitionItem = new ResourceMenuItem(
					new EditBusDefinitionAction(viewContext)
			, PAResourceOtoP.PortAndInterfaceFacetTable_EDIT_BUS_DEFINITION);
			
			title = "Edit Port";
			editPortItem = new ResourceMenuItem(new EditPortAction(viewContext), PAResourceOtoP.PortAndInterfaceFacetTable_EDIT_PORT);
			
			// Edit interface
			title = "Edit Interface";
			editInterfaceItem = new ResourceMenuItem(new EditInterfaceAction(viewContext), PAResourceOtoP.PortAndInterfaceFacetTable_EDIT_INTERFACE);
			
			// Add an interface definition to the IP
			title = "Create Interface Definition";
			createInterfaceItem = new ResourceMenuItem("Create Interface Definition...", PAResourceOtoP.PortAndInterfaceFacetTable_CREATE_INTERFACE_DEFINITION);
			
			// One-element arrays let the anonymous classes below assign these values, since
			// captured locals must be effectively final.
			final BusInterface[] newBus = {null};										// Store the newly added bus
			final FacetContext[] endContext = {null};									// Contains the context of the facet after the transaction
			createInterfaceItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Get the current selected ports
					final ArrayList<PowerUtils> ports = PortAndInterfaceFacetTable.this.getPorts();
					
					// Show the dialog
					NewInterfaceDialog dialog = new NewInterfaceDialog(viewContext, true);
					dialog.showDialog();
					
					if (dialog.isAccepted()) {
						final NewInterfaceResult result = dialog.getResult();
						if (result != null) {
							// Create the new bus definition
							viewContext.getFacetManager().createInterfaceDefinition(result, ports);
	
							PackagerEditor.reloadDefinition(result.getBusDefinition());
							PackagerEditor.reloadDefinition(result.getPortDefinition());
							
							DesignCommands.refreshDesign(viewContext.getDesign(), true);

							// Ask whether the user wants to add it to the IP
							if ((ports != null) && (ports.isEmpty() == false)) {
								int answer = Dialogs.showConfirm(PortAndInterfaceFacetTable.this, 
													    "Do you want to add the newly created interface to the IP? The name will be automatically inferred.", 
													    "Create Interface", 
													    JOptionPane.YES_NO_OPTION, 
													    JOptionPane.QUESTION_MESSAGE);
	
								if (answer == JOptionPane.YES_OPTION) {
									new TransactionTask() {
										@Override
										public void perform() {								
											// Collect the ports
											PortSelection portNames = new PortSelection();
											for (PowerUtils port : ports) {
												portNames.addPort(port);
											}
								
											// Add an interface
											newBus[0] = CoreGenService.createBusInterface(getCoreGenParams(), portNames, result.getBusDefinition().getVLNV().getKey());
								
										}
									}.run();

									endContext[0] = viewContext.getFacetManager().getActiveContext();
	
									// The new interface is selected both before and after
									// activating the context, so it is selected in whichever
									// context ends up active.
									if (endContext[0] != null) {
										PortAndInterfaceFacetTable.this.selectObject(newBus[0]);
								
										// Update the current context for this table
										viewContext.getFacetManager().activateContext(endContext[0]);

										// Select the newly created interface
										PortAndInterfaceFacetTable.this.selectObject(newBus[0]);
									}
								}
							}
						}
					}
				}
			});
			
			// "Associate Clocks" menu item for bus interfaces
			title = "Associate Clocks";
			associateClocksItem = new ResourceMenuItem(title + "...", PAResourceOtoP.PortAndInterfaceFacetTable_ASSOCIATE_CLOCKS);
			associateClocksItem.addActionListener(new AssociateClocksAction());

			// The sub-menu for auto-infer signals
			autoInferSingleBitItem = createAutoInferSingleBitItem();
			
			makeBoardInterfaceItem = new ResourceMenuItem("Make Board Interface", PAResourceOtoP.PortAndInterfaceFacetTable_MAKE_BOARD_INTERFACE);
			makeBoardInterfaceItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent arg0) {
					// Get the current bus interface
					BusInterface interf = (BusInterface) selection2.getFirstOfType(ObjectType.IP_BUS_INTERFACE);

					if (interf != null) {
						CoreGenService.makeBoardInterface(interf);					
					}
				}
			});
			
			removeBoardSupportItem = new ResourceMenuItem("Remove Board Support", PAResourceOtoP.PortAndInterfaceFacetTable_REMOVE_BOARD_SUPPORT);
			removeBoardSupportItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Get the current bus interface
					BusInterface interf = (BusInterface) selection2.getFirstOfType(ObjectType.IP_BUS_INTERFACE);

					if (interf != null) {
						CoreGenService.removeBoardSupport(interf);					
					}
				}
			});

		
			// Update the current enabled states
			updateEnabledStates();
		}

		private ResourceMenu createAutoInferSingleBitItem() {
			String title = "Auto Infer Single Bit Interface";
			ResourceMenu item = new ResourceMenu(title, PAResourceOtoP.PortAndInterfaceFacetTable_AUTO_INFER_SINGLE_BIT_INTERFACE);

			for (NewInterfaceResult def : BusDefinitionLookup.getDefinitions(viewContext)) {
				// Add an item for each signal interface definition
				BusCategory.Kind cat = BusCategory.Kind.fromName(def.getBusDefinition().getCategoryName());
				if (cat == BusCategory.Kind.SIGNAL) {
					item.add(new SignalInterface(viewContext, def.getPortDefinition()));
				}
			}

			return item;
		}

		private void updateEnabledStates() {
			// Check the number of added ports
			boolean bHasSelectedPorts = selection2.getSelectedOfType(ObjectType.IP_PORT).size() > 0;
			boolean bIsSinglePort = selection2.getSelectedOfType(ObjectType.IP_PORT).size() == 1;

			// Check the number of added interfaces
			ArrayList interfaces = selection2.getSelectedOfType(ObjectType.IP_BUS_INTERFACE);
			boolean bHasSelectedInterfaces = interfaces.size() > 0;
			boolean bHasSingleInterfaceSelected = interfaces.size() == 1;

			// Set the clocks menu item to be enabled if single interface is selected and it
			// is not in the list of interfaces
			boolean bMultipleClocksEnabled = canAssociateClocks() && bHasSingleInterfaceSelected;

			// Check if the IP is transient
			boolean bOnTransient = AppEnvironment.isTransient();

			removePortItem.setEnabled(bHasSelectedPorts && (PortAndInterfaceFacetTable.this.mainWindow.isReadOnly() ==  false));
			addBusInterfaceItem.setEnabled(bOnTransient == false);
			editPortItem.setEnabled(bHasSelectedPorts);
			associateClocksItem.setEnabled(bMultipleClocksEnabled);
			removeInterfaceItem.setEnabled(bHasSelectedInterfaces);
			autoInferAddressBlockItem.setEnabled(bHasSingleInterfaceSelected);			
			autoInferAddressBlockItem.setVisible(BuildInfo.isAdvancedEnabled());			
			autoInferAddressSpaceItem.setEnabled(bHasSingleInterfaceSelected);			
			autoInferAddressSpaceItem.setVisible(BuildInfo.isAdvancedEnabled());			
			editInterfaceItem.setEnabled(bHasSingleInterfaceSelected);
			editBusDefinitionItem.setEnabled(bHasSingleInterfaceSelected && BuildInfo.isAdvancedEnabled());

			// Exactly one port shows the single-bit sub-menu; any other count shows the general
			// auto-infer item instead.
			autoInferSingleBitItem.setVisible(bIsSinglePort);
			autoInferSingleBitItem.setEnabled(!bOnTransient);
			autoInferInterfaceItem.setVisible(bIsSinglePort == false);

			createInterfaceItem.setEnabled(isPortSelection());
			
			// Board items first require the parameter flag and a single selected interface. They
			// are then narrowed so only one of the two shows, depending on whether that interface
			// is already a board interface.
			makeBoardInterfaceItem.setVisible(BuildInfo.getParameters().getBoolean("ips.enableSimplifiedBoardSupportFlow") && bHasSingleInterfaceSelected);
			removeBoardSupportItem.setVisible(BuildInfo.getParameters().getBoolean("ips.enableSimplifiedBoardSupportFlow") && bHasSingleInterfaceSelected);
			if (bHasSingleInterfaceSelected) {
				BusInterface bus = (BusInterface) selection2.getFirstOfType(ObjectType.IP_BUS_INTERFACE);
				boolean isBoard = bus.isBoardInterface();
				makeBoardInterfaceItem.setVisible(BuildInfo.getParameters().getBoolean("ips.enableSimplifiedBoardSupportFlow") && isBoard == false);
				removeBoardSupportItem.setVisible(BuildInfo.getParameters().getBoolean("ips.enableSimplifiedBoardSupportFlow") && isBoard);
			}
		}

		/**
		 * Method determines whether an associate clocks action can be performed based on
		 * the current selection. The action cannot be performed if: 
		 *  - The selection contains an object that is not a bus interface
		 *  - A selected interface is itself one of the clock interfaces
		 * 
		 * @return	true if it is possible to add an associate clocks action else false
		 */
		private boolean canAssociateClocks() {
			ArrayList<SelectableObject> objects = selection2.getSelectedObjects();

			// Get the current clock interfaces
			BusInterfaceList tableInterfaces = new BusInterfaceList();
			GuiDataProvider.collectClockInterfaces(getCoreGenParams(), tableInterfaces);

			// Any non-interface in the selection, or a selected interface that is itself a clock
			// interface (by name), blocks the action. An empty selection returns true, so callers
			// add their own count check.
			for (SelectableObject object : objects) {
				if (object.getObjectType() != ObjectType.IP_BUS_INTERFACE) {
					return false;
				}

				BusInterface bus = (BusInterface) object;
				boolean containsBus = containsBusNamed(tableInterfaces, bus);

				if (containsBus) {
					return false;
				}
			}
			return true;
		}

		/**
		 * Method determines if the bus list contains a bus with a particular name
		 * 
		 * @param tableBuses The buses to compare
		 * @param bus The bus whose name is used for the comparison
		 * @return True if a bus with the same name is in the list, else false.
		 */
		private boolean containsBusNamed(BusInterfaceList tableBuses, BusInterface bus) {
			for (BusInterface tableBus : tableBuses) {
				if (tableBus.getName().equals(bus.getName())) { 
					return true;
				}
			}
			return false;
		}

		public ResourceMenuItem getPortImportItem() {
			return portImportItem;
		}
		
		public ResourceMenuItem getRemovePortItem() {
			return removePortItem;
		}

		public ResourceMenuItem getAddBusInterfaceItem() {
			return addBusInterfaceItem;
		}

		public ResourceMenuItem getCreateInterfaceItem() {
			return createInterfaceItem;
		}

		public ResourceMenuItem getRemoveInterfaceItem() {
			return removeInterfaceItem;
		}

		public ResourceMenuItem getAutoInferInterfaceItem() {
			return autoInferInterfaceItem;
		}

		public ResourceMenuItem getAutoInferAddressSpaceItem() {
			return autoInferAddressSpaceItem;
		}

		public ResourceMenuItem getAutoInferAddressBlockItem() {
			return autoInferAddressBlockItem;
		}

		public ResourceMenuItem getEditBusDefinitionItem() {
			return editBusDefinitionItem;
		}

		public ResourceMenuItem getEditPortItem() {
			return editPortItem;
		}

		public ResourceMenuItem getAssociateClocksItem() {
			return associateClocksItem;
		}

		public ResourceMenuItem getEditInterfaceItem() {
			return editInterfaceItem;
		}

		public ResourceMenu getAutoInferSingleBitItem() {
			return autoInferSingleBitItem;
		}

		public ResourceMenuItem getMakeBoardInterfaceItem() {
			return makeBoardInterfaceItem;
		}

		public ResourceMenuItem getRemoveBoardSupportItem() {
			return removeBoardSupportItem;
		}

		private class RemovePortAction extends ActionBase {
			private RemovePortAction(ViewContext vc) {
				super("Remove Port", vc, PAResourceOtoP.PortAndInterfaceFacetTable_REMOVE_PORT);
				String title = "Remove Port";
			}

			@Override
			public void actionPerformed(ActionEvent e) {

				ArrayList ports = getSelectionOfType(ObjectType.IP_PORT);
				int numPorts = ports.size();

				if (numPorts > 1) {
					ChangeTransactions.begin();
					PortAndInterfaceFacetTable.this.suspendRefresh();			
				}

				// Expects at least one selected port; the menu item is enabled only when ports are
				// selected. The loop leaves i at numPorts-1, so the last port is removed
				// separately. For example, with three ports, two are removed quietly inside one
				// transaction and the third triggers the normal removal.
				int i = 0;
				// Remove all but the last port without refreshing,
				// so that only the last removal causes a refresh
				for (i=0; i<numPorts-1; i++) {
					PowerUtils port = (PowerUtils) ports.get(i);
					PackagerEditor.removePortQuietly(getCurrentParams(), port.getName());
					PackagerActions.this.selection2.removeObject(port, e.getSource());
				}
				// The transaction is closed and the table refreshed before the final removal, so
				// that removal runs outside the batch.
				if (numPorts > 1) {
					ChangeTransactions.end();
					PortAndInterfaceFacetTable.this.refreshAfterEdit();
				}
				
				PowerUtils port = (PowerUtils) ports.get(i);
				PackagerEditor.removePort(getCurrentParams(), port.getName(), false);
				PackagerActions.this.selection2.removeObject(port, e.getSource());
				
			}
		}

		private class RemoveInterfaceAction extends ActionBase
		{
			private RemoveInterfaceAction(ViewContext vc) {
				super("Remove Interface", vc, PAResourceOtoP.PortAndInterfaceFacetTable_REMOVE_INTERFACE);
				String title = "Remove Interface";
			}
			
			@Override
			public void actionPerformed(ActionEvent e)
			{
				ArrayList interfaces = getSelectionOfType(ObjectType.IP_BUS_INTERFACE);
				int nInterfaces = interfaces.size();

				if (nInterfaces > 1) {
					PortAndInterfaceFacetTable.this.suspendRefresh();
				}

				PackagerEditor.removeInterfaces(getCurrentParams(), interfaces);
				if (nInterfaces > 1) {
					PortAndInterfaceFacetTable.this.refreshAfterEdit();
				}
			}
		}		
	
  		private class AutoInferAddressSpaceAction extends ActionBase 
		{
			private final BusInterface selectedBus;
			
			private AutoInferAddressSpaceAction(ViewContext vc) {
				super("Auto Infer Address Space", vc, PAResourceOtoP.PortAndInterfaceFacetTable_AUTO_INFER_ADDRESS_SPACE);
				String title = "Auto Infer Address Space";
							
				// Get the current selected bus
				selectedBus = (BusInterface) PackagerActions.this.selection2.getFirstOfType(ObjectType.IP_BUS_INTERFACE);
			}
		
			@Override
			public void actionPerformed(ActionEvent e) {
				if (selectedBus != null) {
					new TransactionTask() {
						@Override
						public void perform() {
							CoreGenService.autoInferAddressSpace(selectedBus);						
						}				
					}.run();
				}
			}
		}
	
  		private class AutoInferAddressBlockAction extends ActionBase 
		{
			private final BusInterface selectedBus;
			
			private AutoInferAddressBlockAction(ViewContext vc) {
				super("Auto Infer Address Block", vc, PAResourceOtoP.PortAndInterfaceFacetTable_AUTO_INFER_ADDRESS_BLOCK);
				String title = "Auto Infer Address Block";
							
				// Get the current selected bus
				selectedBus = (BusInterface) PackagerActions.this.selection2.getFirstOfType(ObjectType.IP_BUS_INTERFACE);
			}
		
			@Override
			public void actionPerformed(ActionEvent e) {
				if (selectedBus != null) {
					new TransactionTask() {
						@Override
						public void perform() {
							CoreGenService.autoInferAddressBlock(selectedBus);						
						}				
					}.run();
				}
			}
		}
  		
		private class EditBusDefinitionAction extends ActionBase 
		{
			private final BusInterface selectedBus;
			
			private EditBusDefinitionAction(ViewContext vc) {
				super("Edit Bus Definition...", vc, PAResourceOtoP.PortAndInterfaceFacetTable_EDIT_BUS_DEFINITION);
				String title = "Edit Bus Definition";
				
				// Get the current selected bus
				selectedBus = (BusInterface) PackagerActions.this.selection2.getFirstOfType(ObjectType.IP_BUS_INTERFACE);
			}

		    @Override
		    public void actionPerformed(ActionEvent e) {
		    	// Get the selected bus
	    		if (selectedBus == null) {
	    			return;
	    		}
		    	
		    	// Open the bus definition for the selected interface
		    	String bdefVLNV = selectedBus.getBusVLNV().getKey();
		    	BusDefinition busDef = BusDefinitionLookup.find(PackagerActions.this.viewContext, bdefVLNV);
		    	// No message is shown when the definition is missing; the action does nothing.
		    	if (busDef == null) {
		    		return;
		    	}
		    	
				// Start the command with the bus definition file
				CommandHandler startup = PackagerActions.this.viewContext.getCommand(GuiCommand.PACKAGER_OPEN_BUS_EDITOR);         
				// The command may be unavailable. It is cast to BusEditorCommand to pass the
				// definition file and runs only if it reports it can execute.
				if (startup!=null) {
					((BusEditorCommand) startup).setDefinitionFile(busDef.getDefinitionFile());
		
		        	// Run the command if it can be executed
					if (startup.canExecute()) {
						startup.execute();
					}
				}
		    	
		    }
		}
	
		private class EditPortAction extends ActionBase
		{
			private final PowerUtils selectedPort;
			
			private EditPortAction(ViewContext vc) {
				super("Edit Port...", vc, PAResourceOtoP.PortAndInterfaceFacetTable_EDIT_PORT);
				
				// Get the current selection
				selectedPort = (PowerUtils) PackagerActions.this.selection2.getFirstOfType(ObjectType.IP_PORT);
			}

			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (selectedPort == null) {
					return;
				}
				
				new PortEditor(PortAndInterfaceFacetTable.this.mainWindow, selectedPort).showDialog();
			}
		}

		/**
	     * Pops a dialog to allow editing of the selected interface
	     */
	    private class EditInterfaceAction extends ActionBase
		{
			private final BusInterface selectedBus;
			
			private EditInterfaceAction(ViewContext vc) {
				super("Edit Interface...", vc, PAResourceOtoP.PortAndInterfaceFacetTable_EDIT_INTERFACE);
				
				// Get the current selection
				selectedBus = (BusInterface) PackagerActions.this.selection2.getFirstOfType(ObjectType.IP_BUS_INTERFACE);
			}
			
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (selectedBus == null) {
					return;
				}
				
				// Check bus definition exists
				BusDefinition busDefinition = BusDefinitionLookup.find(PackagerActions.this.viewContext, selectedBus.getBusVLNV().getKey());			
				// Unlike the double-click path, this path warns and stops if the bus definition
				// cannot be found.
				if (busDefinition == null) {
					Dialogs.showMessage(PortAndInterfaceFacetTable.this, "Cannot find bus definition file for " + selectedBus.getBusVLNV().getKey(), "Missing Bus Definition", JOptionPane.WARNING_MESSAGE);
					return;
				}

				int row = PortAndInterfaceFacetTable.this.treeTable.getSelectedRow();
	        	BusInterfaceEditor editor = new BusInterfaceEditor(PortAndInterfaceFacetTable.this.mainWindow, selectedBus);
	        	editor.showDialog();

	        	// Restore the selection after editing
	        	PortAndInterfaceFacetTable.this.refreshAfterEdit();
	        	PortAndInterfaceFacetTable.this.restoreSelection(row, selectedBus);
			}
		}
		
		/**
	     * Creates a single-bit signal interface for the selected port
	     */
	    private class SignalInterface extends ActionBase
		{
			private final PortDefinition signalInfo;
			private final PowerUtils selectedPort;
			
			private SignalInterface(ViewContext vc, PortDefinition info) {
				// The label is the display name, or the name when that is empty, with "_rtl"
				// removed and then title-cased. For example, an empty display name and a name of
				// "clock_rtl" gives a label built from "clock".
				super(StringUtils3.toTitleCase((info.getDisplayName().isEmpty()) ? info.getName().replace("_rtl", "") : info.getDisplayName().replace("_rtl", "")), vc, PAResourceOtoP.PortAndInterfaceFacetTable_CREATE_SIGNAL_INTERFACE);
				String title = "Create Signal Interface";

				signalInfo = info;

				// Get the current selected port
				selectedPort = (PowerUtils) PackagerActions.this.selection2.getFirstOfType(ObjectType.IP_PORT);
			}
			
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (selectedPort == null) {
					return;
				}
				
				// Associate the port with the new bus interface
				CoreGenService.createSignalInterface(selectedPort.getOwner(), selectedPort, signalInfo.getVLNV().getKey());
			}
		}
	    
		/**
	     * Action to associate to multiple clocks.
	     */
		private class AssociateClocksAction extends AbstractAction {

			/**
			 * Method associates clocks with the selected interface. Presents a list of
			 * clocks for selection.
			 */
			@Override
			public void actionPerformed(ActionEvent e) {
				// Get the selected bus interface
				BusInterface selectedInterface = (BusInterface) selection2.getSelectedObject();

				// Get the current clock interfaces
				BusInterfaceList tableInterfaces = new BusInterfaceList();
				GuiDataProvider.collectClockInterfaces(getCoreGenParams(), tableInterfaces);
				
				// Get all previously associated clocks
		    	HashMap<String, String> associatedClocks = new HashMap<String, String>();
		    	
				// Check that the bus definition exists
				BusDefinition definition = BusDefinitionLookup.find(viewContext, selectedInterface.getBusVLNV().getKey());
				
				if (definition == null) {
					Dialogs.showMessage(PortAndInterfaceFacetTable.this, "Cannot find bus definition file for " + selectedInterface.getBusVLNV().getKey(), "Missing Bus Definition", JOptionPane.WARNING_MESSAGE);
					return;
				}
				
				boolean isReset = isSignalBus(selectedInterface);
				// A signal bus is looked up under ASSOCIATED_RESET by the physical name of its
				// first port map. Any other interface is looked up under ASSOCIATED_BUSIF by its
				// own name.
				String groupReferencesParameter = "ASSOCIATED_BUSIF";
				String groupReferences = selectedInterface.getName();
				if (isReset) {
					groupReferencesParameter = "ASSOCIATED_RESET";
					// Uses the first port map, so a signal bus is expected to map at least one
					// port.
					groupReferences = selectedInterface.getPortMaps().getFirst().getPhysicalPort().getPhysicalName();
				}
				
		    	// Find all other interfaces already associated with selected interface
		    	for (BusInterface otherInterface : tableInterfaces) {
		    		BusParameter associatedParam = otherInterface.findParameter(groupReferencesParameter);
		    		if (associatedParam != null) {
		    			String clockValue = associatedParam.getValue();
		    			// An empty value would split into one empty entry, so it is skipped
		    			// instead.
		    			if (clockValue.isEmpty()) {
		    				continue;
		    			}
		    			// The parameter holds a colon-separated list. For example, "a:b" matches a
		    			// reference of "b", so that clock interface is pre-ticked in the dialog.
		    			String[] splitFrequency = clockValue.split(":");
		    			for (String value : splitFrequency) {
		    				if (value.equals(groupReferences)) {
		    					associatedClocks.put(otherInterface.getName(), otherInterface.getName());
		    					break;
		    				}
		    			}
		    		}
		    	}

				// Check whether the selected interface is a signal interface
				String clockName = "";
				String resetName = "";
		    	if (isSignalBus(selectedInterface)) {
		    		clockName = selectedInterface.getPortMaps().getFirst().getPhysicalPort().getPhysicalName();
		    	}
		    	else {
		    		resetName = selectedInterface.getName();
		    	}
				
				BusInterfaceList clocks = new BusInterfaceList();
				GuiDataProvider.collectClockInterfaces(getCoreGenParams(), clocks);
				
				// Inform the user if no interfaces available for clock selection
				if(clocks.size() > 0) {
					new AssociateClocksDialog(associatedClocks, resetName, clockName).showDialog();
				}
				else {
					Dialogs.showMessage(PortAndInterfaceFacetTable.this, "No valid clock options were found for association.", "Associate Clocks", 
		            		   					JOptionPane.INFORMATION_MESSAGE); 		
				}
			}
		}
		
		/**
		 * Inner class to handle selection of multiple clocks.
		 *
		 */
	    private class AssociateClocksDialog extends EditorDialog
	    {
	    	private HashMap<String, String> selectedClocks = new HashMap<String, String>();
	    	private HashMap<String, String> clocks;
	    	private String clockName;
	    	private String resetName;
	    	private HashMap<String, Boolean> viewStates;
	    	
	    	public AssociateClocksDialog(HashMap<String, String> clocks, String resetName, String clockName) {
	    		super(PortAndInterfaceFacetTable.this, "Associate Clocks");
	    		this.clocks = clocks;
	    		this.resetName = resetName;
	    		this.clockName = clockName;
	    		
	    		this.viewStates = new HashMap<String, Boolean>();
	    		init();
			}
			
			@Override
			protected String getDescription() {
				return "Choose the single-ended clock interfaces to associate with " +
				       "selected AXI or reset interfaces.";
			}

			@Override
			protected Component createContent() {
	    		FormPanel panel = new FormPanel();
	    		BusInterfaceList clockInterfaces = new BusInterfaceList();
				GuiDataProvider.collectClockInterfaces(getCoreGenParams(), clockInterfaces);
	    		int row = 0;
	    		for (final BusInterface interf : clockInterfaces) {
	    			String instanceName = interf.getName();
	    			// A non-empty clock name means the selected interface is a signal bus. In that
	    			// mode pre-associated clocks are not copied into selectedClocks; they are
	    			// tracked in viewStates instead.
	    			boolean isReset = !clockName.equals("");
	    			final ResourceCheckBox checkbox = panel.addCheckBox(0, row++, interf.getName(), clocks.containsKey(instanceName), (HResource) null, true, true);
	    			if (!isReset && clocks.containsKey(instanceName)) {
	    				selectedClocks.put(instanceName, instanceName);
	    			}
	    			else {
	    				viewStates.put(instanceName, true);
	    			}
	    			checkbox.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							// The checkbox text is the interface name, so it is the key used in
							// selectedClocks and viewStates.
							String key = checkbox.getText();
							if ((checkbox.isSelected() == false) && selectedClocks.containsKey(key)) {
	    						selectedClocks.remove(key);
	    					}
	    					else if (checkbox.isSelected()) {
	    						selectedClocks.put(key, key);
	    					}
	    					else {
	    						// Unselected and not in the selected clocks
	    						if (viewStates.containsKey(key)) {
	    							viewStates.put(key, checkbox.isSelected());
	    						}
	    					}
						}
	    			});
	    		}
	    			    		 
	    		return panel;
				
			}
			
			@Override
	    	public void applyChanges() {
				super.applyChanges();
				
				CoreGenParams params = getCoreGenParams();
				
				boolean isReset = !clockName.equals("");
				// Disassociate the non-selected clocks
				if (isReset) {
					for (String key : clocks.keySet()) {
						// With a clock name set, only keys the user explicitly unticked are
						// disassociated. Such a key has its view state set to false by the
						// listener, while untouched ones keep true. The final true argument marks
						// removal, and the selected keys are then associated with false.
						if (selectedClocks.containsKey(key) == false && viewStates.get(key) == false) {
							CoreGenService.updateClockAssociation(params, resetName, key, clockName, true);
						}
					}
					
					for (String key : selectedClocks.keySet()) {
						CoreGenService.updateClockAssociation(params, resetName, key, clockName, false);
					}
				}
				else {
					// Without a clock name, every previously associated clock that is no longer
					// ticked is disassociated, whether or not the user touched it.
					for (String key : clocks.keySet()) {
						if (selectedClocks.containsKey(key) == false) {
							CoreGenService.updateClockAssociation(params, resetName, key, clockName, true);
						}
					}
					
					for (String key : selectedClocks.keySet()) {
						CoreGenService.updateClockAssociation(params, resetName, key, clockName, false);
					}
				}
			}
	    }
	}
	
	private boolean isSignalBus(BusInterface intf) {
		// Expects the bus definition to exist; callers that reach here have already looked it up
		// and returned on null.
		BusDefinition definition = BusDefinitionLookup.find(viewContext, intf.getBusVLNV().getKey());
		
		// Determine whether the selected bus is a signal interface
		final BusCategory.Kind busCat = BusCategory.Kind.fromName(definition.getCategoryName());
    	if (busCat == BusCategory.Kind.SIGNAL) {
    		return true;
    	}
    	
		return false;
	}
	
	@Override
	public Object findNodeFor(SelectableObject templateObject) {
		// Check rows
		for (Object nextRow : ((TreeTableModel) getTreeTable().getBackingModel()).getRows(true)) {
			if (! (nextRow instanceof ExpandableDataRow))
				continue;

			ExpandableDataRow nextExpandableDataRow = (ExpandableDataRow) nextRow;
			SelectableObject testObject = nextExpandableDataRow.getDataObject();
			// Rows are matched by data object name. A null template matches only a row whose data
			// object is null.
			if (templateObject != null? // check for null
					templateObject.getName().equals(testObject.getName()) :
						// second check for null
						testObject == null) {
				return nextExpandableDataRow;
			}
		}
		return null;
	}
	

	/**
	 * Method returns true if the current selection is a port and not interface.
	 * 
	 * @return true is current selection is port
	 */
	private boolean isPortSelection() {
		int[] rows = treeTable.getSelectedRows();
		if (rows.length == 0)
			return false;
		
		// Check: All items selected must be top level
		for (int row : rows) {
			// Only top-level rows count, so ports shown under an interface disable Create
			// Interface Definition.
			if (! ((Object) treeTable.getRowAt(row).getParent()).equals(tableModel.getRoot())) {
				return false;
			}
		}
		
		// Check: All items selected must be ports
		for (ResourceBackedObject rbo : selection2.getSelectedTypes()) {
			if (rbo != ObjectType.IP_PORT) {
				return false;
			}			
		}

		return true;
	}
	
	
	/**
     * Method retrieves the list of currently selected ports within the port expandable tree/table.
     * 
     * @return the list of currently selected ports 
     */
    public final ArrayList<PowerUtils> getPorts()
    {
    	ArrayList<PowerUtils> ports = new ArrayList<PowerUtils>();
        
        for (SelectableObject o : selection2.getSelectedObjects()) {
        	// The assert is checked only when assertions are enabled. Otherwise a non-port
        	// selection fails at the cast, so callers rely on isPortSelection first.
        	assert(o instanceof PowerUtils);
        	ports.add((PowerUtils) o);
        }

        return ports;
    }
	
}
