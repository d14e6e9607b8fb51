package ui.views.schematic;

import java.awt.BorderLayout;
import java.awt.Dimension;

import ui.data.SelectableObject;
import ui.data.ahier.HierInstance;
import ui.resource.PAResourceCommand;
import ui.views.BaseView;
import ui.views.NamedViewCategory;
import ui.views.ViewCategory;
import ui.views.ViewContext;

/**
 * The schematic window of a design (Tools > Schematic): the main schematic panel over the
 * design's netlist. It opens on the top of the netlist, on the scope of the hierarchical instance
 * selected when it was opened, or on the leaf cells selected then.
 */
public class SchematicWindow extends BaseView {

    private static final long serialVersionUID = 1L;

    /** The view type of the schematic window. */
    public static final ViewCategory TYPE = new NamedViewCategory("Schematic", "schematic",
            PAResourceCommand.PACommandNames_SCHEMATIC);

    private final MainSchematicPanel panel;

    public SchematicWindow(ViewContext context) {
        super(TYPE, context);
        panel = new MainSchematicPanel(context, context.getNetlist(), new Dimension(640, 480));
        add(panel, BorderLayout.CENTER);
        SelectableObject selected = context.getSelectionManager().getSelectedObject();
        java.util.List<SelectableObject> cells = context.getSelectionManager().getSelection();
        if (selected instanceof HierInstance && !((HierInstance) selected).isLeaf()) {
            panel.getController().loadObject(selected);
        } else if (!cells.isEmpty() && cells.stream().allMatch(HierInstance.class::isInstance) && context.getNetlist() != null) {
            // leaf cells (a block of the Hard Block Planner): the cells themselves and their nets
            panel.getCanvas().loadCells(context.getNetlist(), cells.stream().map(HierInstance.class::cast).collect(java.util.stream.Collectors.toList()));
        }
    }

    public MainSchematicPanel getSchematicPanel() {
        return panel;
    }

    /** The window is shown again from what changed (Reset Options' update of all views): its options pane too. */
    @Override
    public void refresh() {
        super.refresh();
        panel.refreshOptions();
    }

    @Override
    public void cleanup() {
        panel.cleanup();
        super.cleanup();
    }
}
