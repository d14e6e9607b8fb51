/*
 * Table of IE rows that offers copy and remove actions on right click and shows a tooltip built
 * from row slot 6. A flag picks the unfiltered or filtered flavour. A mouse position becomes a
 * model row through the matching view table's getActualRowAt. That row then indexes the matching
 * row list held by view.
 */
package ui.frmwork.tracker;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import ui.frmwork.resource.HResource;
import ui.menu.ResourceMenuItem;
import ui.menu.ResourcePopupMenu;
import ui.utils.StringUtils3;
import ui.utils.html.HtmlFormatter;
import ui.utils.table.grid.ResourceTable;

class IeTable extends ResourceTable {
	/**
	 * Selects which of view's paired tables and row lists every lookup in this class and its
	 * listeners uses.
	 */
	final boolean unfiltered;
	final TrackerView view;

	IeTable(TrackerView theView, HResource inResource, final boolean theUnfiltered) {
		super(inResource);
		this.view = theView;
		unfiltered = theUnfiltered;
	}

	/** Right click listener **/
	@Override
	protected void onRightClick(MouseEvent e) {
		super.onRightClick(e);
		Point p = e.getPoint();
		int r = unfiltered ? view.unfilteredTable.getActualRowAt(rowAtPoint(p)) : view.filteredTable.getActualRowAt(rowAtPoint(p));
		// Selected rows stay in view order here. RemoveIeListener converts each one itself,
		// whereas r has already been converted.
		int [] selectedRows = unfiltered ? view.unfilteredTable.getSelectedRows() : view.filteredTable.getSelectedRows();
		int c = columnAtPoint(p);

		ResourcePopupMenu rightClick = new ResourcePopupMenu();
		ResourceMenuItem copyItem = new ResourceMenuItem("Copy to clipboard", (HResource) null);
		rightClick.add(copyItem);
		copyItem.addActionListener(new CopyCellListener(this, r, c));
		ResourceMenuItem removeItem = new ResourceMenuItem("Remove permanently", (HResource) null);
		rightClick.add(removeItem);
		removeItem.addActionListener(new RemoveIeListener(this, selectedRows));

		rightClick.show((Component) e.getSource(), e.getX(), e.getY());

	}

	@Override
	public String getToolTipText(MouseEvent e) {

		Point p = e.getPoint();
		int r = unfiltered ? view.unfilteredTable.getActualRowAt(rowAtPoint(p)) : view.filteredTable.getActualRowAt(rowAtPoint(p));

		int col = columnAtPoint(p);

		// Columns 0 to 7 show slot 6 as HTML, with each newline turned into a break plus indent.
		// Other columns show no tooltip.
		if (col <= 7) {
			return HtmlFormatter.toHtml(StringUtils3.replace((String) (unfiltered ? view.unfilteredRows.get(r) : view.filteredRows.get(r)).get(6), "\n", "<br>       "));
		}

		return null;
	}

	
}
