package ui.data.timing.constraints.paths.cdc;

import engine.Engine;
import engine.EngineObject;

import java.util.ArrayList;
import java.util.List;

import ui.data.timing.TimingPath;
import ui.data.timing.constraints.paths.CheckablePath;
import ui.data.timing.sdc.constraints.ConstraintType;
import ui.data.timing.sdc.constraints.SdcConstraintType;

/**
 * A clock domain crossing the engine found between two clocks, with the constraint proposed for
 * it. Engine properties: src_clock, dst_clock, constraint_type (the command, e.g.
 * set_false_path), recommended, value (the delay or skew of set_max_delay/set_bus_skew), issue
 * (the existing constraint or the problem that prevents a recommendation), and the numbers of
 * endpoints, safe, unsafe, no_async_reg and max_delay paths. The crossing's timing paths are its
 * children of kind "path"; their "category" property is SAFE, UNSAFE, NO_ASYNC_REG or MAX_DELAY.
 */
public class CdcPath extends CheckablePath {

    /** Engine kind of a crossing. */
    public static final String KIND = "cdc_path";

    private final ConstraintType constraintType;
    private final boolean recommended;
    private final String value;
    private final String issue;

    public CdcPath(long handle, int index, Object design) {
        super(handle, index, design);
        EngineObject eo = Engine.get(handle, EngineObject.class);
        String cmd = eo == null ? null : eo.getString("constraint_type", null);
        ConstraintType type = cmd == null ? null : SdcConstraintType.fromCommand(cmd);
        constraintType = type != null ? type : ConstraintType.SET_FALSE_PATH;
        recommended = eo == null || Boolean.parseBoolean(eo.getString("recommended", "true"));
        value = eo == null ? "" : eo.getString("value", "");
        issue = eo == null ? "" : eo.getString("issue", "");
    }

    public long getId() {
        return getHandle();
    }

    public String getSourceClock() {
        return getSrcClockName();
    }

    public String getDestinationClock() {
        return getDstClockName();
    }

    public boolean isRecommended() {
        return recommended;
    }

    public ConstraintType getConstraintType() {
        return constraintType;
    }

    /** The existing constraints or the issue that prevents a recommendation. */
    public String getIssue() {
        return issue;
    }

    /** The number of paths of a category ("endpoints" counts all). */
    public int getCount(String category) {
        EngineObject eo = Engine.get(getHandle(), EngineObject.class);
        if (eo == null) {
            return 0;
        }
        Object v = eo.get(category);
        if (v != null) {
            try {
                return Integer.parseInt(v.toString().trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return getPaths(category).size();
    }

    /**
     * The crossing's timing paths of a category (SAFE, UNSAFE, NO_ASYNC_REG, MAX_DELAY); null or
     * ENDPOINTS gives all of them.
     */
    public List<TimingPath> getPaths(String category) {
        List<TimingPath> out = new ArrayList<TimingPath>();
        EngineObject eo = Engine.get(getHandle(), EngineObject.class);
        if (eo == null) {
            return out;
        }
        boolean all = category == null || category.equalsIgnoreCase("endpoints");
        for (EngineObject child : eo.children("path")) {
            if (all || category.equalsIgnoreCase(child.getString("category", ""))) {
                out.add(new TimingPath(child.handle(), out.size(), getDesign()));
            }
        }
        return out;
    }

    /** The constraint command proposed for the crossing. */
    @Override
    public String getCmdStr() {
        StringBuilder b = new StringBuilder(constraintType.getCommand());
        if (constraintType == ConstraintType.SET_MAX_DELAY) {
            b.append(" -datapath_only");
        }
        b.append(" -from [get_clocks ").append(Engine.quote(getSourceClock())).append(']');
        b.append(" -to [get_clocks ").append(Engine.quote(getDestinationClock())).append(']');
        if (constraintType != ConstraintType.SET_FALSE_PATH && !value.isEmpty()) {
            b.append(' ').append(value);
        }
        return b.toString();
    }
}
