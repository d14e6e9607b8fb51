/*
 * Builds the menu items of the block design views for one copied selection by delegating to a
 * PopupMenuItems made on first use. Each item method passes the builder's result through orOff, so
 * callers get a disabled item with a fixed label when the builder returns null. createCanvasMenu
 * builds the canvas popup from the first selected object, and createMenu builds a short submenu
 * for other views. The panel comes from the constructor or from createCanvasMenu. items() picks
 * the builder's constructor by whether a panel is set at its first call, and a later panel change
 * does not reach a builder that already exists.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import ui.bdcmd.BdTclCommands;
import ui.data.SelectableObject;
import ui.data.coregen.InterfaceItem;
import ui.data.model.AddressBlock;
import ui.data.model.Automation;
import ui.data.model.BlockNode;
import ui.data.model.Cell;
import ui.data.model.CommentBlock;
import ui.data.model.HierBlock;
import ui.data.model.SlaveInterface;
import ui.data.model.SystemModel;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.resource.HResource;
import ui.menu.ResourceMenu;
import ui.menu.ResourceMenuItem;
import ui.project.Project;

/**
 * The menus of the block design views: the canvas popup, and the items the hierarchy, signal,
 * address and property views put in their own popups. The items themselves are built by
 * PopupMenuItems for the selection.
 */
public class SystemBuilderMenus {

    /** The application side of the menus (the project the commands run in). */
    public class AppRef {
        /**
         * Read from the view at each call, so commands run in whatever project the view holds at
         * that moment.
         */
        public Project getApp() {
            return designContext.getProject();
        }
    }

    /** Read by the save-before-example listener. */
    final AppRef context = new AppRef();
    /**
     * Source of the project, design and command handlers that the items and openIpExampleItem use.
     */
    final BlockDesignView designContext;
    /**
     * A copy of the selection made at construction, handed unchanged to the builder.
     */
    private final Collection<SelectableObject> objects;
    /**
     * Null when built through the two-argument constructor, until createCanvasMenu sets it.
     */
    private DesignPanel panel;
    private PopupMenuItems items;

    public SystemBuilderMenus(BlockDesignView designContext, Collection<? extends SelectableObject> objects) {
        this(designContext, null, objects);
    }

    public SystemBuilderMenus(BlockDesignView designContext, DesignPanel panel,
            Collection<? extends SelectableObject> objects) {
        this.designContext = designContext;
        this.panel = panel;
        // Copying keeps later changes to the caller's collection out of the menus; a null
        // collection becomes an empty selection.
        this.objects = objects == null ? new ArrayList<>() : new ArrayList<SelectableObject>(objects);
    }

    /** The item builder for the selection (made on first use). */
    private PopupMenuItems items() {
        if (items == null) {
            // Made once; every later call returns the same builder, even if panel has changed
            // since.
            items = panel == null ? new PopupMenuItems(designContext, objects) : new PopupMenuItems(designContext, panel, objects);
        }
        return items;
    }

    /** The builder's item, or a disabled item with the label when the window has no handler for it. */
    private static ResourceMenuItem orOff(ResourceMenuItem item, String label) {
        if (item != null) {
            return item;
        }
        // Built with a label and no resource, so the item shows the text but carries no command.
        ResourceMenuItem off = new ResourceMenuItem(label, (HResource) null);
        // A null item from the builder means no handler exists, so the placeholder is shown
        // disabled rather than left out.
        off.setEnabled(false);
        return off;
    }

    // ---- the items ---------------------------------------------------------------------------------

    public ResourceMenuItem addIpItem(Point location, Component source, Runnable redraw) {
        // The redraw runnable goes to the builder unchanged. The canvas popup passes a runnable
        // that turns the IP picked in the list into blocks.
        return orOff(items().addIpItem(location, source, redraw), "Add IP...");
    }

    public ResourceMenuItem addModuleItem(SystemModel design, Point location, Component source) {
        return orOff(items().addModuleItem(design, location, source), "Add Module...");
    }

    public ResourceMenuItem assignItem() {
        return orOff(items().assignItem(), "Assign");
    }

    public ResourceMenuItem autoAssignAddressItem() {
        return orOff(items().autoAssignAddressItem(), "Assign All");
    }

    public ResourceMenuItem autoConnectPortsItem() {
        return orOff(items().autoConnectPortsItem(), "Make External");
    }

