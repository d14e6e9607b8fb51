package ui.views.schematic;

import java.awt.BorderLayout;
import java.awt.Dimension;

import ui.data.SelectableObject;
import ui.data.ahier.HierInstance;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceCommand;
import ui.views.BaseView;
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
    public static final ViewCategory TYPE = new ViewCategory() {
        @Override
        public String getName() {
            return "Schematic";
        }

        @Override
        public String getLabel() {
            return "Schematic";
        }

        @Override
        public String getCaption() {
            return "Schematic";
        }

        @Override
        public String getShortName() {
            return "schematic";
        }

        @Override
        public HResource getResource() {
            return PAResourceCommand.PACommandNames_SCHEMATIC;
        }

        @Override
        public boolean isHidden() {
            return false;
        }

        @Override
        public String toString() {
            return getName();
        }
    };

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

    @Override
    public void cleanup() {
        panel.cleanup();
        super.cleanup();
    }
}
