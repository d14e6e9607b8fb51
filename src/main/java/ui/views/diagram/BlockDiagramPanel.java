package ui.views.diagram;

import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.DesignPanel;

/**
 * The diagram of a block design window. It opens with the canvas of the design's top and can be
 * made read-only (view-only projects).
 */
public class BlockDiagramPanel extends DiagramPanel {

    private boolean editable = true;

    public BlockDiagramPanel(BlockDesignView owner) {
        super(owner);
    }

    /** False makes every canvas read-only: nothing can be moved, connected or deleted there. */
    public void setEditable(boolean editable) {
        this.editable = editable;
        for (DesignPanel p : getDesignPanels()) {
            p.setEditable(editable);
        }
    }

    public boolean isEditable() {
        return editable;
    }
}
