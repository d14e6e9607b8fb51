package ui.data.model;

import java.util.List;

/**
 * The last step of an address path: the slave interface placed in the master's space at the
 * assigned offset.
 */
public class AssignmentConnection extends Connection {

    private final AddressPath.Assignment assignment;

    public AssignmentConnection(BlockNode owner, BlockInstance source, BlockInstance target,
            List<Aperture> sourceApertures, List<Aperture> targetApertures, AddressPath.Assignment assignment) {
        super(owner, source, target, sourceApertures, targetApertures, false, false);
        this.assignment = assignment;
    }

    public AddressPath.Assignment getAssignment() {
        return assignment;
    }

    @Override
    public boolean isAssignmentConnection() {
        return true;
    }

    /** True when the slave sees another address than the master (an offset other than 0). */
    public boolean isRemap() {
        return assignment != null && assignment.getOffset() != 0;
    }
}
