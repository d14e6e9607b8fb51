/*
 * Pairs a connection with one transaction type and the requirement routed for it, and presents the
 * pair as a selectable object whose name joins the connection's name and the type's name.
 */
package ui.data.noc;

import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/** The NoC compiler's solution for one transaction type of a connection: the requirement it routes. */
public class NocSolution implements SelectableObject {
    private final NocConnection connection;
    private final TransactionType transactionType;
    private final NocRequirement requirement;

    public NocSolution(NocConnection connection, TransactionType transactionType, NocRequirement requirement) {
        this.connection = connection;
        this.transactionType = transactionType;
        this.requirement = requirement;
    }

    public NocConnection getConnection() {
        return connection;
    }

    public TransactionType getTransactionType() {
        return transactionType;
    }

    public NocRequirement getRequirement() {
        return requirement;
    }

    @Override
    public String getName() {
        // For example, a connection named c1 with WRITE_RESP gives "c1 Write Response"; a null
        // connection or type makes this throw NullPointerException.
        return connection.getName() + " " + transactionType.getName();
    }

    @Override
    public String getSelectableName(Object on) {
        return getName();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return NocObjectType.SOLUTION;
    }

    @Override
    public String getTypeName() {
        return NocObjectType.SOLUTION.getName();
    }

    @Override
    public String getInfo(boolean word) {
        // With word set, the type name comes first, as in "NoC Solution c1 Read".
        return word ? getTypeName() + " " + getName() : getName();
    }
}
