package ui.dlg.project;

import ui.frmwork.cmd.CommandHandler;
import ui.views.ViewContext;

/**
 * The command handlers that open the project export dialogs of this package. Each is made for the
 * window's current design context (ui.menu2.AppCommands names them by class).
 */
public final class ProjectDialogCommands {

    private ProjectDialogCommands() {
    }

    abstract static class Base extends CommandHandler {
        protected final ViewContext view;

        Base(ViewContext view) {
            super(view);
            this.view = view;
        }

        @Override
        public String getHandlerName() {
            return getClass().getSimpleName();
        }
    }

    /** File > Export > Export IBIS Model: needs an open design. */
    public static class ExportIbis extends Base {
        public ExportIbis(ViewContext view) {
            super(view);
        }

        @Override
        protected boolean checkEnabled() {
            return view.getActiveDesign() != null && !view.isBusy();
        }

        @Override
        protected void run() {
            new ExportIbisDialog(view.getParentComponent(), view).showDialog();
        }
    }
}
