package ui.bdcmd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import engine.Engine;
import engine.EngineObject;

import ui.AppController;
import ui.data.DesignModel;
import ui.data.HierNode;
import ui.data.floorplan.FloorplanChecker;
import ui.data.floorplan.pblocks.Pblock;

/**
 * Fixes or unfixes the placement of cells: sends one {@code set_property IS_LOC_FIXED} command
 * for the placed leaf cells of the given cells (a hierarchical cell stands for its placed leaves)
 * and of the given pblocks (all placed cells assigned to them).
 */
public class CellFixCommand {

    public CellFixCommand() {
    }

    /**
     * @param model the design the cells are in
     * @param pblocks pblocks whose placed cells change too (may be null)
     * @param cells the cells (HierNode) to change
     * @param done run after the command succeeded (may be null)
     * @param fix true to fix, false to unfix
     * @return the number of leaf cells changed (0 also when the command failed; its error is in the log)
     */
    public int apply(DesignModel model, ArrayList pblocks, ArrayList cells, Runnable done, boolean fix) {
        Set<Long> leaves = new LinkedHashSet<Long>();
        if (cells != null) {
            for (Object o : cells) {
                if (o instanceof HierNode) {
                    addPlacedLeaves(Engine.get(((HierNode) o).getHandle(), EngineObject.class), leaves);
                }
            }
        }
        if (pblocks != null) {
            for (Object o : pblocks) {
                if (!(o instanceof Pblock)) {
                    continue;
                }
                EngineObject p = Engine.get(((Pblock) o).getNativeHandle(), EngineObject.class);
                if (p == null) {
                    continue;
                }
                for (String h : Engine.split(p.getString("CELLS", ""))) {
                    if (h.matches("\\d+")) {
                        addPlacedLeaves(Engine.get(Long.parseLong(h), EngineObject.class), leaves);
                    }
                }
            }
        }
        if (leaves.isEmpty()) {
            return 0;
        }
        StringBuilder cmd = new StringBuilder("set_property ").append(FloorplanChecker.IS_LOC_FIXED).append(fix ? " 1" : " 0");
        for (Long h : leaves) {
            cmd.append(' ').append(h);
        }
        AppController controller = AppController.getInstance();
        if (controller.runTclCommand(cmd.toString()) != 0) {
            return 0;
        }
        if (done != null) {
            done.run();
        }
        return leaves.size();
    }

    private static void addPlacedLeaves(EngineObject o, Collection<Long> out) {
        if (o == null) {
            return;
        }
        if (o.children("cell").isEmpty()) {
            if (!o.getString(FloorplanChecker.LOC, "").isEmpty()) {
                out.add(o.handle());
            }
            return;
        }
        for (EngineObject c : o.children("cell")) {
            addPlacedLeaves(c, out);
        }
    }
}
