package ui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The settings a report view is made with: the report's name and the named values its views read
 * and keep (sorting, column widths, shown columns...), in the order they were set.
 */
public class Settings {

  private final String m_name;
  private final Map<String, String> m_values = new LinkedHashMap<>();

  public Settings(String name) {
    m_name = name == null ? "" : name;
  }

  public String getName() {
    return m_name;
  }

  /** The value of a key, or the default when it is not set. */
  public synchronized String get(String key, String dflt) {
    String v = m_values.get(key);
    return v != null ? v : dflt;
  }

  /** Sets a value; null removes it. */
  public synchronized void put(String key, String value) {
    if (value == null) {
      m_values.remove(key);
    } else {
      m_values.put(key, value);
    }
  }

  public synchronized boolean getBoolean(String key, boolean dflt) {
    String v = m_values.get(key);
    return v != null ? Boolean.parseBoolean(v) : dflt;
  }

  public synchronized List<String> getKeys() {
    return new ArrayList<>(m_values.keySet());
  }

  @Override
  public String toString() {
    return m_name;
  }
}
