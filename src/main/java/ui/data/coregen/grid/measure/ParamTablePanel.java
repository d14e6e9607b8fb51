package ui.data.coregen.grid.measure;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.ColumnWidthTableModel;
import com.jidesoft.grid.HeaderLineWrapModel;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.icons.CheckBoxIcon;

import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.SelectableObject;
import ui.data.coregen.DisplayName;
import ui.data.coregen.parameters.ColumnSpec;
import ui.data.coregen.parameters.ComplexCellRenderer;
import ui.data.coregen.parameters.ComplexValue;
import ui.data.coregen.parameters.ConfigContext;
import ui.data.coregen.parameters.DrcModelBase;
import ui.data.coregen.parameters.MeasurementCellEditorFactory;
import ui.data.coregen.parameters.ParamRef;
import ui.data.coregen.parameters.TableDefinition;
import ui.data.coregen.parameters.TableNode;
import ui.dlg.common.table.ExpandableTreeTable;
import ui.frmwork.resource.HResource;
import ui.utils.StringUtils3;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;
import ui.utils.table.grid.TreeTable2;

/**
 * Tree table whose rows come from an XML table definition, filtered by per-node conditions on the
 * parameter source. Cells share one cached ComplexValue per parameter name, so rebuilds and
 * several rows reuse the same object.
 */
public class ParamTablePanel extends ExpandableTreeTable {
	
	private TableNode tableDef; 							// top level of the tree
	protected DrcModelBase paramSource; 					// source for config parameters
	private List<ColumnSpec> columnSpecs; 					// column headings from TableDef, if at least one
	/**
	 * Entries are never removed, so hasErrors() and getErrorMessages() also cover parameters whose
	 * rows a later rebuild filtered out.
	 */
	private HashMap<String, ComplexValue> paramCache; 		// complex values stored by name
	/**
	 * Only condition parameter names are collected here, and the set only grows across rebuilds.
	 * refreshParams() rebuilds the tree when one of these names changes.
	 */
	private HashSet<String> referencedNames; 				// collected during filtered tree build, for live changes
	protected String basePath; 								// local doc path
	
	/**
	 * Reset at the start of every refreshParams() call, so it only describes the latest refresh.
	 */
	private boolean rowCountChanged; 						// set when a rebuild changes the row count

	/**
	 * @param context
	 * @param xmlFilename
	 * @param localDocPath - local doc path
	 */

	public ParamTablePanel (ConfigContext context, String xmlFilename, HResource imageLoader, String localDocPath) {
		// The model is created later by createModel(), once the definition has been loaded.
		super (null, imageLoader);
		paramSource = context.getSource();
		basePath = localDocPath;
		paramCache = new HashMap<>();
		referencedNames = new HashSet<>();
		// The rows must exist before refreshTable() and expandAll(). setDirty(false) comes last so
		// the initial build does not count as an edit.
		loadDefinition(xmlFilename, localDocPath);
		table.refreshTable();
		table.expandAll();
		setDirty(false);
	}

	public ParamTablePanel (ConfigContext context, String xmlFilename, HResource imageLoader) {
		this(context, xmlFilename, "", imageLoader);
	}

	public ParamTablePanel (ConfigContext context, String xmlFilename, String localDocPath, HResource imageLoader) {
		super (null, imageLoader);
		paramSource = context.getSource();
		paramCache = new HashMap<>();
		referencedNames = new HashSet<>();
		// Same sequence as the other constructor, with the base path passed on to the
		// TableDefinition.
		loadDefinition(xmlFilename, localDocPath);
		table.refreshTable();
		table.expandAll();
		setDirty(false);
	}

	/**
	 * Load the XML config data from a local doc file.
	 * 
	 * @param xmlFilename
	 */

	private void initFromFile (String xmlFilename) { 
		loadDefinition(xmlFilename, "");
	}
	
	/**
	 * Load the XML config data from a local doc file.
	 * 
	 * @param xmlFilename
	 */

