package ui.views.propertytable.cells;

/** Shows a text property; line breaks are shown as spaces in the one-line cell. */
public class StringCellRenderer extends ObjectCellRenderer {
  private static final long serialVersionUID = 1L;

  @Override
  protected String toText(Object value) {
    return super.toText(value).replace('\n', ' ');
  }
}
