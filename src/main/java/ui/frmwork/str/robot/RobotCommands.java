package ui.frmwork.str.robot;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;
import javax.swing.text.JTextComponent;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.RecordedStep;

/**
 * The robot's log and the recorder's step builder.
 * <p>
 * Log lines go to standard output, which the test harness keeps as the test log; the test tracker
 * reads them back (for instance the "ERROR: Robot Error " lines and the elapsed time and memory
 * lines that HRobot writes).
 * <p>
 * The step builders turn a user action on a widget into one HRobot statement, such as
 * <code>selectMenuItem(PAResourceCommand.PACommandNames_OPEN_PROJECT, "Open Project...");</code>.
 * A widget without a resource is named by its text and the resource argument is
 * <code>(HResource) null</code>.
 */
public class RobotCommands {

    public static final String ERROR_PREFIX = "ERROR: Robot Error ";
    public static final String WARNING_PREFIX = "WARNING: Robot Warning ";

    /** System property: when "true", the robot does not take the resource mapper's shortcuts. */
    public static final String DISABLED_PROPERTY = "robot.commands.disabled";
    /** System property: when "true", the robot runs against the task-based (banner) layout. */
    public static final String TASK_MODE_PROPERTY = "robot.taskMode";
    /**
     * Client property: a component (or an ancestor) that carries Boolean.TRUE under this key has
     * its Enter key left out of the recorded text steps.
     */
    public static final String SUPPRESS_ENTER_PROPERTY = "RobotCommands.suppressEnter";

    /** Name of the thread that HRobot runs a test on; only there a missing widget halts the test. */
    static final String ROBOT_THREAD_NAME = "Robot Test Thread";

    private static final String NULL_RESOURCE = "(HResource) null";

    private RobotCommands() {
    }

    // ============================================================================================
    // Log

    private static PrintStream out() {
        return System.out;
    }

    private static String time() {
        return new SimpleDateFormat("HH:mm:ss").format(new Date());
    }

    public static void log(String message) {
        out().println(message);
    }

    public static void logInfo(String message) {
        out().println("Robot Info: " + message);
    }

    public static void logNote(String message) {
        out().println("Robot Note: " + message);
    }

    public static void logAction(String message) {
        out().println("Robot Action: " + message);
    }

    public static void logCommand(String message) {
        out().println("Robot Command: " + message);
    }

    public static void logWarning(String message) {
        out().println(WARNING_PREFIX + message);
    }

    public static void logError(String message) {
        logError(message, false);
    }

    /**
     * Writes "ERROR: Robot Error " + message. With <code>withTrace</code> the stack that led here is
     * printed too, as the trace of an IllegalStateException carrying the same text. It only logs:
     * the caller goes on.
     */
    public static void logError(String message, boolean withTrace) {
        PrintStream out = out();
        if (withTrace) {
            new IllegalStateException(ERROR_PREFIX + message).printStackTrace(out);
        } else {
            out.println(ERROR_PREFIX + message);
        }
        out.flush();
    }

    public static void logMessage(String message) {
        logMessage(message, false);
    }

    /** @param timestamped prefix the line with the time of day */
    public static void logMessage(String message, boolean timestamped) {
        out().println(timestamped ? "[" + time() + "] " + message : message);
    }

    /** @param timestamped prefix the line with the time of day */
    public static void logStatus(String message, boolean timestamped) {
        out().println((timestamped ? "[" + time() + "] " : "") + "Robot Status: " + message);
    }

    /** @param timestamped prefix the line with the time of day */
    public static void logProgress(String message, boolean timestamped) {
        out().println((timestamped ? "[" + time() + "] " : "") + "Robot Progress: " + message);
    }

    /**
     * Reports a button the robot could not find. On the robot's test thread this halts the test
     * with an IllegalStateException; elsewhere it only logs.
     */
    public static void reportButtonNotFound(HResource resource, String label, boolean assumeIsDialog) {
        String message = "Button '" + describe(resource, label) + "' not found"
                + (assumeIsDialog ? " in the active dialog." : ".");
        logError(message, false);
        if (ROBOT_THREAD_NAME.equals(Thread.currentThread().getName())) {
            throw new IllegalStateException(ERROR_PREFIX + message);
        }
    }

