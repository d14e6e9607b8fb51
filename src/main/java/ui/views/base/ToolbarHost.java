package ui.views.base;

import ui.utils.swing.panel.ToolBar;
import ui.views.BaseView;

/** What holds the toolbar of the view in front of a diagram area. */
public final class ToolbarHost {

  private final DiagramViewBase m_area;

  ToolbarHost(DiagramViewBase area) {
    m_area = area;
  }

  /** The toolbar of the view in front; a detached empty one when that view has none (or there is no view). */
  public ToolBar getToolbar() {
    BaseView v = m_area.getActiveView();
    ToolBar t = v == null ? null : v.getToolBar();
    return t != null ? t : new ToolBar("");
  }
}
