package ui.utils.swing.tables.base.columns.spec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The columns of a table view, in order. */
public class ColumnSpecs {

    private final List<ColumnSpec> specs = new ArrayList<ColumnSpec>();

    public ColumnSpecs() {
    }

    /** Text columns of the given names. */
    public ColumnSpecs(List<String> names) {
        for (String n : names) {
            add(new ColumnSpec(n));
        }
    }

    public ColumnSpecs add(ColumnSpec spec) {
        specs.add(spec);
        return this;
    }

    public ColumnSpec getColumnSpec(int column) {
        return specs.get(column);
    }

    public int getColumnCount() {
        return specs.size();
    }

    /** The index of the column of that name, -1 if none. */
    public int indexOf(String name) {
        for (int i = 0; i < specs.size(); i++) {
            if (specs.get(i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    public List<ColumnSpec> getSpecs() {
        return Collections.unmodifiableList(specs);
    }
}
