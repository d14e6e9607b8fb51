package ui.views;

import ui.views.manager.ViewManager;

/**
 * A view seen as a frame of its window's view manager: docked in a pane or floated in its own
 * window, and closable.
 */
public class DockableFrame {

  private final BaseView m_view;

  public DockableFrame(BaseView view) {
    m_view = view;
  }

  public BaseView getView() {
    return m_view;
  }

  private ViewManager manager() {
    return m_view.getViewManager();
  }

  public boolean isFloated() {
    ViewManager vm = manager();
    return vm != null && vm.isFloating(m_view);
  }

  public boolean isDocked() {
    ViewManager vm = manager();
    return vm != null && !vm.isFloating(m_view) && vm.getViews().contains(m_view);
  }

  /** Docks the frame in its pane. */
  public void dockFrame(boolean activate) {
    ViewManager vm = manager();
    if (vm != null) {
      vm.dockView(m_view, activate);
    }
  }

  /** Floats the frame in its own window at its last floating bounds. */
  public void floatFrame(boolean activate) {
    ViewManager vm = manager();
    if (vm != null) {
      vm.floatView(m_view, m_view.getFloatBounds(), activate);
    }
  }

  /** The frame itself (the robot reaches it as a view panel's frame or an internal frame's maximizer). */
  public DockableFrame getFrame() {
    return this;
  }

  public DockableFrame getMaximizer() {
    return this;
  }

  /** Whether the frame's pane fills the window's view area. */
  public boolean isMaximized() {
    ViewManager vm = manager();
    return vm != null && vm.isMaximized();
  }

  /** Gives the frame's pane the whole view area (maximized), or shows every pane again. */
  public void setMaximized(boolean maximized) {
    ViewManager vm = manager();
    if (vm == null) {
      return;
    }
    if (maximized) {
      vm.maximize(m_view);
    } else {
      vm.restore();
    }
  }

  /** Closes the frame, asking first when confirm is set and the view has changes. */
  public void closeFrame(boolean confirm) {
    ViewManager vm = manager();
    if (vm != null) {
      vm.closeView(m_view, confirm);
    }
  }
}
