/*
 * Maps one status row from JSON through Jackson into its core tiles and mem tiles, accepting
 * several spellings of each key and skipping unknown ones.
 */
package ui.debug.model;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** One row of the runtime status: the core tiles and mem tiles it holds. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RowRecord {

    @JsonAlias({"core_tiles", "coretiles", "tiles"})
    private List<TileRecord> coreTiles = new ArrayList<>();
    @JsonAlias({"mem_tiles", "memtiles"})
    private List<TileRecord> memTiles = new ArrayList<>();

    public List<TileRecord> getCoreTiles() {
        return coreTiles;
    }

    public void setCoreTiles(List<TileRecord> coreTiles) {
        // Null from JSON or a caller becomes a new empty list, so getCoreTiles can be iterated
        // without a null check; setMemTiles does the same.
        this.coreTiles = (coreTiles != null) ? coreTiles : new ArrayList<>();
    }

    public List<TileRecord> getMemTiles() {
        return memTiles;
    }

    public void setMemTiles(List<TileRecord> memTiles) {
        this.memTiles = (memTiles != null) ? memTiles : new ArrayList<>();
    }
}
