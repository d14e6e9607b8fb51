package ui.data.netlist.refs;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.signal.Signal;
import ui.project.DesignNode;

/**
 * A netlist (a design or a cell's netlist, as an engine object) and its top-level ports (children of
 * kind "port", also inside its buses "bus").
 */
public class NetlistRef {

  /** A port of a netlist, which is placed as the I/O port of the same name of a design. */
  public static final class Port {
    private final EngineObject m_port;

    Port(EngineObject port) {
      m_port = port;
    }

    public String getName() {
      return m_port.name;
    }

    /** The design's I/O port of the same name (the netlist port itself when the design has none). */
    public Signal toSignal(DesignNode node) {
      EngineObject d = node == null ? null : Engine.get(node.getHandle(), EngineObject.class);
      if (d != null) {
        for (EngineObject p : ports(d)) {
          if (p.name.equals(m_port.name)) {
            return new Signal(p.handle());
          }
        }
      }
      return new Signal(m_port.handle());
    }
  }

  private final long m_handle;

  public NetlistRef(long handle) {
    m_handle = handle;
  }

  public long getHandle() {
    return m_handle;
  }

  static List<EngineObject> ports(EngineObject o) {
    List<EngineObject> out = new ArrayList<>();
    for (EngineObject c : o.children) {
      if (c.kind.equals("port")) {
        out.add(c);
      } else if (c.kind.equals("bus")) {
        out.addAll(ports(c));
      }
    }
    return out;
  }

  public NetlistIterator portIterator() {
    List<Port> out = new ArrayList<>();
    EngineObject o = Engine.get(m_handle, EngineObject.class);
    if (o != null) {
      for (EngineObject p : ports(o)) {
        out.add(new Port(p));
      }
    }
    return new NetlistIterator(out);
  }
}
