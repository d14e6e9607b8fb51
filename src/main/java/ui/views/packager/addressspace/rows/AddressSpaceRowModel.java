package ui.views.packager.addressspace.rows;

import java.util.List;

import ui.views.addressspace.BaseFacetPanel;
import ui.views.packager.addressspace.model.AddressSpaceTableModel;

/** The model of the packager's address space table (its columns are the address space columns). */
public class AddressSpaceRowModel extends AddressSpaceTableModel {

    private static final long serialVersionUID = 1L;

    public AddressSpaceRowModel(List<? extends AddressSpaceRowNode> rows, List<?> columns, BaseFacetPanel owner) {
        super(rows, columns, owner);
    }

    /** As removeRow. */
    public void removeNode(AddressSpaceRowNode row) {
        removeRow(row);
    }
}
