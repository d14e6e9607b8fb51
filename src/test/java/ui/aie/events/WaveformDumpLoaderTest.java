/*
 * Checks how a simulator dump listed in a summary is judged stale or current, and where its
 * waveform outputs are looked for. Each test builds a temporary sim folder holding a VCD file and
 * an aiesim summary that lists it as VARIABLE_CHANGE_DUMP. It then builds a WaveformDumpLoader
 * over a BuildSummary of that summary. The first test shows that outputs beside the dump are used
 * only once they exist and are newer than it. The second shows that an older database in the
 * summary's own folder is still chosen but must be analysed again.
 */
package ui.aie.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import com.xilinx.frank.frameworks.BuildSummary;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Whether a simulator VCD dump still needs vcdanalyze, and where the waveform files go. */
class WaveformDumpLoaderTest {

    @TempDir
    Path dir;

    @Test
    void analysesOnlyStaleDumps() throws Exception {
        Path sim = dir.resolve("sim");
        // Creates the folder that later holds events.txt, since Files.writeString does not create
        // parent directories.
        Files.createDirectories(sim.resolve("trdata.aiesim"));
        File dump = sim.resolve("foo.vcd").toFile();
        Files.writeString(dump.toPath(), "$date");
        Path summary = dir.resolve("app.aiesim_summary");
        Files.writeString(summary, "{\"files\":[{\"name\":\"sim/foo.vcd\",\"type\":\"VARIABLE_CHANGE_DUMP\"}]}");

        // No waveform database yet: the dump is analysed into the summary's output directory.
        WaveformDumpLoader loader = new WaveformDumpLoader(new BuildSummary(summary));
        assertTrue(loader.needsVcdAnalysis());
        assertEquals(dir.resolve("system.wdb").toFile().getAbsoluteFile(), loader.getWdbFile().getAbsoluteFile());
        assertEquals("system_flat.wcfg", loader.getFlatWcfgFile().getName());

        // Up-to-date outputs beside the dump are reused: nothing to analyse.
        for (String name : new String[] {"system.wcfg", "system.wdb", "trdata.aiesim/events.txt"}) {
            File f = sim.resolve(name).toFile();
            Files.writeString(f.toPath(), "x");
            // Each output is stamped one second after the dump, so all three count as newer than
            // it.
            f.setLastModified(dump.lastModified() + 1000);
        }
        // A new loader is built here because the first one was checked before these files existed.
        loader = new WaveformDumpLoader(new BuildSummary(summary));
        assertFalse(loader.needsVcdAnalysis());
        assertEquals(sim.resolve("trdata.aiesim/events.txt").toFile().getAbsoluteFile(), loader.getEventsFile().getAbsoluteFile());
    }

    @Test
    void aWdbOlderThanTheDumpInTheOutputDirectoryIsAnalysedAgain() throws Exception {
        Path sim = dir.resolve("sim");
        Files.createDirectories(sim);
        File dump = sim.resolve("foo.vcd").toFile();
        Files.writeString(dump.toPath(), "$date");
        File wdb = dir.resolve("system.wdb").toFile();
        Files.writeString(wdb.toPath(), "x");
        // Ten seconds older than the dump, so this database is stale even though it exists.
        wdb.setLastModified(dump.lastModified() - 10000);
        Path summary = dir.resolve("app.aiesim_summary");
        Files.writeString(summary, "{\"files\":[{\"name\":\"sim/foo.vcd\",\"type\":\"VARIABLE_CHANGE_DUMP\"}]}");

        WaveformDumpLoader loader = new WaveformDumpLoader(new BuildSummary(summary));
        // The existing database beside the summary is still the file chosen, and the next
        // assertion shows it must be rebuilt.
        assertEquals(wdb.getAbsoluteFile(), loader.getWdbFile().getAbsoluteFile());
        assertTrue(loader.needsVcdAnalysis());
    }
}
