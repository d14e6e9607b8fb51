/*
 * The first test gives a WaveformView two WVNameNode tiles and asks its WaveController for
 * matching row indices, expansion on select, and the signal path. The other tests check the static
 * toPicoseconds parser on valid and invalid times.
 */
package ui.views.waveform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import ui.views.waveform.executive.protobuf.WVNameValue.WVNameNode;

/** Finding and showing waveform rows by tile and port, and reading cursor times. */
class WaveControllerTest {

    @Test
    void findsRowsOfATileAndExpandsToShowThem() {
        WaveformView view = new WaveformView(null, false);
        WVNameNode tile23 = WVNameNode.newBuilder().setName("Tile_2_3")
                .addChildren(WVNameNode.newBuilder().setName("in_0"))
                .addChildren(WVNameNode.newBuilder().setName("_lock_group")).build();
        WVNameNode tile123 = WVNameNode.newBuilder().setName("Tile_12_3")
                .addChildren(WVNameNode.newBuilder().setName("in_0")).build();
        view.setNameNodes(List.of(tile23, tile123));
        WaveController c = view.getWaveController();

        // "2_3" does not match inside "12_3"
        assertEquals(List.of(1), c.findRows("2_3", "in_0", false));
        // The rows are numbered over the flat list: Tile_2_3 is row 0, its in_0 is row 1 and
        // _lock_group is row 2, so the lock row of 2_3 is 2.
        assertEquals(List.of(2), c.findLockRows("2_3"));
        // Selecting child row 1 expands its parent, row 0 of the executive.
        c.selectRow(1);
        assertTrue(view.getExecutive().getRows().get(0).getExpanded());
        assertEquals("Tile_2_3/in_0", c.getSignalPath(1));
    }

    @Test
    void cursorTimesAreReadWithTheirUnit() {
        // 1234.5 ns times 1000 gives 1234500 ps, and a space between the number and the unit is
        // also accepted, as in 800 ps.
        assertEquals(1234500L, WaveController.toPicoseconds("1234.5ns"));
        assertEquals(800L, WaveController.toPicoseconds("800 ps"));
        // Text that is not a number followed by a unit gives -1, not an exception.
        assertEquals(-1L, WaveController.toPicoseconds("later"));
    }

    @Test
    void anUnknownUnitIsNotATime() {
        assertEquals(-1L, WaveController.toPicoseconds("5 s"));
    }
}
