package ui.modules.reports.graphs.models;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import ui.core.reports.base.ReportBase;
import ui.core.view.report.doc.ReportView;
import ui.frmwork.Activatable;

/**
 * The workspace tab of a graphical report: the report's model (a flexml Network, a graph...) drawn by the panel a
 * subclass makes in {@link #createPanel()}. The panel is made the first time the view is shown (or its
 * panel is asked for), so opening a report does not lay out its graph until it is seen. The edit
 * actions (undo, redo, delete) and the export go to the subclass; by default the view has none.
 */
@SuppressWarnings("serial")
public abstract class ModelView extends ReportView {

	/** What the user fixed in the view: a frozen view keeps its zoom and scroll when the graph changes. */
	public static class ViewState {
		private boolean m_frozen;

		public boolean isFrozen() {
			return m_frozen;
		}

		public void setFrozen(boolean frozen) {
			m_frozen = frozen;
		}
	}

	private final Object m_model;
	private final ViewState m_viewState = new ViewState();
	private JPanel m_content;
	private boolean m_tableVisible = true;

	protected ModelView(ReportBase report, Object model) {
		super(report);
		m_model = model;
	}

	/** The report's graph model this view draws. */
	public Object getModel() {
		return m_model;
	}

	public ViewState getViewState() {
		return m_viewState;
	}

	/** Makes the panel that draws the model; called once, when the view is first shown. */
	protected abstract JPanel createPanel();

	/** The panel that reacts to activation (zoom, refresh), or null when the view has none yet. */
	public Activatable getActivatable() {
		return null;
	}

	/** Puts the subclass's panel into the view the first time it is shown, and activates it. */
	public void onShow() {
		if (m_content == null) {
			m_content = createPanel();
			if (m_content != null) {
				add(m_content, BorderLayout.CENTER);
				revalidate();
			}
		}
		Activatable a = getActivatable();
		if (a != null && a.canActivate()) {
			a.activate();
		}
	}

	/** A view put on screen before it was activated makes its panel then (after the tab is shown). */
	@Override
	public void addNotify() {
		super.addNotify();
		if (m_content == null) {
			javax.swing.SwingUtilities.invokeLater(() -> {
				if (m_content == null && !isCleanedUp()) {
					onShow();
				}
			});
		}
	}

	@Override
	public void onActivated() {
		super.onActivated();
		onShow();
	}

	/** Whether the table beside the graph is shown. */
	public boolean isTableVisible() {
		return m_tableVisible;
	}

	public void setTableVisible(boolean visible) {
		if (m_tableVisible != visible) {
			m_tableVisible = visible;
			refreshView();
		}
	}

	/** True while the model holds nothing to draw (no model). */
	public boolean isEmptyView() {
		return m_model == null;
	}

	/** Zooms so the whole graph shows; a view without a graph component has nothing to fit. */
	public void fitContent() {
		Activatable a = getActivatable();
		if (a != null && a.canZoomFit()) {
			a.zoomFit();
		}
	}

	public boolean canExport() {
		return !isEmptyView();
	}

	/** Releases what the panel holds beyond Swing (graph listeners); called by {@link #cleanup()}. */
	public void disposePanel() {
		Activatable a = getActivatable();
		if (a != null) {
			a.onDispose();
		}
	}

	public boolean canUndo() {
		return false;
	}

	public boolean canRedo() {
		return false;
	}

	public boolean canDelete() {
		return false;
	}

	public void undo() {
		// a view without edits has nothing to undo (canUndo is false)
	}

	public void redo() {
		// a view without edits has nothing to redo (canRedo is false)
	}

	/** Redraws the panel from the model. */
	public void refreshView() {
		Activatable a = getActivatable();
		if (a != null) {
			a.refresh();
		}
		revalidate();
		repaint();
	}

	/** Forgets the edit history (after a save or reload). */
	public void clearHistory() {
		// a view without edits keeps no history
	}

	@Override
	public void refresh() {
		refreshView();
	}

	@Override
	public void cleanup() {
		if (isCleanedUp()) {
			return;
		}
		disposePanel();
		super.cleanup();
	}
}
