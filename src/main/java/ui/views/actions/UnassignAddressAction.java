/*
 * Sends unassign_bd_address for the address segments found in the selection, or for every segment
 * when the selection holds none. segments is also used by UnmapSegmentAction.
 */
package ui.views.actions;

import java.util.ArrayList;
import java.util.List;
import ui.data.SelectableObject;
import ui.data.model.AddressPath;
import ui.data.model.AddressSegment;
import ui.views.systembuilder.BlockDesignView;

/**
 * Unassigns the selected segments (all segments when none is selected).
 */
public class UnassignAddressAction extends BlockDesignAction {
    public UnassignAddressAction(BlockDesignView view) {
        super(view, "Unassign");
    }

    @Override
    protected void run() {
        if (!view.checkDesignWritable()) {
            return;
        }
        List<AddressSegment> segs = segments(selection());
        // An empty list means no segment was selected, so get_bd_addr_segs with no filter targets
        // every segment.
        tcl(segs.isEmpty() ? "unassign_bd_address [get_bd_addr_segs]" : "unassign_bd_address [get_bd_addr_segs " + paths(segs) + "]");
    }

    /** The segments of the selected segments and address paths. */
    static List<AddressSegment> segments(List<SelectableObject> selection) {
        List<AddressSegment> out = new ArrayList<>();
        for (SelectableObject o : selection) {
            // An address path counts through its segment. The contains check keeps a segment only
            // once even when both it and a path to it are selected.
            AddressSegment s = o instanceof AddressSegment ? (AddressSegment) o
                    : o instanceof AddressPath ? ((AddressPath) o).getSegment() : null;
            if (s != null && !out.contains(s)) {
                out.add(s);
            }
        }
        return out;
    }
}
