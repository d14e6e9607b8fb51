package ui.data.timing.constraint.model;

/**
 * The status the timer gives a constraint, as the integer id the constraint holds.
 */
public enum TimingStatus {
    SC_VALID_TIMING(0),
    SC_INVALID_TIMING(1),
    SC_IGNORED_TIMING(2),
    SC_OVERRIDDEN_TIMING(3);

    private final int id;

    TimingStatus(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** The status with an id, SC_VALID_TIMING for an unknown id. */
    public static TimingStatus fromId(int id) {
        for (TimingStatus s : values()) {
            if (s.id == id) {
                return s;
            }
        }
        return SC_VALID_TIMING;
    }
}
