package ui.data.coregen;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ui.frmwork.AppContext;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.project.Project;

/**
 * The IP repositories of a project as the catalog views follow them: the catalog, a repository by
 * name or folder, and listeners told (REPOSITORIES_CHANGED) when the engine rebuilt the catalog.
 */
public class RepositoryManager implements EventHandler2 {

    /** The id of the event the listeners get after the catalog was rebuilt. */
    public static final int REPOSITORIES_CHANGED = 1;

    private final Project project;
    private final List<EventListener2> listeners = new CopyOnWriteArrayList<>();

    public RepositoryManager(Project project) {
        this.project = project;
        AppContext.getEventHandler().register(TclEventType.CREATE_IP_CATALOG, null, this);
    }

    public RepositoryCatalog getCatalog() {
        return new IpServices(project).getRepositoryCatalog();
    }

    /** The repository of a name or folder, or null. */
    public IpRepository findRepository(String nameOrLocation) {
        RepositoryList all = new RepositoryList();
        getCatalog().getRepositories(all);
        getCatalog().getOutputRepositories(all);
        for (IpRepository r : all) {
            if (r.getName().equals(nameOrLocation) || r.getLocation().equals(nameOrLocation)) {
                return r;
            }
        }
        return null;
    }

    public void addListener(EventListener2 listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(EventListener2 listener) {
        listeners.remove(listener);
    }

    @Override
    public void handleTclEvent(TclEvent event) {
        if (event.getType() == TclEventType.CREATE_IP_CATALOG && !event.isStarting()) {
            Event2 e = new Event2(REPOSITORIES_CHANGED, this);
            for (EventListener2 l : listeners) {
                l.handleEvent(e);
            }
        }
    }
}
