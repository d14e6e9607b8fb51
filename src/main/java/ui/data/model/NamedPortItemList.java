package ui.data.model;

/**
 * A list of NamedPortItem objects handed to the engine by its handle.
 */
public class NamedPortItemList extends HandleList<NamedPortItem> {
}
