package ui.data.model;

/**
 * A scalar or bus pin of a block, as the find results and the icons see it.
 */
public interface BlockPort extends BlockPin {
    PortDirection getDirection();

    boolean isScalar();
}
