package ui.views.actions.html;

import ui.views.systembuilder.BlockDesignView;

/**
 * Opens the isolation editor page: in a tab of the window, or in the system browser.
 */
public class IsolationEditorHtmlAction extends HtmlPageAction {

    public IsolationEditorHtmlAction(BlockDesignView view, boolean browser) {
        super(view, "Isolation Editor", "isolation", browser);
    }

    @Override
    protected void showInWindow() {
        diagram().ensureIsolationEditor(true);
    }
}
