/*
 * Checks that the example-project wizard, built on the Swing event thread, loads a
 * project_template registered in the engine, selects it, ends up with six pages, and rejects a
 * project name that contains a space.
 */
package ui.dlg.project.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import ui.dlg.project.example.ExampleProjectWizard;

/** The example wizard loads the template catalogue before its template page is shown. */
class ExampleProjectWizardTest {

  @Test
  void templatesAreLoadedFromTheCatalogue() throws Exception {
    // Registers a catalogue entry beforehand so the load has exactly this template to find and
    // select.
    Engine.create("project_template", "base_design", null).set("DESCRIPTION", "Processor with memory").set("SCRIPT", "puts base");
    ExampleProjectWizard[] w = new ExampleProjectWizard[1];
    SwingUtilities.invokeAndWait(() -> w[0] = new ExampleProjectWizard());
    CountDownLatch loaded = new CountDownLatch(1);
    SwingUtilities.invokeAndWait(() -> w[0].getTemplatePage().loadExampleTemplates(loaded::countDown));
    assertTrue(loaded.await(10, TimeUnit.SECONDS));
    // An empty task waits for anything already queued on the event thread after the load callback,
    // so the selection is read only after that work is done.
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals("base_design", w[0].getTemplatePage().getSelectedTemplate().name);
    assertEquals(6, w[0].getPageList().getPageCount());
    // The name page's Next refuses a name with a space.
    SwingUtilities.invokeAndWait(() -> w[0].getNamePage().getHelper().getNameField().setText("my example"));
    assertFalse(w[0].getNamePage().getHelper().validate(false));
  }
}
