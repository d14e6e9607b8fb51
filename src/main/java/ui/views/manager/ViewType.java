package ui.views.manager;

import ui.frmwork.resource.HResource;
import ui.views.ViewCategory;

/** The kinds of design window that the view manager opens in the workspace (a block design window...). */
public enum ViewType implements ViewCategory {
  IP_INTEGRATOR("IP Integrator", "BD"),
  DESIGN("Design", "Design");

  private final String m_name;
  private final String m_shortName;

  ViewType(String name, String shortName) {
    m_name = name;
    m_shortName = shortName;
  }

  @Override
  public String getName() {
    return m_name;
  }

  @Override
  public String getLabel() {
    return m_name;
  }

  @Override
  public String getCaption() {
    return m_name;
  }

  @Override
  public String getShortName() {
    return m_shortName;
  }

  @Override
  public HResource getResource() {
    return null;
  }

  @Override
  public boolean isHidden() {
    return false;
  }
}
