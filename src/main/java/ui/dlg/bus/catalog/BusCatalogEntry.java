package ui.dlg.bus.catalog;

import ui.data.coregen.BusDefinition;
import ui.data.coregen.CoreEntry;

/** A row of the bus catalog: an interface entry (its abstraction VLNV) and the bus definition it belongs to. */
public class BusCatalogEntry {

    private final CoreEntry entry;
    private final BusDefinition definition;

    public BusCatalogEntry(CoreEntry entry, BusDefinition definition) {
        this.entry = entry;
        this.definition = definition;
    }

    public CoreEntry getEntry() {
        return entry;
    }

    public BusDefinition getDefinition() {
        return definition;
    }

    @Override
    public String toString() {
        return entry.getVLNV().getKey();
    }
}
