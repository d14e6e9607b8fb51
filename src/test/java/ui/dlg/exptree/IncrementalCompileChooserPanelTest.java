/*
 * Builds two IncrementalCompileChooserPanel instances on the Swing thread for the same
 * implementation run, whose DIRECTIVE is TimingClosure. The two differ only in the fifth argument:
 * "" for the first and a checkpoint path for the second. The test then checks how each starts: the
 * empty one unselected with an empty directive, and the one with a path selected, with the run's
 * directive and no utility or previous checkpoint in use.
 */
package ui.dlg.exptree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import engine.Engine;
import engine.EngineObject;
import java.util.List;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import ui.data.Design;
import ui.project.Project;

/** The checkpoint chooser starts disabled without a previous checkpoint and takes the run's directive. */
class IncrementalCompileChooserPanelTest {
  @Test
  void noPreviousCheckpointStartsDisabled() throws Exception {
    EngineObject p = Engine.create("project", "incr_p", null);
    Design impl = new Design(Engine.create("run", "impl_1", p).set("DIRECTIVE", "TimingClosure").handle());
    // A two-element array carries both panels out of the Swing-thread lambda.
    IncrementalCompileChooserPanel[] panel = new IncrementalCompileChooserPanel[2];
    SwingUtilities.invokeAndWait(() -> {
      // The panels differ only in this fifth argument: "" here, a path on the next line.
      panel[0] = new IncrementalCompileChooserPanel(null, List.of(impl), "Incremental", new Project(p.handle()), "", false, true);
      panel[1] = new IncrementalCompileChooserPanel(null, List.of(impl), "Incremental", new Project(p.handle()), "/w/prev.dcp", false, true);
    });
    assertFalse(panel[0].isSpecifyCheckpointSelected(), "no checkpoint yet: incremental starts disabled");
    // With no checkpoint the directive is "", even though the run has TimingClosure set.
    assertEquals("", panel[0].getDirective());
    assertTrue(panel[1].isSpecifyCheckpointSelected());
    assertEquals("TimingClosure", panel[1].getDirective());
    assertNull(panel[1].getFile(), "no utility checkpoint in the project");
    assertFalse(panel[1].isUsingPreviousCheckpoint());
  }
}
