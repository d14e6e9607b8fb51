package ui.utils.swing.tabs;

import java.util.concurrent.Callable;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Tab lookups for the GUI robot: titles are compared without HTML and surrounding blanks, ignoring
 * case when asked; the calls can run on the event thread.
 */
public class TabHelper {

    private static <T> T onEdt(boolean onEdt, Callable<T> call) {
        try {
            if (!onEdt || SwingUtilities.isEventDispatchThread()) return call.call();
            Object[] r = new Object[1];
            Exception[] err = new Exception[1];
            SwingUtilities.invokeAndWait(() -> {
                try {
                    r[0] = call.call();
                } catch (Exception e) {
                    err[0] = e;
                }
            });
            if (err[0] != null) throw err[0];
            @SuppressWarnings("unchecked")
            T t = (T) r[0];
            return t;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String clean(String s) {
        if (s == null) return "";
        return s.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
    }

    /** The index of the tab with the title, or -1. */
    public static int findTabIndex(JTabbedPane pane, String title, boolean ignoreCase, boolean onEdt) {
        return onEdt(onEdt, () -> {
            String t = clean(title);
            for (int i = 0; i < pane.getTabCount(); i++) {
                String ti = clean(pane.getTitleAt(i));
                if (ignoreCase ? ti.equalsIgnoreCase(t) : ti.equals(t)) return i;
            }
            return -1;
        });
    }

    public static boolean containsTab(JTabbedPane pane, String title, boolean onEdt) {
        return findTabIndex(pane, title, true, onEdt) >= 0;
    }

    /** The title of the selected tab (without HTML), or null. */
    public static String getSelectedTitle(JTabbedPane pane, boolean clean, boolean onEdt) {
        return onEdt(onEdt, () -> {
            int i = pane.getSelectedIndex();
            if (i < 0) return null;
            return clean ? clean(pane.getTitleAt(i)) : pane.getTitleAt(i);
        });
    }

    public static void setSelectedIndex(JTabbedPane pane, int index) {
        onEdt(true, () -> {
            pane.setSelectedIndex(index);
            return null;
        });
    }
}
