package ui.aie.graph;

import java.util.ArrayList;
import java.util.Collections;

import ui.core.model.ObjectTypes;
import ui.core.sysdiagram.ColumnValue;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/**
 * A stall event of the simulation trace in one core tile: its id (running number of the trace),
 * start time (in the trace's scaled units), the tile, the stall PC (-1 when the trace gives none) and,
 * once the core is ready again, its duration (0 while still open). Subclasses are the memory, lock, accumulator and stream
 * (cascade) stalls; they add the objects the stall involves.
 */
public abstract class CounterEvent implements ColumnValue {

    private final int id;
    private final long startTime;
    private final CellItem cell;
    private final int stallPc;
    private long duration;
    private String portName = "";

    protected CounterEvent(int id, long startTime, CellItem cell, int stallPc) {
        this.id = id;
        this.startTime = startTime;
        this.cell = cell;
        this.stallPc = stallPc;
    }

    public int getId() { return id; }
    public long getStartTime() { return startTime; }
    /** The start time (the event's position on the waveform). */
    public long getTime() { return startTime; }
    public CellItem getCell() { return cell; }
    public CellItem getTile() { return cell; }
    public int getStallPc() { return stallPc; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    /** The time the core was stalled: the duration. */
    public long getStallTime() { return duration; }
    public String getPortName() { return portName; }
    public void setPortName(String portName) { this.portName = portName != null ? portName : ""; }

    /** Events this one groups (e.g. the tiles of a cascade stall); none by default. */
    public ArrayList<CounterEvent> getChildEvents() { return new ArrayList<>(); }

    /** Objects the stall links to (the stalled tile by default). */
    public ArrayList<SelectableObject> getLinkedObjects(SolutionGraph g, boolean stallsOnly) {
        return new ArrayList<>(Collections.singletonList(cell));
    }

    /** Objects on the path of the stall (the tile by default). */
    public ArrayList<SelectableObject> getPathObjects(SolutionGraph g) {
        return new ArrayList<>(Collections.singletonList(cell));
    }

    /** Further objects shown less prominently; none by default. */
    public ArrayList<SelectableObject> getSecondaryObjects(SolutionGraph g) { return new ArrayList<>(); }

    /** What a selection of the event highlights as connected: its linked objects. */
    public ArrayList<SelectableObject> getConnectedElements(SolutionGraph g) { return getLinkedObjects(g, false); }

    /** What a selection of the event highlights as its group: its path objects. */
    public ArrayList<SelectableObject> getGroupElements(SolutionGraph g) { return getPathObjects(g); }

    /** The tile that contains the event, for links to it. */
    public Location getContainer() { return cell; }

    /** The event's path inside its tile (its name). */
    public String getPath() { return getName(); }

    /** The graph object the event stands for, or null when there is none (the default). */
    public ColumnValue resolve(SolutionGraph g) { return null; }

    @Override
    public String getName() { return "Stall_" + id; }

    @Override
    public String getSelectableName(Object on) { return getName(); }

    @Override
    public ResourceBackedObject getObjectType() { return ObjectTypes.FRANK_AIE_ARRAY_TILE; }

    @Override
    public String getTypeName() { return getObjectType().getName(); }

    @Override
    public String getInfo(boolean verbose) { return getName() + " at " + startTime; }

    @Override
    public String toString() { return getName(); }
}
