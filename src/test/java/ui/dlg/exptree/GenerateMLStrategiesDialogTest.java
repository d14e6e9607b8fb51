/*
 * Builds a project and one implementation run straight in the Engine, with no application window.
 * The GenerateMLStrategiesDialog is then created for that run on the Swing thread, and its "All
 * GENERATED suggestions" box is found by label and ticked. execute is called and the test polls
 * until the project has four runs. It then checks the names, parents and RQS_INCLUDE_GENERATED of
 * the new runs.
 */
package ui.dlg.exptree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.data.Design;
import ui.utils.swing.Dialogs;

/** OK runs the ML strategy generation for the run, with the "All GENERATED suggestions" option as ticked. */
class GenerateMLStrategiesDialogTest {

  /**
   * Depth-first search for the first button whose trimmed text equals the label, or null if none;
   * a missing label therefore fails at the call site when setSelected is called on null.
   */
  private static AbstractButton box(Container c, String text) {
    for (Component child : c.getComponents()) {
      if (child instanceof AbstractButton && ((AbstractButton) child).getText().trim().equals(text)) {
        return (AbstractButton) child;
      }
      if (child instanceof Container) {
        AbstractButton b = box((Container) child, text);
        if (b != null) {
          return b;
        }
      }
    }
    return null;
  }

  @Test
  void okMakesTheStrategyRunsOfTheRun() throws Exception {
    Dialogs.setSuppressed(true);
    EngineObject p = Engine.create("project", "ml_demo", null);
    // Before the dialog is built, the run is given a status showing that route_design is complete.
    EngineObject impl = Engine.create("run", "impl_1", p).set("STATUS", "route_design Complete!");
    GenerateMLStrategiesDialog[] d = new GenerateMLStrategiesDialog[1];
    SwingUtilities.invokeAndWait(() -> {
      d[0] = new GenerateMLStrategiesDialog(null, new Design(impl.handle()));
      box(d[0].getContentPane(), "All GENERATED suggestions").setSelected(true);
    });

    // execute is called on the test thread, and the new runs may appear later, so they are polled
    // for below.
    d[0].execute();
    long end = System.currentTimeMillis() + 5000;
    // The test waits up to 5 s, checking every 20 ms, for impl_1 plus three generated runs.
    while (p.children("run").size() < 4 && System.currentTimeMillis() < end) {
      Thread.sleep(20);
    }
    List<EngineObject> runs = p.children("run");
    assertEquals(4, runs.size());
    // The list keeps impl_1 first, so index 1 is the first generated run, which must name impl_1
    // as its parent.
    assertEquals("impl_1_ml_1", runs.get(1).name);
    assertEquals("impl_1", runs.get(1).get("PARENT_RUN"));
    // Every run after impl_1 must carry "1" for the generated-suggestions option that was ticked.
    assertTrue(runs.stream().skip(1).allMatch(r -> "1".equals(r.get("RQS_INCLUDE_GENERATED"))));
    SwingUtilities.invokeAndWait(() -> d[0].dispose());
  }
}
