package ui.data.coregen.parameters;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import ui.data.coregen.model.ComboItem;

/**
 * Draws one parameter cell: a check box for a check-box parameter (with the parameter's display
 * name as its text in column 0), else the value's display text. A disabled parameter is drawn
 * grey and one with an error red.
 */
public class ComplexCellRenderer {
    private final ComplexValue value;

    public ComplexCellRenderer(ComplexValue value) {
        this.value = value;
    }

    public TableCellRenderer getRenderer(final int column) {
        if (value.getWidgetType() == ComplexValue.WidgetType.CHECKBOX) {
            return new TableCellRenderer() {
                private final JCheckBox box = new JCheckBox();

                @Override
                public Component getTableCellRendererComponent(JTable table, Object v, boolean isSelected, boolean hasFocus, int row, int col) {
                    box.setSelected(Boolean.TRUE.equals(value.getValue()));
                    box.setText(column == 0 ? value.getDisplayName() : "");
                    box.setHorizontalAlignment(column == 0 ? SwingConstants.LEFT : SwingConstants.CENTER);
                    box.setEnabled(value.isEnabled());
                    box.setOpaque(true);
                    box.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
                    box.setForeground(value.hasError() ? Color.RED : table.getForeground());
                    return box;
                }
            };
        }
        return new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object v, boolean isSelected, boolean hasFocus, int row, int col) {
                super.getTableCellRendererComponent(table, displayText(), isSelected, hasFocus, row, col);
                setEnabled(value.isEnabled());
                if (value.hasError()) {
                    setForeground(Color.RED);
                } else if (!isSelected) {
                    setForeground(value.isEnabled() ? table.getForeground() : Color.GRAY);
                }
                return this;
            }
        };
    }

    /** The display text of the current value: its choice's text when it has choices. */
    private String displayText() {
        String v = value.getStringValue();
        for (ComboItem item : value.getComboItems()) {
            if (item.getPair().getFirst().equalsIgnoreCase(v)) {
                return item.toString();
            }
        }
        return v;
    }
}
