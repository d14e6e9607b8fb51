/*
 * Carries a set of selectable objects in a drag or copy. Receivers inside the application take the
 * set itself through SELECTION_FLAVOR. Other receivers get the objects' names as text through
 * stringFlavor.
 */
package ui.data.dnd.transfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import ui.data.SelectableObject;

/**
 * The objects dragged out of a view: inside the application as the set of selectable objects
 * (SELECTION_FLAVOR), elsewhere as their names, one per line.
 */
public class SelectionTransferable implements Transferable {

    public static final DataFlavor SELECTION_FLAVOR = new DataFlavor(Set.class, "Selected objects");

    private final Set<SelectableObject> objects;

    public SelectionTransferable(Set<SelectableObject> objects) {
        // Copying into a LinkedHashSet keeps the caller's order and hides the caller's later
        // changes; wrapping it unmodifiable stops receivers from altering the transfer.
        this.objects = Collections.unmodifiableSet(new LinkedHashSet<SelectableObject>(objects));
    }

    public Set<SelectableObject> getObjects() {
        return objects;
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        // Transferable lists flavors by preference, so the object set is offered before its text
        // form.
        return new DataFlavor[] {SELECTION_FLAVOR, DataFlavor.stringFlavor};
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return SELECTION_FLAVOR.equals(flavor) || DataFlavor.stringFlavor.equals(flavor);
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (SELECTION_FLAVOR.equals(flavor)) {
            return objects;
        }
        if (DataFlavor.stringFlavor.equals(flavor)) {
            StringBuilder sb = new StringBuilder();
            for (SelectableObject o : objects) {
                // A newline goes before every name but the first, so two objects give "a\nb" with
                // no trailing newline and an empty set gives "".
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(o.getName());
            }
            return sb.toString();
        }
        // Any flavor other than the two offered is rejected, as the Transferable contract
        // requires.
        throw new UnsupportedFlavorException(flavor);
    }
}
