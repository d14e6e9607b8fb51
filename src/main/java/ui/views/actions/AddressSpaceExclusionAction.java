/*
 * Sends one exclude_bd_addr_seg or include_bd_addr_seg Tcl command for all selected address
 * segments at once; the flag given at construction picks both the command and the menu name.
 */
package ui.views.actions;

import java.util.List;
import ui.data.model.AddressSegment;
import ui.views.systembuilder.BlockDesignView;

/**
 * Excludes the selected segments from their address space, or includes them again.
 */
public class AddressSpaceExclusionAction extends BlockDesignAction {
    private final boolean exclude;

    public AddressSpaceExclusionAction(BlockDesignView view, boolean exclude) {
        super(view, exclude ? "Exclude Segment" : "Include Segment");
        this.exclude = exclude;
    }

    @Override
    protected void run() {
        List<AddressSegment> segs = UnassignAddressAction.segments(selection());
        // With no segment selected no command is sent and the writable check is not made. Example:
        // segments /a and /b give "exclude_bd_addr_seg [get_bd_addr_segs {/a /b}]".
        if (!segs.isEmpty() && view.checkDesignWritable()) {
            tcl((exclude ? "exclude_bd_addr_seg" : "include_bd_addr_seg") + " [get_bd_addr_segs " + paths(segs) + "]");
        }
    }

    public boolean isExclude() {
        return exclude;
    }
}
