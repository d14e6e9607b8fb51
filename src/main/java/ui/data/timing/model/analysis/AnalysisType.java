package ui.data.timing.model.analysis;

import ui.data.timing.sdc.constraints.ConstraintDefinition;

/**
 * The timing check a figure or constraint applies to: setup, hold, or the pulse-width check (CSL),
 * plus BOTH for a constraint that applies to setup and hold alike.
 */
public enum AnalysisType implements ConstraintDefinition.OptionValue {
    SETUP("Setup", "-setup"),
    HOLD("Hold", "-hold"),
    CSL("Pulse Width", ""),
    BOTH("Setup and Hold", "");

    private final String label;
    private final String option;

    AnalysisType(String label, String option) {
        this.label = label;
        this.option = option;
    }

    public String getLabel() {
        return label;
    }

    /** The option a constraint command takes for this type ("" for none). */
    @Override
    public String getOption() {
        return option;
    }

    /** The values a constraint may choose from: setup, hold, or both. */
    public static AnalysisType[] getSelectableValues() {
        return new AnalysisType[] { BOTH, SETUP, HOLD };
    }

    @Override
    public String toString() {
        return label;
    }
}
