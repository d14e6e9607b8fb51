package ui.views.systembuilder.platform;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import ui.frmwork.TclObjectList;
import ui.frmwork.rsbcmdi;
import ui.views.BaseView;
import ui.views.ViewContext;
import ui.views.ViewType2;

/**
 * The platform setup of a block design: its interface ports (the platform's boundary) with their
 * mode and VLNV, as the engine holds them.
 */
public class PlatformSetupView extends BaseView {

  private final DefaultTableModel m_model = new DefaultTableModel(new Object[] {"Interface", "Mode", "VLNV"}, 0) {
    @Override
    public boolean isCellEditable(int row, int column) {
      return false;
    }
  };

  public PlatformSetupView(ViewContext context) {
    super(ViewType2.PLATFORM_SETUP, context);
    JTable table = new JTable(m_model);
    table.setName("platform_interfaces");
    add(new JScrollPane(table), BorderLayout.CENTER);
    refresh();
  }

  /** Lists the interface ports of the current block design again. */
  @Override
  public void refresh() {
    m_model.setRowCount(0);
    TclObjectList ports = new TclObjectList();
    rsbcmdi.HRSBTcCommands_getTclAnyObjectsOfType("bd_intf_port", ports.getHandle());
    for (long h : ports.getHandles()) {
      m_model.addRow(new Object[] {rsbcmdi.HRSBObject_getName(h), rsbcmdi.HRSBObject_getProperty(h, "MODE"),
          rsbcmdi.HRSBObject_getProperty(h, "VLNV")});
    }
    super.refresh();
  }
}
