package ui.views.waveform;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import com.jidesoft.swing.JideSplitPane;

import ui.views.waveform.difftoolbar.DiffToolBarPanel;
import ui.views.waveform.executive.WaveformExecutive;
import ui.views.waveform.executive.protobuf.WVDialogs;
import ui.views.waveform.executive.protobuf.WVNameValue;

/**
 * A waveform view: the name and value columns beside the wave area (one split pane), a vertical
 * scroll bar shared by them, the reports the view can compare against, its display settings
 * (config) and the controller that keeps the real-number display settings. The rows come from the
 * view's executive. Above the rows its "Compare Report To" bar (DiffToolBarPanel) lists the other
 * reports while there are any.
 */
public class WaveformView extends JPanel {

  /** Display settings of the view. */
  public static class Config {
    public Color backgroundColor = Color.BLACK;
    public Color foregroundColor = Color.GREEN;
    private ArrayList<Integer> m_columnWidths = new ArrayList<>(java.util.Arrays.asList(200, 100));

    /** The widths of the name and value columns. */
    public ArrayList<Integer> getColumnWidths() {
      return new ArrayList<>(m_columnWidths);
    }

    /** Keeps the widths of the name and value columns. */
    public void setColumnWidths(int nameWidth, int valueWidth) {
      setColumnWidths(new ArrayList<>(java.util.Arrays.asList(nameWidth, valueWidth)));
    }

    public void setColumnWidths(ArrayList<Integer> widths) {
      if (widths != null && !widths.isEmpty()) {
        m_columnWidths = new ArrayList<>(widths);
      }
    }

    private ui.views.simulation.model.TimeInfo m_timeInfo;

    /** The time of the simulation the waveform belongs to, or null. */
    public ui.views.simulation.model.TimeInfo getTimeInfo() {
      return m_timeInfo;
    }

    public void setTimeInfo(ui.views.simulation.model.TimeInfo timeInfo) {
      m_timeInfo = timeInfo;
    }
  }

  /** Keeps the real-number display settings of the view's rows (by row name). */
  public class Controller {
    private WVDialogs.WVRealSettings m_realSettings = WVDialogs.WVRealSettings.newBuilder()
        .setRealType(WVDialogs.WVRealSettings.RealType.FixedPoint).setBinaryPoint(0).setMinBinaryPoint(0)
        .setMaxBinaryPoint(64).setIsSigned(false).setExponentWidth(8).setMinExponentWidth(2).setMaxExponentWidth(11)
        .setFractionWidth(24).setMinFractionWidth(2).setMaxFractionWidth(53).build();
    private final java.util.Map<String, WVDialogs.WVRealSettings> m_rowSettings = new java.util.HashMap<>();
    private String m_row;

    /** The row the Real Settings dialog edits next (its settings are what getRealSettings gives). */
    public synchronized void setRealSettingsRow(WVNameValue.WVNameNode node) {
      m_row = node == null ? null : node.getName();
    }

    /** The settings of a row shown as a real number, or null when the row shows its raw value. */
    public synchronized WVDialogs.WVRealSettings getRealSettings(WVNameValue.WVNameNode node) {
      return node == null ? null : m_rowSettings.get(node.getName());
    }

    public synchronized WVDialogs.WVRealSettings getRealSettings() {
      return m_row != null && m_rowSettings.containsKey(m_row) ? m_rowSettings.get(m_row) : m_realSettings;
    }

    /**
     * Takes new settings: the binary point and the widths are kept inside the ranges the current
     * settings allow; the view's values are redrawn.
     */
    public void setRealSettings(WVDialogs.WVRealSettings settings) {
      if (settings == null) {
        return;
      }
      synchronized (this) {
        WVDialogs.WVRealSettings old = getRealSettings();
        WVDialogs.WVRealSettings.Builder b = old.toBuilder().mergeFrom(settings);
        b.setBinaryPoint(clamp(b.getBinaryPoint(), old.getMinBinaryPoint(), old.getMaxBinaryPoint()));
        b.setExponentWidth(clamp(b.getExponentWidth(), old.getMinExponentWidth(), old.getMaxExponentWidth()));
        b.setFractionWidth(clamp(b.getFractionWidth(), old.getMinFractionWidth(), old.getMaxFractionWidth()));
        b.setMinBinaryPoint(old.getMinBinaryPoint()).setMaxBinaryPoint(old.getMaxBinaryPoint());
        b.setMinExponentWidth(old.getMinExponentWidth()).setMaxExponentWidth(old.getMaxExponentWidth());
        b.setMinFractionWidth(old.getMinFractionWidth()).setMaxFractionWidth(old.getMaxFractionWidth());
        if (m_row != null) {
          m_rowSettings.put(m_row, b.build());
        } else {
          m_realSettings = b.build();
        }
      }
      refresh(false, true);
    }
  }

  /** The split of the view: name, value and wave columns. */
  public static class LayoutPanel extends JPanel {
    public final JideSplitPane mainSplitPane = new JideSplitPane(JideSplitPane.HORIZONTAL_SPLIT);

    LayoutPanel() {
      super(new BorderLayout());
      add(mainSplitPane, BorderLayout.CENTER);
    }
  }

  private static int clamp(int v, int min, int max) {
    return max < min ? v : Math.max(min, Math.min(max, v));
  }

  public final Config config = new Config();
  public final Controller controller = new Controller();
  public final LayoutPanel layoutPanel = new LayoutPanel();

