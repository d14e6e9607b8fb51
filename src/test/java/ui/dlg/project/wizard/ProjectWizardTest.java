/*
 * Exercises the New Project wizard end to end, with dialogs suppressed and a part list written to
 * a temporary directory and registered through set_param. Each test fills the name and location
 * fields on the event thread, picks a part or a board, and calls the summary page's createProject.
 * It then reads the project's properties, files or engine objects. Other tests check that the
 * options page's simulator language reaches the generated commands, that Next follows the validity
 * of the name, and the I/O planning and imported project types. Two helpers search component
 * trees, find by component name and choose by radio button text.
 */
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
import ui.AppController;
import ui.dlg.project.template.ProjectTypePage;
import ui.utils.swing.Dialogs;

/**
 * The New Project wizard lists the parts of the part list (set_param part.listFile) and creates the
 * project it describes with the part picked; Cancel removes a directory it created.
 */
class ProjectWizardTest {

  @Test
  void finishCreatesTheProjectAndCancelRemovesItsEmptyDirectory() throws Exception {
    Dialogs.setSuppressed(true);
    File location = Files.createTempDirectory("p9_wiz").toFile();
    File parts = new File(location, "parts.txt");
    // Both parts use package pkg1. The pin line ties pin E3 of that package to 14, which later
    // shows up as the IOBANK of package_pin E3.
    Files.write(parts.toPath(), "part demo-a1-pkg1 demo pkg1 -1\npart demo-a2-pkg1 demo pkg1 -2\npin pkg1 E3 14\n".getBytes());
    AppController ac = AppController.getInstance();
    Files.write(new File(location, "bad.txt").toPath(), "part demo-x1 demo\n".getBytes());
    // The malformed line in bad.txt makes set_param fail with status 1, and the result names
    // bad.txt:1. The valid list is loaded only after that.
    assertEquals(1, ac.execute("set_param part.listFile {" + location + "/bad.txt}"));
    assertTrue(ac.getResult().contains("bad.txt:1"), ac.getResult());
    assertEquals(0, ac.execute("set_param part.listFile {" + parts + "}"));
    ProjectWizard[] w = new ProjectWizard[1];
    SwingUtilities.invokeAndWait(() -> {
      w[0] = new ProjectWizard((Component) null);
      w[0].getNamePage().getHelper().getNameField().setText("wiz_1");
      w[0].getNamePage().getHelper().getLocationField().setText(location.getPath());
      // Both listed parts appear. Index 1 picks demo-a2-pkg1, which becomes the project's PART.
      assertEquals(2, w[0].getDefaultPartPage().getPanel().getList().getModel().getSize());
      w[0].getDefaultPartPage().getPanel().getList().setSelectedIndex(1);
    });
    ProjectWizard wizard = w[0];
    assertTrue(wizard.getNamePage().getHelper().validate(false));

    // createProject must report true before the project is read back.
    SwingUtilities.invokeAndWait(() -> assertTrue(wizard.getSummaryPage().createProject()));
    assertEquals("wiz_1", wizard.getProject().getName());
    assertTrue(new File(new File(location, "wiz_1"), "wiz_1.xpr").isFile());
    assertEquals("demo-a2-pkg1", wizard.getProject().getProperty("PART"));
    assertEquals("14", Engine.find("package_pin", "E3").getString("IOBANK", ""));
    // No type was chosen, so RTL is the type a fresh wizard gives.
    assertEquals("RTL", wizard.getProject().getProperty("PROJECT_TYPE"));
    // It becomes the first of the recent projects (File > Project > Open Recent, the start page).
    assertEquals(new File(new File(location, "wiz_1"), "wiz_1.xpr").getPath(),
        ui.PlanAhead.getInstance().getProjectHistory().getProjectPaths().iterator().next());
    // The name is taken now, so the same name no longer validates.
    assertFalse(wizard.getNamePage().getHelper().validate(false));
    // The first project is closed before the second wizard starts.
    ac.execute("close_project");

    // A second wizard that made its directory and is cancelled leaves nothing behind.
    SwingUtilities.invokeAndWait(() -> {
      w[0] = new ProjectWizard((Component) null);
      w[0].getNamePage().getHelper().getNameField().setText("wiz_2");
      w[0].getNamePage().getHelper().getLocationField().setText(location.getPath());
      // getProjectDir(true) creates the wiz_2 directory now, so the cancel below has a directory
      // it made to remove.
      w[0].getNamePage().getHelper().getProjectDir(true);
    });
    assertTrue(new File(location, "wiz_2").isDirectory());
    SwingUtilities.invokeAndWait(() -> w[0].onCancel());
    assertFalse(new File(location, "wiz_2").exists());
  }

