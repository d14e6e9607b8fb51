package ui.data.model;

import java.util.Objects;

import ui.data.common.BlockOptions;

/**
 * One platform interface that a block design can declare: an interface of a cell or an external
 * port, offered in one interface mode, with its options and whether it is declared now.
 */
public class PfmInterfaceOption {

  private final BlockNode m_cell;
  private final ExternalPort m_externalPort;
  private final InterfaceMode m_mode;
  private final String m_name;
  private final BlockOptions m_options;
  private final boolean m_enabled;

  /** An option of a cell's interface (externalPort null) or of an external port (cell null). */
  public PfmInterfaceOption(BlockNode cell, ExternalPort externalPort, InterfaceMode mode, String name, BlockOptions options, boolean enabled) {
    m_cell = cell;
    m_externalPort = externalPort;
    m_mode = mode;
    m_name = name;
    m_options = options;
    m_enabled = enabled;
  }

  public BlockNode getCell() {
    return m_cell;
  }

  public ExternalPort getExternalPort() {
    return m_externalPort;
  }

  public InterfaceMode getMode() {
    return m_mode;
  }

  public String getName() {
    return m_name;
  }

  public BlockOptions getOptions() {
    return m_options;
  }

  public boolean isEnabled() {
    return m_enabled;
  }

  /** Two options are the same interface of the same cell or port in the same mode. */
  @Override
  public boolean equals(Object o) {
    if (!(o instanceof PfmInterfaceOption)) {
      return false;
    }
    PfmInterfaceOption other = (PfmInterfaceOption) o;
    return Objects.equals(m_cell, other.m_cell) && Objects.equals(m_externalPort, other.m_externalPort)
        && m_mode == other.m_mode && Objects.equals(m_name, other.m_name);
  }

  @Override
  public int hashCode() {
    return Objects.hash(m_name, m_mode);
  }
}
