package ui.core.aie.graph.model;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A buffer the compiler placed for a net (from the compiler report's buffer blocks, list form): its name, the route sites it sits between (source and target site, each an end as
 * written in routes, e.g. "DMA_3_1_0"), its tile, bank, offset and size in bytes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BufferDef {
    private String name = "";
    @JsonAlias({"source_site", "src"})
    private String sourceSite = "";
    @JsonAlias({"target_site", "dst"})
    private String targetSite = "";
    private Integer column;
    private Integer row;
    private Integer bank;
    private Long offset;
    private Long size;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSourceSite() { return sourceSite; }
    public void setSourceSite(String sourceSite) { this.sourceSite = sourceSite; }
    public String getTargetSite() { return targetSite; }
    public void setTargetSite(String targetSite) { this.targetSite = targetSite; }
    public Integer getColumn() { return column; }
    public void setColumn(Integer column) { this.column = column; }
    public Integer getRow() { return row; }
    public void setRow(Integer row) { this.row = row; }
    public Integer getBank() { return bank; }
    public void setBank(Integer bank) { this.bank = bank; }
    public Long getOffset() { return offset; }
    public void setOffset(Long offset) { this.offset = offset; }
    public Long getSize() { return size; }
    public void setSize(Long size) { this.size = size; }
}
