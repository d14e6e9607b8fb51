package ui.data.design;

/** One output a generated source (an IP, a block design) can produce: synthesis, simulation, ... */
public class GenerateTarget {

  private final String m_name;

  public GenerateTarget(String name) {
    m_name = name;
  }

  public String getName() {
    return m_name;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof GenerateTarget && ((GenerateTarget) o).m_name.equalsIgnoreCase(m_name);
  }

  @Override
  public int hashCode() {
    return m_name.toLowerCase().hashCode();
  }

  @Override
  public String toString() {
    return m_name;
  }
}
