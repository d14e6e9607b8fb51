package ui.views;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.data.SelectableObject;
import ui.frmwork.event.Event2;

/**
 * Cross-probing of a view context: the objects a view picks (its selection events) become the
 * context's selection, so that the other views of the context show them too.
 */
public class CrossProbeManager {

    private final ViewContext context;

    public CrossProbeManager(ViewContext context) {
        this.context = context;
    }

    /**
     * Follows an event of a view: a selection event made by picking objects (fromSelection) hands
     * its objects to the context's selection; other events are left alone.
     */
    public void process(Event2 event, boolean fromSelection) {
        if (event == null || !fromSelection || event.getId() != Event2.SELECTION_CHANGED || context.getSelectionManager() == null) {
            return;
        }
        List<SelectableObject> objects = new ArrayList<>();
        Object o = event.getObject();
        if (o instanceof SelectableObject) {
            objects.add((SelectableObject) o);
        } else if (o instanceof Collection) {
            for (Object x : (Collection<?>) o) {
                if (x instanceof SelectableObject) {
                    objects.add((SelectableObject) x);
                }
            }
        }
        if (!objects.isEmpty()) {
            context.getSelectionManager().setSelection(objects.iterator(), event.getSource());
        }
    }
}
