/*
 * Abstract table model that serves a two-dimensional array of cell objects, with column names and
 * classes taken from a ColumnModel that subclasses fill in initColumns. initColumns runs in the
 * constructor before the rows are stored, so a subclass cannot read rows there. getValueAt turns
 * ComplexValue cells into display values, while getRawValue returns the stored object for
 * renderers and editors.
 */
package ui.data.coregen.grid.cell;

import javax.swing.table.AbstractTableModel;

import ui.data.coregen.model.ComboItem;
import ui.data.coregen.parameters.ComplexValue;
import ui.utils.columns.ColumnModel;

public abstract class ObjectTableModel extends AbstractTableModel {
	protected ColumnModel columnModel = new ColumnModel();
	
	private Object[][] rows;
	
	public ObjectTableModel(Object[][] dataRows) {
		initColumns();
		rows = dataRows;
	}

	protected abstract void initColumns();
	
	
	public int getRowCount() {
		return rows.length;
	}
	

	public int getColumnCount() {
		return columnModel.getColumnCount();
	}
	
	public String getColumnName(int column) {
		return columnModel.getColumnName(column);
	}
	
	public Class getColumnClass(int c) {
        return columnModel.getColumnClass(c);
	}

	public Object getValueAt(int row, int col) {
		String cellText="";
		// The column bound is checked against the first row only, so all rows are taken to have
		// the same length. A cell out of range reads as an empty string.
		if (rows.length > row && rows[0].length > col) {
			Object cellValue = rows[row][col];
			if (cellValue instanceof ComplexValue) {
				ComplexValue complex = (ComplexValue) cellValue;
				// For a combo box, the ComboItem whose pair's first element equals the value text,
				// ignoring case, is returned. Without a match, the plain value is returned.
				if (complex.getWidgetType() == ComplexValue.WidgetType.COMBOBOX) {
					// we should return a comboitem
					for (ComboItem item : complex.getComboItems()) {
						if (item.getPair().getFirst().equalsIgnoreCase(complex.getValue().toString())) {
							return item;
						}
					}
				}
				return complex.getValue();
			} else {
				 return cellValue != null ? cellValue.toString() :cellText;				
			}
		}
				return cellText;
	}
	
	public void setValueAt(Object aValue, int row, int col) {
		Object cellValue = rows[row][col];
		// Only ComplexValue cells take edits; other cells keep their value. A ComboItem is stored
		// by its pair's first element, which is the same key getValueAt matches on.
		if (cellValue instanceof ComplexValue) {
			ComplexValue complex = (ComplexValue) cellValue;
			if (aValue instanceof ComboItem) {
				String strValue = ((ComboItem)aValue).getPair().getFirst();
				complex.setStringValue(strValue);		
			} else {			
				complex.setStringValue(aValue.toString());		
			}
		} 
}

	public void setRows(Object[][] dataRows) {
		this.rows = dataRows;
	}
	
	public Object getRawValue(int row, int col) {
		return rows[row][col];
	}
	

	
	}
