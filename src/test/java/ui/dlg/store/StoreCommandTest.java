/*
 * Drives the store command end to end. It points the store folder parameter at a temporary
 * directory and writes an item file there, then opens a new window with the app commands installed
 * and runs the store handler. It checks that the dialog shows, that the hub and its one item are
 * read from the file, and that an install is recorded in the folder and read back.
 */
package ui.dlg.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.PlanAhead;
import ui.data.common.Params;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.xhub.XHub;
import ui.frmwork.xhub.XItem;
import ui.frmwork.xhub.XItemState;
import ui.menu2.AppCommands;
import ui.utils.ItemUtils;

/** Tools > Design Suite Store lists the items of the store folder; an install is recorded there and read back. */
class StoreCommandTest {

    @Test
    void storeListsTheFolderItemsAndInstallsThem(@TempDir Path dir) throws Exception {
        // Set before the window and command exist, because both the hub and the install record
        // below are read from and written to this directory.
        Params.getInstance().set("xhub.storeDir", dir.toString());
        // Two item lines. The second ends with "revision" and has no value, and only one item is
        // expected below, so that line must be dropped. The expected hub name "boards" is this
        // file's name without its extension.
        Files.writeString(dir.resolve("boards.xitems"), "# two boards, one without its revision's value\n"
                + "acme.com:demo:part0:1.0 vendor acme.com display_name {Demo Board} revision 1.0\nbad.org:x vendor bad.org revision\n");
        SwingUtilities.invokeAndWait(() -> {
            AppContext ctx = PlanAhead.getInstance().createWindow();
            AppCommands.installInto(ctx);
            ctx.getViewContainer().findHandler(GuiCommand.XHUB_STORE).execute();
        });
        // Drains events queued by the command so the dialog is showing before the windows are
        // scanned.
        SwingUtilities.invokeAndWait(() -> { });
        JDialog store = null;
        // Keeps the last showing window named xhub_store_dialog; the cast expects that window to
        // be a JDialog.
        for (Window w : Window.getWindows()) {
            store = "xhub_store_dialog".equals(w.getName()) && w.isShowing() ? (JDialog) w : store;
        }
        assertTrue(store != null, "the store dialog opens");
        XHub hub = XHub.getHubs().get(0);
        assertEquals("boards", hub.getName());
        List<XItem> items = ItemUtils.getAllItems(hub);
        assertEquals("Demo Board", items.get(0).getDisplayName());
        assertEquals(1, items.size());

        ItemUtils.install(null, items);
        // One line per installed item: hub name, item name and revision, separated by single
        // spaces.
        assertEquals(List.of("boards acme.com:demo:part0:1.0 1.0"), Files.readAllLines(dir.resolve("installed")));
        // Clearing the in-memory installed version means the INSTALLED state checked next has to
        // come back from re-reading the installed file just written.
        items.get(0).getEngineObject().properties.remove("installed_version");
        engine.StoreFolder.read();
        assertEquals(XItemState.INSTALLED, items.get(0).getState());
        SwingUtilities.invokeAndWait(store::dispose);
    }
}