    /**
     * Reports a component that does not exist. With <code>halt</code> the caller is stopped with an
     * IllegalStateException.
     */
    public static void reportMissing(HResource resource, String name, boolean halt) {
        String message = "'" + describe(resource, name) + "' not found.";
        logError(message, false);
        if (halt) {
            throw new IllegalStateException(ERROR_PREFIX + message);
        }
    }

    private static String describe(HResource resource, String name) {
        if (resource != null) {
            return name != null && !name.isEmpty() ? resource.getEnumName() + " [" + name + "]" : resource.getEnumName();
        }
        return String.valueOf(name);
    }

    // ============================================================================================
    // Modes

    public static boolean isDisabled() {
        return Boolean.getBoolean(DISABLED_PROPERTY);
    }

    public static boolean isTaskMode() {
        return Boolean.getBoolean(TASK_MODE_PROPERTY);
    }

    /**
     * @return true when the component or one of its ancestors asks that its Enter key is not
     *         recorded (client property {@link #SUPPRESS_ENTER_PROPERTY}).
     */
    public static boolean isSuppressed(Component component) {
        for (Component c = component; c != null; c = c.getParent()) {
            if (c instanceof JComponent && Boolean.TRUE.equals(((JComponent) c).getClientProperty(SUPPRESS_ENTER_PROPERTY))) {
                return true;
            }
        }
        return false;
    }

    // ============================================================================================
    // Step builders

    public static String menuItemCommand(JMenuItem item) {
        return statement("selectMenuItem", item, textOf(item));
    }

    /** A check box menu item toggles when chosen; the comment records the state it was left in. */
    public static String toRobotCommand(JCheckBoxMenuItem item) {
        return statement("selectMenuItem", item, textOf(item)) + " // " + (item.isSelected() ? "checked" : "unchecked");
    }

    /** A menu that closed without a choice. */
    public static String menuCommand(JMenu menu) {
        return statement("dismissMenu", menu, textOf(menu));
    }

    /** A menu that the user opened. */
    public static String openedMenuCommand(JMenu menu) {
        return statement("selectMenu", menu, textOf(menu));
    }

    public static String checkBoxCommand(AbstractButton checkBox, boolean byMouse) {
        String command = resourceOf(checkBox) + ", " + quote(textOf(checkBox)) + ", " + checkBox.isSelected();
        return "selectCheckBox(" + command + ");" + (byMouse ? "" : " // keyboard");
    }

    public static String toggleButtonCommand(AbstractButton button) {
        return statement("selectButton", button, textOf(button)) + " // " + (button.isSelected() ? "selected" : "deselected");
    }

    /** The item that is now chosen in a combo box (a check box combo toggles that index). */
    public static String commandFor(JComboBox<?> comboBox) {
        int index = comboBox.getSelectedIndex();
        Object item = comboBox.getSelectedItem();
        return "selectComboBox(" + resourceOf(comboBox) + ", " + quote(item == null ? "" : item.toString()) + ", " + index + ");";
    }

    /**
     * A mouse press on a label: the modifiers, a double click and the popup trigger are replayed as
     * the flags of selectLabel. Without an event the plain selectLabel step is returned.
     */
    public static String getMouseCommand(JComponent label, MouseEvent e) {
        String text = textOf(label);
        String head = "selectLabel(" + resourceOf(label) + ", " + quote(text);
        if (e == null) {
            return head + ");";
        }
        return head + ", " + e.isAltDown() + ", " + e.isControlDown() + ", " + e.isShiftDown() + ", "
                + (e.getClickCount() > 1) + ", " + e.isPopupTrigger() + ");";
    }

    /** The step for a click on any button, by its kind. */
    public static String getCommand(AbstractButton button) {
        if (button == null) {
            return null;
        }
        if (button instanceof JMenu) {
            return openedMenuCommand((JMenu) button);
        }
        if (button instanceof JCheckBoxMenuItem) {
            return toRobotCommand((JCheckBoxMenuItem) button);
        }
        if (button instanceof JRadioButtonMenuItem || button instanceof JMenuItem) {
            return menuItemCommand((JMenuItem) button);
        }
        if (button instanceof javax.swing.JCheckBox) {
            return checkBoxCommand(button, true);
        }
        if (button instanceof javax.swing.JRadioButton) {
            return statement("selectRadioButton", button, textOf(button));
        }
        if (button instanceof JToggleButton) {
            return toggleButtonCommand(button);
        }
        return statement("selectButton", button, textOf(button));
    }