    public ResourceMenuItem clearDebugItem() {
        return orOff(items().clearDebugItem(), "Clear Debug");
    }

    public ResourceMenuItem clearSimulationItem() {
        return orOff(items().clearSimulationItem(), "Clear Simulation");
    }

    public ResourceMenuItem copyToOtherMastersItem(Collection<SlaveInterface> slaves) {
        return orOff(items().copyToOtherMastersItem(slaves), "Copy to Other Masters");
    }

    public ResourceMenuItem createBlockContainerItem() {
        return orOff(items().createBlockContainerItem(), "Create Block Design Container...");
    }

    public ResourceMenuItem createCommentItem(Runnable runnable) {
        return orOff(items().createCommentItem(runnable), "Create Comment");
    }

    public ResourceMenuItem createHierarchyItem(SystemModel targetDesign, Cell parentScope) {
        return orOff(items().createHierarchyItem(targetDesign, parentScope), "Create Hierarchy...");
    }

    public ResourceMenuItem createInterfacePortItem(SystemModel design, Cell parentScope, Runnable callback) {
        return orOff(items().createInterfacePortItem(design, parentScope, callback), "Create Interface Port...");
    }

    public ResourceMenuItem createPartitionDefinitionItem() {
        return orOff(items().createPartitionDefinitionItem(), "Create Partition Definition...");
    }

    public ResourceMenuItem createPortItem(SystemModel design, Cell parentScope, Runnable callback) {
        return orOff(items().createPortItem(design, parentScope, callback), "Create Port...");
    }

    public ResourceMenuItem customizeBlockItem() {
        return orOff(items().customizeBlockItem(), "Customize Block...");
    }

    public ResourceMenuItem decreaseSizeItem(Runnable runnable) {
        return orOff(items().decreaseSizeItem(runnable), "Decrease Size");
    }

    public ResourceMenuItem disconnectHierPinItem() {
        // Shares its fallback label with disconnectPinItem, so the two disabled placeholders look
        // alike.
        return orOff(items().disconnectHierPinItem(), "Disconnect Pin");
    }

    public ResourceMenuItem disconnectPinItem() {
        return orOff(items().disconnectPinItem(), "Disconnect Pin");
    }

    public ResourceMenuItem dissociateCommentItem(Runnable runnable) {
        return orOff(items().dissociateCommentItem(runnable), "Dissociate Comment");
    }

    public ResourceMenuItem editCommentItem(Runnable runnable) {
        return orOff(items().editCommentItem(runnable), "Edit Comment");
    }

    public ResourceMenuItem elfFileAssociationItem() {
        return orOff(items().elfFileAssociationItem(), "Associate ELF Files...");
    }

    public ResourceMenuItem excludeFromAddressSpaceItem() {
        return orOff(items().excludeFromAddressSpaceItem(), "Exclude");
    }

    public ResourceMenuItem formatCommentItem(DesignPanel panel, CommentBlock comment) {
        return orOff(items().formatCommentItem(panel, comment), "Format Comment...");
    }

    public ResourceMenuItem getDeleteItem() {
        // deleteItem returns this same item.
        return orOff(items().getDeleteItem(), "Delete");
    }

    public ResourceMenuItem gotoSourceItem() {
        return orOff(items().gotoSourceItem(), "Go To Source");
    }

    public ResourceMenuItem groupCellsItem(Runnable callback) {
        return orOff(items().groupCellsItem(callback), "Group Cells...");
    }

    public ResourceMenuItem includeInAddressSpaceItem() {
        return orOff(items().includeInAddressSpaceItem(), "Include");
    }

    public ResourceMenuItem increaseSizeItem(Runnable runnable) {
        return orOff(items().increaseSizeItem(runnable), "Increase Size");
    }

    public ResourceMenuItem makeConnectionItem() {
        return orOff(items().makeConnectionItem(), "Make Connection...");
    }

    public ResourceMenuItem markDebugItem() {
        return orOff(items().markDebugItem(), "Debug");
    }

    public ResourceMenuItem markSimulationItem() {
        return orOff(items().markSimulationItem(), "Mark Simulation");
    }

    public ResourceMenuItem openBlockDesignItem() {
        return orOff(items().openBlockDesignItem(), "Open Block Design");
    }

