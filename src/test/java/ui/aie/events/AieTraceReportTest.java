package ui.aie.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.core.common.ReportMapper;

/** Opens a simulator trace report: its waveform panel shows the events file in the events table. */
class AieTraceReportTest {

    @TempDir
    Path dir;

    private File trace(boolean withEvents) throws Exception {
        File wdb = dir.resolve("aiesim_trace.wdb").toFile();
        Files.write(wdb.toPath(), new byte[] { 0 });
        if (withEvents) {
            File events = dir.resolve("trdata.aiesim/events.txt").toFile();
            events.getParentFile().mkdirs();
            Files.write(events.toPath(), ("time=1000,event=CORE_READY,col=2,row=3,pc=0x40\n"
                    + "time=2500,event=LOCK_ACQ_REQ,col=2,row=3,id=4\n"
                    + "time=4000,event=DM_DMA_S2MM_0,col=3,row=0,mem_row=1,data=0x12\n").getBytes());
        }
        return wdb;
    }

    @Test
    void eventsTableFollowsTheTraceAndSelectsByTime() throws Exception {
        File wdb = trace(true);
        EventsTable[] table = new EventsTable[1];
        SwingUtilities.invokeAndWait(() -> {
            // the report class the report mapper names for waveform databases
            AieTraceReport report = (AieTraceReport) ReportMapper.create("ui.aie.events.AieTraceReport", wdb);
            WaveformEventsPanel panel = new WaveformEventsPanel(report);
            panel.loadView();
            table[0] = panel.getEventsTable();
        });
        assertNotNull(table[0]);
        assertEquals(3, table[0].getTable().getRowCount());
        // The first line's time field "1000" puts the table in nanoseconds.
        assertEquals("ns", table[0].getTimeScale());
        SwingUtilities.invokeAndWait(() -> table[0].selectEventAt(2500));
        assertEquals(1, table[0].getTable().getSelectedRow());
    }

    @Test
    void withoutEventsFileThereIsNoEventsTable() throws Exception {
        File wdb = trace(false);
        WaveformEventsPanel[] panel = new WaveformEventsPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = new WaveformEventsPanel(new AieTraceReport(wdb));
            panel[0].loadView();
        });
        assertNull(panel[0].getEventsFile());
        assertNull(panel[0].getEventsTable());
    }
}
