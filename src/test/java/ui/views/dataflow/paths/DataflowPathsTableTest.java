/*
 * Builds one dataflow path engine object and loads it into the paths table on the Swing event
 * thread. It then reads back the row count, the two end cells, the shown column count, both
 * latencies and the title of the properties pane that shows the path.
 */
package ui.views.dataflow.paths;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

import engine.Engine;
import ui.data.dataflow.DataflowPath;
import ui.views.DesignView;

/** Dataflow paths become rows of six shown columns (a latency that is not a number stays empty); the path properties pane. */
class DataflowPathsTableTest {

  @Test
  void pathRowsAndProperties() throws Exception {
    DataflowPath p = new DataflowPath(Engine.create("dataflow_path", "p0", null).set("NAME", "p0")
        .set("SOURCE_CELL", "u_src").set("DESTINATION_CELL", "u_dst").set("MIN_LATENCY", "3").set("MAX_LATENCY", "n/a").handle());
    // The lambda cannot assign local variables, so it stores its five readings here for the
    // assertions that run after invokeAndWait returns.
    Object[] r = new Object[5];
    SwingUtilities.invokeAndWait(() -> {
      // The cast on null selects the constructor overload that takes an AppContext.
      DesignView dv = new DesignView((ui.frmwork.AppContext) null, null, null);
      DataflowPathsTable table = new DataflowPathsTable(dv);
      table.loadRows(List.of(p).iterator());
      TableModel m = table.getTable().getModel();
      r[0] = m.getRowCount();
      r[1] = m.getValueAt(0, 3) + ">" + m.getValueAt(0, 4);
      // Count and value are joined into one string so a single assertion checks both, expecting
      // "6:3".
      r[2] = m.getColumnCount() + ":" + m.getValueAt(0, 11);
      r[3] = m.getValueAt(0, 12);
      DataflowPathPropsView props = new DataflowPathPropsView(dv, null);
      props.initialize();
      // getObjectAt(0) hands back the path behind row 0, which the pane then shows.
      props.setObject(table.getObjectAt(0));
      r[4] = props.getTitle(DataflowPathPropsView.TAB_GENERAL);
    });
    assertEquals(1, r[0]);
    assertEquals("u_src>u_dst", r[1]);
    assertEquals("6:3", r[2]);
    assertNull(r[3]);
    assertEquals("General", r[4]);
  }
}
