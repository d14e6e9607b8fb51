/*
 * Collects a new dashboard's name and the trigger probe keys it should show, offering the keys of
 * all trigger items known when the dialog is built. The name field starts with the first unused
 * dashboard_N in the context's dashboard editor. validateEntries checks the trimmed name against
 * that same editor when OK is pressed, so a name taken after the dialog opened is still rejected.
 */
package ui.dlg.labtools.dashboard;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import ui.dlg.labtools.CheckedEntryDialog;
import ui.views.ViewContext;
import ui.views.base.DashboardEditor;
import ui.views.hardware.dashboard.items.TriggerItem;

/**
 * New Dashboard: asks the dashboard's name and the trigger probes it shows (keys
 * device/core/probe of the cores of the open devices). OK needs a name not taken by another
 * dashboard of the hardware manager.
 */
public class NewDashboardDialog extends CheckedEntryDialog {

  private final JTextField m_name = new JTextField(24);
  private final DefaultListModel<String> m_model = new DefaultListModel<>();
  private final JList<String> m_items = new JList<>(m_model);

  public NewDashboardDialog(ViewContext context) {
    super(context);
    // The key list is fixed at construction; items that appear later are not offered.
    for (TriggerItem item : TriggerItem.allItems()) {
      m_model.addElement(item.getKey());
    }
    m_items.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    m_items.setName("items");
    m_name.setName("name");
    m_name.setText(defaultName());
  }

  private String defaultName() {
    DashboardEditor editor = DashboardEditor.of(m_context);
    String name = "dashboard_1";
    // Tries dashboard_1, then dashboard_2, and so on. If dashboard_1 and dashboard_2 exist, the
    // default is dashboard_3. Without an editor the loop never runs and dashboard_1 is used.
    for (int i = 2; editor != null && editor.findDashboard(name) != null; i++) {
      name = "dashboard_" + i;
    }
    return name;
  }

  /** The keys offered (device/core/probe). */
  public List<String> getItems() {
    List<String> out = new ArrayList<>();
    for (int i = 0; i < m_model.size(); i++) {
      out.add(m_model.get(i));
    }
    return out;
  }

  public void setDashboardName(String name) {
    m_name.setText(name);
  }

  /** Selects the offered keys among the given ones. */
  public void setSelectedItems(List<String> keys) {
    List<Integer> idx = new ArrayList<>();
    for (String k : keys) {
      // Keys not offered are skipped, so callers may pass a wider list.
      int i = m_model.indexOf(k);
      if (i >= 0) {
        idx.add(i);
      }
    }
    // Replaces any previous selection with exactly the matched indices; an empty match clears the
    // selection.
    m_items.setSelectedIndices(idx.stream().mapToInt(Integer::intValue).toArray());
  }

  @Override
  public String validateEntries() {
    // The name is trimmed, so a name of only spaces counts as empty.
    String name = getName();
    if (name.isEmpty()) {
      return "Enter a dashboard name.";
    }
    // Names containing '=' or ';' are refused before the duplicate check.
    if (name.contains("=") || name.contains(";")) {
      return "A dashboard name may not contain '=' or ';'.";
    }
    DashboardEditor editor = DashboardEditor.of(m_context);
    if (editor != null && editor.findDashboard(name) != null) {
      return "A dashboard named '" + name + "' exists already.";
    }
    return null;
  }

  public void showDialog() {
    createDialog("New Dashboard", "NewDashboardDialog");
    JPanel top = new JPanel(new BorderLayout(6, 6));
    top.add(new JLabel("Dashboard name:"), BorderLayout.WEST);
    top.add(m_name, BorderLayout.CENTER);
    JPanel center = new JPanel(new BorderLayout(4, 4));
    center.add(new JLabel("Probes to show:"), BorderLayout.NORTH);
    center.add(new JScrollPane(m_items), BorderLayout.CENTER);
    m_error.setForeground(java.awt.Color.RED);
    center.add(m_error, BorderLayout.SOUTH);
    JPanel buttons = createButtons("OK");
    JPanel content = new JPanel(new BorderLayout(6, 6));
    content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    content.add(top, BorderLayout.NORTH);
    content.add(center, BorderLayout.CENTER);
    content.add(buttons, BorderLayout.SOUTH);
    m_dialog.setContentPane(content);
    // The dialog uses a fixed size rather than pack.
    m_dialog.setSize(460, 380);
    m_dialog.setLocationRelativeTo(m_dialog.getOwner());
    m_dialog.setVisible(true);
  }

  /** The dashboard name, trimmed. */
  public String getName() {
    return m_name.getText().trim();
  }

  /** The chosen keys, in the order offered. */
  public List<String> getSelectedItems() {
    // Returns a new list, so changing it does not affect the list's selection.
    return new ArrayList<>(m_items.getSelectedValuesList());
  }
}
