package ui.data.timing.sdc.constraints;

/**
 * Which end of a path a multicycle multiplier is measured against: the default for the check,
 * the start clock or the end clock.
 */
public enum StartEndType implements ConstraintDefinition.OptionValue {
    DEFAULT("", ""),
    START("Start", "-start"),
    END("End", "-end");

    private final String label;
    private final String option;

    StartEndType(String label, String option) {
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
