package ui.dlg.instances;

/**
 * The view that hosts the byte planner: it reads the placement again after the planner changed
 * an assignment.
 */
public interface RefreshTarget {

    void refresh();
}
