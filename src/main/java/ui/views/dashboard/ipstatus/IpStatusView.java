package ui.views.dashboard.ipstatus;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import ui.AppController;
import ui.views.BaseView;
import ui.views.ViewContext;
import ui.views.ViewType2;

/**
 * The IP status of the project's designs (report_ip_status): which IP is up to date and which must
 * be upgraded. When the engine cannot report, the view has a load error.
 */
public class IpStatusView extends BaseView {

  private final JTextArea m_text = new JTextArea();

  public IpStatusView(ViewContext context) {
    super(ViewType2.IP_STATUS_RESULTS, context);
    m_text.setEditable(false);
    m_text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, m_text.getFont().getSize()));
    m_text.setName("ip_status");
    add(new JScrollPane(m_text), BorderLayout.CENTER);
    refresh();
  }

  /** Runs the report again and shows its text. */
  @Override
  public void refresh() {
    AppController ac = AppController.getInstance();
    boolean ok = ac.execute("report_ip_status -return_string") == 0;
    setLoadError(!ok);
    m_text.setText(ac.getResult());
    m_text.setCaretPosition(0);
    super.refresh();
  }
}
