/*
 * Holds one block of the dataflow IR as Jackson binds it from JSON: unknown keys are skipped,
 * "design" or "design_name" fill the design name, and "data_transfers" fills the transfer list.
 * Every list and map field starts empty, and their setters turn a null into a fresh empty
 * collection, so readers can iterate without null checks.
 */
package ui.core.model.flexml.def;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A block (a group of operators, possibly holding child blocks): name, design name, parameters,
 * free properties (e.g. "children": list of child block names), slots and data transfers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BlockDef {
    private String name = "";
    @JsonAlias({"design", "design_name"})
    private String designName = "";
    private List<ParamDef> params = new ArrayList<>();
    /**
     * Typed to Object, so each value keeps the shape Jackson gives it; a JSON array such as the
     * child block names arrives as a List.
     */
    private java.util.Map<String, Object> properties = new java.util.HashMap<>();
    private List<SlotDef> slots = new ArrayList<>();
    @JsonAlias({"data_transfers"})
    private List<DataTransferDef> dataTransfers = new ArrayList<>();

    public String getName() { return name; }
    /**
     * Unlike the collection setters, the name and design name setters store a null as given.
     */
    public void setName(String name) { this.name = name; }
    public String getDesignName() { return designName; }
    public void setDesignName(String designName) { this.designName = designName; }
    public List<ParamDef> getParams() { return params; }
    public void setParams(List<ParamDef> params) { this.params = params != null ? params : new ArrayList<>(); }
    public java.util.Map<String, Object> getProperties() { return properties; }
    public void setProperties(java.util.Map<String, Object> properties) { this.properties = properties != null ? properties : new java.util.HashMap<>(); }
    public List<SlotDef> getSlots() { return slots; }
    public void setSlots(List<SlotDef> slots) { this.slots = slots != null ? slots : new ArrayList<>(); }
    public List<DataTransferDef> getDataTransfers() { return dataTransfers; }
    public void setDataTransfers(List<DataTransferDef> dataTransfers) { this.dataTransfers = dataTransfers != null ? dataTransfers : new ArrayList<>(); }
}
