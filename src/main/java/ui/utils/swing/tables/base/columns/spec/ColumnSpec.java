package ui.utils.swing.tables.base.columns.spec;

/** One column of a table view: its name (header), the class of its values and its alignment. */
public class ColumnSpec {

    private final String name;
    private final Class<?> valueClass;
    private final int alignment;

    public ColumnSpec(String name) {
        this(name, String.class, javax.swing.SwingConstants.LEADING);
    }

    /** @param alignment a SwingConstants horizontal alignment (LEADING, RIGHT...) */
    public ColumnSpec(String name, Class<?> valueClass, int alignment) {
        this.name = name == null ? "" : name;
        this.valueClass = valueClass == null ? Object.class : valueClass;
        this.alignment = alignment;
    }

    public String getName() {
        return name;
    }

    public Class<?> getValueClass() {
        return valueClass;
    }

    public int getAlignment() {
        return alignment;
    }

    @Override
    public String toString() {
        return name;
    }
}
