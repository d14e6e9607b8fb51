package ui.utils.graph.model;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.SelectableObject;

/**
 * The tag of a graph item (node, edge, port or label) that stands for design objects: tool tips and
 * selection read the objects of the item under the pointer from it.
 */
public class ItemTag {

    private final ArrayList<SelectableObject> objects = new ArrayList<>();

    public ItemTag(Collection<? extends SelectableObject> objects) {
        if (objects != null) {
            this.objects.addAll(objects);
        }
    }

    /** The objects the item stands for, in the order given (an item may stand for several). */
    public ArrayList<SelectableObject> getObjects() {
        return objects;
    }
}
