package ui.dialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.event.ListSelectionListener;

import ui.data.SelectableObject;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventListener2;

/**
 * The listeners of a tree panel's own events, each registered under a name (the name its host
 * knows the panel by, e.g. a tab title). When the selected rows of the panel's table change, each
 * listener gets a selection event (type 7) whose source is the panel and whose object is the list
 * of the selected rows' objects.
 */
public class PanelEvents {

    private final BaseTreePanel panel;
    private final Map<EventListener2, String> listeners = new LinkedHashMap<>();
    private ListSelectionListener rowListener;

    PanelEvents(BaseTreePanel panel) {
        this.panel = panel;
    }

    /** Registers a listener of the panel's events under a name. */
    public synchronized void register(EventListener2 listener, String name) {
        if (listener == null) {
            return;
        }
        listeners.put(listener, name);
        JTable table = panel.getTable();
        if (rowListener == null && table != null) {
            rowListener = e -> {
                if (!e.getValueIsAdjusting()) {
                    fire(new Event2(Event2.SELECTION_CHANGED, panel, new ArrayList<SelectableObject>(panel.getSelectedObjects())));
                }
            };
            table.getSelectionModel().addListSelectionListener(rowListener);
        }
    }

    public synchronized void unregister(EventListener2 listener) {
        listeners.remove(listener);
    }

    /** The name a listener was registered under, or null. */
    public synchronized String getName(EventListener2 listener) {
        return listeners.get(listener);
    }

    /** Hands an event to every registered listener. */
    public void fire(Event2 event) {
        List<EventListener2> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners.keySet());
        }
        for (EventListener2 l : copy) {
            l.handleEvent(event);
        }
    }

    /** Drops every listener and stops following the table's rows. */
    public synchronized void clear() {
        listeners.clear();
        JTable table = panel.getTable();
        if (rowListener != null && table != null) {
            table.getSelectionModel().removeListSelectionListener(rowListener);
        }
        rowListener = null;
    }
}
