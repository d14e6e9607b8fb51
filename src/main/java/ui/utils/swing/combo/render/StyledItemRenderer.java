package ui.utils.swing.combo.render;

import java.awt.Font;

import javax.swing.JList;
import javax.swing.UIManager;

import com.jidesoft.list.StyledListCellRenderer;

import ui.utils.swing.combo.ComboBox;

/**
 * A styled-label renderer for the items of a combo box: the item the combo holds is drawn in bold
 * in the popup list, and the items are greyed while the combo is disabled. Subclasses set the
 * text in {@link #customizeStyledLabel}.
 */
public class StyledItemRenderer extends StyledListCellRenderer {

    private static final long serialVersionUID = 1L;

    private final ComboBox comboBox;

    public StyledItemRenderer(ComboBox comboBox) {
        this.comboBox = comboBox;
    }

    public ComboBox getComboBox() {
        return comboBox;
    }

    @Override
    protected void customizeStyledLabel(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        super.customizeStyledLabel(list, value, index, isSelected, cellHasFocus);
        Font font = list.getFont();
        boolean current = index >= 0 && value != null && value.equals(comboBox.getSelectedItem());
        if (font != null) {
            setFont(current ? font.deriveFont(Font.BOLD) : font);
        }
        if (!comboBox.isEnabled()) {
            java.awt.Color grey = UIManager.getColor("ComboBox.disabledForeground");
            setForeground(grey != null ? grey : java.awt.Color.GRAY);
        }
    }
}
