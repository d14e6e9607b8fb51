/*
 * Sends unassign_bd_address for only the selected segments, found through
 * UnassignAddressAction.segments. It is available only when the selection yields at least one
 * segment.
 */
package ui.views.actions;

import java.util.List;
import ui.data.model.AddressSegment;
import ui.views.systembuilder.BlockDesignView;

/**
 * Unmaps the selected segments: they stay in their space without an address.
 */
public class UnmapSegmentAction extends BlockDesignAction {
    public UnmapSegmentAction(BlockDesignView view) {
        super(view, "Unmap Segment");
    }

    @Override
    protected void run() {
        List<AddressSegment> segs = UnassignAddressAction.segments(selection());
        // Unlike Unassign, an empty selection does nothing here instead of affecting every
        // segment.
        if (!segs.isEmpty() && view.checkDesignWritable()) {
            tcl("unassign_bd_address [get_bd_addr_segs " + paths(segs) + "]");
        }
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && !UnassignAddressAction.segments(selection()).isEmpty();
    }
}
