package ui.core.model.flexml.def;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** A design (a top-level network) of the dataflow IR: its name and parameters. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DesignDef {
    private String name = "";
    private List<ParamDef> params = new ArrayList<>();

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<ParamDef> getParams() { return params; }
    public void setParams(List<ParamDef> params) { this.params = params != null ? params : new ArrayList<>(); }
}
