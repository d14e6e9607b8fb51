package ui.core.model.flexml.def;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A slot (an operator call) of a layer or block: name, the name of its type (a TypeDef of the
 * document), its ports and parameters.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SlotDef {
    private String name = "";
    @JsonAlias({"typeName"})
    private String type = "";
    @JsonAlias({"ports", "args"})
    private List<AttrDef> attrs = new ArrayList<>();
    private List<ParamDef> params = new ArrayList<>();

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type != null ? type : ""; }
    public List<AttrDef> getAttrs() { return attrs; }
    public void setAttrs(List<AttrDef> attrs) { this.attrs = attrs != null ? attrs : new ArrayList<>(); }
    public List<ParamDef> getParams() { return params; }
    public void setParams(List<ParamDef> params) { this.params = params != null ? params : new ArrayList<>(); }
}
