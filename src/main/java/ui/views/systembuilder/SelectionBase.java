package ui.views.systembuilder;

import java.lang.ref.WeakReference;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import ui.dlg.common.table.CellRendererFactory;

/**
 * Row selection model of a table whose rows show design objects: the row selection of the panel
 * that holds the table (CellRendererFactory's), so a row the user picks is selected in the
 * panel's selection manager and the canvas and the other views follow; subclasses answer
 * isSelectedIndex from that selection. The table is also held weakly, as the model may outlive it
 * while a drag swaps models.
 */
public class SelectionBase extends CellRendererFactory.SelectionModelBase {

    private static final long serialVersionUID = 1L;

    protected final WeakReference<JTable> tableRef;

    /** @param table a table already placed in its panel */
    public SelectionBase(JTable table) {
        ((CellRendererFactory) SwingUtilities.getAncestorOfClass(CellRendererFactory.class, table)).super(table);
        this.tableRef = new WeakReference<>(table);
    }
}
