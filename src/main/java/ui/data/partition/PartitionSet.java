package ui.data.partition;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;

/**
 * The partition definitions of a project (the "partition_def" children of the engine's project).
 */
public class PartitionSet {

    private final long project;

    public PartitionSet(long project) {
        this.project = project;
    }

    private List<PartitionDefRef> defs() {
        List<PartitionDefRef> out = new ArrayList<>();
        EngineObject p = Engine.get(project, EngineObject.class);
        if (p != null) {
            for (EngineObject d : p.children(PartitionDefRef.KIND)) {
                out.add(new PartitionDefRef(d.handle()));
            }
        }
        return out;
    }

    public PartitionIterator getEntries() {
        return new PartitionIterator(defs());
    }

    /** Lets a collector gather the definitions. */
    public void visit(PartitionCollector collector) {
        for (PartitionDefRef d : defs()) {
            collector.add(d);
        }
    }
}
