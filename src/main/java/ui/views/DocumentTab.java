package ui.views;

import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import com.jidesoft.document.DocumentComponent;

/**
 * The tab of a view in a diagram area: the view's document, docked in a tab group or floated in a
 * window of its own. Its title is the document's tab title (and the window's title when floated).
 */
public class DocumentTab {

  private final BaseView m_view;
  private final DocumentComponent m_document;
  private JDialog m_window;

  public DocumentTab(BaseView view, DocumentComponent document) {
    m_view = view;
    m_document = document;
  }

  public BaseView getView() {
    return m_view;
  }

  public DocumentComponent getDocument() {
    return m_document;
  }

  public String getTabTitle() {
    return m_document.getTitle();
  }

  public void setTabTitle(String title) {
    m_document.setTitle(title);
    m_document.setTooltip(title);
    if (m_window != null) {
      m_window.setTitle(title);
    }
  }

  /** Shows the view in a window of its own at the bounds (its preferred size at the owner's centre when null). */
  public void floatAt(Window owner, Rectangle bounds) {
    m_window = new JDialog(owner, getTabTitle());
    m_window.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    m_window.getContentPane().add(m_view);
    if (bounds != null && !bounds.isEmpty()) {
      m_window.setBounds(bounds);
    } else {
      m_window.pack();
      m_window.setLocationRelativeTo(owner);
    }
    m_window.setVisible(true);
  }

  /** Whether the view is shown in a window of its own. */
  public boolean isFloating() {
    return m_window != null && m_window.isDisplayable() && SwingUtilities.getWindowAncestor(m_view) == m_window;
  }
}
