package ui.core.model.flexml.def;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One parameter of an element of the dataflow IR: name, value (text), value type ("int", "long",
 * "double", "float" or anything else for text) and tooltip. Names starting with "hidden." carry
 * flags for the GUI (hidden.isWeight, hidden.undirected, hidden.matrix, hidden.isHidden).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParamDef {
    private String name = "";
    private String value = "";
    private String type = "string";
    @JsonAlias({"description", "help"})
    private String tooltip = "";

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value != null ? value : ""; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type != null ? type : "string"; }
    public String getTooltip() { return tooltip; }
    public void setTooltip(String tooltip) { this.tooltip = tooltip; }
}
