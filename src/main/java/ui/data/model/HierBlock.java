package ui.data.model;

import java.util.ArrayList;
import java.util.Arrays;

import ui.data.DesignObjectType;

/**
 * A hierarchical block: a block whose inside is a scope of its own (see getInnerCell). The design's
 * top is one too.
 */
public class HierBlock extends BlockNode {

    protected HierBlock(long handle) {
        super(handle);
    }

    @Override
    public DesignObjectType getObjectType() {
        return DesignObjectType.RSB_HIERBLOCK;
    }

    /** The design's name for its top block, the cell name otherwise. */
    @Override
    public String getName() {
        return isTop() ? getModel().getName() : super.getName();
    }

    public boolean isTop() {
        return getInnerCell().isTop();
    }

    /** The scope inside the block. */
    public Cell getInnerCell() {
        return Cell.of(handle);
    }

    public Cell getCell() {
        return getInnerCell();
    }

    public Cell getInnerScope() {
        return getInnerCell();
    }

    public Cell getHierarchy() {
        return getInnerCell();
    }

    /** The handle the engine uses for the hierarchy as a destination of moved cells. */
    public long getHierHandle() {
        return handle;
    }

    /** A hierarchy has no parameters of its own. */
    @Override
    public boolean isCustomizable() {
        return false;
    }

    /** The block designs a container can use as its source (its CONFIG.LIST_SYNTH_BD). */
    public ArrayList<String> getSourceNames() {
        String list = getProperty("CONFIG.LIST_SYNTH_BD");
        ArrayList<String> out = new ArrayList<>();
        if (!list.isEmpty()) {
            for (String s : Arrays.asList(list.split("[ :]+"))) {
                out.add(s.replaceFirst("\\.bd$", ""));
            }
        }
        String ref = getProperty("REFERENCE");
        if (!ref.isEmpty() && !out.contains(ref)) {
            out.add(0, ref);
        }
        return out;
    }

    /** What the block references (the block design of a container). */
    public BlockReference getBlockRef() {
        return new BlockReference(this);
    }

    /** The block design a container uses now (CONFIG.ACTIVE_SYNTH_BD or its reference). */
    public String getCurrentSourceName() {
        String active = getProperty("CONFIG.ACTIVE_SYNTH_BD");
        return active.isEmpty() ? getProperty("REFERENCE") : active.replaceFirst("\\.bd$", "");
    }
}
