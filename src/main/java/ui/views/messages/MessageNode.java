package ui.views.messages;

import javax.swing.tree.DefaultMutableTreeNode;

import ui.frmwork.messages.MessageEntry;

/** A node of the message tree that shows one message. */
@SuppressWarnings("serial")
public class MessageNode extends DefaultMutableTreeNode {

  private final String m_group;

  public MessageNode(MessageEntry entry, String group) {
    super(entry, false);
    m_group = group;
  }

  public MessageEntry getEntry() {
    return (MessageEntry) getUserObject();
  }

  /** The name of the message group the message belongs to. */
  public String getGroup() {
    return m_group;
  }

  @Override
  public String toString() {
    return getEntry().getFullText();
  }
}
