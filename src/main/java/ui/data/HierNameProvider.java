package ui.data;

import ui.data.ahier.Hierarchy;

/**
 * Interface for getting a display name for a hierarchy object
 */
public interface HierNameProvider {
    /**
     * Returns the name to show for the given hierarchy object.
     */
    public String getDisplayName(Hierarchy hierarchy);
}