    public ResourceMenuItem openHierarchyItem() {
        return orOff(items().openHierarchyItem(), "Expand Hierarchy");
    }

    public ResourceMenuItem propertiesItem() {
        return orOff(items().propertiesItem(), "Properties...");
    }

    public ResourceMenuItem refreshBlockItem() {
        return orOff(items().refreshBlockItem(), "Refresh IP");
    }

    public ResourceMenuItem regenerateLayoutItem() {
        return orOff(items().regenerateLayoutItem(), "Regenerate Layout");
    }

    public ResourceMenuItem runAutomationItem(Automation automation, String label, String automationId) {
        // The label and automationId go to the builder; the disabled placeholder always reads "Run
        // Automation".
        return orOff(items().runAutomationItem(automation, label, automationId), "Run Automation");
    }

    public ResourceMenuItem runBlockAutomationItem() {
        return orOff(items().runBlockAutomationItem(), "Run Block Automation");
    }

    public ResourceMenuItem runConnectionAutomationItem() {
        return orOff(items().runConnectionAutomationItem(), "Run Connection Automation");
    }

    /** "Save as PDF File...". */
    public ResourceMenuItem saveAsPdfItem(DesignPanel panel) {
        return orOff(items().saveAsPdfItem(panel), "Save as PDF File...");
    }

    public ResourceMenuItem setConnectionAttributeItem() {
        return orOff(items().setConnectionAttributeItem(), "Set Connection Attribute");
    }

    public ResourceMenuItem toggleTraceItem() {
        return orOff(items().toggleTraceItem(), "Toggle Trace");
    }

    public ResourceMenuItem unassignAddressItem() {
        return orOff(items().unassignAddressItem(), "Unassign All");
    }

    public ResourceMenuItem ungroupHierarchyItem() {
        return orOff(items().ungroupHierarchyItem(), "Ungroup Hierarchy");
    }

    public ResourceMenuItem unlockAllItem() {
        return orOff(items().unlockAllItem(), "Unlock All");
    }

    public ResourceMenuItem unmapSegmentItem() {
        return orOff(items().unmapSegmentItem(), "Exclude Segment");
    }

    public ResourceMenuItem validateDesignItem() {
        return orOff(items().validateDesignItem(), "Validate Design");
    }

    /**
     * "Open IP Example Design": when the block design has unsaved changes the item first asks to
     * save it (saving in a task dialog), then runs the command.
     */
    public ResourceMenuItem openIpExampleItem() {
        // The item is built as for any other entry; it is rewired only when the design has unsaved
        // changes and the window has a handler for the command.
        ResourceMenuItem item = orOff(items().openIpExampleItem(), "Open IP Example Design...");
        SystemModel design = designContext.getDesign();
        CommandHandler handler = designContext.getCommand(GuiCommand.OPEN_IP_EXAMPLE_DESIGN);
        if (design != null && design.isModified() && handler != null) {
            // Every action listener is removed so that the save-first listener added below is the
            // only one that runs on a click.
            for (ActionListener l : item.getActionListeners()) {
                item.removeActionListener(l);
            }
            // setAction(null) resets the button's text from the now-absent action, so the label is
            // saved here and restored right after.
            String label = item.getText();
            item.setAction(null);
            item.setText(label);
            // The listener gets this object and the handler, so it can reach the project through
            // context and run the command after saving.
            item.addActionListener(new SaveBlockDesignListener(this, handler));
        }
        return item;
    }

    /** The lock submenu of the address editor (Lock/Unlock of the selected segments). */
    public JMenu lockMenu() {
        // Returned as the builder gives it, with no orOff fallback.
        return items().lockMenu();
    }

    /** Adds the highlight submenu for the objects to a popup. */
    public void addHighlightMenu(JPopupMenu top, Collection<SelectableObject> selection) {
        // Delegated as is; the items are added straight into the given popup.
        items().addHighlightMenu(top, selection);
    }

    /** Opens the canvas of the selected hierarchy block (or of the design's top). */
    public void openSelectedHierarchy() {
        items().openSelectedHierarchy();
    }

    // ---- names the other views use for the items -----------------------------------------------------

    public ResourceMenuItem assignAddressItem() {
        return assignItem();
    }

    public ResourceMenuItem excludeFromAddrSpaceItem() {
        return excludeFromAddressSpaceItem();
    }

