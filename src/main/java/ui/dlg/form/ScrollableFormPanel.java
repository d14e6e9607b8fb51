package ui.dlg.form;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ui.dialog.FormPanel;

/** A form (FormPanel) in a scroll pane, for forms that may be taller or wider than their place. */
public class ScrollableFormPanel extends JPanel {

  private final FormPanel m_form;
  private final JScrollPane m_scroll;

  public ScrollableFormPanel() {
    this(new FormPanel());
  }

  public ScrollableFormPanel(FormPanel form) {
    super(new BorderLayout());
    m_form = form;
    m_scroll = new JScrollPane(form);
    m_scroll.getVerticalScrollBar().setUnitIncrement(16);
    add(m_scroll, BorderLayout.CENTER);
  }

  public FormPanel getFormPanel() {
    return m_form;
  }

  public FormPanel getContentPanel() {
    return m_form;
  }

  public JScrollPane getScrollPane() {
    return m_scroll;
  }
}
