package ui.dlg.configruns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import engine.ProjectCommands;
import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;
import ui.views.dialogs.wizard.ReconfigurationWizard;

/** P9-11/13: the DFX wizard adds the modules entered on its first page to their partition definition on Finish. */
class ReconfigurationWizardTest {

  @Test
  void finishCreatesTheNewModules() throws Exception {
    Dialogs.setSuppressed(true);
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    File dir = Files.createTempDirectory("p9_dfx").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project dfx1 {" + dir + "}"));
    SwingUtilities.invokeAndWait(() -> { });
    ViewContext vc = ctx[0].getViewContainer().getViewContext();
    assertTrue(!vc.findHandler(GuiCommand.PARTIAL_RECONFIGURATION_WIZARD).canExecute(), "no run to start from yet");
    assertEquals(0, ac.execute("create_run synth_1 -flow {synthesis}; create_run impl_1 -flow {implementation} -parent_run synth_1"));
    PRCommands.createPartitionDefinition(vc.getProject(), "rp_shift", "shift", "shift_left");

    ReconfigurationWizard[] w = new ReconfigurationWizard[1];
    SwingUtilities.invokeAndWait(() -> w[0] = new ReconfigurationWizard(vc));
    SwingUtilities.invokeAndWait(() -> {
      w[0].showPage(WizardPages.Page.CONFIGS_PAGE);
      assertEquals(WizardPages.Page.CONFIGS_PAGE, w[0].getCurrentPage());
    });
    ArrayList<File> sources = new ArrayList<>();
    sources.add(new File(dir, "shift_right.v"));
    SwingUtilities.invokeAndWait(() -> {
      ReconfigurableModuleAssociationPanel modules = findModules(w[0]);
      modules.addAssociation("shift_right", "rp_shift", sources, false, "shifts right", false, false, true);
      w[0].onOk();
    });
    EngineObject pd = ProjectCommands.current().children("partition_def").get(0);
    EngineObject rm = pd.children("rm").get(1);
    assertEquals("shift_right", rm.name);
    assertTrue(rm.getString("FILES", "").endsWith("shift_right.v"), rm.properties.toString());
    ac.execute("close_project");
  }

  private static ReconfigurableModuleAssociationPanel findModules(java.awt.Component c) {
    if (c instanceof ReconfigurableModuleAssociationPanel) return (ReconfigurableModuleAssociationPanel) c;
    if (c instanceof java.awt.Container) {
      for (java.awt.Component k : ((java.awt.Container) c).getComponents()) {
        ReconfigurableModuleAssociationPanel p = findModules(k);
        if (p != null) return p;
      }
    }
    return null;
  }
}
