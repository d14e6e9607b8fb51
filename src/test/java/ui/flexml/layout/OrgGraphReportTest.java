/*
 * Five tests of the original graph report, each writing a small IR JSON file to a temporary
 * folder. They cover the view's panel and block tooltips and a flexml summary whose holder lists
 * the graph. They also cover a mouse click that selects a displayed node and fills Properties,
 * layer nodes enclosing their operator nodes, and a Properties panel for attributes under one
 * prefix. Swing work runs through invokeAndWait, and results are read on the test thread only
 * after it returns.
 */
package ui.flexml.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.yworks.yfiles.geometry.IRectangle;
import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.INode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.flexml.graph.Block;
import ui.utils.swing.SwingUtils;

/**
 * Original graph report: the view lays out the network of the report's IR file; a block's
 * tooltip shows its attributes, dotted names grouped under a bold heading.
 */
class OrgGraphReportTest {

  @TempDir
  Path dir;

  @Test
  void viewShowsTheNetworkAndGroupsDottedAttributes() throws Exception {
    File f = dir.resolve("org.json").toFile();
    // One block with a plain attribute, size, and a dotted one, mem.banks; the dotted name is
    // expected to split into the heading mem and the entry banks.
    Files.writeString(f.toPath(), "{\"document\":{\"designs\":[{\"name\":\"D1\"}],"
        + "\"blocks\":[{\"name\":\"B1\",\"params\":[{\"name\":\"size\",\"type\":\"int\",\"value\":\"42\"},"
        + "{\"name\":\"mem.banks\",\"type\":\"int\",\"value\":\"4\"}]}]}}");
    OrgGraphReport report = new OrgGraphReport(f);
    ReportFileView[] view = new ReportFileView[1];
    SwingUtilities.invokeAndWait(() -> {
      view[0] = (ReportFileView) report.getView();
      // onShow is called directly because the view is not added to any window here.
      view[0].onShow();
    });
    GraphReportPanel panel = view[0].getPanel();
    assertNotNull(panel);
    // A report built from a plain IR file is not the mapped kind.
    assertFalse(panel.isMappedGraphReport());

    Block b1 = report.getModel().getBlocksMap().get("B1");
    String tip = view[0].describeNode(b1);
    // A plain attribute appears as name:value with no space, while a grouped entry appears as
    // "banks: 4" with one; both strings are matched exactly.
    assertTrue(tip.contains("size:42"), tip);
    assertTrue(tip.contains("<b>mem</b>") && tip.contains("banks: 4"), tip);
    // A null node gives an empty tooltip, not null.
    assertEquals("", view[0].describeNode(null));
  }

  /** From the analyzer: a flexml summary's holder lists its original graph as a report item. */
  @Test
  void aFlexmlSummaryListsItsGraph() throws Exception {
    // The summary names org.json without a folder, so the graph file is written beside it.
    Files.writeString(dir.resolve("org.json"), "{\"document\":{\"designs\":[{\"name\":\"D1\"}]}}");
    File summary = Files.writeString(dir.resolve("m.flexml_summary"),
        "{\"files\":[{\"name\":\"org.json\",\"type\":\"FLEXML_ORG_GRAPH\"}]}").toFile();
    // The report name is the summary's base name, m, followed by " Summary".
    assertEquals("m Summary", ui.core.reports.base.util.ReportFiles.createReport(summary).getName());
    // Searches the registered holders for this summary's file; the first report must be the graph,
    // and ending the loop without a match fails.
    for (ui.app.reports.model.holders.ReportHolder h : ui.core.reports.base.util.ReportFiles.getHolders()) {
      if (h.getFile().equals(summary)) {
        assertTrue(h.getReportData().getReports().get(0) instanceof OrgGraphReport);
        return;
      }
    }
    throw new AssertionError("no holder");
  }

