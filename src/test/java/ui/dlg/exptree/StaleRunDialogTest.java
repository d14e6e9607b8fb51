package ui.dlg.exptree;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.data.Design;
import ui.project.Project;
import ui.utils.swing.Dialogs;

/** P9-19: several out-of-date implemented runs get the generic question with Yes / No. */
class StaleRunDialogTest {

  private static void buttons(Container c, List<String> out) {
    for (Component child : c.getComponents()) {
      if (child instanceof AbstractButton && child.isVisible()) {
        out.add(((AbstractButton) child).getText());
      }
      if (child instanceof Container) {
        buttons((Container) child, out);
      }
    }
  }

  @Test
  void staleImplementedRunsAskYesOrNo() throws Exception {
    Dialogs.setSuppressed(true);
    EngineObject p = Engine.create("project", "stale_demo", null);
    ArrayList<Design> runs = new ArrayList<>();
    for (String name : new String[] {"impl_1", "impl_2"}) {
      EngineObject r = Engine.create("run", name, p).set("IS_IMPLEMENTATION", "1")
          .set("STATUS", "route_design Complete!").set("NEEDS_REFRESH", "1");
      runs.add(new Design(r.handle()));
    }
    Project project = new Project(p.handle());
    List<String> texts = new ArrayList<>();
    StaleRunDialog[] d = new StaleRunDialog[1];
    SwingUtilities.invokeAndWait(() -> {
      d[0] = new StaleRunDialog(project, runs);
      buttons(d[0].getContentPane(), texts);
    });
    assertEquals("Implementation is Out-of-date", d[0].getTitle());
    assertEquals(List.of("Yes", "No"), texts);
    SwingUtilities.invokeAndWait(() -> d[0].dispose());
  }
}
