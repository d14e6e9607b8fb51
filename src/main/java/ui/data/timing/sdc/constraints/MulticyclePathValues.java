package ui.data.timing.sdc.constraints;

import ui.data.timing.model.analysis.AnalysisType;

/** The values of a set_multicycle_path constraint. */
public interface MulticyclePathValues {
    Integer getPathMultiplier();

    AnalysisType getSetupHold();

    RiseFallType getRiseFall();

    StartEndType getStartEnd();
}
