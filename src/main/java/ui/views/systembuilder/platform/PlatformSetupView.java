/*
 * Shows a table of the platform interface options of every block of the design, with an editable
 * Enabled column, above a row of four text fields and an Apply button. A check box edit calls
 * BdTclCommands for the edited row or the whole selection, and Apply passes the four field values
 * with the design's file name. refresh rebuilds the rows and reloads the fields from the project;
 * it runs once in the constructor and again, through invokeLater, on each change notice from the
 * design that is not a removal. cleanup drops the listener the constructor adds.
 */
package ui.views.systembuilder.platform;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

import ui.bdcmd.BdTclCommands;
import ui.data.model.BlockDesign;
import ui.data.model.BlockNode;
import ui.data.model.PfmInterfaceOption;
import ui.data.model.SystemModel;
import ui.project.Project;
import ui.views.BaseView;
import ui.views.ViewType2;
import ui.views.systembuilder.BlockDesignView;

/**
 * The platform setup of a block design: the interfaces of its blocks that the platform declares
 * (Enabled: declared; a change applies to the selected rows), and the platform's name, vendor,
 * board and version (Apply sets them on the project and the design's file).
 */
public class PlatformSetupView extends BaseView implements SystemModel.SystemChangeListener {

  private static final String[] COLUMNS = {"Block", "Interface", "Mode", "Enabled"};

  private final BlockDesign m_design;
  private final List<PfmInterfaceOption> m_rows = new ArrayList<>();
  private final JTable m_table;
  /**
   * Index 0 is name, 1 vendor, 2 board, 3 version, matching both the labels array and the values
   * array in refresh.
   */
  private final JTextField[] m_fields = new JTextField[4];
  private final AbstractTableModel m_model = new AbstractTableModel() {
    @Override
    public int getRowCount() {
      return m_rows.size();
    }

    @Override
    public int getColumnCount() {
      return COLUMNS.length;
    }

    @Override
    public String getColumnName(int c) {
      return COLUMNS[c];
    }

    @Override
    public Class<?> getColumnClass(int c) {
      // Column 3 reports Boolean so JTable uses its check box renderer and editor for Enabled.
      return c == 3 ? Boolean.class : String.class;
    }

    @Override
    public boolean isCellEditable(int r, int c) {
      return c == 3;
    }

    @Override
    public Object getValueAt(int r, int c) {
      PfmInterfaceOption o = m_rows.get(r);
      return c == 0 ? o.getCell().getFullName() : c == 1 ? o.getName() : c == 2 ? o.getMode().getValue() : (Object) o.isEnabled();
    }

    @Override
    public void setValueAt(Object value, int r, int c) {
      // The edit applies to every selected row, converted to model indexes, but only if the edited
      // row is among them; otherwise it applies to the edited row alone. Example: with rows 2 and
      // 5 selected, clicking row 5 sets both, while clicking row 7 sets only row 7.
      List<PfmInterfaceOption> chosen = new ArrayList<>();
      for (int row : m_table.getSelectedRows()) {
        chosen.add(m_rows.get(m_table.convertRowIndexToModel(row)));
      }
      if (!chosen.contains(m_rows.get(r))) {
        chosen = List.of(m_rows.get(r));
      }
      // One option uses the single-interface call and more use the batch call; comparing with
      // Boolean.TRUE makes null count as false.
      if (chosen.size() == 1) {
        BdTclCommands.setPfmInterface(getProject(), m_design, chosen.get(0), Boolean.TRUE.equals(value));
      } else {
        BdTclCommands.setPfmInterfaces(getProject(), m_design, chosen, Boolean.TRUE.equals(value));
      }
    }
  };

  public PlatformSetupView(BlockDesignView view) {
    super(ViewType2.PLATFORM_SETUP, view);
    m_design = view.getBlockDesign();
    m_table = new JTable(m_model);
    m_table.setName("platform_interfaces");
    JPanel properties = new JPanel(new FlowLayout(FlowLayout.LEADING));
    String[] labels = {"Name:", "Vendor:", "Board:", "Version:"};
    for (int i = 0; i < labels.length; i++) {
      properties.add(new JLabel(labels[i]));
      properties.add(m_fields[i] = new JTextField(10));
      m_fields[i].setName("platform_" + labels[i].replace(":", "").toLowerCase());
    }
    JButton apply = new JButton("Apply");
    // The Apply arguments go in the order vendor, board, name, version, not the field order.
    apply.addActionListener(e -> BdTclCommands.setPlatformProperties(getProject(), m_design.getFileName(),
        m_fields[1].getText().trim(), m_fields[2].getText().trim(), m_fields[0].getText().trim(), m_fields[3].getText().trim()));
    properties.add(apply);
    add(properties, BorderLayout.NORTH);
    add(new JScrollPane(m_table), BorderLayout.CENTER);
    m_design.addListener(this);
    refresh();
  }

  /** Reads the design's platform interfaces and the project's platform properties again. */
  @Override
  public void refresh() {
    // Rows are rebuilt from scratch, in block order and then in the order of each block's options.
    m_rows.clear();
    for (BlockNode b : m_design.getAllBlocks()) {
      m_rows.addAll(m_design.getPfmInterfaceOptions(b));
    }
    m_model.fireTableDataChanged();
    Project p = getProject();
    String[] values = {p.getPlatformName(), p.getPlatformVendor(), p.getPlatformBoardId(), p.getPlatformVersion()};
    for (int i = 0; i < values.length; i++) {
      m_fields[i].setText(values[i]);
    }
    super.refresh();
  }

  @Override
  public void notifyRSBSystemChange(boolean removed) {
    // Removal notices are ignored; invokeLater runs refresh later on the Swing event thread, where
    // the table and fields are touched.
    if (!removed) {
      javax.swing.SwingUtilities.invokeLater(this::refresh);
    }
  }

  @Override
  public void cleanup() {
    m_design.removeListener(this);
    super.cleanup();
  }
}
