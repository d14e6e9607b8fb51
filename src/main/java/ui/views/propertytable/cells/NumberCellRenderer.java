package ui.views.propertytable.cells;

/** Shows a number property; a double without a fraction is shown as a whole number. */
public class NumberCellRenderer extends ObjectCellRenderer {
  private static final long serialVersionUID = 1L;

  @Override
  protected String toText(Object value) {
    if (value instanceof Double && ((Double) value) == Math.rint((Double) value) && !((Double) value).isInfinite()) {
      return Long.toString(((Double) value).longValue());
    }
    return super.toText(value);
  }
}
