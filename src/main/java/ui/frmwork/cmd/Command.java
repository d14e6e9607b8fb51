package ui.frmwork.cmd;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import ui.utils.AppEnvironment;

/**
 * An action of a view that works on a context object (for example the selection it was made for,
 * or the clipboard content a paste uses). The Swing enabled state says whether it applies to the
 * context; like {@link CommandHandler}, an interactive command is refused while a background task
 * runs.
 */
public abstract class Command extends AbstractAction
{
    private Object m_context;

    protected Command()
    {
        super();
    }

    protected Command(String name)
    {
        super(name);
    }

    public Object getContext()
    {
        return m_context;
    }

    /**
     * Sets the object the command works on; null releases it (for example when the view closes).
     */
    public void setContext(Object context)
    {
        Object old = m_context;
        m_context = context;
        firePropertyChange("context", old, context);
    }

    /**
     * Interactive commands are blocked while a background task is running.
     */
    public boolean isInteractive()
    {
        return true;
    }

    /**
     * @return whether the command is enabled and not blocked by a running background task.
     */
    public boolean canExecute()
    {
        if (AppEnvironment.isBackgroundTask() && isInteractive()) { return false; }

        return isEnabled();
    }

    /**
     * Does the work of the command.
     */
    protected abstract void run();

    /**
     * Runs the command if it can execute.
     *
     * @return whether it ran.
     */
    public boolean execute()
    {
        if (!canExecute()) { return false; }

        run();
        return true;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        execute();
    }
}
