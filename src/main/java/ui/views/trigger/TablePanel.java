package ui.views.trigger;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import engine.Engine;
import engine.EngineObject;
import ui.commands.IlaControl;
import ui.data.labtools.IlaCore;
import ui.data.labtools.IlaCoreRegistry;
import ui.frmwork.resource.HResource;
import ui.utils.swing.panel.ToolBar;
import ui.views.ViewContext;

/**
 * The basic trigger (or capture) setup of a logic-analyzer core: a table of its probes and the
 * value each is compared with. The probes are the core's TRIGGER_PROBES (CAPTURE_PROBES for the
 * capture setup) and the values its TRIGGER_COMPARE_VALUE.&lt;probe&gt; (CAPTURE_COMPARE_VALUE...)
 * properties; an edited value or a removed probe goes to the core through IlaControl.
 */
public class TablePanel extends JPanel {

  private static final String[] COLUMNS = {"Name", "Compare Value"};

  private final ViewContext m_owner;
  private IlaCore m_core;
  private final boolean m_capture;
  private final HResource m_resource;
  private final ToolBar m_toolBar;
  private final ProbeModel m_model = new ProbeModel();
  private final JTable m_table = new JTable(m_model);
  private boolean m_active = true;

  public TablePanel(ViewContext owner, IlaCore core, boolean capture, HResource resource) {
    super(new BorderLayout());
    m_owner = owner;
    m_core = core;
    m_capture = capture;
    m_resource = resource;
    m_table.setName(resource == null ? "TriggerTable" : resource.getEnumName());
    m_table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    m_toolBar = new ToolBar(capture ? "Capture Setup" : "Trigger Setup");
    m_toolBar.addItem("remove_probes", "Remove", resource, this, e -> removeSelected(), null);
    add(m_toolBar, BorderLayout.NORTH);
    add(new JScrollPane(m_table), BorderLayout.CENTER);
    m_model.reload();
  }

  public ToolBar getToolBar() {
    return m_toolBar;
  }

  public JTable getTable() {
    return m_table;
  }

  public ViewContext getOwner() {
    return m_owner;
  }

  private String probesKey() {
    return m_capture ? "CAPTURE_PROBES" : "TRIGGER_PROBES";
  }

  private String valueKey(String probe) {
    return (m_capture ? "CAPTURE_COMPARE_VALUE." : "TRIGGER_COMPARE_VALUE.") + probe;
  }

  private String property(String key) {
    EngineObject o = m_core == null ? null : Engine.get(m_core.getHandle(), EngineObject.class);
    // the engine keeps property names in upper case (Tcl property names ignore case)
    return o == null ? "" : o.getString(key.toUpperCase(), "");
  }

  /** Reads the probes of the core again (when active; an inactive panel keeps its rows). */
  public void refresh() {
    if (m_active) {
      m_model.reload();
    }
  }

  /** Activating looks the core up again by name and reloads; deactivating keeps the table as is. */
  public void setActive(boolean active) {
    m_active = active;
    if (active && m_core != null) {
      m_core = IlaCoreRegistry.lookupByName(m_core.getQualifiedName());
      m_model.reload();
    }
  }

  /** Removes the selected probes from the setup. */
  public void removeSelected() {
    int[] rows = m_table.getSelectedRows();
    if (m_core == null || rows.length == 0) {
      return;
    }
    List<String> keep = new ArrayList<>(m_model.probes);
    for (int i = rows.length - 1; i >= 0; i--) {
      keep.remove(m_model.probes.get(rows[i]));
    }
    IlaControl.sendCommands(m_core, Arrays.asList(probesKey(), String.join(" ", keep)));
    m_model.reload();
  }

  public void cleanup() {
    m_core = null;
    m_model.reload();
    removeAll();
  }

  /** The probes and their compare values. */
  private final class ProbeModel extends AbstractTableModel {
    final List<String> probes = new ArrayList<>();

    void reload() {
      probes.clear();
      for (String p : property(probesKey()).trim().split("\\s+")) {
        if (!p.isEmpty()) {
          probes.add(p);
        }
      }
      fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
      return probes.size();
    }

    @Override
    public int getColumnCount() {
      return COLUMNS.length;
    }

    @Override
    public String getColumnName(int column) {
      return COLUMNS[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
      String probe = probes.get(row);
      return column == 0 ? probe : property(valueKey(probe));
    }

    @Override
    public boolean isCellEditable(int row, int column) {
      return column == 1 && m_core != null;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
      if (column == 1 && m_core != null) {
        IlaControl.sendCommands(m_core, Arrays.asList(valueKey(probes.get(row)), String.valueOf(value)));
        fireTableCellUpdated(row, column);
      }
    }
  }
}
