package ui.data.timing.sdc.constraints;

/** The values of a set_max_fanout constraint. */
public interface MaxFanoutValues {
    /** The fanout limit, null when unset. */
    Float getFanoutLimit();

    /** The ports the limit applies to, as written in the command. */
    String getPorts();
}
