package ui.dlg.project.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.data.device.card.DaughterCard;
import ui.utils.swing.Dialogs;

/** P9-1: the New Project wizard creates the project it describes, and Cancel removes a directory it created. */
class ProjectWizardTest {

  @Test
  void finishCreatesTheProjectAndCancelRemovesItsEmptyDirectory() throws Exception {
    Dialogs.setSuppressed(true);
    EngineObject part = Engine.create("part", "demo-a1-pkg1", null);
    File location = Files.createTempDirectory("p9_wiz").toFile();
    ProjectWizard[] w = new ProjectWizard[1];
    SwingUtilities.invokeAndWait(() -> {
      w[0] = new ProjectWizard((Component) null);
      w[0].getNamePage().getHelper().getNameField().setText("wiz_1");
      w[0].getNamePage().getHelper().getLocationField().setText(location.getPath());
      w[0].getDefaultPartPage().getPanel().select(new DaughterCard(part.handle()));
    });
    ProjectWizard wizard = w[0];
    assertTrue(wizard.getNamePage().getHelper().validate(false));

    SwingUtilities.invokeAndWait(() -> assertTrue(wizard.getSummaryPage().createProject()));
    assertEquals("wiz_1", wizard.getProject().getName());
    assertTrue(new File(new File(location, "wiz_1"), "wiz_1.xpr").isFile());
    assertEquals("demo-a1-pkg1", wizard.getProject().getProperty("PART"));
    assertEquals("RTL", wizard.getProject().getProperty("PROJECT_TYPE"));
    // The name is taken now, so the same name no longer validates.
    assertFalse(wizard.getNamePage().getHelper().validate(false));
    AppController.getInstance().execute("close_project");

    // A second wizard that made its directory and is cancelled leaves nothing behind.
    SwingUtilities.invokeAndWait(() -> {
      w[0] = new ProjectWizard((Component) null);
      w[0].getNamePage().getHelper().getNameField().setText("wiz_2");
      w[0].getNamePage().getHelper().getLocationField().setText(location.getPath());
      w[0].getNamePage().getHelper().getProjectDir(true);
    });
    assertTrue(new File(location, "wiz_2").isDirectory());
    SwingUtilities.invokeAndWait(() -> w[0].onCancel());
    assertFalse(new File(location, "wiz_2").exists());
  }

  @Test
  void nextWaitsForAValidProjectName() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      ProjectWizard w = new ProjectWizard((Component) null);
      w.onWizardShown();
      w.onPageChanged(w.getNamePage());
      javax.swing.JButton next = find(w, "NEXT");
      assertTrue(next.isEnabled(), "the proposed name is valid");
      for (String bad : new String[] {"", "my project"}) {
        w.getNamePage().getHelper().getNameField().setText(bad);
        assertFalse(next.isEnabled(), "'" + bad + "'");
      }
      w.getNamePage().getHelper().getNameField().setText("my_project");
      assertTrue(next.isEnabled());
      w.dispose();
    });
  }

  private static javax.swing.JButton find(java.awt.Container c, String name) {
    for (Component k : c.getComponents()) {
      if (k instanceof javax.swing.JButton && name.equals(k.getName())) return (javax.swing.JButton) k;
      javax.swing.JButton b = k instanceof java.awt.Container ? find((java.awt.Container) k, name) : null;
      if (b != null) return b;
    }
    return null;
  }
}
