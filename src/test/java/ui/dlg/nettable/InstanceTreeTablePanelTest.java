/*
 * Builds small cell hierarchies straight in the engine and wraps them in a project and view
 * context without opening any window. It then fills an instance tree table panel through
 * showObjects on the event thread. The first test passes a single leaf and checks the object
 * count, row count and first object. The second passes two cells with 10 and 9 pins and sorts the
 * third column to check that the ordering is numeric.
 */
package ui.dlg.nettable;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.data.SelectableObject;
import ui.data.ahier.HierNode2;
import ui.data.ahier.Hierarchy;
import ui.project.DesignNode;
import ui.project.Project;
import ui.views.ViewContext;

/** The instance tree lists the given cells under their parents, adding missing ancestors as rows only. */
class InstanceTreeTablePanelTest {

  @Test
  void cellsAreShownUnderTheirParents() throws Exception {
    // Design itt_top holds u1, which holds the leaf ff; only ff is passed to the panel, so u1 can
    // appear only as an added ancestor row.
    EngineObject design = Engine.create("design", "itt_top", null);
    EngineObject u1 = Engine.create("cell", "u1", design).set("REF_NAME", "sub");
    EngineObject leaf = Engine.create("cell", "ff", u1).set("REF_NAME", "FDRE");
    Project project = new Project(Engine.create("project", "itt_proj", null).handle());
    ViewContext context = new ViewContext(null, project, new DesignNode(project, design.handle()));

    InstanceTreeTablePanel[] panel = new InstanceTreeTablePanel[1];
    SwingUtilities.invokeAndWait(() -> {
      panel[0] = new InstanceTreeTablePanel(context, false);
      Hierarchy hier = new ui.data.Design(project, design.handle()).getHierarchy();
      panel[0].showObjects(hier, List.<SelectableObject>of(HierNode2.of(leaf.handle())).iterator());
    });

    // one object given; its parent u1 is the top row, the leaf its child
    assertEquals(1, panel[0].getObjectCount());
    // Two rows, u1 on top and ff under it, while the object count stays 1 and object 0 is ff
    // rather than the ancestor.
    assertEquals(2, panel[0].getTreeTable().getRowCount());
    assertEquals("ff", panel[0].getObjectAt(0).getName());
  }

  @Test
  void pinCountColumnSortsByNumber() throws Exception {
    EngineObject design = Engine.create("design", "itt_pins", null);
    EngineObject u1 = Engine.create("cell", "u1", design).set("REF_NAME", "sub");
    EngineObject ten = Engine.create("cell", "ten", u1).set("REF_NAME", "sub");
    EngineObject nine = Engine.create("cell", "nine", u1).set("REF_NAME", "sub");
    // ten gets pins p0 to p9 and nine gets p0 to p8; the same pin names are reused because each
    // pin is created under its own cell.
    for (int i = 0; i < 10; i++) {
      Engine.create("pin", "p" + i, ten);
    }
    for (int i = 0; i < 9; i++) {
      Engine.create("pin", "p" + i, nine);
    }
    Project project = new Project(Engine.create("project", "itt_pins_proj", null).handle());
    ViewContext context = new ViewContext(null, project, new DesignNode(project, design.handle()));

    InstanceTreeTablePanel[] panel = new InstanceTreeTablePanel[1];
    SwingUtilities.invokeAndWait(() -> {
      panel[0] = new InstanceTreeTablePanel(context, false);
      Hierarchy hier = new ui.data.Design(project, design.handle()).getHierarchy();
      panel[0].showObjects(hier, List.<SelectableObject>of(HierNode2.of(ten.handle()), HierNode2.of(nine.handle())).iterator());
      // Column 2 holds the pin counts read below; a text sort would put 10 before 9, so the
      // expected 9 then 10 holds only for a numeric sort.
      panel[0].getTreeTable().sortColumn(2, true, true);
    });

    // 9 pins comes before 10 pins
    assertEquals(9, panel[0].getTreeTable().getValueAt(1, 2));
    // Row 0 is the shared parent u1, so the two sorted cells fill rows 1 and 2.
    assertEquals(10, panel[0].getTreeTable().getValueAt(2, 2));
  }
}
