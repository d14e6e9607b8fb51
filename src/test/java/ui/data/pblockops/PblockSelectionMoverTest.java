/*
 * Checks who deletes the engine object behind a PblockSelectionMover. A mover built from a design
 * owns its object and deletes it on release. A mover that only wraps an existing handle leaves the
 * object alive when released.
 */
package ui.data.pblockops;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import engine.Engine;
import ui.data.Design;

class PblockSelectionMoverTest {

    @Test
    void releaseDeletesTheMoverItCreatedButNotAWrappedOne() {
        PblockSelectionMover owned = new PblockSelectionMover(new Design(0), null);
        long handle = owned.getNativeHandle();
        new PblockSelectionMover(handle).release();
        // The engine object must still exist after the wrapper's release.
        assertNotNull(Engine.get(handle), "a wrapped mover is not the wrapper's to delete");

        owned.release();
        // Releasing the owning mover removes the object from the engine.
        assertNull(Engine.get(handle));
    }
}
