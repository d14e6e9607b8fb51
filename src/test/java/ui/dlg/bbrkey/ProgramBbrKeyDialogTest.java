/*
 * Drives the Program BBR Key dialog against engine hardware objects. The first test creates a
 * DPA-capable device directly, loads a one-key .nky file, ticks the first check box, applies, and
 * polls until BBR_KEY.FILE is set. The second loads the text resources with the working directory
 * pointed at a temporary folder and opens a hardware target. It programs the device with a
 * bitstream and a probes file naming its part, then checks the balloon texts before the matching
 * key is programmed.
 */
package ui.dlg.bbrkey;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import engine.HardwareCommands;
import ui.PlanAhead;
import ui.data.labtools.LabToolsTarget;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;

/**
 * Program BBR Key on a device with DPA support. With a key file chosen and DPA_PROTECT on,
 * OK sets DPA_PROTECT, DPA_COUNT and DPA_MODE on the device and then programs the key file's key
 * (program_hw_devices -bbr_key).
 */
class ProgramBbrKeyDialogTest {

    /**
     * Depth-first search returning the first component of the type, checking each child before
     * that child's own children, or null if none.
     */
    private static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void programsTheKeyAfterTheDpaSettings() throws Exception {
        Dialogs.setSuppressed(true);
        AppContext[] ctx = new AppContext[1];
        SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
        ViewContext vc = ctx[0].getViewContainer().getViewContext();

        // canExecute is checked before any device exists. Creating one with DPA_SUPPORTED set to 1
        // is what makes it true.
        CommandHandler cmd = new ProgramBbrKeyCmd(vc);
        HardwareCommands.ensureRegistered();
        assertFalse(cmd.canExecute(), "no device open");

        // Created with a null parent, so the device hangs under no target; it is released at the
        // end of the test.
        EngineObject device = Engine.create(HardwareCommands.DEVICE, "bbr_dev0", null);
        device.set("DPA_SUPPORTED", "1");
        assertTrue(cmd.canExecute());

        File key = Files.createTempFile("bbr", ".nky").toFile();
        // A key file with a Device line and one Key line of 64 hex digits, which the key helper
        // counts as one key.
        Files.writeString(key.toPath(), "Device part0;\nKey 0 " + "0123456789abcdef".repeat(4) + ";\n");
        LabToolsTarget target = LabToolsTarget.getCurrent();
        target.setSelectedDevice("bbr_dev0");

        SwingUtilities.invokeAndWait(() -> {
            ProgramBbrKeyDialog dialog = new ProgramBbrKeyDialog(vc, target);
            KeyFileChooser chooser = find(dialog.getContentPane(), KeyFileChooser.class);
            assertNotNull(chooser);
            chooser.getTextField().setText(key.getPath());
            // The association model runs directly on the event thread, so the key count is ready
            // for the assertion that follows.
            new ModuleAssociationModel(target, key.getPath(), dialog).execute();
            assertEquals(1, dialog.getKeyHelper().getKeyCount());

            // The first check box in the content pane is the DPA protect option, enabled only once
            // a valid key is loaded.
            JCheckBox protect = find(dialog.getContentPane(), JCheckBox.class);
            assertTrue(protect.isEnabled(), "a valid key enables the DPA options");
            protect.doClick();
            dialog.onApply();
        });
        // Waits up to 50 rounds of 100 ms, flushing the event queue each round, until BBR_KEY.FILE
        // is set, the last step of the apply.
        for (int i = 0; i < 50 && device.getString("BBR_KEY.FILE", "").isEmpty(); i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> { });
        }

