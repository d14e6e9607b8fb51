package ui.data.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ui.frmwork.rsbcmdi;

/**
 * A list of design objects handed to the engine by its handle (the native side of the typed
 * lists that the block design commands pass).
 */
public class HandleList<T extends Automation> {

    private final long handle = rsbcmdi.HRSBList_create();
    private final List<T> items = new ArrayList<>();

    public void add(T item) {
        if (item != null) {
            items.add(item);
            rsbcmdi.HRSBList_add(handle, item.getHandle());
        }
    }

    public void addAll(Collection<? extends T> all) {
        for (T t : all) {
            add(t);
        }
    }

    public long getHandle() {
        return handle;
    }

    /** The objects in the list, including those the engine added (as their usual role). */
    @SuppressWarnings("unchecked")
    public ArrayList<T> getItems() {
        ArrayList<T> out = new ArrayList<>(items);
        long[] all = rsbcmdi.HRSBList_items(handle);
        for (int i = items.size(); i < all.length; i++) {
            out.add((T) Automation.wrap(all[i]));
        }
        return out;
    }

    public int size() {
        return rsbcmdi.HRSBList_items(handle).length;
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public T getFirst() {
        ArrayList<T> all = getItems();
        return all.isEmpty() ? null : all.get(0);
    }
}
