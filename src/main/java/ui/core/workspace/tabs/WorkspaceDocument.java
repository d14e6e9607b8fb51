package ui.core.workspace.tabs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import ui.core.navigator.categories.ReportCategory;
import ui.core.reports.base.ReportBase;
import ui.core.view.report.doc.ReportView;
import ui.core.view.report.doc.Selectable;
import ui.core.workspace.WorkspaceContainer;
import ui.views.BaseView;
import ui.views.base.DiagramViewBase;
import ui.views.base.SplitGroup;
import ui.views.document.EditorView;
import ui.views.manager.ViewManager;

/**
 * A workspace tab for an item of a summary tree (a run, a build step): the views of the item's
 * reports, one inner tab each (or the one view alone). The active view is the report view the user
 * sees, which the workspace asks for its zoom, restore and toggle behaviour.
 */
@SuppressWarnings("serial")
public class WorkspaceDocument extends BaseView {
	private final WorkspaceContainer container;
	private final Selectable selectable;
	private final List<BaseView> views = new ArrayList<>();
	private final JTabbedPane tabs = new JTabbedPane(JTabbedPane.BOTTOM);
	private boolean opening;

	public WorkspaceDocument(WorkspaceContainer container, Selectable selectable) {
		super(ReportCategory.WORKSPACE_DOCUMENT, container == null ? null : container.getViewContext(),
				selectable.getDisplayName());
		this.container = container;
		this.selectable = selectable;
		List<ReportBase> reports = selectable.getSelectables();
		if (reports != null) {
			for (ReportBase report : reports) {
				ReportView view = report.getView();
				if (view != null) {
					views.add(view);
					tabs.addTab(report.getTitle(false, false), view);
				}
			}
		}
		add(views.size() == 1 ? views.get(0) : tabs, BorderLayout.CENTER);
	}

	public Selectable getSelectable() {
		return selectable;
	}

	public WorkspaceContainer getContainer() {
		return container;
	}

	/** The report views of the document, in tab order. */
	public List<BaseView> getViews() {
		return new ArrayList<>(views);
	}

	/** The report view shown now, or null when the item has no report views. */
	public BaseView getActiveView() {
		if (views.isEmpty()) {
			return null;
		}
		if (views.size() == 1) {
			return views.get(0);
		}
		Component c = tabs.getSelectedComponent();
		return c instanceof BaseView ? (BaseView) c : views.get(0);
	}

	/** The editor views among the document's views. */
	public List<BaseView> getEditorViews() {
		List<BaseView> out = new ArrayList<>();
		for (BaseView v : views) {
			if (v instanceof EditorView) {
				out.add(v);
			}
		}
		return out;
	}

	/**
	 * Shows the document: in front of the tab area that holds it, else it opens in the window's
	 * workspace the first time and is then just made visible.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public void show() {
		super.show();
		if (opening) {
			return;
		}
		DiagramViewBase area = (DiagramViewBase) SwingUtilities.getAncestorOfClass(DiagramViewBase.class, this);
		if (area != null) {
			area.openView(this, SplitGroup.Placement.NONE, false, true, true);
			return;
		}
		ViewManager vm = getViewManager();
		if (vm != null && !vm.getOpenViews().contains(this)) {
			opening = true;
			try {
				vm.addView(this, true);
			} finally {
				opening = false;
			}
		}
	}

	@Override
	public void refresh() {
		for (BaseView v : views) {
			v.refresh();
		}
	}
}
