package ui.views.propertytable.cells;

import java.io.File;

/** Shows a file property by its name, its full path as tooltip. */
public class FileCellRenderer extends ObjectCellRenderer {
  private static final long serialVersionUID = 1L;

  @Override
  protected void setValue(Object value) {
    if (value instanceof File) {
      setText(((File) value).getName());
      setToolTipText(((File) value).getPath());
    } else {
      super.setValue(value);
    }
  }
}
