/*
 * Opens the device layers dialog of a stacked part through its GUI command and checks the layer
 * list it offers. Two device layers are created on an engine part before a project with that part
 * and a linked design exists, and the command is installed before the window is made. The dialog
 * is modal, so it is started with invokeLater and then found by polling the open windows from the
 * test thread.
 */
package ui.views.p.devicelayers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.utils.lists.checkbox.ResourceCheckBoxList;
import ui.views.ViewContext;

/** View > Show Device Layers lists the stacked layers; the base layer cannot be unchecked. */
class DeviceLayersDialogTest {

    /**
     * Depth-first search that tests c itself first and then its children, returning the first
     * ResourceCheckBoxList or null.
     */
    private static ResourceCheckBoxList<?> list(Component c) {
        if (c instanceof ResourceCheckBoxList) {
            return (ResourceCheckBoxList<?>) c;
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                ResourceCheckBoxList<?> l = list(k);
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    @Test
    void layersOfTheStackedPartAreOffered() throws Exception {
        EngineObject part = Engine.create("part", "h1-stacked-part", null);
        Engine.create("device_layer", "SLR0", part).set("FILE", "/layers/slr0.xgd");
        Engine.create("device_layer", "SLR1", part).set("FILE", "/layers/slr1.xgd");
        DeviceLayersCommand.install();
        AppContext[] ctx = new AppContext[1];
        SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p8_layers").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project lay {" + dir + "} -part h1-stacked-part; link_design -name top"));
        SwingUtilities.invokeAndWait(() -> { });
        ViewContext design = ctx[0].getViewContainer().getViewContext();
        assertTrue(design.isEnabled(GuiCommand.FED_SHOW_DEVICE_LAYERS));
        // as from the menu: on the event thread, where the modal dialog waits
        SwingUtilities.invokeLater(() -> design.runCommand(GuiCommand.FED_SHOW_DEVICE_LAYERS));

        DeviceLayersDialog dialog = null;
        // Polls every 50 ms for up to 100 rounds, about 5 seconds, for a showing
        // DeviceLayersDialog; assertNotNull below reports a timeout.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof DeviceLayersDialog && w.isShowing()) {
                    dialog = (DeviceLayersDialog) w;
                }
            }
        }
        assertNotNull(dialog);
        ResourceCheckBoxList<?> layers = list(dialog);
        assertEquals(2, layers.getModel().getSize());
        // Entries are the layer name followed by the base name of its FILE in parentheses, so SLR1
        // with /layers/slr1.xgd lists as "SLR1 (slr1.xgd)".
        assertEquals("SLR1 (slr1.xgd)", layers.getModel().getElementAt(1));
        // Index 0 is SLR0, whose checkbox is disabled while it stays checked.
        assertFalse(layers.isCheckBoxEnabled(0));
        assertTrue(layers.getCheckedValues().contains("SLR0 (slr0.xgd)"));
        DeviceLayersDialog open = dialog;
        // Hiding the dialog on the event thread ends the modal wait that invokeLater started.
        SwingUtilities.invokeAndWait(() -> open.setVisible(false));
        ac.execute("close_project");
        SwingUtilities.invokeAndWait(() -> { });
        // without an open design there is no device to show layers of
        assertFalse(ctx[0].getViewContainer().getProjectView().isEnabled(GuiCommand.FED_SHOW_DEVICE_LAYERS));
    }
}
