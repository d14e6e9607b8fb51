/*
 * Builds the leaf-cell items of a selection popup menu and runs their actions: selecting leaf
 * cells or their parents, highlighting and unhighlighting, fixing or unfixing placed cells and
 * assigning cells to a pblock. The actions expand the menu objects (primitives, instances, timing
 * paths, pblocks, RPMs) into hierarchy nodes, and onInit sets most items' enabled state from the
 * types of those objects. Highlighting always runs an unhighlight task first and starts the
 * highlight task from its completion callback. Tasks run through a TaskDialog, or inline when
 * already inside a background task; a static flag shared by all instances routes the next
 * unhighlight to a clear-all path in command highlighting mode.
 */
package ui.menu;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

import ui.frmwork.AppContext;
import ui.AppController;
import ui.bdcmd.ApplicationHost;
import ui.bdcmd.CellFixCommand;
import ui.bdcmd.PblockAssigner;
import ui.data.Design;
import ui.data.DesignModel;
import ui.data.HierNode;
import ui.data.HighlightManager;
import ui.data.ObjectType;
import ui.data.PblockMapper;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.data.ahier.HierInstance;
import ui.data.ahier.Hierarchy;
import ui.data.experiment.NodeIterator;
import ui.data.common.BuildInfo;
import ui.data.common.ExecutionContext;
import ui.data.floorplan.FloorplanChecker;
import ui.data.floorplan.pblocks.Pblock;
import ui.data.netlist.NetlistCell;
import ui.data.netlist.iter.MemberIterator;
import ui.data.rpm.RpmNode;
import ui.data.rpm.RpmSubgroup;
import ui.data.timing.TimingPath;
import ui.dlg.props.pblock.PblockPicker;
import ui.dialog.TaskDialog;
import ui.frmwork.BackgroundTask;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.keys.ShortcutRegistry;
import ui.icon.BorderedIcon;
import ui.icon.Icons;
import ui.resource.PAResourceOtoP;
import ui.utils.AppEnvironment;
import ui.utils.swing.Dialogs;
import ui.utils.swing.ToolTips;
import ui.views.ViewContext;
import ui.views.floorplan.assign.AssignDialog;

public class LeafCellMenu extends SelectionMenuBuilder {
    /**
     * Maps objects to tree nodes for the breadth-first walks in collectHighlighted and colorCells
     * and supplies display names in the fix messages; the level comparators also read it through
     * their task's owner.
     */
    protected Hierarchy hierarchy;

    private ResourceMenuItem selectLeafCellsItem;
    protected ResourceMenuItem selectLeafCellParentsItem;
    private ResourceMenuItem assignPblockItem;
    protected ResourceMenuItem cycleColorsItem;
    protected ResourceMenuItem unhighlightLeafCellsItem;
    protected ResourceMenuItem fixCellsItem;
    protected ResourceMenuItem unfixCellsItem;

    private JMenu highlightMenu;
    /**
     * When null, every leaf or macro node passes; otherwise collectSelectable and colorCells keep
     * only the nodes it accepts, while non-leaf nodes are always walked.
     */
    protected CellFilter cellFilter;

    // Set by the unhighlight action in command highlighting mode; the next unhighlight then clears everything selected.
    private static boolean unhighlightPending = false;

    /**
     * The single object is wrapped in an immutable singleton set, so both constructors feed the
     * same selection-based code.
     */
    public LeafCellMenu(ViewContext env, Hierarchy hierarchy, SelectableObject selectableObject) {
        super(env, Collections.singleton(selectableObject));
        this.hierarchy = hierarchy;
    }

    public LeafCellMenu(ViewContext env, Hierarchy hierarchy, Collection<SelectableObject> selection) {
        super(env, selection);
        this.hierarchy = hierarchy;
    }

