package ui.data.experiment;

/**
 * A run set of the project (the active one is named ExperimentConstants.ACTIVE_EXPERIMENT) with the
 * strategies that new runs of the set get unless the user picks others.
 */
public class ExperimentHandle {
    private final String name;
    private String defaultStrategy;
    private String defaultReportStrategy;

    public ExperimentHandle(String name, String defaultStrategy, String defaultReportStrategy) {
        this.name = name;
        this.defaultStrategy = defaultStrategy;
        this.defaultReportStrategy = defaultReportStrategy;
    }

    public String getName() {
        return name;
    }

    public String getDefaultStrategyName() {
        return defaultStrategy;
    }

    public void setDefaultStrategyName(String strategy) {
        defaultStrategy = strategy;
    }

    public String getDefaultReportStrategyName() {
        return defaultReportStrategy;
    }

    public void setDefaultReportStrategyName(String strategy) {
        defaultReportStrategy = strategy;
    }

    @Override
    public String toString() {
        return name;
    }
}
