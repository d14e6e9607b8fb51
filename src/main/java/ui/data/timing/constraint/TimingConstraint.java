package ui.data.timing.constraint;

import ui.data.ObjectType;
import ui.data.ResourceBackedObject;
import ui.data.timing.TimingPath;
import ui.data.timing.sdc.constraints.ConstraintType;
import ui.data.timing.sdc.constraints.SdcConstraintType;

/**
 * A timing constraint of the design as the timer holds it: its command, its position among the
 * constraints (index, and the file location it was read from), the label it is listed under, and
 * the value it sets.
 */
public class TimingConstraint extends TimingPath {

    public static final ConstraintType SET_FALSE_PATH = SdcConstraintType.SET_FALSE_PATH;
    public static final ConstraintType SET_MAX_DELAY = SdcConstraintType.SET_MAX_DELAY;
    public static final ConstraintType SET_MULTICYCLE_PATH = SdcConstraintType.SET_MULTICYCLE_PATH;
    public static final ConstraintType SET_BUS_SKEW = SdcConstraintType.SET_BUS_SKEW;

    /** Where a constraint was read from: a file, a line, and its order among all constraints read. */
    public static class Location {
        private final String fileName;
        private final int line;
        private final long order;

        public Location(String fileName, int line, long order) {
            this.fileName = fileName == null ? "" : fileName;
            this.line = line;
            this.order = order;
        }

        public String getFileName() {
            return fileName;
        }

        public int getLine() {
            return line;
        }

        public long getOrder() {
            return order;
        }

        @Override
        public String toString() {
            return fileName.isEmpty() ? "" : fileName + ":" + line;
        }
    }

    private final ConstraintType type;
    private final String command;
    private final int index;
    private String label;
    private Location location;
    private Object timingValue;

    public TimingConstraint(ConstraintType type, String command, int index, Location location) {
        this.type = type;
        this.command = command == null ? "" : command;
        this.index = index;
        this.location = location == null ? new Location("", 0, index) : location;
        this.label = ""; // none of its own: the tree groups a file's rows by file and label
        setName(this.command);
    }

    /** The engine object of the constraint (the Timing Constraints window changes it by this handle). */
    public void setHandle(long handle) {
        m_handle = handle;
    }

    public ConstraintType getType() {
        return type;
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return ObjectType.XDC_COMMAND;
    }

    /** The position of the constraint among all constraints of the design. */
    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /** The file the constraint was read from, "" when it was not read from a file. */
    public String getFileName() {
        return location.getFileName();
    }

    /** How the constraint was given: XDC when it was read from an XDC file, else TCL. */
    public ui.data.common.SourceType getSourceType() {
        return ui.data.common.SourceType.forFileName(getFileName());
    }

    /** The value the constraint sets (a delay, a multiplier...), null for none. */
    public Object getTimingValue() {
        return timingValue;
    }

    public void setTimingValue(Object value) {
        timingValue = value;
    }

    @Override
    public String getCmdStr() {
        return command;
    }
}
