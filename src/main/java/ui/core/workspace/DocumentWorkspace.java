package ui.core.workspace;

import java.util.ArrayList;
import java.util.List;

import ui.core.view.report.doc.Selectable;
import ui.core.workspace.tabs.WorkspaceDocument;
import ui.frmwork.AppContext;
import ui.views.BaseView;
import ui.views.ViewContext2;
import ui.views.base.DiagramViewBase;
import ui.views.base.SplitGroup;

/**
 * The document workspace of a window: the tab area its workspace documents open in (set by the
 * area when it first inserts a view), the group of tabs in front and the views the area registered.
 * Without an area, a document opens as a view of the window.
 */
public class DocumentWorkspace implements WorkspaceContainer {

	private final AppContext m_context;
	private final StatusBar m_statusBar = new StatusBar();
	private final List<BaseView> m_views = new ArrayList<>();
	private DiagramViewBase m_area;
	private SplitGroup m_group;
	private boolean m_toolbarShown;

	public DocumentWorkspace(AppContext context) {
		m_context = context;
	}

	/** Makes an area the one the window's workspace documents open in. */
	public void setWorkspace(DiagramViewBase area) {
		m_area = area;
	}

	/** The area the documents open in, or null while the window has none. */
	public DiagramViewBase getWorkspace() {
		return m_area;
	}

	public WorkspaceContainer getContainer() {
		return this;
	}

	/** The context of the window's documents: the area's context, else the window's workspace context. */
	@Override
	public ViewContext2 getViewContext() {
		if (m_area != null && m_area.getContext() != null) {
			return m_area.getContext();
		}
		return m_context == null ? null : m_context.getWorkspace();
	}

	/** Opens a document in the area (it is selected by show()); without an area it opens when shown. */
	public void addWorkspaceDocument(WorkspaceDocument document) {
		if (m_area != null) {
			m_area.insertView(document, false);
		}
	}

	/** The group of tabs in front (the area reports it after each change). */
	public void setDocumentGroup(SplitGroup group) {
		m_group = group;
	}

	/** Remembers a view the area opened; views that were closed since are dropped. */
	public void registerView(BaseView view) {
		pruneClosed();
		if (view != null && !m_views.contains(view)) {
			m_views.add(view);
		}
	}

	/** The open workspace document of a summary item, or null. */
	public WorkspaceDocument findDocumentFor(Selectable selectable) {
		pruneClosed();
		for (BaseView v : m_views) {
			if (v instanceof WorkspaceDocument && ((WorkspaceDocument) v).getSelectable().equals(selectable)) {
				return (WorkspaceDocument) v;
			}
		}
		return null;
	}

	/** The view in front of the group in front, or null. */
	public BaseView getActiveDocument() {
		return m_group == null ? null : m_group.getActiveView();
	}

	/** Records whether the area shows the toolbars of its views (the window's own toolbar is hidden). */
	public void setToolbarShown(boolean shown) {
		m_toolbarShown = shown;
	}

	public boolean isToolbarShown() {
		return m_toolbarShown;
	}

	public StatusBar getStatusBar() {
		return m_statusBar;
	}

	private void pruneClosed() {
		if (m_area != null) {
			m_views.retainAll(m_area.getViews());
		}
	}

	/** The window's status line as the workspace uses it: what is in front and how many documents are open. */
	public class StatusBar {

		/** Shows the document in front and the number of open documents on the window's status line. */
		public void refreshStatus() {
			pruneClosed();
			BaseView active = getActiveDocument();
			int count = 0;
			for (BaseView v : m_views) {
				if (v instanceof WorkspaceDocument) {
					count++;
				}
			}
			String text = (active == null ? "" : active.getTitle() + " - ") + count + (count == 1 ? " document open" : " documents open");
			AppContext.setStatus(null, text);
		}
	}
}
