package ui.data.physdb;

/**
 * A route solder of manual routing: a point of a routing node where a route path may be joined (an
 * engine object of kind "route_solder"; property NODE holds the node's handle, NET the net's).
 */
public class RouteSolder {

  public static final String KIND = "route_solder";

  private final long m_pointer;

  public RouteSolder(long pointer) {
    m_pointer = pointer;
  }

  public long getPointer() {
    return m_pointer;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof RouteSolder && ((RouteSolder) o).m_pointer == m_pointer;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(m_pointer);
  }
}
