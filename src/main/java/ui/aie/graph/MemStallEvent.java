package ui.aie.graph;

import java.util.ArrayList;

import ui.core.sysdiagram.ColumnValue;
import ui.data.SelectableObject;
import ui.utils.collections.pairs.Pair2;

/**
 * A memory stall of a core: a bank conflict in one memory bank. It keeps whether the core was
 * writing, whether its last access was a read, the DMA lines of the two bank phases (the
 * conflicting and the other one) and the buffers the core accessed right after the stall began.
 */
public class MemStallEvent extends CounterEvent {

    private final Bank bank;
    private final boolean write;
    private final boolean lastRead;
    private final Pair2<ArrayList<String>, ArrayList<String>> conflictLines;
    private final Pair2<ArrayList<String>, ArrayList<String>> otherLines;
    private final ArrayList<BufferNode> accessedBuffers = new ArrayList<>();
    private final ArrayList<String> accessLines = new ArrayList<>();
    private boolean finished;

    public MemStallEvent(int id, CellItem tile, long startTime, String portName, Bank bank, boolean write,
            boolean lastRead, Pair2<ArrayList<String>, ArrayList<String>> conflictLines,
            Pair2<ArrayList<String>, ArrayList<String>> otherLines, int pc, SolutionGraph device) {
        super(id, startTime, tile, pc);
        setPortName(portName);
        this.bank = bank;
        this.write = write;
        this.lastRead = lastRead;
        this.conflictLines = conflictLines;
        this.otherLines = otherLines;
    }

    public Bank getBank() { return bank; }
    public boolean isWrite() { return write; }
    public boolean isLastRead() { return lastRead; }

    /** Records a buffer the core read or wrote while stalled (once; later accesses are ignored once finished). */
    public void addBufferAccess(BufferNode buffer, String line, boolean read, boolean oddBank, SolutionGraph device) {
        if (finished || buffer == null) {
            return;
        }
        if (!accessedBuffers.contains(buffer)) {
            accessedBuffers.add(buffer);
        }
        accessLines.add(line);
    }

    /** No further buffer accesses join the stall. */
    public void markFinished() {
        finished = true;
    }

    /** The stalled tile and the buffers it accessed. */
    @Override
    public ArrayList<SelectableObject> getLinkedObjects(SolutionGraph g, boolean stallsOnly) {
        ArrayList<SelectableObject> result = super.getLinkedObjects(g, stallsOnly);
        if (!stallsOnly) {
            result.addAll(accessedBuffers);
        }
        return result;
    }

    /** The first buffer the core accessed while stalled, or null. */
    @Override
    public ColumnValue resolve(SolutionGraph g) { return accessedBuffers.isEmpty() ? null : accessedBuffers.get(0); }

    @Override
    public String getName() { return "MemStall_" + getId(); }

    @Override
    public String getInfo(boolean verbose) {
        String text = "Memory stall at " + getStartTime() + (bank != null ? " on " + bank : "");
        return verbose ? text + (write ? " (write)" : " (read)") : text;
    }
}
