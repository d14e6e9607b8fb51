package ui.utils.swing.tree;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTree;
import javax.swing.tree.TreeCellEditor;

/**
 * Decides which clicks of a {@link CheckboxTree} toggle a node (by default a single click with the
 * first button, or a key press); subclasses refuse toggles (e.g. in a read-only session). While a
 * toggle is made the node is shown by the tree's renderer.
 */
public class CheckCellEditor extends AbstractCellEditor implements TreeCellEditor {

    private static final long serialVersionUID = 1L;

    private final CheckTreeCellRenderer renderer;
    private Object value;

    public CheckCellEditor(CheckTreeCellRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public boolean isCellEditable(EventObject event) {
        if (event instanceof MouseEvent) {
            MouseEvent e = (MouseEvent) event;
            return e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 1;
        }
        return true;
    }

    @Override
    public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded,
            boolean leaf, int row) {
        this.value = value;
        return renderer.getTreeCellRendererComponent(tree, value, true, expanded, leaf, row, true);
    }

    @Override
    public Object getCellEditorValue() {
        return value;
    }
}
