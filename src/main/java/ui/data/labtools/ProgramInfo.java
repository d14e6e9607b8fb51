package ui.data.labtools;

/**
 * What is known about programming a device: its part (read from the hardware) and the file it was
 * last programmed with. Valid once the part has been read.
 */
public class ProgramInfo {

  private final String m_part;
  private final String m_programmedFile;

  public ProgramInfo(FpgaDevice device) {
    m_part = device.property("PART");
    m_programmedFile = device.property("PROGRAMMED_FILE");
  }

  public boolean isValid() {
    return !m_part.isEmpty();
  }

  public String getPart() {
    return m_part;
  }

  /** The file the device was last programmed with ("" when not programmed here). */
  public String getProgrammedFile() {
    return m_programmedFile;
  }

  public boolean isProgrammed() {
    return !m_programmedFile.isEmpty();
  }
}
