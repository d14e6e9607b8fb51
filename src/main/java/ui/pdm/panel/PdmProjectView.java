/*
 * A project view context that registers the PDM menu-item handlers when it is constructed. It
 * supplies a PdmDocumentHost for both the diagram view and the document view, and each factory
 * call creates a new host.
 */
package ui.pdm.panel;

import javax.swing.SwingUtilities;

import ui.frmwork.AppContext;
import ui.pdm.action.handler.AutofitColumnsHandler;
import ui.pdm.action.handler.ClearHighlightsHandler;
import ui.pdm.action.handler.IncrementalCalculateHandler;
import ui.pdm.action.handler.RefreshHandler;
import ui.pdm.action.handler.ViewActionHandler;
import ui.pdm.menu.PdmMenuItem;
import ui.pdm.project.StatusHelper;
import ui.project.DesignNode;
import ui.project.Project;
import ui.views.ViewContext;
import ui.views.base.DiagramViewBase;
import ui.views.base.DocumentView;

public class PdmProjectView extends ViewContext {

	/**
	 * Constructor
	 * @param projectContext
	 */
	public PdmProjectView(AppContext projectContext, Project project, DesignNode projectNode) {
		super(projectContext, project, projectNode);
		// Runs after the super constructor, so all handlers are in place once construction ends. A
		// subclass override runs before that subclass's field initializers.
		registerHandlers();
	}

	/* (non-Javadoc)
	 * @see ui.views.ViewContext#registerHandlers()
	 */
	protected void registerHandlers() {
		addHandler(PdmMenuItem.INCREMENTAL_CALCULATE, new IncrementalCalculateHandler(this));
		addHandler(PdmMenuItem.REFRESH, new RefreshHandler(this));
		addHandler(PdmMenuItem.GOTO_SUMMARY, new ViewActionHandler(this) {

			@Override
			public String getHandlerName() {
				return "PdmGoToSummaryHandler";
			}

			@Override
			protected void run() {
				// invokeLater posts the jump to the Swing event thread, so it runs after the
				// current event. The active view is looked up when the task runs, not when the
				// menu item is chosen.
				SwingUtilities.invokeLater(() -> StatusHelper.getActiveView().gotoSummary());
			}
		});
		addHandler(PdmMenuItem.AUTOFIT_COLUMNS, new AutofitColumnsHandler(this, -1L));
		addHandler(PdmMenuItem.CLEAR_HIGHLIGHTS, new ClearHighlightsHandler(this));
	}

	@Override
	protected DiagramViewBase createDiagramView() {
		return createDocumentHost();
	}

	@Override
	protected DocumentView createDocumentView() {
		// Both factories go through createDocumentHost, so a subclass can replace the host in one
		// method.
		return createDocumentHost();
	}

	protected PdmDocumentHost createDocumentHost() {
		return new PdmDocumentHost(this);
	}
}
