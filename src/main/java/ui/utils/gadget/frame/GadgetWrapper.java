package ui.utils.gadget.frame;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import com.jidesoft.dashboard.GadgetComponent;

/** Wraps the gadget a dashboard shows (its frame), so that the dashboard can place and remove it. */
@SuppressWarnings("serial")
public class GadgetWrapper extends JPanel implements GadgetComponent {

  private final GadgetComponent m_gadget;

  public GadgetWrapper(GadgetComponent gadget) {
    super(new BorderLayout());
    m_gadget = gadget;
    if (gadget instanceof Component) {
      add((Component) gadget, BorderLayout.CENTER);
    }
  }

  public GadgetComponent getWrappedGadget() {
    return m_gadget;
  }
}
