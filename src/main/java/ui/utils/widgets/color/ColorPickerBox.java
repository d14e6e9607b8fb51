package ui.utils.widgets.color;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import com.jidesoft.combobox.ColorComboBox;

/**
 * The colour box of the settings and format dialogs: the palette drop-down of a colour combo, where
 * a typed "#RRGGBB" value is taken too, and where no colour (null) reads "None" (e.g. no border,
 * no fill) while the default colour is allowed.
 */
public class ColorPickerBox extends ColorComboBox {

    private static final long serialVersionUID = 1L;

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public ColorPickerBox() {
        setInvalidValueAllowed(true);
        final ListCellRenderer colors = getRenderer();
        setRenderer(new DefaultListCellRenderer() {
            private static final long serialVersionUID = 1L;

            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                Component c = colors.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (!(value instanceof Color) && c instanceof JLabel) {
                    ((JLabel) c).setText("None");
                }
                return c;
            }
        });
    }
}
