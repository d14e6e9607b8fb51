/*
 * Holds one schematic canvas in a border-layout panel that serves as both the window component and
 * the canvas source for SchematicViewHolder callers.
 */
package ui.views.schematic;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import ui.views.ViewContext;

/**
 * The panel a schematic window shows: the canvas filling it.
 */
public class SchematicViewPanel extends JPanel implements SchematicViewHolder {

    protected final SchematicCanvas canvas;
    protected final ViewContext viewContext;

    public SchematicViewPanel(SchematicCanvas canvas, ViewContext viewContext) {
        super(new BorderLayout());
        this.canvas = canvas;
        this.viewContext = viewContext;
        // Centre placement lets the canvas take all the panel's space as it resizes.
        add(canvas, BorderLayout.CENTER);
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public SchematicCanvas getCanvas() {
        return canvas;
    }
}
