package ui.views.systembuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.data.model.BlockDesign;
import ui.utils.swing.Dialogs;

/**
 * P3-23: Compile Platform / Generate System. Only the project's files below a vsi_platform (or
 * vsi_system) folder are listed, and OK runs the compile (or generate) script on the chosen one.
 */
class CompilePlatformDialogTest {

    @Test
    void listedPlatformCompilesAndSystemGenerates() throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        SwingUtilities.invokeAndWait(() -> PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p3_vsi").toFile();
        File plat = new File(dir, "vsi_platform/plat.bd");
        File sys = new File(dir, "vsi_system/sys.bd");
        plat.getParentFile().mkdirs();
        sys.getParentFile().mkdirs();
        Files.writeString(plat.toPath(), "{}");
        Files.writeString(sys.toPath(), "{}");
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project p3vsi {" + dir + "}"));
        assertEquals(0, ac.execute("add_files {" + plat + "} {" + sys + "}"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} vsi_1"));
        SwingUtilities.invokeAndWait(() -> { });
        BlockDesignView view = BlockDesignViewFactory.getView(BlockDesign.getCurrent());
        assertNotNull(view);

        List<String> listed = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            CompilePlatformDialog dialog = new CompilePlatformDialog(null, view);
            collect(dialog, listed);
            dialog.onOk();
        });
        assertEquals(List.of("plat.bd"), listed);
        assertEquals(0, ac.execute("get_property COMPILED plat"));
        assertEquals("1", ac.getTclResult());

        listed.clear();
        SwingUtilities.invokeAndWait(() -> {
            GenerateSystemDialog dialog = new GenerateSystemDialog(null, view);
            collect(dialog, listed);
            dialog.onOk();
        });
        assertEquals(List.of("sys.bd"), listed);
        assertEquals(0, ac.execute("get_property GENERATED sys"));
        assertEquals("1", ac.getTclResult());
    }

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
