/*
 * Abstract facet table of one address space's segments, with one top-level GroupRow per segment
 * and no child rows. BaseFacetPanel.createChildItems fills in the address space and its owning
 * AddressSpaceFacetPanel with an anonymous subclass for the "Segments" child table. The popup menu
 * puts segment add and remove items ahead of the inherited Expand All and Collapse All items.
 */
package ui.views.addressspace;

import java.util.Arrays;
import java.util.List;

import javax.swing.JPopupMenu;

import ui.data.coregen.AddressSpace;
import ui.data.coregen.Property;
import ui.data.coregen.Segment;
import ui.utils.table.grid.ExpandableDataRow;
import ui.views.ViewContext;
import ui.views.interfaces.FacetContext;
import ui.views.packager.addressspace.rows.GroupRow;

/**
 * Nested facet listing one address space's segments. Subclasses supply that address space and the
 * top-level panel; its popup menu is the address space table's, acting on this address space when
 * none is selected.
 */
public abstract class AddressSpaceOwnerFacetPanel extends ExpandableFacet {

    private static final long serialVersionUID = 1L;

    private static final List<Property> SEGMENT_COLUMNS = Arrays.asList(
            new Property("Address Offset", "ADDRESS_OFFSET", Segment.KIND, true),
            new Property("Range", "RANGE", Segment.KIND, true));

    public AddressSpaceOwnerFacetPanel(ViewContext viewContext, FacetContext facetContext) {
        // The single Segment prototype is the table's only object type, and no resource is passed.
        super(viewContext, facetContext, Arrays.asList(new Segment()), SEGMENT_COLUMNS, null);
    }

    protected abstract AddressSpace getAddressSpace();

    protected abstract AddressSpaceFacetPanel getAddressSpacePanel();

    @Override
    protected String getTableKey() {
        // Adding the space name keeps each space's settings apart. For example, spaces "S0" and
        // "S1" get "S0_SegmentTable" and "S1_SegmentTable".
        return String.format("%s_SegmentTable", getAddressSpace().getName());
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void rebuildRows() {
        // This override replaces the base rebuildRows, so rows come straight from
        // getAddressSpace() without the base check for a packager component.
        clearRows();
        for (Segment s : getAddressSpace().getSegments()) {
            addChild((ExpandableDataRow) null, new GroupRow(facetRowModel, s));
        }
    }

    @Override
    protected void populatePopupMenu(final JPopupMenu menu) {
        // A fresh AddressSpaceActions is built each time the menu opens, from the rows selected at
        // that moment. Its overrides route edits to the owning address space panel and to this
        // child panel.
        final AddressSpaceFacetPanel.AddressSpaceActions actions =
                new AddressSpaceFacetPanel.AddressSpaceActions(viewContext, panelSelection.getSelected()) {
            @Override
            protected AddressSpaceFacetPanel getFacetPanel() {
                return AddressSpaceOwnerFacetPanel.this.getAddressSpacePanel();
            }

            @Override
            ExpandableFacet getParentPanel() {
                return AddressSpaceOwnerFacetPanel.this;
            }
        };
        // addMenuItem skips null, so an item the actions do not provide is simply left out.
        addMenuItem(menu, actions.getAddSegmentItem());
        addMenuItem(menu, actions.getRemoveSegmentItem());
        menu.addSeparator();
        super.populatePopupMenu(menu);
    }
}