	private void loadDefinition (String xmlFilename, String localDocPath) { 
		// An empty path means the file does not exist. The table then gets an empty model with no
		// columns and no rows.
		String xmlPath = resolveXmlPath(xmlFilename);
		if (StringUtils3.isNotEmpty(xmlPath))
			loadTableDefinition (xmlPath, localDocPath);
		// Always runs, even without a definition, because addRow() in loadTreeModel() and the
		// table both need a model.
		createModel();
		if (StringUtils3.isNotEmpty(xmlPath))
			loadTreeModel(); 
	}
	
	private String resolveXmlPath (String xmlFilename) {
		String xmlPath;
		// "meas" becomes "meas.xml". The doc path is prefixed without inserting a separator, so it
		// must already end with one.
		if (!xmlFilename.endsWith(".xml"))
			xmlFilename += ".xml";
		xmlPath = paramSource.getDocPath() + xmlFilename;
		try {
			File xmlFile = new File(xmlPath);
			if (xmlFile.exists())
				return xmlPath;
		} catch (Exception e) {
			// an unreadable path is treated as a missing file
		}
		return ""; 
	}
	
	/**
	 * Load the Table Definition.
	 * 
	 * @param xmlPath
	 */

	private void loadTableDefinition (String xmlPath, String basePath) { 
		// Sets tableDef and columnSpecs, which the model reads for its column count, names,
		// editors and widths.
		TableDefinition tableDefinition = openDefinition(xmlPath, basePath);
		tableDef = tableDefinition.getRootNode();
		columnSpecs = tableDefinition.getColumnSpecs();
	}
	
	/**
	 * Open the Table Definition.
	 *
	 * @param xmlPath
	 * @param basePath
	 */

	public static TableDefinition openDefinition (String xmlPath, String basePath) {
		TableDefinition tableDefinition;
		// With an empty base path the single-argument TableDefinition constructor is used.
		if (StringUtils3.isNotEmpty(basePath))
			tableDefinition = new TableDefinition(xmlPath, basePath);
		else
			tableDefinition = new TableDefinition(xmlPath);
		return tableDefinition;
	}
	
	/**
	 * Hide a column.
	 * 
	 * @param columnIndex
	 */

	public void hideColumn (int columnIndex) { 
		TableColumnChooser.hideColumn(table, columnIndex); 
	}
	
	protected void createModel() {
		ArrayList<Object> rows = new ArrayList<>(); // root rows list
		model = new ColumnModel(rows);
		setTreeModel(model);
	}
	
