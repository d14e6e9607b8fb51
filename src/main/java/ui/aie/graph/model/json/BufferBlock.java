package ui.aie.graph.model.json;

import com.fasterxml.jackson.annotation.JsonAlias;

import ui.core.aie.graph.model.BufferDef;

/** A buffer block of the compiler report (list form): a buffer and the net it serves. */
public class BufferBlock extends BufferDef {
    @JsonAlias({"net", "net_name"})
    private String netName = "";

    public String getNetName() { return netName; }
    public void setNetName(String netName) { this.netName = netName; }
}
