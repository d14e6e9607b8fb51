package ui.data.netlist;

import ui.data.common.artifact.ArtifactRef;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;

/**
 * The checks before two ports are made a differential pair, or before the polarity of a pair is
 * reversed. A refused check adds its reason to the messages.
 */
public class DiffPairChecker {

    /** Two different ports of one direction, neither of them in a pair yet. */
    public boolean canCreatePair(SignalTree tree, Signal positive, Signal negative, ArtifactRef messages) {
        String why = null;
        if (positive == null || negative == null) {
            why = "Both ends of a differential pair must be ports.";
        } else if (positive.equals(negative)) {
            why = "Port " + positive.getName() + " cannot be paired with itself.";
        } else if (tree.isDiffPair(positive)) {
            why = "Port " + positive.getName() + " is already in a differential pair.";
        } else if (tree.isDiffPair(negative)) {
            why = "Port " + negative.getName() + " is already in a differential pair.";
        } else if (positive.getDirection() != negative.getDirection()) {
            why = "Ports " + positive.getName() + " and " + negative.getName() + " have different directions.";
        }
        if (why != null) {
            messages.add(why);
        }
        return why == null;
    }

    /** The two ports are the ends of one pair. */
    public boolean canReversePolarity(SignalTree tree, Signal positive, Signal negative, ArtifactRef messages) {
        Signal partner = positive == null ? null : tree.getDiffPairSignal(positive);
        if (partner == null || !partner.equals(negative)) {
            messages.add("Ports " + (positive == null ? "" : positive.getName()) + " and "
                    + (negative == null ? "" : negative.getName()) + " are not a differential pair.");
            return false;
        }
        return true;
    }
}
