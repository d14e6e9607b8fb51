/*
 * A task view that creates its PdmProjectView on the first createView call and returns the same
 * instance after that.
 */
package ui.pdm.panel;

import ui.project.DesignNode;
import ui.project.Project;
import ui.views.task.TaskView;
import ui.views.container.ViewContainer;
import ui.views.ViewContext;

public class PdmViewProvider extends TaskView {

	/**
	 * Constructor
	 * @param project
	 * @param viewContainer
	 */
	public PdmViewProvider(Project project, ViewContainer viewContainer) {
		super(project, viewContainer);
	}

	/* (non-Javadoc)
	 * @see ui.views.task.TaskView#createView(ui.project.DesignNode)
	 */
	@Override
	protected ViewContext createView(DesignNode node) {
		// Once a view exists, later calls return it even for a different node, so the view stays
		// bound to the first node and its project.
		if (view != null) {
			return view;
		}
		view = new PdmProjectView(appContext, node.getProject(), node);
		return view;
	}
}
