package ui.core.view.aie.compile.solution;

import java.awt.BorderLayout;
import java.awt.Component;

import ui.frmwork.Activatable;
import ui.views.BaseView;
import ui.views.ViewCategory;
import ui.views.ViewContext2;

/**
 * A workspace view over an AI Engine compile solution panel. The workspace drives the panel through
 * it: activation and zoom (when the panel is Activatable).
 */
@SuppressWarnings("serial")
public class SolutionView extends BaseView {
	private final Component solution;

	public SolutionView(ViewCategory type, ViewContext2 context, String title, Component solution) {
		super(type, context, title);
		this.solution = solution;
		if (solution != null) {
			add(solution, BorderLayout.CENTER);
		}
	}

	public Component getSolution() {
		return solution;
	}

	/** The solution panel as the workspace activates it, or null when it has no activation. */
	public Activatable getActivatable() {
		return solution instanceof Activatable ? (Activatable) solution : null;
	}
}
