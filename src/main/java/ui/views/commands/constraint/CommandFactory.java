package ui.views.commands.constraint;

import ui.data.timing.sdc.constraints.ConstraintType;
import ui.data.timing.sdc.constraints.SdcConstraintType;
import ui.frmwork.GuiCommand;

/** The command that sets a timing exception of a kind (Set False Path..., Set Maximum Delay...). */
public final class CommandFactory {

    private CommandFactory() {
    }

    /** The XDC command of a constraint kind, null for a kind that has none. */
    public static GuiCommand forConstraint(ConstraintType type) {
        if (type == SdcConstraintType.SET_FALSE_PATH) {
            return GuiCommand.XDC_SET_FALSE_PATH;
        }
        if (type == SdcConstraintType.SET_MULTICYCLE_PATH) {
            return GuiCommand.XDC_SET_MULTICYCLE_PATH;
        }
        if (type == SdcConstraintType.SET_MAX_DELAY) {
            return GuiCommand.XDC_SET_MAXIMUM_DELAY;
        }
        if (type == SdcConstraintType.SET_BUS_SKEW) {
            return GuiCommand.XDC_SET_BUS_SKEW;
        }
        return null;
    }
}
