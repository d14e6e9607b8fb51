package ui.timing.summary.table;

import ui.utils.swing.tables.base.TableViewBase;
import ui.utils.swing.tables.base.model.TableModelBase;
import ui.utils.swing.tables.base.render.TableCellRendererBase;

/**
 * Customized renderer for numbers
 *
 * <p>Float and Double values are shown with the renderer's number format,
 * other values with their string form.
 *
 *
 */
public class NumericCellRenderer extends TableCellRendererBase {

  /**
   * Constructor
   * @param view - View where renderer is contained
   * @param model - Model containing the rendered data
   */
  public NumericCellRenderer(TableViewBase view, TableModelBase model) {
    super(view, model);
  }

  //--------------------------------------------------------------------------
  @Override
  public void setValue(Object value) {
    // Float and Double use the number format, and other non-null values use toString. Null is left
    // to the base renderer.
    if ((value instanceof Float) || (value instanceof Double)) {
      formatNumber(value);
    } else if (value != null) {
      setText(value.toString());
    } else {
      super.setValue(value);
    }
  }

  //--------------------------------------------------------------------------
  @Override
  protected void formatNumber(Object value) {
    // The renderer's NumberFormat is applied, so the value must be a Number.
    setText(this.getNumberFormat().format(value));
  }
}
