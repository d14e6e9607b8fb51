/*
 * Checks the signal tree that a DesignNode builds for an in-memory design. Each test creates a
 * project through the engine and attaches a design holding ports with engine properties. It then
 * reads those ports back through SignalTree lookups and attribute queries. Every test closes its
 * project in a finally block, so a failed assertion does not leave a current project behind for
 * the next test.
 */
package ui.data.signal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.bdcmd.ProjectGuard;
import ui.data.Design;
import ui.data.device.Equalization;
import ui.data.device.PullType;
import ui.project.DesignNode;
import ui.project.Project;

/** The I/O signal tree as the port commands reach it: DesignNode.getActiveNode().getSignalTree(). */
class SignalTreeTest {

  @Test
  void portsAndBusesAreFoundByNameWithTheirPullType() {
    // The test requires eval to return 0 before going on, and the project it creates is the one
    // ProjectGuard.currentProject hands back.
    assertEquals(0, Engine.eval("create_project -in_memory sigtree_a"));
    Project project = ProjectGuard.currentProject();
    try {
      // The design is made a child of the project's engine object, found from the project id.
      // DesignNode later wraps it by its handle.
      EngineObject d = Engine.create("design", "rtl_1", Engine.get(project.getId(), EngineObject.class));
      EngineObject clk = Engine.create("port", "clk", d);
      clk.set("DIRECTION", "IN");
      clk.set("PULLTYPE", "PULLUP");
      // data is a bus object of Bus.KIND. Its member data[0] is created under the bus, not
      // directly under the design.
      EngineObject bus = Engine.create(Bus.KIND, "data", d);
      Engine.create("port", "data[0]", bus);

      // The node and its tree are made only after every port property is set, so the lookups below
      // see PULLUP on clk.
      DesignNode node = new DesignNode(project, d.handle());
      SignalTree tree = node.getActiveNode().getSignalTree();
      Design design = node.getDesign();

      Signal s = tree.findPort("clk");
      assertNotNull(s);
      assertEquals("clk", s.getName());
      // Both pull queries take the Design as well as the Signal. The PULLTYPE string set on the
      // engine object comes back as the PullType.PULLUP constant.
      assertTrue(tree.hasPullType(design, s));
      assertEquals(PullType.PULLUP, tree.getPullTypeOf(design, s));
      assertNotNull(tree.findBus("data"));
      // rst was never created, so findPort answers null instead of throwing.
      assertNull(tree.findPort("rst"));
      // isBusName is static and works on the name alone: a bare name counts as a bus name, an
      // indexed name such as data[3] does not.
      assertTrue(SignalTree.isBusName("data"));
      assertFalse(SignalTree.isBusName("data[3]"));
    } finally {
      ProjectGuard.closeProject(project, false);
    }
  }

  /**
   * led has a direction and an OUT_TERM but no I/O standard. So getIoStandard is null, and both
   * option lists, computed over a one-signal list, are empty rather than null.
   */
  @Test
  void aPortWithoutAStandardHasNoSlewOrDriveOptions() {
    assertEquals(0, Engine.eval("create_project -in_memory sigtree_b"));
    Project project = ProjectGuard.currentProject();
    try {
      EngineObject d = Engine.create("design", "rtl_1", Engine.get(project.getId(), EngineObject.class));
      EngineObject led = Engine.create("port", "led", d);
      led.set("DIRECTION", "OUT");
      led.set("OUT_TERM", "NONE");
      DesignNode node = new DesignNode(project, d.handle());
      SignalTree tree = node.getActiveNode().getSignalTree();
      Design design = node.getDesign();
      Signal s = tree.findPort("led");
      assertNull(tree.getIoStandard(design, s));
      assertTrue(tree.getSlewOptions(design, java.util.List.of(s)).isEmpty());
      assertTrue(tree.getDriveStrengthOptions(design, java.util.List.of(s)).isEmpty());
    } finally {
      ProjectGuard.closeProject(project, false);
    }
  }

  @Test
  void anEqualizationValueIsShownAsItsOption() {
    assertEquals(0, Engine.eval("create_project -in_memory sigtree_c"));
    Project project = ProjectGuard.currentProject();
    try {
      EngineObject d = Engine.create("design", "rtl_1", Engine.get(project.getId(), EngineObject.class));
      EngineObject rx = Engine.create("port", "rx", d);
      rx.set("DIRECTION", "IN");
      rx.set("EQUALIZATION", "EQ_LEVEL1");
      DesignNode node = new DesignNode(project, d.handle());
      SignalTree tree = node.getActiveNode().getSignalTree();
      Design design = node.getDesign();
      Signal s = tree.findPort("rx");
      // The EQUALIZATION string EQ_LEVEL1 maps to the enum constant. The choices list has exactly
      // one entry per Equalization value.
      assertEquals(Equalization.EQ_LEVEL1, tree.getCurrent(design, s, Signal.SignalAttribute.EQUALIZATION));
      assertEquals(Equalization.values().length, tree.getChoices(design, s, Signal.SignalAttribute.EQUALIZATION).size());
    } finally {
      ProjectGuard.closeProject(project, false);
    }
  }
}