        assertEquals("true", device.getString("DPA_PROTECT", ""));
        assertEquals("1", device.getString("DPA_COUNT", ""));
        // After one click, DPA_COUNT reads 1 and DPA_MODE reads INVALID_CONFIGURATIONS; the test
        // itself sets neither value.
        assertEquals("INVALID_CONFIGURATIONS", device.getString("DPA_MODE", ""));
        assertEquals(key.getPath(), device.getString("BBR_KEY.FILE", ""), "the engine programmed the key file's key");
        Engine.release(device.handle());
    }

    /**
     * 39-11: started from another folder the balloons have their texts (from the class path), and a
     * key file whose Device line names the part that the target description gives the device is programmed,
     * one made for another part is refused with the balloon of a file without a valid key.
     */
    @Test
    void balloonTextsFromTheClassPathAndAKeyFileOfTheDevicesPart() throws Exception {
        Dialogs.setSuppressed(true);
        File dir = Files.createTempDirectory("bbr_part").toFile();
        // Session and user.dir point at the temp folder only around loadPropertiesFiles and are
        // restored in finally. So the balloon texts cannot come from the original working
        // directory.
        ui.data.common.Session session = ui.utils.AppEnvironment.session;
        String wd = System.getProperty("user.dir");
        ui.utils.AppEnvironment.session = new ui.data.common.Session(dir.getPath());
        System.setProperty("user.dir", dir.getPath());
        File none = new File(dir, "none.properties");
        Files.writeString(none.toPath(), "");
        ui.resource.utils.HResourceUtils.loadPropertiesFile(none.getPath()); // no texts loaded before
        try {
            ui.resource.utils.HResourceUtils.loadPropertiesFiles();
        } finally {
            System.setProperty("user.dir", wd);
            ui.utils.AppEnvironment.session = session;
        }
        AppContext[] ctx = new AppContext[1];
        SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
        ViewContext vc = ctx[0].getViewContainer().getViewContext();
        HardwareCommands.ensureRegistered();
        Files.writeString(new File(dir, "top.bit").toPath(), "bits\n");
        // board.hw names part xa_demo and becomes the device's PROBES.FILE, against which the key
        // file's Device line is matched.
        Files.writeString(new File(dir, "board.hw").toPath(), "part xa_demo\n");
        File key = new File(dir, "demo.nky");
        Files.writeString(key.toPath(), "Device xa_demo;\nKey 0 " + "0123456789abcdef".repeat(4) + ";\n");
        ui.AppController ac = ui.AppController.getInstance();
        // Connecting and opening the target share one command string, and a zero result means both
        // ran.
        assertEquals(0, ac.execute("connect_hw_server -url part_srv:3121; open_hw_target part_tgt"));
        EngineObject device = Engine.find(HardwareCommands.TARGET, "part_tgt").children(HardwareCommands.DEVICE).get(0);
        // set returns the object, so the two property calls chain.
        device.set("PROBES.FILE", dir + "/board.hw").set("PROGRAM.FILE", dir + "/top.bit");
        // After programming with these files, the device is expected to carry the part named in
        // board.hw.
        assertEquals(0, ac.execute("program_hw_devices {" + device.path() + "}"));
        LabToolsTarget target = LabToolsTarget.getCurrent();
        target.setSelectedDevice(device.name);

        File other = new File(dir, "other.nky");
        Files.writeString(other.toPath(), "Device xb_other;\nKey 0 " + "fedcba9876543210".repeat(4) + ";\n");
        ProgramBbrKeyDialog[] d = new ProgramBbrKeyDialog[1];
        // onApply with no key file chosen shows the first balloon.
        SwingUtilities.invokeAndWait(() -> (d[0] = new ProgramBbrKeyDialog(vc, target)).onApply()); // no key file chosen
        // The empty round trip lets the balloon be shown before its label is read.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("Please specify a AES key file (.nky).", ((javax.swing.JLabel) d[0].getMessagePopup().getContent()).getText());
        // other.nky is applied first and demo.nky second, and only the second has the device's
        // part.
        for (File k : new File[] {other, key}) { // a key file made for another part is refused with the balloon
            SwingUtilities.invokeAndWait(() -> {
                find(d[0].getContentPane(), KeyFileChooser.class).getTextField().setText(k.getPath());
                new ModuleAssociationModel(target, k.getPath(), d[0]).execute();
                d[0].onApply();
            });
        }
        SwingUtilities.invokeAndWait(() -> { });
        // The balloon read after both applies is the one for a file without a valid key.
        assertEquals("Please specify a file (.nky) containing a valid AES key.",
                ((javax.swing.JLabel) d[0].getMessagePopup().getContent()).getText());
        for (int i = 0; i < 50 && device.getString("BBR_KEY.FILE", "").isEmpty(); i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> { });
        }
        // Only demo.nky, whose Device line names xa_demo, ends up programmed.
        assertEquals(key.getPath(), device.getString("BBR_KEY.FILE", ""), "the key of the device's part was programmed");
        ac.execute("disconnect_hw_server part_srv:3121");
    }
}
