package ui.data.timing.sdc.constraints;

/** The values of a set_system_jitter constraint. */
public interface SystemJitterValues {
    /** The jitter in ns, null when unset. */
    Double getJitter();
}