	@Override
	protected SortableTable createTable() {
		table = new TreeTable2(getResource()) {
					@Override
					public TableCellRenderer getCellRenderer (int row, int column) {
						TableCellRenderer cellRenderer;
						// map column from view column to model column 
						int dataColumn = TableModelWrapperUtils.getActualColumnAt(
								ParamTablePanel.this.table.getModel(), ParamTablePanel.this.table.convertColumnIndexToModel(column), ParamTablePanel.this.model);
						Row dataRow = this.getRowAt(row);
						if (dataRow instanceof ParamRow) {
							// ParamRow is either group or narrow row
							ComplexValue cellValue = ((ParamRow) dataRow).getParameterAt(dataColumn);
							if (cellValue != null) {
								if (ParamTablePanel.this.model instanceof ColumnModel) {
									String editorType = ((ColumnModel) ParamTablePanel.this.model).getEditorType(dataColumn);
									// The widget type is set on the shared cached value, so it
									// follows the column being drawn. The combo types need at
									// least one combo item, otherwise the type is left as it was.
									// An empty editor name changes nothing.
									if (editorType.equals("text"))
										cellValue.setWidgetType(ComplexValue.WidgetType.TEXTFIELD);
									else if (editorType.equals("iocombo") && cellValue.getComboItems().size() > 0)
										cellValue.setWidgetType(ComplexValue.WidgetType.IO_CONFIG);
									else if (editorType.equals("combo") && cellValue.getComboItems().size() > 0)
										cellValue.setWidgetType(ComplexValue.WidgetType.COMBOBOX);
									else if (editorType.equals("checkbox"))
										cellValue.setWidgetType(ComplexValue.WidgetType.CHECKBOX);
								}
								// A fresh renderer is built on every call.
								cellRenderer = new ComplexCellRenderer(cellValue).getRenderer(dataColumn);
							}
							else
								cellRenderer = super.getCellRenderer(row, column);
						}
						else
							cellRenderer = super.getCellRenderer(row, column);
						return cellRenderer;
					}

					@Override
					public TableCellEditor getCellEditor (int row, int column) {
						TableCellEditor cellEditor;
						// map column from view column to model column 
						int dataColumn = TableModelWrapperUtils.getActualColumnAt(
								ParamTablePanel.this.table.getModel(), ParamTablePanel.this.table.convertColumnIndexToModel(column), ParamTablePanel.this.model);
						Row dataRow = this.getRowAt(row);
						if (dataRow instanceof ParamRow) {
							// ParamRow is either group or narrow row
							ComplexValue cellValue = ((ParamRow) dataRow).getParameterAt(dataColumn);
							if (cellValue != null) {
								if (ParamTablePanel.this.model instanceof ColumnModel) {
								 	String editorType = ((ColumnModel) ParamTablePanel.this.model).getEditorType(dataColumn);
									if (editorType.equals("text"))
										cellValue.setWidgetType(ComplexValue.WidgetType.TEXTFIELD);
									else if (editorType.equals("iocombo") && cellValue.getComboItems().size() > 0)
										cellValue.setWidgetType(ComplexValue.WidgetType.IO_CONFIG);
									else if (editorType.equals("combo") && cellValue.getComboItems().size() > 0)
										cellValue.setWidgetType(ComplexValue.WidgetType.COMBOBOX);
									else if (editorType.equals("checkbox"))
										cellValue.setWidgetType(ComplexValue.WidgetType.CHECKBOX);
								}
								// A fresh editor is built on every call, from the widget type just
								// set.
								cellEditor = new MeasurementCellEditorFactory(cellValue).createCellEditor();
							}
							else
								cellEditor = super.getCellEditor(row, column);
						}
						else
							cellEditor = super.getCellEditor(row, column);
						return cellEditor;
					}

					@Override
				    public String getToolTipText(MouseEvent event) {
						String toolTipText;
						// mouse coordinates to fixed row/columns
				        int column = this.columnAtPoint(event.getPoint());
						int row = this.rowAtPoint(event.getPoint());
						Row dataRow = this.getRowAt(row);
						if (dataRow instanceof ParamRow) {
							int dataColumn = TableModelWrapperUtils.getActualColumnAt(
								ParamTablePanel.this.table.getModel(), ParamTablePanel.this.table.convertColumnIndexToModel(column), ParamTablePanel.this.model);
							ComplexValue cellValue = ((ParamRow) dataRow).getParameterAt(dataColumn);
							if (cellValue != null) {		
								// Priority: error message, then range text for read-only columns,
								// then the value's own tooltip, then the parameter name.
								if (cellValue.hasError())
									toolTipText = cellValue.getErrorMessage();
								else if (((ColumnModel) ParamTablePanel.this.model).isReadOnlyColumn(dataColumn))
									toolTipText = getRangeTooltip(dataRow, cellValue);
								else if (StringUtils3.isNotEmpty(cellValue.getTooltip()))
									toolTipText = cellValue.getTooltip();
								else
									toolTipText = cellValue.getName();				// parameter name tooltip, default
							}
							else
								toolTipText = super.getToolTipText(event);
						}
						else
							toolTipText = super.getToolTipText(event);				// group row, default tooltip
					    return toolTipText;
					}
				    
					/**
					 * Range column tooltips, with a special text for frequency parameters.
					 */
					
					private String getRangeTooltip (Row dataRow, ComplexValue cellValue) {
						String tooltip;
						// For row "X" this gives "Range for requested frequency of X (MHz)".
						if (cellValue.getName().endsWith("CTRL_FREQMHZ"))
							tooltip = "Range for requested frequency of " + ((ParamRow) dataRow).getName() + " (MHz)";
						else
							tooltip = cellValue.getName() + " range";
						return tooltip;
					}
					
				    /**
				     * Forward a finished edit to the onEditFinished() virtual.
				     */

					@Override
			        public void notifyEditFinished() {
			            ParamTablePanel.this.onEditFinished();
			        }
			        
				    /**
				     * Call a virtual to allow cell editing.
				     */

					@Override
					public boolean isCellEditAllowed() {
			            return ParamTablePanel.this.allowCellEdit();
		        	}
				};
		return table;
	}
	
