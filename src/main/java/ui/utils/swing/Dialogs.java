/*
 * Shows JOptionPane dialogs through two private paths: show for option answers and input for text
 * or choice inputs, both built and run on the event thread through onEdt and displayed by runPane.
 * runPane publishes the pane in optionPane and raises modalCount while the dialog is visible, then
 * restores both. Before anything is shown, each path records lastMessage and checks isSuppressed;
 * when suppressed, the message goes to standard error and the call returns CLOSED_OPTION or null.
 * The public methods only fix the option and message types before delegating, and toComponent
 * resolves the owner window from the parent argument.
 */
package ui.utils.swing;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import ui.frmwork.resource.HResource;

/**
 * Message, confirmation, choice and input dialogs. Every dialog is a JOptionPane that stays reachable
 * through {@link #optionPane} while it is showing, so the GUI robot can find and press its buttons.
 * <p>
 * While dialogs are suppressed (no display, the system property {@code dialogs.suppressed=true}, or
 * {@link #setSuppressed(boolean)}), nothing is shown: the message is written to the log stream and each
 * call answers as if the user had closed the dialog ({@link JOptionPane#CLOSED_OPTION}, or null for
 * inputs), so batch runs and tests never block.
 */
public class Dialogs {

    /** The option pane of the dialog being shown, or null. */
    public static volatile JOptionPane optionPane;

    /**
     * Volatile so a thread other than the event thread sees the current value.
     */
    private static volatile boolean suppressed = false;
    /**
     * Counts the dialogs this class has open; raised and lowered only in runPane.
     */
    private static volatile int modalCount = 0;
    private static volatile String lastMessage;

    public static boolean isSuppressed() {
        // Any one of the flag, the system property or a headless environment suppresses dialogs;
        // the property is read on each call.
        return suppressed || Boolean.getBoolean("dialogs.suppressed") || GraphicsEnvironment.isHeadless();
    }

    public static void setSuppressed(boolean value) {
        suppressed = value;
    }

    /** The text of the last message given to a dialog (shown or suppressed). */
    public static String getLastMessage() {
        return lastMessage;
    }

