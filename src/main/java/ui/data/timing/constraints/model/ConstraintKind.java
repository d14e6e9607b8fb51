package ui.data.timing.constraints.model;

import ui.data.timing.sdc.constraints.ConstraintType;

/**
 * A kind of constraint the constraints editor shows in one table. A kind is a constraint type
 * (command and display name); getType gives the type its rows are stored under.
 */
public interface ConstraintKind extends ConstraintType {

    /** The type the rows of this kind carry in ConstraintsData. */
    ConstraintType getType();
}
