package ui.aie.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.xilinx.frank.frameworks.BuildSummary;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.aie.graph.SolutionGraph;
import ui.utils.collections.pairs.Pair2;

/** A PC address of a tile is mapped to the source line whose address is closest at or below it. */
class SourceLocatorTest {

    @TempDir
    Path dir;

    @Test
    void locatesClosestLineBelowAddress() throws Exception {
        SourceLocator locator = new SourceLocator(graph());
        String source = dir.resolve("k.cc").toAbsolutePath().toString();

        Pair2<String, Integer> hit = locator.locateSource(0x120, 2, 1);
        assertEquals(source, hit.getFirst());
        assertEquals(12, hit.getSecond().intValue());
        assertEquals(10, locator.locateSource(0x104, 2, 1).getSecond().intValue());
        // No file for the tile, or an address below every entry: nothing found.
        assertNull(locator.locateSource(0x120, 5, 5));
        assertNull(locator.locateSource(0x10, 2, 1));
    }

    /** The events table's PC link (hex text) opens the source at its line, in the analyzer too. */
    @Test
    void aHexPcLinkOpensTheSourceAtItsLine() throws Exception {
        SolutionGraph graph = graph();
        Files.writeString(dir.resolve("k.cc"), "// line\n".repeat(20));
        ui.views.document.CodeViewOpener.install(); // as at the program's start
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            ui.frmwork.AppContext ctx = ui.PlanAhead.getInstance().createWindow();
            ui.core.reports.base.util.ReportFiles.install(); // the analyzer's reports (a .cc is one)
            new aie.compile.solution.view.AieContextMenu(graph).showSource(null, "0x120", 2, 1);
            javax.swing.JTextArea text = ((ui.views.document.CodeView) ctx.getViewContainer().getViewManager().getActiveView()).getTextEditor().getTextArea();
            try {
                assertEquals(11, text.getLineOfOffset(text.getCaretPosition()));
            } catch (javax.swing.text.BadLocationException e) {
                throw new AssertionError(e);
            }
        });
    }

    private SolutionGraph graph() throws Exception {
        Path summary = dir.resolve("app.aiecompile_summary");
        Files.writeString(summary, "{}");
        File tileDir = dir.resolve("aie/2_1/Release").toFile();
        tileDir.mkdirs();
        String source = dir.resolve("k.cc").toAbsolutePath().toString();
        Files.writeString(new File(tileDir, "2_1.txt").toPath(),
                "CU: " + source + ":\n  k 10 0x100\n  k 12 0x118\n  k - 0x11c\n  k 15 0x130\n");

        SolutionGraph graph = SolutionGraph.load(new ByteArrayInputStream("{}".getBytes(StandardCharsets.UTF_8)), null, null, null, null);
        graph.setSummary(new BuildSummary(summary));
        return graph;
    }
}
