/*
 * Builds two parts with one library cell each, a tile and site under the first part, and a bel
 * with no cell types of its own. It checks that both the bel's Device and its Site fall back to
 * the library of the part passed in. The engine objects are released at the end, children before
 * parents.
 */
package ui.data.device.bel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.data.device.site.Site;
import ui.views.DesignPart;

/** A place location without its own cell types offers the cells of the given part's library. */
class DeviceTest {

    @Test
    void aBelWithoutCellTypesOffersThePartsLibrary() {
        EngineObject partA = Engine.create("part", "tp_lib_a", null);
        EngineObject partB = Engine.create("part", "tp_lib_b", null);
        Engine.create("lib_cell", "LUT6", partA);
        Engine.create("lib_cell", "RAMB36E2", partB);
        EngineObject site = Engine.create("site", "SLICE_X0Y0", Engine.create("tile", "CLE_X0Y0", partA));
        Engine.create("bel", "A6LUT", site);

        // Only LUT6 comes back, not RAMB36E2, which shows that the library of the named part is
        // used and not every part's.
        assertEquals(List.of("LUT6"), new Device(new Site(site.handle()), "A6LUT").getCellTypes(new DesignPart("tp_lib_a")));
        assertEquals(List.of("LUT6"), new Site(site.handle()).getCellTypes(new DesignPart("tp_lib_a")));
        // site.parent is the tile, so all four created objects and their children get released.
        for (EngineObject o : List.of(partA, partB, site.parent, site)) {
            o.children.forEach(c -> Engine.release(c.handle()));
            Engine.release(o.handle());
        }
    }
}
