package ui.aie.graph.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import ui.aie.graph.EdgeItem;
import ui.core.model.ObjectTypes;

/** The trace units of an array tile's modules are typed as array tile objects, not interface trace sites. */
class TileTraceTest {

    @Test
    void arrayTileTraceEndsOfARouteAreArrayTileObjects() {
        EdgeItem route = new EdgeItem("MEMORY TRACE 2 1", "CORE TRACE 2 1");
        assertEquals(ObjectTypes.FRANK_AIE_ARRAY_TILE, route.getSource().getObjectType());
        assertEquals("AI Engine Tile", route.getTarget().getTypeName());
    }
}
