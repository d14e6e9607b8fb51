package ui.data.dnd.transfer;

import java.util.Collection;
import java.util.LinkedHashSet;

import ui.data.SelectableObject;

/**
 * The objects dragged or copied out of a view to act on them elsewhere (an IP dropped on a block
 * design is added to it): the selected objects, in their order.
 */
public class ActionTransferable extends SelectionTransferable {

    public ActionTransferable(Collection<? extends SelectableObject> objects) {
        super(new LinkedHashSet<SelectableObject>(objects));
    }
}
