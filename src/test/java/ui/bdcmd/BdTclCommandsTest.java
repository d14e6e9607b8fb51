package ui.bdcmd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.ProjectCommands;
import ui.AppController;
import ui.data.design.FileSet;
import ui.data.model.BlockDesign;
import ui.data.model.SystemModel;
import ui.project.Project;
import ui.project.projecti;

/** P4-1: a block design is created in the default or another source set, saved and closed. */
class BdTclCommandsTest {

  @Test
  void createSaveAndCloseABlockDesign() throws Exception {
    File dir = Files.createTempDirectory("p4_bdlife").toFile();
    assertEquals(0, AppController.getInstance().execute("create_project bdl {" + dir + "}"));
    Project project = new Project(ProjectCommands.current().handle());
    FileSet sources = new FileSet(projecti.ProjUtils_getDefaultSrcSet(project.getHandle()));

    // In the default source set the design is created without naming a parent set.
    BdTclCommands.createDesign(project, "life1", "", sources);
    List<String> history = Engine.history();
    assertTrue(history.get(history.size() - 1).matches("create_bd_design\\s+life1"), history.get(history.size() - 1));
    BlockDesign d = SystemModel.getCurrent();
    assertNotNull(d);
    assertEquals("life1", d.getName());
    engine.EngineObject bd = Engine.find("bd_design", "life1");
    BdTclCommands.saveDesign(project, d);
    assertTrue(new File(bd.getString("FILE_NAME", "life1.bd")).isFile());

    BdTclCommands.closeDesign(project, d);
    assertEquals("1", bd.getString("CLOSED", "0"));
    assertTrue(SystemModel.getCurrent() == null || !"life1".equals(SystemModel.getCurrent().getName()));
    AppController.getInstance().execute("close_project");
  }

  /** P4-2: a hierarchy cell is added on the diagram's top and deleted again. */
  @Test
  void createAndDeleteAHierarchyCell() throws Exception {
    File dir = Files.createTempDirectory("p4_bdedit").toFile();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project bde {" + dir + "}"));
    Project project = new Project(ProjectCommands.current().handle());
    BdTclCommands.createDesign(project, "edit1", "", new FileSet(projecti.ProjUtils_getDefaultSrcSet(project.getHandle())));
    BlockDesign d = SystemModel.getCurrent();

    BdTclCommands.createHierCell(project, d, d.getTopHierBlock(), "h1");
    engine.EngineObject cell = Engine.find("bd_cell", "h1");
    assertNotNull(cell);
    java.util.List<ui.data.SelectableObject> selected = new java.util.ArrayList<>();
    selected.add(ui.data.model.BlockNode.of(cell.handle()));
    BdTclCommands.deleteObjects(project, d, selected);
    assertNull(Engine.find("bd_cell", "h1"));
    BdTclCommands.closeDesign(project, d);
    ac.execute("close_project");
  }
}
