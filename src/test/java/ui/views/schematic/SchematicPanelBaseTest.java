package ui.views.schematic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.data.PblockMapper;
import ui.views.ViewContext;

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
      p[0] = new SchematicPanelBase((ViewContext) null, netlist, new Dimension(300, 200), false);
      p[1] = new SchematicPanelBase((ViewContext) null, netlist, new Dimension(300, 200), true);
    });
    List<String> shown = p[0].getCanvas().getModelCommands();
    assertTrue(shown.stream().anyMatch(c -> c.contains("u1") && c.contains("LUT2")), shown.toString());
    assertTrue(shown.stream().anyMatch(c -> c.contains("u2") && c.contains("FDRE")), shown.toString());
    assertEquals(0, p[1].getCanvas().getModelCommands().size());

    // the held-back panel is built on request
    SwingUtilities.invokeAndWait(() -> p[1].buildView(netlist));
    assertEquals(shown, p[1].getCanvas().getModelCommands());
  }
}
