package ui.data.coregen.parameters;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.ContextSensitiveCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import ui.data.coregen.model.ComboItem;
import ui.data.coregen.grid.cell.CellTable;
import ui.utils.StringUtils3;
import ui.views.editors.CellEditors;

/**
 * Picks a table cell editor for one ComplexValue by its widget type. Returns null for any type
 * other than checkbox, combobox, IO config or text field.
 */
public class MeasurementCellEditorFactory {
    ComplexValue item;

    public MeasurementCellEditorFactory(ComplexValue value) {
        item = value;
    }

    public TableCellEditor createCellEditor() {
        ComplexValue.WidgetType type = item.getWidgetType();

        if (type == ComplexValue.WidgetType.CHECKBOX) {
            /*
             * When the first column shows the display name as the check box
             * text, the text is left aligned in cell tables instead of being
             * centered.
             */
            final BooleanCheckBoxCellEditor editor = new BooleanCheckBoxCellEditor() {
                /**
                 * Returns the component used for editing the cell.
                 *
                 * @param table      the <code>JTable</code>
                 * @param value      the value to assign to the cell at
                 *                   <code>[row, column]</code>
                 * @param isSelected true if cell is selected
                 * @param row        the row of the cell to edit
                 * @param column     the column of the cell to edit
                 * @return the component for editing
                 */
                @Override
                public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
                    Component delegatedComp = super.getTableCellEditorComponent(table, value, isSelected, row, column);

                    // Only the first column shows the display name as the check box text. Inside a
                    // CellTable it is left-aligned and drawn without a focus border.
                    if (column == 0 && StringUtils3.isNotEmpty(item.getDisplayName())) {
                        ((JCheckBox) delegatedComp).setText(item.getDisplayName());
                        if (table instanceof CellTable) {
                            ((JCheckBox) delegatedComp).setHorizontalAlignment(JCheckBox.LEFT);
                            ((JCheckBox) delegatedComp).setBorder(ContextSensitiveCellRenderer.getNoFocusBorder());
                        }
                    }
                    return delegatedComp;
                }
            };
            return editor;
        }

        if (type == ComplexValue.WidgetType.COMBOBOX || type == ComplexValue.WidgetType.IO_CONFIG) {
            CellEditors.ComboBoxEditor editor = new CellEditors.ComboBoxEditor() {
                /**
                 * Sets an initial <code>value</code> for the editor.  This
                 * will cause the editor to <code>stopEditing</code> and
                 * lose any partially edited value if the editor is editing
                 * when this method is called. <p>
                 * <p/>
                 * Returns the component that should be added to the client's
                 * <code>Component</code> hierarchy.  Once installed in the
                 * client's hierarchy this component will then be able
                 * to draw and receive user input.
                 *
                 * @param table    the <code>JTable</code> that is asking the
                 *                 editor to edit; can be <code>null</code>
                 * @param value    the value of the cell to be edited; it is
                 *                 up to the specific editor to interpret
                 *                 and draw the value.  For example, if value is
                 *                 the string "true", it could be rendered as a
                 *                 string or it could be rendered as a check
                 *                 box that is checked.  <code>null</code>
                 *                 is a valid value
                 * @param isSelected true if the cell is to be rendered with
                 *                   highlighting
                 * @param row        the row of the cell being edited
                 * @param column     the column of the cell being edited
                 * @return the component for editing
                 */
                @Override
                public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
                    super.getTableCellEditorComponent(table, value, isSelected, row, column);
                    List<ComboItem> comboItems = item.getComboItems();
                    // When the parameter model excludes MIO pins, items whose key-value second
                    // part starts with PS_MIO, LPD_MIO or FPD_MIO are left out of the offered
                    // list.
                    if (item.getParameterModel().excludesMioPins()) {
                        List<ComboItem> tempCombo = new ArrayList<ComboItem>();
                        // remove items linked to MIO pins
                        for (ComboItem ic : comboItems) {
                            String tempStr = ic.getKeyValue().getSecond();
                            if (!tempStr.startsWith("PS_MIO") && !tempStr.startsWith("LPD_MIO") && !tempStr.startsWith("FPD_MIO")) {
                                tempCombo.add(ic);
                            }
                        }
                        comboItems = tempCombo;
                    }

                    // The model is rebuilt each time editing starts, so the choices reflect the
                    // parameter state at that moment.
                    setComboBoxModel(new DefaultComboBoxModel(comboItems.toArray()));

                    final JComboBox comboBox = (JComboBox) editorWidget;
                    // For IO config, the current value is painted red when the item has an error,
                    // and any other value is painted red when the parameter model reports it in
                    // conflict. The combo box must have a selected item while rendering.
                    if (type == ComplexValue.WidgetType.IO_CONFIG) {
                        comboBox.setRenderer(new DefaultListCellRenderer() {
                            @Override
                            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                                Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                                if (value.equals(((JComboBox) editorWidget).getSelectedItem().toString())) {
                                    if (item.hasError()) {
                                        comp.setForeground(Color.red);
                                    }
                                } else if (item.getParameterModel().isInConflict(value.toString())) {
                                    comp.setForeground(Color.red);
                                }
                                return comp;
                            }
                        });
                    }

                    // Preselection scans the unfiltered getComboItems(), not the filtered list.
                    // With duplicates, the last match wins.
                    for (ComboItem comboItem : item.getComboItems()) {
                        if (comboItem.equals(value)) {
                            comboBox.setSelectedItem(comboItem);
                        }
                    }

                    return comboBox;
                }
            };
            return editor;
        }

        if (type == ComplexValue.WidgetType.TEXTFIELD) {
            return new CellEditors.TextFieldEditor();
        }

        return null;
    }
}
