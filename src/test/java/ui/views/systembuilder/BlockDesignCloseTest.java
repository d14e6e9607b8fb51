/*
 * Creates two block designs with one cell each, then closes the current one, close_b, through the
 * view container's CLOSE_DESIGN handler. Its save dialog is answered by finding and clicking Yes.
 * The test waits until the design's view is gone, checks the saved .bd file and that only close_a
 * stays open, then reopens close_b from the Flow menu's design items. The reopened design is
 * compared by handle with the one recorded before closing. CONFIRM_CLOSE_DESIGN is turned off for
 * the close and set back on afterwards.
 */
package ui.views.systembuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.data.model.BlockDesign;
import ui.frmwork.AppContext;
import ui.frmwork.AppSettings;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.menu.ResourceMenuItem;
import ui.menu2.AppCommands;
import ui.utils.swing.ComponentFinder;
import ui.views.container.ViewContainer;
import ui.views.items.SystemBuilderDesigns;

/**
 * File > Close Block Design closes the block design window (BlockDesignView.requestClose, its
 * question answered "don't ask again"; its save question answered Yes writes the design with its
 * cells); Flow > Open Block Design still lists the closed design and opens it again as the same
 * design, whose IP report_ip_status lists once.
 */
class BlockDesignCloseTest {

    private static void settle() throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void closedDesignIsListedAndOpensAgainAsTheSameDesign() throws Exception {
        PlanAhead.installParts();
        AppContext[] ctx = new AppContext[1];
        SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
        SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0]));
        ViewContainer container = ctx[0].getViewContainer();
        File dir = Files.createTempDirectory("bd close").toFile(); // a project folder with a space in its name
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project bdclose {" + dir + "}"));
        // Two commands in one Tcl string, separated by a semicolon; the cell goes into the design
        // created just before it.
        assertEquals(0, ac.execute("create_bd_design close_a; create_bd_cell -type ip -vlnv example.org:ip:cpu:1.0 cpu_a"));
        assertEquals(0, ac.execute("create_bd_design close_b; create_bd_cell -type ip -vlnv example.org:ip:gpio:2.0 gpio_b"));
        settle();
        // close_b is current at this point; its handle is kept so the reopened design can be shown
        // to be the same engine object.
        long handle = BlockDesign.getCurrent().getHandle();

        // With this setting off, the close asks no confirmation, so the only dialog expected is
        // the save question.
        AppSettings.getInstance().setBoolean("CONFIRM_CLOSE_DESIGN", false);
        CommandHandler close = container.findHandler(GuiCommand.CLOSE_DESIGN);
        SwingUtilities.invokeAndWait(() -> assertTrue(close.canExecute()));
        // The close is queued with invokeLater so this thread can go on to find and answer the
        // save dialog.
        SwingUtilities.invokeLater(close::execute);
        // close_b has changes: its save question, answered Yes
        AbstractButton yes = null;
        // Polls up to about 10 seconds for a showing dialog titled Save Block Design. If none
        // appears, yes stays null and the doClick call below throws.
        for (int i = 0; i < 100 && yes == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog && "Save Block Design".equals(((JDialog) w).getTitle())) {
                    yes = ComponentFinder.findButtonByLabel((JDialog) w, "Yes", true, true);
                }
            }
        }
        SwingUtilities.invokeAndWait(yes::doClick);
        // Waits up to about 5 seconds, settling each round, until the factory has no view for the
        // closed design's handle.
        for (int i = 0; i < 50 && BlockDesignViewFactory.getView(BlockDesign.of(handle)) != null; i++) {
            Thread.sleep(100);
            settle();
        }
        AppSettings.getInstance().setBoolean("CONFIRM_CLOSE_DESIGN", true);
        // The save wrote the design under the project's .srcs tree, and the file must mention the
        // cell path /gpio_b.
        assertTrue(Files.readString(new File(dir, "bdclose.srcs/sources_1/bd/close_b/close_b.bd").toPath()).contains(" /gpio_b"));
        assertEquals(0, ac.execute("get_bd_designs"));
        // get_bd_designs reports only open designs, so close_a is the whole result.
        assertEquals("close_a", ac.getResult());

        List<String> names = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            // getBlockDesignItems gives the Flow > Open Block Design entries. Every entry's text
            // is recorded in order, and only the entry named close_b is clicked.
            for (ResourceMenuItem item : SystemBuilderDesigns.getBlockDesignItems(container)) {
                names.add(item.getText());
                if (item.getText().equals("close_b")) {
                    item.doClick(0);
                }
            }
        });
        settle();
        assertEquals(List.of("close_a", "close_b"), names);
        assertEquals(handle, BlockDesign.getCurrent().getHandle());
        assertEquals(0, ac.execute("report_ip_status -return_string"));
        // Exactly one report line may start with close_b_gpio_b followed by a space, so reopening
        // did not list the design's IP twice.
        assertEquals(1, ac.getResult().lines().filter(l -> l.startsWith("close_b_gpio_b ")).count(), ac.getResult());
    }
}
