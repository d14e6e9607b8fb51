package ui.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import engine.Engine;
import engine.EngineObject;
import ui.frmwork.BackgroundTask;
import ui.frmwork.xhub.Catalog;
import ui.frmwork.xhub.CatalogEntry;
import ui.views.container.ViewContainer;

/**
 * The catalogs of the store hubs. Catalogs are local (the engine holds them); a refresh reads
 * them again and records when it was done.
 */
public class Catalogs {

    /** The catalog of installable boards. */
    public static final String BOARD_CATALOG = "boards";

    private static final Map<String, Date> LAST_UPDATED = new HashMap<>();

    private Catalogs() {
    }

    /** The catalog of that name, or null when there is none. */
    public static Catalog getCatalog(String name) {
        EngineObject o = Engine.find(Catalog.KIND, name);
        return o == null ? null : new Catalog(o);
    }

    public static Collection<CatalogEntry> getEntries(Catalog catalog) {
        return catalog == null ? new ArrayList<>() : catalog.getEntries();
    }

    public static synchronized boolean hasLastUpdated(String name) {
        return LAST_UPDATED.containsKey(name);
    }

    /** The date of the last refresh, as "yyyy-MM-dd HH:mm", or "" when never refreshed. */
    public static synchronized String getLastUpdated(String name) {
        Date d = LAST_UPDATED.get(name);
        return d == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(d);
    }

    public static synchronized void markUpdated(String name) {
        LAST_UPDATED.put(name, new Date());
    }

    /**
     * A task that refreshes the catalogs. With no network the local catalogs are read again;
     * onSuccess runs on a successful end, onProgress never (no download).
     */
    public abstract static class CatalogTask extends BackgroundTask {

        private final ViewContainer container;
        private final List<Catalog> refreshed = new ArrayList<>();

        public CatalogTask(ViewContainer container) {
            super(container);
            this.container = container;
        }

        public ViewContainer getContainer() {
            return container;
        }

        public abstract String getTaskTitle();

        public abstract String getDescription();

        public abstract void onProgress(int percentComplete);

        public abstract boolean isModal();

        @Override
        public String getTitle() {
            return getTaskTitle();
        }

        @Override
        public String getMessage() {
            return getDescription();
        }

        @Override
        public void execute() {
            refreshed.clear();
            for (EngineObject o : Engine.all(Catalog.KIND)) {
                refreshed.add(new Catalog(o));
            }
        }

        /** The catalogs read by the last run. */
        public List<Catalog> getRefreshed() {
            return refreshed;
        }

        @Override
        public void onFinished(int status) {
            super.onFinished(status);
            if (status == SUCCESS) {
                onSuccess();
            }
        }

        public void onSuccess() {
        }
    }
}
