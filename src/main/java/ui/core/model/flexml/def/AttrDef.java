package ui.core.model.flexml.def;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A port (argument) of a slot or data transfer: id (unique over the document, used by the
 * connections), name, direction ("input", "output" or "inout") and parameters.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttrDef {
    private String id = "";
    private String name = "";
    @JsonAlias({"dir", "type"})
    private String direction = "";
    private List<ParamDef> params = new ArrayList<>();

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDirection() { return direction; }
    public void setDirection(String direction) { this.direction = direction != null ? direction : ""; }
    public List<ParamDef> getParams() { return params; }
    public void setParams(List<ParamDef> params) { this.params = params != null ? params : new ArrayList<>(); }
}
