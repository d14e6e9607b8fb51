package ui.views;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JPanel;

import ui.views.manager.ViewManager;

/**
 * The frame around a view inside a window: it can be hidden (setShown) and maximized to fill the
 * window's view area, and restored.
 */
public class ViewFrame extends JPanel implements FrameView {

  private boolean m_maximized;

  public ViewFrame() {
    super(new BorderLayout());
  }

  public ViewFrame(Component content, String name) {
    this();
    setName(name);
    if (content != null) {
      add(content, BorderLayout.CENTER);
    }
  }

  /** Shows or hides the frame; its container lays out again. */
  public void setShown(boolean shown) {
    setVisible(shown);
    Container parent = getParent();
    if (parent != null) {
      parent.revalidate();
      parent.repaint();
    }
  }

  public boolean isShown() {
    return isVisible();
  }

  @Override
  public boolean isMaximized() {
    return m_maximized;
  }

  /**
   * Maximizes the frame: the pane holding it fills the window's view area (the other panes are
   * hidden) until it is restored.
   */
  @Override
  public void setMaximized(boolean maximized) {
    if (m_maximized == maximized) {
      return;
    }
    m_maximized = maximized;
    BaseView view = findView();
    ViewManager vm = view == null ? null : view.getViewManager();
    if (vm != null) {
      if (maximized) {
        vm.maximize(view);
      } else {
        vm.restore();
      }
    }
  }

  /** Hides the frame's content (a minimized frame), or shows it again. */
  @Override
  public void setMinimized(boolean minimized) {
    setShown(!minimized);
  }

  private BaseView findView() {
    Component c = this;
    while (c != null && !(c instanceof BaseView)) {
      c = c.getParent();
    }
    if (c == null && getComponentCount() > 0 && getComponent(0) instanceof BaseView) {
      return (BaseView) getComponent(0);
    }
    return (BaseView) c;
  }
}
