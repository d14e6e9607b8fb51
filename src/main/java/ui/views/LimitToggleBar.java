package ui.views;

/**
 * The strip under a view's search bar that offers to show or hide the messages held back by a
 * display limit (one LimitButton). The search button shows and hides it with the search bar.
 */
@SuppressWarnings("serial")
public class LimitToggleBar extends ToolBarBase {

  private boolean m_barShown = true;

  public LimitToggleBar() {
    super(false);
    setSeverity(Severity.INFO);
  }

  /** Lets the strip show (while it has something to offer). */
  public void showBar() {
    m_barShown = true;
    revalidate();
    repaint();
  }

  /** Keeps the strip hidden, whatever it offers. */
  public void hideBar() {
    m_barShown = false;
    setVisible(false);
  }

  public boolean isBarShown() {
    return m_barShown;
  }

  @Override
  public void setVisible(boolean visible) {
    super.setVisible(visible && m_barShown);
  }
}
