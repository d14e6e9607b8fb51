package ui.data.timing.sdc.constraints;

/**
 * A constraint on paths: the -from, -through and -to objects (each a list of names, or unset) and
 * the -reset_path flag. Delay constraints keep their value as the trailing argument.
 */
public class PathConstraint extends ConstraintDefinition {

    public static final String FROM = "-from";
    public static final String THROUGH = "-through";
    public static final String TO = "-to";
    public static final String RESET_PATH = "-reset_path";

    public PathConstraint(ConstraintType type) {
        super(type);
    }

    /** The objects of -from, -through or -to, as written ("" when unset). */
    public String getObjects(String option) {
        Object v = getValue(option);
        return v == null ? "" : String.join(" ", toNames(v));
    }

    /** Sets the objects of -from, -through or -to; an empty value clears the option. */
    public boolean setObjects(String option, Object value, boolean markEdited) {
        java.util.List<String> names = toNames(value);
        return putValue(option, names.isEmpty() ? null : names, markEdited);
    }

    public boolean isResetPath() {
        return Boolean.TRUE.equals(getValue(RESET_PATH));
    }

    public boolean setResetPath(Object value, boolean markEdited) {
        boolean b = value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
        return putValue(RESET_PATH, b ? Boolean.TRUE : null, markEdited);
    }

    /** The delay (ns) of set_max_delay/set_min_delay, null when unset. */
    public Double getDelayValue() {
        Object v = getValue("");
        return v instanceof Double ? (Double) v : null;
    }

    /** Sets the delay from a number or its text; false when it is not a number. */
    public boolean setDelayValue(Object value, boolean markEdited) {
        Double d = toNumber(value);
        return d != null && putValue("", d, markEdited);
    }
}
