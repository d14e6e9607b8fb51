package ui.views.schematic;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import ui.data.PblockMapper;
import ui.views.ViewContext;

/**
 * This class extends {@code SchematicPanelBase} and is the main
 * view for the schematic window.
 */
public final class MainSchematicPanel extends SchematicPanelBase {

    private ViewContext schematicWindow;
    private Component topComponent;
    private Component bottomComponent;
    private Component sideComponent;

    /*******************************************************************************************************************
     *
     * Constructor of the MainSchematicPanel class. Invokes base class constructor and sets
     * schematicWindow
     * @param schematicWindow View's parent container record
     * @param blockMapper A pblock mapper to help deal with pblocks
     * @param size of type java.awt.Dimension
     * @param stopLoad Flag passed on to the base class
     * @see SchematicPanelBase
     * ********************************************************************************************************************
     */
    public MainSchematicPanel(ViewContext schematicWindow, PblockMapper blockMapper, Dimension size,
            boolean stopLoad) {
        super(schematicWindow, blockMapper, size, stopLoad);
        this.schematicWindow = schematicWindow;
    }

    /**
     * Same as the four-argument constructor with stopLoad set to false.
     */
    public MainSchematicPanel(ViewContext schematicWindow, PblockMapper blockMapper, Dimension size) {
        this(schematicWindow, blockMapper, size, false);
    }

    /**
     * Shared by all panels so each canvas gets its own log name; for example, the second canvas
     * created logs to "MainSchematic2.log".
     */
    private static int instanceCount = 0;

    /*******************************************************************************************************************
     *
     * Creates the canvas that shows the schematic.
     * @param size The size of the view canvas.
     * @see NetHighlightView
     ********************************************************************************************************************
     */
    @Override
    protected SchematicCanvas createCanvas(Dimension size) {
        // Forwards painting to paintSchematic. The cast requires the supplied Graphics to be a
        // Graphics2D.
        SchematicCanvas.PaintHandler paintHandler = new SchematicCanvas.PaintHandler() {
            @Override
            public void paint(Graphics g) {
                paintSchematic((Graphics2D) g);
            }
        };
        instanceCount++;

        // This panel serves as the page controls, with 2 as maxPages and false for useSubViews.
        return new NetHighlightView((ViewContext) viewContext, size.width, size.height, this, 2,
                "MainSchematic" + instanceCount + ".log", false, paintHandler);
    }

    /*******************************************************************************************************************
     *
     * Refreshes the schematic view canvas.
     ********************************************************************************************************************
     */
    @Override
    protected void refreshView() {
        view.redraw(true, true);
    }
}
