package ui;

import ui.views.ViewContext2;

/** What a grid row needs from the window it is shown in: the view context (its commands, its window). */
public class UiContext {

	private final ViewContext2 viewContext;

	public UiContext(ViewContext2 viewContext) {
		this.viewContext = viewContext;
	}

	public ViewContext2 getViewContext() {
		return viewContext;
	}
}
