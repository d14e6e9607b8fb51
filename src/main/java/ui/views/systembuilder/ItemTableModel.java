/*
 * Base table model whose rows live in one list that subclasses fill through populate. items and
 * rows refer to the same list object, so a change made through either name is seen through both.
 * The column count is fixed at construction.
 */
package ui.views.systembuilder;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

import ui.data.SelectableObject;

public abstract class ItemTableModel extends AbstractTableModel {

	protected ArrayList<SelectableObject> items = new ArrayList<SelectableObject>();
	/** The same list as items (the net and interface tables name it rows). */
	protected final ArrayList<SelectableObject> rows = items;

	public abstract void populate(Iterator i);

	private final int columnCount;

	public ItemTableModel(int columnCount) {
		this.columnCount = columnCount;
	}

	@Override
	public int getRowCount() {
		return items.size();
	}

	@Override
	public int getColumnCount() {
		return columnCount;
	}

	public void clearItems() {
		// Listeners are notified only when rows were actually removed, so clearing an empty model
		// fires no event.
		if (items.size() > 0) {
			
			items.clear();
			
			fireTableDataChanged();
		}
	}

}
