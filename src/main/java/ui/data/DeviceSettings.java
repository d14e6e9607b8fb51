package ui.data;

/**
 * The settings a device chooser was left with: whether it showed boards or parts and whether it
 * allowed several choices. A chooser field keeps the settings of its last confirmed choice so that
 * the next chooser opens the same way.
 */
public class DeviceSettings {

  private boolean boards;
  private boolean multiMode;

  public DeviceSettings() {
  }

  public DeviceSettings(boolean boards, boolean multiMode) {
    this.boards = boards;
    this.multiMode = multiMode;
  }

  /** Whether the chooser listed boards (else parts). */
  public boolean isBoards() {
    return boards;
  }

  public boolean isMultiMode() {
    return multiMode;
  }

  @Override
  public String toString() {
    return (boards ? "boards" : "parts") + (multiMode ? ", multi" : "");
  }
}
