package ui.aie.graph;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.SelectableObject;

/**
 * An accumulator (cascade) stall of a core: the core waits on its cascade input or output. It
 * keeps the latest events of the other tiles at that time, so the neighbour it waits on can be
 * linked.
 */
public class AccStallEvent extends CounterEvent {

    private final ArrayList<CounterEvent> otherEvents;
    private boolean cascadeInput;

    public AccStallEvent(int id, CellItem tile, long startTime, Collection<CounterEvent> otherEvents,
            boolean cascadeInput, int pc, SolutionGraph device) {
        super(id, startTime, tile, pc);
        this.otherEvents = otherEvents != null ? new ArrayList<>(otherEvents) : new ArrayList<>();
        this.cascadeInput = cascadeInput;
    }

    public boolean isCascadeInput() { return cascadeInput; }

    public void setCascadeInput(boolean cascadeInput) { this.cascadeInput = cascadeInput; }

    /**
     * The tile the cascade connects to: the left neighbour for an input, the right one for an
     * output (cascades run along the row).
     */
    public CellItem getPeerTile() {
        CellItem tile = getCell();
        return new CellItem(tile.getColumn() + (cascadeInput ? -1 : 1), tile.getRow());
    }

    /** The stalled tile and, unless only stalls are asked for, its cascade neighbour when it stalls too. */
    @Override
    public ArrayList<SelectableObject> getLinkedObjects(SolutionGraph g, boolean stallsOnly) {
        ArrayList<SelectableObject> result = super.getLinkedObjects(g, stallsOnly);
        CellItem peer = getPeerTile();
        for (CounterEvent e : otherEvents) {
            if (e != this && peer.equals(e.getCell())) {
                result.add(stallsOnly ? e.getCell() : peer);
                return result;
            }
        }
        if (!stallsOnly) {
            result.add(peer);
        }
        return result;
    }

    @Override
    public String getName() { return "AccStall_" + getId(); }

    @Override
    public String getInfo(boolean verbose) {
        return "Cascade " + (cascadeInput ? "input" : "output") + " stall at " + getStartTime();
    }
}
