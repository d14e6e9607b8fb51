package ui;

/**
 * The layout a view is docked in (its place in a window). A layout that also provides the task
 * views of its window is a ui.menu2.ViewProvider.
 */
public interface ViewLayout {
}
