package ui.views.tclobject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.PlanAhead;
import ui.data.ahier.HierInstance;
import ui.frmwork.AppContext;
import ui.views.ViewContext;

/**
 * Window > Properties: the view shows the properties of the object selected in its
 * window, dotted names grouped; a value typed in the table is written to the object, text is
 * refused for a number, and a read-only property cannot be edited.
 */
class TclObjectViewTest {

  private static <T> T find(Container c, Class<T> type) {
    for (Component k : c.getComponents()) {
      if (type.isInstance(k)) {
        return type.cast(k);
      }
      if (k instanceof Container) {
        T t = find((Container) k, type);
        if (t != null) {
          return t;
        }
      }
    }
    return null;
  }

  @Test
  void showsAndWritesThePropertiesOfTheSelection() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    ViewContext view = ctx[0].getViewContainer().getViewContext();
    EngineObject design = Engine.create("design", "tov_top", null);
    EngineObject cell = Engine.create("cell", "u0", design);
    cell.set("MAX_FANOUT", "12");
    cell.set("STEPS.SYNTH.DIRECTIVE", "Default");

    TclObjectView[] tv = new TclObjectView[1];
    SwingUtilities.invokeAndWait(() -> {
      tv[0] = new TclObjectView(view);
      view.getSelectionManager().select(new HierInstance(cell.handle()), null);
    });
    SwingUtilities.invokeAndWait(() -> { });
    PropertyTreeTable tree = find(tv[0], PropertyTreeTable.class);
    List<String> rows = new ArrayList<>();
    for (int i = 0; i < tree.getRowCount(); i++) {
      rows.add(tree.getValueAt(i, 0) + "=" + tree.getValueAt(i, 1));
    }
    // CLASS and NAME come from the engine object itself (a plain net has only those)
    assertEquals(List.of("CLASS=cell", "NAME=u0", "MAX_FANOUT=12", "STEPS=null", "SYNTH=null", "DIRECTIVE=Default"), rows);

    int fanout = tree.indexOf("MAX_FANOUT");
    assertTrue(tree.isCellEditable(fanout, 1));
    // a number property takes no other text: the editor stays open
    SwingUtilities.invokeAndWait(() -> {
      javax.swing.table.TableCellEditor editor = tree.getCellEditor(fanout, 1);
      ((javax.swing.JTextField) editor.getTableCellEditorComponent(tree, 12, true, fanout, 1)).setText("twelve");
      assertFalse(editor.stopCellEditing());
    });
    SwingUtilities.invokeAndWait(() -> tree.setValueAt(20, fanout, 1));
    assertEquals("20", cell.get("MAX_FANOUT"));
    assertFalse(tree.isCellEditable(tree.indexOf("NAME"), 1));
    assertFalse(tree.isCellEditable(tree.indexOf("STEPS."), 1));

    SwingUtilities.invokeAndWait(() -> tv[0].cleanup());
    Engine.release(design.handle());
  }

  /** A checkpoint port's NET, which the engine keeps as the net's handle, shows (get_property: answers) the net's name. */
  @Test
  void aCheckpointPortsNetShowsTheNetsName() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ui.menu2.AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    java.io.File dcp = java.nio.file.Files.writeString(java.nio.file.Files.createTempDirectory("i39net").resolve("n.dcp"),
        "design n9\nnet clk_net\nport clk_in DIRECTION IN NET clk_net\n").toFile();
    ui.AppController ac = ui.AppController.getInstance();
    try {
      assertEquals(0, ac.execute("open_checkpoint {" + dcp + "}"));
      SwingUtilities.invokeAndWait(() -> { });
      ViewContext view = ctx[0].getViewContainer().getViewContext();
      TclObjectView[] tv = new TclObjectView[1];
      SwingUtilities.invokeAndWait(() -> {
        tv[0] = new TclObjectView(view);
        view.getSelectionManager().select(new ui.data.signal.Signal(Engine.find("port", "clk_in").handle()), null);
      });
      SwingUtilities.invokeAndWait(() -> { });
      PropertyTreeTable tree = find(tv[0], PropertyTreeTable.class);
      assertEquals("clk_net", String.valueOf(tree.getValueAt(tree.indexOf("NET"), 1)));
      assertEquals("clk_net", Engine.run("get_property NET [get_ports clk_in]")); // and so answers the Tcl console
      SwingUtilities.invokeAndWait(() -> tv[0].cleanup());
    } finally {
      ac.execute("close_project -quiet");
    }
  }
}