	/**
	 * Hook for subclasses; called after every finished cell edit.
	 */
	protected void onEditFinished() { }
	
	/**
	 * Hook for subclasses; returning false blocks cell editing in the table.
	 */
	protected boolean allowCellEdit() {
		return true;
	}
	
	@Override
	public void clearRows() {
		// Skips clearing and index reset when the model is already empty.
		if (model.getRowCount() > 0) {
			model.clear();
			clearRowIndex();
		}
	}

	/** 
	 * Build the model from the XML resource table definition. The parameters are filtered by conditions.
	 * The model is rebuilt for live conditional parameter changes.
	 */

	protected void loadTreeModel () {
		buildTree(tableDef, null); 
	}
	
	/**
	 * Recursive build for one row of the tree (root parent is null).
	 */
	 
	protected void buildTree (TableNode rowNode, ExpandableDataRow parentRow) {
		ExpandableDataRow newRow = null;
		// A failed condition drops the node and its whole subtree; children are not visited.
		if (checkConditions(rowNode)) {
			// branch node for group or measurement row
			if (rowNode.isItemRow()) {
				// measurement item row (narrow)
				HashMap<Integer, Object> cellValues = new HashMap<>();
				// ParamRef cells are swapped for the cached ComplexValue of that name; any other
				// cell object is kept as is.
				for (Integer columnIndex : rowNode.getCells().keySet()) {
					Object cellValue = rowNode.getCells().get(columnIndex);
					if (cellValue instanceof ParamRef)
						cellValues.put(columnIndex, getParam(((ParamRef) cellValue).getName()));
					else
						cellValues.put(columnIndex, cellValue);
				}
				MeasurementItem measurementItem = new MeasurementItem(rowNode.getName(), cellValues);
				newRow = addMapRow(measurementItem, parentRow);
			}
			else if (rowNode.getGroup() != null) {
				// group row (wide)
				DisplayName rowValue = new DisplayName(rowNode.getName()); // title of group
				newRow = addGroupRow(rowValue, parentRow);
			}
			for (int childIndex = 0; childIndex < rowNode.getChildren().size(); childIndex++) {
				TableNode childNode = (TableNode) rowNode.getChildren().get(childIndex);
				buildTree(childNode, newRow);
			}
		}
	}
				
	/** 
	 * Evaluate the equals/notequals conditions of a node against the parameter source.
	 */

	private boolean checkConditions (TableNode rowNode) {
		// Null node gives false, a node without conditions gives true. All conditions must hold.
		// Comparison ignores case, so equals "ON" matches a value "on". Unknown operators are
		// ignored.
		boolean conditionSatisified = true;
		if (rowNode != null) {
			if (rowNode.hasConditions()) {
				for (TableNode.NodeCondition cond : rowNode.getConditions()) {
					String condName = cond.getParamName();
    				String condValue = cond.getValue();
    				String condOp = cond.getOperator();
    				// Recorded before the existence check, so a missing parameter still triggers a
    				// rebuild when it changes later.
    				referencedNames.add(condName);
    				if (shouldValidateParams() && !paramSource.hasParam(condName)) {
	    				conditionSatisified = false; 			// missing parameter 
	    				break;
	   				}
		            String pspmcName = paramSource.getParamValue(condName);
		            if (condOp.equalsIgnoreCase("equals"))
		            	conditionSatisified = conditionSatisified && (pspmcName.equalsIgnoreCase(condValue));
		            else if (condOp.equalsIgnoreCase("notequals"))
		            	conditionSatisified = conditionSatisified && (!pspmcName.equalsIgnoreCase(condValue));
		        }
			}
		}
		else
			conditionSatisified = false;
       	return conditionSatisified;
	}
	
