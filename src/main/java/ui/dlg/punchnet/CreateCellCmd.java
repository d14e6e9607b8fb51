package ui.dlg.punchnet;

import ui.views.DesignView;
import ui.views.command.DesignViewCommandHandler;

/**
 * ECO "Create Cell": opens the dialog that makes a cell (or an array of cells) in the open design.
 * The handler is made only for a design context and is off while no design is open.
 */
public class CreateCellCmd extends DesignViewCommandHandler {

    public CreateCellCmd(DesignView view) {
        super(view);
    }

    @Override
    public String getHandlerName() {
        return "CreateCellCmd";
    }

    @Override
    protected void run() {
        new CreateCellDialog(view.getFrame(), view).showDialog();
    }
}
