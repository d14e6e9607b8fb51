package ui.views.interfaces;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.jidesoft.docking.DockableFrame;

import ui.project.Project;
import ui.views.ViewContext;

/**
 * What a facet page of the IP packager (ports and interfaces, addressing, parameters, review) and
 * the dialogs it opens work in: the view context of its window, the component dialogs are parented
 * to, the dockable frame that holds the page, the model being edited and the items selected in it.
 * While the packager applies a change of many steps, table updates are suspended for all facets
 * (suspendUpdates/resumeUpdates) and the tables redraw once afterwards.
 */
public class FacetContext {

    private static int s_suspendCount;

    private final ViewContext m_viewContext;
    private final Component m_dialogParent;
    private final DockableFrame m_dockable;
    private Object m_model;
    private final List<Object> m_selection = new ArrayList<>();

    public FacetContext(ViewContext viewContext, Component dialogParent, DockableFrame dockable, Object model) {
        m_viewContext = viewContext;
        m_dialogParent = dialogParent;
        m_dockable = dockable;
        m_model = model;
    }

    public ViewContext getViewContext() {
        return m_viewContext;
    }

    /** The project of the context's window, or null. */
    public Project getProject() {
        return m_viewContext == null ? null : m_viewContext.getProject();
    }

    /** Dialogs of the page are parented to this component (the dockable when there is no other). */
    public Component getDialogParent() {
        return m_dialogParent != null ? m_dialogParent : m_dockable;
    }

    public DockableFrame getDockable() {
        return m_dockable;
    }

    /** The packager edits an IP of an edit-IP project (a project opened to change a packaged IP). */
    public boolean isEditIpMode() {
        Project p = getProject();
        return p != null && p.isEditIpProject();
    }

    /** The page may not change the IP: its project is read-only (or there is none). */
    public boolean isReadOnly() {
        return m_viewContext == null || m_viewContext.isReadOnly();
    }

    /** The component the packager edits (the model), or null. */
    public ui.data.coregen.CoreGenParams getPackagerParams() {
        return m_model instanceof ui.data.coregen.CoreGenParams ? (ui.data.coregen.CoreGenParams) m_model : null;
    }

    /** The component the packager edits (as getPackagerParams). */
    public ui.data.coregen.CoreGenParams getIpComponent() {
        return getPackagerParams();
    }

    /** The component the packager edits (as getPackagerParams). */
    public ui.data.coregen.CoreGenParams getParams() {
        return getPackagerParams();
    }

    /** The component the packager edits (as getPackagerParams). */
    public ui.data.coregen.CoreGenParams currentObject() {
        return getPackagerParams();
    }

    /** The view context of the packager's window (its selection is the workspace's). */
    public ViewContext getWorkspace() {
        return m_viewContext;
    }

    /** The window of the page (the owner of its task dialogs), or null. */
    public java.awt.Window getFrame() {
        Component parent = getDialogParent();
        return parent == null ? null : javax.swing.SwingUtilities.getWindowAncestor(parent);
    }

    public Object getModel() {
        return m_model;
    }

    public void setModel(Object model) {
        m_model = model;
    }

    /** The items selected in the model (a copy). */
    public List<Object> getSelection() {
        return new ArrayList<>(m_selection);
    }

    public void setSelection(Collection<?> selection) {
        m_selection.clear();
        if (selection != null) {
            m_selection.addAll(selection);
        }
    }

    /** Stops table updates until the matching resumeUpdates (calls nest). */
    public static synchronized void suspendUpdates() {
        s_suspendCount++;
    }

    public static synchronized void resumeUpdates() {
        if (s_suspendCount > 0) {
            s_suspendCount--;
        }
    }

    public static synchronized boolean isUpdateSuspended() {
        return s_suspendCount > 0;
    }
}
