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
 * design's netlist. It opens on the top of the netlist, or on the scope of the instance selected
 * when it was opened.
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
        if (selected instanceof HierInstance) {
            panel.getController().loadObject(selected);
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
