package ui.data.model;

/**
 * A list of AddressBlock objects handed to the engine by its handle.
 */
public class AddressBlockList extends HandleList<AddressBlock> {
}
