package ui.utils.swing.table.renderer;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;

/**
 * A styled-label cell renderer that is also the cell's editor: a subclass returns the same
 * component from both and gives the edited value in getCellEditorValue. Stopping or cancelling an
 * edit tells the table through the usual editor events.
 */
public class StyledTableCellRenderer extends com.jidesoft.grid.StyledTableCellRenderer implements TableCellEditor
{
    private static final long serialVersionUID = 1L;

    private final EventListenerList editorListeners = new EventListenerList();

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        return getTableCellRendererComponent(table, value, isSelected, true, row, column);
    }

    @Override
    public Object getCellEditorValue()
    {
        return getText();
    }

    @Override
    public boolean isCellEditable(EventObject event)
    {
        return true;
    }

    @Override
    public boolean shouldSelectCell(EventObject event)
    {
        return true;
    }

    @Override
    public boolean stopCellEditing()
    {
        ChangeEvent e = new ChangeEvent(this);
        for (CellEditorListener l : editorListeners.getListeners(CellEditorListener.class)) l.editingStopped(e);
        return true;
    }

    @Override
    public void cancelCellEditing()
    {
        ChangeEvent e = new ChangeEvent(this);
        for (CellEditorListener l : editorListeners.getListeners(CellEditorListener.class)) l.editingCanceled(e);
    }

    @Override
    public void addCellEditorListener(CellEditorListener l)
    {
        editorListeners.add(CellEditorListener.class, l);
    }

    @Override
    public void removeCellEditorListener(CellEditorListener l)
    {
        editorListeners.remove(CellEditorListener.class, l);
    }
}
