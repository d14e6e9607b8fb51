package ui.utils.gadget.frame;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.jidesoft.dashboard.GadgetComponent;

/**
 * The frame of one gadget of a dashboard: a title bar over a content pane that holds the gadget's
 * view.
 */
@SuppressWarnings("serial")
public class DockingFrame extends JPanel implements GadgetComponent {

  private final JLabel m_title = new JLabel();
  private final JPanel m_contentPane = new JPanel(new BorderLayout());

  public DockingFrame(String title) {
    super(new BorderLayout());
    setName(title);
    m_title.setText(title);
    m_title.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
    add(m_title, BorderLayout.NORTH);
    add(m_contentPane, BorderLayout.CENTER);
    setBorder(BorderFactory.createEtchedBorder());
  }

  public String getTitle() {
    return m_title.getText();
  }

  /** The pane the gadget's view is placed in (its first component is the view). */
  public Container getContentPane() {
    return m_contentPane;
  }
}
