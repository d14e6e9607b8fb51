package ui.data.experiment;

/**
 * A named set of run options (synthesis or implementation directives). Predefined strategies come
 * with the tool; user-defined ones are shown marked in the run tables.
 */
public class Strategy {
    private final String name;
    private final String description;
    private final String flow;
    private final boolean userDefined;

    public Strategy(String name, String description, String flow, boolean userDefined) {
        this.name = name;
        this.description = description;
        this.flow = flow;
        this.userDefined = userDefined;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /** "synthesis" or "implementation". */
    public String getFlow() {
        return flow;
    }

    public boolean isUserDefined() {
        return userDefined;
    }

    /** The name, with "(user)" after user-defined strategies. */
    public String getDisplayName() {
        return userDefined ? name + " (user)" : name;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Strategy && ((Strategy) obj).name.equals(name) && ((Strategy) obj).flow.equals(flow);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + flow.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
