package ui.dlg.clusterconfig;

import java.awt.Color;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import ui.frmwork.AppSettings;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventListener2;

/**
 * The colours the pages of an Options dialog edit: a working copy of the application settings
 * ({@link #getPreferences()}) that the pages write their colours into and copy back on Apply. The
 * copy follows what changes in the application settings while the dialog is open (other pages'
 * applied values, colours changed elsewhere) except the values edited in it, so copying it back
 * changes only what was edited. Listeners hear when colours came in from the application.
 */
public class ColorOptions {

    /** Told when colours of the working copy changed from outside the pages. */
    public interface Listener {
        void colorsChanged();
    }

    private final AppSettings application;
    private final AppSettings preferences;
    private final Set<String> edited = new HashSet<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private boolean following;
    private final EventListener2 editListener = e -> {
        if (!following && e.getObject() instanceof String) {
            edited.add((String) e.getObject());
        }
    };
    private final EventListener2 applicationListener = this::applicationChanged;

    public ColorOptions(AppSettings application) {
        this.application = application;
        this.preferences = application.copy();
        preferences.addListener(editListener);
        application.addListener(applicationListener);
    }

    /** The working copy the colour controls write into. */
    public AppSettings getPreferences() {
        return preferences;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Stops following the application settings (the dialog closed). */
    public void dispose() {
        application.removeListener(applicationListener);
        preferences.removeListener(editListener);
    }

    private void applicationChanged(Event2 e) {
        if (e.getId() != Event2.SETTING_CHANGED) {
            return;
        }
        Map<AppSettings.ColorKey, Color> before = colors();
        following = true;
        try {
            Object key = e.getObject();
            if (key instanceof String) {
                if (!edited.contains(key)) {
                    preferences.setString((String) key, application.getString((String) key, null));
                }
            } else {
                // the application settings were replaced as a whole: take them, keeping the edits
                // that differ from them
                Map<String, String> kept = new HashMap<>();
                for (String k : edited) {
                    String v = preferences.getString(k, null);
                    String now = application.getString(k, null);
                    if (v == null ? now != null : !v.equals(now)) {
                        kept.put(k, v);
                    }
                }
                preferences.copyFrom(application);
                edited.retainAll(kept.keySet());
                for (Map.Entry<String, String> entry : kept.entrySet()) {
                    preferences.setString(entry.getKey(), entry.getValue());
                }
            }
        } finally {
            following = false;
        }
        if (!before.equals(colors())) {
            for (Listener l : listeners) {
                l.colorsChanged();
            }
        }
    }

    private Map<AppSettings.ColorKey, Color> colors() {
        Map<AppSettings.ColorKey, Color> map = new HashMap<>();
        for (AppSettings.ColorKey k : AppSettings.ColorKey.values()) {
            map.put(k, preferences.getColor(k));
        }
        return map;
    }
}
