package ui.data.design;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import engine.Engine;
import engine.EngineObject;
import ui.data.ahier.HierAttr;
import ui.data.ahier.HierInstance;
import ui.data.common.BBox;
import ui.data.netlist.NetRef;

/**
 * Placement geometry of an open design: a net's bounding box over the sites (the LOC of each
 * cell it connects, "SLICE_X3Y7" at column 3, row 7) of its placed terminals.
 */
public class DesignGeometry {

  private static final Pattern SITE = Pattern.compile("_X(\\d+)Y(\\d+)$");

  private final long m_design;

  public DesignGeometry(long designHandle) {
    m_design = designHandle;
  }

  public long getDesignHandle() {
    return m_design;
  }

  /** The box of the net's placed terminals; empty when fewer than one is placed. */
  public BBox getBounds(NetRef net) {
    BBox box = null;
    for (HierAttr t : net == null ? java.util.Collections.<HierAttr>emptyList() : net.getFlatTerminals()) {
      HierInstance cell = t.getInstance();
      EngineObject o = cell == null ? null : Engine.get(cell.getHandle(), EngineObject.class);
      Matcher m = SITE.matcher(o == null ? "" : o.getString("LOC", ""));
      if (m.find()) {
        double x = Integer.parseInt(m.group(1));
        double y = Integer.parseInt(m.group(2));
        box = box == null ? new BBox(x, y, x, y) : box.add(x, y);
      }
    }
    return box == null ? new BBox() : box;
  }
}
