package ui.data.flow;

/**
 * Whether a flow step (synthesis, implementation, generation) of the project runs now, and which.
 */
public class FlowStatus {

    private volatile String running = "";

    public boolean isRunning() {
        return !running.isEmpty();
    }

    /** The step that runs, "" when none. */
    public String getRunningStep() {
        return running;
    }

    public void setRunning(String step) {
        running = step == null ? "" : step;
    }
}
