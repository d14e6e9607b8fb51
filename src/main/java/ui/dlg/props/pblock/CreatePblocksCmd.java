package ui.dlg.props.pblock;

import ui.views.DesignView;
import ui.views.command.DesignViewCommandHandler;

/**
 * Tools > Floorplanning > Create Pblocks...: asks the name of a new pblock of the open design and
 * creates it (create_pblock), as the pblock picker's new-pblock entry does. Off while no design is open.
 */
public class CreatePblocksCmd extends DesignViewCommandHandler {

    public CreatePblocksCmd(DesignView view) {
        super(view);
    }

    @Override
    public String getHandlerName() {
        return "Create Pblocks";
    }

    @Override
    protected void run() {
        new PblockPicker(view, view.getFrame(), view.getDesignModel(), null, "", true, false).choose(PblockPicker.NEW_PBLOCK);
    }
}
