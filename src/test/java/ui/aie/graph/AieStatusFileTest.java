package ui.aie.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.aie.graph.StatusSummary.ErrorKind;

/** Reads a runtime status snapshot: DMA requests per channel, lock access and error events per tile. */
class AieStatusFileTest {

    @TempDir
    Path dir;

    @Test
    void indexesRequestsLocksAndErrors() throws Exception {
        String json = "{\"details\":[{\"content\":{\"rows\":[{\"core_tiles\":[{\"column\":\"3\",\"row\":\"1\","
                + "\"core\":{\"pc\":\"0x40\",\"status\":\"Stall_Lock\"},"
                + "\"bds\":[{\"label\":\"bd0\",\"lock_id_a\":\"2\"}],"
                + "\"locks\":[{\"name\":\"2\",\"value\":\"Acquired_for_write\"}],"
                + "\"errors\":{\"ECC_ERROR\":2,\"unknown_event\":5,\"DM_DMA_S2MM_1_STREAM_TO_MEMORY_ERROR\":1},"
                + "\"dma\":{\"input_channels\":{\"requests\":[{\"id\":\"0\",\"state\":\"running\",\"current_bd\":\"bd0\",\"reason\":\"Stalled on lock\"}]}}}]}]}}]}";
        File f = dir.resolve("status.json").toFile();
        Files.writeString(f.toPath(), json);

        AieStatusFile status = new AieStatusFile(f.getPath(), null, null);

        // The running input request is indexed by its BD position and channel.
        Collection<EdgeItem> keys = status.getRequestKeys();
        assertEquals(1, keys.size());
        EdgeItem key = keys.iterator().next();
        assertTrue(status.isStalledOnLockRequest(key));
        assertEquals("bd0", status.getRequestId(key));
        assertEquals(AieStatusFile.CoreState.RUNNING, status.getRequestState(key));
        // A request that is not idle marks its DMA pending (the graph view then shows the other net end).
        assertTrue(key.getInput().isPending());

        // The lock of the tile answers by its id.
        BufferNode lock = new BufferNode("lk", null);
        assertEquals(AieStatusFile.LockAccess.NOT_FOUND, status.lockAccessOf(lock));

        // Error events are counted per tile and kind; unknown event names are left out.
        CellItem cell = new CellItem(3, 1);
        assertEquals(2, status.getSummary().getErrorValue(cell, ErrorKind.ECC_ERROR).intValue());
        assertEquals(2, status.getSummary().getErrorTypes().size());
        // A stream error naming a DMA channel stalls that channel's request key.
        EdgeItem stalled = status.getSummary().getStalledEdges().iterator().next();
        assertEquals(1, stalled.getInputChannel());
        assertTrue(status.getStallRequests().contains(stalled));
        assertTrue(status.getSummary().getSelectedCells().contains(cell));
        assertFalse(status.getSummary().getErrorValue(cell, ErrorKind.PARITY_ERROR) > 0);
    }

    @Test
    void anIdleChannelWithoutDeviceStillBuildsTheSummary() throws Exception {
        String json = "{\"rows\":[{\"core_tiles\":[{\"column\":\"3\",\"row\":\"1\","
                + "\"errors\":{\"ECC_ERROR\":2},"
                + "\"dma\":{\"input_channels\":{\"requests\":[{\"id\":\"0\",\"state\":\"idle\"}]}}}]}]}";
        File f = dir.resolve("status.json").toFile();
        Files.writeString(f.toPath(), json);

        AieStatusFile status = new AieStatusFile(f.getPath(), null, null);

        assertTrue(status.getRequestKeys().isEmpty());
        assertEquals(2, status.getSummary().getErrorValue(new CellItem(3, 1), ErrorKind.ECC_ERROR).intValue());
    }
}
