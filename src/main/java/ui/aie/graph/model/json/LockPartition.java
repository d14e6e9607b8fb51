/*
 * Jackson target for one partition of the lock allocation report, which is only its list of cores.
 */
package ui.aie.graph.model.json;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** One partition of the lock allocation report: its cores. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LockPartition {
    /**
     * Never null: the default is empty, and the setter turns a JSON null into an empty list.
     */
    private List<LockCore> cores = new ArrayList<>();

    public List<LockCore> getCores() { return cores; }
    public void setCores(List<LockCore> cores) { this.cores = cores != null ? cores : new ArrayList<>(); }
}
