package ui.frmwork;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import ui.data.ObjectFilter;
import ui.data.SelectionManager;
import ui.utils.InteractionMode;
import ui.utils.swing.panel.ToolBar;
import ui.views.ViewContext;

/**
 * The objects the report views share: the selection they follow (the current window's, else one of
 * the application's own), and the tool bars that show the views' pointer mode.
 */
public class ObjectManager {

    private final SelectionManager ownSelection = new SelectionManager();
    private final Map<ToolBar, Boolean> toolBars = Collections.synchronizedMap(new WeakHashMap<ToolBar, Boolean>());

    /** The selection the views select in and listen to: the current window's, else the application's. */
    public SelectionManager getSelectionManager() {
        ViewContext context = AppContext.getViewContext();
        SelectionManager s = context == null ? null : context.getSelectionManager();
        return s != null ? s : ownSelection;
    }

    /** The selection as the views filter it (the same as {@link #getSelectionManager()}). */
    public ObjectFilter getObjectFilter() {
        return getSelectionManager();
    }

    /** A tool bar that is told when the views' pointer mode changes. */
    public void registerToolBar(ToolBar toolBar) {
        if (toolBar != null) {
            toolBars.put(toolBar, Boolean.TRUE);
        }
    }

    public void unregisterToolBar(ToolBar toolBar) {
        toolBars.remove(toolBar);
    }

    /** Tells the registered tool bars that a view's pointer mode changed. */
    public void setInteractionMode(InteractionMode mode) {
        ToolBar[] bars;
        synchronized (toolBars) {
            bars = toolBars.keySet().toArray(new ToolBar[0]);
        }
        for (ToolBar t : bars) {
            t.onInteractionModeChanged(mode);
        }
    }
}
