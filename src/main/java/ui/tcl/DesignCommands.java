package ui.tcl;

import ui.AppController;
import ui.data.model.SystemModel;
import ui.frmwork.rsbcmdi;

/**
 * Design-level commands of the block design window: closing a design and bringing it up to date
 * before automation looks at it.
 */
public final class DesignCommands {

    private DesignCommands() {
    }

    /** Closes a block design (close_bd_design). */
    public static boolean closeDesign(Object project, SystemModel design) {
        return AppController.getInstance().execute("close_bd_design {" + design.getName() + "}") == 0;
    }

    /** Makes the design current and its address segments up to date (automation reads them). */
    public static void prepareDesign(Object project, SystemModel design) {
        rsbcmdi.HRSBTcCommands_currentDesign(design.getHandle(), true);
        rsbcmdi.HRSBAddress_refresh(design.getHandle());
    }
}
