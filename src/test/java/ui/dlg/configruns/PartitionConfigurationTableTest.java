/*
 * Builds a project with one partition and two configurations in the engine. config_1 assigns
 * shift_left to u_shift, config_2 assigns an empty module, and config_2 is made current. The test
 * then checks the model of the table built on the event thread.
 */
package ui.dlg.configruns;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.project.Project;
import ui.views.ViewContext;

/** One row per configuration, one column per partition instance; the active one is marked. */
class PartitionConfigurationTableTest {

  @Test
  void rowsShowModulesGreyboxesAndTheActiveConfiguration() throws Exception {
    EngineObject p = Engine.create("project", "dfx_configs", null);
    EngineObject pd = Engine.create("partition_def", "rp_shift", p);
    Engine.create("rm", "shift_left", pd);
    EngineObject c1 = Engine.create("pr_configuration", "config_1", p);
    Engine.create("pr_assignment", "u_shift", c1).set("MODULE", "shift_left");
    EngineObject c2 = Engine.create("pr_configuration", "config_2", p);
    Engine.create("pr_assignment", "u_shift", c2).set("MODULE", "");
    p.set("CURRENT_PR_CONFIGURATION", "config_2");
    Project project = new Project(p.handle());

    PartitionConfigurationTable[] table = new PartitionConfigurationTable[1];
    SwingUtilities.invokeAndWait(() -> table[0] = new PartitionConfigurationTable(new ViewContext(null, project, null)));
    TableModel m = table[0].getTable().getModel();
    assertEquals(2, m.getRowCount());
    // Column 0 holds configuration names and each partition instance adds one column: 1 + u_shift
    // = 2.
    assertEquals(2, m.getColumnCount());
    assertEquals("u_shift", m.getColumnName(1));
    assertEquals("config_1", m.getValueAt(0, 0));
    assertEquals("shift_left", m.getValueAt(0, 1));
    // The active configuration's name gets " (active) " appended, trailing space included.
    assertEquals("config_2 (active) ", m.getValueAt(1, 0));
    // An empty MODULE assignment is shown as "<greybox>".
    assertEquals("<greybox>", m.getValueAt(1, 1));
  }
}