    /** Text typed into a field; <code>enter</code> replays the Enter key that finished it. */
    public static String textCommand(JTextComponent field, boolean enter) {
        if (field == null) {
            return null;
        }
        return "setText(" + resourceOf(field) + ", " + quote(field.getText()) + ", " + enter + ");";
    }

    /** A step made of a statement and an optional comment. */
    public static RecordedStep wrap(String command, String comment) {
        return new RecordedStep(command, comment);
    }

    /**
     * Reads one line of a robot command file: a statement, optionally followed by "// comment"
     * (outside string literals). A statement without its closing ';' gets one. The given comment,
     * when not empty, replaces the one on the line.
     */
    public static RecordedStep parseCommand(String line, String comment) {
        if (line == null) {
            return new RecordedStep(null, comment);
        }
        String text = line.trim();
        int cut = commentStart(text);
        String lineComment = null;
        if (cut >= 0) {
            lineComment = text.substring(cut + 2).trim();
            text = text.substring(0, cut).trim();
        }
        if (!text.isEmpty() && !text.endsWith(";") && !text.endsWith("}") && !text.endsWith("{")) {
            text += ";";
        }
        return new RecordedStep(text, comment != null && !comment.trim().isEmpty() ? comment : lineComment);
    }

    private static int commentStart(String text) {
        boolean inString = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '/' && i + 1 < text.length() && text.charAt(i + 1) == '/') {
                return i;
            }
        }
        return -1;
    }

    /**
     * Turns a robot command file into the source of a test class ROBOT that extends HRobot and
     * replays the steps in runTest(). Comment lines and step comments are kept only with
     * <code>withComments</code>. A missing file gives a class with an empty runTest().
     */
    public static StringBuilder loadCommandFile(String fileName, boolean withComments) {
        StringBuilder src = new StringBuilder();
        src.append("// Robot test generated from ").append(fileName).append('\n');
        src.append("import ui.frmwork.resource.HResource;\n");
        src.append("import ui.frmwork.str.robot.HRobot;\n");
        src.append("import ui.resource.*;\n\n");
        src.append("public class ROBOT extends HRobot {\n\n");
        src.append("    @Override\n");
        src.append("    public void runTest() {\n");
        List<String> lines = null;
        if (fileName != null) {
            File file = new File(fileName);
            if (file.isFile()) {
                try {
                    lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    logWarning("Can't read the robot command file '" + fileName + "': " + e.getMessage());
                }
            } else {
                logWarning("Robot command file not found: '" + fileName + "'");
            }
        }
        if (lines != null) {
            for (String line : lines) {
                String trimmed = line.trim();
                if (trimmed.isEmpty()) {
                    continue;
                }
                if (trimmed.startsWith("//")) {
                    if (withComments) {
                        src.append("        ").append(trimmed).append('\n');
                    }
                    continue;
                }
                src.append("        ").append(parseCommand(trimmed, null).toLine(withComments)).append('\n');
            }
        }
        src.append("    }\n");
        src.append("}\n");
        return src;
    }

    // ============================================================================================
    // Helpers

    private static String statement(String method, Component c, String text) {
        return method + "(" + resourceOf(c) + ", " + quote(text) + ");";
    }

    /**
     * @return the Java expression of the component's resource, such as
     *         <code>PAResourceCommand.PACommandNames_SAVE</code>, or <code>(HResource) null</code>.
     */
    static String resourceOf(Component c) {
        HResource resource = c instanceof iResourceComponent ? ((iResourceComponent) c).getResource() : null;
        return resourceExpression(resource);
    }

    static String resourceExpression(HResource resource) {
        if (resource instanceof Enum) {
            Enum<?> e = (Enum<?>) resource;
            return e.getDeclaringClass().getSimpleName() + "." + e.name();
        }
        return NULL_RESOURCE;
    }

    static String textOf(Component c) {
        String text = null;
        if (c instanceof AbstractButton) {
            text = ((AbstractButton) c).getText();
        } else if (c instanceof JLabel) {
            text = ((JLabel) c).getText();
        }
        if (text == null || text.trim().isEmpty()) {
            text = c.getName();
        }
        if ((text == null || text.trim().isEmpty()) && c instanceof JComponent) {
            text = ((JComponent) c).getToolTipText();
        }
        return text == null ? "" : text.trim();
    }

    static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            switch (ch) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\t': b.append("\\t"); break;
                case '\r': b.append("\\r"); break;
                default: b.append(ch);
            }
        }
        return b.append('"').toString();
    }
}
