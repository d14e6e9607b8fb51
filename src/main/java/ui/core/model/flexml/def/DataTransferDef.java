/*
 * Holds one data transfer of the dataflow IR as Jackson binds it, ignoring unknown keys. Its ports
 * may be spelled "attrs" or "ports" in the JSON; type, params and attrs never hold null, since
 * their setters replace null with "" or an empty list.
 */
package ui.core.model.flexml.def;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A data transfer (an input or output buffer of the network): name, type ("input" or "output"),
 * parameters and ports.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DataTransferDef {
    private String name = "";
    private String type = "";
    private List<ParamDef> params = new ArrayList<>();
    @JsonAlias({"ports"})
    private List<AttrDef> attrs = new ArrayList<>();

    public String getName() { return name; }
    /**
     * Name is the one field whose setter keeps a null.
     */
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type != null ? type : ""; }
    public List<ParamDef> getParams() { return params; }
    public void setParams(List<ParamDef> params) { this.params = params != null ? params : new ArrayList<>(); }
    public List<AttrDef> getAttrs() { return attrs; }
    public void setAttrs(List<AttrDef> attrs) { this.attrs = attrs != null ? attrs : new ArrayList<>(); }
}
