package ui.data.model;

import java.util.Collection;

import ui.data.SelectableObject;

/**
 * A list of design objects of any kind handed to the engine by its handle (objects to delete, to
 * run automation on...).
 */
public class AutomationList extends HandleList<Automation> {

    /** Adds the design objects among the selection (other objects are not the engine's). */
    public void addAllSelected(Collection<SelectableObject> objects) {
        for (SelectableObject o : objects) {
            if (o instanceof Automation) {
                add((Automation) o);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void addAll(Collection objects) {
        addAllSelected((Collection<SelectableObject>) objects);
    }
}
