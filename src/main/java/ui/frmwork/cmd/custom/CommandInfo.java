package ui.frmwork.cmd.custom;

/**
 * A user-defined (custom) command: a name, the text shown in the Custom Commands menu and the Tcl
 * script it runs.
 */
public class CommandInfo
{
    private String m_name;
    private String m_displayName;
    private String m_script;

    public CommandInfo(String name, String displayName, String script)
    {
        m_name = name;
        m_displayName = displayName;
        m_script = script;
    }

    public String getName()
    {
        return m_name;
    }

    /**
     * @return the menu text: the display name, or the name when it has none; never null.
     */
    public String getDisplayName()
    {
        if (m_displayName != null && !m_displayName.trim().isEmpty()) { return m_displayName; }

        return (m_name == null) ? "" : m_name;
    }

    public void setDisplayName(String displayName)
    {
        m_displayName = displayName;
    }

    public String getScript()
    {
        return m_script;
    }

    public void setScript(String script)
    {
        m_script = script;
    }

    @Override
    public String toString()
    {
        return getDisplayName();
    }
}
