package ui.views.bitchart;

/**
 * One row of a margin chart: its label (a bit, nibble or byte name) and its vertical position in
 * chart units.
 */
public class Row {

  private final String m_text;
  private final int m_rowY;

  public Row(String text, int rowY) {
    m_text = text;
    m_rowY = rowY;
  }

  public String getText() {
    return m_text;
  }

  public int getRowY() {
    return m_rowY;
  }

  @Override
  public String toString() {
    return m_text.trim();
  }
}
