/*
 * Holds one operator type as Jackson binds it, taking the return type from "returnType" or
 * "return_type" and skipping unknown keys. Return type and params never hold null, as their
 * setters swap null for "" or an empty list; only the name setter keeps a null.
 */
package ui.core.model.flexml.def;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** An operator type of the document: its name, the type it returns and its parameters. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TypeDef {
    private String name = "";
    @JsonAlias({"return_type"})
    private String returnType = "";
    private List<ParamDef> params = new ArrayList<>();

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getReturnType() { return returnType; }
    public void setReturnType(String returnType) { this.returnType = returnType != null ? returnType : ""; }
    public List<ParamDef> getParams() { return params; }
    public void setParams(List<ParamDef> params) { this.params = params != null ? params : new ArrayList<>(); }
}
