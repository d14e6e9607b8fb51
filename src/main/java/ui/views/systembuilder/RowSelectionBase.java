package ui.views.systembuilder;

import javax.swing.JTable;

/**
 * The row selection model used while rows are highlighted (e.g. during a drag): like
 * SelectionBase, with the answer of isSelectedIndex given by the subclass.
 */
public class RowSelectionBase extends SelectionBase {

    private static final long serialVersionUID = 1L;

    public RowSelectionBase(JTable table) {
        super(table);
    }
}
