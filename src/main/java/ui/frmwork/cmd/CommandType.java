package ui.frmwork.cmd;

/**
 * The kinds of view commands that a view registers under a fixed id, each with the standard command
 * that describes it (label, key, resource and icon).
 */
public enum CommandType
{
    FIND(StandardCommand.FIND),
    PASTE(StandardCommand.PASTE);

    private final CommandDescriptor m_descriptor;

    CommandType(CommandDescriptor descriptor)
    {
        m_descriptor = descriptor;
    }

    public CommandDescriptor getDescriptor()
    {
        return m_descriptor;
    }
}
