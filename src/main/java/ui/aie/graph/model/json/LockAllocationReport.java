package ui.aie.graph.model.json;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** The lock allocation report: partitions, cores and the locks of each buffer. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LockAllocationReport {
    private List<LockPartition> partitions = new ArrayList<>();

    public List<LockPartition> getPartitions() { return partitions; }
    public void setPartitions(List<LockPartition> partitions) { this.partitions = partitions != null ? partitions : new ArrayList<>(); }
}
