package ui.aie.graph.model.json;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The AIE compiler report: placement, buffer blocks and, for a partitioned design, the subgraph
 * info (subgraph node name to the names of the full-graph nodes it stands for).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CompilerReport {
    private CompilerPlacement placement;
    @JsonAlias({"buffer_blocks"})
    private BufferBlockTable bufferBlocks = new BufferBlockTable();
    @JsonAlias({"subgraph_info", "subGraph"})
    private Table<List<String>> subGraphInfo;

    public CompilerPlacement getPlacement() { return placement; }
    public void setPlacement(CompilerPlacement placement) { this.placement = placement; }
    public BufferBlockTable getBufferBlocks() { return bufferBlocks; }
    public void setBufferBlocks(BufferBlockTable bufferBlocks) { this.bufferBlocks = bufferBlocks != null ? bufferBlocks : new BufferBlockTable(); }
    public Table<List<String>> getSubGraphInfo() { return subGraphInfo; }
    public void setSubGraphInfo(Table<List<String>> subGraphInfo) { this.subGraphInfo = subGraphInfo; }
}