  /** A click on an operator's node (on its label) selects the node and Properties show the operator. */
  @Test
  void aClickOnANodeSelectsItAndPropertiesShowIt() throws Exception {
    File f = dir.resolve("org.json").toFile();
    // One layer with one slot, conv0, and no blocks; conv0 is expected as a displayed node whose
    // tag is its name.
    Files.writeString(f.toPath(), "{\"document\":{\"designs\":[{\"name\":\"D1\"}],"
        + "\"layers\":[{\"name\":\"L1\",\"designName\":\"D1\",\"slots\":[{\"name\":\"conv0\"}]}]}}");
    ReportFileView view = (ReportFileView) new OrgGraphReport(f).getView();
    // A shown frame of 900 by 600 gives the graph surface a real size, so the click coordinates
    // land on it.
    JFrame frame = new JFrame();
    GroupingGraphEditorMode[] graph = new GroupingGraphEditorMode[1];
    SwingUtilities.invokeAndWait(() -> {
      view.onShow();
      frame.add(view);
      frame.setSize(900, 600);
      frame.setVisible(true);
      graph[0] = SwingUtils.findComponents(GroupingGraphEditorMode.class, view).nextElement();
    });
    try {
      // Polls up to 100 times at 50 ms for the layout, then waits 300 ms more before node
      // positions are read; after about five seconds it goes on even if the layout is not ready.
      for (int i = 0; i < 100 && !graph[0].isLayoutReady(); i++) {
        Thread.sleep(50);
      }
      Thread.sleep(300);
      INode[] node = new INode[1];
      SwingUtilities.invokeAndWait(() -> {
        for (INode n : graph[0].getDisplayedGraph().jB()) {
          if (String.valueOf(n.getTag()).equals("conv0")) {
            node[0] = n;
          }
        }
        IRectangle r = node[0].getLayout();
        // Centre of the node's rectangle, converted from graph to view coordinates, so the click
        // lands on its label.
        Point p = graph[0].toViewCoordinates(new PointD(r.getX() + r.getWidth() / 2, r.getY() + r.getHeight() / 2));
        JComponent surface = graph[0].getSurface();
        // Press, release and click with button 1, in the order a real click produces them; the
        // selection is expected to follow from this sequence.
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
          surface.dispatchEvent(new MouseEvent(surface, id, 0, InputEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1));
        }
      });
      // Drains events posted by the click before selection and Properties are checked.
      SwingUtilities.invokeAndWait(() -> { });
      SwingUtilities.invokeAndWait(() -> {
        assertTrue(graph[0].getSelection().isSelected(node[0]));
        // The first text field in the panel is expected to be the name field showing conv0; a
        // positive width shows Properties was laid out.
        JTextField name = SwingUtils.findComponents(JTextField.class, view.getPanel()).nextElement();
        assertEquals("conv0", name.getText());
        assertTrue(name.getWidth() > 0, "Properties laid out");
      });
    } finally {
      // Runs in finally, so the frame and the global selection are cleared even when an assertion
      // fails.
      SwingUtilities.invokeAndWait(frame::dispose);
      ui.frmwork.AppContext.getObjectManager().getSelectionManager().clearSelection();
    }
  }

  /** A layer's box is drawn around its operators: the operator's node lies inside the layer's node. */
  @Test
  void aLayerEnclosesItsOperators() throws Exception {
    File f = dir.resolve("org.json").toFile();
    // Two layers, each holding one slot.
    Files.writeString(f.toPath(), "{\"document\":{\"designs\":[{\"name\":\"D1\"}],"
        + "\"layers\":[{\"name\":\"L1\",\"designName\":\"D1\",\"slots\":[{\"name\":\"conv0\"}]},"
        + "{\"name\":\"L2\",\"designName\":\"D1\",\"slots\":[{\"name\":\"relu0\"}]}]}}");
    ReportFileView view = (ReportFileView) new OrgGraphReport(f).getView();
    SwingUtilities.invokeAndWait(view::onShow);
    SwingUtilities.invokeAndWait(() -> {
      GroupingGraphEditorMode graph = SwingUtils.findComponents(GroupingGraphEditorMode.class, view).nextElement();
      // Nodes are keyed by their tag's string; a repeated tag would keep only the last node.
      java.util.Map<String, INode> byName = new java.util.HashMap<>();
      for (INode n : graph.getDisplayedGraph().jB()) {
        byName.put(String.valueOf(n.getTag()), n);
      }
      for (String[] pair : new String[][] {{"L1", "conv0"}, {"L2", "relu0"}}) {
        INode layer = byName.get(pair[0]), op = byName.get(pair[1]);
        // The layer node must be the operator node's group parent, and its rectangle must fully
        // contain the operator's.
        assertEquals(layer, graph.getDisplayedGraph().getParent(op));
        assertTrue(layer.getLayout().toRectD().contains(op.getLayout().toRectD()), pair[0] + " holds " + pair[1]);
      }
    });
  }

  /** Properties of a block with two attributes under one dotted prefix show both in the prefix's group. */
  @Test
  void propertiesShowTwoAttributesOfOneGroup() throws Exception {
    File f = dir.resolve("org.json").toFile();
    // Two attributes under the same prefix, mem.
    Files.writeString(f.toPath(), "{\"document\":{\"designs\":[{\"name\":\"D1\"}],"
        + "\"blocks\":[{\"name\":\"B1\",\"params\":[{\"name\":\"mem.banks\",\"type\":\"int\",\"value\":\"4\"},"
        + "{\"name\":\"mem.width\",\"type\":\"int\",\"value\":\"32\"}]}]}}");
    OrgGraphReport report = new OrgGraphReport(f);
    Block b1 = report.getModel().getBlocksMap().get("B1");
    int[] fields = new int[1];
    SwingUtilities.invokeAndWait(() -> {
      PropertiesPanel panel = new PropertiesPanel(null);
      panel.setProperties(new java.util.ArrayList<>(java.util.List.of(b1)));
      // Counts every text field in the panel. Three are expected (name, banks and width), so the
      // mem heading itself adds no field.
      fields[0] = java.util.Collections.list(SwingUtils.findComponents(JTextField.class, panel)).size();
    });
    assertEquals(3, fields[0], "name, banks and width");
  }
}
