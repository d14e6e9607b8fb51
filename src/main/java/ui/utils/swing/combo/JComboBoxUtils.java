/*
 * Lets GUI-robot code query and drive any JComboBox by the text its rows show. Each public
 * operation is a lambda handed to onEdt, which runs it in place or on the Swing event thread while
 * waiting, so callers on other threads still get the result or exception back. Matching renders
 * each item through the combo's own renderer and strips HTML before a case-insensitive compare.
 */
package ui.utils.swing.combo;

import java.awt.Component;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.ComboPopup;

/** Combo box helpers for the GUI robot: find items by their shown text, select, open the popup at an item. */
public class JComboBoxUtils {

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static String shownText(JComboBox combo, Object item, int index) {
        // Rendering into a throwaway JList gives the text a user actually sees even when it
        // differs from toString; renderers that return something other than a JLabel fall back to
        // toString.
        ListCellRenderer r = combo.getRenderer();
        if (r != null) {
            Component c = r.getListCellRendererComponent(new JList(), item, index, false, false);
            if (c instanceof javax.swing.JLabel) return ((javax.swing.JLabel) c).getText();
        }
        return item == null ? "" : item.toString();
    }

    private static String clean(String s) {
        // Drops anything between angle brackets and turns &nbsp; into a space, so
        // "<html><b>Foo&nbsp;Bar</b></html>" compares as "Foo Bar".
        return s == null ? "" : s.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
    }

    /** The index of the item shown with the text (ignoring case), or -1. */
    public static int findItemIndex(JComboBox<?> combo, String text, boolean onEdt) {
        return onEdt(onEdt, () -> {
            String t = clean(text);
            for (int i = 0; i < combo.getItemCount(); i++) {
                Object item = combo.getItemAt(i);
                // Either the rendered text or the item's own string may match; the first matching
                // index wins.
                if (clean(shownText(combo, item, i)).equalsIgnoreCase(t) || clean(String.valueOf(item)).equalsIgnoreCase(t)) return i;
            }
            return -1;
        });
    }

    /** The height of one row of the popup list. */
    public static int getRowHeight(JComboBox<?> combo) {
        JList<?> list = popupList(combo);
        if (list != null && list.getModel().getSize() > 0) {
            // The first cell's height is taken for every row; without a popup list or with an
            // empty list the combo's preferred height is returned instead.
            java.awt.Rectangle r = list.getCellBounds(0, 0);
            if (r != null) return r.height;
        }
        return combo.getPreferredSize().height;
    }

    public static void setSelectedIndex(JComboBox<?> combo, int index, boolean onEdt) {
        onEdt(onEdt, () -> {
            combo.setSelectedIndex(index);
            return null;
        });
    }

    /** Selects the item, or the item shown with that text. */
    public static void setSelectedItem(JComboBox<?> combo, Object item, boolean onEdt) {
        onEdt(onEdt, () -> {
            // A String is first looked up by its shown text; the nested lookup passes false so it
            // runs on the thread this lambda already runs on.
            int i = item instanceof String ? findItemIndex(combo, (String) item, false) : -1;
            if (i >= 0) combo.setSelectedIndex(i);
            else combo.setSelectedItem(item);
            return null;
        });
    }

    /** Opens the popup with the item at the index selected and in view. */
    public static void showPopupAtIndex(JComboBox<?> combo, int index) {
        onEdt(true, () -> {
            // The popup is opened first because opening it sets the list selection from the
            // combo's selection, which would undo a highlight set earlier.
            combo.showPopup();
            JList<?> list = popupList(combo);
            if (list != null && index >= 0 && index < list.getModel().getSize()) {
                list.setSelectedIndex(index);
                list.ensureIndexIsVisible(index);
            }
            return null;
        });
    }

    private static JList<?> popupList(JComboBox<?> combo) {
        // Finds the popup as accessible child 0 of the combo's UI, as the basic look and feel
        // exposes it; any other child yields null.
        Object child = combo.getUI().getAccessibleChild(combo, 0);
        return child instanceof ComboPopup ? ((ComboPopup) child).getList() : null;
    }

    private static <T> T onEdt(boolean onEdt, Callable<T> call) {
        try {
            // Runs in place when no thread switch is asked for or when already on the event
            // thread, since invokeAndWait may not be called from that thread.
            if (!onEdt || SwingUtilities.isEventDispatchThread()) return call.call();
            // A one-slot array carries the result out of the Runnable, which cannot return a
            // value.
            Object[] r = new Object[1];
            SwingUtilities.invokeAndWait(() -> {
                try {
                    r[0] = call.call();
                } catch (Exception e) {
                    // Checked exceptions are wrapped so the Runnable can throw them; invokeAndWait
                    // then reports them inside an InvocationTargetException, which the outer catch
                    // wraps once more.
                    throw new RuntimeException(e);
                }
            });
            @SuppressWarnings("unchecked")
            T t = (T) r[0];
            return t;
        } catch (RuntimeException e) {
            // Runtime exceptions from a direct call pass through unchanged; every other exception,
            // including interruption while waiting, becomes a RuntimeException.
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
