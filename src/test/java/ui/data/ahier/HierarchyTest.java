package ui.data.ahier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.data.netlist.NetlistCell;

/**
 * A small netlist in the engine: top port "din" drives net "d" at the top, which enters the
 * hierarchical instance u1 through pin u1/I; inside, net "di" reaches the leaf cells u1/lut and
 * u1/ff. The walks the netlist views and popups rely on go across the levels.
 */
class HierarchyTest {

  private static EngineObject pin(EngineObject cell, String name, String dir, EngineObject net) {
    return Engine.create("pin", name, cell).set("DIRECTION", dir).set("NET", net.handle());
  }

  @Test
  void walksAcrossHierarchyLevels() {
    EngineObject design = Engine.create("design", "synth_1", null);
    EngineObject d = Engine.create("net", "d", design);
    Engine.create("port", "din", design).set("DIRECTION", "IN").set("NET", d.handle());
    EngineObject u1 = Engine.create("cell", "u1", design).set("REF_NAME", "filter");
    EngineObject di = Engine.create("net", "di", u1);
    pin(u1, "I", "IN", d).set("INNER_NET", di.handle());
    EngineObject lut = Engine.create("cell", "lut", u1).set("REF_NAME", "LUT2").set("IS_PRIMITIVE", "true");
    EngineObject ff = Engine.create("cell", "ff", u1).set("REF_NAME", "FDRE").set("IS_PRIMITIVE", "true");
    pin(lut, "I0", "IN", di);
    pin(ff, "D", "IN", di);
    u1.set("IS_HIDDEN", "true");

    Hierarchy h = new Hierarchy(design);
    HierInstance inst = new HierInstance(u1.handle());
    HierNet top = new HierNet(d.handle());
    HierNet inner = new HierNet(di.handle());

    assertEquals(2, h.getLeafCellCount(inst));
    assertEquals("u1/di", h.getNetName(inner));
    // the port and the two leaf pins; the hierarchical pin u1/I is not counted
    assertEquals(3, h.getFlatPinCount(inner));
    assertTrue(HierNet.isHierarchical(inner));
    assertEquals(top, inner.resolveIn(h));
    assertEquals("din", top.getDriverPin(h).getName());
    assertTrue(h.isHidden(new HierInstance(lut.handle())), "hidden through its parent");
    assertEquals(inst, h.getParentInstance(new HierAttr(lut.children("pin").get(0).handle())));

    // The leaf cells of u1 form one NetlistCell node of its tree (LeafCellMenu colours them).
    List<Object> users = new ArrayList<>();
    for (Enumeration<?> e = h.getTreeNode(inst).breadthFirstEnumeration(); e.hasMoreElements();) {
      users.add(((DefaultMutableTreeNode) e.nextElement()).getUserObject());
    }
    NetlistCell leaves = (NetlistCell) users.get(1);
    assertEquals(2, leaves.getCount());
    assertEquals("Primitives", leaves.getTypeName());
    // HighlightTask orders cells by their level in the tree: u1 is one level below the top.
    assertEquals(1, h.getTreeNode(inst).getLevel());
    assertEquals(2, h.getTreeNode(new HierInstance(ff.handle())).getLevel());

    // SelectionMenuBuilder: traverse the net, take the net itself out, list the rest.
    HierTraversal t = new HierTraversal();
    h.traverse(inner, t);
    HierNodeIterator it = t.nodeIterator();
    t.remove(inner);
    List<HierNode2> rest = new ArrayList<>();
    while (it.hasNext()) {
      rest.add(it.nextNode());
    }
    assertFalse(rest.contains(inner));
    assertTrue(rest.contains(top));
    assertEquals(Collections.singletonList("I"), rest.stream().filter(n -> n instanceof HierAttr).map(HierNode2::getName).toList());
  }

  @Test
  void parsesDirectionsAndRejectsUnknownText() {
    assertEquals(HierAttr.Direction.INOUT, HierAttr.parseDirection("bidir"));
    assertEquals(HierAttr.Direction.OUT, HierAttr.parseDirection(" output "));
    assertEquals(HierAttr.Direction.UNKNOWN, HierAttr.parseDirection("sideways"));
    assertEquals(3, HierAttr.Direction.selectableValues().length);
  }
}
