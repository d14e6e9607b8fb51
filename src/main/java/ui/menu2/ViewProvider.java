package ui.menu2;

import ui.ViewLayout;
import ui.views.task.TaskView;

/**
 * A view layout that provides the task views of its window and knows which one is active.
 */
public interface ViewProvider extends ViewLayout {

    /** Tracks the active task view of the window. */
    interface TaskViewManager {
        /** Marks a task view active (or inactive). */
        void setActive(TaskView taskView, boolean active);
    }

    TaskViewManager getTaskViewManager();
}