    public ResourceMenuItem includeInAddrSpaceItem() {
        return includeInAddressSpaceItem();
    }

    public ResourceMenuItem deleteItem() {
        return getDeleteItem();
    }

    /** Copy the assignments of the slaves of these blocks to the other masters that reach them. */
    public ResourceMenuItem copyToOtherMastersItem(HashSet<AddressBlock> blocks) {
        // Collects each slave interface once, in the order the set yields its blocks. Blocks A1
        // and A2 on slave S and B1 on slave T give the list S, T.
        List<SlaveInterface> slaves = new ArrayList<>();
        for (AddressBlock b : blocks) {
            if (!slaves.contains(b.getSlaveInterface())) {
                slaves.add(b.getSlaveInterface());
            }
        }
        return copyToOtherMastersItem(slaves);
    }

    /** Adds each IP picked in the canvas's Add IP list as a block of the hierarchy shown, placed at the point. */
    private void addPickedIps(DesignPanel canvas, Point at) {
        Cell scope = canvas.getCurrentScope();
        List<BlockNode> blocks = new ArrayList<>();
        for (InterfaceItem ip : items().getCoreIps()) {
            // A name unique in the scope is made from the IP name before the cell is created, so
            // two picks of one IP do not collide.
            String name = scope.generateUniqueName(ip.getIpName());
            BdTclCommands.createIpCell(context.getApp(), canvas.getSystemModel(), scope.getOwnerBlock(), ip, name);
            // The new block is looked up by its path: the bare name in the top scope, otherwise
            // the scope path, a slash and the name. Scope "hier_0" and name "axi_gpio_0" give
            // "hier_0/axi_gpio_0".
            BlockNode block = canvas.getSystemModel().findBlock(scope.isTop() ? name : scope.getPath() + "/" + name);
            // A block the lookup does not find is left out, and the rest are still placed.
            if (block != null) {
                blocks.add(block);
            }
        }
        // All found blocks are placed together at the click point on the canvas.
        canvas.placeObjects(at, blocks);
    }

    /** A submenu with the items that fit the selection (the path views' popups add it). */
    public ResourceMenu createMenu() {
        // Each item goes through orOff, so a view without a handler shows it disabled instead of
        // dropping it.
        ResourceMenu menu = new ResourceMenu("Block Design", (HResource) null);
        menu.add(propertiesItem());
        menu.add(openHierarchyItem());
        menu.add(makeConnectionItem());
        menu.addSeparator();
        menu.add(autoAssignAddressItem());
        menu.add(unassignAddressItem());
        menu.add(validateDesignItem());
        return menu;
    }

