/*
 * Wraps two engine objects as DaughterCard values, one used as board and one as part. Checks that
 * a DeviceFilter built with null arguments accepts the pair and also a null board, then releases
 * both handles.
 */
package ui.dlg.filter;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import engine.Engine;
import ui.data.device.card.DaughterCard;

/** The device filter lets every board and device pair through (also no board). */
class DeviceFilterTest {

    @Test
    void acceptsEveryPair() {
        DaughterCard board = new DaughterCard(Engine.create("board", "df_board", null).handle());
        DaughterCard part = new DaughterCard(Engine.create("part", "df_part", null).handle());
        DeviceFilter filter = new DeviceFilter(null, null);
        assertTrue(filter.accept(board, part));
        assertTrue(filter.accept(null, part));
        Engine.release(board.getHandle());
        Engine.release(part.getHandle());
    }
}
