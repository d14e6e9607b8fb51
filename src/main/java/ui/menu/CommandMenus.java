/*
 * Builds Swing menu items and submenus for a view's commands. Each getter passes a command
 * descriptor to createItem, which asks the view for a handler and returns null when there is none.
 * Otherwise it builds a fresh item and binds the handler's action, enabled state, visible state
 * and interactive flag, plus the registry's keyboard shortcut. The handler's label, when set,
 * replaces the item's text. The constructor reads the model, app context and application from the
 * view before any item is built, and the short-name aliases and menu builders all reuse the same
 * getters, so each call yields a new item.
 */
package ui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Collections;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ui.frmwork.AppContext;
import ui.AppController;
import ui.bdcmd.ApplicationHost;
import ui.data.DesignModel;
import ui.data.SelectableObject;
import ui.icon.Icons;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandDescriptor;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.StandardCommand;
import ui.frmwork.keys.ShortcutRegistry;
import ui.resource.PAResourceOtoP;
import ui.views.ViewContext;
import ui.views.ViewContext2;

public class CommandMenus
{
    /**
     * Every createItem call asks this view for the command's handler; the model and app context
     * are also read from it once, in the constructor.
     */
    protected ViewContext           view;
    protected DesignModel             model;
    
    /**
     * Taken from the view at construction.
     */
    protected AppContext                   commands;
    /**
     * May be null; read it through getSelection, which substitutes an empty set.
     */
    private Collection<? extends SelectableObject>       selection;
    /**
     * Filled by casting the global application, so construction throws ClassCastException if that
     * object is not an ApplicationHost.
     */
    protected ApplicationHost                    application;

    /**
     * Leaves the selection null, so getSelection returns an empty set.
     */
    public CommandMenus(ViewContext i)
    {
        this(i,null);
    }
    
    /**
     * view.getModel() runs before any field is set, so a null view fails with NullPointerException
     * on the first line; init2 runs last, after all fields are assigned.
     */
    public CommandMenus(ViewContext view,Collection<? extends SelectableObject>selection)
    {
        model = view.getModel();
        this.view = view;
        this.commands = view.getAppContext();
        this.application = (ApplicationHost)AppController.getApplication();
        this.selection = selection;
        
        init2();
    }
    
    public Collection<? extends SelectableObject> getSelection() 
    {
        // Returns an immutable empty set for a null selection, so callers can iterate without a
        // null check but must not add to the result.
        return (selection!=null)?selection:Collections.emptySet();
    }


    /**
     * The prohibit items use this to swap in their site or bel icon.
     */
    protected Icon iconFor(Icons icon)
    {
        return icon.getIcon();
    }
    
    private void init2()
    {
    }

    /**
     * Detaches this object from the model's change support.
     */
    protected void dispose()
    {
        model.getChangeSupport().removeListener(this);
    }

    /**
     * Returns null when the view has no handler for the command, and most getters below pass that
     * null straight on. For example, if view.getHandler(DELETE) is null, getDeleteItem returns
     * null, so callers must check before adding.
     */
    protected ResourceMenuItem createItem(CommandDescriptor cmd)
    {
        CommandHandler handler = view.getHandler(cmd);
        if (handler==null) return null;
        return createMenuItemFor(view,cmd,handler);
    }
    
    /**
     * Static form of createItem for callers without an instance; it has the same
     * null-when-no-handler rule.
     */
    public static ResourceMenuItem createMenuItem(ViewContext view,CommandDescriptor cmd)
    {
        CommandHandler handler = view.getHandler(cmd);
        if (handler==null) return null;
        return createMenuItemFor(view,cmd,handler);
    }
    
    /**
     * Check-box form of createItem; it returns null when no handler exists.
     */
    protected JCheckBoxMenuItem createCheckItem(CommandDescriptor cmd)
    {
        CommandHandler handler = view.getHandler(cmd);
        if (handler==null) return null;
        return createCheckMenuItemFor(view,cmd,handler);
    }
    
    /**
     * Binding comes first; then a non-null handler label overrides the text the item took from its
     * descriptor.
     */
    private static ResourceMenuItem createMenuItemFor(final ViewContext2 view,final CommandDescriptor cmd,final CommandHandler handler)
    {
        final ResourceMenuItem item = new ResourceMenuItem(cmd);
        bindItem(view,item,cmd,handler);
        if (handler.getLabel()!=null) item.setText(handler.getLabel()); 
        return item;
    }
    
