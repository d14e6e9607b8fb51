package ui.utils.collection;

import java.util.TreeSet;

/**
 * The set of model column indices a table hides. Indices are kept once each, in ascending order;
 * negative indices (a column the model does not have) are ignored.
 */
public class HiddenColumnSet {

    private final TreeSet<Integer> columns = new TreeSet<Integer>();

    public void add(int column) {
        if (column >= 0)
            columns.add(column);
    }

    /** The hidden columns, ascending. */
    public int[] toArray() {
        int[] result = new int[columns.size()];
        int i = 0;
        for (Integer c : columns)
            result[i++] = c;
        return result;
    }
}
