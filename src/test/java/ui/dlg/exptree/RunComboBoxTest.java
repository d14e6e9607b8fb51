/*
 * Creates a project in the Engine with ACTIVE_RUN set to impl_2 and four runs, one of them hidden.
 * It builds a RunComboBox on the Swing thread and checks the item count, the preselected run and
 * the item labels.
 */
package ui.dlg.exptree;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.project.Project;

/** The run picker lists the runs that are not hidden, preselects the active one and marks it. */
class RunComboBoxTest {

  @Test
  void activeRunIsPreselectedAndMarked() throws Exception {
    // ACTIVE_RUN is set on the project before any run exists, and it names impl_2 only by its
    // name.
    EngineObject p = Engine.create("project", "runcombo_p", null).set("ACTIVE_RUN", "impl_2");
    Engine.create("run", "synth_1", p).set("IS_SYNTHESIS", "1");
    Engine.create("run", "impl_1", p).set("IS_IMPLEMENTATION", "1").set("PARENT", "synth_1");
    Engine.create("run", "impl_2", p).set("IS_IMPLEMENTATION", "1").set("PARENT", "synth_1");
    // The hidden run must be left out, so four runs give three items.
    Engine.create("run", "impl_hidden", p).set("IS_IMPLEMENTATION", "1").set("IS_HIDDEN", "1");
    Project project = new Project(p.handle());
    RunComboBox[] box = new RunComboBox[1];
    SwingUtilities.invokeAndWait(() -> box[0] = new RunComboBox(project, null));

    assertEquals(3, box[0].getItemCount());
    assertEquals("impl_2", box[0].getSelectedObject().toString());
    // getItemText marks the active run with " (active)".
    assertEquals("impl_2 (active)", box[0].getItemText(box[0].getSelectedObject()));
    // The item at index 1 is impl_1, which is not active, so its text is its bare name.
    assertEquals("impl_1", box[0].getItemText(box[0].getItemAt(1)));
  }
}
