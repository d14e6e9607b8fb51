package ui.flexml.graph;

import java.util.ArrayList;

import ui.data.SelectableObject;

/**
 * An element of a dataflow graph (design, layer, block, slot, port, data transfer, connection)
 * as the views see it: a named, selectable object with attributes.
 */
public interface Element2 extends SelectableObject {

    ArrayList<Attribute> getAttributes();

    Attribute getAttribute(String property);

    String getHelpText();

    boolean isWeighted();
}
