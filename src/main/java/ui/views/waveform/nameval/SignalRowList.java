package ui.views.waveform.nameval;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import ui.views.waveform.WaveformView;
import ui.views.waveform.executive.protobuf.WVNameValue.WVNameNode;

/**
 * One column of the waveform's signal rows (names, values or indexes): a list that follows the
 * view's visible rows, reloaded whenever the view redraws them. While not updating (during a
 * layout change) reloads wait until updating is switched on again.
 */
abstract class SignalRowList extends JList<WVNameNode> {

  private final DefaultListModel<WVNameNode> m_rows = new DefaultListModel<>();
  private WaveformView m_view;
  private final NameValuePanel m_panel;
  private final Runnable m_listener = this::viewChanged;
  private JScrollPane m_scrollPane;
  private boolean m_updating = true;
  private boolean m_stale;

  SignalRowList(WaveformView view, NameValuePanel panel) {
    m_view = view;
    m_panel = panel;
    setModel(m_rows);
    setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    setCellRenderer(new DefaultListCellRenderer() {
      @Override
      public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
        super.getListCellRendererComponent(list, text((WVNameNode) value, index), index, selected, focus);
        if (!selected) {
          setBackground(list.getBackground());
          setForeground(m_view == null ? list.getForeground() : m_view.config.foregroundColor);
        }
        return this;
      }
    });
    if (view != null) {
      setBackground(view.config.backgroundColor);
      view.addRowListener(m_listener);
    }
    reload();
  }

  /** The text of a row in this column. */
  protected abstract String text(WVNameNode node, int row);

  public NameValuePanel getPanel() {
    return m_panel;
  }

  public JScrollPane getScrollPane() {
    return m_scrollPane;
  }

  void setScrollPane(JScrollPane scrollPane) {
    m_scrollPane = scrollPane;
  }

  public boolean isUpdating() {
    return m_updating;
  }

  /** Switched on, a reload that waited runs now. */
  public void setUpdating(boolean updating) {
    m_updating = updating;
    if (updating && m_stale) {
      reload();
    }
  }

  private void viewChanged() {
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(this::viewChanged);
      return;
    }
    if (!m_updating) {
      m_stale = true;
      return;
    }
    reload();
  }

  /** Takes the view's visible rows. */
  public void reload() {
    m_stale = false;
    m_rows.clear();
    if (m_view != null) {
      for (WVNameNode n : m_view.getVisibleNameNodes()) {
        m_rows.addElement(n);
      }
    }
  }

  /** Stops following the view. */
  public void cleanup() {
    if (m_view != null) {
      m_view.removeRowListener(m_listener);
    }
    m_view = null;
    m_rows.clear();
  }
}
