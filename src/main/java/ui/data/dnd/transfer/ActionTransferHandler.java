package ui.data.dnd.transfer;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * The transfer handler of a view whose objects are dragged to act on them (copied, never moved):
 * the subclass makes the transferable of the selection.
 */
public class ActionTransferHandler extends TransferHandler {

    @Override
    public int getSourceActions(JComponent c) {
        return COPY;
    }
}
