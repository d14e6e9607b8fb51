package ui.data.pblockops;

import ui.data.Design;
import ui.data.floorplan.pblocks.Pblock;

/** Something that can be applied to a pblock of a design as one change (a change request). */
public interface PblockApplier {

    void applyAsPblockChange(Design design, Pblock pblock);
}
