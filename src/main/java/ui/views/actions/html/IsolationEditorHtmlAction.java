package ui.views.actions.html;

import ui.views.actions.BlockDesignAction;
import ui.views.systembuilder.BlockDesignView;
import ui.views.webpage.IsolationEditorView;

/**
 * Window > Isolation Editor of a block design window (in the window, or in the system browser): the
 * window's IsolationEditorView opens the page.
 */
public class IsolationEditorHtmlAction extends BlockDesignAction {
    private final IsolationEditorView page;

    public IsolationEditorHtmlAction(BlockDesignView view, boolean browser) {
        super(view, browser ? "Isolation Editor in Browser" : "Isolation Editor");
        page = new IsolationEditorView(view, browser);
    }

    @Override
    public boolean isEnabled() {
        return page.canExecute();
    }

    @Override
    protected void run() {
        page.execute();
    }
}
