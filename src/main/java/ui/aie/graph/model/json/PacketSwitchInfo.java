/*
 * Jackson target for the packet switch a node was placed on, read from a node placement's packet
 * switch key: the switch id and its tile.
 */
package ui.aie.graph.model.json;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** The packet switch a node was placed on: its id and tile. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PacketSwitchInfo {
    /**
     * Boxed, so a missing id or coordinate reads as null.
     */
    private Integer id;
    private Integer column;
    private Integer row;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getColumn() { return column; }
    public void setColumn(Integer column) { this.column = column; }
    public Integer getRow() { return row; }
    public void setRow(Integer row) { this.row = row; }
}
