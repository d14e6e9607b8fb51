package ui.data.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import engine.Engine;
import ui.data.common.artifact.ArtifactRef;
import ui.frmwork.rsbcmdi;

/**
 * The address editor's inline base/range edits: before a new offset or range goes to the
 * engine, the master's address space checks it; a misaligned offset, a range that is not a power
 * of two or a segment outside the space is refused with its reason, an aligned free place passes.
 */
class AddressSegmentCheckTest {

    @TempDir
    Path dir;

    private static void tcl(String cmd) {
        assertEquals(0, Engine.eval(cmd), cmd + ": " + Engine.result());
    }

    @Test
    void theSpaceRefusesBadPlacements() {
        rsbcmdi.init();
        tcl("create_bd_design -dir {" + dir + "} seg_check");
        tcl("create_bd_cell -type ip -vlnv example.org:ip:cpu:1.0 cpu_0");
        tcl("create_bd_cell -type ip -vlnv example.org:ip:gpio:2.0 gpio_0");
        tcl("connect_bd_intf_net /cpu_0/M_DATA /gpio_0/S_BUS");
        tcl("assign_bd_address");
        BlockDesign design = SystemModel.getCurrent();
        design.getNetworkRegistry().refresh();
        AddressSegment seg = design.getNetworkRegistry().getNetworks(false).get(0).getAddressPaths().get(0).getSegment();
        AddressNameRegistry space = seg.getOwner();

        ArtifactRef why = new ArtifactRef();
        assertFalse(space.checkSegment("40000100", seg.getRange(), seg, why));
        assertTrue(why.getMessages().nextMessage().contains("not aligned"));

        why = new ArtifactRef();
        assertFalse(space.checkSegment(seg.getOffset(), "3000", seg, why));
        assertTrue(why.getMessages().nextMessage().contains("power of two"));

        why = new ArtifactRef();
        assertFalse(space.checkSegment("100000000", "64K", seg, why), "past the end of a 4G space");
        assertTrue(why.getMessages().hasNext());

        assertTrue(space.checkSegment("0x4001_0000", "64K", seg, new ArtifactRef()));
        assertTrue(seg.getRangeChoices().contains("64K"));
    }
}
