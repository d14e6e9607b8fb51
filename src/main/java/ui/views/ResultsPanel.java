package ui.views;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The results area of a design window: one closable tab per result (find results, objects shown by
 * show_objects), found again by its title.
 */
public class ResultsPanel extends JPanel {

  private final JTabbedPane m_tabs = new JTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);

  public ResultsPanel() {
    super(new BorderLayout());
    add(m_tabs, BorderLayout.CENTER);
  }

  /** The component of the tab with this title, or null. */
  public Component findTab(String title) {
    for (int i = 0; i < m_tabs.getTabCount(); i++) {
      if (m_tabs.getTitleAt(i).equals(title)) {
        return m_tabs.getComponentAt(i);
      }
    }
    return null;
  }

  /** Adds a tab and brings it to front; returns the component. */
  public Component addTab(String title, Component content) {
    m_tabs.addTab(title, content);
    m_tabs.setSelectedComponent(content);
    return content;
  }

  public void removeTab(Component content) {
    if (content != null) {
      m_tabs.remove(content);
    }
  }

  public int getTabCount() {
    return m_tabs.getTabCount();
  }

  public Component getSelectedTab() {
    return m_tabs.getSelectedComponent();
  }
}
