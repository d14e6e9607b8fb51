/*
 * Copies a bundled system_diagram.json into a temporary folder, wraps it in a JSON SYSTEM_DIAGRAM
 * report and loads it with SystemDiagram.load. The load returns the model, or null with the reason
 * appended to the error builder. The first test checks the fixture's kernels, compute units,
 * argument connections, clocks and connected devices. The second passes a path that does not
 * exist.
 */
package ui.sysdiagram.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.xilinx.frank.frameworks.BuildSummary;
import com.xilinx.frank.frameworks.Report;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loading the system diagram model from a build's SYSTEM_DIAGRAM report. */
class SystemDiagramTest {

    @TempDir
    Path dir;

    @Test
    void loadsKernelsComputeUnitsConnectionsAndClocks() throws Exception {
        Path json = dir.resolve("system_diagram.json");
        try (InputStream in = getClass().getResourceAsStream("system_diagram.json")) {
            Files.copy(in, json);
        }
        Report report = new Report(json, Report.FileType.JSON, Report.ReportType.SYSTEM_DIAGRAM, "");
        StringBuilder errors = new StringBuilder();
        // The error text matters only on failure; the next assertion prints it as its message when
        // the diagram is null.
        SystemDiagram diagram = SystemDiagram.load(new BuildSummary(null), report, null, false, errors);

        assertNotNull(diagram, errors.toString());
        assertTrue(diagram.getSystemCompileFlow());
        assertEquals("1234-abcd", diagram.getLinkUuid());
        assertEquals(2, diagram.getKernels().size());
        ComputeUnit vadd = diagram.getComputeUnit("vadd_1");
        assertEquals("vadd", vadd.getKernel().getName());
        // the memory connection and the stream to vmul_1
        KernelArgument in1 = vadd.getKernel().getArgument("in1");
        // Argument in1 of vadd_1 is connected to memory, and the first device it reaches is named
        // DDR[0].
        assertEquals("DDR[0]", vadd.getDevicesOf(in1).get(0).getName());
        assertTrue(diagram.hasStreamConnections());
        assertEquals(KernelArgument.ArgumentDirection.OUT, vadd.getKernel().getArgument("out").getDirection());
        // the reserved clock is dropped; only the used device is shown unconnected
        assertEquals(1, diagram.getClocks().size());
        assertEquals(1, diagram.getConnectedDevices().size());
        // An empty utilization message, with none of its fields set, formats as "N/A".
        assertEquals("N/A", diagram.formatUtilizationTime(ui.data.vitis.protobuf.Profile.ComputeUnitUtilization.getDefaultInstance()));
    }

    @Test
    void aMissingReportFileGivesAnError() {
        Report report = new Report(dir.resolve("nope.json"), Report.FileType.JSON, Report.ReportType.SYSTEM_DIAGRAM, "");
        StringBuilder errors = new StringBuilder();
        // With the report file absent, load returns null instead of a model, and the reason is
        // left in errors.
        assertNull(SystemDiagram.load(new BuildSummary(null), report, null, false, errors));
        assertTrue(errors.toString().startsWith("Unable to find file"));
        assertFalse(errors.toString().contains("--save-temps"));
    }
}