    /**
     * The popup of a canvas: what fits the selection (blocks, pins, nets, comments), and what adds
     * to the hierarchy shown (IP, module, ports, hierarchy, comment) when nothing is selected.
     */
    public JPopupMenu createCanvasMenu(DesignPanel canvas) {
        // Set before any item is built here, so a builder made by this call uses this canvas; a
        // builder made earlier keeps its own panel.
        this.panel = canvas;
        JPopupMenu menu = new JPopupMenu();
        List<SelectableObject> sel = canvas.getSelectedObjects();
        SystemModel design = canvas.getSystemModel();
        // Captured now so that the IP callback, which runs after the list closes, still places
        // blocks where the popup was opened.
        Point at = canvas.getLastClickPoint();
        Runnable redraw = canvas::refreshDesign;
        if (sel.isEmpty()) {
            // the IP list opens at the click on the screen; the picked IP become blocks at the click on the canvas
            menu.add(addIpItem(MouseInfo.getPointerInfo().getLocation(), canvas, () -> addPickedIps(canvas, at)));
            menu.add(addModuleItem(design, at, canvas));
            menu.addSeparator();
            menu.add(createPortItem(design, canvas.getCurrentScope(), redraw));
            menu.add(createInterfacePortItem(design, canvas.getCurrentScope(), redraw));
            menu.add(createHierarchyItem(design, canvas.getCurrentScope()));
            menu.add(createCommentItem(() -> {
                // A cancelled or blank entry creates nothing; otherwise the trimmed text becomes
                // the comment.
                String text = ui.utils.swing.Dialogs.showInputDialog(canvas, "Comment:", null, "Create Comment",
                        JOptionPane.PLAIN_MESSAGE);
                if (text != null && !text.trim().isEmpty()) {
                    canvas.createComment(text.trim());
                }
            }));
            menu.addSeparator();
            menu.add(regenerateLayoutItem());
            menu.add(validateDesignItem());
            menu.add(saveAsPdfItem(canvas));
            // Built here rather than by the builder, so it is always enabled and only opens the
            // canvas's layers view.
            ResourceMenuItem options = new ResourceMenuItem("View Options...", (HResource) null);
            options.addActionListener(e -> canvas.showLayersView());
            menu.add(options);
            return menu;
        }
        // Only the first selected object decides which items appear, even when the selection mixes
        // kinds.
        SelectableObject first = sel.get(0);
        if (first instanceof CommentBlock) {
            CommentBlock comment = (CommentBlock) first;
            menu.add(editCommentItem(() -> {
                String text = (String) ui.utils.swing.Dialogs.showInputDialog(canvas, "Comment:", null, "Edit Comment",
                        JOptionPane.PLAIN_MESSAGE, null, null, comment.getText());
                // A cancelled dialog returns null and leaves the text as it was; an empty string
                // is still applied.
                if (text != null) {
                    comment.setText(text);
                }
            }));
            // The font grows by 2 up to 100: 97 becomes 99, and 99 becomes 100. The border width
            // and the three colours, parsed back from their stored strings, are passed through so
            // they stay as they were.
            menu.add(increaseSizeItem(() -> comment.setFormat(comment.getBorderWidth(),
                    Math.min(100, comment.getFontSize() + 2), DesignPanel.parseColor(comment.getTextColor()),
                    DesignPanel.parseColor(comment.getFillColor()), DesignPanel.parseColor(comment.getBorderColor()))));
            // The font shrinks by 2 down to 6: 9 becomes 7, and 7 becomes 6.
            menu.add(decreaseSizeItem(() -> comment.setFormat(comment.getBorderWidth(),
                    Math.max(6, comment.getFontSize() - 2), DesignPanel.parseColor(comment.getTextColor()),
                    DesignPanel.parseColor(comment.getFillColor()), DesignPanel.parseColor(comment.getBorderColor()))));
            menu.add(dissociateCommentItem(() -> comment.setAssociatedObject(null)));
            menu.add(formatCommentItem(canvas, comment));
            // The comment's delete item is built here and calls the comment directly, not through
            // the builder.
            ResourceMenuItem delete = new ResourceMenuItem("Delete Comment", (HResource) null);
            delete.addActionListener(e -> comment.delete());
            menu.add(delete);
            return menu;
        }
        menu.add(propertiesItem());
        // Blocks get block items, and the hierarchy items are added only for a HierBlock. Every
        // other object, such as a pin or a net, falls to the connection items below.
        if (first instanceof BlockNode) {
            menu.add(customizeBlockItem());
            if (first instanceof HierBlock) {
                menu.add(openHierarchyItem());
                menu.add(ungroupHierarchyItem());
            }
            menu.add(groupCellsItem(redraw));
            menu.add(refreshBlockItem());
            menu.add(runBlockAutomationItem());
        } else {
            menu.add(makeConnectionItem());
            menu.add(disconnectPinItem());
            menu.add(runConnectionAutomationItem());
            menu.add(markDebugItem());
            menu.add(clearDebugItem());
            // Simulation marking is offered only when the first object is an interface connection.
            if (first instanceof ui.data.model.InterfaceConnection) {
                menu.add(markSimulationItem());
                menu.add(clearSimulationItem());
            }
        }
        menu.addSeparator();
        menu.add(createHierarchyItem(design, canvas.getCurrentScope()));
        // The same create-comment callback as the empty-selection popup, so a comment can be added
        // with objects selected too.
        menu.add(createCommentItem(() -> {
            String text = ui.utils.swing.Dialogs.showInputDialog(canvas, "Comment:", null, "Create Comment", JOptionPane.PLAIN_MESSAGE);
            if (text != null && !text.trim().isEmpty()) {
                canvas.createComment(text.trim());
            }
        }));
        menu.add(deleteItem());
        return menu;
    }

    /**
     * Null when the object was built without a panel and createCanvasMenu has not yet run.
     */
    public DesignPanel getPanel() {
        return panel;
    }
}
