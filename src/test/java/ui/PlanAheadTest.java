package ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.frmwork.AppContext;

/** The IDE's start: command line, first window with the parts joined, and a project created from Tcl shown in the window. */
class PlanAheadTest {

  @Test
  void startOpensWindowThatFollowsTheEngineProjects() throws Exception {
    PlanAhead.CommandLine cl = PlanAhead.parseCommandLine(new String[] {"-mode", "ide", "-debug"});
    assertEquals("true", System.getProperty("app.debug"));
    assertThrows(IllegalArgumentException.class, () -> PlanAhead.parseCommandLine(new String[] {"-nosuchoption"}));
    assertThrows(IllegalArgumentException.class, () -> PlanAhead.parseCommandLine(new String[] {"-mode"}));

    File dir = Files.createTempDirectory("pa_start").toFile();
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().start(cl));
    MainWindow w = ctx[0].getViewContainer().getMainWindow();
    assertTrue(w.isShowing());
    assertNull(ctx[0].getViewContainer().getProject());
    assertEquals("Ready", w.getStatus());
    // the start hooks joined the parts: the window has its menu bar and the commands their handlers
    assertTrue(ui.menu2.AppCommands.getMenuBar(ctx[0]) instanceof ui.menu2.MainMenuBar);
    assertNotNull(ctx[0].getViewContainer().findHandler(ui.frmwork.GuiCommand.OPEN_PROJECT));

    // A project created through Tcl (as the console would) becomes the window's project.
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project demo {" + dir.getPath() + "} -part pa35t"));
    SwingUtilities.invokeAndWait(() -> { });
    SwingUtilities.invokeAndWait(() -> { });
    assertNotNull(ctx[0].getViewContainer().getProject());
    assertEquals("demo", AppContext.getProject().getName());
    assertTrue(w.getTitle().startsWith("demo - ["), w.getTitle());
    assertTrue(new File(dir, "demo.xpr").isFile());

    // A missing project file is an error and changes nothing.
    assertTrue(!ctx[0].getViewContainer().openProject(new File(dir, "missing.xpr").getPath(), false));
    assertEquals("demo", ctx[0].getViewContainer().getProject().getName());

    SwingUtilities.invokeAndWait(() -> assertTrue(ctx[0].getViewContainer().closeProject()));
    assertNull(ctx[0].getViewContainer().getProject());
  }

  /** -source FILE: the script runs past its comment lines, whatever they hold (';', quotes, braces), as Tcl reads them. */
  @Test
  void sourceScriptSkipsItsComments() throws Exception {
    File dir = Files.createTempDirectory("pa_source").toFile();
    File script = new File(dir, "make.tcl");
    Files.writeString(script.toPath(), "# the project; then \"its runs {\ncreate_project scripted {" + dir.getPath() + "} ;# here\n");
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().start(PlanAhead.parseCommandLine(new String[] {"-source", script.getPath()})));
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals("scripted", ctx[0].getViewContainer().getProject().getName());
    SwingUtilities.invokeAndWait(() -> assertTrue(ctx[0].getViewContainer().closeProject()));
  }
}
