package ui.data.floorplan.pblocks;

import java.util.BitSet;

import ui.data.DesignModel;

/**
 * The site grid types a pblock change starts from: the types the pblock constrains now (its base
 * types), and those of them the design no longer allows (to be removed by the change).
 */
public class PblockGridTypes {

    /** The grid types of the pblock's ranges that the design allows (all when it sets no limit). */
    public BitSet deriveGridTypes(Pblock pblock, DesignModel model) {
        BitSet types = pblock.getGridTypes(model);
        BitSet allowed = model.getAllowedGridTypes();
        if (!allowed.isEmpty()) {
            types.and(allowed);
        }
        return types;
    }

    /** The grid types of the pblock's ranges that the design does not allow (none without a limit). */
    public BitSet deriveRemovals(Pblock pblock, DesignModel model) {
        BitSet types = pblock.getGridTypes(model);
        BitSet allowed = model.getAllowedGridTypes();
        if (allowed.isEmpty()) {
            return new BitSet();
        }
        types.andNot(allowed);
        return types;
    }
}
