/*
 * Carries one connection of the dataflow IR, bound by Jackson with unknown keys ignored. Each end
 * can be given three ways: by id (aliases "source"/"src" and "target"/"dst"), by key or by name,
 * and the class only stores them, leaving the choice to its readers. Only id and params have
 * defaults; every other field stays null when its key is absent, so null means "not given" rather
 * than false or zero.
 */
package ui.core.model.flexml.def;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A connection (net) between two ports. A port is named by a key (its id) or, without key, by its
 * name. The AIE graph also reads the net's name parts and labels, its port type, alignment,
 * latency hint and minimum FIFO depth.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConnectionDef {

    /** The kind of port the net joins. */
    public enum PortType { MEM, MEMREF, STREAM, PKTSTREAM, CASCADE, LUT, RTP, GMEM }

    /**
     * Starts empty, not null, but setId stores a null as given.
     */
    private String id = "";
    @JsonAlias({"source", "src"})
    private String sourceId;
    @JsonAlias({"target", "dst"})
    private String targetId;
    private String sourceKey;
    private String sourceName;
    private String targetKey;
    private String targetName;
    private String sourceLabel;
    private String sourcePrefix;
    private List<String> nameParts;
    private List<String> labels;
    /**
     * Bound by enum constant name, so under Jackson's default settings the JSON must hold a listed
     * name exactly, such as "STREAM"; it stays null when the key is absent.
     */
    private PortType portType;
    /**
     * Boxed types here and below keep null for an absent key, which tells "not given" apart from
     * false or zero.
     */
    private Boolean aligned;
    private Integer latencyHint;
    private Integer minDepth;
    /**
     * Filled from "lockName", "lock_name" or "lock" in the JSON.
     */
    @JsonAlias({"lock_name", "lock"})
    private String lockName;
    /**
     * The only collection here with a null-guarded setter; nameParts and labels keep a null that
     * the JSON or a caller gives.
     */
    private List<ParamDef> params = new ArrayList<>();

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getSourceId() { return sourceId; }
    public void setSourceId(String sourceId) { this.sourceId = sourceId; }
    public String getTargetId() { return targetId; }
    public void setTargetId(String targetId) { this.targetId = targetId; }
    public String getSourceKey() { return sourceKey; }
    public void setSourceKey(String sourceKey) { this.sourceKey = sourceKey; }
    public String getSourceName() { return sourceName; }
    public void setSourceName(String sourceName) { this.sourceName = sourceName; }
    public String getTargetKey() { return targetKey; }
    public void setTargetKey(String targetKey) { this.targetKey = targetKey; }
    public String getTargetName() { return targetName; }
    public void setTargetName(String targetName) { this.targetName = targetName; }
    public String getSourceLabel() { return sourceLabel; }
    public void setSourceLabel(String sourceLabel) { this.sourceLabel = sourceLabel; }
    public String getSourcePrefix() { return sourcePrefix; }
    public void setSourcePrefix(String sourcePrefix) { this.sourcePrefix = sourcePrefix; }
    public List<String> getNameParts() { return nameParts; }
    public void setNameParts(List<String> nameParts) { this.nameParts = nameParts; }
    public List<String> getLabels() { return labels; }
    public void setLabels(List<String> labels) { this.labels = labels; }
    public PortType getPortType() { return portType; }
    public void setPortType(PortType portType) { this.portType = portType; }
    public Boolean getAligned() { return aligned; }
    public void setAligned(Boolean aligned) { this.aligned = aligned; }
    public Integer getLatencyHint() { return latencyHint; }
    public void setLatencyHint(Integer latencyHint) { this.latencyHint = latencyHint; }
    public Integer getMinDepth() { return minDepth; }

    /** The lock (by name in the graph's lock table) the net synchronises on, or null. */
    public String getLockName() { return lockName; }
    public void setLockName(String lockName) { this.lockName = lockName; }
    public void setMinDepth(Integer minDepth) { this.minDepth = minDepth; }
    public List<ParamDef> getParams() { return params; }
    public void setParams(List<ParamDef> params) { this.params = params != null ? params : new ArrayList<>(); }
}