    /**
     * Same order and label rule as createMenuItemFor, but it builds a check-box item.
     */
    private static JCheckBoxMenuItem createCheckMenuItemFor(final ViewContext2 view,final CommandDescriptor cmd,final CommandHandler handler)
    {
        final JCheckBoxMenuItem item = new ResourceCheckBoxMenuItem(cmd,false);
        bindItem(view,item,cmd,handler);
        if (handler.getLabel()!=null) item.setText(handler.getLabel()); 
        return item;
    }
    
    // Wires the item to its handler: action, enabled and visible state, and keyboard shortcut.
    private static void bindItem(final ViewContext2 view,final JMenuItem item,final CommandDescriptor cmd,final CommandHandler handler)
    {
        // Items that do not implement EnableStateHolder skip the interactive flag; the rest of the
        // binding still applies.
        if (item instanceof EnableStateHolder) 
        {
            ((EnableStateHolder)item).setInteractive(handler.isInteractive());
        }
        
        item.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent event)
            {
                  // Runs on each activation; canExecute is not checked again at click time.
                  handler.execute();
            }
        });     
        // Enabled and visible states are read from the handler here, when the item is built.
        item.setEnabled(handler.canExecute());
        item.setVisible(handler.isVisibleForAll());
        // The accelerator comes from the global shortcut registry, looked up by the command's key;
        // a null keystroke leaves the item with no accelerator.
        item.setAccelerator(ShortcutRegistry.getInstance().getKeyStroke(cmd.getKey())); 
    }
    
    /**
     * Each getter from here builds a new item on every call and returns null when the view lacks a
     * handler.
     */
    public ResourceMenuItem getDeleteItem()
    {
        return createItem(StandardCommand.DELETE);
    }
    
    public ResourceMenuItem getUnplaceItem()
    {
        return createItem(GuiCommand.UNPLACE);
    }
    public ResourceMenuItem getAddCellItem()
    {
        return createItem(GuiCommand.ADD_CELL);
    }
    
    public ResourceMenuItem getDeleteCellsItem()
    {
        return createItem(GuiCommand.DELETE_CELLS);
    }
    
    public ResourceMenuItem getAddNetItem()
    {
        return createItem(GuiCommand.ADD_NET);
    }
    
    public ResourceMenuItem getDeleteNetsItem()
    {
        return createItem(GuiCommand.DELETE_NETS);
    }
    
    public ResourceMenuItem getReportNetRouteStatusItem()
    {
        return createItem(GuiCommand.REPORT_NET_ROUTE_STATUS);
    }
    
    public ResourceMenuItem getAddPortItem()
    {
        return createItem(GuiCommand.ADD_PORT);
    }
    
    public ResourceMenuItem getDeletePortsItem()
    {
        return createItem(GuiCommand.DELETE_PORTS);
    }
    
    public ResourceMenuItem getConnectPinsPortsItem()
    {
        return createItem(GuiCommand.CONNECT_PINS_PORTS);
    }
    
    public ResourceMenuItem getUnconnectPinsPortsItem()
    {
        return createItem(GuiCommand.UNCONNECT_PINS_PORTS);
    }
    
    public ResourceMenuItem getLockLutInputPinsItem()
    {
        return createItem(GuiCommand.LOCK_LUT_INPUT_PINS);
    }
    
    public ResourceMenuItem getReassignLutInputPinsItem()
    {
        return createItem(GuiCommand.REASSIGN_LUT_INPUT_PINS);
    }
    
    public ResourceMenuItem getSwapPinsItem()
    {
        return createItem(GuiCommand.SWAP_PINS);
    }
    
    public ResourceMenuItem getMovePinItem()
    {
        return createItem(GuiCommand.MOVE_PIN);
    }
    
    public ResourceMenuItem getSelectNetDriverPinItem()
    {
        return createItem(GuiCommand.SELECT_NET_DRIVER_PIN);
    }
    
    public ResourceMenuItem getToggleInversionItem()
    {
        return createItem(GuiCommand.TOGGLE_INVERSION);
    }
    
    public ResourceMenuItem getRouteItem()
    {
        return createItem(GuiCommand.ROUTE);
    }
    
    public ResourceMenuItem getUnrouteItem()
    {
        return createItem(GuiCommand.UNROUTE);
    }
    
    public ResourceMenuItem getFixRoutingItem()
    {
        return createItem(GuiCommand.FIX_ROUTING);
    }
    
    public ResourceMenuItem getUnfixRoutingItem()
    {
        return createItem(GuiCommand.UNFIX_ROUTING);
    }
    
    public ResourceMenuItem getUnrouteAllItem()
    {
        return createItem(GuiCommand.UNROUTE_ALL);
    }
    
    public ResourceMenuItem getSwapLocationsItem()
    {
        return createItem(GuiCommand.SWAP_LOCATIONS);
    }
    
    public ResourceMenuItem getCopyItem()
    {
        return createItem(StandardCommand.COPY);
    }
    
    public ResourceMenuItem getPasteItem()
    {
        return createItem(StandardCommand.PASTE);
    }
    
    public ResourceMenuItem getDesignAheadItem()
    {
        return createItem(GuiCommand.DESIGN_AHEAD);
    }
    
    /**
     * Alias of getPropertiesItem; it builds a new item on each call, like the getter.
     */
    public ResourceMenuItem propertiesItem()
    {
        return getPropertiesItem();
    }

    // The items under their short names, as the popups built on this class call them.
    public ResourceMenuItem schematicItem() { return getSchematicItem(); }
    public ResourceMenuItem unplaceItem() { return getUnplaceItem(); }
    public ResourceMenuItem showConnectivityItem() { return getShowConnectivityItem(); }
    public ResourceMenuItem selectNetDriverPinItem() { return getSelectNetDriverPinItem(); }
    public ResourceMenuItem swapLocationsItem() { return getSwapLocationsItem(); }
    public ResourceMenuItem showHierarchyItem() { return getShowHierarchyItem(); }
    public ResourceMenuItem reportNetRouteStatusItem() { return getReportNetRouteStatusItem(); }
    public ResourceMenuItem deleteCellsItem() { return getDeleteCellsItem(); }
    public ResourceMenuItem deleteNetsItem() { return getDeleteNetsItem(); }
    public ResourceMenuItem connectPinsPortsItem() { return getConnectPinsPortsItem(); }
    public ResourceMenuItem setPblockSizeModeItem() { return getSetPblockSizeModeItem(); }
    public ResourceMenuItem drawPblockModeItem() { return getDrawPblockModeItem(); }
    public ResourceMenuItem newPblockItem() { return getNewPblockItem(); }


    public ResourceMenuItem unmarkSelectionItem()
    {
        return getUnmarkSelectionItem();
    }

    public ResourceMenuItem routeItem()
    {
        return getRouteItem();
    }

    public ResourceMenuItem unrouteItem()
    {
        return getUnrouteItem();
    }

    public ResourceMenuItem fixRoutingItem()
    {
        return getFixRoutingItem();
    }

    public ResourceMenuItem unfixRoutingItem()
    {
        return getUnfixRoutingItem();
    }

    /**
     * Maps onto getEnterAssignRoutingModeItem.
     */
    public ResourceMenuItem fedEnterAssignRoutingModeItem()
    {
        return getEnterAssignRoutingModeItem();
    }

    /**
     * Maps onto getExitAssignRoutingModeItem.
     */
    public ResourceMenuItem fedExitAssignRoutingModeItem()
    {
        return getExitAssignRoutingModeItem();
    }

    public ResourceMenuItem getPropertiesItem()
    {
        return createItem(StandardCommand.PROPERTIES);
    }
    
    public ResourceMenuItem getSchematicItem()
    {
        return createItem(GuiCommand.SCHEMATIC);
    }
    
    public ResourceMenuItem getPanSelectionItem()
    {
        return createItem(GuiCommand.PAN_SELECTION);
    }
    
    public ResourceMenuItem getFitSelectionItem()
    {
        return createItem(GuiCommand.FIT_SELECTION);
    }
    
    public ResourceMenuItem getFitHighlightItem()
    {
        return createItem(GuiCommand.FIT_HIGHLIGHT);
    }
    
    public ResourceMenuItem getFitMarkersItem()
    {
        return createItem(GuiCommand.FIT_MARKERS);
    }
    
    public ResourceMenuItem getShowWorldViewItem()
    {
        return createItem(StandardCommand.SHOW_WORLD_VIEW);
    }
    
    public ResourceMenuItem getHideWorldViewItem()
    {
        return createItem(StandardCommand.HIDE_WORLD_VIEW);
    }
    
    public ResourceMenuItem getUnselectAllItem()
    {
        return createItem(StandardCommand.UNSELECT_ALL);
    }
    
    /**
     * Appends a separator, then the goto source, instantiation and definition items that have
     * handlers, then another separator. If none of the three has a handler, the two separators end
     * up adjacent.
     */
    public void populateMenu(final JPopupMenu menu)
    {
        menu.addSeparator();
        final ResourceMenuItem sourceItem = getGotoSourceItem();
        if (sourceItem!=null) menu.add(sourceItem);
        final ResourceMenuItem instantiationItem = getGotoInstantiationItem();
        if (instantiationItem!=null) menu.add(instantiationItem);
        final ResourceMenuItem definitionItem = getGotoDefinitionItem();
        if (definitionItem!=null) menu.add(definitionItem);
        menu.addSeparator();
    }
    
    /**
     * Used by populateMenu, which skips it when no handler exists.
     */
    private ResourceMenuItem getGotoSourceItem()
    {
        return createItem(GuiCommand.GOTO_SOURCE);
    }
    
    public ResourceMenuItem getGotoInstantiationItem()
    {
        return createItem(GuiCommand.GOTO_INSTANTIATION);
    }
    
    private ResourceMenuItem getGotoDefinitionItem()
    {
        return createItem(GuiCommand.GOTO_DEFINITION);
    }
    
    /**
     * populateMenu does not include this goto item, so callers add it themselves.
     */
    public ResourceMenuItem getGotoXdcSourceItem()
    {
        return createItem(GuiCommand.GOTO_XDC_SOURCE);
    }
    
    public ResourceMenuItem getShowConnectivityItem()
    {
        return createItem(GuiCommand.SHOW_CONNECTIVITY);
    }
    
    public ResourceMenuItem getShowHierarchyItem()
    {
        return createItem(GuiCommand.SHOW_HIERARCHY);
    }
    
    /**
     * Adds both items with no null check, unlike populateMenu, so the view must have handlers for
     * both trace-mode and draw-all.
     */
    public ResourceMenu getVorplexGraphicsMenu()
    {
        final ResourceMenu menu = new ResourceMenu("Vorplex Graphics",PAResourceOtoP.PABaseMenu_VORPLEX_GRAPHICS);
        menu.add(createItem(GuiCommand.VORPLEX_GRAPHICS_TRACE_MODE));
        menu.add(createItem(GuiCommand.VORPLEX_GRAPHICS_DRAW_ALL));
        return menu;
    }
    
    /**
     * Same pattern as getVorplexGraphicsMenu, with the pin trace-up and trace-down commands; both
     * handlers must exist.
     */
    public ResourceMenu getVorplexGraphicsPinMenu()
    {
        final ResourceMenu menu = new ResourceMenu("Vorplex Graphics",PAResourceOtoP.PABaseMenu_VORPLEX_GRAPHICS);
        menu.add(createItem(GuiCommand.VORPLEX_GRAPHICS_TRACE_PIN_UP));
        menu.add(createItem(GuiCommand.VORPLEX_GRAPHICS_TRACE_PIN_DOWN));
        return menu;
    }
    
    
    // floorplanning
    
    public ResourceMenuItem getCreatePblocksItem()
    {
        return createItem(GuiCommand.CREATE_PBLOCKS);
    }
    
    public ResourceMenuItem getDrawPblockModeItem()
    {
        return createItem(GuiCommand.DRAW_PBLOCK_MODE);
    }
    
    public ResourceMenuItem getSetPblockSizeModeItem()
    {
        return createItem(GuiCommand.SET_PBLOCK_SIZE_MODE);
    }
    
    /**
     * Uses the same CREATE_PBLOCKS command as getCreatePblocksItem; each call still returns a
     * separate item.
     */
    public ResourceMenuItem getFloorplanCreatePblocksItem()
    {
        return createItem(GuiCommand.CREATE_PBLOCKS);
    }
    
    public ResourceMenuItem getAutocreatePblocksItem()
    {
        return createItem(GuiCommand.AUTOCREATE_PBLOCKS);
    }
    
    public ResourceMenuItem getPlacePblocksItem()
    {
        return createItem(GuiCommand.PLACE_PBLOCKS);
    }
    
    public ResourceMenuItem getClearPlacementItem()
    {
        return createItem(GuiCommand.CLEAR_PLACEMENT);
    }
    
    /**
     * Builds a new submenu holding the three pblock items, a separator and clear-placement; no
     * null checks, so all four handlers must exist.
     */
    public ResourceMenu getFloorplanningMenu()
    {
        final ResourceMenu menu = new ResourceMenu("Floorplanning",PAResourceOtoP.PABaseMenu_FLOORPLANNING);
        menu.add(getFloorplanCreatePblocksItem());
        menu.add(getAutocreatePblocksItem());
        menu.add(getPlacePblocksItem());
        menu.addSeparator();
        menu.add(getClearPlacementItem());
        return menu;
    }
    
    /**
     * Adds the same items as getFloorplanningMenu to a caller's menu and returns that menu so
     * calls can be chained.
     */
    public ResourceMenu addFloorplanningItems(final ResourceMenu menu)
    {
        menu.add(getFloorplanCreatePblocksItem());
        menu.add(getAutocreatePblocksItem());
        menu.add(getPlacePblocksItem());
        menu.addSeparator();
        menu.add(getClearPlacementItem());
        return menu;
    }

    public ResourceMenuItem getUnmarkSelectionItem()
    {
        return createItem(GuiCommand.UNMARK_SELECTION);
    }
    
    public ResourceMenuItem getHideMetricsItem()
    {
        return createItem(GuiCommand.HIDE_METRICS);
    }

    
    public ResourceMenuItem getNewPblockItem()
    {
        return createItem(GuiCommand.NEW_PBLOCK);
    }
    
    public ResourceMenuItem getAutoplacePortsItem()
    {
        return createItem(GuiCommand.AUTOPLACE_PORTS);
    }
    
    public ResourceMenuItem getPlacePortsAreaModeItem()
    {
        return createItem(GuiCommand.PLACE_PORTS_AREA_MODE);
    }

    public ResourceMenuItem getPlacePortsBankModeItem()
    {
        return createItem(GuiCommand.PLACE_PORTS_BANK_MODE);
    }
    
    public ResourceMenuItem getSequentialPlacePortsModeItem()
    {
        return createItem(GuiCommand.SEQUENTIAL_PLACE_PORTS_MODE);
    }
    
    public ResourceMenuItem getAddNetsModeItem()
    {
        return createItem(GuiCommand.ADD_NETS_MODE);
    }
    
    // FED - Assign routing
    
    public ResourceMenuItem getEnterAssignRoutingModeItem()
    {
        return createItem(GuiCommand.FED_ENTER_ASSIGN_ROUTING_MODE);
    }
    
    public ResourceMenuItem getExitAssignRoutingModeItem()
    {
        return createItem(GuiCommand.FED_EXIT_ASSIGN_ROUTING_MODE);
    }
    
    public ResourceMenuItem getAssignRoutingItem()
    {
        return createItem(GuiCommand.FED_ASSIGN_ROUTING);
    }
    

    
    /**
     * Removes the item's icon and dereferences the result directly, so a missing handler throws
     * NullPointerException here rather than returning null.
     */
    public ResourceMenuItem getCreatePortInterfaceItem()
    {
        final ResourceMenuItem item = createItem(GuiCommand.CREATE_PORT_INTERFACE);
        item.setIcon(null);
        return item;
    }
    
    /**
     * Shares the SET_PROHIBIT command with the bel and plain variants; only the icon differs, and
     * it returns null when no handler exists.
     */
    public ResourceMenuItem setProhibitSiteItem(final Collection<SelectableObject> collection)
    {
        final ResourceMenuItem item = createItem(GuiCommand.SET_PROHIBIT);
        if (item==null) return null;
        item.setIcon(iconFor(Icons.PROHIBIT_SITE));
        return item;
    }
    
    /**
     * Bel variant of the prohibit item, with the bel icon.
     */
    public ResourceMenuItem setProhibitBelItem(final Collection<? extends SelectableObject> collection)
    {
        final ResourceMenuItem item = createItem(GuiCommand.SET_PROHIBIT);
        if (item==null) return null;
        item.setIcon(iconFor(Icons.PROHIBIT_BEL));
        return item;
    }
    
    
    /**
     * Keeps whatever icon the item takes from its descriptor.
     */
    public ResourceMenuItem setProhibitItem(final Collection<SelectableObject> collection)
    {
        return createItem(GuiCommand.SET_PROHIBIT);
    }
    
    /**
     * Returns null when the view has no handler for CLEAR_PROHIBIT.
     */
    public ResourceMenuItem clearProhibitItem(final Collection<? extends SelectableObject> collection)
    {
        return createItem(GuiCommand.CLEAR_PROHIBIT);
    }

    /**
     * Like getCreatePortInterfaceItem, it needs a handler, because it removes the icon without a
     * null check.
     */
    public ResourceMenuItem getCreatePortsItem()
    {
        ResourceMenuItem item = createItem(GuiCommand.CREATE_PORTS);
        item.setIcon(null);
        return item;
    }

    public ResourceMenuItem getUnassignFromInterfaceItem()
    {
        return createItem(GuiCommand.UNASSIGN_FROM_INTERFACE);
    }
    public ResourceMenuItem getDciCascadeCreateItem()
    {
        return createItem(GuiCommand.DCI_CASCADE_CREATE);
    }
    
    public ResourceMenuItem getDciCascadeRemoveBanksItem()
    {
        return createItem(GuiCommand.DCI_CASCADE_REMOVE_BANKS);
    }
    
    
    // utilities
    
    public ResourceMenuItem getFindItem()
    {
        // Builds the item for the standard find command; it returns null when the view has no
        // handler.
        return createItem(StandardCommand.FIND);
    }
    

    
    
}
