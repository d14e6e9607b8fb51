/*
 * Covers the rows of the block-design address editor and its CSV export and import. A design with
 * a CPU, a connected GPIO and an unconnected UART yields one address path, from the CPU's master
 * to the GPIO's slave. The path is unassigned until assign_bd_address places it at a 64K window.
 * The tests then export the offset, move the segment, import the CSV and check that the offset
 * returns. The second test drives the same round trip through the dialogs on the event thread,
 * with the CSV in a folder whose name holds a space.
 */
package ui.data.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import engine.Engine;
import ui.data.design.Network;
import ui.data.SelectableObject;
import ui.dialog.PathChooserField;
import ui.frmwork.rsbcmdi;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;
import ui.views.systembuilder.AddressExportDialog;
import ui.views.systembuilder.AddressImportDialog;
import ui.views.systembuilder.address.AddressFormat;

/**
 * The address editor's rows and its CSV export/import: the networks of a design list a
 * path per slave a master reaches, unassigned until assign_bd_address places it; a misaligned
 * offset is refused; the export and import commands the dialogs send round-trip the offsets.
 */
class AddressPathTest {

    @TempDir
    Path dir;

    /**
     * Runs a Tcl command and fails with the command and the engine's result text when it does not
     * return 0.
     */
    private static void tcl(String cmd) {
        assertEquals(0, Engine.eval(cmd), cmd + ": " + Engine.result());
    }

    @Test
    void pathsFollowAssignmentExportAndImport() throws Exception {
        rsbcmdi.init();
        tcl("create_bd_design -dir {" + dir + "} addr_test");
        tcl("create_bd_cell -type ip -vlnv example.org:ip:cpu:1.0 cpu_0");
        tcl("create_bd_cell -type ip -vlnv example.org:ip:gpio:2.0 gpio_0");
        tcl("create_bd_cell -type ip -vlnv example.org:ip:uart:2.0 uart_0");
        tcl("connect_bd_intf_net /cpu_0/M_DATA /gpio_0/S_BUS");
        BlockDesign design = SystemModel.getCurrent();
        // The registry is refreshed after the commands, so its networks reflect the connection
        // just made.
        design.getNetworkRegistry().refresh();
        Network data = design.getNetworkRegistry().getNetworks(false).get(0);
        List<AddressPath> paths = data.getAddressPaths();
        // uart_0 has no connection to the CPU, so it gets no path.
        assertEquals(1, paths.size(), "only the connected slave is reached");
        AddressPath gpio = paths.get(0);
        assertTrue(gpio.isValid());
        assertFalse(gpio.isAssigned());
        assertEquals("Unassigned", gpio.getAssignedAddress());
        assertEquals(design.findBlock("/gpio_0"), gpio.getSlave().getSlaveBlock());

        tcl("assign_bd_address");
        assertTrue(gpio.isAssigned());
        assertEquals("0x4000_0000 - 0x4000_FFFF", gpio.getAssignedAddress());
        assertEquals(1, gpio.getConnections().stream().filter(c -> c instanceof AssignmentConnection).count());

        // a misaligned offset (the editor's harmless mistake) is refused and changes nothing
        assertEquals(1, Engine.eval("assign_bd_address -offset 0x40000100 [get_bd_addr_segs " + gpio.getName() + "]"));
        assertEquals(0x40000000L, AddressFormat.parseHex(gpio.getSegment().getOffset()).longValue());

        // export as AddressExportDialog sends it, move the segment, import as AddressImportDialog does
        Path csv = dir.resolve("AddressSegments.csv");
        tcl("assign_bd_address -export_to_file " + csv + " [get_bd_addr_segs {" + gpio.getName() + "}] -force");
        assertTrue(Files.readString(csv).contains("/gpio_0,S_BUS,Reg,0x40000000"));
        // The segment is moved away, so the import has something to restore.
        tcl("assign_bd_address -offset 0x40010000 [get_bd_addr_segs " + gpio.getName() + "]");
        tcl("assign_bd_address -import_from_file " + csv);
        assertEquals("0x40000000", gpio.getSegment().getOffset());
    }

    /** The Export and Import dialogs take a file in a folder whose name has a space. */
    @Test
    void dialogsExportAndImportInAFolderWithASpace() throws Exception {
        Dialogs.setSuppressed(true);
        rsbcmdi.init();
        tcl("create_bd_design -dir {" + dir + "} addr_space");
        tcl("create_bd_cell -type ip -vlnv example.org:ip:cpu:1.0 cpu_0");
        tcl("create_bd_cell -type ip -vlnv example.org:ip:gpio:2.0 gpio_0");
        tcl("connect_bd_intf_net /cpu_0/M_DATA /gpio_0/S_BUS");
        tcl("assign_bd_address");
        BlockDesign design = SystemModel.getCurrent();
        design.getNetworkRegistry().refresh();
        AddressPath gpio = design.getNetworkRegistry().getNetworks(false).get(0).getAddressPaths().get(0);
        // The folder name holds a space, so the path must reach the engine intact through the
        // dialogs' commands.
        File csv = Files.createDirectories(dir.resolve("my files")).resolve("AddressSegments.csv").toFile();
        ViewContext context = new ViewContext(null, null, null);
        // Dialogs are built and confirmed on the event thread, as Swing requires, and
        // invokeAndWait makes the test wait for onOk to finish.
        SwingUtilities.invokeAndWait(() -> {
            AddressExportDialog export = new AddressExportDialog(context, List.<SelectableObject>of(gpio));
            chooser(export).setPath(csv.getPath());
            export.onOk();
        });
        assertTrue(csv.isFile());
        tcl("assign_bd_address -offset 0x40010000 [get_bd_addr_segs " + gpio.getName() + "]");
        SwingUtilities.invokeAndWait(() -> {
            AddressImportDialog importer = new AddressImportDialog(context);
            chooser(importer).setPath(csv.getPath());
            importer.onOk();
        });
        assertEquals("0x40000000", gpio.getSegment().getOffset());
    }

    /**
     * Searches the component tree depth first and returns the first PathChooserField found, or
     * null when a container holds none.
     */
    private static PathChooserField chooser(Container c) {
        for (Component k : c.getComponents()) {
            PathChooserField found = k instanceof PathChooserField ? (PathChooserField) k
                    : k instanceof Container ? chooser((Container) k) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
