/*
 * Shows File values by their name with the full path as tooltip; other values fall back to the
 * label renderer.
 */
package ui.views.grid.renderer;

import java.io.File;

/**
 * Renders files by their name; the tooltip holds the full path.
 */
public class FileCellRenderer extends LabelCellRenderer {

  @Override
  public java.awt.Component getTableCellRendererComponent(javax.swing.JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column) {
    java.awt.Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    // Replaces the tooltip the base class set from the displayed name with the full path.
    if (value instanceof File) {
      setToolTipText(((File) value).getPath());
    }
    return c;
  }

  @Override
  protected String toText(Object value) {
    if (value instanceof File) {
      String name = ((File) value).getName();
      // A file system root such as "/" has an empty name, so its path is shown instead.
      return name.isEmpty() ? ((File) value).getPath() : name;
    }
    return super.toText(value);
  }
}
