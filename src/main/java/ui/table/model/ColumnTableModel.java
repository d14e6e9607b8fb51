/*
 * Builds a tree table model whose columns are collected from the rows added to it. It starts with
 * the Name column at index 0, and each ColumnNode row adds a column for each of its attributes not
 * already present. The model also records which column names each object type supplied, and the
 * object types in the order first seen. Column count, names, classes and tooltips come from that
 * list, while rows and cell values are left to the superclass.
 */
package ui.table.model;

import com.jidesoft.grid.ExpandableRow;
import com.jidesoft.grid.Row;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import ui.data.ResourceBackedObject;
import ui.core.sysdiagram.ColumnValue;
import ui.flexml.graph.Attribute;
import ui.table.model.ColumnChooserTable.ColumnInfo;
import ui.table.model.ColumnChooserTable.ColumnNode;
import ui.utils.AppEnvironment;
import ui.utils.table.grid.ExpandableTreeModel;

public class ColumnTableModel extends ExpandableTreeModel {

  public static final String NAME_COLUMN = "Name";
  
  /**
   * getColumns returns this list itself, so a change made through it alters this model's columns.
   */
  private ArrayList<ColumnInfo> columns = new ArrayList<ColumnInfo>();
  private ArrayList<ResourceBackedObject> objectTypes = new ArrayList<ResourceBackedObject>();
  private HashMap<ResourceBackedObject,Set<String>> columnNamesByType = new HashMap<ResourceBackedObject,Set<String>>();

  ColumnTableModel() {
    super();
    columns.add(new ColumnInfo(NAME_COLUMN, "", ColumnValue.class));
  }

  public ExpandableRow getExpandableRoot() {
    return (ExpandableRow) super.getRoot();
  }
  
  @Override
  public int getColumnCount() {
    return columns.size();
  }
  
  @Override
  public String getColumnName(int column) {
    return columns.get(column).getName();
  }

  public ArrayList<ColumnInfo> getColumns() {
    return columns;
  }

  public ArrayList<String> getColumnNames() {
    ArrayList<String> names = new ArrayList<String>();
    columns.stream().forEach(c -> names.add(c.getName()));
    return names;
  }
  
  public ArrayList<ResourceBackedObject> getObjectTypes() {
	    return objectTypes;
	  }
  
  public String getColumnTooltip(int column) {
	  return columns.get(column).getTooltip();
  }

  @Override
  public Class<?> getColumnClass(int columnIndex) {
    return columns.get(columnIndex).getColumnClass();
  }

  @Override
  public Object getValueAt(int r, int column) {
      return super.getValueAt(r, column);
  }
  
  @Override
  public void addRow(Row parent, int propertyIndex, Row row) {
    if (row instanceof ColumnNode) {
      for (Attribute attribute : ((ColumnNode) row).getCells()) {
        
        // skip masked columns unless the environment allows them
        if(attribute.isMasked() && AppEnvironment.isExtendedMode()==false) {
          continue;
        }
        ColumnInfo info = new ColumnInfo(attribute.getName(), attribute.getTooltip(), attribute.getValueClass());

        // ColumnInfo.equals decides whether the column already exists; the name is recorded for
        // the object type either way.
        if (!columns.contains(info)) {
          columns.add(info);
        }
        addColumnName(((ColumnNode) row).getData().getObjectType(), attribute.getName());
      }

      
      if(objectTypes.contains(((ColumnNode) row).getData().getObjectType())==false) {
    	  objectTypes.add(((ColumnNode) row).getData().getObjectType());
      }
    }
    // Every row, ColumnNode or not, is still inserted by the superclass.
    super.addRow(parent, propertyIndex, row);
  }
  
  private void addColumnName(ResourceBackedObject objectType, String name) {
    Set<String> columnNames = columnNamesByType.get(objectType);
    // The first name for a type creates its set; the set drops repeated names.
    if(columnNames == null) {
      columnNames = new HashSet<String>();
    }
    columnNames.add(name);
    
    columnNamesByType.put(objectType, columnNames);
  }

  public Collection<String> getColumnNamesFor(ResourceBackedObject objectType) {
    // An unknown type gets a new empty list, not null.
    return columnNamesByType.get(objectType) != null ? columnNamesByType.get(objectType) : new ArrayList<String>();
  }

  @Override
  public void clear() {
    // Only the superclass is reset; the columns, object types and per-type names held here stay as
    // they are.
    super.clear();
  }

  @Override
  public Object getRoot() {
    // Throws ClassCastException if the superclass root is not an ExpandableRow.
    return getExpandableRoot();
  }

}