    /**
     * Order matters: cycleColorsItem is created here, and createColorItems puts it first in the
     * color list, so addHighlightLeafCellsMenu needs this to have run or the list starts with
     * null. The pblock and fix items are built only with a design model, so their getters return
     * null without one.
     */
    @Override
    protected void onInit() {
        selectLeafCellsItem = new ResourceMenuItem("Select Leaf Cells", PAResourceOtoP.PrimitivesMenu_SELECT_LEAF_CELLS);
        selectLeafCellsItem.setIconVisible(false);
        // The accelerator comes from the shortcut registry entry for the select-primitives
        // command, so the menu shows the key bound to that command.
        selectLeafCellsItem.setAccelerator( ShortcutRegistry.getInstance().getKeyStroke(GuiCommand.SELECT_PRIMITIVES.getKey()));
        selectLeafCellsItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                selectLeafCells();
            }

        });
        updateSelectLeafCellsEnabled();
        selectLeafCellParentsItem = new ResourceMenuItem("Select Leaf Cell Parents", PAResourceOtoP.PrimitivesMenu_SELECT_LEAF_CELL_PARENTS);
        selectLeafCellParentsItem.setIconVisible(false);
        selectLeafCellParentsItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                selectParentCells();
            }

        });
        updateSelectParentsEnabled();

        cycleColorsItem = new ResourceMenuItem("Cycle Colors", PAResourceOtoP.PrimitivesMenu_CYCLE_COLORS);
        cycleColorsItem.setIconVisible(false);
        cycleColorsItem.setDisabledIcon(null);
        cycleColorsItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                highlightLeafCells(null);
            }
        });
        updateCycleColorsEnabled();

        unhighlightLeafCellsItem = new ResourceMenuItem("Unhighlight Leaf Cells", PAResourceOtoP.PrimitivesMenu_UNHIGHLIGHT_LEAF_CELLS);
        unhighlightLeafCellsItem.setIconVisible(false);
        unhighlightLeafCellsItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // Only this action sets the flag; the highlight actions call unhighlightLeafCells
                // without setting it, so they take the per-object path unless a clear-all is still
                // pending.
                if (BuildInfo.useCommandHighlighting()) {
                    unhighlightPending = true;
                }
                unhighlightLeafCells("Unhighlight Leaf Cells", null);
            }
        });
        updateUnhighlightEnabled();

        // Assign, fix and unfix need the design model, because their update methods and actions
        // read its floorplan checker, selection and editability.
        if (designModel != null) {
            assignPblockItem = new ResourceMenuItem("Assign to Pblock...", null, PAResourceOtoP.PrimitivesMenu_ASSIGN_TO_PBLOCK);
            assignPblockItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    assignToPblock();
                }
            });
            updateAssignEnabled();

            fixCellsItem = new ResourceMenuItem("Fix Cells", PAResourceOtoP.PrimitivesMenu_FIX_CELLS);
            fixCellsItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    fixOrUnfixCells(true);
                }
            });
            // The fix argument has no effect on enabling: both items are enabled unless
            // AppEnvironment.isBackgroundTask reports true.
            updateItemEnabled(fixCellsItem, true);

            unfixCellsItem = new ResourceMenuItem("Unfix Cells", PAResourceOtoP.PrimitivesMenu_UNFIX_CELLS);
            unfixCellsItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    fixOrUnfixCells(false);
                }
            });
            updateItemEnabled(unfixCellsItem, false);
        }
    }

    /**
     * Replaces the selection with the outermost parents of the selected leaf and macro instances,
     * plus any selected non-leaf black boxes kept as they are. The black-box pass reads
     * selection2, while the parent pass reads the design model's selection manager, and a node
     * with no parent in the mapper stands for itself. For leaves a/b/x and a/c/y both a/b and a/c
     * stay; if a leaf a/z is also selected, a enters the set and both a/b and a/c are pruned.
     */
    private void selectParentCells() {
        HashSet parents = new HashSet();
        ArrayList removeParents = new ArrayList();
        for (Iterator iterator = selection2.iterator(); iterator.hasNext();) {
            SelectableObject selectableObject = (SelectableObject)iterator.next();
            if (ObjectType.INSTANCE == selectableObject.getObjectType()) {
                HierNode node = (HierNode)selectableObject;
                if (!node.isLeaf() && !node.isMacro() && node.isBlackBox()) {
                    removeParents.add(node);
                }
            }
        }
        PblockMapper mapper = app.getHierarchyMapper();
        for (SelectableObject selectableObject : designModel.getSelectionManager().getSelectedObjects()) {
            if (ObjectType.INSTANCE == selectableObject.getObjectType()) {
                HierNode node = (HierNode)selectableObject;
                // Non-leaf, non-macro instances contribute no parent.
                if (!node.isLeaf() && !node.isMacro()) continue;
                HierNode parent = mapper.getParent(node);
                if (parent != null) {
                    parents.add(parent);
                    continue;
                }
                parents.add(node);
            }
        }
        ArrayList removeBuffer = new ArrayList();
        for (HierNode parent : (HashSet<HierNode>)parents) {
            // Walks every ancestor of each parent; the first one already in the set marks this
            // parent for removal. Removal is deferred to removeBuffer because the HashSet cannot
            // change while it is being iterated.
            for (HierNode parent2 = mapper.getParent(parent); parent2 != null; parent2 = mapper.getParent(parent2)) {
                if (!parents.contains(parent2)) continue;
                removeBuffer.add(parent);
                break;
            }
        }
        // Black boxes are added before removeAll, so one that is also a pruned parent is still
        // dropped.
        parents.addAll(removeParents);
        parents.removeAll(removeBuffer);
        // Clear, add, then fire once, so listeners see a single change with this menu as its
        // source.
        selection2.clearSelection();
        selection2.addToSelection(parents.iterator(), this);
        selection2.fireSelectionChanged(this);
    }

    /**
     * Enabled by the first menu object that is either a timing path or a leaf or macro instance
     * with a parent under the design's top cell; without a design model no instance qualifies.
     */
    private void updateSelectParentsEnabled() {
        boolean enabled = false;
        for (SelectableObject selectableObject : this.getMenuObjects()) {
            if (ObjectType.INSTANCE == selectableObject.getObjectType()) {
                HierNode node = (HierNode)selectableObject;
                if (!node.isLeaf() && !node.isMacro() || this.designModel == null || node.findParent(this.designModel.getTopCell()) == null) continue;
                enabled = true;
                break;
            }
            if (ObjectType.PATH != selectableObject.getObjectType()) continue;
            enabled = true;
            break;
        }
        this.selectLeafCellParentsItem.setEnabled(enabled);
    }

    /**
     * The submenu is enabled once one highlightable object is present, and its color list starts
     * with cycleColorsItem, so onInit must have run before this is called.
     */
    public void addHighlightLeafCellsMenu(JPopupMenu popup) {
        this.highlightMenu = new ResourceMenu("Highlight Leaf Cells", PAResourceOtoP.PrimitivesMenu_HIGHLIGHT_LEAF_CELLS);
        Icon icon = loadIcon(Icons.HIGHLIGHT);
        this.highlightMenu.setIcon(icon);
        this.setEnabledIfCount(this.highlightMenu, 1);
        this.addDefaultColorItem(this.highlightMenu);
        Iterator iterator = this.createColorItems();
        while (iterator.hasNext()) {
            this.highlightMenu.add((JMenuItem)iterator.next());
        }
        popup.add(this.highlightMenu);
    }

    /**
     * The action reads the manager's default color at click time through the captured final local,
     * while the icon shows the default color as read now.
     */
    private void addDefaultColorItem(JMenu menu) {
        final HighlightManager highlights = this.app.getHighlightManager();
        ResourceMenuItem item = new ResourceMenuItem("Default", PAResourceOtoP.PrimitivesMenu_DEFAULT);
        item.setIconVisible(false);
        ToolTips.setToolTip(item, "Default");
        item.setEnabled(true);
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                LeafCellMenu.this.highlightLeafCells(highlights.getDefaultColor());
            }
        });
        item.setIcon(new BorderedIcon(highlights.getDefaultColor()));
        menu.add(item);
        menu.addSeparator();
    }

    public JMenu getHighlightMenu() {
        return highlightMenu;
    }

    /**
     * Returns Cycle Colors followed by one item per manager color, labelled Color 1, Color 2 and
     * so on, with mnemonics '1', '2' and onward; char arithmetic makes a tenth color's mnemonic
     * ':' rather than a digit. Each listener captures its own final color, so every item
     * highlights in the color shown on its icon.
     */
    public Iterator<ResourceMenuItem> createColorItems() {
        final ArrayList<ResourceMenuItem> items = new ArrayList<ResourceMenuItem>(10);
        Iterator iterator = this.app.getHighlightManager().getColors().iterator();
        char code = '1';
        int index = 1;
        items.add(this.cycleColorsItem);
        String desc = "Color";
        while (iterator.hasNext()) {
            final Color color = (Color)iterator.next();
            String text = "Color " + index++;
            final ResourceMenuItem item = new ResourceMenuItem(text, PAResourceOtoP.PrimitivesMenu_COLOR);
            item.setIconVisible(false);
            ToolTips.setToolTip(item, text);
            item.setMnemonic(code++);
            item.setEnabled(true);
            item.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    LeafCellMenu.this.highlightLeafCells(color);
                }
            });
            item.setIcon(new BorderedIcon(color));
            items.add(item);
        }
        return items.iterator();
    }

    /**
     * Decides from the active object only: primitives need a design that is not implemented;
     * instances must not be black boxes and, on an implemented design, must pass isAssignable;
     * paths, RPMs, RPM groups and subgroups and the netlist always pass. A null active object or
     * any other type, such as a pblock, disables the item, and every result is finally subject to
     * the floorplan being editable.
     */
    private void updateAssignEnabled() {
        boolean enabled = false;
        FloorplanChecker fpc = this.designModel.getFloorplanChecker();
        SelectableObject selectableObject = this.selection2.getActiveObject();
        if (selectableObject != null) {
            switch ((ObjectType)selectableObject.getObjectType()) {
                case PRIMITIVES: {
                    enabled = !this.app.getDesign().isImplemented();
                    break;
                }
                case INSTANCE: {
                    HierNode node = (HierNode)selectableObject;
                    enabled = !node.isBlackBox();
                    if (!enabled || !this.app.getDesign().isImplemented()) break;
                    enabled = fpc.isAssignable(node);
                    break;
                }
                case PATH:
                case RPM:
                case RPM_GROUP:
                case RPM_SUBGROUP:
                case NETLIST: {
                    enabled = true;
                    break;
                }
            }
        }
        if (enabled) {
            enabled = this.designModel.isFloorplanEditable();
        }
        this.assignPblockItem.setEnabled(enabled);
    }

    private void updateItemEnabled(ResourceMenuItem item, boolean fix) {
        item.setEnabled(!AppEnvironment.isBackgroundTask());
    }

    /**
     * Does nothing while the application is busy. The three lists are shared by the task's execute
     * and onFinished: collected holds every placed cell found, affectedPblocks the pblocks found
     * with placed cells, and changed the cells whose fixed state differs from the target. The task
     * reports modifiesDesign true and is started through a TaskDialog.
     */
    private void fixOrUnfixCells(final boolean fix) {
        if (this.app.isBusy()) {
            return;
        }
        final ArrayList changed = new ArrayList();
        final ArrayList affectedPblocks = new ArrayList();
        final ArrayList collected = new ArrayList();
        BackgroundTask task = new BackgroundTask(){

            @Override
            public String getTitle() {
                return fix ? "Fix Placed Cells" : "Unfix Placed Cells";
            }

            @Override
            public String getMessage() {
                return fix ? "Fixing placed cells..." : "Unfixing placed cells...";
            }

            @Override
            public boolean isCancellable() {
                return false;
            }

            @Override
            public void execute() {
                CellFixCommand cfc = new CellFixCommand();
                FloorplanChecker fpc = LeafCellMenu.this.designModel.getFloorplanChecker();
                collected.addAll(LeafCellMenu.this.collectCells(affectedPblocks));
                for (HierNode node : (ArrayList<HierNode>)collected) {
                    // Cells already in the wanted state and black boxes are left out; with fix
                    // true, a cell whose isFixed is already true is skipped. Pblocks go to the
                    // command whole, next to the changed cells.
                    if (fpc.isFixed(node, false) == fix || node.isBlackBox()) continue;
                    changed.add(node);
                }
                cfc.apply(LeafCellMenu.this.designModel, affectedPblocks, changed, null, fix);
            }

            @Override
            public void onFinished(int status) {
                // A message appears only when there was nothing to do: no placed cells at all, or
                // nothing to change and no pblocks. With exactly one collected cell the message
                // names it by its display name in this menu's hierarchy.
                if (collected.size() == 0) {
                    String title = fix ? "Placed cells not found. Please select placed cells and try again." : "Fixed cells not found. Please select fixed cells and try again.";
                    Dialogs.showMessage(LeafCellMenu.this.app.getContext(), title, fix ? "Fix Cells" : "Unfix Cells", 2);
                } else if (changed.size() == 0 && affectedPblocks.size() == 0) {
                    String title = fix ? "All selected cells are already fixed." : "All selected cells are already not fixed.";
                    if (collected.size() == 1) {
                        HierNode node = (HierNode)collected.get(0);
                        title = "'" + node.getDisplayName(LeafCellMenu.this.hierarchy) + "' is already ";
                        title = title + (fix ? "fixed." : "not fixed.");
                    }
                    Dialogs.showMessage(LeafCellMenu.this.app.getContext(), title, fix ? "Fix Cells" : "Unfix Cells", 2);
                }
            }

            @Override
            public boolean modifiesDesign() {
                return true;
            }

            @Override
            public boolean runsInBackground() {
                return false;
            }
        };
        TaskDialog taskDialog = new TaskDialog(this.app.getFrame(), task);
        taskDialog.start();
    }

    /**
     * Gathers placed hierarchy nodes from the menu objects into a set, so a cell reached twice is
     * kept once: member cells of primitives, leaf or macro instances, leaf members of timing
     * paths, and every RPM member, the last without a placement check. For a pblock with a
     * non-null affectedPblocks, the pblock itself is recorded at its first placed cell and none of
     * its cells are added; with cells p and q and only q placed, the pblock is recorded once and
     * neither cell is added.
     */
    private Collection<HierNode> collectCells(ArrayList<Pblock> affectedPblocks) {
        HashSet<HierNode> dstCells = new HashSet<HierNode>(128);
        FloorplanChecker fpc = this.designModel.getFloorplanChecker();
        for (SelectableObject selectableObject : this.getMenuObjects()) {
            Iterator cellIter;
            NetlistCell netlistCell;
            Iterator memberIter;
            HierNode node;
            TimingPath path;
            HierNode node2;
            switch ((ObjectType)selectableObject.getObjectType()) {
                case PRIMITIVES: {
                    netlistCell = (NetlistCell)selectableObject;
                    cellIter = netlistCell.cellIterator();
                    while (cellIter.hasNext()) {
                        node2 = (HierNode)cellIter.next();
                        if (!fpc.isPlaced(node2)) continue;
                        dstCells.add(node2);
                    }
                    break;
                }
                case INSTANCE: {
                    node2 = (HierNode)selectableObject;
                    if (!node2.isLeaf() && !node2.isMacro() || !fpc.isPlaced(node2)) break;
                    dstCells.add(node2);
                    break;
                }
                case PATH: {
                    path = (TimingPath)selectableObject;
                    memberIter = path.cellIterator();
                    while (memberIter.hasNext()) {
                        node = (HierNode)memberIter.next();
                        if (!node.isLeaf() || !fpc.isPlaced(node)) continue;
                        dstCells.add(node);
                    }
                    break;
                }
                case RPM: 
                case RPM_GROUP: {
                    RpmNode rpmNode = (RpmNode)selectableObject;
                    NodeIterator memberIter2 = rpmNode.memberIterator();
                    while (memberIter2.hasNext()) {
                        dstCells.add((HierNode)memberIter2.nextNode());
                    }
                    break;
                }
                case PBLOCK: {
                    Pblock pblock = (Pblock)selectableObject;
                    // Cells are taken relative to the design's top cell; the break after recording
                    // the pblock keeps it from being added once per placed cell.
                    Iterator itr = pblock.getCells(this.designModel.getTopCell()).iterator();
                    while (itr.hasNext()) {
                        HierNode node3 = (HierNode)itr.next();
                        if (!fpc.isPlaced(node3)) continue;
                        if (affectedPblocks != null) {
                            affectedPblocks.add(pblock);
                            break;
                        }
                        dstCells.add(node3);
                    }
                }
            }
        }
        return dstCells;
    }

    /**
     * Stops at the first object that qualifies: any primitive or timing path, a non-leaf,
     * non-macro instance that is not a black box, or a pblock with at least one cell.
     */
    private void updateSelectLeafCellsEnabled() {
        boolean enabled = false;
        Iterator iterator = this.getMenuObjects().iterator();
        while (!enabled && iterator.hasNext()) {
            SelectableObject selectableObject = (SelectableObject)iterator.next();
            switch ((ObjectType)selectableObject.getObjectType()) {
                case PRIMITIVES: {
                    enabled = true;
                    break;
                }
                case INSTANCE: {
                    HierNode node = (HierNode)selectableObject;
                    if (node.isLeaf() || node.isMacro() || node.isBlackBox()) break;
                    enabled = true;
                    break;
                }
                case PBLOCK: {
                    Pblock pblock = (Pblock)selectableObject;
                    enabled = pblock.getCellCount() > 0;
                    break;
                }
                case PATH: {
                    enabled = true;
                }
            }
        }
        this.selectLeafCellsItem.setEnabled(enabled);
    }

    public ResourceMenuItem getSelectLeafCellsItem() {
        return this.selectLeafCellsItem;
    }

    public ResourceMenuItem getSelectParentCellsItem() {
        return this.selectLeafCellParentsItem;
    }

    public ResourceMenuItem getAssignPblockItem() {
        return this.assignPblockItem;
    }

    /**
     * Expands the menu objects into hierarchy nodes, then walks each one down to its leaf and
     * macro descendants, filtered by cellFilter, and makes those the selection.
     * collectSelectableCells yields only hierarchy nodes here, which the cast relies on.
     */
    protected void selectLeafCells() {
        ArrayList items = new ArrayList();
        Iterator<SelectableObject> iterator = LeafCellMenu.collectSelectableCells(getMenuObjects(), true).iterator();
        while (iterator.hasNext()) {
            this.collectSelectable((HierNode)iterator.next(), items);
        }
        this.selection2.clearSelection();
        this.selection2.addToSelection(items.iterator(), this);
        this.selection2.fireSelectionChanged(this);
    }

    /**
     * Replaces the selection with the given nodes as they are, without leaf expansion or
     * filtering, and fires one change event.
     */
    public void selectCells(ArrayList<HierNode> items) {
        this.selection2.clearSelection();
        this.selection2.addToSelection(items.iterator(), this);
        this.selection2.fireSelectionChanged(this);
    }

    /**
     * Shows a picker prompting with a label built from the current selection, such as "Assign
     * selected cells to: ", then assigns the selection through the static overload. A null pblock
     * from the picker ends the action with nothing changed, and a failed assignment only reaches
     * AppEnvironment.debug.
     */
    private void assignToPblock() {
        getLeafCells(this.app.getSelectionManager().getSelectedObjects(), this.designModel, true);
        StringBuilder buf = new StringBuilder();
        appendAssignLabel(designModel, buf);
        buf.append(" to: ");
        PblockPicker picker = new PblockPicker(this.app, this.app.getFrame(), this.designModel, null, buf.toString(), false, false);
        picker.showDialog();
        Pblock pblock = picker.getSelectedPblock();
        if (pblock != null) {
            try {
                LeafCellMenu.assignToPblock(this.designModel, pblock, context);
            }
            catch (CommandFailedException ex) {
                AppEnvironment.debug(ex);
            }
        }
    }

    /**
     * Works like collectSelectableCells but keeps only nodes that the floorplan checker finds
     * assignable: primitive cells when includePrims is set, non-black-box instances, timing path
     * members and pblock members; other types add nothing. The set removes duplicates, and the
     * returned list follows HashSet iteration order, which is unspecified.
     */
    public static ArrayList<SelectableObject> getLeafCells(Collection<SelectableObject> objects, Design design, boolean includePrims) {
        HashSet set = new HashSet();
        FloorplanChecker fcd = design.getFloorplanChecker();
        for (SelectableObject obj : objects) {
            Iterator cellIter;
            NetlistCell netlistCell;
            Iterator memberIter;
            HierNode node;
            TimingPath path;
            HierNode node2;
            switch ((ObjectType)obj.getObjectType()) {
                case PRIMITIVES: {
                    netlistCell = (NetlistCell)obj;
                    if (!includePrims) break;
                    cellIter = netlistCell.cellIterator();
                    while (cellIter.hasNext()) {
                        node2 = (HierNode)cellIter.next();
                        if (!fcd.isAssignable(node2)) continue;
                        set.add(node2);
                    }
                    break;
                }
                case INSTANCE: {
                    node2 = (HierNode)obj;
                    if (node2.isBlackBox() || !fcd.isAssignable(node2)) break;
                    set.add(node2);
                    break;
                }
                case PATH: {
                    path = (TimingPath)obj;
                    memberIter = path.cellIterator();
                    while (memberIter.hasNext()) {
                        node = (HierNode)memberIter.next();
                        if (!fcd.isAssignable(node)) continue;
                        set.add(node);
                    }
                    break;
                }
                case PBLOCK: {
                    Pblock pblock = (Pblock)obj;
                    MemberIterator memberIterator = pblock.memberIterator();
                    while (memberIterator.hasNext()) {
                        HierNode node3 = memberIterator.nextMember();
                        if (!fcd.isAssignable(node3)) continue;
                        set.add(node3);
                    }
                }
            }
        }
        return new ArrayList<SelectableObject>(set);
    }

    /**
     * Flattens primitives (only with includePrims), instances other than black boxes, timing path
     * members and pblock members into one list without duplicates, with no placement or
     * assignability check. Non-leaf instances stay as they are; selectLeafCells expands them
     * afterwards.
     */
    public static ArrayList<SelectableObject> collectSelectableCells(Collection<? extends SelectableObject> coll, boolean includePrims) {
        HashSet set = new HashSet();
        Iterator<? extends SelectableObject> it = coll.iterator();
        while (it.hasNext()) {
            Iterator cellIter;
            NetlistCell netlistCell;
            Iterator memberIter;
            HierNode node;
            TimingPath path;
            HierNode node2;
            SelectableObject obj = it.next();
            switch ((ObjectType)obj.getObjectType()) {
                case PRIMITIVES: {
                    netlistCell = (NetlistCell)obj;
                    if (!includePrims) break;
                    cellIter = netlistCell.cellIterator();
                    while (cellIter.hasNext()) {
                        node2 = (HierNode)cellIter.next();
                        set.add(node2);
                    }
                    break;
                }
                case INSTANCE: {
                    node2 = (HierNode)obj;
                    if (node2.isBlackBox()) break;
                    set.add(node2);
                    break;
                }
                case PATH: {
                    path = (TimingPath)obj;
                    memberIter = path.cellIterator();
                    while (memberIter.hasNext()) {
                        node = (HierNode)memberIter.next();
                        set.add(node);
                    }
                    break;
                }
                case PBLOCK: {
                    Pblock pblock = (Pblock)obj;
                    MemberIterator memberIterator = pblock.memberIterator();
                    while (memberIterator.hasNext()) {
                        set.add(memberIterator.nextMember());
                    }
                }
            }
        }
        return new ArrayList<SelectableObject>(set);
    }

    /**
     * Depth first: a leaf or a macro ends the descent and is added if cellFilter allows it, so
     * this method never adds macro members separately; any other node is walked through its
     * members whatever the filter says.
     */
    private void collectSelectable(HierNode node, ArrayList<SelectableObject> targetList) {
        if (node.isLeaf() || node.isMacro()) {
            if (this.cellFilter == null || this.cellFilter.accept(node)) {
                targetList.add(node);
            }
        } else {
            MemberIterator memberIter = node.memberIterator();
            while (memberIter.hasNext()) {
                this.collectSelectable(memberIter.nextMember(), targetList);
            }
        }
    }

    /**
     * Branches on the type of the active object, not on each selected object. Returns false when
     * there is no active object (after logging), when the pblock contains the top instance (after
     * a message), when the conflict question yields 0, or when subgroups give no cells; every path
     * that assigns returns true. In the conflict question, 2 sets discardConflicts to false and
     * any other nonzero answer leaves it true.
     */
    public static boolean assignToPblock(DesignModel model, Pblock pblock, AppContext env) throws CommandFailedException {
        HierInstance instance;
        SelectionManager selectionManager = model.getSelectionManager();
        ArrayList<SelectableObject> selection = selectionManager.getSelection();
        SelectableObject selectableObject = selectionManager.getActiveObject();
        if (selectableObject == null) {
            AppEnvironment.logError("Null Active Selection");
            return false;
        }
        if (model.containsTop(pblock)) {
            String msg = "Adding instances to pblock '" + pblock.getName() + "' which contains top instance is not allowed.";
            Dialogs.showMessage(env, msg, "Assign to Pblock", 2);
            return false;
        }
        ResourceBackedObject type = selectableObject.getObjectType();
        ApplicationHost host = (ApplicationHost)AppController.getApplication();
        // A batch opens only for a multi-object selection when none is active yet, and only the
        // default branch uses it.
        boolean batch = selectionManager.getSelectionCount() > 1 && !host.isBatchActive();
        // RPMs and RPM groups are assigned together, whichever of the two the active object is.
        if (type == ObjectType.RPM || type == ObjectType.RPM_GROUP) {
            ArrayList items = selectionManager.getObjectsOfType(ObjectType.RPM);
            items.addAll(selectionManager.getObjectsOfType(ObjectType.RPM_GROUP));
            PblockAssigner.assignRpms(model, pblock, items, true);
        } else if (type == ObjectType.PATH) {
            // Paths use their assignable member cells; primitives are excluded here.
            ArrayList<SelectableObject> items = LeafCellMenu.getLeafCells(selection, model, false);
            boolean discardConflicts = true;
            if (AssignDialog.hasConflicts(model, pblock, items)) {
                int op = AssignDialog.askConflictAction(env);
                if (op == 0) {
                    return false;
                }
                if (op == 2) {
                    discardConflicts = false;
                }
            }
            AssignDialog.assign(model, env, pblock, items, discardConflicts);
        } else if (type == ObjectType.RPM_SUBGROUP) {
            Iterator iterator;
            SelectableObject obj;
            ArrayList items = new ArrayList(512);
            // Without an RPM manager no cells are found and the method returns false below.
            if (model.getRpmManager() != null) {
                iterator = selection.iterator();
                while (iterator.hasNext()) {
                    obj = (SelectableObject)iterator.next();
                    RpmSubgroup rpmSubgroup = (RpmSubgroup)obj;
                    items.addAll(model.getRpmManager().getCells(rpmSubgroup));
                }
            }
            if (items.size() == 0) {
                return false;
            }
            boolean discardConflicts = true;
            if (AssignDialog.hasConflicts(model, pblock, items)) {
                int op = AssignDialog.askConflictAction(env);
                if (op == 0) {
                    return false;
                }
                if (op == 2) {
                    discardConflicts = false;
                }
            }
            AssignDialog.assign(model, env, pblock, items, discardConflicts);
        } else if (type == ObjectType.NETLIST) {
            PblockAssigner.assignTopNetlist(model, pblock);
        } else {
            Iterator iterator;
            ArrayList leafCells;
            SelectableObject primitive;
            HierNode node;
            Iterator cellIter;
            // leafCells holds everything checked for conflicts. Assignment itself is split: the
            // filtered instances and the assignable cells of primitives without an instance in
            // cells go through AssignDialog, and each primitive with an unlocked instance goes
            // through PblockAssigner by its instance.
            ArrayList prims = selectionManager.getObjectsOfType(ObjectType.PRIMITIVES);
            ArrayList selectedInstances = selectionManager.getObjectsOfType(ObjectType.INSTANCE);
            leafCells = new ArrayList();
            ArrayList cells = new ArrayList();
            FloorplanChecker fcd = model.getFloorplanChecker();
            // Black boxes and unassignable instances are dropped from both lists.
            for (SelectableObject selectableObject2 : (ArrayList<SelectableObject>)selectedInstances) {
                node = (HierNode)selectableObject2;
                if (node.isBlackBox() || !fcd.isAssignable(node)) continue;
                cells.add(node);
                leafCells.add(node);
            }
            for (SelectableObject nlc : (ArrayList<SelectableObject>)prims) {
                NetlistCell netlistCell = (NetlistCell)nlc;
                // A primitive with an instance adds that instance to the conflict check only, and
                // adds nothing when the instance is locked; the instance itself is assigned in the
                // loop below.
                if ((instance = netlistCell.getInstance()) != null) {
                    HierNode tmp_node = (HierNode)instance;
                    if (tmp_node.isLocked()) continue;
                    leafCells.add(tmp_node);
                    continue;
                }
                // A primitive with no instance adds its assignable cells to both lists.
                cellIter = netlistCell.cellIterator();
                while (cellIter.hasNext()) {
                    HierNode tmp_node = (HierNode)cellIter.next();
                    if (!fcd.isAssignable(tmp_node)) continue;
                    cells.add(tmp_node);
                    leafCells.add(tmp_node);
                }
            }
            boolean discardConflicts = true;
            if (AssignDialog.hasConflicts(model, pblock, leafCells)) {
                int op = AssignDialog.askConflictAction(env);
                if (op == 0) {
                    return false;
                }
                if (op == 2) {
                    discardConflicts = false;
                }
            }
            if (batch) {
                host.beginBatch(model.getProject(), model.getDesign());
            }
            // The finally block closes a batch opened here on every exit, including when an
            // assignment throws.
            try {
                if (cells.size() > 0) {
                    AssignDialog.assign(model, env, pblock, cells, discardConflicts);
                }
                iterator = prims.iterator();
                while (iterator.hasNext()) {
                    primitive = (SelectableObject)iterator.next();
                    NetlistCell nlc = (NetlistCell)primitive;
                    instance = nlc.getInstance();
                    // The instance is looked up again and the lock test repeated, so the instances
                    // that entered the conflict check are the ones assigned, with the same
                    // conflict choice.
                    if (instance == null || ((HierNode)instance).isLocked()) continue;
                    PblockAssigner.assignInstance(model, pblock, instance, discardConflicts);
                }
            } finally {
                if (batch) {
                    host.endBatch();
                }
            }
        }
        return true;
    }

    /**
     * Appends a label naming what will be assigned and returns false when nothing assignable is
     * selected. For primitives or instances the count picks singular or plural: one cell gives
     * "Assign selected cell", three give "Assign selected cells", and none gives "Assign selected
     * cells" with false. Selection types outside those listed also give "Assign selected cells"
     * and false.
     */
    public static boolean appendAssignLabel(Design design, StringBuilder buf) {
        String label = "Assign ";
        boolean valid = true;
        SelectionManager selectionManager = design.getSelectionManager();
        ResourceBackedObject objectType = selectionManager.getSelectionType();
        if (objectType == ObjectType.RPM || objectType == ObjectType.RPM_GROUP) {
            label = label + "selected RPMs";
        } else if (objectType == ObjectType.RPM_SUBGROUP) {
            label = label + "selected RPM Subgroups";
        } else if (objectType == ObjectType.PATH) {
            label = label + "selected paths";
        } else if (objectType == ObjectType.NETLIST) {
            label = label + "top netlist";
        } else if (selectionManager.containsType(ObjectType.PRIMITIVES) || selectionManager.containsType(ObjectType.INSTANCE)) {
            ArrayList<SelectableObject> items = LeafCellMenu.getLeafCells(selectionManager.getSelectedObjects(), design, true);
            int ct = items.size();
            if (design.getTopCell().isLocked()) {
                // Only assignable cells count; stop once it is known there is more than one.
                ct = 0;
                for (SelectableObject selectableObject : items) {
                    if (selectableObject instanceof HierNode) {
                        HierNode node = (HierNode)selectableObject;
                        if (design.getFloorplanChecker().isAssignable(node) && ++ct > 1) {
                            break;
                        }
                    }
                }
            }
            if (ct == 0) {
                valid = false;
                label = label + "selected cells";
            } else if (ct == 1) {
                label = label + "selected cell";
            } else {
                label = label + "selected cells";
            }
        } else {
            label = label + "selected cells";
            valid = false;
        }
        buf.append(label);
        return valid;
    }

    /**
     * Removes the highlight from the given instances: in command mode through the application with
     * a new list of the same instances, otherwise directly through the highlight manager.
     */
    public void applyHighlight(ArrayList<HierNode> highlightInstances) {
        if (BuildInfo.useCommandHighlighting()) {
            this.app.unhighlightObjects(new ArrayList<>(highlightInstances));
        } else {
            this.app.getHighlightManager().unhighlight(highlightInstances);
        }
    }

    /**
     * In command mode with a clear-all pending, hands off to unhighlightLeafCellsAll. Otherwise
     * execute collects the highlighted leaf, macro and black-box nodes under each primitive,
     * instance or pblock into toSelect, and puts the non-leaf nodes walked, the netlist cells
     * below them and every menu object into unhighlightInstances. onFinished clears the object
     * colors of all of these and of every menu object, removes the highlight from toSelect and
     * only then runs delayedCallback, so a highlight started from the callback comes after the old
     * colors are gone.
     */
    protected void unhighlightLeafCells(final String actionLabel, Runnable delayedCallback) {
        if (BuildInfo.useCommandHighlighting() && unhighlightPending) {
            this.unhighlightLeafCellsAll(actionLabel, delayedCallback);
            return;
        }
        final ArrayList toSelect = new ArrayList(256);
        final HighlightManager highlightManager = this.app.getHighlightManager();
        final ArrayList unhighlightInstances = new ArrayList();
        BackgroundTask task = new BackgroundTask(){

            @Override
            public String getTitle() {
                return actionLabel;
            }

            @Override
            public String getMessage() {
                return "Unhighlighting leaf cells...";
            }

            @Override
            public boolean isCancellable() {
                return false;
            }

            @Override
            public void execute() {
                for (SelectableObject selectableObject : LeafCellMenu.this.getMenuObjects()) {
                    Iterator cellIter;
                    NetlistCell netlistCell;
                    switch ((ObjectType)selectableObject.getObjectType()) {
                        case PRIMITIVES: {
                            unhighlightInstances.add(selectableObject);
                            netlistCell = (NetlistCell)selectableObject;
                            cellIter = netlistCell.cellIterator();
                            while (cellIter.hasNext()) {
                                LeafCellMenu.this.collectHighlighted((HierNode)cellIter.next(), toSelect, unhighlightInstances);
                            }
                            break;
                        }
                        case INSTANCE: {
                            HierNode node2 = (HierNode)selectableObject;
                            LeafCellMenu.this.collectHighlighted(node2, toSelect, unhighlightInstances);
                            break;
                        }
                        case PBLOCK: {
                            Pblock pblock = (Pblock)selectableObject;
                            MemberIterator memberIterator = pblock.memberIterator();
                            while (memberIterator.hasNext()) {
                                HierNode node3 = memberIterator.nextMember();
                                LeafCellMenu.this.collectHighlighted(node3, toSelect, unhighlightInstances);
                            }
                            break;
                        }
                    }
                    // Every menu object, of any type, is queued for color removal; primitives end
                    // up in the list twice.
                    unhighlightInstances.add(selectableObject);
                }
            }

            @Override
            public void onFinished(int status) {
                // The callback runs only on COMPLETED, so a highlight queued behind this task runs
                // only if the unhighlight completed.
                if (status == ExecutionContext.COMPLETED) {
                    Iterator iterator = unhighlightInstances.iterator();
                    while (iterator.hasNext()) {
                        SelectableObject selectableObject2 = (SelectableObject)iterator.next();
                        highlightManager.removeObjectColor(selectableObject2);
                    }
                    iterator = LeafCellMenu.this.getMenuObjects().iterator();
                    while (iterator.hasNext()) {
                        SelectableObject selectableObject3 = (SelectableObject)iterator.next();
                        highlightManager.removeObjectColor(selectableObject3);
                    }
                    highlightManager.unhighlight(toSelect);
                    if (delayedCallback != null) {
                        delayedCallback.run();
                    }
                }
            }

            @Override
            public boolean modifiesDesign() {
                return false;
            }

            @Override
            public boolean runsInBackground() {
                return false;
            }

        };
        // Inside a background task the work runs inline: a CommandFailedException from execute is
        // dropped and finished is still given COMPLETED.
        if (!AppEnvironment.isBackgroundTask()) {
            TaskDialog td = new TaskDialog(this.context, task);
            td.start();
        } else {
            try {
                task.execute();
            }
            catch (CommandFailedException ex) {
            }
            task.finished(ExecutionContext.COMPLETED);
        }
    }

    /**
     * Command-mode clear-all: keeps the same objects the highlight methods accept (non-leaf
     * instances other than macros and black boxes, primitives and pblocks), and execute lists each
     * once, every primitive followed by its member cells. onFinished passes the list to the
     * application's unhighlight, clears each entry's object color, resets the pending flag and
     * runs the callback; instances and pblocks are passed whole, not expanded.
     */
    private void unhighlightLeafCellsAll(String actionLabel, Runnable delayedCallback) {
        final ArrayList allCells = new ArrayList();
        final ArrayList toObjects = new ArrayList(this.getMenuObjects().size());
        for (SelectableObject selectableObject2 : this.getMenuObjects()) {
            HierNode node;
            ResourceBackedObject selectableObject = selectableObject2.getObjectType();
            if (selectableObject == ObjectType.INSTANCE) {
                node = (HierNode)selectableObject2;
                if (node.isLeaf() || node.isMacro() || node.isBlackBox()) continue;
                toObjects.add(selectableObject2);
                continue;
            }
            if (selectableObject == ObjectType.PRIMITIVES) {
                toObjects.add(selectableObject2);
                continue;
            }
            if (selectableObject != ObjectType.PBLOCK) continue;
            toObjects.add((Pblock)selectableObject2);
        }
        BackgroundTask task = new BackgroundTask(){

            @Override
            public String getTitle() {
                return actionLabel;
            }

            @Override
            public String getMessage() {
                return "Unhighlighting leaf cells...";
            }

            @Override
            public boolean isCancellable() {
                return false;
            }

            @Override
            public void execute() {
                for (SelectableObject selectableObject : (ArrayList<SelectableObject>)toObjects) {
                    switch ((ObjectType)selectableObject.getObjectType()) {
                        case PRIMITIVES: {
                            allCells.add(selectableObject);
                            NetlistCell netlistCell = (NetlistCell)selectableObject;
                            Iterator cellIter = netlistCell.cellIterator();
                            while (cellIter.hasNext()) {
                                allCells.add((SelectableObject)cellIter.next());
                            }
                            break;
                        }
                    }
                    // The primitive branch already added the object itself, so this check stops a
                    // second copy.
                    if (allCells.contains(selectableObject)) continue;
                    allCells.add(selectableObject);
                }
            }

            @Override
            public void onFinished(int status) {
                if (status == ExecutionContext.COMPLETED) {
                    LeafCellMenu.this.app.unhighlightObjects(allCells);
                    for (SelectableObject selectableObject3 : (ArrayList<SelectableObject>)allCells) {
                        LeafCellMenu.this.app.getHighlightManager().removeObjectColor(selectableObject3);
                    }
                    // The flag is reset only on completion, so after any other status the next
                    // unhighlight also takes this path.
                    unhighlightPending = false;
                    if (delayedCallback != null) {
                        delayedCallback.run();
                    }
                }
            }

            @Override
            public boolean modifiesDesign() {
                return false;
            }

            @Override
            public boolean runsInBackground() {
                return false;
            }

        };
        if (!AppEnvironment.isBackgroundTask()) {
            TaskDialog td = new TaskDialog(this.context, task);
            td.start();
        } else {
            try {
                task.execute();
            }
            catch (CommandFailedException ex) {
            }
            task.finished(ExecutionContext.COMPLETED);
        }
    }

    /**
     * Same as the per-object path of unhighlightLeafCells, but collects from the given list; it
     * ignores the pending flag and still clears the object colors of this menu's own objects on
     * completion.
     */
    public void unhighlightCells(final String actionLabel, Runnable delayedCallback, final List<SelectableObject> arraylist) {
        final ArrayList toSelect = new ArrayList(256);
        final HighlightManager highlightManager = this.app.getHighlightManager();
        final ArrayList unhighlightInstances = new ArrayList();
        BackgroundTask task = new BackgroundTask(){

            @Override
            public String getTitle() {
                return actionLabel;
            }

            @Override
            public String getMessage() {
                return "Unhighlighting leaf cells...";
            }

            @Override
            public boolean isCancellable() {
                return false;
            }

            @Override
            public void execute() {
                for (SelectableObject selectableObject : arraylist) {
                    Iterator cellIter;
                    MemberIterator memberIter;
                    HierNode hierNode;
                    switch ((ObjectType)selectableObject.getObjectType()) {
                        case PRIMITIVES: {
                            unhighlightInstances.add(selectableObject);
                            NetlistCell netlistCell = (NetlistCell)selectableObject;
                            cellIter = netlistCell.cellIterator();
                            while (cellIter.hasNext()) {
                                LeafCellMenu.this.collectHighlighted((HierNode)cellIter.next(), toSelect, unhighlightInstances);
                            }
                            break;
                        }
                        case INSTANCE: {
                            HierNode node2 = (HierNode)selectableObject;
                            LeafCellMenu.this.collectHighlighted(node2, toSelect, unhighlightInstances);
                            break;
                        }
                        case PBLOCK: {
                            Pblock pblock = (Pblock)selectableObject;
                            memberIter = pblock.memberIterator();
                            while (memberIter.hasNext()) {
                                hierNode = memberIter.nextMember();
                                LeafCellMenu.this.collectHighlighted(hierNode, toSelect, unhighlightInstances);
                            }
                            break;
                        }
                    }
                    unhighlightInstances.add(selectableObject);
                }
            }

            @Override
            public void onFinished(int status) {
                if (status == ExecutionContext.COMPLETED) {
                    Iterator iterator = unhighlightInstances.iterator();
                    while (iterator.hasNext()) {
                        SelectableObject selectableObject2 = (SelectableObject)iterator.next();
                        highlightManager.removeObjectColor(selectableObject2);
                    }
                    iterator = LeafCellMenu.this.getMenuObjects().iterator();
                    while (iterator.hasNext()) {
                        SelectableObject selectableObject3 = (SelectableObject)iterator.next();
                        highlightManager.removeObjectColor(selectableObject3);
                    }
                    highlightManager.unhighlight(toSelect);
                    if (delayedCallback != null) {
                        delayedCallback.run();
                    }
                }
            }

            @Override
            public boolean modifiesDesign() {
                return false;
            }

            @Override
            public boolean runsInBackground() {
                return false;
            }

        };
        if (!AppEnvironment.isBackgroundTask()) {
            TaskDialog td = new TaskDialog(this.context, task);
            td.start();
        } else {
            try {
                task.execute();
            }
            catch (CommandFailedException ex) {
            }
            task.finished(ExecutionContext.COMPLETED);
        }
    }

    /**
     * Leaves, macros and black boxes end the walk: such a node goes into items only if the manager
     * has a highlight for it, while a macro's members go in whatever their highlight. Any other
     * node is recorded in unhighlight, its members are walked recursively, and then every node in
     * its tree subtree whose user object is a NetlistCell is recorded as well, breadth first.
     * Non-leaf black boxes are not searched here, unlike in collectSelectable.
     */
    private void collectHighlighted(HierNode node, ArrayList<SelectableObject> items, ArrayList<SelectableObject> unhighlight) {
        if (node.isLeaf() || node.isMacro() || node.isBlackBox()) {
            if (this.app.getHighlightManager().getHighlight(node) != null) {
                items.add(node);
            }
            if (node.isMacro()) {
                MemberIterator memberIter = node.memberIterator();
                while (memberIter.hasNext()) {
                    items.add(memberIter.nextMember());
                }
            }
        } else {
            unhighlight.add(node);
            MemberIterator memberIter = node.memberIterator();
            while (memberIter.hasNext()) {
                this.collectHighlighted(memberIter.nextMember(), items, unhighlight);
            }
            Enumeration enumeration = this.hierarchy.getTreeNode((SelectableObject)node).breadthFirstEnumeration();
            while (enumeration.hasMoreElements()) {
                DefaultMutableTreeNode netNode = (DefaultMutableTreeNode)enumeration.nextElement();
                if (!(netNode.getUserObject() instanceof NetlistCell)) continue;
                unhighlight.add((SelectableObject)netNode.getUserObject());
            }
        }
    }

    /**
     * Enabled when any primitive, instance or pblock menu object has an object color in the
     * manager, as HighlightTask.onFinished records with setObjectColor; a highlighted cell without
     * a recorded color does not count.
     */
    protected void updateUnhighlightEnabled() {
        HighlightManager highlightManager = this.app.getHighlightManager();
        boolean enabled = false;
        Iterator iterator = this.getMenuObjects().iterator();
        while (iterator.hasNext() && !enabled) {
            SelectableObject selectableObject = (SelectableObject)iterator.next();
            ResourceBackedObject objectType = selectableObject.getObjectType();
            if (objectType != ObjectType.PRIMITIVES && objectType != ObjectType.INSTANCE && objectType != ObjectType.PBLOCK || highlightManager.getObjectColor(selectableObject) == null) continue;
            enabled = true;
        }
        this.unhighlightLeafCellsItem.setEnabled(enabled);
    }

    private void updateCycleColorsEnabled() {
        // Two qualifying objects are required, matching the clearEach condition in the highlight
        // methods, which needs a null color and more than one object.
        this.setEnabledIfCount(this.cycleColorsItem, 2);
    }

    // Enables the item only when at least minimum highlightable objects are selected.
    private void setEnabledIfCount(JMenuItem item, int minimum) {
        // Counting stops at minimum, so qualCount equals minimum exactly when enough were found;
        // for a minimum of 2 with a primitive, a leaf instance and a pblock with cells, the leaf
        // is skipped and the pblock brings the count to 2. Instances must also be non-empty here,
        // which the highlight filters do not check.
        int qualCount = 0;
        Iterator iterator = this.getMenuObjects().iterator();
        while (qualCount < minimum && iterator.hasNext()) {
            SelectableObject selectableObject = (SelectableObject)iterator.next();
            switch ((ObjectType)selectableObject.getObjectType()) {
                case PRIMITIVES: {
                    ++qualCount;
                    break;
                }
                case INSTANCE: {
                    HierNode node = (HierNode)selectableObject;
                    if (node.isLeaf() || node.isMacro() || node.isBlackBox() || node.isEmpty()) break;
                    ++qualCount;
                    break;
                }
                case PBLOCK: {
                    Pblock pblock = (Pblock)selectableObject;
                    if (pblock.getCellCount() <= 0) break;
                    ++qualCount;
                }
            }
        }
        item.setEnabled(qualCount == minimum);
    }

    public ResourceMenuItem getUnhighlightItem() {
        return this.unhighlightLeafCellsItem;
    }

    /**
     * In command mode the work goes to highlightLeafCellsDirect. Otherwise the menu objects are
     * filtered to non-leaf instances other than macros and black boxes, primitives and pblocks.
     * The highlight task is created now but started from the unhighlight callback, so old
     * highlights on these objects are removed first.
     */
    protected void highlightLeafCells(final Color color) {
        if (BuildInfo.useCommandHighlighting()) {
            this.highlightLeafCellsDirect(color);
            return;
        }
        final HighlightManager highlightManager = this.app.getHighlightManager();
        final ArrayList toObjects = new ArrayList(this.getMenuObjects().size());
        for (SelectableObject selectableObject2 : this.getMenuObjects()) {
            HierNode node;
            ResourceBackedObject selectableObject = selectableObject2.getObjectType();
            if (selectableObject == ObjectType.INSTANCE) {
                node = (HierNode)selectableObject2;
                if (node.isLeaf() || node.isMacro() || node.isBlackBox()) continue;
                toObjects.add(selectableObject2);
                continue;
            }
            if (selectableObject == ObjectType.PRIMITIVES) {
                toObjects.add(selectableObject2);
                continue;
            }
            if (selectableObject != ObjectType.PBLOCK) continue;
            toObjects.add((Pblock)selectableObject2);
        }
        // Cycle Colors passes null: three qualifying objects set clearEach and a single one does
        // not, while the Default and numbered items pass a color and never set it.
        boolean clearEach2 = color == null && toObjects.size() > 1;
        final HashMap colorMap = new HashMap();
        final HashMap objectColors = new HashMap();
        final HighlightLeafTask task = new HighlightLeafTask(this, toObjects, color, highlightManager, clearEach2, colorMap, objectColors);
        this.unhighlightLeafCells("Highlight Leaf Cells", new Runnable(){

            @Override
            public void run() {
                // Started like the unhighlight task: through a dialog, or inline with a dropped
                // failure and COMPLETED passed to finished.
                if (!AppEnvironment.isBackgroundTask()) {
                    TaskDialog td = new TaskDialog(LeafCellMenu.this.context, task);
                    td.start();
                } else {
                    try {
                        task.execute();
                    }
                    catch (CommandFailedException ex) {
                    }
                    task.finished(ExecutionContext.COMPLETED);
                }
            }
        });
    }

    /**
     * Uses the same filter, clearEach rule and unhighlight-first order as highlightLeafCells, but
     * runs a HighlightTask, whose onFinished picks command or manager highlighting itself. With a
     * clear-all pending in command mode, the preceding unhighlight is the clear-all one.
     */
    protected void highlightLeafCellsDirect(final Color color) {
        final HighlightManager highlightManager = this.app.getHighlightManager();
        final ArrayList toObjects = new ArrayList(this.getMenuObjects().size());
        for (SelectableObject selectableObject2 : this.getMenuObjects()) {
            HierNode node;
            ResourceBackedObject selectableObject = selectableObject2.getObjectType();
            if (selectableObject == ObjectType.INSTANCE) {
                node = (HierNode)selectableObject2;
                if (node.isLeaf() || node.isMacro() || node.isBlackBox()) continue;
                toObjects.add(selectableObject2);
                continue;
            }
            if (selectableObject == ObjectType.PRIMITIVES) {
                toObjects.add(selectableObject2);
                continue;
            }
            if (selectableObject != ObjectType.PBLOCK) continue;
            toObjects.add((Pblock)selectableObject2);
        }
        boolean clearEach2 = color == null && toObjects.size() > 1;
        // Both maps start empty; HighlightTask.execute fills them and its onFinished applies them.
        final HashMap colorMap = new HashMap();
        final HashMap objectColors = new HashMap();
        final HighlightTask task = new HighlightTask(this, toObjects, color, highlightManager, clearEach2, colorMap, objectColors);
        this.unhighlightLeafCells("Highlight Leaf Cells", new Runnable(){

            @Override
            public void run() {
                if (!AppEnvironment.isBackgroundTask()) {
                    TaskDialog td = new TaskDialog(LeafCellMenu.this.context, task);
                    td.start();
                } else {
                    try {
                        task.execute();
                    }
                    catch (CommandFailedException ex) {
                    }
                    task.finished(ExecutionContext.COMPLETED);
                }
            }
        });
    }

    /**
     * Highlights the given list instead of the menu objects, through a HighlightCellsTask, with
     * the same filter and clearEach rule; the unhighlight that runs first still works from the
     * menu objects, not from the list.
     */
    public void highlightCells(final Color color, final List<SelectableObject> arraylist) {
        final HighlightManager highlightManager = this.app.getHighlightManager();
        final ArrayList toObjects = new ArrayList(arraylist.size());
        for (SelectableObject selectableObject2 : arraylist) {
            HierNode node;
            ResourceBackedObject selectableObject = selectableObject2.getObjectType();
            if (selectableObject == ObjectType.INSTANCE) {
                node = (HierNode)selectableObject2;
                if (node.isLeaf() || node.isMacro() || node.isBlackBox()) continue;
                toObjects.add(selectableObject2);
                continue;
            }
            if (selectableObject == ObjectType.PRIMITIVES) {
                toObjects.add(selectableObject2);
                continue;
            }
            if (selectableObject != ObjectType.PBLOCK) continue;
            toObjects.add((Pblock)selectableObject2);
        }
        boolean clearEach2 = color == null && toObjects.size() > 1;
        final HashMap colorMap = new HashMap();
        final HashMap objectColors = new HashMap();
        final HighlightCellsTask task = new HighlightCellsTask(this, toObjects, color, highlightManager, clearEach2, colorMap, objectColors);
        this.unhighlightLeafCells("Highlight Leaf Cells", new Runnable(){

            @Override
            public void run() {
                if (!AppEnvironment.isBackgroundTask()) {
                    TaskDialog td = new TaskDialog(LeafCellMenu.this.context, task);
                    td.start();
                } else {
                    try {
                        task.execute();
                    }
                    catch (CommandFailedException ex) {
                    }
                    task.finished(ExecutionContext.COMPLETED);
                }
            }
        });
    }

    /**
     * Mirrors collectHighlighted for coloring: leaves and macros that pass cellFilter go into
     * colorCells, with macro members added unfiltered. Any other node gets color in objectColors,
     * its members are walked recursively, and then every NetlistCell user object in its tree
     * subtree also gets color.
     */
    private void colorCells(HierInstance item, Collection<SelectableObject> colorCells, Color color, HashMap<SelectableObject, Color> objectColors) {
        if (item.isLeaf() || item.isMacro()) {
            HierNode node = (HierNode)item;
            if (this.cellFilter == null || this.cellFilter.accept(node)) {
                colorCells.add(node);
            }
            if (item.isMacro()) {
                MemberIterator memberIter = item.memberIterator();
                while (memberIter.hasNext()) {
                    colorCells.add(memberIter.nextMember());
                }
            }
        } else {
            objectColors.put(item, color);
            MemberIterator memberIter = item.memberIterator();
            while (memberIter.hasNext()) {
                this.colorCells(memberIter.nextMember(), colorCells, color, objectColors);
            }
            Enumeration enumeration = this.hierarchy.getTreeNode(item).breadthFirstEnumeration();
            while (enumeration.hasMoreElements()) {
                DefaultMutableTreeNode netNode = (DefaultMutableTreeNode)enumeration.nextElement();
                if (!(netNode.getUserObject() instanceof NetlistCell)) continue;
                objectColors.put((SelectableObject)netNode.getUserObject(), color);
            }
        }
    }

    public ResourceMenuItem getFixCellsItem() {
        return this.fixCellsItem;
    }

    public ResourceMenuItem getUnfixCellsItem() {
        return this.unfixCellsItem;
    }

    /**
     * Returning false drops a leaf or macro node from selection and coloring; non-leaf nodes are
     * never offered to the filter.
     */
    public static interface CellFilter {
        public boolean accept(HierNode node);
    }

}
