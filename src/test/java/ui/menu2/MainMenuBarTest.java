/*
 * Tests MainMenuBar in a new window across four scenarios, driven through the engine's Tcl and the
 * bar's runCommand. The scenarios are: the visible top-level menus and the Run menu that follows a
 * simulation; Run Tcl Script with its file chooser answered from another thread; and Close
 * Checkpoint with and without a checkpoint design. Most engine calls are followed by an empty
 * invokeAndWait, so the updates they queue on the event thread run before the menus are read.
 */
package ui.menu2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.jidesoft.action.CommandBar;

import ui.PlanAhead;
import ui.frmwork.AppContext;

/**
 * A main window gets the main menu bar at its top. Without a project it shows File, Flow,
 * Tools, Window and Help; the Run menu is hidden without a live simulation.
 */
class MainMenuBarTest {

  @Test
  void windowGetsTheMainMenus() throws Exception {
    AppContext[] ctx = new AppContext[1];
    Object[] bar = new Object[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      bar[0] = AppCommands.installInto(ctx[0]);
    });
    // The message carries whatever installInto returned, to show the actual type when it is not a
    // MainMenuBar.
    assertTrue(bar[0] instanceof MainMenuBar, "menu bar: " + bar[0]);
    CommandBar commandBar = ((MainMenuBar) bar[0]).getMenuBar();
    List<String> menus = new ArrayList<>();
    for (Component c : commandBar.getComponents()) {
      // Only visible menus are counted, which keeps the hidden Run menu out of the expected list.
      if (c instanceof JMenu && c.isVisible()) {
        menus.add(((JMenu) c).getText());
      }
    }
    assertEquals(List.of("File", "Flow", "Tools", "Window", "Help"), menus);
    // The command bar must be placed inside the window's main window component tree.
    assertTrue(SwingUtilities.isDescendingFrom(commandBar, ctx[0].getViewContainer().getMainWindow()));

