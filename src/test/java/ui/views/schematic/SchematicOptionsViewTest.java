/*
 * Checks that the schematic's Options pane drives page splitting and drawing colours. The test
 * builds a three-cell design in the engine and wraps it in a PblockMapper. On the Swing thread it
 * makes a held-back panel with one cell per page, opens the Options pane and finds its two-column
 * table. Turning the "Split into multiple pages" row off must lay the panel out again on one page,
 * and a panel built afterwards must start that way too, because both read the shared AppSettings
 * instance. A colour set in those settings must reach the renderer after refreshColors.
 */
package ui.views.schematic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.data.PblockMapper;
import ui.frmwork.AppSettings;
import ui.frmwork.AppSettings.ColorKey;
import ui.views.ViewContext;

/** The schematic's Options button opens the "Layers" pane; its "Split into multiple pages" row drives the pages, its colours the drawing. */
class SchematicOptionsViewTest {

  @Test
  void splitIntoPagesRowPutsTheNetlistOnOnePage() throws Exception {
    EngineObject design = Engine.create("design", "opt_top", null);
    for (String c : new String[] {"u1", "u2", "u3"}) {
      Engine.create("cell", c, design).set("REF_NAME", "LUT2");
    }
    PblockMapper netlist = new PblockMapper(design.handle());
    // A fresh AppSettings backed by an empty temp file is installed before any panel exists, so
    // the split row starts from its default; the second panel later inherits the edited value
    // through this same instance.
    AppSettings.setInstance(new AppSettings(java.nio.file.Files.createTempFile("settings", "").toFile())); // the defaults
    // One-element arrays carry results out of the invokeAndWait lambdas, which may capture only
    // effectively final locals.
    SchematicPanelBase[] p = new SchematicPanelBase[1];
    JTable[] table = new JTable[1];
    SwingUtilities.invokeAndWait(() -> {
      p[0] = new SchematicPanelBase((ViewContext) null, netlist, new Dimension(300, 200), true);
      // Page size 1 is set before buildView, so the layout made by the build puts each of the
      // three cells on its own page, giving the three pages asserted below.
      p[0].view.executeCommand("property pagesize 1");
      p[0].buildView(netlist);
      p[0].getOptionsButton().doClick();
      table[0] = attributeTable(p[0]);
    });
    assertNotNull(table[0]);
    assertEquals(3, p[0].view.pageCount());
    int row = 0;
    // There is no upper bound on this scan, so the row is expected to exist.
    while (!"Split into multiple pages".equals(table[0].getModel().getValueAt(row, 0))) {
      row++;
    }
    // An effectively final copy of the row index for the lambda.
    int r = row;
    // The edit goes through the table model, as a user's edit would, into column 1, the "Show"
    // column that attributeTable matched on.
    SwingUtilities.invokeAndWait(() -> table[0].getModel().setValueAt(Boolean.FALSE, r, 1));
    assertFalse(p[0].viewer.isSplitIntoPages());
    assertEquals(1, p[0].view.pageCount()); // laid out again at once
    assertEquals("of 1", p[0].pageCountLabel.getText());
    // the next schematic starts as the row was left
    SwingUtilities.invokeAndWait(() -> {
      // This panel is built after the row was turned off, with the same page size of 1, so a
      // single page here shows that the setting carried over.
      SchematicPanelBase next = new SchematicPanelBase((ViewContext) null, netlist, new Dimension(300, 200), true);
      next.view.executeCommand("property pagesize 1");
      next.buildView(netlist);
      assertEquals(1, next.view.pageCount());
    });

    // the settings' schematic colours reach the renderer when the views show them again
    AppSettings.getInstance().setColor(ColorKey.SCHEM_NET, Color.RED);
    SwingUtilities.invokeAndWait(() -> p[0].refreshColors());
    // "#FF0000" is Color.RED (red 255, green 0, blue 0) in hex form.
    assertEquals("#FF0000", p[0].view.getNlview().command("property netcolor"));
  }

  /**
   * Searches the component tree depth first for the first JTable with exactly two columns whose
   * second is headed "Show". It returns null when there is none, which the assertNotNull after the
   * build reports.
   */
  private static JTable attributeTable(Component c) {
    if (c instanceof JTable && ((JTable) c).getColumnCount() == 2 && "Show".equals(((JTable) c).getColumnName(1))) {
      return (JTable) c;
    }
    if (c instanceof Container) {
      for (Component k : ((Container) c).getComponents()) {
        JTable t = attributeTable(k);
        if (t != null) {
          return t;
        }
      }
    }
    return null;
  }
}
