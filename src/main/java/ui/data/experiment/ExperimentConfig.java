package ui.data.experiment;

/**
 * A configuration of a run step: the tool command the step runs (for example "place_design") with
 * its options. Two steps have the same configuration when command and options match.
 */
public class ExperimentConfig {
    private final String name;
    private final String options;

    public ExperimentConfig(String name, String options) {
        this.name = name == null ? "" : name;
        this.options = options == null ? "" : options.trim();
    }

    public String getName() {
        return name;
    }

    public String getOptions() {
        return options;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ExperimentConfig && ((ExperimentConfig) obj).name.equals(name)
                && ((ExperimentConfig) obj).options.equals(options);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + options.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
