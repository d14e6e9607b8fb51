/*
 * Table model capped at two columns by getMaxColumns; column 0 keeps the inherited name and class,
 * and every later column reports String as its class.
 */
package ui.views.utilization;

import java.util.List;

class ReducedColumnModel extends LimitedColumnTableModel {

    public ReducedColumnModel(List<CellModel> cellModels) {
        super(cellModels);
    }


    @Override
    protected int getMaxColumns() {
        return 2;
    }

    @Override
    public String getColumnName(int column) {
    	return super.getColumnName(column);
    }
    
    @Override
    public Class getColumnClass(int column) {
    	switch(column) {
    
		case 0:
			return super.getColumnClass(column);
		default: 
			return String.class;
		}
    }
}
