package ui.views.systembuilder;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import ui.data.SelectableObject;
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
import ui.utils.AppEnvironment;

/**
 * The menus of the block design views: the canvas popup, and the items the hierarchy, signal,
 * address and property views put in their own popups. The items themselves are built by
 * PopupMenuItems for the selection; it is joined by name (like the command handlers of the menu
 * bar), so the views open while it is not in the build, and an item it cannot give shows disabled.
 */
public class SystemBuilderMenus {

    private static final String ITEMS_CLASS = "ui.views.systembuilder.PopupMenuItems";

    /** The application side of the menus (the project the commands run in). */
    public class AppRef {
        public Project getApp() {
            return designContext.getProject();
        }
    }

    /** Read by the save-before-example listener. */
    final AppRef context = new AppRef();
    final BlockDesignView designContext;
    private final Collection<SelectableObject> objects;
    private DesignPanel panel;
    private Object items;

    public SystemBuilderMenus(BlockDesignView designContext, Collection<? extends SelectableObject> objects) {
        this(designContext, null, objects);
    }

    public SystemBuilderMenus(BlockDesignView designContext, DesignPanel panel,
            Collection<? extends SelectableObject> objects) {
        this.designContext = designContext;
        this.panel = panel;
        this.objects = objects == null ? new ArrayList<>() : new ArrayList<SelectableObject>(objects);
    }

