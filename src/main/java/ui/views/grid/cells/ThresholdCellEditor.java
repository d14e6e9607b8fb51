package ui.views.grid.cells;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Edits a threshold: a right-aligned text field that only accepts a number (decimal, optionally
 * signed). A text that is not a number keeps the editor open with a red border.
 */
public class ThresholdCellEditor extends DefaultCellEditor {
    public ThresholdCellEditor() {
        super(new JTextField());
        ((JTextField) getComponent()).setHorizontalAlignment(SwingConstants.RIGHT);
        setClickCountToStart(1);
    }

    public static boolean isNumber(String text) {
        return text != null && text.trim().matches("[-+]?(\\d+(\\.\\d*)?|\\.\\d+)([eE][-+]?\\d+)?");
    }

    @Override
    public boolean stopCellEditing() {
        JTextField field = (JTextField) getComponent();
        if (!isNumber(field.getText())) {
            field.setBorder(BorderFactory.createLineBorder(Color.RED));
            return false;
        }
        field.setBorder(BorderFactory.createLineBorder(Color.GRAY));
        return super.stopCellEditing();
    }

    @Override
    public Object getCellEditorValue() {
        return ((JTextField) getComponent()).getText().trim();
    }
}
