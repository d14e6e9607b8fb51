package ui.data.model;

/**
 * An interface pin of a block, as the find results see it.
 */
public interface BlockInterface extends BlockPin {
    InterfaceMode getMode();
}
