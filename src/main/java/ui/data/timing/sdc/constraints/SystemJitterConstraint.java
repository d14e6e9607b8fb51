package ui.data.timing.sdc.constraints;

/**
 * A set_system_jitter constraint: one jitter value (ns, zero or positive) for the whole system.
 */
public class SystemJitterConstraint extends ConstraintDefinition implements SystemJitterValues {

    public SystemJitterConstraint() {
        super(SdcConstraintType.SET_SYSTEM_JITTER);
    }

    @Override
    public Double getJitter() {
        return (Double) getValue("");
    }

    /** Sets the jitter from a number or its text; false for a negative or unreadable value. */
    public boolean setJitter(Object value, boolean markEdited) {
        Double d = toNumber(value);
        if (d == null || d < 0) {
            return false;
        }
        return putValue("", d, markEdited);
    }
}
