package ui.data.model;

import ui.frmwork.rsbcmdi;

/**
 * What a container block references: the block design it takes its contents from.
 */
public class BlockReference {

    private final HierBlock block;

    public BlockReference(HierBlock block) {
        this.block = block;
    }

    /** The referenced block design when it is open in the project, else null. */
    public BlockDesign getDesign() {
        String name = block.getCurrentSourceName();
        for (long d : rsbcmdi.HRSBDesign_getDesigns(0)) {
            if (rsbcmdi.HRSBObject_getName(d).equals(name)) {
                return BlockDesign.of(d);
            }
        }
        return null;
    }

    public String getName() {
        return block.getCurrentSourceName();
    }
}
