package ui.dlg.exptree;

import javax.swing.SwingUtilities;

import ui.AppController;
import ui.views.BaseView;
import ui.views.ViewCategory;
import ui.views.ViewContext;

/**
 * A view rebuilt after each Tcl command, so what the command changed shows at once. A subclass
 * calls {@link #listenToCommands()} once its content is built.
 */
public abstract class CommandRefreshedView extends BaseView {

    private static final long serialVersionUID = 1L;

    private final AppController.CommandListener refresher = new AppController.CommandListener() {
        @Override
        public void commandStarted(String command) {
            // the view is rebuilt when the command is done
        }

        @Override
        public void commandFinished(String command) {
            SwingUtilities.invokeLater(() -> rebuild());
        }

        @Override
        public void allCommandsFinished() {
            // each command already rebuilt the view
        }
    };

    protected CommandRefreshedView(ViewCategory type, ViewContext context) {
        super(type, context);
    }

    /** Rebuilds the content after a command (on the event thread). */
    protected abstract void rebuild();

    protected void listenToCommands() {
        AppController.getInstance().addCommandListener(refresher);
    }

    @Override
    public void cleanup() {
        AppController.getInstance().removeCommandListener(refresher);
        super.cleanup();
    }
}
