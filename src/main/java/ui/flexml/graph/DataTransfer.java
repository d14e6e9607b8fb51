/*
 * Wraps a DataTransferDef as a graph element whose params are loaded as attributes at
 * construction. Its ports are built from the def's attrs on the first getPorts call and cached, so
 * the ParameterInfo objects that Network registers by ID are the same ones the transfer returns
 * later. The parent is set only for transfers that belong to a block; top-level transfers keep
 * null.
 */
package ui.flexml.graph;

import java.util.ArrayList;
import java.util.List;

import ui.core.model.ObjectTypes;
import ui.core.model.flexml.def.AttrDef;
import ui.core.model.flexml.def.DataTransferDef;
import ui.core.model.flexml.def.ParamDef;
import ui.data.ResourceBackedObject;

/**
 * DataTransfer
 * <p>
 * A class to represent a Data Transfer in the network data model.
 */
public class DataTransfer extends GraphElement {
    private final DataTransferDef def;
    private Block parent;

    private ArrayList<ParameterInfo> ports;

    DataTransfer(DataTransferDef def) {
        super(def.getName());
        this.def = def;
        loadAttributes();
    }

    @Override
    protected List<ParamDef> getParams() {
        return def.getParams();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectTypes.FRANK_FLEXML_DATA_TRANSFER;
    }

    @Override
    public String getInfo(boolean md) {
        return String.format("Data Transfer: %s", getName());
    }

    public boolean isInput() {
        // This is an exact, case-sensitive comparison, so any type other than "input" counts as
        // not input.
        return def.getType().equals("input");
    }

    public String getDesignName() {
        // Returns the same fixed text for every transfer, whatever its def holds.
        return "design 1";
    }

    public void setParent(Block b) {
        this.parent = b;
    }

    public Block getParent() {
        return parent;
    }

    public ArrayList<ParameterInfo> getPorts() {
        // One ParameterInfo is created per AttrDef the first time this is called, and the same
        // list is returned after that.
        if(ports == null) {
            ports = new ArrayList<>();
            for(AttrDef ad : def.getAttrs()) {
                ports.add(new ParameterInfo(ad));
            }
        }
        return ports;
    }
}
