package ui.views.noc;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import ui.frmwork.TclObjectList;
import ui.frmwork.rsbcmdi;
import ui.views.BaseView;
import ui.views.DesignView;
import ui.views.ViewContext;
import ui.views.ViewType2;

/**
 * The NoC view of a block design: the network-on-chip cells of the design (cells whose VLNV names
 * a NoC IP) with their paths and VLNV. A design whose part has no NoC cannot show it (load error).
 */
public class NocView extends BaseView {

  private final DefaultTableModel m_model = new DefaultTableModel(new Object[] {"Cell", "VLNV"}, 0) {
    @Override
    public boolean isCellEditable(int row, int column) {
      return false;
    }
  };

  public NocView(ViewContext context) {
    super(ViewType2.NOC_VIEW, context);
    boolean hasNoc = context instanceof DesignView && ((DesignView) context).getPart().hasNoc();
    if (!hasNoc) {
      setLoadError(true);
      add(new JLabel("The part of this design has no NoC."), BorderLayout.NORTH);
      return;
    }
    JTable table = new JTable(m_model);
    table.setName("noc_cells");
    add(new JScrollPane(table), BorderLayout.CENTER);
    refresh();
  }

  /** Lists the NoC cells of the current block design again. */
  @Override
  public void refresh() {
    m_model.setRowCount(0);
    TclObjectList cells = new TclObjectList();
    rsbcmdi.HRSBTcCommands_getTclAnyObjectsOfType("bd_cell", cells.getHandle());
    for (long h : cells.getHandles()) {
      String vlnv = rsbcmdi.HRSBObject_getProperty(h, "VLNV");
      String v = vlnv == null ? "" : vlnv.toLowerCase(Locale.ROOT);
      if (v.contains(":axi_noc:") || v.contains(":noc:") || v.contains(":axis_noc:")) {
        m_model.addRow(new Object[] {rsbcmdi.HRSBObject_getPath(h), vlnv});
      }
    }
    super.refresh();
  }

  public int getNocCellCount() {
    return m_model.getRowCount();
  }
}
