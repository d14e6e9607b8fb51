package ui.views;

import java.awt.Component;
import java.awt.event.ActionEvent;

import ui.views.prompt.SaveChangesPrompt;

/**
 * Handler for the action which closes a design.
 */
class ViewContext$3 extends ActionHandler {
	final ViewContext viewContext;


	ViewContext$3(ViewContext viewContext) {
		super();
		this.viewContext = viewContext;
	}


	@Override
	public void actionPerformed(ActionEvent e) {
	    // closeDesign is passed as a callback, so the design closes only if SaveChangesPrompt runs
	    // it after the save prompt.
	    new SaveChangesPrompt(viewContext.getFrame()).promptAndRun(viewContext.getDesign(), "before close",
			new Runnable() {
				@Override
				public void run() {
					viewContext.closeDesign();
				}
			}, true);
	}


	@Override
	public Component createToolBarComponent() {
		// The toolbar uses the same button as the menu.
		return createMenuComponent();
	}


	@Override
	public Component createMenuComponent() {
		return ToolBarBase.createButton("Close design");
	}

}
