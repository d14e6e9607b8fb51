/*
 * Colors a list of selectable objects for highlighting in two phases. execute sorts the objects
 * shallowest first, gives each a color and fills two caller-supplied maps: colorMap from a color
 * to the objects drawn in it, and objectColors from each object to its color. onFinished expands
 * the mapper path of each hierarchy node in the list and then applies both maps, either through
 * the application's command highlighting or through the highlight manager. The maps carry the
 * results from execute to onFinished.
 */
package ui.menu;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ui.data.HighlightManager;
import ui.data.PblockMapper;
import ui.data.SelectableObject;
import ui.data.HierNode;
import ui.data.ObjectType;
import ui.data.common.BuildInfo;
import ui.data.common.ExecutionContext;
import ui.data.netlist.NetlistCell;
import ui.frmwork.BackgroundTask;
import ui.frmwork.cmd.CommandFailedException;

class HighlightTask
extends BackgroundTask {
    final ArrayList cells;
    final Color color;
    final HighlightManager highlights;
    /**
     * When true, nextColor is called after every object; when false, it is called once after the
     * whole list.
     */
    final boolean clearEach;
    final HashMap colorMap;
    final HashMap objectColors;
    final LeafCellMenu owner;

    /**
     * The list and maps are stored as references, so the caller's colorMap and objectColors are
     * the ones that receive the results.
     */
    HighlightTask(LeafCellMenu leafCellMenu, ArrayList cells, Color color, HighlightManager highlightManager, boolean clearEach, HashMap colorMap, HashMap objectColors) {
        this.owner = leafCellMenu;
        this.cells = cells;
        this.color = color;
        this.highlights = highlightManager;
        this.clearEach = clearEach;
        this.colorMap = colorMap;
        this.objectColors = objectColors;
    }

    @Override
    public String getTitle() {
        return "Highlight Leaf Cells";
    }

    @Override
    public String getMessage() {
        return "Highlighting leaf cells";
    }

    @Override
    public boolean isCancellable() {
        return false;
    }

    @Override
    public void execute() throws CommandFailedException {
        // Sorting reorders the shared cells list in place, so with clearEach the colors are handed
        // out by depth, and onFinished later walks the list in this order.
        Collections.sort(this.cells, levelOrder());
        Iterator iterator = this.cells.iterator();
        while (iterator.hasNext()) {
            Iterator cellIter;
            NetlistCell netlistCell;
            SelectableObject obj = (SelectableObject)iterator.next();
            ArrayList toSelect = new ArrayList(256);
            // An explicit color wins; with a null color the object reads the manager's current
            // color before this object's nextColor call, so with clearEach and three objects the
            // first reads the color current at the start and the next two read it after one and
            // two calls.
            Color currentColor = this.color == null ? this.highlights.getCurrentColor() : this.color;
            if (this.clearEach) {
                this.highlights.nextColor();
            }
            // Objects with the same color share one list, so with a fixed color every object and
            // its member cells end up in a single colorMap entry.
            if (this.colorMap.containsKey(currentColor)) {
                toSelect = (ArrayList)this.colorMap.get(currentColor);
            } else {
                this.colorMap.put(currentColor, toSelect);
            }
            if (!toSelect.contains(obj)) {
                toSelect.add(obj);
            }
            this.objectColors.put(obj, currentColor);
            // Netlist cells also put their member cells into the color's list; those members get
            // no objectColors entry and are added without a duplicate check.
            switch ((ObjectType)obj.getObjectType()) {
                case PRIMITIVES: {
                    netlistCell = (NetlistCell)obj;
                    cellIter = netlistCell.cellIterator();
                    while (cellIter.hasNext()) {
                        toSelect.add((SelectableObject)cellIter.next());
                    }
                    break;
                }
            }
        }
        // Without clearEach, nextColor runs once per run rather than once per object.
        if (!this.clearEach) {
            this.highlights.nextColor();
        }
    }

    /** The order in which the cells get their colors; the subclasses give theirs. */
    java.util.Comparator levelOrder() {
        return new HighlightLevelComparatorTask(this);
    }

    @Override
    public void onFinished(int status) {
        // Results are applied only when the task completed; any other status leaves the highlights
        // as they were.
        if (status == ExecutionContext.COMPLETED) {
            PblockMapper mapper = this.owner.app.getHierarchyMapper();
            Iterator iterator = this.cells.iterator();
            while (iterator.hasNext()) {
                SelectableObject obj = (SelectableObject)iterator.next();
                if (!(obj instanceof HierNode)) continue;
                mapper.expandPath(mapper.getPath(obj));
            }
            // In command mode the whole colorMap goes to the application in one call; otherwise
            // each non-empty color list is highlighted between beginUpdate and endUpdate. Both
            // modes record every object's color with setObjectColor, which the unhighlight
            // enabling check later reads.
            if (BuildInfo.useCommandHighlighting()) {
                this.owner.app.highlightObjects(this.colorMap);
                for (Object entryObj : this.objectColors.entrySet()) {
                    Map.Entry entry = (Map.Entry)entryObj;
                    this.highlights.setObjectColor((SelectableObject)entry.getKey(), (Color)entry.getValue());
                }
            } else {
                this.highlights.beginUpdate();
                for (Object cobj : this.colorMap.keySet()) {
                    Color c = (Color)cobj;
                    ArrayList list = (ArrayList)this.colorMap.get(c);
                    if (list.size() <= 0) continue;
                    this.highlights.highlight(list, c);
                }
                for (Object entryObj : this.objectColors.entrySet()) {
                    Map.Entry entry = (Map.Entry)entryObj;
                    this.highlights.setObjectColor((SelectableObject)entry.getKey(), (Color)entry.getValue());
                }
                this.highlights.endUpdate();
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
}