	/**
	 * Subclasses return false to evaluate conditions without first requiring the parameter to
	 * exist.
	 */
	protected boolean shouldValidateParams() {
		return true;
	}
	
	/**
	 * Add a map row to the model (narrow).
	 * 
	 * @param measurementItem -- HashMap of values representing a row.
	 * @param parentRow -- the row it goes under
	 * @return child row
	 */
	
	protected ExpandableDataRow addMapRow (MeasurementItem measurementItem, ExpandableDataRow parentRow) {
    	ParamRow child = new ParamRow(measurementItem, model);
    	addRow(parentRow, child);
    	return child;		
	}
	
	public void selectParam (ComplexValue updatedParamValue) {
	    // Only the first row holding the parameter is selected.
	    for (ParamRow dataRow: (List<ParamRow>) (List) model.getRows()) {
			if (dataRow.containsParam(updatedParamValue.getName())) {
				table.clearSelection();
				table.addSelectedRow(dataRow);
				break;
			}
	    }	
	}
	
	public void onRefresh () {
    }

	/**
	 * Add a wide row (display name) to the model.
	 * 
	 * @param displayName
	 * @param parentRow
	 * @return child row
	 */
	
	protected ExpandableDataRow addGroupRow (DisplayName displayName, ExpandableDataRow parentRow) {
		ParamRow child = new ParamRow(displayName, model);
		addRow(parentRow, child);
    	return child;		
	}
	
	/** 
	 * Cached access to a parameter (virtual).
	 */
	
	public ComplexValue getParam (String paramName) {
		return getOrCreateParam(paramName, null);
	}
	
	/** 
	 * Cached access to a parameter, created on first use.
	 */
	
	protected ComplexValue getOrCreateParam (String paramName, ComplexValue.WidgetType widgetType) {
		ComplexValue cellValue = null;
		if (paramCache.containsKey(paramName)) 
			cellValue = paramCache.get(paramName);
		else {
			// getParam() passes a null widget type. The type may be set later by the renderer or
			// editor.
			cellValue = new ComplexValue(paramSource, paramName, widgetType); 
			paramCache.put(paramName, cellValue);
		}
		return cellValue;
	}
	
	/** 
	 * Convenience for callers passing ArrayList<String>.
	 */
	
	public void refresh (ArrayList<String> refreshNames) {
		refreshParams(refreshNames, false);
	}
	
	/** 
	 * On a parameter change, clear the tree, and rebuild based on live change event.
	 */

	public void refreshParams (ArrayList<String> refreshNames, boolean forceBuild) {
		// Every refreshed name that is cached is invalidated. A rebuild happens only when forced
		// or when a name was used in a condition.
		rowCountChanged = false;
		for (String paramName : refreshNames) {
			if (referencedNames.size() > 0 && !forceBuild && referencedNames.contains(paramName))
				forceBuild = true;
			if (paramCache.containsKey(paramName))
				paramCache.get(paramName).invalidate();
		}
		if (forceBuild) {
			// The row counts before and after the rebuild set rowCountChanged.
			int oldRowCount = model.getRowCount(true);
			applySort();
			clearRows();
			loadTreeModel();
			clearSort();
			if (model.getRowCount(true) != oldRowCount)
				rowCountChanged = true;
		}
	}

	/**
	 * Virtual table popup for measurement panel tree nodes.
	 */
	
	@Override
	protected void customizePopupMenu (JPopupMenu popup) {
	}

	@Override
	public Icon getIcon (SelectableObject iconObject) {
		return null;
	}
	
	/**
	 * Accessor to the table def.
	 */
	
	public TableNode getTableDefinition() {
		return tableDef;
	}
	
	/**
	 * Accessor for caller loop to refresh subpanels.
	 */

