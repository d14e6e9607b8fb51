package ui.dlg.timing.wizard;

/**
 * Told when the user asks for the timing paths of a clock domain crossing (a "Select path" link of
 * the CDC tables).
 */
public interface CdcPathListener {

    /** Which of the crossing's paths to show. */
    enum Mode {
        ENDPOINTS, SAFE, UNSAFE, NO_ASYNC_REG, MAX_DELAY
    }

    /** Shows the paths of the crossing with the engine id, of the mode's category. */
    void showPaths(long id, Mode mode);
}