    // a live simulation brings the Run menu; closing it takes the menu away
    assertEquals(0, engine.Engine.eval("create_project -in_memory menusim"));
    // Flushes the event thread so the new project reaches the window before the simulation is
    // launched.
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(0, engine.Engine.eval("launch_simulation"));
    SwingUtilities.invokeAndWait(() -> { });
    // Run is found among all the bar's components, visible or not, so it can be checked again
    // after it is hidden. get() fails the test if there is no Run menu at all.
    javax.swing.JMenu run = (javax.swing.JMenu) java.util.Arrays.stream(commandBar.getComponents())
        .filter(c -> c instanceof JMenu && ((JMenu) c).getText().equals("Run")).findFirst().get();
    assertTrue(run.isVisible());
    // the simulation's scopes and waveform show in the window; they go with the simulation
    java.util.function.Supplier<Long> simViews = () -> ctx[0].getViewContainer().getViewManager().getViews().stream()
        .filter(v -> v.getViewContext() instanceof ui.views.simulation.SimulationComponent).count();
    assertEquals(2L, simViews.get());
    // the File menu offers one close item for it: Close Simulation
    List<String> closeItems = new ArrayList<>();
    SwingUtilities.invokeAndWait(() -> {
      // The File menu's listeners are fired as if it had opened, so its items update their
      // visibility before being read.
      JMenu file = ((MainMenuBar) bar[0]).fileMenu;
      for (javax.swing.event.MenuListener l : file.getMenuListeners()) {
        l.menuSelected(new javax.swing.event.MenuEvent(file));
      }
      for (Component c : file.getMenuComponents()) {
        // Only visible items whose text starts with "Close" are collected. Close items hidden for
        // the current state are skipped.
        if (c instanceof javax.swing.JMenuItem && c.isVisible() && ((javax.swing.JMenuItem) c).getText().startsWith("Close")) {
          closeItems.add(((javax.swing.JMenuItem) c).getText());
        }
      }
    });
    assertEquals(List.of("Close Simulation"), closeItems);
    // File > Close Simulation
    SwingUtilities.invokeAndWait(() -> assertTrue(((MainMenuBar) bar[0]).runCommand(ui.frmwork.GuiCommand.SIMULATION_CLOSE)));
    // After the close, Run is hidden again, no simulation views remain, and the engine holds no
    // simulation objects.
    assertTrue(!run.isVisible());
    assertEquals(0L, simViews.get());
    assertEquals(0, engine.Engine.all("simulation").size());
  }

  /** Tools > Run Tcl Script...: the script picked in its chooser runs. */
  @Test
  void runTclScriptRunsThePickedScript() throws Exception {
    // The script creates an in-memory project named runscript, which the last assertion reads back
    // as the current project.
    java.io.File script = java.io.File.createTempFile("run", ".tcl");
    java.nio.file.Files.writeString(script.toPath(), "create_project -in_memory runscript\n");
    Object[] bar = new Object[1];
    SwingUtilities.invokeAndWait(() -> bar[0] = AppCommands.installInto(PlanAhead.getInstance().createWindow()));
    // The test thread stays blocked in invokeAndWait until runCommand returns, so the chooser is
    // answered from another thread. That thread checks every 100 ms, at most 100 times (about ten
    // seconds), for a showing dialog titled Run Tcl Script, then selects and approves the script.
    new Thread(() -> {
      for (int i = 0; i < 100; i++) {
        try {
          Thread.sleep(100);
          SwingUtilities.invokeAndWait(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
              if (w.isShowing() && w instanceof javax.swing.JDialog && ((javax.swing.JDialog) w).getTitle().equals("Run Tcl Script")) {
                // The chooser is taken to be the first component of the dialog's content pane.
                javax.swing.JFileChooser fc = (javax.swing.JFileChooser) ((javax.swing.JDialog) w).getContentPane().getComponent(0);
                fc.setSelectedFile(script);
                fc.approveSelection();
              }
            }
          });
        } catch (Exception e) {
          // Any exception, such as an interrupt or a failed cast, ends the polling thread without
          // reporting.
          return;
        }
      }
    }).start();
    SwingUtilities.invokeAndWait(() -> assertTrue(((MainMenuBar) bar[0]).runCommand(ui.frmwork.cmd.StandardCommand.RUN_SCRIPT)));
    assertEquals("runscript", engine.ProjectCommands.current().name);
  }

  /** File > Checkpoint > Close closes the open checkpoint's design, and is off for a synthesized design. */
  @Test
  void closeCheckpointClosesTheCheckpointDesign() throws Exception {
    java.nio.file.Path dcp = java.nio.file.Files.writeString(java.nio.file.Files.createTempDirectory("closecp").resolve("c.dcp"), "design closecp\ncell r0\n");
    Object[] bar = new Object[1];
    SwingUtilities.invokeAndWait(() -> bar[0] = AppCommands.installInto(PlanAhead.getInstance().createWindow()));
    assertEquals(0, engine.Engine.eval("create_project -in_memory closecp; synth_design -name closecp_synth"));
    // With only a synthesized design open, Close Checkpoint is off and runCommand returns false.
    SwingUtilities.invokeAndWait(() -> assertTrue(!((MainMenuBar) bar[0]).runCommand(ui.frmwork.GuiCommand.CLOSE_CHECKPOINT)));
    assertEquals(0, engine.Engine.eval("open_checkpoint {" + dcp + "}"));
    SwingUtilities.invokeAndWait(() -> assertTrue(((MainMenuBar) bar[0]).runCommand(ui.frmwork.GuiCommand.CLOSE_CHECKPOINT)));
    // After the checkpoint closes, only the synthesized design remains in the engine.
    assertEquals(List.of("closecp_synth"), engine.Engine.all("design").stream().map(d -> d.name).toList());
  }

  /** The in-memory project made for checkpoints opened without one closes with the last of them. */
  @Test
  void closingTheLastCheckpointClosesItsInMemoryProject() throws Exception {
    java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("lastcp");
    java.nio.file.Path a = java.nio.file.Files.writeString(dir.resolve("a.dcp"), "design last_a\ncell r0\n");
    java.nio.file.Path b = java.nio.file.Files.writeString(dir.resolve("b.dcp"), "design last_b\ncell r1\n");
    Object[] bar = new Object[1];
    SwingUtilities.invokeAndWait(() -> bar[0] = AppCommands.installInto(PlanAhead.getInstance().createWindow()));
    // Closes every open project, so both checkpoints below open without one.
    while (engine.ProjectCommands.current() != null) {
      engine.Engine.eval("close_project");
    }
    assertEquals(0, engine.Engine.eval("open_checkpoint {" + a + "}; open_checkpoint {" + b + "}"));
    // The first close leaves the project named checkpoint open for the remaining design; the
    // second close also closes that project, so none is current. The third attempt after the loop
    // has nothing left to close and returns false.
    for (String left : new String[] {"checkpoint", null}) {
      SwingUtilities.invokeAndWait(() -> assertTrue(((MainMenuBar) bar[0]).runCommand(ui.frmwork.GuiCommand.CLOSE_CHECKPOINT)));
      assertEquals(left, engine.ProjectCommands.current() == null ? null : engine.ProjectCommands.current().name);
    }
    SwingUtilities.invokeAndWait(() -> assertTrue(!((MainMenuBar) bar[0]).runCommand(ui.frmwork.GuiCommand.CLOSE_CHECKPOINT)));
  }
}
