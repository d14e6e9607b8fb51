/*
 * Tests TimingPathMenu.buildTargetStrings, which turns timing paths into two Tcl target strings:
 * start points at index 0 and end points at index 1. It also checks the text of the multicycle
 * constraint command. In the first case the two different start points become a list of a get_pins
 * and a get_ports, while the end point shared by both paths appears once, braced because it
 * contains a space.
 */
package ui.menu;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.data.timing.TimingPath;
import ui.views.dialog.constraint.handler.MulticycleHandler;

class TimingPathMenuTest {

    /**
     * Builds an engine timing_path object carrying the four start and end attributes, then wraps
     * its handle.
     */
    private static TimingPath path(String start, String startType, String end, String endType) {
        EngineObject eo = Engine.create("timing_path", "p", null);
        eo.set("startpoint", start).set("startpoint_type", startType).set("endpoint", end).set("endpoint_type", endType);
        return new TimingPath(eo.handle(), 0, null);
    }

    @Test
    void targetsAreGroupedByKindAndBraced() {
        String[] t = TimingPathMenu.buildTargetStrings(Arrays.asList(path("a/q", "pin", "out 1", "port"),
                path("din", "port", "out 1", "port")));
        assertEquals("[list [get_pins a/q] [get_ports din]  ]", t[0]);
        assertEquals("[get_ports {out 1}] ", t[1]);
    }

    @Test
    void pathWithoutPointsGivesEmptySides() {
        // A path built on handle 0 has no points, so both sides come back as empty strings.
        assertArrayEquals(new String[] {"", ""}, TimingPathMenu.buildTargetStrings(Arrays.asList(new TimingPath(0, 0, null))));
    }

    @Test
    void multicycleCommandPutsMultiplierFirst() {
        assertEquals("set_multicycle_path -setup 2 -from [get_clocks a] -to [get_clocks b]",
                new MulticycleHandler(null).buildCommand("[get_clocks a]", "[get_clocks b]", "2"));
    }
}
