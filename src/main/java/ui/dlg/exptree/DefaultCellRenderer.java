package ui.dlg.exptree;

import com.jidesoft.grid.TreeTableCellRenderer;

/**
 * The renderer of the tree column of the run tables: the expand handle and the indentation of the
 * row, drawn around the column's own renderer (the run name renderer).
 */
public class DefaultCellRenderer extends TreeTableCellRenderer {

	public DefaultCellRenderer() {
		super();
	}
}
