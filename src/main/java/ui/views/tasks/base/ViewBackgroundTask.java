package ui.views.tasks.base;

import ui.frmwork.BackgroundTask;
import ui.views.ViewContext;

/**
 * A background task of a view: it belongs to the view and reports its progress message.
 */
public abstract class ViewBackgroundTask extends BackgroundTask {

    protected final ViewContext view;

    protected ViewBackgroundTask(ViewContext view) {
        super(view);
        this.view = view;
    }

    public ViewContext getView() {
        return view;
    }

    /** The text shown while the task runs. */
    public String getProgressMessage() {
        return getMessage();
    }

    public boolean isCancelable() {
        return isCancellable();
    }

    /** Marks the view busy; subclasses run their work after calling it. */
    @Override
    public void execute() {
        setProgress(0);
    }
}
