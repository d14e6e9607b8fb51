/*
 * Renders an array value as its items joined by ", " and leaves any other value to the superclass.
 */
package ui.views.propertytable.cells;

/** Shows a list property as its items separated by commas. */
public class ArrayCellRenderer extends ObjectCellRenderer {
  private static final long serialVersionUID = 1L;

  @Override
  protected String toText(Object value) {
    if (value instanceof Object[]) {
      StringBuilder sb = new StringBuilder();
      for (Object item : (Object[]) value) {
        // An empty first item leaves the builder empty, so no comma follows it.
        if (sb.length() > 0) {
          sb.append(", ");
        }
        sb.append(item);
      }
      return sb.toString();
    }
    return super.toText(value);
  }
}
