package ui.views.schematic;

import java.awt.Component;

/**
 * What a window shows for a schematic: the component holding the canvas.
 */
public interface SchematicViewHolder {

    /** The component to add to the window. */
    Component getComponent();

    /** The canvas it shows. */
    SchematicCanvas getCanvas();
}
