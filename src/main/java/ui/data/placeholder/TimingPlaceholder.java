package ui.data.placeholder;

import ui.data.timing.constraint.TimingConstraint;

/**
 * Stands for constraints of a constraint file that could not be read (a file name that does not
 * resolve): listed under its file like a constraint, without a value.
 */
public class TimingPlaceholder extends TimingConstraint {

    public TimingPlaceholder(String fileName, int index) {
        super(null, fileName, index, new Location(fileName, 0, index));
        setName(fileName);
    }
}
