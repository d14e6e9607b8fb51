/*
 * Builds a small design in the engine in which register data_reg takes its clock from port clk and
 * drives the four bits of bus data. It then defines clock sys_clk on that port and checks what
 * ClockInfo reports for the bus. With a Design given, ClockInfo finds the clock and derives
 * frequency and bandwidth. With none, the fields come back empty.
 */
package ui.dlg.props;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.data.Design;
import ui.data.PblockMapper;
import ui.data.timing.ClockInfo;

/**
 * The bus page's clock rows: a bus is clocked by the clock whose source net is an input of the
 * cell driving its bits; frequency = 1000 / period, bandwidth = frequency x bits; no clock, no values.
 */
class BusClockTest {

    private static EngineObject net(EngineObject design, String name) {
        return Engine.create("net", name, design);
    }

    /**
     * Adds a pin with the given direction to cell and ties it to net through the net's handle,
     * written as a decimal string.
     */
    private static void pin(EngineObject cell, String name, String dir, EngineObject net) {
        Engine.create("pin", name, cell).set("DIRECTION", dir).set("NET", Long.toString(net.handle()));
    }

    @Test
    void theClockOfTheDrivingCellGivesFrequencyAndBandwidth() {
        EngineObject design = Engine.create("design", "bus_clk_top", null);
        EngineObject clkNet = net(design, "clk");
        Engine.create("port", "clk", design).set("DIRECTION", "IN").set("NET", Long.toString(clkNet.handle()));
        net(design, "data").set("IS_BUS", "true");
        EngineObject reg = Engine.create("cell", "data_reg", design).set("IS_PRIMITIVE", "true");
        pin(reg, "C", "IN", clkNet);
        for (int i = 0; i < 4; i++) {
            // Each bit net names its bus and its index, and its driver is output pin Qi of
            // data_reg.
            EngineObject bit = net(design, "data[" + i + "]").set("BUS_NAME", "data").set("BUS_INDEX", Integer.toString(i));
            pin(reg, "Q" + i, "OUT", bit);
        }
        EngineObject port = design.children("port").get(0);
        // Period 10.0 gives 1000 / 10 = 100 MHz, and four bits at 100 MHz give 400 Mb/s, the
        // values asserted below.
        Engine.create("clock", "sys_clk", design).set("PERIOD", "10.0").set("SOURCES", Long.toString(port.handle()));

        ClockInfo info = ClockInfo.create(new PblockMapper(design.handle()), new Design(design.handle()));
        assertEquals("sys_clk", info.getClockName("data"));
        assertEquals("100.000 MHz", info.getFrequency("data"));
        assertEquals("400.000 Mb/s", info.getBandwidth("data"));

        // With a null Design, the clock name and the bandwidth come back as empty strings.
        ClockInfo none = ClockInfo.create(new PblockMapper(design.handle()), null);
        assertEquals("", none.getClockName("data"));
        assertEquals("", none.getBandwidth("data"));
        Engine.release(design.handle());
    }
}
