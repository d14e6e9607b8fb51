/*
 * Checks TraceLogReader on small files of comma-separated key=value events. loadLines indexes the
 * rows, getLine returns the text of one row, and the parse methods pull single fields out of that
 * text. findRow maps a time to a row, and searchForward scans the rows for text. Each test calls
 * cleanup when it is done.
 */
package ui.aie.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The events table's paged reader (new TraceLogReader(eventsFile) in EventsTable's model). */
class TraceLogReaderTest {

    @TempDir
    Path dir;

    @Test
    void indexesRowsAndSplitsFields() throws Exception {
        File f = dir.resolve("events.txt").toFile();
        Files.writeString(f.toPath(), "time=1000,type=TRACE_START,col=0,row=0\n"
                + "time=2500,type=CORE_READY,col=1,row=2\n"
                + "time=5000,type=DM_DMA_S2MM_0_START_TASK,col=1,row=2,id=3\n");
        TraceLogReader reader = new TraceLogReader(f);
        reader.loadLines();

        assertEquals(3, reader.getRowCount());
        // A first time field of "1000" switches the reader to nanoseconds.
        assertTrue(reader.isNanoseconds());
        assertEquals("ns", reader.getTimeUnit());

        String ready = reader.getLine(1);
        assertEquals("CORE_READY", reader.parseType(ready));
        // parseName gives the row's time in nanoseconds: 2500 divided by 1000 gives 2.5.
        assertEquals("2.5", reader.parseName(ready));
        String dma = reader.getLine(2);
        assertEquals(3, reader.parseId(dma));
        // For this DMA event, parseChannel returns the whole type text.
        assertEquals("DM_DMA_S2MM_0_START_TASK", reader.parseChannel(dma));

        // A time is found at its own row, and a time between rows gives the row before.
        assertEquals(2, reader.findRow(reader.parseTime(dma)));
        // One below row 2's time still falls after row 1's 2500, so row 1 is found.
        assertEquals(1, reader.findRow(reader.parseTime(dma) - 1));
        reader.cleanup();
    }

    @Test
    void fullRowSearchFindsTheSourceColumn() throws Exception {
        File f = dir.resolve("events.txt").toFile();
        Files.writeString(f.toPath(), "time=1000,type=TRACE_START,col=0,row=0,id=0\n"
                + "time=2500,type=CORE_READY,port=M_SHIM_7,col=1,row=2,id=1\n");
        TraceLogReader reader = new TraceLogReader(f);
        reader.loadLines();
        // M_SHIM_7 appears only in the second row's port field, so a match shows that fields other
        // than time and type are searched.
        assertTrue(reader.searchForward("M_SHIM_7", -1, false, false));
        reader.cleanup();
    }
}
