package ui.views.coretree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import ui.data.SelectableObject;
import ui.data.coregen.InterfaceItem;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.utils.swing.SwingUtils;

/**
 * The mouse listener of the IP catalog tree: a double click on a core customizes it (the
 * CUSTOMIZE_CORE command of the panel's context), as the popup's "Customize IP..." does.
 */
class CoreTreeMouseListener extends MouseAdapter {

    /** The panel whose tree the listener is on. */
    final CoreTreePanel panel;

    CoreTreeMouseListener(CoreTreePanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (!SwingUtils.isDoubleClick(e)) {
            return;
        }
        int row = panel.getTable().rowAtPoint(e.getPoint());
        SelectableObject obj = row < 0 ? null : panel.getObjectAt(row);
        if (!(obj instanceof InterfaceItem) || ((InterfaceItem) obj).isDisabled() || ((InterfaceItem) obj).isBuiltIn()) {
            return;
        }
        CommandHandler h = panel.viewContext.getCommandHandler(GuiCommand.CUSTOMIZE_CORE);
        if (h != null && h.canExecute()) {
            h.execute();
        }
    }
}
