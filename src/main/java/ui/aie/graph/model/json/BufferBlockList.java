package ui.aie.graph.model.json;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** The buffer blocks of the compiler report as a list. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BufferBlockList {
    private List<BufferBlock> blocks = new ArrayList<>();

    public List<BufferBlock> getBlocks() { return blocks; }
    public void setBlocks(List<BufferBlock> blocks) { this.blocks = blocks != null ? blocks : new ArrayList<>(); }
}
