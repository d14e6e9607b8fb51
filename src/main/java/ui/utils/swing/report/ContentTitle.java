package ui.utils.swing.report;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * The heading of one section of a report (ContentSection): its text in bold. The report's outline
 * lists the sections by their titles.
 */
public class ContentTitle extends JLabel {

  private static final long serialVersionUID = 1L;

  public ContentTitle(String text) {
    super(text);
    setFont(getFont().deriveFont(Font.BOLD));
    setBorder(BorderFactory.createEmptyBorder(4, 6, 4, 6));
  }

  @Override
  public String toString() {
    return getText();
  }
}
