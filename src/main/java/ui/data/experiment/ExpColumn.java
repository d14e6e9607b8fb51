package ui.data.experiment;

import engine.Engine;
import engine.EngineObject;
import ui.data.Design;

/**
 * A column of the design-runs table that shows a run property (for example WNS or LUT use). The
 * type says how the cell is drawn and edited: plain text, an on/off switch or a check box.
 */
public class ExpColumn {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_SWITCH = 1;
    public static final int TYPE_CHECK = 2;
    /** Data type of a whole-number statistic (counts). */
    public static final int TYPE_NUMBER = 3;
    /** Data type of a statistic with decimals (times, power). */
    public static final int TYPE_FRACTION = 4;

    private final String name;
    private final String description;
    private final String property;
    private final int type;
    private final int dataType;

    public ExpColumn(String name, String description, String property, int type, int dataType) {
        this.name = name;
        this.description = description;
        this.property = property;
        this.type = type;
        this.dataType = dataType;
    }

    public String getName() {
        return name;
    }

    /** The column header. */
    public String getDescription() {
        return description;
    }

    /** The run property the column shows. */
    public String getProperty() {
        return property;
    }

    public int getType() {
        return type;
    }

    public int getDataType() {
        return dataType;
    }

    /** The run's value for this column: "" when unset; a Boolean for switch and check columns. */
    public Object getValue(Design run) {
        EngineObject o = run == null ? null : Engine.get(run.getHandle(), EngineObject.class);
        String v = o == null ? "" : o.getString(property.toUpperCase(), "");
        if (type == TYPE_SWITCH || type == TYPE_CHECK || dataType == TYPE_CHECK) {
            return v.equals("1") || v.equalsIgnoreCase("true");
        }
        return v;
    }

    @Override
    public String toString() {
        return description;
    }
}
