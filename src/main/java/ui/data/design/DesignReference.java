package ui.data.design;

/**
 * A reference to a module in the design hierarchy (the instance an out-of-context module run
 * implements), named by its hierarchical path ("top/u_core/u_fifo"). The path is the key: two
 * objects with the same path stand for the same module instance. The parent is the instance one
 * level up; a path of one segment has none.
 */
public class DesignReference {

  public static final char SEPARATOR = '/';

  private final String m_path;

  public DesignReference(String path) {
    m_path = path;
  }

  /** The object of a path, or null for a null or empty path (a run that is not a module run). */
  public static DesignReference forPath(String path) {
    return path == null || path.trim().isEmpty() ? null : new DesignReference(trim(path.trim()));
  }

  private static String trim(String path) {
    int end = path.length();
    while (end > 1 && path.charAt(end - 1) == SEPARATOR) {
      end--;
    }
    return path.substring(0, end);
  }

  /** The hierarchical path: the same for every object of the same instance. */
  public String getKey() {
    return m_path;
  }

  /** The last segment of the path (the instance name). */
  public String getLabel() {
    int i = m_path.lastIndexOf(SEPARATOR);
    return i < 0 ? m_path : m_path.substring(i + 1);
  }

  /** The instance one level up, or null at the top. */
  public DesignReference getParent() {
    int i = m_path.lastIndexOf(SEPARATOR);
    return i <= 0 ? null : new DesignReference(m_path.substring(0, i));
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof DesignReference && ((DesignReference) o).m_path.equals(m_path);
  }

  @Override
  public int hashCode() {
    return m_path.hashCode();
  }

  @Override
  public String toString() {
    return m_path;
  }
}
