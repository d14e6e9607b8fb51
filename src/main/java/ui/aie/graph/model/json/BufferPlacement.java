/*
 * Jackson target for one buffer of a connection placement, listed in ConnectionPlacement's buffers
 * and described by name, tile, bank, offset and size in bytes.
 */
package ui.aie.graph.model.json;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** A buffer of a connection as placed by the compiler: name, tile, bank, offset and size in bytes. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BufferPlacement {
    /**
     * Stays empty when the key is absent from the entry.
     */
    private String name = "";
    /**
     * The coordinates, bank, offset and size are boxed, so a key missing from the report reads as
     * null rather than 0; callers must check before unboxing.
     */
    private Integer column;
    private Integer row;
    private Integer bank;
    private Long offset;
    private Long size;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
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