  private final WaveformExecutive m_executive;
  private final boolean m_secondary;
  private final List<Object> m_reports = new ArrayList<>();
  private final JScrollPane m_waveScroll = new JScrollPane(new JPanel());
  private Object m_report;
  private int m_nameRefreshes;
  private int m_valueRefreshes;
  private final List<Runnable> m_rowListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
  private final DiffToolBarPanel m_diffToolBar;

  public WaveformView(WaveformExecutive executive, boolean secondary) {
    super(new BorderLayout());
    m_executive = executive == null ? new WaveformExecutive() : executive;
    m_secondary = secondary;
    layoutPanel.mainSplitPane.add(new ui.views.waveform.nameval.NameValuePanel(this));
    layoutPanel.mainSplitPane.add(new JPanel());
    layoutPanel.mainSplitPane.add(m_waveScroll);
    add(layoutPanel, BorderLayout.CENTER);
    m_diffToolBar = new DiffToolBarPanel(this);
    m_diffToolBar.setVisible(false);
    add(m_diffToolBar, BorderLayout.NORTH);
  }

  /** The "Compare Report To" bar above the rows, shown while there is another report to compare to. */
  public DiffToolBarPanel getDiffToolBar() {
    return m_diffToolBar;
  }

  private void updateDiffToolBar() {
    m_diffToolBar.setVisible(m_reports.size() > 1);
  }

  public WaveformExecutive getExecutive() {
    return m_executive;
  }

  /** A second view of the same waveform (the compared one). */
  public boolean isSecondary() {
    return m_secondary;
  }

  public boolean isDisposed() {
    return m_executive.isDisposed();
  }

  /** The executive has rows to show. */
  public boolean isWaveformReady() {
    return m_executive.hasData();
  }

  /** The frame that holds the view (for its dialogs), or null when it is not shown. */
  public Frame getFrame() {
    Window w = SwingUtilities.getWindowAncestor(this);
    return w instanceof Frame ? (Frame) w : null;
  }

  public JScrollBar getVerticalScrollBar() {
    return m_waveScroll.getVerticalScrollBar();
  }

  /** The reports the view can be compared to. */
  public List<Object> getReports() {
    return Collections.unmodifiableList(new ArrayList<>(m_reports));
  }

  public void addReport(Object report) {
    if (report != null && !m_reports.contains(report)) {
      m_reports.add(report);
      updateDiffToolBar();
    }
  }

  /** The report whose waveform the view shows; it becomes the first comparable report. */
  public void setReport(Object report) {
    m_report = report;
    if (report != null) {
      m_reports.remove(report);
      m_reports.add(0, report);
      updateDiffToolBar();
    }
  }

  public Object getReport() {
    return m_report;
  }

  /**
   * Redraws the view: the name column when names changed, the value column when values changed.
   * Nothing is drawn once the view is disposed.
   */
  public void refresh(boolean names, boolean values) {
    if (isDisposed()) {
      return;
    }
    if (names) {
      m_nameRefreshes++;
    }
    if (values) {
      m_valueRefreshes++;
    }
    for (Runnable r : m_rowListeners) {
      r.run();
    }
    revalidate();
    repaint();
  }

  /**
   * Gives the executive new signal rows (top-level nodes; an expanded node shows its children
   * below it) and redraws the columns.
   */
  public void setNameNodes(List<WVNameValue.WVNameNode> nodes) {
    m_executive.setRows(nodes);
    refresh(true, true);
  }

  /** The rows shown, top to bottom: each node, then the children of expanded nodes. */
  public List<WVNameValue.WVNameNode> getVisibleNameNodes() {
    List<WVNameValue.WVNameNode> out = new ArrayList<>();
    for (WVNameValue.WVNameNode n : m_executive.getRows()) {
      addVisible(n, out);
    }
    return out;
  }

  private static void addVisible(WVNameValue.WVNameNode node, List<WVNameValue.WVNameNode> out) {
    out.add(node);
    if (node.getExpanded()) {
      for (WVNameValue.WVNameNode c : node.getChildrenList()) {
        addVisible(c, out);
      }
    }
  }

  /** Runs when the rows are redrawn (the name, value and index columns follow). */
  public void addRowListener(Runnable listener) {
    m_rowListeners.add(listener);
  }

  public void removeRowListener(Runnable listener) {
    m_rowListeners.remove(listener);
  }

  /** How many times the names and the values were redrawn. */
  public int[] getRefreshCounts() {
    return new int[] {m_nameRefreshes, m_valueRefreshes};
  }

  public void dispose() {
    m_executive.dispose();
    m_reports.clear();
    updateDiffToolBar();
  }

  private WaveController m_waveController;

  /** Drives the view from outside: rows by name, selection, cursor, markers and zoom. */
  public synchronized WaveController getWaveController() {
    if (m_waveController == null) {
      m_waveController = new WaveController(this);
    }
    return m_waveController;
  }

  /**
   * The wave objects of a transaction: the names of the row whose id is the transaction's id and
   * of the rows under it (empty when no row has the id).
   */
  public ArrayList<String> getTransactionObjects(int id) {
    ArrayList<String> names = new ArrayList<>();
    for (WVNameValue.WVNameNode n : m_executive.getRows()) {
      collectTransaction(n, id, false, names);
    }
    return names;
  }

  private static void collectTransaction(WVNameValue.WVNameNode node, int id, boolean inside, List<String> out) {
    boolean match = inside || (node.hasId() && node.getId() == id);
    if (match) {
      out.add(node.getName());
    }
    for (WVNameValue.WVNameNode c : node.getChildrenList()) {
      collectTransaction(c, id, match, out);
    }
  }
}
