/*
 * Applies the board's preferred interfaces to every IP interface of the current design through one
 * apply_board_connection Tcl command, or tells the user when the project has no board.
 */
package ui.views.actions;

import javax.swing.JOptionPane;
import ui.data.model.AutomationHelper;
import ui.views.systembuilder.BlockDesignView;

/**
 * Connects the preferred interfaces of the project's board to the design (board automation).
 */
public class ConnectBoardInterfaceAction extends BlockDesignAction {
    public ConnectBoardInterfaceAction(BlockDesignView view) {
        super(view, "Connect Board Interface");
    }

    @Override
    protected void run() {
        String board = AutomationHelper.forDesign(design()).getBoardInfo().getConfig();
        // A null board config means no board part is set; the user gets an information message and
        // no command runs.
        if (board == null) {
            ui.utils.swing.Dialogs.showMessage(view.getParentComponent(),
                    "The project has no board part, so there are no board interfaces to connect.", "Connect Board Interface",
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        tcl("apply_board_connection -board_interface preferred -ip_intf all [current_bd_design]");
    }
}
