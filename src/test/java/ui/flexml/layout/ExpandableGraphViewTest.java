/*
 * Two checks on ExpandableGraphView. First, the ellipse port style for ports with hidden edges
 * must have non-empty bounds and an outline of positive thickness. Second, the first, non-animated
 * edge layout must carry only weak port constraints. The second view overrides startLayout to do
 * nothing, so no layout runs through it.
 */
package ui.flexml.layout;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yworks.yfiles.b.cm;
import com.yworks.yfiles.b.i;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.graph.Z;
import com.yworks.yfiles.graph.styles.NodeStylePortStyleAdapter;
import com.yworks.yfiles.graph.styles.ShapeNodeStyle;

import java.awt.Color;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.flexml.graph.Network;

class ExpandableGraphViewTest {

  /** The orange marker of a port with hidden edges is drawn with an area and an outline. */
  @Test
  void hiddenEdgePortMarkerIsVisible() {
    Z graph = new Z();
    IPort port = graph.addPort(graph.createNode(new RectD(0, 0, 60, 60)));
    NodeStylePortStyleAdapter style = new ExpandableGraphView(null, null, null).createEllipsePortStyle(Color.orange);
    // Bounds are taken with a null context; width and height must both be positive for the marker
    // to show.
    RectD box = style.getRenderer().getBoundsProvider(port, style).getBounds(null);
    assertTrue(box.width > 0 && box.height > 0, box.toString());
    assertTrue(((ShapeNodeStyle) style.getNodeStyle()).getPen().getThickness() > 0);
  }

  /** The first, non-animated layout constrains the port sides weakly. */
  @Test
  void initialLayoutBuildsWeakPortConstraints() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      ExpandableGraphView view = new ExpandableGraphView(new GraphReportData(new Network()),
          new GroupingGraphEditorMode(null), null) {
        @Override
        void startLayout() {
        }
      };
      cm groups = (cm) ((i) view.createEdgeLayout(false)).zD().get(0);
      // The map must be non-empty so the weak-constraint check below cannot pass on no entries.
      assertFalse(groups.As().xF().isEmpty());
      groups.As().xF().asMap().values().forEach(c -> assertFalse(c.isStrong()));
    });
  }
}
