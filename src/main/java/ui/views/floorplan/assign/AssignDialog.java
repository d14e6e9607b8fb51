package ui.views.floorplan.assign;

import java.util.ArrayList;

import javax.swing.JOptionPane;

import ui.bdcmd.PblockAssigner;
import ui.data.DesignModel;
import ui.data.HierNode;
import ui.data.floorplan.pblocks.Pblock;
import ui.frmwork.AppContext;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.swing.Dialogs;

/**
 * Assignment of cells to a pblock when some of them already belong to another pblock: asks whether
 * to move them, keep them where they are, or cancel, then assigns.
 */
public final class AssignDialog {

    /** Answers of askConflictAction. */
    public static final int CANCEL = 0;
    public static final int MOVE = 1;
    public static final int KEEP = 2;

    private static final String[] CHOICES = {"Move", "Keep", "Cancel"};

    private AssignDialog() {
    }

    /** Whether a cell of the list is assigned to a pblock other than the target. */
    public static boolean hasConflicts(DesignModel model, Pblock pblock, ArrayList cells) {
        for (Object o : cells) {
            if (o instanceof HierNode && PblockAssigner.findOwner(model, ((HierNode) o).getHandle(), pblock) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks what to do with cells assigned to other pblocks: MOVE them to the target, KEEP them, or
     * CANCEL (also when the question is closed).
     */
    public static int askConflictAction(AppContext context) {
        int answer = Dialogs.showOptionDialog(context == null ? null : context.getOwner(),
                "Some of the cells are already assigned to another Pblock.\n"
                + "Move them to this Pblock, or keep them in their current Pblock?",
                "Assign to Pblock", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, CHOICES, CHOICES[0]);
        switch (answer) {
            case 0:
                return MOVE;
            case 1:
                return KEEP;
            default:
                return CANCEL;
        }
    }

    /** Assigns the cells; with discardConflicts the cells of other pblocks are moved, else left out. */
    public static void assign(DesignModel model, AppContext context, Pblock pblock, ArrayList cells, boolean discardConflicts)
            throws CommandFailedException {
        PblockAssigner.assignCells(model, pblock, cells, discardConflicts);
    }
}
