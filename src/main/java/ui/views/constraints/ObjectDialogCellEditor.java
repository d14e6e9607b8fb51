package ui.views.constraints;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import ui.dialog.ObjectChooserBase;
import ui.sdcobjects.SdcObjectSelectionPanel;

/**
 * Edits a constraint table cell that names design objects with an SDC selection panel: the panel
 * shows the cell's text, its button opens the find dialog, and a confirmed choice ends the edit
 * with the names chosen.
 */
public class ObjectDialogCellEditor extends AbstractCellEditor implements TableCellEditor {

    private static final long serialVersionUID = 1L;

    private final SdcObjectSelectionPanel panel;
    private final ObjectChooserBase.Listener endOnChange = new ObjectChooserBase.Listener() {
        @Override
        public void beforeChange(ObjectChooserBase field) {
        }

        @Override
        public void afterChange(ObjectChooserBase field) {
            stopCellEditing();
        }
    };

    public ObjectDialogCellEditor(SdcObjectSelectionPanel panel) {
        this.panel = panel;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        panel.setValue(value == null ? "" : value.toString());
        panel.addChangeListener(endOnChange);
        return panel;
    }

    /** The text of the panel: the names chosen (or typed). */
    @Override
    public Object getCellEditorValue() {
        return panel.getText();
    }

    @Override
    public boolean stopCellEditing() {
        panel.removeChangeListener(endOnChange);
        return super.stopCellEditing();
    }

    @Override
    public void cancelCellEditing() {
        panel.removeChangeListener(endOnChange);
        super.cancelCellEditing();
    }
}
