package ui.data.device.model;

/** The device of a project's part, named by the part id ("" when the project has no part). */
public class Device {

  private final String part;

  public Device(String part) {
    this.part = part == null ? "" : part;
  }

  public String getName() {
    return part;
  }

  @Override
  public String toString() {
    return part;
  }
}
