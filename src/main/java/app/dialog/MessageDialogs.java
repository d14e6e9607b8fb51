package app.dialog;

import java.awt.Component;

import ui.dialog.generic.GenericDialog;
import ui.utils.StringUtils3;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.Dialogs;

/**
 * Helpers for comparing values and showing message dialogs.
 */
public class MessageDialogs {

    public static boolean isEqual(String s1, String s2) {
        return isEqualMaybeIgnoreCase(s1, s2, false);
    }

    /**
     * A null or empty s1 matches only a null or empty s2. Otherwise s1 is compared to s2, ignoring
     * case only when ignoreCase is set.
     */
    public static boolean isEqualMaybeIgnoreCase(String s1, String s2, boolean ignoreCase) {
        return (StringUtils3.isNotEmpty(s1)) ? (!ignoreCase) ? s1.equals(s2) : s1.equalsIgnoreCase(s2) : !StringUtils3.isNotEmpty(s2);
    }

    public static boolean sameBoolean(Boolean a, Boolean b) {
        // Only Boolean.TRUE counts as true, so null and FALSE compare as the same value.
        return (a == Boolean.TRUE) == (b == Boolean.TRUE);
    }

    /**
     * Displays an error dialog with the specified message and title, or with the
     * default title if the title is empty.
     */
    public static void showError(Component parent, String displayD, String message) {
        // An empty title falls back to showErrorMessage and its "Error" title.
        if (!StringUtils3.isNotEmpty(displayD))
            showErrorMessage(parent, message);
        else {
            // Nothing is shown while dialogs are suppressed or when parent has no GenericDialog
            // ancestor.
            if (Dialogs.isSuppressed()) return;
            Component dialog = ComponentFinder.findAncestor(parent, GenericDialog.class);
            if (dialog instanceof GenericDialog)
                Dialogs.showMessage(dialog, message, displayD, 0);
        }
    }

    /**
     * Displays an error dialog with the specified message.
     */
    public static void showErrorMessage(Component parent, String message) {
        if (Dialogs.isSuppressed()) return;
        Component dialog = ComponentFinder.findAncestor(parent, GenericDialog.class);
        if (dialog instanceof GenericDialog)
            Dialogs.showMessage(dialog, message, "Error", 0);
    }

    public static void showInfo(Component parent, String displayD, String message) {
        // An empty title falls back to showInfoMessage and its "Information" title.
        if (!StringUtils3.isNotEmpty(displayD))
            showInfoMessage(parent, message);
        else {
            if (Dialogs.isSuppressed()) return;
            Component dialog = ComponentFinder.findAncestor(parent, GenericDialog.class);
            if (dialog instanceof GenericDialog)
                Dialogs.showMessage(dialog, message, displayD, 1);
        }
    }

    public static void showInfoMessage(Component parent, String message) {
        if (Dialogs.isSuppressed()) return;
        Component dialog = ComponentFinder.findAncestor(parent, GenericDialog.class);
        if (dialog instanceof GenericDialog)
            Dialogs.showMessage(dialog, message, "Information", 1);
    }

    /**
     * Shows a message with a title and a JOptionPane message type (0 error, 1 information,
     * 2 warning) over a component of a view (nothing is shown while dialogs are suppressed).
     */
    public static void showMessage(Component parent, String message, String title, int messageType) {
        Dialogs.showMessage(parent, message, title, messageType);
    }
}
