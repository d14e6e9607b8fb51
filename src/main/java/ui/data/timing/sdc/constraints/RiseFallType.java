package ui.data.timing.sdc.constraints;

/**
 * Which edge a constraint applies to: both (no option), rising or falling.
 */
public enum RiseFallType implements ConstraintDefinition.OptionValue {
    DEFAULT("", ""),
    RISE("Rise", "-rise"),
    FALL("Fall", "-fall");

    private final String label;
    private final String option;

    RiseFallType(String label, String option) {
        this.label = label;
        this.option = option;
    }

    @Override
    public String getOption() {
        return option;
    }

    @Override
    public String toString() {
        return label;
    }
}
