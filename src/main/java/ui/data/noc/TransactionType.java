package ui.data.noc;

/** The kinds of NoC transactions a QoS solution is computed for. */
public enum TransactionType {
    READ("Read"),
    READ_REQ("Read Request"),
    WRITE("Write"),
    WRITE_RESP("Write Response");

    private final String name;

    TransactionType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isRead() {
        return this == READ || this == READ_REQ;
    }
}
