/*
 * Runs lookups and scrolling on a JList, each wrapped as a callable passed to onEdt, which runs it
 * on the calling thread or waits for it on the event dispatch thread. findItemIndex compares a
 * title with the text each item's renderer shows, taken from itemText.
 */
package ui.utils.table.checklist;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

/**
 * Lookups on check box lists for the GUI robot; the last argument runs them on the event
 * dispatch thread.
 */
public class CheckBoxListUtils
{
    private CheckBoxListUtils()
    {
    }

    private static <T> T onEdt(boolean edt, Callable<T> call)
    {
        try
        {
            // Runs in place when no hop is asked for or when already on the dispatch thread, where
            // invokeAndWait would throw an Error.
            if (!edt || SwingUtilities.isEventDispatchThread())
                return call.call();
            // A lambda cannot assign locals, so the result and any exception cross back from the
            // dispatch thread in these references.
            AtomicReference<T> result = new AtomicReference<T>();
            AtomicReference<Exception> failure = new AtomicReference<Exception>();
            SwingUtilities.invokeAndWait(() ->
            {
                try
                {
                    result.set(call.call());
                }
                catch (Exception e)
                {
                    failure.set(e);
                }
            });
            // Rethrows the callable's exception on the caller's thread; unchecked ones pass
            // through unchanged below.
            if (failure.get() != null)
                throw failure.get();
            return result.get();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (InterruptedException e)
        {
            // Interrupted while waiting: the flag is set again and the result is null, which
            // findItemIndex turns into -1.
            Thread.currentThread().interrupt();
            return null;
        }
        catch (Exception e)
        {
            // Checked exceptions, including the InvocationTargetException that invokeAndWait
            // raises for an Error, leave as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /** Text of an item as the list shows it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static String itemText(JList list, int index)
    {
        Object value = list.getModel().getElementAt(index);
        ListCellRenderer renderer = list.getCellRenderer();
        if (renderer != null)
        {
            // Rendered as unselected and unfocused, so the text is what a plain row shows.
            Component c = renderer.getListCellRendererComponent(list, value, index, false, false);
            if (c instanceof javax.swing.JLabel)
                return ((javax.swing.JLabel) c).getText();
            if (c instanceof javax.swing.AbstractButton)
                return ((javax.swing.AbstractButton) c).getText();
        }
        // No renderer, or a component that is neither label nor button: the value's own text,
        // empty for null.
        return value == null ? "" : value.toString();
    }

    /** The index of the item whose text is the title (case and outer blanks ignored), -1 if none. */
    public static int findItemIndex(final JList<?> list, final String title, boolean edt)
    {
        Integer result = onEdt(edt, () ->
        {
            if (title == null)
                return -1;
            for (int i = 0; i < list.getModel().getSize(); i++)
                if (itemText(list, i).trim().equalsIgnoreCase(title.trim()))
                    return i;
            return -1;
        });
        return result == null ? -1 : result;
    }

    public static void ensureIndexVisible(final JList<?> list, final int index, boolean edt)
    {
        onEdt(edt, () ->
        {
            // An index outside the model is ignored rather than passed to the list.
            if (index >= 0 && index < list.getModel().getSize())
                list.ensureIndexIsVisible(index);
            return null;
        });
    }

    /** Bounds of the items from index0 to index1 in list coordinates, null if out of range. */
    public static Rectangle getCellBounds(final JList<?> list, final int index0, final int index1, boolean edt)
    {
        return onEdt(edt, () -> list.getCellBounds(index0, index1));
    }

    public static void scrollRectToVisible(final JList<?> list, final Rectangle rect, boolean edt)
    {
        onEdt(edt, () ->
        {
            if (rect != null)
                list.scrollRectToVisible(rect);
            return null;
        });
    }
}
