package ui.data.physdb;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;

/**
 * The physical database of an open design (placement and routing), reached through the design's
 * engine object: its logical nets (kind "net", anywhere under the design) and its physical nets
 * (kind "net_proxy").
 */
public class PhysicalDatabase {

  private final long m_pointer;

  public PhysicalDatabase(long designHandle) {
    m_pointer = designHandle;
  }

  public long getPointer() {
    return m_pointer;
  }

  public int getNetCount() {
    return objects(m_pointer, "net").size();
  }

  public int getNetProxyCount() {
    return objects(m_pointer, NetProxy.KIND).size();
  }

  /** The engine objects of a kind under a design, depth first. */
  public static List<EngineObject> objects(long design, String kind) {
    List<EngineObject> out = new ArrayList<>();
    collect(design == 0 ? null : Engine.get(design, EngineObject.class), kind, out);
    return out;
  }

  private static void collect(EngineObject o, String kind, List<EngineObject> out) {
    if (o == null) {
      return;
    }
    for (EngineObject c : new ArrayList<>(o.children)) {
      if (c.kind.equals(kind)) {
        out.add(c);
      }
      collect(c, kind, out);
    }
  }

  /** A handle held in a property (a number or its text), 0 when there is none. */
  static long handle(Object value) {
    if (value instanceof Number) {
      return ((Number) value).longValue();
    }
    try {
      return value == null ? 0 : Long.parseLong(value.toString().trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }
}
