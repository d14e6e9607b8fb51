package ui.views.timing.data.values;

/**
 * A slack (or other time) cell of a timing table, in ns: null when there is no path, which sorts
 * before every number and shows as empty.
 */
public class SlackValue {

    private final Double slack;

    public SlackValue(Double slack) {
        this.slack = slack;
    }

    public Double getSlack() {
        return slack;
    }

    /** Orders by slack, the cells without one first. */
    public int compareWith(SlackValue other) {
        Double o = other == null ? null : other.slack;
        if (slack == null || o == null) {
            return slack == null ? (o == null ? 0 : -1) : 1;
        }
        return Double.compare(slack, o);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SlackValue && compareWith((SlackValue) o) == 0;
    }

    @Override
    public int hashCode() {
        return slack == null ? 0 : slack.hashCode();
    }

    @Override
    public String toString() {
        return slack == null ? "" : String.format("%.3f", slack);
    }
}
