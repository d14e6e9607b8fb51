package ui.dlg.diffpair;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import ui.bdcmd.PortPlacer;
import ui.data.SelectableObject;
import ui.data.common.artifact.ArtifactRef;
import ui.data.netlist.DiffPairChecker;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.project.DesignNode;
import ui.views.ViewContext;

/**
 * The partner column of a port: the ports that can be the other end of the port's differential
 * pair (same direction, not the port, not in a pair yet; the current partner stays offered), and
 * the change of the partner: a new partner makes the pair (the port is its positive end, an old
 * pair is split first); no partner splits the pair.
 */
class PartnerSignalModel {

    private Signal signal;
    private ViewContext view;
    private final List<Signal> candidates = new ArrayList<>();

    /** Takes the port being edited (the first of the signals) and finds its candidates. */
    void load(List<Signal> signals, ViewContext floorplanView) {
        view = floorplanView;
        signal = signals == null || signals.isEmpty() ? null : signals.get(0);
        candidates.clear();
        SignalTree tree = tree();
        if (signal == null || tree == null) {
            return;
        }
        Signal partner = tree.getDiffPairSignal(signal);
        for (Signal s : tree.getAllSignals()) {
            if (s.equals(signal)) {
                continue;
            }
            if (s.equals(partner) || (!tree.isDiffPair(s) && s.getDirection() == signal.getDirection())) {
                candidates.add(s);
            }
        }
        candidates.sort(Comparator.comparing(Signal::getName));
    }

    List<? extends SelectableObject> getCandidates() {
        return new ArrayList<>(candidates);
    }

    /** Makes the value the port's partner (null: no partner); false when that is refused. */
    boolean selectPartner(SelectableObject value) {
        SignalTree tree = tree();
        DesignNode node = view == null ? null : view.getDesign();
        if (signal == null || tree == null || node == null) {
            return false;
        }
        Signal old = tree.getDiffPairSignal(signal);
        PortPlacer placer = new PortPlacer();
        if (value == null) {
            if (old != null) {
                split(placer, tree, node, old);
            }
            return true;
        }
        if (!(value instanceof Signal)) {
            return false;
        }
        Signal partner = (Signal) value;
        if (partner.equals(old)) {
            return true;
        }
        boolean positive = old != null && tree.isPositiveDiffPair(signal);
        if (old != null) {
            split(placer, tree, node, old);
        }
        if (!new DiffPairChecker().canCreatePair(tree, signal, partner, new ArtifactRef())) {
            if (old != null) {
                placer.makeDiffPair(view.getProject(), node, positive ? signal : old, positive ? old : signal);
            }
            return false;
        }
        placer.makeDiffPair(view.getProject(), node, signal, partner);
        return tree.getDiffPairSignal(signal) != null;
    }

    private void split(PortPlacer placer, SignalTree tree, DesignNode node, Signal old) {
        boolean positive = tree.isPositiveDiffPair(signal);
        placer.splitPair(view.getProject(), node, positive ? signal : old, positive ? old : signal);
    }

    private SignalTree tree() {
        return view == null || view.getDesignData() == null ? null : view.getDesignData().getSignalTree();
    }
}
