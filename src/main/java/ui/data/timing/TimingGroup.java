package ui.data.timing;

/**
 * A group that a timing summary section is about: a clock (intra-clock), a pair of clocks
 * (inter-clock) or a user path group, named as the section names it.
 */
public class TimingGroup {

    private final String m_name;

    public TimingGroup(String name) {
        m_name = name == null ? "" : name;
    }

    @Override
    public String toString() {
        return m_name;
    }
}
