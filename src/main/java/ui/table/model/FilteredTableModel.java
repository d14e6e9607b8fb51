/*
 * Wraps a new ColumnTableModel and shows only the columns whose names are not hidden, mapping each
 * visible column position to a column of the wrapped model. Rows, values and edits pass straight
 * through after that mapping. Hiding takes two steps: setColumnsHidden changes the set of hidden
 * names, and the mapping follows only once fireTableStructureChanged rebuilds it.
 */
package ui.table.model;

import com.jidesoft.grid.TableModelWrapperImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.table.TableModel;

public class FilteredTableModel extends TableModelWrapperImpl {
  
  /**
   * visibleColumns.get(i) is the wrapped model's index for visible column i.
   */
  private List<Integer>  visibleColumns;
  private Set<String> hiddenColumnNames = new HashSet<String>();
  
  public FilteredTableModel() {
    super(new ColumnTableModel());
    
    visibleColumns = new ArrayList<Integer>();
    
    fireTableStructureChanged();
  }
  
  public ColumnTableModel getTableModel() {
    return (ColumnTableModel) super.getActualModel();
  }
  

  @Override
  public int getRowCount() {
    // Only columns are filtered, never rows.
    return getTableModel().getRowCount();
  }
  
  @Override
  public int getColumnCount() {
    return visibleColumns.size();
  }
  
  @Override
  public String getColumnName(int column) {
    return getTableModel().getColumnName(visibleColumns.get(column));
  }
  
  @Override
  public Class<?> getColumnClass(int column) {
    return getTableModel().getColumnClass(visibleColumns.get(column));
  }
  
  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return getTableModel().isCellEditable(rowIndex, visibleColumns.get(columnIndex));
  }
  
  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    return getTableModel().getValueAt(rowIndex, visibleColumns.get(columnIndex));
  }

  @Override
  public void setValueAt(Object value, int rowIndex, int columnIndex) {
    getTableModel().setValueAt(value, rowIndex, visibleColumns.get(columnIndex));
  }

  // Rebuilds the mapping from visible column positions to model columns
  @Override
  public void fireTableStructureChanged() {
    ArrayList<String> columns = getTableModel().getColumnNames();
    int columnCount = columns.size();
    visibleColumns = new ArrayList<Integer>(columnCount);
    
    for(int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
      // Example: columns Name, A, B with A hidden give [0, 2], so visible column 1 reads model
      // column 2.
      if(hiddenColumnNames.contains(columns.get(columnIndex)) == false) {
        visibleColumns.add(columnIndex);
      }
    }

    // Drops hidden names that no longer match a column, so a column that comes back later is
    // shown.
    hiddenColumnNames.retainAll(columns);
    super.fireTableStructureChanged();
  }
  
  public void setColumnsHidden(Collection<String> columnNames, boolean isHidden) {
    if(isHidden) {
      hiddenColumnNames.addAll(columnNames);
    } else {
      hiddenColumnNames.removeAll(columnNames);
    }
    
    // The Name column can never be hidden; changes take effect only after
    // fireTableStructureChanged.
    hiddenColumnNames.remove(ColumnTableModel.NAME_COLUMN);
  }
  
  public boolean isColumnHidden(String columnName) {
    return hiddenColumnNames.contains(columnName);
  }

@Override
public TableModel getActualModel() {
	return ((ColumnTableModel)super.getActualModel());
}
}
