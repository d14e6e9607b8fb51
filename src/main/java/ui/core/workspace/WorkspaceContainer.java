package ui.core.workspace;

import ui.views.ViewContext2;

/** What holds the analyzer's workspace documents: the window context the documents belong to. */
public interface WorkspaceContainer {

	ViewContext2 getViewContext();
}
