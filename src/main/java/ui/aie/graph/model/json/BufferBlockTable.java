package ui.aie.graph.model.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** The buffer blocks of the compiler report as a table: block name to record. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BufferBlockTable {
    private Table<BufferBlockRecord> blocks;

    public Table<BufferBlockRecord> getBlocks() { return blocks; }
    public void setBlocks(Table<BufferBlockRecord> blocks) { this.blocks = blocks; }
}
