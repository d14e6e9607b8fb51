package ui.data.transfer;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.TransferHandler;

import ui.views.tclobject.PropertyAccessor;

/**
 * Cut, copy and paste actions that work on the focused component through its TransferHandler, the
 * clipboard they use, and the transferable of an object's properties (name/value lines).
 */
public final class ActionFactory {

    private static final Clipboard LOCAL = new Clipboard("application");

    private ActionFactory() {
    }

    /** The properties of an object (the given keys, else all it has) as "name\tvalue" lines. */
    public static class ObjectTransferable implements Transferable {
        private final String m_text;
        private final Object m_object;

        public ObjectTransferable(PropertyAccessor provider, Object object, String[] keys) {
            m_object = object;
            StringBuilder sb = new StringBuilder();
            List<String> all = keys == null ? provider.getKeys(object) : java.util.Arrays.asList(keys);
            for (String key : all) {
                Object v = provider.getProperty(object, key);
                sb.append(key).append('\t').append(v == null ? "" : v).append('\n');
            }
            m_text = sb.toString();
        }

        public Object getObject() {
            return m_object;
        }

        @Override
        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[] {DataFlavor.stringFlavor};
        }

        @Override
        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return DataFlavor.stringFlavor.equals(flavor);
        }

        @Override
        public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
            if (!isDataFlavorSupported(flavor)) {
                throw new UnsupportedFlavorException(flavor);
            }
            return m_text;
        }
    }

    /** The clipboard of a component: the system one, else (headless or refused) the application's own. */
    public static Clipboard getClipboard(JComponent c) {
        if (!GraphicsEnvironment.isHeadless()) {
            try {
                return (c != null ? c.getToolkit() : Toolkit.getDefaultToolkit()).getSystemClipboard();
            } catch (SecurityException | IllegalStateException e) {
                // fall back to the application clipboard
            }
        }
        return LOCAL;
    }

    /** An action that runs a TransferHandler action on the component that has the focus. */
    private static Action forwarding(String name, Action transfer) {
        return new AbstractAction(name) {
            @Override
            public void actionPerformed(ActionEvent e) {
                java.awt.Component focus = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                Object src = focus instanceof JComponent ? focus : e.getSource();
                transfer.actionPerformed(new ActionEvent(src, e.getID(), (String) transfer.getValue(Action.NAME), e.getModifiers()));
            }
        };
    }

    public static Action createCutAction() {
        return forwarding("Cut", TransferHandler.getCutAction());
    }

    public static Action createCopyAction() {
        return forwarding("Copy", TransferHandler.getCopyAction());
    }

    public static Action createPasteAction() {
        return forwarding("Paste", TransferHandler.getPasteAction());
    }

    private static final Action CUT = createCutAction();
    private static final Action COPY = createCopyAction();
    private static final Action PASTE = createPasteAction();

    public static Action getCutAction() {
        return CUT;
    }

    public static Action getCopyAction() {
        return COPY;
    }

    public static Action getPasteAction() {
        return PASTE;
    }

    /** Puts text on a component's clipboard. */
    public static void copyText(JComponent c, String text) {
        getClipboard(c).setContents(new StringSelection(text), null);
    }
}
