package ui.views.dashboard.content;

import java.awt.LayoutManager;

import javax.swing.JPanel;

import ui.views.dashboard.scan.gadget.view.CleanableComponent;

/**
 * The content of a gadget placed under an overlay (ComponentFactory): the panel that holds the
 * gadget's data and releases what it holds when the dashboard closes.
 */
@SuppressWarnings("serial")
public abstract class ActualPanel extends JPanel implements CleanableComponent {

  protected ActualPanel(LayoutManager layout) {
    super(layout);
  }
}
