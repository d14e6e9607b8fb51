package ui.data.experiment;

/**
 * A named set of reports that a run writes when it ends. The label can carry the description.
 */
public class ReportStrategy {
    private final String name;
    private final String description;
    private final boolean userDefined;

    public ReportStrategy(String name, String description, boolean userDefined) {
        this.name = name;
        this.description = description;
        this.userDefined = userDefined;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isUserDefined() {
        return userDefined;
    }

    /** The name, followed by the description in parentheses when withDescription and there is one. */
    public String getLabel(boolean withDescription) {
        if (withDescription && description != null && !description.isEmpty()) {
            return name + " (" + description + ")";
        }
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ReportStrategy) {
            return ((ReportStrategy) obj).name.equals(name);
        }
        // The run tables compare with the label text shown in the combo.
        return obj instanceof String && (obj.equals(name) || obj.equals(getLabel(true)));
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return getLabel(false);
    }
}
