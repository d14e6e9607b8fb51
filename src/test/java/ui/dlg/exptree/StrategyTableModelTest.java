/*
 * Creates a project engine object holding a synthesis run and an implementation run whose PARENT
 * names the synthesis run. Each run returned by ExperimentColumns is wrapped in a RunTreeNode and
 * added to a flat StrategyTableModel. The test then checks columns, cell values and ticking. Rows
 * follow the order getDesigns returns, so row 0 is synth_1 and row 1 is impl_1.
 */
package ui.dlg.exptree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.data.Design;
import ui.data.experiment.ExperimentColumns;
import ui.project.Project;

/** Flat mode: the launch table lists the project's runs with part and strategy, and only runs can be ticked. */
class StrategyTableModelTest {

  @Test
  void flatRunTableShowsRunsAndTicksThem() {
    EngineObject p = Engine.create("project", "strat_p", null);
    // The STATUS values differ on purpose: synth_1 reads as complete and impl_1 as not started,
    // which the isStarted checks at the end compare.
    EngineObject synth = Engine.create("run", "synth_1", p).set("PART", "demo-a1").set("STRATEGY", "Default").set("STATUS", "synth_design Complete!");
    Engine.create("run", "impl_1", p).set("PART", "demo-a1").set("PARENT", "synth_1").set("STATUS", "Not started");
    Project project = new Project(p.handle());

    List<RunTreeNode> rows = new ArrayList<>();
    StrategyTableModel model = new StrategyTableModel(rows);
    for (Design run : ExperimentColumns.getInstance().getDesigns(project)) {
      model.addRow(new RunTreeNode(run, model, project));
    }
    assertEquals(5, model.getColumnCount());
    assertEquals("Name", model.getColumnName(0));
    assertEquals("Part", model.getColumnName(1));
    assertEquals(2, model.getRunNodes().size());
    assertEquals("synth_1", model.getValueAt(0, 0));
    assertEquals("demo-a1", model.getValueAt(0, 1));
    assertEquals("Default", model.getValueAt(0, 2).toString());

    // Column 4 is the tick column; ticking row 1 makes impl_1 the last run.
    assertTrue(model.isCellEditable(1, 4));
    model.setValueAt(Boolean.TRUE, 1, 4);
    assertEquals(Boolean.TRUE, model.getValueAt(1, 4));
    assertTrue(model.getRunNodes().get(1).isLastRun());
    assertTrue(model.getRunNodes().get(0).isStarted());
    assertFalse(model.getRunNodes().get(1).isStarted());
    // PARENT was set as a plain name, and here it resolves back to the synth_1 object.
    assertEquals(synth.name, model.getRunNodes().get(1).getRun().getParentRun().getName());
  }
}
