package ui.views;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;

import ui.frmwork.AppContext;
import ui.utils.AppEnvironment;
import ui.views.manager.ViewManager;

/**
 * Opens files in the document area of a context's window: an HTML file in an HTML view (links
 * inside it are followed in the same view), a report file (a generic tree table or profile
 * protobuf) through the application's file opener, which picks the report view by the file.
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

  /** Shows an HTML file in a view of its own (titled by the file name); null if it cannot be read. */
  public BaseView openHtmlFile(File file) {
    if (file == null || !file.isFile()) {
      AppContext.showWarning("Cannot read " + file, "Open HTML File");
      return null;
    }
    JEditorPane pane = new JEditorPane();
    pane.setEditable(false);
    try {
      pane.setPage(file.toURI().toURL());
    } catch (IOException e) {
      AppContext.showWarning("Cannot read " + file + ": " + e.getMessage(), "Open HTML File");
      return null;
    }
    pane.addHyperlinkListener(e -> {
      if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
        try {
          pane.setPage(e.getURL());
        } catch (IOException ex) {
          AppEnvironment.debug(ex);
        }
      }
    });
    BaseView view = new BaseView(ViewType.HTML_VIEW, m_context, file.getName());
    view.add(new JScrollPane(pane), BorderLayout.CENTER);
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
