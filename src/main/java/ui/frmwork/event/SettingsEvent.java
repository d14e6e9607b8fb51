package ui.frmwork.event;

/**
 * A change of settings told to the settings' listeners: its id, the category of settings that
 * changed (e.g. "Layers") and the key (empty when the whole category changed).
 */
public class SettingsEvent extends Event2 {

  private final String m_category;
  private final String m_key;

  public SettingsEvent(int id, String category, String key) {
    super(id, category, key);
    m_category = category == null ? "" : category;
    m_key = key == null ? "" : key;
  }

  public String getCategory() {
    return m_category;
  }

  public String getKey() {
    return m_key;
  }
}