	public boolean isRowCountChanged() {
		return rowCountChanged;
	}

	public boolean hasErrors() {
		boolean errorsFound = false;
		for (ComplexValue cellValue : paramCache.values()) {
			if (cellValue.hasError()) {
				errorsFound = true;
				break;
			}
		}
		return errorsFound;
	}
	
	public HashSet<String> getErrorMessages() {
		HashSet<String> errorMessages = new HashSet<>();
		for (ComplexValue cellValue : paramCache.values()) {
			if (cellValue.hasError()) 
				errorMessages.add(cellValue.getErrorMessage());
		}
		return errorMessages;
	}

    @SuppressWarnings("unchecked")
	public class ColumnModel extends ExpandableTreeModel implements ColumnWidthTableModel, HeaderLineWrapModel {
        /**
         * -1 matches no column, so no header style applies until setHeaderColumn() is called.
         */
        private int headerColumn = -1;
        private CellStyle headerStyle;

        public ColumnModel (ArrayList rows) {
            super(rows);
        }

        private void initHeaderStyle() {
            headerStyle = new CellStyle();
            headerStyle.setHorizontalAlignment(SwingConstants.CENTER);
            headerStyle.setVerticalAlignment(SwingConstants.CENTER);
            headerStyle.setIcon(new CheckBoxIcon());
            headerStyle.setText("");
        }
        
		/**
		 * Without a loaded definition the model has zero columns.
		 */
		@Override
		public int getColumnCount() {
			int columnCount;
			if (columnSpecs != null) 						// model from resource based on XML, based on at least one column
				columnCount = columnSpecs.size();
			else
				columnCount = 0;
			return columnCount;
		}

		@Override
		public String getColumnName (int columnIndex) {
			String columnName;
			if (columnSpecs != null) 						// model from resource based on XML, based on at least one column
				columnName = columnSpecs.get(columnIndex).getTitle();
			else
				columnName = "";
			return columnName;
		}
		
		/**
		 * @param columnIndex
		 * @return editor used for a column
		 */
		
		public String getEditorType (int columnIndex) {
			// Empty when the spec has no editor, which leaves the widget type untouched in the
			// renderer and editor.
			String editorName = "";
			if (columnSpecs != null) {						// model from resource based on XML, based on at least one column
				if (StringUtils3.isNotEmpty(columnSpecs.get(columnIndex).getEditor())) 
					editorName = columnSpecs.get(columnIndex).getEditor();
			}
			return editorName;
		}

		public boolean isReadOnlyColumn (int columnIndex) {
			boolean isReadOnly = false;
			if (columnSpecs != null) 						// model from resource based on XML, based on at least one column
				isReadOnly = columnSpecs.get(columnIndex).isReadOnly();
			return isReadOnly;
		}
		
		@Override
		public Class getColumnClass (int columnIndex) {
			return String.class;
		}

		public int getMinimumRows (int col) { return -1; }
	    /**
	     * Column headers wrap to at most two lines.
	     */
	    public int getPreferredRows (int col) { return 2; }
        @Override
        public int getMaximumRows (int col) { return 2; }
        
        public int getMinimumWidth (int col) { return -1; }
        /**
         * Widths come from the column spec of the definition.
         */
        public int getPreferredWidth (int col) { return columnSpecs.get(col).getWidth(); }
        public int getMaximumWidth (int col) { return -1; }
		
	    @Override
	    public CellStyle getHeaderStyleAt(int row, int col) {
	        // Only the chosen header column gets the centered checkbox style; the others use the
	        // default.
	        return headerColumn == col ? headerStyle : null;
	    }

	    @Override
	    public boolean isHeaderStyleOn() {
	        return true;
	    }

	    public void setHeaderColumn(int headerColumn) {
	        // Builds a new style on each call before the column is switched.
	        initHeaderStyle();
	        this.headerColumn = headerColumn;
	    }
	    
	    /**
	     * Used by ParamRow to look up display values of related parameters.
	     */
	    public DrcModelBase getSource() {
	    	return paramSource;
	    }
	}
}
