package ui.views;

/** Help topic ids of the views (handed to the help system when the user asks for help on a view). */
public final class HelpIds {

  /** The block design window of a project. */
  public static final String BLOCK_DESIGN_TOPIC = "block_design";
  /** The block design window of an IP (a design inside an IP package). */
  public static final String IP_BLOCK_DESIGN_TOPIC = "ip_block_design";

  private HelpIds() {
  }
}
