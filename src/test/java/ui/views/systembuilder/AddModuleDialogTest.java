package ui.views.systembuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.data.design.DesignModule;
import ui.data.model.BlockDesign;
import ui.utils.swing.Dialogs;
import ui.views.PaneId;

/**
 * P3-17: Add Module. A Verilog file added to the project with add_files is listed by the block
 * design's Add Module dialog as an RTL module named after the file. P3-5: set_param turns on the
 * board pane of the designs opened afterwards.
 */
class AddModuleDialogTest {

    @Test
    void addedVerilogFileIsListed() throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        SwingUtilities.invokeAndWait(() -> PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p3_addmod").toFile();
        File v = new File(dir, "counter.v");
        Files.writeString(v.toPath(), "module counter(input clk, output reg [3:0] q);\nendmodule\n");
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project p3addmod {" + dir + "}"));
        assertEquals(0, ac.execute("add_files -norecurse {" + v + "}"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} addmod_1"));
        SwingUtilities.invokeAndWait(() -> { });
        BlockDesignView view = BlockDesignViewFactory.getView(BlockDesign.getCurrent());
        assertNotNull(view);
        List<String> listed = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> collect(new AddModuleDialog(null, view), listed));
        assertEquals(List.of("counter"), listed);

        // P3-5: set_param reaches the parameter store, so a design opened then has the board pane
        assertEquals(0, ac.execute("set_param project.enableBITabFlow 1"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} addmod_2"));
        SwingUtilities.invokeAndWait(() -> { });
        BlockDesignView boardView = BlockDesignViewFactory.getView(BlockDesign.getCurrent());
        assertEquals(0, ac.execute("set_param project.enableBITabFlow 0"));
        assertNotNull(boardView.getPane(PaneId.SYSTEM_BOARD_COMPONENTS));
    }

    private static void collect(Component c, List<String> out) {
        if (c instanceof JList) {
            for (int i = 0; i < ((JList<?>) c).getModel().getSize(); i++) {
                Object o = ((JList<?>) c).getModel().getElementAt(i);
                if (o instanceof DesignModule) {
                    out.add(((DesignModule) o).getName());
                }
            }
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                collect(child, out);
            }
        }
    }
}
