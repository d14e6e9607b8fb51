package ui.views.gettingstarted;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.UIManager;

import ui.ProjectView;
import ui.views.BaseView;
import ui.views.ViewCategory;
import ui.views.ViewContext2;

/**
 * A start page in the workspace of a main window (the Getting Started page): a document of the
 * window's project view, shown while no project is open. It stays docked and takes the list
 * background of the look and feel.
 */
public abstract class StartPageView extends BaseView {

  private final ProjectView projectView;

  protected StartPageView(ViewCategory type, ProjectView projectView) {
    super(type, projectView);
    this.projectView = projectView;
    Color bg = UIManager.getColor("List.background");
    if (bg != null) {
      setBackground(bg);
    }
  }

  /** The project view whose commands the page's links run. */
  public ProjectView getProjectView() {
    return projectView;
  }

  /** The context that runs the page's commands (the window's project view). */
  public ViewContext2 getWindow() {
    return projectView;
  }

  /** The component that shows the page's content (the robot and print find it); the page itself by default. */
  public JComponent getContentComponent() {
    return this;
  }

  /** Hides the recent-projects section (its list was cleared). */
  public abstract void hideRecentProjects();

  /** Hides the recent-checkpoints section (its list was cleared). */
  public abstract void hideRecentCheckpoints();

  /** Hides the recent-IP-locations section (its list was cleared). */
  public abstract void hideRecentIpLocations();

  @Override
  public boolean isFloatable() {
    return false;
  }
}
