package ui.aie.app;

import ui.data.SelectionManager;
import ui.frmwork.AppContext;
import ui.frmwork.EventManager;

/**
 * The AI engine views' access to the application: the current project, as the selection the views
 * select in and the event bus they listen to.
 */
public final class App {

    private App() {
    }

    /** The current project's selection and event bus; null when the application has no context. */
    public static ProjectAccess getProject() {
        AppContext context = AppContext.getInstance();
        if (context == null || context.getSelectionManager() == null) {
            return null;
        }
        return new ProjectAccess(context.getSelectionManager(), EventManager.getInstance());
    }

    /** The selection and the event bus of the current project. */
    public static final class ProjectAccess {
        private final SelectionManager selection;
        private final EventManager eventBus;

        ProjectAccess(SelectionManager selection, EventManager eventBus) {
            this.selection = selection;
            this.eventBus = eventBus;
        }

        public SelectionManager getSelection() {
            return selection;
        }

        public EventManager getEventBus() {
            return eventBus;
        }
    }
}
