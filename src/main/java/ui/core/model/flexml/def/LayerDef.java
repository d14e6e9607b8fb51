/*
 * Holds one layer of the dataflow IR as Jackson binds it: unknown keys are skipped and "design" or
 * "design_name" fill the design name. Params and slots start empty and their setters turn null
 * into an empty list, while name and design name keep a null passed to their setters.
 */
package ui.core.model.flexml.def;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** A layer of a design: name, design name, parameters and slots. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LayerDef {
    private String name = "";
    @JsonAlias({"design", "design_name"})
    private String designName = "";
    private List<ParamDef> params = new ArrayList<>();
    private List<SlotDef> slots = new ArrayList<>();

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDesignName() { return designName; }
    public void setDesignName(String designName) { this.designName = designName; }
    public List<ParamDef> getParams() { return params; }
    public void setParams(List<ParamDef> params) { this.params = params != null ? params : new ArrayList<>(); }
    public List<SlotDef> getSlots() { return slots; }
    public void setSlots(List<SlotDef> slots) { this.slots = slots != null ? slots : new ArrayList<>(); }
}
