package ui.data.state;

/**
 * Why a run or design is out of date, as the engine reports it (for example "Sources changed."
 * or "Strategy changed."). Filled in by the out-of-date checks; empty until then.
 */
public class StaleReason {
    private String message = "";
    private String detail = "";

    public StaleReason() {
    }

    public StaleReason(String message) {
        setMessage(message);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message == null ? "" : message;
    }

    /** More about the reason (the changed files, the changed setting), "" if none. */
    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail == null ? "" : detail;
    }

    public boolean isEmpty() {
        return message.isEmpty();
    }

    @Override
    public String toString() {
        return message;
    }
}
