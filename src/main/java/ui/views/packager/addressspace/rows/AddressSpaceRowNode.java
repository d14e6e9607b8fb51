/*
 * Wraps one addressing object as a row of an AddressSpaceTableModel, keeping the model it belongs
 * to; the table model reads each cell through the row's handle and asks its owner panel about
 * children through the row's object.
 */
package ui.views.packager.addressspace.rows;

import ui.data.SelectableObject;
import ui.data.coregen.AddressingObject;
import ui.views.packager.addressspace.model.AddressSpaceTableModel;

/** A row of a packager table of addressing objects: one memory map or address space. */
public class AddressSpaceRowNode {

    protected final AddressSpaceTableModel model;
    private final AddressingObject object;

    public AddressSpaceRowNode(AddressSpaceTableModel model, AddressingObject object) {
        this.model = model;
        this.object = object;
    }

    public SelectableObject getObject() {
        return object;
    }

    /**
     * Returns 0 when the row has no object; AddressSpaceTableModel.getValueAt passes this handle
     * to each column's Property.
     */
    public long getHandle() {
        return object == null ? 0L : object.getHandle();
    }

    public String getName() {
        return object == null ? "" : object.getName();
    }

    @Override
    public String toString() {
        return getName();
    }
}
