package ui.views.common;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.TransferHandler;

import ui.frmwork.resource.HResource;
import ui.menu.ResourceMenuItem;

/**
 * The items every view's context menu ends with: Copy, which copies what the component the menu
 * was opened on offers (its transfer handler: a table copies its picked rows).
 */
public final class PopupMenuHelper {

    private PopupMenuHelper() {
    }

    public static void addCommonItems(final JPopupMenu menu) {
        if (menu.getComponentCount() > 0) {
            menu.addSeparator();
        }
        final Action copy = TransferHandler.getCopyAction();
        ResourceMenuItem item = new ResourceMenuItem("Copy", (HResource) null);
        item.addActionListener(e -> {
            if (menu.getInvoker() != null) {
                copy.actionPerformed(new ActionEvent(menu.getInvoker(), ActionEvent.ACTION_PERFORMED, (String) copy.getValue(Action.NAME)));
            }
        });
        menu.add(item);
    }
}
