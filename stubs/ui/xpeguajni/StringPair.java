/*
 * Stand-in for the native GUI-callback interface's string pair (JNI class ui.xpeguajni.StringPair):
 * one name and its value, as the IP customisation GUI hands them to the block design commands.
 */
package ui.xpeguajni;

public class StringPair {

  private String m_first;
  private String m_second;

  public StringPair() {
    this("", "");
  }

  public StringPair(String first, String second) {
    m_first = first;
    m_second = second;
  }

  public String getFirst() {
    return m_first;
  }

  public void setFirst(String first) {
    m_first = first;
  }

  public String getSecond() {
    return m_second;
  }

  public void setSecond(String second) {
    m_second = second;
  }

  @Override
  public String toString() {
    return m_first + "=" + m_second;
  }
}
