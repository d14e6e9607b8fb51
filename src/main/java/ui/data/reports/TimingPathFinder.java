package ui.data.reports;

import engine.Engine;
import engine.EngineObject;
import ui.project.DesignNode;

/**
 * Finds the timing path of a design between two pins by their names: the engine's "timing_path"
 * objects under the design, matched on their start_point and end_point properties.
 */
public class TimingPathFinder {

    public static final String KIND = "timing_path";

    private final DesignNode design;

    public TimingPathFinder(DesignNode design) {
        this.design = design;
    }

    /** The handle of the path from start to end, 0 when the design has none. */
    public long findPath(String startPoint, String endPoint) {
        EngineObject d = design == null ? null : Engine.get(design.getHandle(), EngineObject.class);
        if (d == null || startPoint == null || endPoint == null) {
            return 0;
        }
        for (EngineObject p : d.children(KIND)) {
            if (startPoint.equals(p.getString("start_point", null)) && endPoint.equals(p.getString("end_point", null))) {
                return p.handle();
            }
        }
        return 0;
    }
}
