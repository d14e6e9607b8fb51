package ui.views.dialog.constraint.handler;

import javax.swing.JOptionPane;

import ui.AppController;
import ui.frmwork.cmd.CommandHandler;
import ui.views.ViewContext2;
import ui.utils.StringUtils3;

/**
 * Sets a timing exception (set_false_path, set_multicycle_path, set_max_delay, set_bus_skew) from
 * a source to a destination, both Tcl object expressions ([get_pins ...], [get_clocks ...]). The
 * exceptions that need a value ask for it first; the command goes to the engine.
 */
public abstract class TimingExceptionHandler extends CommandHandler {

    protected TimingExceptionHandler(ViewContext2 owner) {
        super(owner);
    }

    /** The Tcl command name, e.g. set_false_path. */
    protected abstract String getTclCommand();

    /**
     * The question asked for the exception's value, null for an exception without one.
     */
    protected String getValuePrompt() {
        return null;
    }

    /** The value's option(s) in the command, put before -from (e.g. "-setup 2"). */
    protected String formatValue(String value) {
        return value;
    }

    @Override
    protected boolean checkEnabled() {
        return true;
    }

    /** From the menus without a selection: nothing to constrain yet, the user is told so. */
    @Override
    protected void run() {
        apply(null, null);
    }

    /**
     * Sets the exception from a source to a destination (either may be empty, not both). Returns
     * the engine's status, -1 when nothing was sent (no targets, or the value was not given).
     */
    public int apply(String from, String to) {
        if (!StringUtils3.hasText(from) && !StringUtils3.hasText(to)) {
            JOptionPane.showMessageDialog(null, "Select the timing paths to constrain first.", getHandlerName(),
                    JOptionPane.INFORMATION_MESSAGE);
            return -1;
        }
        String value = null;
        String prompt = getValuePrompt();
        if (prompt != null) {
            value = JOptionPane.showInputDialog(null, prompt, getHandlerName(), JOptionPane.QUESTION_MESSAGE);
            if (value == null || !isValidValue(value.trim())) {
                return -1;
            }
            value = value.trim();
        }
        return AppController.getInstance().sendCommand(buildCommand(from, to, value));
    }

    /** A value must be a number. */
    protected boolean isValidValue(String value) {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The command of a source, a destination and a value (null for none). */
    public String buildCommand(String from, String to, String value) {
        StringBuilder cmd = new StringBuilder(getTclCommand());
        if (value != null) {
            cmd.append(' ').append(formatValue(value));
        }
        if (StringUtils3.hasText(from)) {
            cmd.append(" -from ").append(from.trim());
        }
        if (StringUtils3.hasText(to)) {
            cmd.append(" -to ").append(to.trim());
        }
        return cmd.toString();
    }
}
