/*
 * Runs the application with the app.mode system property set to vsi, installs the menu bar, and
 * prepares a project directory holding vsi_platform/plat.bd and vsi_system/sys.bd. Generate System
 * is run first, before the files are added, and its recorded message is checked. Then, for each of
 * the three Flow commands, ok() opens the dialog, collects every combo box item and presses OK,
 * and the test reads back the property the engine set. Finally the Flow menu's listeners are fired
 * by hand, and the finally block clears app.mode so later tests do not run in vsi mode.
 */
package ui.views.systembuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.dialog.BaseDialog;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.menu2.MainMenuBar;
import ui.utils.swing.Dialogs;

/**
 * In -mode vsi the Flow menu's Set Platform..., Compile Platform... and Generate System...
 * open their dialogs (Generate System says why when the project has no system file), which list only the project's files below a vsi_platform (or vsi_system)
 * folder; OK sends the engine the vsi command of the chosen file. The Flow menu then shows the menu the engine
 * describes.
 */
class CompilePlatformDialogTest {

    @Test
    void flowMenuDialogsSendTheChosenFile() throws Exception {
        System.setProperty("app.mode", "vsi");
        try {
            Dialogs.setSuppressed(true);
            PlanAhead.installParts();
            // An Object array carries the installed menu bar out of the event-thread lambda; it is
            // cast to MainMenuBar afterwards.
            Object[] bar = new Object[1];
            SwingUtilities.invokeAndWait(() -> {
                AppContext ctx = PlanAhead.getInstance().createWindow();
                bar[0] = AppCommands.installInto(ctx);
            });
            MainMenuBar menus = (MainMenuBar) bar[0];
            File dir = Files.createTempDirectory("p3_vsi").toFile();
            File plat = new File(dir, "vsi_platform/plat.bd");
            File sys = new File(dir, "vsi_system/sys.bd");
            plat.getParentFile().mkdirs();
            sys.getParentFile().mkdirs();
            // Each .bd file holds only the text {}; the dialogs need the files to exist under the
            // two folders.
            Files.writeString(plat.toPath(), "{}");
            Files.writeString(sys.toPath(), "{}");
            AppController ac = AppController.getInstance();
            assertEquals(0, ac.execute("create_project p3vsi {" + dir + "}"));
            // Without a system file Generate System says why (no empty dialog).
            SwingUtilities.invokeAndWait(() -> menus.runCommand(GuiCommand.VSI_GENERATE_SYSTEM));
            // This runs before add_files, so the project has no system file yet and the message is
            // the only outcome.
            assertTrue(Dialogs.getLastMessage().startsWith("The project has no system file"), Dialogs.getLastMessage());
            assertEquals(0, ac.execute("add_files {" + plat + "} {" + sys + "}"));
            assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} vsi_1"));
            // Flushes the event thread so the new design is settled before the menu commands run.
            SwingUtilities.invokeAndWait(() -> { });

            // The platform dialog lists plat.bd but not sys.bd, and OK sets VSI_PLATFORM to plat,
            // the file's base name.
            assertEquals(List.of("plat.bd"), ok(menus, GuiCommand.VSI_IMPORT_PLATFORM, SetPlatformDialog.class));
            assertEquals(0, ac.execute("get_property VSI_PLATFORM [current_project]"));
            assertEquals("plat", ac.getTclResult());
            assertEquals(List.of("plat.bd"), ok(menus, GuiCommand.VSI_COMPILE_PLATFORM, CompilePlatformDialog.class));
            assertEquals(0, ac.execute("get_property COMPILED plat"));
            assertEquals("1", ac.getTclResult());
            // Generate System lists only sys.bd, and after OK the system's PLATFORM property is
            // plat, the platform chosen above.
            assertEquals(List.of("sys.bd"), ok(menus, GuiCommand.VSI_GENERATE_SYSTEM, GenerateSystemDialog.class));
            assertEquals(0, ac.execute("get_property PLATFORM sys"));
            assertEquals("plat", ac.getTclResult());

            // the Flow menu becomes the one the engine describes (vsi::flow_menu): the project's platforms and systems
            JMenu flow = null;
            // Keeps the last top-level JMenu whose text is Flow; flow stays null if there is none.
            for (Component c : menus.getMenuBar().getComponents()) {
                flow = c instanceof JMenu && "Flow".equals(((JMenu) c).getText()) ? (JMenu) c : flow;
            }
            JMenu f = flow;
            SwingUtilities.invokeAndWait(() -> {
                // menuSelected is fired on each listener, as opening the menu would do, so the
                // menu is rebuilt from the engine's description.
                for (javax.swing.event.MenuListener l : f.getMenuListeners()) {
                    l.menuSelected(new javax.swing.event.MenuEvent(f));
                }
            });
            // Item 0 is the Platforms submenu, whose first entry is plat, and item 1 is Systems.
            assertEquals("Platforms", f.getItem(0).getText());
            assertEquals("plat", ((JMenu) f.getItem(0)).getItem(0).getText());
            assertEquals("Systems", f.getItem(1).getText());
        } finally {
            System.clearProperty("app.mode");
        }
    }

    /** Runs the menu command, waits for its dialog, gives back what it lists and presses OK. */
    private static List<String> ok(MainMenuBar menus, GuiCommand command, Class<? extends BaseDialog> type) throws Exception {
        // Dialogs are unsuppressed only while waiting, so the command's dialog can show;
        // suppression returns right after the wait, whether or not the dialog appeared.
        Dialogs.setSuppressed(false);
        SwingUtilities.invokeLater(() -> menus.runCommand(command));
        BaseDialog dialog = null;
        // Polls every 100 ms for up to 100 rounds, about ten seconds, keeping the last showing
        // window of the given type.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                dialog = type.isInstance(w) && w.isShowing() ? (BaseDialog) w : dialog;
            }
        }
        Dialogs.setSuppressed(true);
        assertNotNull(dialog, command + " opens its dialog");
        List<String> listed = new ArrayList<>();
        BaseDialog d = dialog;
        SwingUtilities.invokeAndWait(() -> {
            collect(d, listed);
            d.getOkButton().doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });
        return listed;
    }

    /**
     * Collects the items of every JComboBox under c, depth first, as their String.valueOf text;
     * the combo's own children are searched too.
     */
    private static void collect(Component c, List<String> out) {
        if (c instanceof JComboBox) {
            for (int i = 0; i < ((JComboBox<?>) c).getItemCount(); i++) {
                out.add(String.valueOf(((JComboBox<?>) c).getItemAt(i)));
            }
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                collect(child, out);
            }
        }
    }
}
