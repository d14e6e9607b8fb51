package ui.utils.swing.renderer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.dlg.common.table.CellRendererFactory;

/**
 * A check-box cell that both renders and edits: a click toggles the box and writes the new state
 * through {@link #setChecked(int, int, boolean)} (by default the table's setValueAt), the state is
 * read through {@link #isChecked(int, int)} (by default a Boolean cell value). The active row
 * (see {@link #isActiveRow(int)}) is shown in bold.
 */
public class CheckEditorBase extends AbstractCellEditor implements TableCellEditor, TableCellRenderer {

    private static final long serialVersionUID = 1L;

    private final CellRendererFactory owner;
    private final JCheckBox rendererBox = createBox();
    private final JCheckBox editorBox = createBox();
    private JTable editTable;
    private int editRow = -1;
    private int editColumn = -1;

    public CheckEditorBase() {
        this(null);
    }

    public CheckEditorBase(CellRendererFactory owner) {
        this.owner = owner;
        editorBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (editTable != null && editRow >= 0 && editColumn >= 0)
                    setChecked(editRow, editColumn, editorBox.isSelected());
                stopCellEditing();
            }
        });
    }

    private static JCheckBox createBox() {
        JCheckBox box = new JCheckBox();
        box.setHorizontalAlignment(SwingConstants.CENTER);
        box.setBorderPainted(false);
        box.setOpaque(true);
        return box;
    }

    public CellRendererFactory getOwner() {
        return owner;
    }

    /** The active row (view row) is shown in bold; none by default. */
    protected boolean isActiveRow(int row) {
        return false;
    }

    /** The check state of a cell: its value when that is a Boolean. */
    protected boolean isChecked(int row, int column) {
        Object value = editTable != null ? editTable.getValueAt(row, column) : null;
        return ToggleRenderer.isOn(value);
    }

    /** Writes a new check state to the cell. */
    protected void setChecked(int row, int column, boolean checked) {
        if (editTable != null)
            editTable.setValueAt(checked, row, column);
    }

    private void style(JCheckBox box, JTable table, boolean isSelected, int row) {
        box.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        box.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        if (table.getFont() != null)
            box.setFont(table.getFont().deriveFont(isActiveRow(row) ? java.awt.Font.BOLD : java.awt.Font.PLAIN));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        JTable previous = editTable;
        editTable = table;
        try {
            rendererBox.setSelected(isChecked(row, column));
        } finally {
            editTable = previous;
        }
        style(rendererBox, table, isSelected, row);
        return rendererBox;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        editTable = table;
        editRow = row;
        editColumn = column;
        editorBox.setSelected(isChecked(row, column));
        style(editorBox, table, true, row);
        return editorBox;
    }

    @Override
    public Object getCellEditorValue() {
        return editorBox.isSelected();
    }

    @Override
    public boolean isCellEditable(EventObject e) {
        return !(e instanceof MouseEvent) || ((MouseEvent) e).getClickCount() >= 1;
    }
}
