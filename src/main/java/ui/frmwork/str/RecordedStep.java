package ui.frmwork.str;

/**
 * One step of the GUI test recorder: a robot statement (for example
 * <code>selectMenuItem(PAResourceCommand.PACommandNames_OPEN_PROJECT, "Open Project...");</code>)
 * with an optional comment and the time it was recorded.
 */
public class RecordedStep {

    private final String m_command;
    private final String m_comment;
    private final long m_time;

    public RecordedStep(String command, String comment) {
        m_command = command == null ? "" : command.trim();
        m_comment = comment == null || comment.trim().isEmpty() ? null : comment.trim();
        m_time = System.currentTimeMillis();
    }

    public String getCommand() {
        return m_command;
    }

    public String getComment() {
        return m_comment;
    }

    public long getTime() {
        return m_time;
    }

    /** A step without a statement (only a comment, or nothing) replays nothing. */
    public boolean isEmpty() {
        return m_command.isEmpty();
    }

    /**
     * @return the line as it is written to the robot command file: the statement, followed by
     *         "// comment" when comments are wanted and the step has one.
     */
    public String toLine(boolean withComment) {
        if (!withComment || m_comment == null) {
            return m_command;
        }
        return m_command.isEmpty() ? "// " + m_comment : m_command + " // " + m_comment;
    }

    @Override
    public String toString() {
        return toLine(true);
    }
}
