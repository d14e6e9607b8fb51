package ui.utils.swing.text;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Text field helpers for the GUI robot: read, set and commit a field's text (on the event thread when asked). */
public class TextFieldUtils {

    public static String getText(JTextComponent field, boolean onEdt) {
        String text = onEdt(onEdt, field::getText);
        return text == null ? "" : text;
    }

    public static void setText(JTextComponent field, String text, boolean onEdt) {
        onEdt(onEdt, () -> {
            field.setText(text);
            return null;
        });
    }

    /** Makes the typed text the field's value: a formatted field commits its edit (an invalid text keeps the old value). */
    public static void commitText(JTextComponent field, boolean onEdt) {
        onEdt(onEdt, () -> {
            if (field instanceof JFormattedTextField) {
                try {
                    ((JFormattedTextField) field).commitEdit();
                } catch (java.text.ParseException e) {
                    // the old value stays
                }
            }
            return null;
        });
    }

    private static <T> T onEdt(boolean onEdt, Callable<T> call) {
        FutureTask<T> task = new FutureTask<>(call);
        if (!onEdt || SwingUtilities.isEventDispatchThread()) task.run();
        else SwingUtilities.invokeLater(task);
        try {
            return task.get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
        }
    }
}
