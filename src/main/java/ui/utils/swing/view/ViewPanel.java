package ui.utils.swing.view;

import java.awt.BorderLayout;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;

import ui.core.reports.base.ReportBase;
import ui.frmwork.AppContext;
import ui.icon.Icons;
import ui.views.ViewFrame;
import ui.utils.swing.toggle.ToolbarButton;

/**
 * The panel of a view: it belongs to a report (whose view it is) or to a frame with a title. Subclasses
 * build their content in it; {@link #cleanup()} releases it when the view closes.
 */
@SuppressWarnings("serial")
public class ViewPanel extends JPanel {
	private final ReportBase report;
	private final ViewFrame frame;
	private final String title;
	private boolean listening;

	public ViewPanel(ReportBase report) {
		super(new BorderLayout());
		this.report = report;
		this.frame = null;
		this.title = null;
	}

	public ViewPanel(String title, ViewFrame frame) {
		super(new BorderLayout());
		this.report = null;
		this.frame = frame;
		this.title = title;
	}

	/** The report this panel shows, or null. */
	public ReportBase getReport() {
		return report;
	}

	/** The report that controls this panel (the same as {@link #getReport()}). */
	public ReportBase getController() {
		return report;
	}

	/** Whether the view asks nothing (no dialogs): its report is in quiet mode. */
	protected boolean isQuietMode() {
		return report != null && report.isQuietMode();
	}

	/** The report whose file the panel shows (the same as {@link #getReport()}). */
	public ReportBase getReportFile() {
		return report;
	}

	/** The application context the panel is shown in; its main frame owns the panel's dialogs. */
	public AppContext getReportContext() {
		return AppContext.getInstance();
	}

	/** The view the panel is shown in: its report's view (null without a report). */
	public ui.views.BaseView getParentView() {
		return report == null ? null : report.getView();
	}

	// ---- edit actions: a panel without an edit history of its own has none ----

	public boolean canRedo() {
		return false;
	}

	public boolean canDelete() {
		return false;
	}

	/** Nothing to redo unless {@link #canRedo()}. */
	public void redo() {
	}

	/** Forgets the edit history; a panel without one keeps none. */
	public void clearHistory() {
	}

	/** Shows the content again. */
	public void refreshView() {
		rebuild();
	}

	public ViewFrame getViewFrame() {
		return frame;
	}

	/** The component that holds the view's content (popups and drops are placed relative to it). */
	public java.awt.Container getContainer() {
		return this;
	}

	/** The title: the one given, else the report's. */
	public String getTitle() {
		return title != null ? title : report != null ? report.getTitle(false, true) : "";
	}

	@Override
	public void addNotify() {
		super.addNotify();
		if (!listening) {
			listening = true;
			installListeners();
		}
	}

	/** Starts listening to what the panel shows (called when the panel is first shown). */
	protected void installListeners() {
	}

	/** Stops listening (called by cleanup). */
	protected void uninstallListeners() {
	}

	/** Builds the content again (the report's data changed). */
	public void rebuild() {
		revalidate();
		repaint();
	}

	/** Releases the panel: stops its listeners and removes its content. */
	public void cleanup() {
		if (listening) {
			listening = false;
			uninstallListeners();
		}
		removeAll();
	}

	// ---- the buttons at the end of the view's tab row ----

	/** The buttons shown at the end of the view's tab row: its reset button (if it has one), then close. */
	protected java.awt.Component createTrailingComponent() {
		JPanel buttons = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 2, 0));
		buttons.setOpaque(false);
		ToolbarButton reset = createResetButton();
		if (reset != null) {
			buttons.add(reset);
		}
		ToolbarButton close = createCloseButton();
		if (close != null) {
			buttons.add(close);
		}
		return buttons;
	}

	/** The close button: it hides the frame the view is shown in. */
	@SuppressWarnings("serial")
	protected ToolbarButton createCloseButton() {
		return buildButton(new AbstractAction() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (frame != null) {
					frame.setShown(false);
				}
			}
		});
	}

	/** The reset button of the view (restores its default settings); none by default. */
	protected ToolbarButton createResetButton() {
		return null;
	}

	/** A close-style tool bar button that runs the action. */
	protected ToolbarButton buildButton(Action action) {
		ToolbarButton b = new ToolbarButton(Icons.CLOSE, "Close", null);
		b.addActionListener(action);
		return b;
	}

	/** A reset tool bar button that runs the action. */
	protected ToolbarButton buildResetButton(Action action) {
		ToolbarButton b = new ToolbarButton("Reset", null);
		b.setToolTipText("Restore the default settings");
		b.addActionListener(action);
		return b;
	}
}
