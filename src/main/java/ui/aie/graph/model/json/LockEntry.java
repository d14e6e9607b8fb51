/*
 * Jackson target for one lock of a core in the lock allocation report, pairing a buffer name with
 * a lock id.
 */
package ui.aie.graph.model.json;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** One lock allocated to a buffer: buffer name and lock id. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LockEntry {
    /**
     * Read from "bufferName", "buffer" or "buffer_name"; defaults to empty.
     */
    @JsonAlias({"buffer", "buffer_name"})
    private String bufferName = "";
    @JsonAlias({"lock", "lock_id"})
    private Integer id;

    public String getBufferName() { return bufferName; }
    public void setBufferName(String bufferName) { this.bufferName = bufferName; }
    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
}
