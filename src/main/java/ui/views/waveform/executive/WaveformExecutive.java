package ui.views.waveform.executive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ui.views.waveform.executive.protobuf.WVNameValue;

/**
 * The waveform executive of one waveform view: it holds the rows that the view's name and value
 * columns show (WVNameNode trees, one per top-level signal or group) until it is disposed. The
 * height of the columns' header row is shared by every view.
 */
public class WaveformExecutive {

  private static volatile int s_headerHeight = 0;

  private final List<WVNameValue.WVNameNode> m_rows = new ArrayList<>();
  private volatile boolean m_disposed;

  /** The height of the header above the name, value and wave rows (set by the name panel). */
  public static void setHeaderHeight(int height) {
    s_headerHeight = Math.max(0, height);
  }

  public static int getHeaderHeight() {
    return s_headerHeight;
  }

  /** Replaces the rows (null: none). Ignored once disposed. */
  public synchronized void setRows(List<WVNameValue.WVNameNode> rows) {
    if (m_disposed) {
      return;
    }
    m_rows.clear();
    if (rows != null) {
      m_rows.addAll(rows);
    }
  }

  public synchronized List<WVNameValue.WVNameNode> getRows() {
    return Collections.unmodifiableList(new ArrayList<>(m_rows));
  }

  /** The rows are loaded (the view can draw). */
  public synchronized boolean hasData() {
    return !m_disposed && !m_rows.isEmpty();
  }

  public boolean isDisposed() {
    return m_disposed;
  }

  /** Frees the rows; the executive answers nothing afterwards. */
  public synchronized void dispose() {
    m_disposed = true;
    m_rows.clear();
  }
}