  @Test
  void aBoardPickedOnTheBoardsTabBecomesTheProjectsBoardPart() throws Exception {
    Dialogs.setSuppressed(true);
    File location = Files.createTempDirectory("p9_board").toFile();
    File parts = new File(location, "parts.txt");
    Files.write(parts.toPath(), "part demo-b1-pkg1 demo pkg1 -1\n".getBytes());
    assertEquals(0, AppController.getInstance().execute("set_param part.listFile {" + parts + "}"));
    // as Design Suite Store's Install makes an installed board
    engine.EngineObject board = Engine.create("board", "acme.com:wiz_board:part0:1.0", null).set("display_name", "Wiz Board").set("part", "demo-b1-pkg1");
    ProjectWizard[] w = new ProjectWizard[1];
    SwingUtilities.invokeAndWait(() -> {
      w[0] = new ProjectWizard((Component) null);
      w[0].getNamePage().getHelper().getNameField().setText("wiz_b");
      w[0].getNamePage().getHelper().getLocationField().setText(location.getPath());
      // choose switches the part page to its Boards tab. The last list entry is then selected,
      // which the test expects to be the board registered above.
      choose(w[0].getDefaultPartPage(), "Boards");
      w[0].getDefaultPartPage().getPanel().getList().setSelectedIndex(w[0].getDefaultPartPage().getPanel().getList().getModel().getSize() - 1);
      assertTrue(w[0].getSummaryPage().createProject());
    });
    try {
      assertEquals("demo-b1-pkg1", w[0].getProject().getProperty("PART"));
      assertEquals("acme.com:wiz_board:part0:1.0", w[0].getProject().getProperty("BOARD_PART"));
    } finally {
      AppController.getInstance().execute("close_project");
      // Releasing the board keeps it out of the board lists of later tests.
      Engine.release(board.handle());
    }
  }

