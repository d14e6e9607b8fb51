package ui.data.coregen.psconfig.tree;

/** A master a subsystem can take: its display name, its id, and whether no subsystem holds it yet. */
public class PartitionOption {

  private final String displayName;
  private final String value;
  private boolean enabled = true;

  public PartitionOption(String displayName, String value) {
    this.displayName = displayName;
    this.value = value;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getValue() {
    return value;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
