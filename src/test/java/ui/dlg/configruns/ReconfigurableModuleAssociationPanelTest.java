/*
 * Builds a project with one partition definition that holds one module, then wraps it in a
 * ModuleAssociationModel and shows it in ReconfigurableModuleAssociationPanel. The model and the
 * panel share the associations list, so a module added through the panel shows up both as a table
 * row and as a new model entry. The panel is built and changed on the Swing event thread, and the
 * test reads the results after each invokeAndWait returns.
 */
package ui.dlg.configruns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.project.Project;

/** The module/partition-definition table lists the project's modules and takes added ones. */
class ReconfigurableModuleAssociationPanelTest {

  @Test
  void modulesAreListedWithTheirPartitionDefinition() throws Exception {
    // Engine objects form a tree through their parent argument: project, then partition_def, then
    // rm, which gives the model one existing association.
    EngineObject p = Engine.create("project", "dfx_p", null);
    EngineObject pd = Engine.create("partition_def", "rp_shift", p);
    Engine.create("rm", "shift_left", pd);
    ModuleAssociationModel model = new ModuleAssociationModel(new Project(p.handle()));
    assertEquals(1, model.getPartitionDefs().size());
    assertFalse(model.getAssociations().get(0).isNew());

    // A one-element array lets the lambda run on the event thread and hand the panel back, since a
    // lambda can only capture effectively final locals.
    ReconfigurableModuleAssociationPanel[] panel = new ReconfigurableModuleAssociationPanel[1];
    SwingUtilities.invokeAndWait(() -> panel[0] = new ReconfigurableModuleAssociationPanel(null, model, 0, 0));
    assertEquals(1, panel[0].getTable().getRowCount());
    assertEquals("rp_shift", panel[0].getModuleTableModel().getValueAt(0, 1));

    ArrayList<File> sources = new ArrayList<>();
    sources.add(new File("shift_right.v"));
    // addAssociation only changes the model, so resetTable and refresh come next in the same
    // event-thread task before the row count is read.
    SwingUtilities.invokeAndWait(() -> {
      panel[0].addAssociation("shift_right", "rp_shift", sources, false, "right shifter", true, true, true);
      panel[0].resetTable();
      panel[0].refresh();
    });
    assertEquals(2, panel[0].getTable().getRowCount());
    ModuleAssociation added = model.getAssociations().get(1);
    assertTrue(added.isNew());
    assertEquals("rp_shift", added.getPartitionDefName());
    assertEquals(sources, added.getSourceFiles());
    // getModulesOf counts shift_left plus the added shift_right, so 2 - 1 = 1 added module.
    assertEquals(1, model.getModulesOf("rp_shift").size() - 1);
  }
}
