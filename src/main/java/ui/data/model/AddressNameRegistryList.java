package ui.data.model;

/**
 * A list of AddressNameRegistry objects handed to the engine by its handle.
 */
public class AddressNameRegistryList extends HandleList<AddressNameRegistry> {
}
