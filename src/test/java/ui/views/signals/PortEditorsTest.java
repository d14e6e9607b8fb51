/*
 * Tests cell editing in the I/O Ports window. Each test opens an application window, creates a
 * project and design through AppController, adds ports (and I/O standards) directly in the engine,
 * opens the window, and finds its flat TableView card. Edits run on the event thread through
 * editCellAt and the editor component the cell opens. Each one is checked both on the engine
 * object and in the table. pick wraps the select-or-cancel step for combo cells, and the project
 * is closed in finally.
 */
package ui.views.signals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.PlanAhead;
import ui.data.device.PullType;
import ui.data.device.diff.DiffPairType;
import ui.data.signal.SignalTree;
import ui.dlg.diffpair.SignalNameCellEditor;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.utils.table.grid.ResourceTable;
import ui.views.DesignView;
import ui.views.ViewType2;
import ui.views.container.ViewContainer;

/** In Window > I/O Ports the pull type and direction are picked in the cell and the diff partner from the hints; a partner of another direction is refused. */
class PortEditorsTest {

  @Test
  void pullTypeAndPartnerAreEditedInTheCells() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    ViewContainer container = ctx[0].getViewContainer();
    AppController ac = AppController.getInstance();
    // Both commands run in one string separated by ';', and 0 is the success code expected.
    assertEquals(0, ac.execute("create_project ped {" + Files.createTempDirectory("d_ped") + "}; link_design -name top"));
    EngineObject d = engine.DesignCommands.current();
    // d_p and d_n share the direction IN so they can form a pair; led is OUT so it can be refused
    // as d_p's partner.
    EngineObject dp = Engine.create("port", "d_p", d).set("DIRECTION", "IN");
    Engine.create("port", "d_n", d).set("DIRECTION", "IN");
    Engine.create("port", "led", d).set("DIRECTION", "OUT");
    // An empty task lets event-thread work queued by the port creation run before the window
    // opens.
    SwingUtilities.invokeAndWait(() -> { });
    SwingUtilities.invokeAndWait(() -> assertTrue(container.runCommand(GuiCommand.PORTS_WINDOW)));
    SignalsView view = (SignalsView) container.getViewManager().getView(ViewType2.PORTS);
    ResourceTable table = findCard(view, TableView.class).getTable();
    // The design's signal tree is where the diff-pair state is read back.
    SignalTree tree = ((DesignView) container.getViewContext()).getDesign().getSignalTree();
    try {
      SwingUtilities.invokeAndWait(() -> {
        // The row-0 edits below rely on d_p being the first row.
        assertEquals("d_p", table.getValueAt(0, 0));
        // the pull type: every pull type offered, the pick is set on the port
        assertTrue(table.editCellAt(0, PortRow.PULL_TYPE));
        JComboBox<?> combo = (JComboBox<?>) table.getEditorComponent();
        assertEquals(PullType.values().length, combo.getItemCount());
        // Selecting in the combo is enough for the value to reach the port; stopCellEditing is
        // never called.
        combo.setSelectedItem(PullType.PULLDOWN);
        // PULLDOWN reads "1" once set; "" is the fallback when the property is absent.
        assertEquals("1", dp.getString("PULLDOWN", ""));
        assertEquals(String.valueOf(PullType.PULLDOWN), String.valueOf(table.getValueAt(0, PortRow.PULL_TYPE)));
        // the direction: in, out or inout
        assertEquals("led", table.getValueAt(2, 0));
        assertTrue(table.editCellAt(2, PortRow.DIRECTION));
        combo = (JComboBox<?>) table.getEditorComponent();
        assertEquals(3, combo.getItemCount());
        combo.setSelectedItem(ui.data.ahier.HierAttr.Direction.INOUT);
        assertEquals("INOUT", Engine.find("port", "led").getString("DIRECTION", ""));
        // a partner of the other direction is refused, one of the same direction makes the pair
        assertTrue(table.editCellAt(0, PortRow.PARTNER));
        // The partner cell opens a SignalNameCellEditor, whose text field is typed into.
        SignalNameCellEditor partner = (SignalNameCellEditor) table.getCellEditor();
        partner.getTextField().setText("led");
        // stopCellEditing returns false for led (OUT against d_p's IN), so the edit is refused and
        // d_p stays unpaired (NONE).
        assertFalse(partner.stopCellEditing());
        assertEquals(DiffPairType.NONE, tree.getDiffPairType(tree.findPort("d_p")));
        partner.getTextField().setText("d_n");
        // d_n has the same direction, so the edit is accepted: d_p becomes the POS side and its
        // partner cell shows d_n's port.
        assertTrue(partner.stopCellEditing());
        assertEquals(DiffPairType.POS, tree.getDiffPairType(tree.findPort("d_p")));
        assertEquals(tree.findPort("d_n"), table.getValueAt(0, PortRow.PARTNER));
      });
    } finally {
      ac.execute("close_project");
    }
  }

  /** The I/O standard and then the slew are picked in the cells of the flat table (a PortsTable); a standard without slew rates offers none. */
  @Test
  void ioStandardThenSlewAreEditedInTheCells() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    ViewContainer container = ctx[0].getViewContainer();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project pio {" + Files.createTempDirectory("d_pio") + "}; link_design -name top"));
    // PIO18 offers the slews SLOW and FAST. PIODIFF sets no SLEWS, so its slew cell should offer
    // no choices.
    Engine.create("iostandard", "PIO18", null).set("SLEWS", "SLOW FAST").set("DRIVE_STRENGTHS", "4 8");
    Engine.create("iostandard", "PIODIFF", null).set("DIFFERENTIAL", "true");
    EngineObject q = Engine.create("port", "q", engine.DesignCommands.current()).set("DIRECTION", "OUT");
    SwingUtilities.invokeAndWait(() -> { });
    SwingUtilities.invokeAndWait(() -> assertTrue(container.runCommand(GuiCommand.PORTS_WINDOW)));
    SignalsView view = (SignalsView) container.getViewManager().getView(ViewType2.PORTS);
    ui.views.ports.PortsTable table = findCard(view, TableView.class).getTable();
    try {
      SwingUtilities.invokeAndWait(() -> {
        assertEquals("q", table.getValueAt(0, 0));
        pick(table, PortRow.IO_STD, "PIO18");
        assertEquals("PIO18", q.getString("IOSTANDARD", ""));
        assertEquals("PIO18", table.getValueAt(0, PortRow.IO_STD));
        // The 2 is the count pick returns: SLOW plus FAST.
        assertEquals(2, pick(table, PortRow.SLEW, "FAST"), "SLOW and FAST: the rates of PIO18");
        assertEquals("FAST", q.getString("SLEW", ""));
        assertEquals("PIO18", q.getString("IOSTANDARD", ""), "the slew keeps the standard");
        assertEquals(ui.data.device.SlewRate.FAST, table.getValueAt(0, PortRow.SLEW));
        pick(table, PortRow.PULL_TYPE, "KEEPER");
        assertEquals("PIO18", q.getString("IOSTANDARD", ""), "the pull type keeps the standard");
        // a standard without slew rates: the slew cell offers nothing
        pick(table, PortRow.IO_STD, "PIODIFF");
        assertEquals("PIODIFF", q.getString("IOSTANDARD", ""));
        // A null name selects nothing, so pick cancels the edit and returns the count, which is 0
        // for PIODIFF.
        assertEquals(0, pick(table, PortRow.SLEW, null));
      });
    } finally {
      ac.execute("close_project");
    }
  }

  /** Edits the cell of row 0, picks the choice named name (if any); the number of choices. */
  private static int pick(ui.views.ports.PortsTable table, int column, String name) {
    assertTrue(table.editCellAt(0, column));
    JComboBox<?> combo = (JComboBox<?>) table.getEditorComponent();
    int n = combo.getItemCount();
    for (int i = 0; i < n; i++) {
      Object item = combo.getItemAt(i);
      // IoStandard items are matched by getName; other items by String.valueOf, which for enum
      // constants such as PullType gives their names.
      if (name != null && name.equals(item instanceof ui.data.device.iostandard.IoStandard
          ? ((ui.data.device.iostandard.IoStandard) item).getName() : String.valueOf(item))) {
        combo.setSelectedItem(item);
        // The method returns right after the selection and leaves the edit open; the callers'
        // checks show the value has already reached the port.
        return n;
      }
    }
    // When nothing matches, cancelling keeps the cell's old value and leaves the table out of edit
    // mode for the next pick.
    table.getCellEditor().cancelCellEditing();
    return n;
  }

  /**
   * Walks the descendants depth first and returns the first instance of type in component order,
   * or null.
   */
  private static <T> T findCard(java.awt.Container c, Class<T> type) {
    for (java.awt.Component child : c.getComponents()) {
      if (type.isInstance(child)) {
        return type.cast(child);
      }
      if (child instanceof java.awt.Container) {
        T found = findCard((java.awt.Container) child, type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
