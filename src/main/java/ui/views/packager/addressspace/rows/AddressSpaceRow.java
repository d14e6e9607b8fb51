package ui.views.packager.addressspace.rows;

import ui.data.coregen.AddressSpace;

/** A row of the packager's address space table. */
public class AddressSpaceRow extends AddressSpaceRowNode {

    public AddressSpaceRow(AddressSpaceRowModel model, AddressSpace addressSpace) {
        super(model, addressSpace);
    }
}
