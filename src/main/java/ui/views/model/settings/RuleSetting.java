package ui.views.model.settings;

/**
 * The setting of a guidance rule: its group and key, its default value and the value in force
 * (which the user may change when the rule is modifiable).
 */
public class RuleSetting {

  private final String group;
  private final String key;
  private final String defaultValue;
  private String currentValue;
  private final boolean modifiable;

  public RuleSetting(String group, String key, String defaultValue, String currentValue, boolean modifiable) {
    this.group = group;
    this.key = key;
    this.defaultValue = defaultValue;
    this.currentValue = currentValue != null ? currentValue : defaultValue;
    this.modifiable = modifiable;
  }

  public String getGroup() {
    return group;
  }

  public String getKey() {
    return key;
  }

  public String getDefaultValue() {
    return defaultValue;
  }

  public String getCurrentValue() {
    return currentValue;
  }

  /** Sets the value in force; refused (false) for a rule that cannot be modified. */
  public boolean setCurrentValue(String value) {
    if (!modifiable)
      return false;
    currentValue = value;
    return true;
  }

  public boolean isModifiable() {
    return modifiable;
  }

  @Override
  public String toString() {
    return group + "/" + key + "=" + currentValue;
  }
}
