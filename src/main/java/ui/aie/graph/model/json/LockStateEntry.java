/*
 * Jackson target for one entry of the lock-state table in the compiler placement, keyed there by
 * lock name: the lock's id, tile, value and whether it is taken.
 */
package ui.aie.graph.model.json;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** The state of one lock in the compiler placement: lock name and id, tile, value and whether it is taken. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LockStateEntry {
    private String name = "";
    /**
     * The id, coordinates and value are boxed, so missing keys read as null rather than 0.
     */
    private Integer id;
    private Integer column;
    private Integer row;
    private Integer value;
    /**
     * Primitive, so an entry without the key reads as not locked.
     */
    private boolean locked;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getColumn() { return column; }
    public void setColumn(Integer column) { this.column = column; }
    public Integer getRow() { return row; }
    public void setRow(Integer row) { this.row = row; }
    public Integer getValue() { return value; }
    public void setValue(Integer value) { this.value = value; }
    public boolean isLocked() { return locked; }
    public void setLocked(boolean locked) { this.locked = locked; }
}
