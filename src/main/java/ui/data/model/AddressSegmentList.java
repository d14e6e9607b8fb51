package ui.data.model;

/**
 * A list of AddressSegment objects handed to the engine by its handle.
 */
public class AddressSegmentList extends HandleList<AddressSegment> {
}
