package ui.data.floorplan;

import engine.Engine;
import engine.EngineObject;

import ui.data.HierNode;

/**
 * Answers the floorplanning questions of the popups about the cells of one design: whether a cell
 * is placed (a leaf has a site in its LOC property, a hierarchical cell has a placed leaf below it),
 * whether its placement is fixed (IS_LOC_FIXED), and whether it may be assigned to a pblock (not a
 * black box, not locked, and not a fixed placed cell, whose site the pblock could not move).
 */
public class FloorplanChecker {

    public static final String LOC = "LOC";
    public static final String IS_LOC_FIXED = "IS_LOC_FIXED";

    private final long designHandle;

    /** @param designHandle the engine handle of the design whose cells are checked */
    public FloorplanChecker(long designHandle) {
        this.designHandle = designHandle;
    }

    public long getDesignHandle() {
        return designHandle;
    }

    private static EngineObject objectOf(HierNode node) {
        return node == null ? null : Engine.get(node.getHandle(), EngineObject.class);
    }

    private static boolean isLeaf(EngineObject o) {
        return o.children("cell").isEmpty();
    }

    private static boolean isSet(EngineObject o, String key) {
        String v = o.getString(key, "");
        return v.equalsIgnoreCase("true") || v.equals("1");
    }

    /** A leaf cell with a site, or a hierarchical cell with at least one placed leaf below it. */
    public boolean isPlaced(HierNode node) {
        return isPlaced(objectOf(node));
    }

    private static boolean isPlaced(EngineObject o) {
        if (o == null) {
            return false;
        }
        if (isLeaf(o)) {
            return !o.getString(LOC, "").isEmpty();
        }
        for (EngineObject c : o.children("cell")) {
            if (isPlaced(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the placement of the cell is fixed. A leaf answers for itself; a hierarchical cell is
     * fixed when its placed leaves are all fixed (with anyLeaf: when one of them is).
     */
    public boolean isFixed(HierNode node, boolean anyLeaf) {
        EngineObject o = objectOf(node);
        if (o == null) {
            return false;
        }
        return isFixed(o, anyLeaf) == Boolean.TRUE;
    }

    /** TRUE/FALSE for a cell with placed leaves, null when nothing below it is placed. */
    private static Boolean isFixed(EngineObject o, boolean anyLeaf) {
        if (isLeaf(o)) {
            if (o.getString(LOC, "").isEmpty()) {
                return null;
            }
            return isSet(o, IS_LOC_FIXED);
        }
        Boolean result = null;
        for (EngineObject c : o.children("cell")) {
            Boolean f = isFixed(c, anyLeaf);
            if (f == null) {
                continue;
            }
            if (anyLeaf && f) {
                return Boolean.TRUE;
            }
            if (!anyLeaf && !f) {
                return Boolean.FALSE;
            }
            result = f;
        }
        return result;
    }

    /** Whether the cell may be assigned to a pblock. */
    public boolean isAssignable(HierNode node) {
        EngineObject o = objectOf(node);
        if (o == null || node.isBlackBox() || node.isLocked()) {
            return false;
        }
        return !(isLeaf(o) && isPlaced(o) && isSet(o, IS_LOC_FIXED));
    }
}
