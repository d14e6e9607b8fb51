package ui.frmwork;

/**
 * One name and its value, as an option holder gives its parameters back.
 */
public class NameValuePair {

    private final String first;
    private final String second;

    public NameValuePair(String first, String second) {
        this.first = first;
        this.second = second == null ? "" : second;
    }

    /** The name. */
    public String getFirst() {
        return first;
    }

    /** The value. */
    public String getSecond() {
        return second;
    }

    @Override
    public String toString() {
        return first + "=" + second;
    }
}
