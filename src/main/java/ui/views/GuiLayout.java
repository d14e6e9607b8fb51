package ui.views;

import java.awt.Component;

import javax.swing.JPanel;

import ui.ViewLayout;

/**
 * Where a view context is shown in its window: the layout it is docked in (null while it is not
 * docked) and its dockable, whose content is the view's component.
 */
public class GuiLayout {

  /** The dockable of a view: the component it shows. */
  public static class Dockable {
    private Component m_content = new JPanel();

    public Component getContent() {
      return m_content;
    }

    public void setContent(Component content) {
      if (content != null) {
        m_content = content;
      }
    }
  }

  private final Dockable m_dockable = new Dockable();
  private ViewLayout m_viewLayout;

  public ViewLayout getViewLayout() {
    return m_viewLayout;
  }

  public void setViewLayout(ViewLayout viewLayout) {
    m_viewLayout = viewLayout;
  }

  public Dockable getDockable() {
    return m_dockable;
  }
}
