package ui.frmwork.selection;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ui.frmwork.events.SelectionEvent;

/** Tells the parts of a context's views of each change of the context's selection. */
public class SelectionHub {

    private final List<SelectionSource> listeners = new CopyOnWriteArrayList<>();

    public void addListener(SelectionSource listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SelectionSource listener) {
        listeners.remove(listener);
    }

    /** Tells every listener of the change. */
    public void fire(SelectionEvent event) {
        for (SelectionSource l : listeners) {
            l.onNotify(event);
        }
    }
}
