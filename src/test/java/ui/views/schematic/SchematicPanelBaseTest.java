/*
 * Tests two ways a schematic panel gets its content. The first test creates two panels over the
 * same two-cell netlist that differ only in their last constructor argument. The panel given false
 * lists commands naming u1 and u2 at once. The panel given true lists none until buildView, and
 * then lists the same commands. The second test opens an application window, loads a text
 * checkpoint, and runs the Schematic command twice with different selections. The active schematic
 * window must then show only the cells of the second selection. The project is closed in finally.
 */
package ui.views.schematic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.PlanAhead;
import ui.data.PblockMapper;
import ui.data.ahier.HierInstance;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.views.ViewContext;
import ui.views.container.ViewContainer;

/** A schematic panel shows the top cells of its netlist at once, unless its loading is held back. */
class SchematicPanelBaseTest {

  @Test
  void theTopOfTheNetlistIsShownUnlessLoadingIsStopped() throws Exception {
    EngineObject design = Engine.create("design", "sch_top", null);
    Engine.create("cell", "u1", design).set("REF_NAME", "LUT2");
    Engine.create("cell", "u2", design).set("REF_NAME", "FDRE");
    PblockMapper netlist = new PblockMapper(design.handle());

    SchematicPanelBase[] p = new SchematicPanelBase[2];
    SwingUtilities.invokeAndWait(() -> {
      // The last argument holds the loading back: false fills the canvas at once, true leaves it
      // empty, as the size-0 assertion below confirms.
      p[0] = new SchematicPanelBase((ViewContext) null, netlist, new Dimension(300, 200), false);
      p[1] = new SchematicPanelBase((ViewContext) null, netlist, new Dimension(300, 200), true);
    });
    List<String> shown = p[0].getCanvas().getModelCommands();
    // The test matches substrings, so the exact command syntax is not pinned. shown.toString()
    // prints the full list if the match fails.
    assertTrue(shown.stream().anyMatch(c -> c.contains("u1") && c.contains("LUT2")), shown.toString());
    assertTrue(shown.stream().anyMatch(c -> c.contains("u2") && c.contains("FDRE")), shown.toString());
    assertEquals(0, p[1].getCanvas().getModelCommands().size());

    // the held-back panel is built on request
    SwingUtilities.invokeAndWait(() -> p[1].buildView(netlist));
    // Building on request must yield the same commands, in the same order, as the panel that
    // loaded at once.
    assertEquals(shown, p[1].getCanvas().getModelCommands());
  }

  /** Schematic again, with a schematic window open, shows the cells selected since (in a new schematic window). */
  @Test
  void schematicAgainShowsTheNewSelection() throws Exception {
    AppContext[] ctx = new AppContext[1];
    // ctx[0] is assigned inside the lambda and read only after invokeAndWait has returned.
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    ViewContainer container = ctx[0].getViewContainer();
    // The checkpoint text declares the design, the net sa_n, a hierarchical cell sa_blk with child
    // sa_r0, and two leaf cells sa_a and sa_b joined by sa_n through their O and D pins.
    File dcp = Files.writeString(Files.createTempDirectory("schagain").resolve("s.dcp"), "design sa_top\nnet sa_n\n"
        + "cell sa_blk\ncell sa_blk/sa_r0 REF_NAME FDRE\ncell sa_a REF_NAME LUT2\npin sa_a/O NET sa_n\n"
        + "cell sa_b REF_NAME FDRE\npin sa_b/D NET sa_n\n").toFile();
    AppController ac = AppController.getInstance();
    try {
      assertEquals(0, ac.execute("open_checkpoint {" + dcp + "}"));
      SwingUtilities.invokeAndWait(() -> {
        ViewContext vc = container.getViewContext();
        // The first schematic is made from the hierarchical cell sa_blk alone.
        vc.getSelectionManager().select(new HierInstance(Engine.find("cell", "sa_blk").handle()));
        assertTrue(container.runCommand(GuiCommand.SCHEMATIC));
        vc.getSelectionManager().select(List.of(new HierInstance(Engine.find("cell", "sa_a").handle()),
            new HierInstance(Engine.find("cell", "sa_b").handle())), (Object) null);
        assertTrue(container.runCommand(GuiCommand.SCHEMATIC));
        // The search finding only sa_a and sa_b, and not sa_blk, shows that the second run
        // reflects the newer selection.
        assertEquals("{cell sa_a} {cell sa_b}", ((SchematicWindow) container.getViewManager().getActiveView())
            .getSchematicPanel().getCanvas().getNlview().search("cell", "*"));
      });
    } finally {
      // The project is closed with -quiet in finally, so a failed assertion does not leave it open
      // for later tests.
      ac.execute("close_project -quiet");
    }
  }
}