    /** The item builder for the selection (made on first use), or null when it is not in this build. */
    private Object items() {
        if (items == null) {
            try {
                Class<?> c = Class.forName(ITEMS_CLASS);
                Constructor<?> k = panel == null
                        ? c.getConstructor(BlockDesignView.class, Collection.class)
                        : c.getConstructor(BlockDesignView.class, DesignPanel.class, Collection.class);
                items = panel == null ? k.newInstance(designContext, objects) : k.newInstance(designContext, panel, objects);
            } catch (ClassNotFoundException | LinkageError | NoSuchMethodException e) {
                AppEnvironment.log("Not in this build: " + ITEMS_CLASS);
                return null;
            } catch (InvocationTargetException e) {
                throw rethrow(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return items;
    }

    private static RuntimeException rethrow(Throwable t) {
        if (t instanceof RuntimeException) {
            return (RuntimeException) t;
        }
        if (t instanceof Error) {
            throw (Error) t;
        }
        return new IllegalStateException(t);
    }

    /** Calls a public method of the item builder whose parameters take the arguments. */
    Object call(String name, Object... args) {
        Object target = items();
        if (target == null) {
            return null;
        }
        for (Method m : target.getClass().getMethods()) {
            if (!m.getName().equals(name) || m.getParameterCount() != args.length) {
                continue;
            }
            Class<?>[] p = m.getParameterTypes();
            boolean fits = true;
            for (int i = 0; i < p.length && fits; i++) {
                fits = args[i] == null ? !p[i].isPrimitive() : wrap(p[i]).isInstance(args[i]);
            }
            if (fits) {
                try {
                    return m.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw rethrow(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException("No menu item " + name + " for " + args.length + " arguments");
    }

    private static Class<?> wrap(Class<?> c) {
        if (!c.isPrimitive()) {
            return c;
        }
        return c == boolean.class ? Boolean.class : c == int.class ? Integer.class : c == long.class ? Long.class
                : c == double.class ? Double.class : c == float.class ? Float.class : c == char.class ? Character.class
                : c == short.class ? Short.class : Byte.class;
    }

    /** The builder's item, or a disabled item with the label when the builder is not in this build. */
    private ResourceMenuItem item(String name, String label, Object... args) {
        Object o = call(name, args);
        if (o instanceof ResourceMenuItem) {
            return (ResourceMenuItem) o;
        }
        ResourceMenuItem off = new ResourceMenuItem(label, (HResource) null);
        off.setEnabled(false);
        return off;
    }

    // ---- the items ---------------------------------------------------------------------------------

    public ResourceMenuItem addIpItem(Point location, Component source, Runnable redraw) {
        return item("addIpItem", "Add IP...", location, source, redraw);
    }

    public ResourceMenuItem addModuleItem(SystemModel design, Point location, Component source) {
        return item("addModuleItem", "Add Module...", design, location, source);
    }

    public ResourceMenuItem assignItem() {
        return item("assignItem", "Assign");
    }

    public ResourceMenuItem autoAssignAddressItem() {
        return item("autoAssignAddressItem", "Assign All");
    }

    public ResourceMenuItem autoConnectPortsItem() {
        return item("autoConnectPortsItem", "Make External");
    }

    public ResourceMenuItem clearDebugItem() {
        return item("clearDebugItem", "Clear Debug");
    }

    public ResourceMenuItem clearSimulationItem() {
        return item("clearSimulationItem", "Clear Simulation");
    }

    public ResourceMenuItem copyToOtherMastersItem(Collection<SlaveInterface> slaves) {
        return item("copyToOtherMastersItem", "Copy to Other Masters", slaves);
    }

    public ResourceMenuItem createBlockContainerItem() {
        return item("createBlockContainerItem", "Create Block Design Container...");
    }

    public ResourceMenuItem createCommentItem(Runnable runnable) {
        return item("createCommentItem", "Create Comment", runnable);
    }

    public ResourceMenuItem createHierarchyItem(SystemModel targetDesign, Cell parentScope) {
        return item("createHierarchyItem", "Create Hierarchy...", targetDesign, parentScope);
    }

    public ResourceMenuItem createInterfacePortItem(SystemModel design, Cell parentScope, Runnable callback) {
        return item("createInterfacePortItem", "Create Interface Port...", design, parentScope, callback);
    }

    public ResourceMenuItem createPartitionDefinitionItem() {
        return item("createPartitionDefinitionItem", "Create Partition Definition...");
    }

    public ResourceMenuItem createPortItem(SystemModel design, Cell parentScope, Runnable callback) {
        return item("createPortItem", "Create Port...", design, parentScope, callback);
    }

    public ResourceMenuItem customizeBlockItem() {
        return item("customizeBlockItem", "Customize Block...");
    }

    public ResourceMenuItem decreaseSizeItem(Runnable runnable) {
        return item("decreaseSizeItem", "Decrease Size", runnable);
    }

    public ResourceMenuItem disconnectHierPinItem() {
        return item("disconnectHierPinItem", "Disconnect Pin");
    }

    public ResourceMenuItem disconnectPinItem() {
        return item("disconnectPinItem", "Disconnect Pin");
    }

    public ResourceMenuItem dissociateCommentItem(Runnable runnable) {
        return item("dissociateCommentItem", "Dissociate Comment", runnable);
    }

    public ResourceMenuItem editCommentItem(Runnable runnable) {
        return item("editCommentItem", "Edit Comment", runnable);
    }

    public ResourceMenuItem elfFileAssociationItem() {
        return item("elfFileAssociationItem", "Associate ELF Files...");
    }

    public ResourceMenuItem excludeFromAddressSpaceItem() {
        return item("excludeFromAddressSpaceItem", "Exclude");
    }

    public ResourceMenuItem formatCommentItem(DesignPanel panel, CommentBlock comment) {
        return item("formatCommentItem", "Format Comment...", panel, comment);
    }

    public ResourceMenuItem getDeleteItem() {
        return item("getDeleteItem", "Delete");
    }

    public ResourceMenuItem gotoSourceItem() {
        return item("gotoSourceItem", "Go To Source");
    }

    public ResourceMenuItem groupCellsItem(Runnable callback) {
        return item("groupCellsItem", "Group Cells...", callback);
    }

    public ResourceMenuItem includeInAddressSpaceItem() {
        return item("includeInAddressSpaceItem", "Include");
    }

    public ResourceMenuItem increaseSizeItem(Runnable runnable) {
        return item("increaseSizeItem", "Increase Size", runnable);
    }

    public ResourceMenuItem makeConnectionItem() {
        return item("makeConnectionItem", "Make Connection...");
    }

    public ResourceMenuItem markDebugItem() {
        return item("markDebugItem", "Debug");
    }

    public ResourceMenuItem markSimulationItem() {
        return item("markSimulationItem", "Mark Simulation");
    }

    public ResourceMenuItem openBlockDesignItem() {
        return item("openBlockDesignItem", "Open Block Design");
    }

    public ResourceMenuItem openHierarchyItem() {
        return item("openHierarchyItem", "Expand Hierarchy");
    }

    public ResourceMenuItem propertiesItem() {
        return item("propertiesItem", "Properties...");
    }

    public ResourceMenuItem refreshBlockItem() {
        return item("refreshBlockItem", "Refresh IP");
    }

    public ResourceMenuItem regenerateLayoutItem() {
        return item("regenerateLayoutItem", "Regenerate Layout");
    }

    public ResourceMenuItem runAutomationItem(Automation automation, String label, String automationId) {
        return item("runAutomationItem", "Run Automation", automation, label, automationId);
    }

    public ResourceMenuItem runBlockAutomationItem() {
        return item("runBlockAutomationItem", "Run Block Automation");
    }

    public ResourceMenuItem runConnectionAutomationItem() {
        return item("runConnectionAutomationItem", "Run Connection Automation");
    }

    /** "Save as PDF File...": the item of PopupMenuItems, else the same item that opens SaveAsPdfDialog. */
    public ResourceMenuItem saveAsPdfItem(DesignPanel panel) {
        if (items() != null) {
            return item("saveAsPdfItem", "Save as PDF File...", panel);
        }
        ResourceMenuItem menuItem = new ResourceMenuItem("Save as PDF File...", ui.icon.Icons.PDF,
                ui.resource.PAResourceQtoS.SystemBuilderMenu_SAVE_AS_PDF_FILE);
        menuItem.addActionListener(e -> new SaveAsPdfDialog(panel.getParentFrame(), panel).showDialog());
        menuItem.setEnabled(!AppEnvironment.isBackgroundTask());
        return menuItem;
    }

    public ResourceMenuItem setConnectionAttributeItem() {
        return item("setConnectionAttributeItem", "Set Connection Attribute");
    }

    public ResourceMenuItem toggleTraceItem() {
        return item("toggleTraceItem", "Toggle Trace");
    }

    public ResourceMenuItem unassignAddressItem() {
        return item("unassignAddressItem", "Unassign All");
    }

    public ResourceMenuItem ungroupHierarchyItem() {
        return item("ungroupHierarchyItem", "Ungroup Hierarchy");
    }

    public ResourceMenuItem unlockAllItem() {
        return item("unlockAllItem", "Unlock All");
    }

    public ResourceMenuItem unmapSegmentItem() {
        return item("unmapSegmentItem", "Exclude Segment");
    }

    public ResourceMenuItem validateDesignItem() {
        return item("validateDesignItem", "Validate Design");
    }

    /**
     * "Open IP Example Design": when the block design has unsaved changes the item first asks to
     * save it (saving in a task dialog), then runs the command.
     */
    public ResourceMenuItem openIpExampleItem() {
        ResourceMenuItem item = item("openIpExampleItem", "Open IP Example Design...");
        SystemModel design = designContext.getDesign();
        CommandHandler handler = designContext.getCommand(GuiCommand.OPEN_IP_EXAMPLE_DESIGN);
        if (design != null && design.isModified() && handler != null) {
            for (ActionListener l : item.getActionListeners()) {
                item.removeActionListener(l);
            }
            item.setAction(null);
            item.addActionListener(new SaveBlockDesignListener(this, handler));
        }
        return item;
    }

    /** The lock submenu of the address editor (Lock/Unlock of the selected segments). */
    public JMenu lockMenu() {
        Object o = call("lockMenu");
        if (o instanceof JMenu) {
            return (JMenu) o;
        }
        JMenu off = new JMenu("Lock");
        off.setEnabled(false);
        return off;
    }

    /** Adds the highlight submenu for the objects to a popup. */
    public void addHighlightMenu(JPopupMenu top, Collection<SelectableObject> selection) {
        call("addHighlightMenu", top, selection);
    }

    /** Opens the canvas of the selected hierarchy block (or of the design's top). */
    public void openSelectedHierarchy() {
        call("openSelectedHierarchy");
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
        List<SlaveInterface> slaves = new ArrayList<>();
        for (AddressBlock b : blocks) {
            if (!slaves.contains(b.getSlaveInterface())) {
                slaves.add(b.getSlaveInterface());
            }
        }
        return copyToOtherMastersItem(slaves);
    }

    /** A submenu with the items that fit the selection (the path views' popups add it). */
    public ResourceMenu createMenu() {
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
        this.panel = canvas;
        JPopupMenu menu = new JPopupMenu();
        List<SelectableObject> sel = canvas.getSelectedObjects();
        SystemModel design = canvas.getSystemModel();
        Point at = canvas.getLastClickPoint();
        Runnable redraw = canvas::refreshDesign;
        if (sel.isEmpty()) {
            menu.add(addIpItem(at, canvas, redraw));
            menu.add(addModuleItem(design, at, canvas));
            menu.addSeparator();
            menu.add(createPortItem(design, canvas.getCurrentScope(), redraw));
            menu.add(createInterfacePortItem(design, canvas.getCurrentScope(), redraw));
            menu.add(createHierarchyItem(design, canvas.getCurrentScope()));
            menu.add(createCommentItem(() -> {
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
            ResourceMenuItem options = new ResourceMenuItem("View Options...", (HResource) null);
            options.addActionListener(e -> canvas.showLayersView());
            menu.add(options);
            return menu;
        }
        SelectableObject first = sel.get(0);
        if (first instanceof CommentBlock) {
            CommentBlock comment = (CommentBlock) first;
            menu.add(editCommentItem(() -> {
                String text = (String) ui.utils.swing.Dialogs.showInputDialog(canvas, "Comment:", null, "Edit Comment",
                        JOptionPane.PLAIN_MESSAGE, null, null, comment.getText());
                if (text != null) {
                    comment.setText(text);
                }
            }));
            menu.add(increaseSizeItem(() -> comment.setFormat(comment.getBorderWidth(),
                    Math.min(100, comment.getFontSize() + 2), DesignPanel.parseColor(comment.getTextColor()),
                    DesignPanel.parseColor(comment.getFillColor()), DesignPanel.parseColor(comment.getBorderColor()))));
            menu.add(decreaseSizeItem(() -> comment.setFormat(comment.getBorderWidth(),
                    Math.max(6, comment.getFontSize() - 2), DesignPanel.parseColor(comment.getTextColor()),
                    DesignPanel.parseColor(comment.getFillColor()), DesignPanel.parseColor(comment.getBorderColor()))));
            menu.add(dissociateCommentItem(() -> comment.setAssociatedObject(null)));
            menu.add(formatCommentItem(canvas, comment));
            ResourceMenuItem delete = new ResourceMenuItem("Delete Comment", (HResource) null);
            delete.addActionListener(e -> comment.delete());
            menu.add(delete);
            return menu;
        }
        menu.add(propertiesItem());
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
        }
        menu.addSeparator();
        menu.add(createHierarchyItem(design, canvas.getCurrentScope()));
        menu.add(createCommentItem(() -> {
            String text = ui.utils.swing.Dialogs.showInputDialog(canvas, "Comment:", null, "Create Comment", JOptionPane.PLAIN_MESSAGE);
            if (text != null && !text.trim().isEmpty()) {
                canvas.createComment(text.trim());
            }
        }));
        menu.add(deleteItem());
        return menu;
    }

    public DesignPanel getPanel() {
        return panel;
    }
}
