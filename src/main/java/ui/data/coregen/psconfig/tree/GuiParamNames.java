package ui.data.coregen.psconfig.tree;

/**
 * Names of the GUI parameters the configuration trees read: the edit switch, the EP mode that
 * picks the tree documents, and the parameters that hold the isolation (XMPU) configuration.
 */
public final class GuiParamNames {

  /** "1" (or absent) lets the user edit the isolation configuration. */
  public static final String EDIT_ENABLE = "EDIT_ENABLE";

  /** A value other than "0" reads the tree documents from the EP folder. */
  public static final String EP_MODE = "EP_MODE";

  /** "0" turns the isolation configuration off (no rows). */
  public static final String XMPU_ENABLE = "XMPU_ENABLE";

  /** The subsystem names, comma separated. */
  public static final String XMPU_SUBSYSTEMS = "XMPU_SUBSYSTEMS";

  /** The subsystem that new masters join. */
  public static final String XMPU_SELECTED = "XMPU_SELECTED";

  /** The masters per subsystem: {@code sub#name:id,name:id|sub#...}. */
  public static final String XMPU_MASTERS = "XMPU_MASTERS";

  /** The slave segments per subsystem: {@code sub#slave:start-end,slave:start-end|sub#...}. */
  public static final String XMPU_SLAVES = "XMPU_SLAVES";

  /** Its choices are the masters a subsystem can take (id, display name). */
  public static final String XMPU_MASTER_LIST = "XMPU_MASTER_LIST";

  /** Its choices are the slaves a subsystem can reach (name, full address range start-end). */
  public static final String XMPU_SLAVE_LIST = "XMPU_SLAVE_LIST";

  private GuiParamNames() {
  }
}
