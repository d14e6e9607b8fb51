package ui.views.packager.actions.common;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.frmwork.resource.HResource;
import ui.views.ViewContext;

/**
 * Base of the actions of the packager pages, the catalog views and the store: a named action with
 * the description of its resource as tooltip, owned by a view context (whose selection it works
 * on) or by a window (the parent of the dialogs it opens).
 */
public abstract class ActionBase extends AbstractAction {

    private final ViewContext m_viewContext;
    private final Component m_parent;
    private final HResource m_resource;

    protected ActionBase(String name, ViewContext viewContext, HResource resource) {
        super(name);
        m_viewContext = viewContext;
        m_parent = null;
        m_resource = resource;
        init();
    }

    protected ActionBase(String name, Component parent, HResource resource) {
        super(name);
        m_viewContext = null;
        m_parent = parent;
        m_resource = resource;
        init();
    }

    private void init() {
        if (m_resource != null) {
            String d = m_resource.getDescription();
            if (d != null && !d.isEmpty()) {
                putValue(Action.SHORT_DESCRIPTION, d);
            }
        }
    }

    public HResource getResource() {
        return m_resource;
    }

    /** The view context that owns the action (null for a window-owned one). */
    public ViewContext getViewContext() {
        return m_viewContext;
    }

    /** The parent of the dialogs the action opens: its window, or its context's. */
    public Component getParentComponent() {
        return m_parent != null ? m_parent : m_viewContext == null ? null : m_viewContext.getParentComponent();
    }

    /** The selection the action works on: its context's (subclasses may use a view's own). */
    protected SelectionManager getSelection() {
        return m_viewContext == null ? null : m_viewContext.getSelectionManager();
    }

    /** The selected objects of a type, in selection order. */
    @SuppressWarnings("unchecked")
    protected <T> List<T> getSelectedItems(Object objectType) {
        List<T> out = new ArrayList<>();
        SelectionManager s = getSelection();
        if (s != null) {
            for (SelectableObject o : s.getSelection()) {
                if (o.getObjectType() == objectType || (o.getObjectType() != null && o.getObjectType().equals(objectType))) {
                    out.add((T) o);
                }
            }
        }
        return out;
    }

    /** The selected objects of a type (as getSelectedItems). */
    protected List<SelectableObject> getSelectedObjects(Object objectType) {
        return getSelectedItems(objectType);
    }

    /** The selection of the action's context, or null. */
    protected SelectionManager getSelectionModel() {
        return getSelection();
    }

    /** The project of the action's context, or null. */
    protected ui.project.Project getProject() {
        return m_viewContext == null ? null : m_viewContext.getProject();
    }

    /** The component of the packager page shown in the action's context, or null. */
    protected ui.data.coregen.CoreGenParams getPackagerParams() {
        ui.views.interfaces.FacetContext c = m_viewContext == null ? null : m_viewContext.getFacetManager().getActiveContext();
        return c == null ? null : c.getPackagerParams();
    }

    /** The selected objects of a type (as getSelectedItems). */
    protected ArrayList<SelectableObject> getSelection(Object objectType) {
        return new ArrayList<>(getSelectedObjects(objectType));
    }

    /** The selected objects of a type (as getSelectedItems). */
    protected ArrayList<SelectableObject> selectedObjects(Object objectType) {
        return getSelection(objectType);
    }

    /** The component of the packager page (as getPackagerParams). */
    protected ui.data.coregen.CoreGenParams getIpComponent() {
        return getPackagerParams();
    }

    /** The component of the packager page (as getPackagerParams). */
    protected ui.data.coregen.CoreGenParams currentObject() {
        return getPackagerParams();
    }
}
