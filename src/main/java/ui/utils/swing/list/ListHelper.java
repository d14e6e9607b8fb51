/*
 * Reads and scrolls JLists for callers that may run off the Swing event thread. Each public method
 * wraps its work in onEdt, which runs it either directly or through invokeAndWait. findItemIndex
 * compares against shownText, the text the list's own renderer produces for an item, with HTML
 * tags and &nbsp; removed.
 */
package ui.utils.swing.list;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.concurrent.Callable;

import javax.swing.JList;
import javax.swing.SwingUtilities;

/** List helpers for the GUI robot: find items by their shown text, item counts, cell bounds and scrolling. */
public class ListHelper {

    @SuppressWarnings({"rawtypes", "unchecked"})
    static String shownText(JList list, int index) {
        Object value = list.getModel().getElementAt(index);
        Component c = list.getCellRenderer() == null ? null
                : list.getCellRenderer().getListCellRendererComponent(list, value, index, false, false);
        String s = c instanceof javax.swing.JLabel ? ((javax.swing.JLabel) c).getText()
                : c instanceof javax.swing.AbstractButton ? ((javax.swing.AbstractButton) c).getText() : String.valueOf(value);
        return s == null ? "" : s.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
    }

    /** The index of the item shown with the text (ignoring case), or -1. */
    public static int findItemIndex(JList<?> list, String text, boolean onEdt) {
        return onEdt(onEdt, () -> {
            String t = text == null ? "" : text.trim();
            for (int i = 0; i < list.getModel().getSize(); i++) {
                if (shownText(list, i).equalsIgnoreCase(t)) return i;
            }
            return -1;
        });
    }

    public static int getItemCount(JList<?> list) {
        return onEdt(true, () -> list.getModel().getSize());
    }

    public static void ensureIndexVisible(JList<?> list, int index, boolean onEdt) {
        onEdt(onEdt, () -> {
            // Clamps the index into 0..size-1; an empty model gives 0.
            list.ensureIndexIsVisible(Math.max(0, Math.min(index, list.getModel().getSize() - 1)));
            return null;
        });
    }

    public static Rectangle getCellBounds(JList<?> list, int from, int to, boolean onEdt) {
        return onEdt(onEdt, () -> list.getCellBounds(from, to));
    }

    public static void scrollRectToVisible(JList<?> list, Rectangle rect, boolean onEdt) {
        onEdt(onEdt, () -> {
            if (rect != null) list.scrollRectToVisible(rect);
            return null;
        });
    }

    /**
     * Calls directly when onEdt is false or this already is the event thread, where invokeAndWait
     * would throw. Otherwise it waits for the event thread and passes the result back through the
     * one-element array. Any failure reaches the caller as a RuntimeException.
     */
    static <T> T onEdt(boolean onEdt, Callable<T> call) {
        try {
            if (!onEdt || SwingUtilities.isEventDispatchThread()) return call.call();
            Object[] r = new Object[1];
            SwingUtilities.invokeAndWait(() -> {
                try {
                    r[0] = call.call();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            @SuppressWarnings("unchecked")
            T t = (T) r[0];
            return t;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
