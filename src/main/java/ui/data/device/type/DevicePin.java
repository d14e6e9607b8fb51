package ui.data.device.type;

/** A pin of a site type (a place location's pin kind), named by its engine pointer, as the timing-arc tables ask about it. */
public class DevicePin {

  private final long m_pointer;

  public DevicePin(long pointer) {
    m_pointer = pointer;
  }

  public long getPointer() {
    return m_pointer;
  }
}
