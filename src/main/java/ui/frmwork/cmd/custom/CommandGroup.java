package ui.frmwork.cmd.custom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A named group of custom commands and sub-groups, in menu order.
 */
public class CommandGroup
{
    private String m_name;
    private final List<CommandInfo> m_commands = new ArrayList<CommandInfo>();
    private final List<CommandGroup> m_groups = new ArrayList<CommandGroup>();

    public CommandGroup(String name)
    {
        m_name = name;
    }

    public String getName()
    {
        return m_name;
    }

    /**
     * @return the commands of this group (not of its sub-groups); read only.
     */
    public List<CommandInfo> getCommands()
    {
        return Collections.unmodifiableList(m_commands);
    }

    public List<CommandGroup> getGroups()
    {
        return Collections.unmodifiableList(m_groups);
    }

    /**
     * Adds the command, replacing a command of the same name in place.
     */
    public void addCommand(CommandInfo command)
    {
        for (int i = 0; i < m_commands.size(); i++)
        {
            if (m_commands.get(i).getName().equals(command.getName()))
            {
                m_commands.set(i, command);
                return;
            }
        }

        m_commands.add(command);
    }

    public boolean removeCommand(String name)
    {
        return m_commands.removeIf(command -> command.getName().equals(name));
    }

    public void addGroup(CommandGroup group)
    {
        m_groups.add(group);
    }

    /**
     * @return the command of this group or of a sub-group with the given name, or null.
     */
    public CommandInfo findCommand(String name)
    {
        for (CommandInfo command : m_commands)
        {
            if (command.getName().equals(name)) { return command; }
        }

        for (CommandGroup group : m_groups)
        {
            CommandInfo command = group.findCommand(name);

            if (command != null) { return command; }
        }

        return null;
    }

    public void clear()
    {
        m_commands.clear();
        m_groups.clear();
    }
}
