package ui.views.schematic;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import ui.data.PblockMapper;
import ui.data.ahier.Hierarchy;
import ui.project.DesignNode;
import ui.views.ViewContext;
import ui.views.ViewContext2;

/**
 * A schematic panel over the netlist of a design: its page controls and a canvas that shows a
 * scope of the netlist. The panel builds the schematic of the design when it is created unless
 * stopLoad is set; then the owner calls {@link #buildView(Object)} itself (the magnify tab of a
 * bus does so with its own source). Subclasses may give another canvas ({@link #createCanvas}).
 */
public class SchematicPanelBase extends PageControls {

    /** Drawn over an empty schematic. */
    private static final String EMPTY_TEXT = "No netlist loaded";

    protected final ViewContext2 viewContext;
    private final PblockMapper design;
    private final boolean stopLoad;

    /**
     * @param viewContext the view the panel is shown in
     * @param design the netlist the schematic shows (may be null: nothing is shown)
     * @param size the canvas size (0 x 0 for the layout's size)
     * @param stopLoad true to leave the schematic empty until {@link #buildView(Object)} is called
     */
    public SchematicPanelBase(ViewContext viewContext, PblockMapper design, Dimension size, boolean stopLoad) {
        this.viewContext = viewContext;
        this.design = design;
        this.stopLoad = stopLoad;
        initializeCanvas(size == null ? new Dimension(0, 0) : size);
        installOptionsPane();
        if (!stopLoad && design != null) {
            buildView(design);
        }
    }

    /**
     * Puts the canvas in a dock pane whose side pane is the schematic options ("Layers"), made the
     * first time the Options button is pressed; the button shows and hides it.
     */
    private void installOptionsPane() {
        java.awt.Component shown = view.getDisplayComponent();
        remove(shown);
        final ui.utils.swing.dock.DockPane dock = new ui.utils.swing.dock.DockPane(shown);
        add(dock, java.awt.BorderLayout.CENTER);
        optionsButton.addActionListener(e -> {
            if (dock.getPane() == null) {
                dock.setPane(options = new SchematicOptionsView(dock, viewContext, this));
            }
            dock.setPaneVisible(optionsButton.isSelected());
        });
    }

    private SchematicOptionsView options;

    /** Shows the options pane's rows again from the options (after Reset Options), when the pane was made. */
    public void refreshOptions() {
        if (options != null) {
            options.refreshAttributes();
        }
    }

    /** Same as above over the netlist of an open design. */
    public SchematicPanelBase(ViewContext viewContext, DesignNode design, Dimension size, boolean stopLoad) {
        this(viewContext, design == null ? null : new PblockMapper(design.getHandle()), size, stopLoad);
    }

    /** The plain canvas; the paint handler writes a hint over an empty schematic. */
    @Override
    protected SchematicCanvas createCanvas(Dimension size) {
        return new SchematicCanvas(size.width, size.height, this, 1, getClass().getSimpleName() + ".log",
                new SchematicCanvas.PaintHandler() {
                    @Override
                    public void paint(Graphics g) {
                        paintSchematic((Graphics2D) g);
                    }
                });
    }

    /** The netlist the schematic shows, null for none. */
    public PblockMapper getDesign() {
        return design;
    }

    /** True when the schematic was built only on request. */
    public boolean isStopLoad() {
        return stopLoad;
    }

    /**
     * Builds the schematic from a source: a netlist hierarchy shows its top scope; any other source
     * (or null) shows the top of this panel's design.
     */
    public void buildView(Object source) {
        Hierarchy hierarchy = source instanceof Hierarchy ? (Hierarchy) source : design;
        if (hierarchy == null) {
            getController().clearView();
            return;
        }
        view.load(hierarchy, null);
        refreshFields();
    }

    /**
     * Draws over the rendered schematic: a centred hint while the canvas shows nothing.
     */
    protected void paintSchematic(Graphics2D g) {
        if (view == null || view.currentHierarchy() != null) {
            return;
        }
        Rectangle r = g.getClipBounds();
        if (r == null) {
            r = new Rectangle(view.getNlview().getSize());
        }
        FontMetrics fm = g.getFontMetrics();
        g.setColor(Color.GRAY);
        g.drawString(EMPTY_TEXT, r.x + Math.max(0, (r.width - fm.stringWidth(EMPTY_TEXT)) / 2),
                r.y + Math.max(fm.getAscent(), (r.height + fm.getAscent()) / 2));
    }
}
