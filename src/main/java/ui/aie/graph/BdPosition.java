package ui.aie.graph;

/**
 * The DMA of a tile, where streams become memory transfers and back. The register bit marks a
 * DMA addressed through its channel register (the interface DMA of a column); such a position is
 * the secondary one of its tile.
 */
public class BdPosition extends TileLocation {

    private final boolean registerBit;

    public BdPosition(int column, int row) {
        this(column, row, false);
    }

    public BdPosition(int column, int row, boolean registerBit) {
        super(column, row, false);
        this.registerBit = registerBit;
    }

    private boolean pending;

    /** Set from a status snapshot: a channel of this DMA has a request that is not idle. */
    public void setPending(boolean pending) {
        this.pending = pending;
    }

    @Override
    public boolean isPending() {
        return pending;
    }

    public boolean hasRegisterBit() {
        return registerBit;
    }

    @Override
    public boolean isSecondary() {
        return registerBit;
    }

    @Override
    public String getName() {
        return "DMA " + placeText();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && ((BdPosition) obj).registerBit == registerBit;
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 2 + (registerBit ? 1 : 0);
    }
}
