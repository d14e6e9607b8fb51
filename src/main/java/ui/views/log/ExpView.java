package ui.views.log;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import ui.views.ViewContext;

/**
 * The panel of the design-runs view: it belongs to one project window (its view context), which
 * the run table it holds works on.
 */
public class ExpView extends JPanel {

  private final ViewContext m_context;

  public ExpView(ViewContext context) {
    super(new BorderLayout());
    m_context = context;
  }

  /** The context of the project window the view belongs to. */
  public ViewContext getProjectContext() {
    return m_context;
  }
}
