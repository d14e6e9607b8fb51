package ui.utils.common.tags;

/** The tag of a graph item that stands for a data object (a block instance, an address space...). */
public interface DataTag {

    /** The data object the item stands for. */
    Object getData();
}
