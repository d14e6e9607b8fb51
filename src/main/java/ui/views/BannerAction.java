package ui.views;

import java.awt.event.ActionListener;

/** What a link of a view's banner does when clicked; a disabled one is shown as plain text. */
public abstract class BannerAction implements ActionListener {

  public boolean isEnabled() {
    return true;
  }
}
