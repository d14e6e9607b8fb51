/*
 * Rotates each selected block a quarter turn. rotate turns a block's ORIENTATION value into the
 * next one, and run sends one set_property command per block, turning left or right as fixed at
 * construction.
 */
package ui.views.actions;

import java.util.List;
import ui.data.model.BlockNode;
import ui.views.systembuilder.BlockDesignView;

/**
 * Rotates the selected blocks a quarter turn (their ORIENTATION on the canvas).
 */
public class RotateBlockAction extends BlockDesignAction {
    private final boolean left;

    public RotateBlockAction(BlockDesignView view, boolean left) {
        super(view, left ? "Rotate Left" : "Rotate Right");
        this.left = left;
    }

    /** The orientation after a quarter turn: R0 -> R90 (left) or R270 (right). */
    public static String rotate(String orientation, boolean left) {
        // A missing, non-R or unparsable orientation counts as R0, so "X" rotated left gives R90.
        int deg = 0;
        if (orientation != null && orientation.startsWith("R")) {
            try {
                deg = Integer.parseInt(orientation.substring(1));
            } catch (NumberFormatException e) {
                deg = 0;
            }
        }
        // A right turn adds 270 so the sum stays non-negative: R90 turned right gives
        // (90+270)%360, which is R0.
        return "R" + ((deg + (left ? 90 : 270)) % 360);
    }

    @Override
    protected void run() {
        List<BlockNode> blocks = selected(BlockNode.class);
        if (blocks.isEmpty() || !view.checkDesignWritable()) {
            return;
        }
        for (BlockNode b : blocks) {
            tcl("set_property ORIENTATION " + rotate(b.getProperty("ORIENTATION"), left) + " [get_bd_cells {"
                    + b.getFullName() + "}]");
        }
    }
}
