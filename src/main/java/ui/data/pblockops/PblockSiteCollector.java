package ui.data.pblockops;

import java.awt.Component;
import java.awt.Cursor;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.data.DesignModel;
import ui.data.device.archi;
import ui.data.floorplan.pblocks.Pblock;

/**
 * The sites a pblock's placed cells are on (their LOC), by site grid type, and the application of a
 * pblock change request to the design.
 */
public class PblockSiteCollector {

    private final DesignModel model;

    public PblockSiteCollector(DesignModel model) {
        this.model = model;
    }

    /**
     * The grid types of the sites the pblock's placed cells are located on (of those the design
     * allows, when it sets a limit).
     */
    public BitSet collectSites(Pblock pblock) {
        BitSet out = new BitSet();
        EngineObject p = pblock == null ? null : Engine.get(pblock.getHandle(), EngineObject.class);
        if (p == null) {
            return out;
        }
        int unknown = archi.get_SiteGridType_GRID_UNKNOWN();
        BitSet allowed = model.getAllowedGridTypes();
        for (EngineObject cell : p.children) {
            String loc = cell.getString("LOC", "");
            int type = loc.isEmpty() ? unknown : archi.siteGridTypeOf(loc);
            if (type >= 0 && type < unknown && (allowed.isEmpty() || allowed.get(type))) {
                out.set(type);
            }
        }
        return out;
    }

    /** Applies a change request to a pblock: one resize_pblock of its additions and removals. */
    public static final class Action {

        private Action() {
        }

        /** The resize_pblock command of the request (null when it changes nothing). */
        static String toTcl(Pblock pblock, PblockChangeRequest request) {
            List<String> add = new ArrayList<>();
            List<String> remove = new ArrayList<>();
            for (int i = 0; i < request.getAdditionCount(); i++) {
                add.add(request.getAdditionAsString(i));
            }
            for (int i = 0; i < request.getCrAdditionCount() + request.getSlrAdditionCount(); i++) {
                add.add(request.getCrAdditionAsString(i));
            }
            for (int i = 0; i < request.getRemovalCount(); i++) {
                remove.add(request.getRemovalAsString(i));
            }
            for (int i = 0; i < request.getCrRemovalCount() + request.getSlrRemovalCount(); i++) {
                remove.add(request.getCrRemovalAsString(i));
            }
            add.removeIf(String::isEmpty);
            remove.removeIf(String::isEmpty);
            if (add.isEmpty() && remove.isEmpty()) {
                return null;
            }
            StringBuilder tcl = new StringBuilder("resize_pblock ").append(Engine.quote(pblock.getName()));
            if (!add.isEmpty()) {
                tcl.append(" -add ").append(Engine.quote(String.join(" ", add)));
            }
            if (!remove.isEmpty()) {
                tcl.append(" -remove ").append(Engine.quote(String.join(" ", remove)));
            }
            tcl.append(" -locs ").append(locsOption(request.getLocMode()));
            return tcl.toString();
        }

        private static String locsOption(int mode) {
            if (mode == PblockChangeRequest.MOVE_MODE) {
                return "move";
            } else if (mode == PblockChangeRequest.MOVE_UNFIXED_MODE) {
                return "move_unfixed";
            } else if (mode == PblockChangeRequest.TRIM_MODE) {
                return "trim";
            } else if (mode == PblockChangeRequest.TRIM_UNFIXED_MODE) {
                return "trim_unfixed";
            } else if (mode == PblockChangeRequest.KEEP_ONLY_FIXED_MODE) {
                return "keep_only_fixed";
            } else if (mode == PblockChangeRequest.KEEP_NONE_MODE) {
                return "keep_none";
            }
            return "keep_all";
        }

        /**
         * Runs the request's resize on the pblock (with a wait cursor on the context component);
         * returns whether the engine accepted it.
         */
        public static boolean apply(Component context, DesignModel model, Pblock pblock, PblockChangeRequest request) {
            request.applyAsPblockChange(model, pblock);
            String tcl = toTcl(pblock, request);
            if (tcl == null) {
                return true;
            }
            Cursor old = context == null ? null : context.getCursor();
            if (context != null) {
                context.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            }
            try {
                return AppController.getCommandExecutor().executeCommand(tcl) == 0;
            } finally {
                if (context != null) {
                    context.setCursor(old);
                }
            }
        }
    }
}
