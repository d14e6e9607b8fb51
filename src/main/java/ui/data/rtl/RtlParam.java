package ui.data.rtl;

/** A name/value pair of the RTL settings: a generic (parameter) or a Verilog define. */
public class RtlParam {

  private final String m_name;
  private final String m_value;

  public RtlParam(String name, String value) {
    m_name = name == null ? "" : name;
    m_value = value == null ? "" : value;
  }

  /** A pair from its text "name=value" ("name" alone has an empty value). */
  public static RtlParam parse(String text) {
    int eq = text.indexOf('=');
    return eq < 0 ? new RtlParam(text, "") : new RtlParam(text.substring(0, eq), text.substring(eq + 1));
  }

  public String getName() {
    return m_name;
  }

  public String getValue() {
    return m_value;
  }

  @Override
  public String toString() {
    return m_value.isEmpty() ? m_name : m_name + "=" + m_value;
  }
}
