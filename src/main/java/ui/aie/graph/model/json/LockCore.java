/*
 * Jackson target for one core tile's entry in the lock allocation report, held in LockPartition's
 * cores: the tile and the locks allocated there.
 */
package ui.aie.graph.model.json;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** The locks allocated in one core tile. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LockCore {
    /**
     * Boxed, so a core entry without coordinates reads as null.
     */
    private Integer column;
    private Integer row;
    /**
     * Never null: the default is empty, and the setter replaces a JSON null with an empty list.
     */
    private List<LockEntry> locks = new ArrayList<>();

    public Integer getColumn() { return column; }
    public void setColumn(Integer column) { this.column = column; }
    public Integer getRow() { return row; }
    public void setRow(Integer row) { this.row = row; }
    public List<LockEntry> getLocks() { return locks; }
    public void setLocks(List<LockEntry> locks) { this.locks = locks != null ? locks : new ArrayList<>(); }
}
