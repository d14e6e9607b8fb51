/*
 * Builds the child table shown under an expanded memory-map row. BaseFacetPanel.createChildItems
 * creates one per non-empty group, passing the map, AddressBlock.KIND or SubspaceMap.KIND, and
 * itself as the parent table. The child kind selects the prototype and columns in the constructor,
 * the table key, the row tree that rebuildRows builds and the menu items. Block tables nest
 * registers under blocks and register parameters under registers, while subspace tables stay flat.
 * The popup menu gains kind-specific items only when the parent is a MemoryMapFacetTable.
 */
package ui.views.addressspace;

import java.util.Arrays;
import java.util.List;

import javax.swing.JPopupMenu;

import ui.data.SelectableObject;
import ui.data.coregen.AddressBlock;
import ui.data.coregen.AddressBlockParameter;
import ui.data.coregen.MemoryMap;
import ui.data.coregen.Property;
import ui.data.coregen.Register;
import ui.data.coregen.RegisterParameter;
import ui.data.coregen.SubspaceMap;
import ui.dlg.common.table.CellRendererFactory;
import ui.utils.table.grid.ExpandableDataRow;
import ui.views.ViewContext;
import ui.views.interfaces.FacetContext;
import ui.views.packager.addressspace.rows.GroupRow;

/**
 * A child table under a memory map's row: the map's address blocks (each with its registers, their
 * parameters, and its own parameters as child rows) or its subspace maps. Its popup menu is the
 * memory map table's, acting on the map when no map is selected.
 */
public class AddressingChildFacet extends ExpandableFacet implements ParentAddressingItem {

    private static final long serialVersionUID = 1L;

    /**
     * Each Property carries an object kind, so one column list serves all four row levels of the
     * block tree. The two "Value" columns differ only in that kind.
     */
    private static final List<Property> BLOCK_COLUMNS = Arrays.asList(
            new Property("Base Address", "BASE_ADDRESS", AddressBlock.KIND, true),
            new Property("Range", "RANGE", AddressBlock.KIND, true),
            new Property("Width", "WIDTH", AddressBlock.KIND, true),
            new Property("Usage", "USAGE", AddressBlock.KIND, true),
            new Property("Address Offset", "ADDRESS_OFFSET", Register.KIND, true),
            new Property("Size", "SIZE", Register.KIND, true),
            new Property("Value", "VALUE", AddressBlockParameter.KIND, true),
            new Property("Value", "VALUE", RegisterParameter.KIND, true));

    private static final List<Property> SUBSPACE_COLUMNS = Arrays.asList(
            new Property("Master Reference", "MASTER_REF", SubspaceMap.KIND, true),
            new Property("Base Address", "BASE_ADDRESS", SubspaceMap.KIND, true));

    private final MemoryMap memoryMap;
    /**
     * Holds AddressBlock.KIND or SubspaceMap.KIND, as createChildItems passes it.
     */
    private final String childKind;
    /**
     * Used only to reach the MemoryMapFacetTable whose actions the popup menu reuses.
     */
    private final BaseFacetPanel parentTable;

    public AddressingChildFacet(ViewContext view, FacetContext context, MemoryMap memoryMap, String childKind,
            BaseFacetPanel parentTable) {
        // The kind test is repeated because the super call must come first, before childKind can
        // be stored.
        super(view, context, Arrays.asList(AddressBlock.KIND.equals(childKind) ? new AddressBlock() : new SubspaceMap()),
                AddressBlock.KIND.equals(childKind) ? BLOCK_COLUMNS : SUBSPACE_COLUMNS, null);
        this.memoryMap = memoryMap;
        this.childKind = childKind;
        this.parentTable = parentTable;
        // The super constructor already ran rebuild while memoryMap was still null, so that pass
        // left the table empty. This second rebuild fills it.
        rebuild();
    }

    @Override
    public SelectableObject getParentObject() {
        return memoryMap;
    }

    @Override
    protected String getTableKey() {
        // Joining the map name and child kind keeps one map's block table and subspace table under
        // separate keys.
        return String.format("%s_%s_Table", memoryMap.getName(), childKind);
    }

    /** The map's blocks (with registers and parameters under them) or its subspace maps. */
    @Override
    @SuppressWarnings("rawtypes")
    public void rebuildRows() {
        clearRows();
        // memoryMap is null during the rebuild run by the super constructor.
        if (memoryMap == null) {
            return;
        }
        // Subspace maps have no children here, so each becomes a top-level row and the block tree
        // is skipped.
        if (SubspaceMap.KIND.equals(childKind)) {
            for (SubspaceMap s : memoryMap.getSubspaceMaps()) {
                addChild((ExpandableDataRow) null, new GroupRow(facetRowModel, s));
            }
            return;
        }
        for (AddressBlock block : memoryMap.getAddressBlocks()) {
            GroupRow blockRow = new GroupRow(facetRowModel, block);
            addChild((ExpandableDataRow) null, blockRow);
            // Under each block, its registers come first, each with its own parameters, followed
            // by the block's own parameters. So a block's parameters sit after its last register.
            for (Register register : block.getRegisters()) {
                GroupRow registerRow = new GroupRow(facetRowModel, register);
                addChild(blockRow, registerRow);
                for (RegisterParameter p : register.getParameters()) {
                    addChild(registerRow, new GroupRow(facetRowModel, p));
                }
            }
            for (AddressBlockParameter p : block.getParameters()) {
                addChild(blockRow, new GroupRow(facetRowModel, p));
            }
        }
    }

    @Override
    protected void populatePopupMenu(JPopupMenu menu) {
        // Any other parent table gets only the inherited Expand All and Collapse All items.
        if (parentTable instanceof MemoryMapFacetTable) {
            final MemoryMapFacetTable table = (MemoryMapFacetTable) parentTable;
            MemoryMapFacetTable.MemoryMapActions actions =
                    new MemoryMapFacetTable.MemoryMapActions(viewContext, selection2.getSelection()) {
                @Override
                protected MemoryMapFacetTable getMemoryMapFacet() {
                    return table;
                }

                @Override
                CellRendererFactory getSelectedComponent() {
                    // Returning this child table makes the actions treat it, not the parent
                    // memory-map table, as the table in use.
                    return AddressingChildFacet.this;
                }
            };
            // Block tables offer four add and remove pairs: blocks, block parameters, registers
            // and register parameters, each pair set apart by a separator.
            if (AddressBlock.KIND.equals(childKind)) {
                addMenuItem(menu, actions.getAddAddressBlockItem());
                addMenuItem(menu, actions.getRemoveAddressBlockItem());
                menu.addSeparator();
                addMenuItem(menu, actions.getAddAddressBlockParamItem());
                addMenuItem(menu, actions.getRemoveAddressBlockParamItem());
                menu.addSeparator();
                addMenuItem(menu, actions.getAddRegisterMapItem());
                addMenuItem(menu, actions.getRemoveRegisterMapItem());
                menu.addSeparator();
                addMenuItem(menu, actions.getAddRegisterParamItem());
                addMenuItem(menu, actions.getRemoveRegisterParamItem());
            } else {
                addMenuItem(menu, actions.getAddSubspaceMapItem());
                addMenuItem(menu, actions.getRemoveSubspaceMapItem());
            }
            // This separator divides the kind-specific items from Expand All and Collapse All,
            // which the super call adds last.
            menu.addSeparator();
        }
        super.populatePopupMenu(menu);
    }
}