  @Test
  void theSimulatorLanguagePickedOnTheOptionsPageIsSet() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      ProjectWizard w = new ProjectWizard((Component) null);
      // lazyInitialize builds the page's controls so the combo boxes exist. The second combo box
      // found holds the simulator language.
      w.getOptionsPage().lazyInitialize();
      ((javax.swing.JComboBox<?>) ui.utils.swing.ComponentFinder.findAll(w.getOptionsPage(), javax.swing.JComboBox.class).get(1))
          .setSelectedItem("VHDL");
      // buildCommands returns the Tcl commands for the wizard's current choices, so the language
      // is checked without creating a project.
      assertTrue(ui.dlg.project.template.SummaryPage.buildCommands(w).contains("set_property SIMULATOR_LANGUAGE VHDL [current_project]"),
          String.valueOf(ui.dlg.project.template.SummaryPage.buildCommands(w)));
      w.dispose();
    });
  }

  @Test
  void nextWaitsForAValidProjectName() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      ProjectWizard w = new ProjectWizard((Component) null);
      // The shown and page-changed hooks are called directly, without displaying the wizard, so
      // Next tracks the name page.
      w.onWizardShown();
      w.onPageChanged(w.getNamePage());
      javax.swing.JButton next = find(w, "NEXT");
      assertTrue(next.isEnabled(), "the proposed name is valid");
      // An empty name and a name with a space each disable Next from setText alone.
      for (String bad : new String[] {"", "my project"}) {
        w.getNamePage().getHelper().getNameField().setText(bad);
        assertFalse(next.isEnabled(), "'" + bad + "'");
      }
      w.getNamePage().getHelper().getNameField().setText("my_project");
      assertTrue(next.isEnabled());
      w.dispose();
    });
  }

  /**
   * Depth-first search for the first JButton whose component name equals name. It returns null
   * when none matches.
   */
  private static javax.swing.JButton find(java.awt.Container c, String name) {
    for (Component k : c.getComponents()) {
      if (k instanceof javax.swing.JButton && name.equals(k.getName())) return (javax.swing.JButton) k;
      // Other components that are containers are searched recursively, so a match in an earlier
      // child wins over later siblings.
      javax.swing.JButton b = k instanceof java.awt.Container ? find((java.awt.Container) k, name) : null;
      if (b != null) return b;
    }
    return null;
    }

  /**
   * Builds the page's controls first, then clicks every radio button whose label contains text.
   */
  private static void choose(ui.utils.dialog.wizard.ContentPageBase page, String text) {
    page.lazyInitialize();
    for (Component b : ui.utils.swing.ComponentFinder.findAll(page, javax.swing.JRadioButton.class)) {
      if (((javax.swing.JRadioButton) b).getText().contains(text)) {
        ((javax.swing.JRadioButton) b).doClick();
      }
    }
  }

  @Test
  void ioPlanningReadsTheCsvPortsAndAnImportedProjectItsProjectFile() throws Exception {
    Dialogs.setSuppressed(true);
    File dir = Files.createTempDirectory("p9_io").toFile();
    File csv = new File(dir, "ports.csv");
    // A header and two rows give ports clk and led, which get_ports reports once the I/O planning
    // project exists.
    Files.write(csv.toPath(), "Port Name,Direction,Package Pin\nclk,IN,E3\nled,OUT,F4\n".getBytes());
    Files.write(new File(dir, "top.v").toPath(), "module top; endmodule\n".getBytes());
    File prj = new File(dir, "old.prj");
    // A settings file whose add_file names top.v relative to dir. After import, get_files reports
    // top.v by its full path.
    Files.write(prj.toPath(), "add_file -verilog \"top.v\"\nset_option -top_module \"top\"\n".getBytes());
    ProjectWizard[] w = new ProjectWizard[1];
    SwingUtilities.invokeAndWait(() -> {
      w[0] = new ProjectWizard((Component) null);
      w[0].getNamePage().getHelper().getNameField().setText("io_1");
      w[0].getNamePage().getHelper().getLocationField().setText(dir.getPath());
      // The type is set directly on the sources page. The CSV choice on the I/O ports page then
      // uses the file given to the CSV import page.
      w[0].getSourcesPage().setType(ProjectTypePage.Type.IO_PLANNING);
      choose(w[0].getIoPortsPage(), "CSV");
      w[0].getCsvImportPage().setFile(csv);
      assertTrue(w[0].getSummaryPage().createProject());
    });
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("get_ports"));
    assertEquals("clk led", ac.getResult());
    // The design and the project are closed so the imported project is created with neither of
    // them open.
    ac.execute("close_design; close_project");
    SwingUtilities.invokeAndWait(() -> {
      w[0] = new ProjectWizard((Component) null);
      w[0].getNamePage().getHelper().getNameField().setText("imp_1");
      w[0].getNamePage().getHelper().getLocationField().setText(dir.getPath());
      w[0].getSourcesPage().setType(ProjectTypePage.Type.IMPORTED);
      choose(w[0].getSettingsImportPage(), "Synplify");
      w[0].getSettingsImportPage().setFile(prj);
      assertTrue(w[0].getSummaryPage().createProject());
    });
    assertEquals(0, ac.execute("get_files"));
    assertEquals(new File(dir, "top.v").getPath(), ac.getResult());
    ac.execute("close_project");
  }
}
