package ui.dlg.punchnet;

import ui.frmwork.cmd.CommandHandler;
import ui.views.DesignView;

/**
 * ECO "Create Cell": opens the dialog that makes a cell (or an array of cells) in the open design.
 * The handler is made only for a design context and is off while no design is open.
 */
public class CreateCellCmd extends CommandHandler {

    private final DesignView view;

    public CreateCellCmd(DesignView view) {
        super(view);
        this.view = view;
    }

    @Override
    protected boolean checkEnabled() {
        return view.getDesign() != null;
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
