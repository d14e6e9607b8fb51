/*
 * Exercises the Export Simulation dialog against a project whose source set has one Verilog file
 * and one IP file. The dialog is shown through invokeLater so the test thread can choose the
 * simulator in its combo box, read the command it would run, confirm it and wait for the script. A
 * second confirm of the same export must then leave a refusal message.
 */
package ui.dlg.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.project.projecti;
import ui.utils.swing.Dialogs;
import ui.utils.swing.combo.ComboBox;
import ui.views.ViewContext;

/** File > Export > Export Simulation writes the script for the chosen simulator; an existing export is refused. */
class ExportSimulationDialogTest {

  /**
   * Depth-first search returning the first ComboBox, the given component itself included; null if
   * the tree has none.
   */
  private static ComboBox findCombo(Component c) {
    if (c instanceof ComboBox) return (ComboBox) c;
    if (c instanceof Container) {
      for (Component k : ((Container) c).getComponents()) {
        ComboBox b = findCombo(k);
        if (b != null) return b;
      }
    }
    return null;
  }

  @Test
  void exportWritesTheScriptOfTheProjectIps() throws Exception {
    Dialogs.setSuppressed(true);
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    File dir = Files.createTempDirectory("p9_sim").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project sim1 {" + dir + "}"));
    SwingUtilities.invokeAndWait(() -> { });
    ViewContext vc = ctx[0].getViewContainer().getViewContext();
    long h = vc.getProject().getHandle();
    // Setting TOP on the default source set is what gives the -top {top} expected in the export
    // command.
    EngineObject src = Engine.get(projecti.ProjUtils_getDefaultSrcSet(h), EngineObject.class).set("TOP", "top");
    Engine.create("file", new File(dir, "top.v").getPath(), src);
    Engine.create("file", new File(dir, "clk_wiz.xci").getPath(), src);
    assertNotNull(vc.findHandler(GuiCommand.EXPORT_SIMULATION));
    SimulationExporter.ensureRegistered();

    ExportSimulationDialog[] dlg = new ExportSimulationDialog[1];
    SwingUtilities.invokeAndWait(() -> dlg[0] = new ExportSimulationDialog(null, vc));
    // invokeLater rather than invokeAndWait, since showDialog may not return while the dialog is
    // up; the test thread then polls isShowing for up to five seconds.
    SwingUtilities.invokeLater(() -> dlg[0].showDialog());
    long end = System.currentTimeMillis() + 5000;
    while (!dlg[0].isShowing() && System.currentTimeMillis() < end) Thread.sleep(20);
    // The simulator is chosen by its display text; the command is then expected to carry
    // -simulator xsim.
    SwingUtilities.invokeAndWait(() -> findCombo(dlg[0].getContentPane()).setSelectedItem("Integrated simulator"));
    String cmd = dlg[0].getExportCommand();
    // Only the .xci file becomes a get_ips target, by its base name clk_wiz, and the directory is
    // <project dir>/<project name>.ip_user_files, here sim1.ip_user_files.
    assertTrue(cmd.contains(" -of_objects [get_ips {clk_wiz}] -directory \"" + new File(dir, "sim1.ip_user_files") + "\""), cmd);
    assertTrue(cmd.contains("-simulator xsim -top {top} -simset sim_1 "), cmd);

    SwingUtilities.invokeAndWait(() -> dlg[0].onOk());
    File script = new File(dir, "sim1.ip_user_files/xsim/top.sh");
    end = System.currentTimeMillis() + 5000;
    while (!(script.isFile() && new String(Files.readAllBytes(script.toPath()), StandardCharsets.UTF_8).contains("clk_wiz.xci")) && System.currentTimeMillis() < end) Thread.sleep(20);
    String text = new String(Files.readAllBytes(script.toPath()), StandardCharsets.UTF_8);
    assertTrue(text.contains("clk_wiz.xci") && !text.contains("top.v"), text);

    // The same export again without "Overwrite files" is refused before anything runs.
    SwingUtilities.invokeAndWait(() -> dlg[0].onOk());
    assertTrue(Dialogs.getLastMessage().startsWith("The export directory already contains"), Dialogs.getLastMessage());
    ac.execute("close_project");
  }
}
