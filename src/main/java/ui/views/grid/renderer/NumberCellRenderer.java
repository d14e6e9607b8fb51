/*
 * Formats Number values with the default-locale number format: grouping and up to six fraction
 * digits. For example, 1234.5678912 shows as "1,234.567891" in an English locale.
 */
package ui.views.grid.renderer;

import java.text.NumberFormat;

import javax.swing.JLabel;

/**
 * Renders numbers right-aligned, with grouping and at most six fraction digits.
 */
public class NumberCellRenderer extends LabelCellRenderer {

  private final NumberFormat format = NumberFormat.getNumberInstance();

  public NumberCellRenderer() {
    setHorizontalAlignment(JLabel.TRAILING);
    format.setMaximumFractionDigits(6);
  }

  @Override
  protected String toText(Object value) {
    if (value instanceof Number) {
      double d = ((Number) value).doubleValue();
      // NaN and infinite values bypass the format and show as Java's "NaN" or "Infinity" text.
      if (Double.isNaN(d) || Double.isInfinite(d)) {
        return String.valueOf(d);
      }
      return format.format(value);
    }
    return super.toText(value);
  }
}
