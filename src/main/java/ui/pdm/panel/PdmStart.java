package ui.pdm.panel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.util.List;

import javax.swing.JTabbedPane;

import ui.MainWindow;
import ui.frmwork.AppContext;
import ui.frmwork.AppSettings;
import ui.gettingstarted.PdmGettingStartedView;
import ui.h.l.menu.ViewType;
import ui.pdm.menu.PdmMenuHandlers;
import ui.pdm.prefs.RecentProjectsPrefs;
import ui.pdm.project.PdmGuiInterface;
import ui.pdm.project.ProjectManager;
import ui.pdm.project.StatusHelper;
import ui.views.ViewType2;
import ui.views.container.ViewContainer;

/**
 * The start of the power design manager mode (-mode pdm): its preferences, its project view in the
 * window, its menu handlers and its desktop (a tab of the workspace beside the Getting Started page;
 * File > Close takes the project view out of it, the next project puts it back),
 * and the .pdm files of the command line.
 */
public final class PdmStart {

  private PdmStart() {
  }

  /** Makes the mode's preferences the application settings (before any window reads them). */
  public static void installSettings() {
    AppSettings.setInstance(new RecentProjectsPrefs(AppSettings.getDefaultFile()));
  }

  /** Puts the mode's project view and desktop into the window of ctx and opens the project files. */
  public static void start(AppContext ctx, List<String> files) {
    ViewContainer container = ctx.getViewContainer();
    PdmGuiInterface.getInstance(); // the engine's PDM session, which File > New's create_project reaches
    MainWindow window = container.getMainWindow();
    PdmProjectView view = new PdmProjectView(ctx, null, null);
    container.showContext(view);
    PdmMenuHandlers.registerHandlers(container);
    PdmContainerPanel frame = new PdmContainerPanel(view);
    window.setViewFrame(frame);
    StatusHelper.resetLayout();

    JTabbedPane workspace = container.getViewManager().getPane(ViewType2.Pane.WORKSPACE);
    Component start = container.getViewManager().getView(ViewType.GETTING_STARTED);
    if (start instanceof PdmGettingStartedView) {
      AppContext.setGettingStartedView(start);
    }
    final PdmDocumentHost desktop = StatusHelper.getDesktop();
    workspace.addTab(ViewType.TOP.getCaption(), desktop);
    window.getContentPane().add(StatusHelper.getStatusPanel(), BorderLayout.SOUTH);
    // A project that opens (its panel enters the frame) brings the desktop to the front and goes
    // to the start page's recent list.
    frame.addContainerListener(new ContainerAdapter() {
      @Override
      public void componentAdded(ContainerEvent e) {
        if (frame.getParent() == null) {
          StatusHelper.resetLayout(); // the frame left the desktop when the last project closed
        }
        workspace.setSelectedComponent(desktop);
        PdmGettingStartedView startPage = StatusHelper.getGettingStarted();
        if (startPage != null) {
          startPage.refresh();
        }
      }
    });
    window.getContentPane().revalidate();
    // The window keeps to the screen, so that the status line at its foot shows.
    if (!GraphicsEnvironment.isHeadless()) {
      Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
      if (window.getWidth() > screen.width || window.getHeight() > screen.height) {
        window.setBounds(screen);
      }
    }

    for (String f : files) {
      if (f.endsWith(".pdm")) {
        ProjectManager.openProjectFile(f);
      }
    }
  }
}
