package ui.dlg.timing.wizard;

import ui.frmwork.resource.HResource;
import ui.utils.table.label.HyperlinkLabel;

/**
 * Hyperlink label that remembers the view row and column it was created for. The link editors map
 * these back to model indices.
 */
public class PathLinkCell extends HyperlinkLabel {
	private int rowIndex;
	private int columnIndex;

	/**
	 * Create a new <code>PathLinkCell</code>.
	 *
	 * @param resource
	 *            the resource for the text.
	 * @param rowIndex
	 *            the row
	 * @param columnIndex
	 *            the column
	 */
	public PathLinkCell(HResource resource, int rowIndex, int columnIndex) {
		super(11);
		this.rowIndex = rowIndex;
		this.columnIndex = columnIndex;
		setResource(resource);
	}

	/**
	 * Get the row index.
	 *
	 * @return the row index.
	 */
	public int getRow() {
		return rowIndex;
	}

	/**
	 * Get the column index.
	 *
	 * @return the column index.
	 */
	public int getColumn() {
		return columnIndex;
	}
}
