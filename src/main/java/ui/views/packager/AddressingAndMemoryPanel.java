/*
 * Builds the Addressing and Memory packager page from two facet components made for the same view
 * and facet context, placed one above the other in a vertical split pane, each with a titled
 * border. The getters hand out both components, and dispose passes the page's close on to each of
 * them.
 */
package ui.views.packager;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

import ui.utils.swing.SwingUtils;
import ui.views.ViewContext;
import ui.views.addressspace.AddressSpaceFacetPanel;
import ui.views.addressspace.MemoryMapFacetTable;
import ui.views.interfaces.FacetContext;

/** The Addressing and Memory page's content: the memory map table above the address space table. */
public class AddressingAndMemoryPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final MemoryMapFacetTable memoryMaps;
    private final AddressSpaceFacetPanel addressSpaces;

    public AddressingAndMemoryPanel(ViewContext view, FacetContext context) {
        super(new BorderLayout());
        memoryMaps = new MemoryMapFacetTable(view, context);
        addressSpaces = new AddressSpaceFacetPanel(view, context);
        memoryMaps.setBorder(SwingUtils.createTitledBorder("Memory Maps"));
        addressSpaces.setBorder(SwingUtils.createTitledBorder("Address Spaces"));
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, memoryMaps, addressSpaces);
        // The memory map table takes 60% of any height gained or lost when the split is resized,
        // and the address space panel takes the rest.
        split.setResizeWeight(0.6);
        add(split, BorderLayout.CENTER);
    }

    public MemoryMapFacetTable getMemoryMapTable() {
        return memoryMaps;
    }

    public AddressSpaceFacetPanel getAddressSpaceTable() {
        return addressSpaces;
    }

    /** Stops the tables listening to the engine (the page closed). */
    public void dispose() {
        memoryMaps.dispose();
        addressSpaces.dispose();
    }
}
