package ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.data.SelectionManager;
import ui.frmwork.AppContext;
import ui.views.BaseView;
import ui.views.ViewContext2;
import ui.views.ViewType2;
import ui.views.manager.ViewManager;

/**
 * The IDE's main window. Its workspace (the center pane) shows the Getting Started page while no
 * project is open, and the project's and designs' documents afterwards. The main menu bar and the
 * Getting Started view are made by the menus part: the menu bar through the menu manager's builder
 * (setMenuComponent), the start page through the view factory of ViewType2.GETTING_STARTED.
 */
public class MainFrame extends MainWindow {

  private final JPanel m_emptyWorkspace = new JPanel(new BorderLayout());

  public MainFrame(AppContext appContext) {
    super(appContext);
    setName("MainFrame");
    JLabel product = new JLabel(ui.utils.AppEnvironment.getProductDisplayName(), SwingConstants.CENTER);
    product.setFont(product.getFont().deriveFont(Font.BOLD, 22f));
    product.setForeground(new Color(0x60, 0x70, 0x80));
    m_emptyWorkspace.add(product, BorderLayout.CENTER);
    m_emptyWorkspace.setName("workspace_empty");
    getViewContainer().addListener(new ui.views.container.ViewContainer.Listener() {
      @Override
      public void projectChanged(ui.views.container.ViewContainer container, ui.project.Project project) {
        showStartPage(project == null);
      }

      @Override
      public void designChanged(ui.views.container.ViewContainer container, ui.views.ViewContext context) {
        refreshTitle();
      }
    });
  }

  /** The selection of what the window shows. */
  public SelectionManager getSelectionManager() {
    return getSelectionModel();
  }

  private final SelectionService m_selectionService = new SelectionService();

  /** Where dialogs that list design objects register and hand the objects to open (select) in the window. */
  public SelectionService getSelectionService() {
    return m_selectionService;
  }

  /** Opens (selects) objects in the window for the dialogs registered as selection sources. */
  public final class SelectionService {
    private final java.util.List<Object> m_sources = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** A dialog or panel that hands objects to the window. */
    public void register(Object source) {
      if (source != null && !m_sources.contains(source)) {
        m_sources.add(source);
      }
    }

    public void unregister(Object source) {
      m_sources.remove(source);
    }

    public boolean isRegistered(Object source) {
      return m_sources.contains(source);
    }

    /** Selects the objects in the window (the selection of what it shows), as a selection made by the source. */
    public void openItems(java.util.Iterator<? extends ui.data.SelectableObject> items, Object source) {
      SelectionManager selection = getSelectionManager();
      if (selection == null) {
        return;
      }
      java.util.List<ui.data.SelectableObject> list = new java.util.ArrayList<>();
      while (items.hasNext()) {
        list.add(items.next());
      }
      selection.select(list, source);
    }
  }

  /**
   * Shows the Getting Started page in the workspace (when its view factory is registered), or an
   * empty workspace with the product name; hides it again when a project opens.
   */
  public void showStartPage(boolean show) {
    ViewManager vm = getViewManager();
    javax.swing.JTabbedPane workspace = vm.getPane(ViewType2.Pane.WORKSPACE);
    if (show) {
      BaseView start = vm.showView(ViewType2.GETTING_STARTED, true);
      if (start == null && workspace.indexOfComponent(m_emptyWorkspace) < 0 && workspace.getTabCount() == 0) {
        workspace.addTab("Start", m_emptyWorkspace);
      }
    } else {
      BaseView start = vm.getView(ViewType2.GETTING_STARTED);
      if (start != null) {
        vm.closeView(start, false);
      }
      workspace.remove(m_emptyWorkspace);
    }
  }

  /** The context that the start page and the menus run commands in: the project view. */
  public ViewContext2 getCommandContext() {
    return getViewContainer().getCurrentView();
  }
}
