package ui.views.addressspace;

import java.awt.event.MouseEvent;
import java.util.function.Consumer;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

/** The popup menu of a facet table. */
final class FacetPopups {

    private FacetPopups() {
    }

    /** On a popup trigger: selects the row under the mouse (unless selected) and shows the menu filled by fill. */
    static void show(JTable table, MouseEvent e, Consumer<JPopupMenu> fill) {
        if (!e.isPopupTrigger()) {
            return;
        }
        int row = table.rowAtPoint(e.getPoint());
        if (row >= 0 && !table.isRowSelected(row)) {
            table.getSelectionModel().setSelectionInterval(row, row);
        }
        JPopupMenu menu = new JPopupMenu();
        fill.accept(menu);
        menu.show(table, e.getX(), e.getY());
    }
}
