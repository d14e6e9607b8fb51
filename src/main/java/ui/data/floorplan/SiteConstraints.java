package ui.data.floorplan;

import engine.Engine;
import engine.EngineObject;

import ui.bdcmd.PblockCommands;
import ui.data.floorplan.shape.PblockRect;

/**
 * The location (LOC) constraints of the cells of one design, as the floorplan asks about them: a
 * pblock rectangle has site constraints when a cell of its pblock is placed on a site inside it.
 */
public class SiteConstraints {

    private final long designHandle;

    public SiteConstraints(long designHandle) {
        this.designHandle = designHandle;
    }

    public long getDesignHandle() {
        return designHandle;
    }

    public boolean hasSiteConstraint(PblockRect rect) {
        EngineObject p = Engine.get(rect.getPblock().getNativeHandle(), EngineObject.class);
        if (p == null) {
            return false;
        }
        for (String h : Engine.split(p.getString("CELLS", ""))) {
            EngineObject cell = h.matches("\\d+") ? Engine.get(Long.parseLong(h), EngineObject.class) : null;
            if (cell != null && hasLocIn(cell, rect.getRange())) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasLocIn(EngineObject cell, String range) {
        if (cell.children("cell").isEmpty()) {
            String loc = cell.getString(FloorplanChecker.LOC, "");
            return !loc.isEmpty() && PblockCommands.isInRange(loc, range);
        }
        for (EngineObject c : cell.children("cell")) {
            if (hasLocIn(c, range)) {
                return true;
            }
        }
        return false;
    }
}
