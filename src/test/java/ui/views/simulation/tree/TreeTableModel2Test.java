/*
 * Builds scope-tree messages of the kind the simulator sends and turns them into a
 * ScopeTreeTableModel. One test checks the columns, the title, the scope data on each row and the
 * empty placeholder row under an expandable scope that has no children. The other test checks that
 * a model built from a null message has no columns. In both tests, init is called after
 * construction and before the model is queried.
 */
package ui.views.simulation.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import ui.data.simulation.SimulationScope;
import ui.views.simulation.model.SimulationRecord;
import ui.views.simulation.scopes.ScopeTreeTableModel;
import ui.views.waveform.executive.protobuf.WVTree;

/** The scope tree the simulator sends becomes rows; an expandable scope without children gets an empty row. */
class TreeTableModel2Test {

  /**
   * Builds a node that refers to the given ID and name, and whose column values are the name and
   * "module" in that order. The children are added in the order they are passed.
   */
  private static WVTree.WVTreeNode scope(long id, String name, boolean expandable, WVTree.WVTreeNode... children) {
    WVTree.WVTreeNode.Builder b = WVTree.WVTreeNode.newBuilder()
        .setNode(WVTree.WVObjectRef.newBuilder().setID(id).setName(name))
        .setIsExpandable(expandable).addColumnValues(name).addColumnValues("module");
    for (WVTree.WVTreeNode c : children) {
      b.addNodes(c);
    }
    return b.build();
  }

  @Test
  void scopeRowsAreBuiltFromTheMessage() {
    // The root node has no reference of its own and only holds tb, which holds dut; the two column
    // names match the two values each node carries.
    WVTree.WVTreeMessage message = WVTree.WVTreeMessage.newBuilder()
        .setNode(WVTree.WVTreeNode.newBuilder().addNodes(scope(7, "tb", true, scope(8, "dut", true))))
        .addColumnName("Name").addColumnName("Design Unit").build();
    SimulationTreeTable table = new SimulationTreeTable(new SimulationRecord(1));
    ScopeTreeTableModel model = new ScopeTreeTableModel(new ArrayList<>(), table, message);
    model.init();
    assertEquals(2, model.getColumnCount());
    assertEquals("Design Unit", model.getColumnName(1));
    // The message sets no title, so the model reports "No Title".
    assertEquals("No Title", model.getTitle());
    // The wrapping root produces no row: the first original row is its child, tb.
    TreeNodeRow tb = (TreeNodeRow) model.getOriginalRows().get(0);
    assertEquals("tb", tb.toString());
    assertTrue(tb.getData() instanceof SimulationScope);
    assertEquals(7L, ((SimulationScope) tb.getData()).getID());
    // dut is expandable but has no children: it holds one empty row
    TreeNodeRow dut = (TreeNodeRow) tb.getChildren().get(0);
    assertEquals(1, dut.getChildren().size());
    assertTrue(dut.getChildren().get(0) instanceof TreeNodeRow.EmptyRow);
  }

  @Test
  void modelWithoutMessageHasNoColumns() {
    // A null message is accepted: init leaves the model with zero columns rather than failing.
    ScopeTreeTableModel model = new ScopeTreeTableModel(new ArrayList<>(), new SimulationTreeTable(new SimulationRecord(1)), null);
    model.init();
    assertEquals(0, model.getColumnCount());
  }
}