    public static boolean isModalDialogShowing() {
        // Dialogs opened here are counted; modal JDialogs shown by other code are found by
        // scanning the windows.
        if (modalCount > 0) return true;
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) return true;
        }
        return false;
    }

    // ---- messages ----

    public static void showMessage(Object parent, String message, String title, int messageType) {
        show(parent, message, title, JOptionPane.DEFAULT_OPTION, messageType, null, null, null);
    }

    public static void showMessageDialog(Object parent, String message, String title, int messageType) {
        showMessage(parent, message, title, messageType);
    }

    public static void showMessageText(Object parent, CharSequence message, String title, int messageType) {
        // A null message is shown as empty text.
        showMessage(parent, message == null ? "" : message.toString(), title, messageType);
    }

    /** A long or multi-line message in a scrollable text area. */
    public static void showTextMessage(Object parent, String message, String title, int messageType) {
        // Recorded before the suppression check so the message is kept whether or not a dialog
        // appears.
        lastMessage = message;
        if (isSuppressed()) {
            log(title, message);
            return;
        }
        // The area has between 3 and 20 rows: a one-line message gets 3 rows, a 50-line one 20 and
        // scrolls; 60 columns wide.
        JTextArea area = new JTextArea(message, Math.min(20, Math.max(3, lineCount(message))), 60);
        area.setEditable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        // Caret at 0 so the scroll pane opens at the top of the text.
        area.setCaretPosition(0);
        show(parent, new JScrollPane(area), title, JOptionPane.DEFAULT_OPTION, messageType, null, null, null);
    }

    public static void showError(Object parent, String message, String title, int messageType) {
        showMessage(parent, message, title, messageType);
    }

    /** Shows the message of a failure (a failed command says what went wrong in its message). */
    public static void showError(Object parent, Throwable e, String title, int messageType) {
        // A failure with no message is shown by its toString, which names its class.
        showMessage(parent, e.getMessage() != null ? e.getMessage() : e.toString(), title, messageType);
    }

    public static void showWarning(Object parent, String message, String title, int messageType) {
        showMessage(parent, message, title, messageType);
    }

    /** Shows an exception: its message, with the stack trace in a scrollable area. */
    public static void showException(Object parent, Throwable e, String title, int messageType) {
        StringWriter sw = new StringWriter();
        // The trace follows the message after a blank line; going through showTextMessage means a
        // suppressed run logs the whole trace.
        e.printStackTrace(new PrintWriter(sw));
        String msg = e.getMessage() != null ? e.getMessage() : e.toString();
        showTextMessage(parent, msg + "\n\n" + sw, title, messageType);
    }

    // ---- confirmations and choices ----

    /** OK/Cancel question: returns the JOptionPane answer. */
    public static int showConfirm(Object parent, String message, String title, int messageType) {
        // Returns OK_OPTION or CANCEL_OPTION, or CLOSED_OPTION when the dialog is closed or
        // suppressed.
        return show(parent, message, title, JOptionPane.OK_CANCEL_OPTION, messageType, null, null, null);
    }

    public static int showConfirm(Object parent, String message, String title, int optionType, int messageType) {
        return show(parent, message, title, optionType, messageType, null, null, null);
    }

    public static int showConfirmDialog(Object parent, String message, String title, int optionType) {
        return show(parent, message, title, optionType, JOptionPane.QUESTION_MESSAGE, null, null, null);
    }

    public static int showConfirmDialog(Object parent, String message, String title, int optionType, int messageType) {
        return show(parent, message, title, optionType, messageType, null, null, null);
    }

    public static int showConfirmDialog(Object parent, String message, String title, int optionType, int messageType,
            Icon icon, Object[] options, Object initialValue) {
        return show(parent, message, title, optionType, messageType, icon, options, initialValue);
    }

    public static int confirm(Object parent, String message, String title, int optionType, int messageType) {
        return show(parent, message, title, optionType, messageType, null, null, null);
    }

    public static int showChoice(Object parent, String message, String title, int optionType) {
        return show(parent, message, title, optionType, JOptionPane.QUESTION_MESSAGE, null, null, null);
    }

    public static int showOptionDialog(Object parent, String message, String title, int optionType) {
        return show(parent, message, title, optionType, JOptionPane.QUESTION_MESSAGE, null, null, null);
    }

    public static int showOptionDialog(Object parent, String message, String title, int optionType, int messageType) {
        return show(parent, message, title, optionType, messageType, null, null, null);
    }

    public static int showOptionDialog(Object parent, String message, String title, int optionType, int messageType,
            Object[] options, Object initialValue) {
        return show(parent, message, title, optionType, messageType, null, options, initialValue);
    }

    // ---- inputs ----

    /** Text input; the resource names the input for recording. Returns null when cancelled. */
    public static String showInputDialog(Object parent, String message, HResource resource, String title, int messageType) {
        Object value = input(parent, message, resource, title, messageType, null, null, null);
        return value == null ? null : value.toString();
    }

    /** Input with optional choices (a combo box) and an initial value. Returns null when cancelled. */
    public static Object showInputDialog(Object parent, String message, HResource resource, String title, int messageType,
            Icon icon, Object[] selectionValues, Object initialValue) {
        return input(parent, message, resource, title, messageType, icon, selectionValues, initialValue);
    }

    public static Object showSelectionDialog(Object parent, String message, HResource resource, String title, int messageType,
            Icon icon, Object[] selectionValues, Object initialValue) {
        Object init = initialValue;
        // With choices and no initial value the first choice is preselected, so choices {"A","B"}
        // start on "A".
        if (init == null && selectionValues != null && selectionValues.length > 0) {
            init = selectionValues[0];
        }
        return input(parent, message, resource, title, messageType, icon, selectionValues, init);
    }

    // ---- implementation ----

    private static Object input(Object parent, String message, HResource resource, String title, int messageType,
            Icon icon, Object[] selectionValues, Object initialValue) {
        lastMessage = message;
        // A suppressed input answers null, the same as a cancelled one.
        if (isSuppressed()) {
            log(title, message);
            return null;
        }
        return onEdt(() -> {
            JOptionPane pane = new JOptionPane(message, messageType, JOptionPane.OK_CANCEL_OPTION, icon, null, null);
            pane.setWantsInput(true);
            // A non-null selection array makes the pane show a choice list; null leaves a text
            // field.
            pane.setSelectionValues(selectionValues);
            pane.setInitialSelectionValue(initialValue);
            if (resource != null) {
                // Naming the pane after the resource's enum name lets the input be found by name.
                pane.setName(resource.getEnumName());
            }
            pane.selectInitialValue();
            runPane(pane, parent, title);
            Object value = pane.getInputValue();
            // The input value stays UNINITIALIZED_VALUE unless the input is confirmed, so a cancel
            // or close returns null.
            return value == JOptionPane.UNINITIALIZED_VALUE ? null : value;
        });
    }

    private static int show(Object parent, Object message, String title, int optionType, int messageType, Icon icon,
            Object[] options, Object initialValue) {
        // Only a String message updates lastMessage; a component message, such as the scroll pane
        // from showTextMessage, keeps the text recorded there.
        lastMessage = message instanceof String ? (String) message : lastMessage;
        if (isSuppressed()) {
            log(title, message instanceof String ? (String) message : String.valueOf(message));
            return JOptionPane.CLOSED_OPTION;
        }
        Integer answer = onEdt(() -> {
            JOptionPane pane = new JOptionPane(message, messageType, optionType, icon, options, initialValue);
            runPane(pane, parent, title);
            Object value = pane.getValue();
            // A null value means the dialog was closed without pressing a button.
            if (value == null) return JOptionPane.CLOSED_OPTION;
            if (options == null) {
                // Without custom options the value is the Integer answer, such as YES_OPTION.
                return value instanceof Integer ? (Integer) value : JOptionPane.CLOSED_OPTION;
            }
            // With custom options the value is the chosen option itself, mapped to its index:
            // options {"Yes","Later"} with "Later" pressed return 1.
            for (int i = 0; i < options.length; i++) {
                if (options[i].equals(value)) return i;
            }
            return JOptionPane.CLOSED_OPTION;
        });
        // A null answer from onEdt is read as closed.
        return answer == null ? JOptionPane.CLOSED_OPTION : answer;
    }

    private static void runPane(JOptionPane pane, Object parent, String title) {
        Component owner = toComponent(parent);
        // The dialog from createDialog is modal, so setVisible below blocks until it is closed.
        JDialog dialog = pane.createDialog(owner, title);
        dialog.setResizable(true);
        // Saving the previous pane lets optionPane point back at the outer pane once a nested
        // dialog closes.
        JOptionPane previous = optionPane;
        optionPane = pane;
        modalCount++;
        try {
            dialog.setVisible(true);
        } finally {
            modalCount--;
            optionPane = previous;
            dialog.dispose();
        }
    }

    private interface Call<T> {
        T call();
    }

    private static <T> T onEdt(Call<T> call) {
        // On the event thread the call runs directly; another thread blocks in invokeAndWait until
        // it finishes.
        if (SwingUtilities.isEventDispatchThread()) {
            return call.call();
        }
        // A one-element array carries the result out of the lambda, which cannot assign a local
        // variable.
        Object[] result = new Object[1];
        try {
            SwingUtilities.invokeAndWait(() -> result[0] = call.call());
        } catch (Exception e) {
            // Any failure, including interruption or an exception thrown by the call, is rethrown
            // wrapped in a RuntimeException.
            throw new RuntimeException(e);
        }
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }

    /**
     * The component a dialog is placed on: the parent itself, or for an application or view
     * context the window it returns from getWindow/getFrame/getMainFrame; else the focused window.
     */
    static Component toComponent(Object parent) {
        if (parent instanceof Component) return (Component) parent;
        if (parent != null) {
            // Public no-argument accessors are tried in this order; the first that returns a
            // Component is the owner.
            for (String name : new String[] {"getWindow", "getFrame", "getMainFrame", "getOwnerWindow", "getParentWindow"}) {
                try {
                    Method m = parent.getClass().getMethod(name);
                    Object value = m.invoke(parent);
                    if (value instanceof Component) return (Component) value;
                } catch (ReflectiveOperationException | RuntimeException e) {
                    // try the next accessor
                }
            }
        }
        // Without a usable parent the active window is the owner, which may be null when no window
        // of the application is active.
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
    }

    private static void log(String title, String message) {
        // Suppressed messages go to standard error, prefixed with the title when there is one.
        System.err.println("[dialog suppressed] " + (title == null ? "" : title + ": ") + message);
    }

    private static int lineCount(String s) {
        // The -1 limit keeps trailing empty strings, so "a\n" counts as 2 lines; null counts as 1.
        return s == null ? 1 : s.split("\n", -1).length;
    }
}
