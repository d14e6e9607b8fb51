package ui.frmwork;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners of the end of a task (a background command or model update), told the task's end state
 * (an ExecutionContext state: SUCCESS, ERROR, CANCELLED...).
 */
public final class Tasks {

    /** Told when a task ended. */
    public interface TaskListener {
        void taskEnded(int state);
    }

    private final List<TaskListener> m_listeners = new CopyOnWriteArrayList<>();

    public void addListener(TaskListener l) {
        if (l != null) {
            m_listeners.add(l);
        }
    }

    public void removeListener(TaskListener l) {
        m_listeners.remove(l);
    }

    /** Tells every listener that the task ended in a state. */
    public void fireEnded(int state) {
        for (TaskListener l : m_listeners) {
            l.taskEnded(state);
        }
    }
}
