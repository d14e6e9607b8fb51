package ui.views.addressspace;

import ui.data.SelectableObject;

/** A child table of an addressing row: it knows the object (a memory map...) whose children it lists. */
public interface ParentAddressingItem {

    SelectableObject getParentObject();
}
