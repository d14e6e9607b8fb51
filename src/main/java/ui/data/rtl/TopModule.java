package ui.data.rtl;

/** A module chosen as the top of a source set (by its name). */
public class TopModule {

  private String m_name;

  public TopModule() {
  }

  public TopModule(String name) {
    m_name = name;
  }

  public String getName() {
    return m_name;
  }

  public void setName(String name) {
    m_name = name;
  }

  @Override
  public String toString() {
    return m_name == null ? "" : m_name;
  }
}
