/*
 * Serves one cell at a time through a single opaque label: configure stores the value, writes its
 * name as underlined HTML with a plain-text tooltip, and copies the table's font, colours and
 * enabled state. As a renderer it hands off to a second instance created on first use, so painting
 * other cells never overwrites the value held by the label being edited. As an editor it always
 * shows selection colours. A click passes the stored object to the selection manager and then
 * stops editing, and getCellEditorValue returns that same stored value.
 */
package ui.utils.table.grid.renderers;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.SelectableObject;
import ui.data.SelectionManager;

/**
 * Renderer and editor of a cell holding a design object (for example the slave interface of an
 * address path). The object is shown by name as a link; clicking it in the editor selects the
 * object in the selection manager. The cell's value is never changed.
 */
public class InterfaceCellEditor extends AbstractCellEditor implements TableCellEditor, TableCellRenderer {

    private final SelectionManager m_selectionManager;
    private final JLabel m_label = new JLabel();
    private Object m_value;
    private InterfaceCellEditor m_renderer;

    public InterfaceCellEditor(SelectionManager selectionManager) {
        m_selectionManager = selectionManager;
        m_label.setOpaque(true);
        m_label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        m_label.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Only a SelectableObject can be selected; any other value, or a null manager,
                // still ends the edit.
                if (m_value instanceof SelectableObject && m_selectionManager != null) {
                    m_selectionManager.select((SelectableObject) m_value, InterfaceCellEditor.this);
                }
                stopCellEditing();
            }
        });
    }

    private Component configure(JTable table, Object value, boolean isSelected) {
        m_value = value;
        String text = value instanceof SelectableObject ? ((SelectableObject) value).getName()
                : value == null ? "" : value.toString();
        // A SelectableObject whose name is null ends up here as empty text, so the label shows no
        // underline and has no tooltip.
        if (text == null) {
            text = "";
        }
        m_label.setText(text.isEmpty() ? "" : "<html><u>" + escapeHtml(text) + "</u></html>");
        m_label.setToolTipText(text.isEmpty() ? null : text);
        if (table != null) {
            m_label.setFont(table.getFont());
            m_label.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            m_label.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
            m_label.setEnabled(table.isEnabled());
        }
        return m_label;
    }

    private static String escapeHtml(String text) {
        // The name is wrapped in HTML, so markup characters in it are escaped to show as typed
        // rather than be parsed.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (m_renderer == null) {
            m_renderer = new InterfaceCellEditor(m_selectionManager);
        }
        return m_renderer.configure(table, value, isSelected);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        return configure(table, value, true);
    }

    @Override
    public Object getCellEditorValue() {
        return m_value;
    }
}
