package ui.data.timing.sdc.constraints;

import java.util.List;

/**
 * A set_max_fanout constraint: a fanout limit (zero or positive) on a list of ports.
 */
public class MaxFanoutConstraint extends ConstraintDefinition implements MaxFanoutValues {

    public MaxFanoutConstraint() {
        super(SdcConstraintType.SET_MAX_FANOUT);
    }

    @Override
    public Float getFanoutLimit() {
        Object v = getValue("-limit");
        return v == null ? null : ((Double) v).floatValue();
    }

    @Override
    public String getPorts() {
        Object v = getValue("");
        return v == null ? "" : String.join(" ", toNames(v));
    }

    /** Sets the limit from a number or its text; false for a negative or unreadable value. */
    public boolean setFanoutLimit(Object value, boolean markEdited) {
        Double d = toNumber(value);
        if (d == null || d < 0) {
            return false;
        }
        return putValue("-limit", d, markEdited);
    }

    /** Sets the ports from a list or space-separated names; false for an empty list. */
    public boolean setPorts(Object value, boolean markEdited) {
        List<String> names = toNames(value);
        if (names.isEmpty()) {
            return false;
        }
        return putValue("", names, markEdited);
    }

    /** set_max_fanout takes the limit as its first plain argument, then the ports. */
    @Override
    public String getCmdStr() {
        StringBuilder b = new StringBuilder(getConstraintType().getCommand());
        Object limit = getValue("-limit");
        if (limit != null) {
            b.append(' ').append(formatValue("-limit", limit));
        }
        Object ports = getValue("");
        if (ports != null) {
            b.append(' ').append(formatValue("", ports));
        }
        return b.toString();
    }
}
