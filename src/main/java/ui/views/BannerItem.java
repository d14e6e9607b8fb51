package ui.views;

import ui.frmwork.resource.HResource;

/**
 * One piece of a view's banner (the message strip above a design): plain text, or a link when it
 * has an action. The resource names the text for the GUI test robot and tool tips.
 */
public class BannerItem {

  private final String m_text;
  private final BannerAction m_action;
  private final HResource m_resource;

  public BannerItem(String text, BannerAction action, HResource resource) {
    m_text = text;
    m_action = action;
    m_resource = resource;
  }

  public BannerItem(String text, HResource resource) {
    this(text, null, resource);
  }

  public String getText() {
    return m_text;
  }

  public BannerAction getAction() {
    return m_action;
  }

  public HResource getResource() {
    return m_resource;
  }

  /** A link is an item with an enabled action. */
  public boolean isLink() {
    return m_action != null && m_action.isEnabled();
  }

  @Override
  public String toString() {
    return m_text;
  }
}
