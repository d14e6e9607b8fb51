/*
 * Represents a design in one of two ways. The id and label form is used for the built-in network
 * and has weight 1, no def and no attributes. The def form has id 0 and weight 0 unless set, and
 * loads the def's params as attributes.
 */
package ui.flexml.graph;

import java.util.List;

import ui.core.model.ObjectTypes;
import ui.core.model.flexml.def.DesignDef;
import ui.core.model.flexml.def.ParamDef;
import ui.data.ResourceBackedObject;

/**
 * Design
 * <p>
 * A class to represent a Design in the network data model.
 */
public class Design extends GraphElement {
    private DesignDef def;
    private int id;
    private int weight;

    Design(int id, String label) {
        super(label);
        this.id = id;
        // The weight starts at 1 only for this form; def-built designs keep the int default of 0.
        this.weight = 1;
    }

    public Design(DesignDef def) {
        super(def.getName());
        this.def = def;
        loadAttributes();
    }

    @Override
    protected List<ParamDef> getParams() {
        // Returning null without a def makes loadAttributes add nothing.
        return def != null ? def.getParams() : null;
    }

    public int getId() {
        return id;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectTypes.FRANK_FLEXML_DESIGN;
    }
}
