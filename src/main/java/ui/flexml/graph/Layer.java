/*
 * Represents a layer in one of two ways. A LayerDef-built layer loads its params as attributes and
 * builds its slots from the def on the first getSlots call. A layer built from a Design and a name
 * starts with an empty slot list that is filled through addSlot. The design name comes from the
 * def when there is one, and otherwise from the design.
 */
package ui.flexml.graph;

import java.util.ArrayList;
import java.util.List;

import ui.core.model.ObjectTypes;
import ui.core.model.flexml.def.LayerDef;
import ui.core.model.flexml.def.ParamDef;
import ui.core.model.flexml.def.SlotDef;
import ui.data.ResourceBackedObject;

/**
 * Layer
 * <p>
 * A class to represent a Layer in the network data model.
 */
public class Layer extends GraphElement {
    private LayerDef def;
    private ArrayList<MethodInfo> slots;
    private Design design;

    Layer(LayerDef def) {
        super(def.getName());
        this.def = def;
        loadAttributes();
    }

    Layer(Design d, String name) {
        super(name);
        this.design = d;
        // The list is created up front so addSlot works at once. On a def-built layer the list
        // exists only after getSlots has run.
        this.slots = new ArrayList<>();
    }

    @Override
    protected List<ParamDef> getParams() {
        return def != null ? def.getParams() : null;
    }

    public String getDesignName() {
        // Exactly one of def and design is set by each constructor, so this branch picks whichever
        // one exists.
        return def != null ? def.getDesignName() : design.getName();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectTypes.FRANK_FLEXML_LAYER;
    }

    @Override
    public String getInfo(boolean bold) {
        String s = String.format("Layer: %s", getName());
        // When the flag is true, the text is wrapped in HTML bold tags.
        return bold ? "<b>" + s + "</b>" : s;
    }

    public void addSlot(MethodInfo mi) {
        slots.add(mi);
    }

    public ArrayList<MethodInfo> getSlots() {
        // Built once from the def's slots and cached. A layer built from a design already has a
        // list, so it skips this branch.
        if(slots == null && def != null) {
            slots = new ArrayList<>();
            for(SlotDef sd : def.getSlots()) {
                slots.add(new MethodInfo(sd));
            }
        }
        return slots;
    }
}
