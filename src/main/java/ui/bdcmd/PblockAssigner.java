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
import ui.data.ahier.HierInstance;
import ui.data.floorplan.pblocks.Pblock;
import ui.frmwork.cmd.CommandFailedException;

/**
 * Assigns cells to a pblock through {@code add_cells_to_pblock}. A cell that already belongs to
 * another pblock is a conflict: it is moved (taken out of the other pblock) when conflicts are
 * discarded, else it is left where it is.
 */
public final class PblockAssigner {

    private PblockAssigner() {
    }

    /** The pblock (other than the target) a cell belongs to, or null. */
    public static EngineObject findOwner(DesignModel model, long cell, Pblock target) {
        for (Pblock p : model.getPblocks()) {
            if (target != null && p.getNativeHandle() == target.getNativeHandle()) {
                continue;
            }
            EngineObject o = Engine.get(p.getNativeHandle(), EngineObject.class);
            if (o != null && Engine.split(o.getString("CELLS", "")).contains(Long.toString(cell))) {
                return o;
            }
        }
        return null;
    }

    /** Assigns one instance. */
    public static void assignInstance(DesignModel model, Pblock pblock, HierInstance instance, boolean discardConflicts) throws CommandFailedException {
        ArrayList<HierNode> one = new ArrayList<HierNode>();
        one.add(instance);
        assignCells(model, pblock, one, discardConflicts);
    }

    /** Assigns the members of relatively placed macros (RPMs and RPM groups). */
    public static void assignRpms(DesignModel model, Pblock pblock, ArrayList rpms, boolean discardConflicts) throws CommandFailedException {
        ArrayList<HierNode> cells = new ArrayList<HierNode>();
        for (Object o : rpms) {
            if (o instanceof ui.data.rpm.RpmNode) {
                cells.addAll(((ui.data.rpm.RpmNode) o).getMembers());
            } else if (o instanceof HierNode) {
                cells.add((HierNode) o);
            }
        }
        assignCells(model, pblock, cells, discardConflicts);
    }

    /** Assigns the whole netlist (the top cell) to the pblock. */
    public static void assignTopNetlist(DesignModel model, Pblock pblock) throws CommandFailedException {
        run("add_cells_to_pblock " + Engine.quote(pblock.getName()) + " -top");
    }

    /** Assigns cells (HierNode); with discardConflicts, cells of other pblocks are moved. */
    public static void assignCells(DesignModel model, Pblock pblock, Collection<?> cells, boolean discardConflicts) throws CommandFailedException {
        Set<Long> handles = new LinkedHashSet<Long>();
        for (Object o : cells) {
            if (!(o instanceof HierNode)) {
                continue;
            }
            long h = ((HierNode) o).getHandle();
            EngineObject owner = findOwner(model, h, pblock);
            if (owner != null) {
                if (!discardConflicts) {
                    continue;
                }
                ArrayList<String> rest = new ArrayList<String>(Engine.split(owner.getString("CELLS", "")));
                rest.remove(Long.toString(h));
                Engine.setProperty(owner, "CELLS", String.join(" ", rest));
            }
            handles.add(h);
        }
        if (handles.isEmpty()) {
            return;
        }
        StringBuilder cmd = new StringBuilder("add_cells_to_pblock ").append(Engine.quote(pblock.getName()));
        for (Long h : handles) {
            cmd.append(' ').append(h);
        }
        run(cmd.toString());
    }

    private static void run(String tcl) throws CommandFailedException {
        AppController controller = AppController.getInstance();
        if (controller.runTclCommand(tcl) != 0) {
            throw new CommandFailedException(controller.getResult());
        }
    }
}
