package ui.utils.swing.list;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import ui.utils.AppEnvironment;

/** The renderer of resource lists: a label with a small margin showing each value's display text. */
public class ResourceListCellRenderer extends DefaultListCellRenderer {
  private static final long serialVersionUID = 1L;

  /** Secondary text keeps the plain text color (plain mode) instead of gray. */
  protected boolean plainTextColor = AppEnvironment.isPlainMode();
  protected boolean titanFlag = AppEnvironment.isTitan();

  public ResourceListCellRenderer() {
    setHorizontalAlignment(SwingConstants.LEADING);
  }

  @Override
  public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
      boolean cellHasFocus) {
    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    setText(value == null ? "" : getDisplayText(value.toString()));
    int spacing = getCellSpacing();
    int margin = getCellMargin();
    setBorder(new EmptyBorder(spacing / 2, margin, spacing - spacing / 2, margin));
    return this;
  }

  /** Vertical space between rows, split above and below each row. */
  protected int getCellSpacing() {
    return 4;
  }

  /** Space left and right of the text. */
  protected int getCellMargin() {
    return 4;
  }

  /** The text a row shows for its value; subclasses format it (HTML allowed). */
  protected String getDisplayText(String source) {
    return source;
  }
}
