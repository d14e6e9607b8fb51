package ui.views.grid.renderer;

import ui.data.common.Connector;

/**
 * Renders a connector property by its chosen value; the tooltip lists what it can be chosen from.
 */
public class ConnectorCellRenderer extends LabelCellRenderer {

  @Override
  public java.awt.Component getTableCellRendererComponent(javax.swing.JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column) {
    java.awt.Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    if (value instanceof Connector && !((Connector) value).getChoices().isEmpty()) {
      setToolTipText(String.join(", ", ((Connector) value).getChoices()));
    }
    return c;
  }

  @Override
  protected String toText(Object value) {
    if (value instanceof Connector) {
      return ((Connector) value).getValue();
    }
    return super.toText(value);
  }
}
