package ui.views;

import java.io.File;

import ui.frmwork.AppContext;
import ui.views.manager.ViewManager;

/**
 * Opens files in the document area of a context's window: an HTML file in the HTML viewer, a
 * report file (a generic tree table or profile protobuf) through the application's file opener,
 * which picks the report view by the file.
 */
public class DiagramPanelController {

  private final ViewContext2 m_context;

  public DiagramPanelController(ViewContext2 context) {
    m_context = context;
  }

  private ViewManager viewManager() {
    AppContext app = m_context.getAppContext();
    return app == null || app.getViewContainer() == null ? null : app.getViewContainer().getViewManager();
  }

  /** Shows an HTML file in the HTML viewer (HtmlViewerPanel); null if it cannot be read. */
  public BaseView openHtmlFile(File file) {
    if (file == null || !file.isFile()) {
      AppContext.showWarning("Cannot read " + file, "Open HTML File");
      return null;
    }
    BaseView view = new ui.utils.swing.html.pane.HtmlViewerPanel(m_context, file);
    ViewManager vm = viewManager();
    if (vm != null) {
      vm.addView(view, true);
    }
    return view;
  }

  /** Opens a report file (generic tree table, profile...) in the view the application has for it. */
  public void openTreeTableFile(String path) {
    if (path == null || path.trim().isEmpty()) {
      return;
    }
    AppContext.openFile(m_context.getParentComponent(), new File(path.trim()), 0);
  }
}
