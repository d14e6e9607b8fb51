package ui.views.grid.renderer;

import java.lang.reflect.Array;

/**
 * Renders an array value as its elements separated by a comma and a space.
 */
public class ArrayCellRenderer extends LabelCellRenderer {

  @Override
  protected String toText(Object value) {
    if (value != null && value.getClass().isArray()) {
      StringBuilder sb = new StringBuilder();
      int n = Array.getLength(value);
      for (int i = 0; i < n; i++) {
        if (i > 0) {
          sb.append(", ");
        }
        sb.append(super.toText(Array.get(value, i)));
      }
      return sb.toString();
    }
    return super.toText(value);
  }
}
