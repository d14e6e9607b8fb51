/*
 * Adjusts the header popup menu built by the base customizer: the item named
 * TableColumnChooser.selectNone is dropped when the table has no selection, and on a TreeTable2
 * its action is rerouted to the table's own selectNone.
 */
package ui.utils.table.grid;

import com.jidesoft.grid.SelectTablePopupMenuCustomizer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.table.JTableHeader;

public class HeaderPopupCustomizer extends SelectTablePopupMenuCustomizer
{

    public void customizePopupMenu(final JTableHeader header, JPopupMenu menu, int modelColIndex)
    {
        super.customizePopupMenu(header, menu, modelColIndex);

        boolean selectionEmpty = header.getTable().getSelectionModel().isSelectionEmpty();

        // count is held in a variable rather than reread on each pass, so it has to be lowered by
        // hand when an item is removed.
        int count = menu.getComponentCount();

        for (int i = 0; i < count; i++)
        {
            Component component = menu.getComponent(i);
            String name = component.getName();

            if (! (component instanceof JMenuItem))
                continue;

            if (name != null && name.equals("TableColumnChooser.selectNone"))
            {
                JMenuItem item = (JMenuItem) component;
                if (selectionEmpty)
                {
                    menu.remove((JMenuItem) component);
                    // The following items moved up by one
                    count--;
                    i--;
                }
                else if (header.getTable() instanceof TreeTable2)
                {
                    // Only the first registered listener is removed and replaced; any further
                    // listeners stay attached to the item.
                    item.removeActionListener(item.getActionListeners()[0]);
                    item.addActionListener(new ActionListener()
                    {
                        public void actionPerformed(ActionEvent e)
                        {
                            ((TreeTable2) header.getTable()).selectNone();
                        }
                    });
                }
            }
        }
    }
}
