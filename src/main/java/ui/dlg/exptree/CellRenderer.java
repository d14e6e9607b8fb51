package ui.dlg.exptree;

/**
 * The tree-column renderer of the flat and nested run table (RunTreeTable): handles and
 * indentation as {@link DefaultCellRenderer}.
 */
public class CellRenderer extends DefaultCellRenderer {

	public CellRenderer() {
		super();
	}
}
