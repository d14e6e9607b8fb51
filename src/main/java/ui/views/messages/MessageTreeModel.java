package ui.views.messages;

/** The parts of the message tree's model that others follow. */
public final class MessageTreeModel {

  private MessageTreeModel() {
  }

  /** Told after the tree showed new messages (to recount the severities and show the empty state). */
  public interface UpdateListener {
    void updateFilterState();
  }
}
