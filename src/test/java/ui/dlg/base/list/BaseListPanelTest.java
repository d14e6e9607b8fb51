/*
 * Builds an anonymous BaseListPanel with empty icon, activation and context-menu hooks. It turns
 * auto-select on and adds one item straight to the list model.
 */
package ui.dlg.base.list;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.data.SelectableObject;

/** With auto-select on, the first item added to an empty list is the one selected. */
class BaseListPanelTest {

    @Test
    void firstItemAddedToAnEmptyListIsSelected() throws Exception {
        BaseListPanel[] panel = new BaseListPanel[1];
        // A RunReport built with null and 1 serves only as a SelectableObject to add.
        SelectableObject item = new ui.data.experiment.RunReport(null, 1);
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = new BaseListPanel(null) {
                @Override
                public Icon getIcon(SelectableObject o) {
                    return null;
                }

                @Override
                protected void onItemActivated(SelectableObject o) {
                }

                @Override
                protected void addContextItems(JPopupMenu menu) {
                }
            };
            panel[0].setAutoSelect(true);
            ((DefaultListModel) panel[0].list.getModel()).addElement(item);
        });
        // An empty event-thread round trip lets any selection queued by the model change run
        // before the checks.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(0, panel[0].list.getSelectedIndex());
        // getSelected returns the very object that was added.
        assertSame(item, panel[0].getSelected());
    }
}
