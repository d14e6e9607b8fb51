package ui.data.model;

import java.util.List;

/**
 * The step of an address path across an interconnect (or, with none crossed, its last step): the
 * slave interface placed in the master's space at the assigned offset.
 */
public class AssignmentConnection extends Connection {

    private final AddressPath.Assignment assignment;

    public AssignmentConnection(BlockNode owner, BlockInstance source, BlockInstance target,
            List<Aperture> sourceApertures, List<Aperture> targetApertures, AddressPath.Assignment assignment) {
        super(owner, source, target, sourceApertures, targetApertures, false, false);
        this.assignment = assignment;
    }

    /** The address assignment the step carries (the apertures on its two sides). */
    public AddressPath.Assignment getAddressAssignment() {
        return assignment;
    }

    /**
     * Whether the step carries an assignment that remaps the address (the two sides see different
     * addresses): the path graph then draws the step's label above its node.
     */
    public boolean getAssignment() {
        return isRemap();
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
