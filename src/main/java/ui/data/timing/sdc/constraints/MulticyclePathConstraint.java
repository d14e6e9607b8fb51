package ui.data.timing.sdc.constraints;

import ui.data.timing.model.analysis.AnalysisType;

/**
 * A set_multicycle_path constraint: the path multiplier (a positive number of cycles) and the
 * check, edge and clock end it applies to, plus the -from/-through/-to objects of a path
 * constraint.
 */
public class MulticyclePathConstraint extends PathConstraint implements MulticyclePathValues {

    public MulticyclePathConstraint() {
        super(SdcConstraintType.SET_MULTICYCLE_PATH);
        putValue("-setup_hold", AnalysisType.BOTH, false);
        putValue("-rise_fall", RiseFallType.DEFAULT, false);
        putValue("-start_end", StartEndType.DEFAULT, false);
    }

    @Override
    public Integer getPathMultiplier() {
        return (Integer) getValue("");
    }

    @Override
    public AnalysisType getSetupHold() {
        return (AnalysisType) getValue("-setup_hold");
    }

    @Override
    public RiseFallType getRiseFall() {
        return (RiseFallType) getValue("-rise_fall");
    }

    @Override
    public StartEndType getStartEnd() {
        return (StartEndType) getValue("-start_end");
    }

    /** Sets the multiplier from a number or its text; false unless it is a whole number of at least 1. */
    public boolean setPathMultiplier(Object value, boolean markEdited) {
        Double d = toNumber(value);
        if (d == null || d < 1 || d != Math.rint(d)) {
            return false;
        }
        return putValue("", d.intValue(), markEdited);
    }

    public boolean setSetupHold(Object value, boolean markEdited) {
        AnalysisType t = value instanceof AnalysisType ? (AnalysisType) value : find(AnalysisType.values(), value);
        return t != null && putValue("-setup_hold", t, markEdited);
    }

    public boolean setRiseFall(Object value, boolean markEdited) {
        RiseFallType t = value instanceof RiseFallType ? (RiseFallType) value : find(RiseFallType.values(), value);
        return t != null && putValue("-rise_fall", t, markEdited);
    }

    public boolean setStartEnd(Object value, boolean markEdited) {
        StartEndType t = value instanceof StartEndType ? (StartEndType) value : find(StartEndType.values(), value);
        return t != null && putValue("-start_end", t, markEdited);
    }

    /** The constant whose name or shown text matches a cell value (ignoring case). */
    private static <T extends Enum<T>> T find(T[] values, Object value) {
        if (value == null) {
            return null;
        }
        String text = value.toString().trim();
        for (T t : values) {
            if (t.name().equalsIgnoreCase(text) || t.toString().equalsIgnoreCase(text)) {
                return t;
            }
        }
        return null;
    }
}
