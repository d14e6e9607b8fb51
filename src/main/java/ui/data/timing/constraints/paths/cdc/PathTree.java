package ui.data.timing.constraints.paths.cdc;

import engine.DesignCommands;
import engine.EngineObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.data.timing.TimingPath;
import ui.data.timing.sdc.constraints.ConstraintType;

/**
 * The paths the engine proposes constraints for, as the timing constraints wizard reads them: the
 * clock domain crossings (engine objects of kind {@link CdcPath#KIND} under the design).
 */
public class PathTree {

    private final List<TimingPath> paths = new ArrayList<TimingPath>();

    public PathTree(Collection<? extends TimingPath> paths) {
        this.paths.addAll(paths);
    }

    /** The crossings the engine holds now for its current design (shown for a design of the UI). */
    public static PathTree load(Object design) {
        List<TimingPath> list = new ArrayList<TimingPath>();
        EngineObject current = DesignCommands.current();
        for (EngineObject eo : current == null ? new ArrayList<EngineObject>() : current.children(CdcPath.KIND)) {
            list.add(new CdcPath(eo.handle(), list.size(), design));
        }
        return new PathTree(list);
    }

    /** The paths whose proposed constraint is of one of the types (all paths when types is null). */
    public ArrayList<TimingPath> getPaths(Collection<ConstraintType> types) {
        ArrayList<TimingPath> out = new ArrayList<TimingPath>();
        for (TimingPath p : paths) {
            if (types == null || !(p instanceof CdcPath) || types.contains(((CdcPath) p).getConstraintType())) {
                out.add(p);
            }
        }
        return out;
    }
}
