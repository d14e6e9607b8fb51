package ui.data.labtools;

/** The hardware-debug data of a project: its logic-analyzer captures. */
public class LabTools {

  private final IlaData m_ilaData = new IlaData();

  public IlaData getIlaData() {
    return m_ilaData;
  }
}
