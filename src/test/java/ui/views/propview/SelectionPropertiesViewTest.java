/*
 * Creates a project with a block design holding two cells of the first IP in BdIpCatalog. In one
 * event-thread task it then selects cpu_0 in the design's selection manager and runs the
 * Properties command. The view that opens must show cpu_0 with General as the first tab. It must
 * switch to cpu_1 when the design selection changes and return to cpu_0 on a backward action,
 * ending unmodified with an active property set.
 */
package ui.views.propview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.data.model.BlockDesign;
import ui.data.model.BlockNode;
import ui.frmwork.AppContext;
import ui.frmwork.BdIpCatalog;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.views.BaseView;
import ui.views.ViewType;
import ui.views.systembuilder.BlockDesignView;
import ui.views.systembuilder.BlockDesignViewFactory;
import ui.utils.swing.Dialogs;

/**
 * Window > Properties opens the Properties view; it shows the pages of the block selected in the
 * block design, follows the selection, and goes back to the previous object.
 */
class SelectionPropertiesViewTest {

    @Test
    void windowPropertiesShowsTheSelectedBlocksPages() throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        AppContext[] ctx = new AppContext[1];
        SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
        File dir = Files.createTempDirectory("p2_props").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project p2props {" + dir + "}"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} pv_1"));
        // Any catalog entry serves, so the first is taken and no fixed VLNV is needed; an empty
        // catalog makes get(0) throw.
        String vlnv = BdIpCatalog.all().get(0).vlnv;
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv " + vlnv + " cpu_0"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv " + vlnv + " cpu_1"));
        // Drains event work the design commands queued before the design and its view are read.
        SwingUtilities.invokeAndWait(() -> { });
        BlockDesign design = BlockDesign.getCurrent();
        BlockDesignView bd = BlockDesignViewFactory.getView(design);
        BlockNode cpu0 = design.getTopCell().findChild("cpu_0");
        BlockNode cpu1 = design.getTopCell().findChild("cpu_1");

        // All steps share one event-thread task, so the view must follow each selection change
        // before the next assertion, with no waits in between.
        SwingUtilities.invokeAndWait(() -> {
            bd.getSelectionManager().select(cpu0);
            assertTrue(ctx[0].getViewContainer().findHandler(GuiCommand.PROPERTIES_WINDOW).execute());
            BaseView shown = ctx[0].getViewContainer().getViewManager().getView(ViewType.PROPERTIES);
            assertTrue(shown instanceof SelectionPropertiesView, "Window > Properties opens the view");
            SelectionPropertiesView view = (SelectionPropertiesView) shown;
            assertEquals(cpu0, view.getSelectedObject());
            assertEquals("General", view.getTabbedPane().getTitleAt(0));
            assertTrue(view.getTitle().endsWith(" Properties"), view.getTitle());

            // Selecting through the block design's own selection manager, not the view, is what
            // the view must follow.
            bd.getSelectionManager().select(cpu1);
            assertEquals(cpu1, view.getSelectedObject(), "the view follows the selection");
            assertEquals("cpu_1", view.getTitleText());
            // The backward command string steps back to the object shown before cpu_1.
            view.actionPerformed(new java.awt.event.ActionEvent(view, 0, "backward"));
            assertEquals(cpu0, view.getSelectedObject(), "back goes to the previous object");
            assertFalse(view.isModified());
            assertNotNull(view.getActivePropertySet());
        });
    }
}
