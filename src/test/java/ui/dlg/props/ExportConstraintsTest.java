/*
 * Builds designs in the engine with pinned ports and placed cells, exports them through
 * XdcExporter to a temporary file, and reads the text back. When the fourth argument is true, only
 * fixed locations are written. When it is false, the unfixed ones are written too, and the call
 * returns a count. The second test checks that a port with no IS_FIXED flag still has its pin
 * written, along with a KEEPER pull type.
 */
package ui.dlg.props;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.commands.XdcExporter;
import ui.data.DesignModel;

/**
 * Export Constraints writes the ports' pins and I/O standards and the placed cells' sites;
 * unless asked to include them, the placer's (unfixed) locations are left out.
 */
class ExportConstraintsTest {

    @Test
    void fixedLocationsOnlyUnlessUnconstrainedAreIncluded() throws Exception {
        EngineObject design = Engine.create("design", "impl_xdc", null);
        // clk has IS_FIXED 1, so its pin counts as fixed. led has IS_FIXED 0, so the fixed-only
        // export leaves its pin out.
        Engine.create("port", "clk", design).set("PACKAGE_PIN", "E3").set("IS_FIXED", "1").set("IOSTANDARD", "LVCMOS33");
        Engine.create("port", "led", design).set("PACKAGE_PIN", "H5").set("IS_FIXED", "0");
        EngineObject top = Engine.create("cell", "u_top", design);
        // ff_fixed has IS_LOC_FIXED 1 and a BEL. ff_free has only a LOC, so it counts as unfixed.
        Engine.create("cell", "ff_fixed", top).set("LOC", "SLICE_X1Y1").set("BEL", "AFF").set("IS_LOC_FIXED", "1");
        Engine.create("cell", "ff_free", top).set("LOC", "SLICE_X2Y2");
        DesignModel model = new DesignModel(design.handle());
        File file = Files.createTempFile("xdc", ".xdc").toFile();
        try {
            XdcExporter.export(model.getSession(), model.getNetlist(), file, true, false);
            String fixed = Files.readString(file.toPath());
            assertTrue(fixed.contains("set_property PACKAGE_PIN E3 [get_ports {clk}]"), fixed);
            assertTrue(fixed.contains("set_property IOSTANDARD LVCMOS33 [get_ports {clk}]"), fixed);
            assertTrue(fixed.contains("set_property LOC SLICE_X1Y1 [get_cells {u_top/ff_fixed}]"), fixed);
            assertTrue(fixed.contains("set_property BEL AFF [get_cells {u_top/ff_fixed}]"), fixed);
            assertFalse(fixed.contains("H5"), "the placer's pin is left out");
            assertFalse(fixed.contains("ff_free"), "the placer's site is left out");

            // With every location included, six lines are expected: clk's pin and standard,
            // ff_fixed's LOC and BEL, led's pin, and ff_free's LOC.
            assertEquals(6, XdcExporter.export(model.getSession(), model.getNetlist(), file, false, false));
            String all = Files.readString(file.toPath());
            assertTrue(all.contains("set_property PACKAGE_PIN H5 [get_ports {led}]"), all);
            assertTrue(all.contains("set_property LOC SLICE_X2Y2 [get_cells {u_top/ff_free}]"), all);
            // The top cell carries the design's name, impl_xdc.
            assertEquals("impl_xdc", model.getNetlist().getTopCell().getName(), "the default file is named for the top cell");
        } finally {
            // The temporary file and the engine design are removed even when an assertion fails.
            file.delete();
            Engine.release(design.handle());
        }
    }

    @Test
    void aPinTheUserGaveAndThePullTypeAreWritten() throws Exception {
        // a pin set by set_property or a checkpoint has no IS_FIXED; I/O Ports sets KEEPER 1 for its pull type
        EngineObject design = Engine.create("design", "impl_pull", null);
        // Unlike led above, which had IS_FIXED 0, a missing IS_FIXED does not keep the pin out of
        // the fixed-only export.
        Engine.create("port", "clk_a", design).set("PACKAGE_PIN", "A1").set("KEEPER", "1");
        DesignModel model = new DesignModel(design.handle());
        File file = Files.createTempFile("xdc", ".xdc").toFile();
        try {
            XdcExporter.export(model.getSession(), model.getNetlist(), file, true, false);
            String xdc = Files.readString(file.toPath());
            assertTrue(xdc.contains("set_property PACKAGE_PIN A1 [get_ports {clk_a}]"), xdc);
            assertTrue(xdc.contains("set_property PULLTYPE KEEPER [get_ports {clk_a}]"), xdc);
        } finally {
            file.delete();
            Engine.release(design.handle());
        }
    }
}
