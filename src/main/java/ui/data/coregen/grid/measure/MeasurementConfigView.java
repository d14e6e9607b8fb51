/*
 * Tree table for editing measurement settings that are kept as delimited strings in six parameters
 * of the parameter model. On construction each parameter is parsed into one MeasurementAttributes
 * per measurement name, grouped by the text before '#'. Each group becomes a spanning group row
 * with one MeasurementRow child per measurement. Renderers, editors and tooltips are chosen by
 * model column. An edit written through MeasurementRow calls MeasurementTableModel.saveParam,
 * which rebuilds the whole string for one key from the same two maps and writes it back. Parsing,
 * row building and saving all share paramsByName and groupsByName.
 */
package ui.data.coregen.grid.measure;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.ColumnWidthTableModel;
import com.jidesoft.grid.ContextSensitiveCellRenderer;
import com.jidesoft.grid.HeaderLineWrapModel;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TreeTableCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.SelectableObject;
import ui.data.coregen.DisplayName;
import ui.data.coregen.parameters.ColumnSpec;
import ui.data.coregen.parameters.ConfigContext;
import ui.data.coregen.parameters.DrcModelBase;
import ui.data.coregen.parameters.MeasurementAttributes;
import ui.dlg.common.table.ExpandableTreeTable;
import ui.frmwork.resource.HResource;
import ui.utils.StringUtils3;
import ui.utils.table.grid.ExpandableDataRow;
import ui.utils.table.grid.ExpandableTreeModel;
import ui.utils.table.grid.TreeTable2;
import ui.views.grid.cells.ModeCellRenderer;
import ui.views.grid.cells.ThresholdCellEditor;
import ui.views.grid.cells.ThresholdCellRenderer;

public class MeasurementConfigView extends ExpandableTreeTable {
	/**
	 * The first six names below are the parameters read by loadAllParams and written back by
	 * saveParam, one per settings key.
	 */
	public static String ENABLE_PARAM = "SMON_INT_MEASUREMENT_ENABLE";
	public static String MODE_PARAM = "SMON_INT_MEASUREMENT_MODE";
	public static String TH_LOW_PARAM = "SMON_INT_MEASUREMENT_TH_LOW";
	public static String TH_HIGH_PARAM = "SMON_INT_MEASUREMENT_TH_HIGH";
	public static String AVG_ENABLE_PARAM = "SMON_INT_MEASUREMENT_AVG_ENABLE";
	public static String ALARM_ENABLE_PARAM = "SMON_INT_MEASUREMENT_ALARM_ENABLE";
	public static String VOLTAGE_MONITORING_PARAM = "SMON_ENABLE_INT_VOLTAGE_MONITORING";
	/**
	 * Settings by trimmed measurement name, so a name that appears in several parameters shares
	 * one object that collects every key.
	 */
	private HashMap<String,MeasurementAttributes> paramsByName;
	/**
	 * Group name to its measurements in first-seen order. Group row order and the group order in
	 * saved strings follow this HashMap's iteration order.
	 */
	private HashMap<String,ArrayList<MeasurementAttributes>> groupsByName;
	private DrcModelBase paramModel;
	private List<ColumnSpec> headers;

	
	@Override
	protected SortableTable createTable() {
		// Each override looks up the row object for the view row and maps the view column to the
		// model column, so per-column choices follow the model column rather than the column's
		// screen position.
		table = new TreeTable2(getResource()) {
					    public TableCellRenderer getCellRenderer(final int row, final int column) {
					    	int actualColumn = TableModelWrapperUtils.getActualColumnAt(table.getModel(), table.convertColumnIndexToModel(column), model);
					    	MeasurementRow mRow = (MeasurementRow) getRowAt(row);
					    	// Group rows span their cells and keep the default renderer. This
					    	// check comes before isEnabled, which reads a setting that group rows
					    	// do not have.
					    	if (mRow.isCellSpanning()) {
					    		return super.getCellRenderer(row, column);
					    	}
					    	// Captured once so the renderers below can disable their component
					    	// when the measurement itself is switched off.
					    	final boolean enabled = mRow.isEnabled();
					    	switch (actualColumn) {
							case MeasurementTableModel.COL_NAME:
								// The name column shows the enable flag as a left-aligned checkbox
								// labelled with the row text, set inside the tree column's own
								// renderer.
								BooleanCheckBoxCellRenderer renderer = new BooleanCheckBoxCellRenderer() {
									public Component getTableCellRendererComponent(final JTable table, Object value,
											boolean isSelected, boolean hasFocus, int row, int column) {
										JComponent component = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
							        			column);
						            	if (StringUtils3.isNotEmpty(mRow.toString())) {
						            		((JCheckBox) component).setText(mRow.toString());
						            	}
						            	setHorizontalAlignment(SwingConstants.LEFT);
						                component.setBorder(ContextSensitiveCellRenderer.getNoFocusBorder());
						        		return component;
									}
								};
						    	TreeTableCellRenderer r = (TreeTableCellRenderer) createCellRenderer();
						    	r.setActualCellRenderer(renderer);
						    	return r;
					    	case MeasurementTableModel.COL_AVG_ENABLE:
					    	case MeasurementTableModel.COL_ALARM_ENABLE:
								return new BooleanCheckBoxCellRenderer() {
									public Component getTableCellRendererComponent(final JTable table, Object value,
											boolean isSelected, boolean hasFocus, int row, int column) {
										JComponent component = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
												column);
										component.setEnabled(enabled);
										return component;
									}
								};
					    	case MeasurementTableModel.COL_ADC_MODE:
								return new ModeCellRenderer() {
									public Component getTableCellRendererComponent(final JTable table, 
											Object value,
											boolean isSelected, 
											boolean hasFocus, 
											int row, 
											int column) {
										JComponent component = (JComponent) super.getTableCellRendererComponent(table, 
												value, 
												isSelected, 
												hasFocus, 
												row,
												column);
										component.setEnabled(enabled);
										return component;
									}
								};
					    	
					    	case MeasurementTableModel.COL_THRESHOLD_LOW:
					    	case MeasurementTableModel.COL_THRESHOLD_HIGH:
								return new ThresholdCellRenderer() {
									public Component getTableCellRendererComponent(final JTable table, 
											Object value,
											boolean isSelected, 
											boolean hasFocus, 
											int row,
											int column) {
										JComponent component = (JComponent) super.getTableCellRendererComponent(table, 
												value, 
												isSelected, 
												hasFocus, 
												row,
												column);
										component.setEnabled(enabled);
										// Threshold text is drawn red when that column's
										// validation message is non-empty, and black otherwise.
										int action = TableModelWrapperUtils.getActualColumnAt(MeasurementConfigView.this.table.getModel(), MeasurementConfigView.this.table.convertColumnIndexToModel(column), MeasurementConfigView.this.model);
										if (!mRow.getErrorText(action).isEmpty()) {
											component.setForeground(Color.RED);;
										} else {
											component.setForeground(Color.BLACK);
										}
										return component;
									}
								};
							}

							// Any other column uses the default renderer.
							return super.getCellRenderer(row, column);
						}
						      
						public TableCellEditor getCellEditor(final int row, final int column) {
								int actualColumn = TableModelWrapperUtils.getActualColumnAt(table.getModel(), table.convertColumnIndexToModel(column), model);
								Row r=getRowAt(row);
								// Rows that are not MeasurementRow, and group rows, use the
								// default editor.
								if (!(r instanceof MeasurementRow) || ((MeasurementRow)r).isCellSpanning()) {
									return super.getCellEditor(row, column);
								}
								switch (actualColumn) {
								// The name editor mirrors the name renderer: a left-aligned
								// checkbox labelled with the row text.
								case MeasurementTableModel.COL_NAME:
									return new BooleanCheckBoxCellEditor() {
										public Component getTableCellEditorComponent(final JTable table, Object value, boolean isSelected, int row, int column) {
											Component com = super.getTableCellEditorComponent(table, value, isSelected, row, column);
							            	if (StringUtils3.isNotEmpty(r.toString())) {
							            		((JCheckBox)com).setText(r.toString());
							            	}
							            	((JCheckBox)com).setHorizontalAlignment(SwingConstants.LEFT);
							            	((JCheckBox)com).setBorder(ContextSensitiveCellRenderer.getNoFocusBorder());
							            	return com;
										};
									};
								case MeasurementTableModel.COL_AVG_ENABLE:
								case MeasurementTableModel.COL_ALARM_ENABLE:
									return new BooleanCheckBoxCellEditor();
								case MeasurementTableModel.COL_THRESHOLD_LOW:
								case MeasurementTableModel.COL_THRESHOLD_HIGH:
									return new ThresholdCellEditor();
								}
								// ADC mode has no case here. MeasurementRow reports that column as
								// not editable, so it reaches this default only.
								return super.getCellEditor(row, column);
						}
						
						
						public String getToolTipText(MouseEvent e) {  
							 int column = columnAtPoint(e.getPoint());
							 // Only measurement rows get a tooltip of their own, the column's
							 // validation message when it is non-empty. Everything else uses the
							 // default tooltip.
							 Row r = getRowAt(rowAtPoint(e.getPoint()));  
							 if (r instanceof MeasurementRow && !((MeasurementRow)r).isCellSpanning()) {
								 	int actualColumn = TableModelWrapperUtils.getActualColumnAt(table.getModel(), table.convertColumnIndexToModel(column), model);
								 	String s = ((MeasurementRow)r).getErrorText(actualColumn);
								 	if (StringUtils3.isNotEmpty(s)) {
								 		return s;
								 	}
							 }
							 return super.getToolTipText(e);
						}  
						
					    @Override
					    public void onTableEdited() {  
					    		// Forwards table edits to onEdited, which does nothing in this
					    		// class, so subclasses can react to them.
					    		onEdited();
					    }
		};
		return table;
	}


	protected void onEdited() {}


	/**
	 * The superclass gets no model here. createModel builds and installs the model afterwards, and
	 * only then is the table sorted on column 0, fully expanded and refreshed.
	 */
	public MeasurementConfigView(ConfigContext context, HResource resource) {
		super(null,resource);
		paramModel = context.getParamModel();
		createModel();
		table.sortColumn(0,true,true);
		table.expandAll();
		table.refreshTable();
	}
	
	/**
	 * Headers must exist before the model so that getColumnCount reports six columns. Both maps
	 * must exist before loadParams, which fills them through ensureLoaded.
	 */
	protected void createModel() {
		ArrayList roots=new ArrayList();
		initHeaders();
		model=new MeasurementTableModel(roots);
		paramsByName = new HashMap<>();
		groupsByName = new HashMap<>();
		setTreeModel(model);
		loadParams();
	}


	private void initHeaders() {
		// Header order must match the COL_ indices in MeasurementTableModel.
		headers = new ArrayList<>();
		headers.add(new ColumnSpec("Name"));
		headers.add(new ColumnSpec("Avg Enable"));
		headers.add(new ColumnSpec("Alarm Enable"));
		headers.add(new ColumnSpec("ADC Mode"));
		headers.add(new ColumnSpec("Threshold Low"));
		headers.add(new ColumnSpec("Threshold High"));
	}


	/**
	 * After the maps are filled, each group becomes a top-level row and each of its measurements a
	 * child row under it.
	 */
	protected void loadParams() {
		ensureLoaded();

		Set<String> groups = groupsByName.keySet();
		for (Iterator iterator = groups.iterator(); iterator.hasNext();) {
			String group = (String) iterator.next();
			ArrayList<MeasurementAttributes> groupEntry = groupsByName.get(group);
			ExpandableDataRow theGroupRow = addGroupRow(new DisplayName(group),null);
			for (Iterator iterator2 = groupEntry.iterator(); iterator2.hasNext();) {
				MeasurementAttributes mb = (MeasurementAttributes) iterator2.next();
				MeasurementRow mr = new MeasurementRow(model,mb);
				addRow(theGroupRow,mr);
			}
		}
	}
	
	protected ExpandableDataRow addGroupRow(DisplayName data, ExpandableDataRow parent) {
		// Group rows are MeasurementRows built from a DisplayName, and that non-null group is what
		// makes isGroupRow true.
		MeasurementRow row = new MeasurementRow(model, data);
		addRow(parent,row);
		return row;
	}
	
	public void ensureLoaded() {
		// An empty map doubles as the not-loaded flag. If no parameter yields a single name:value
		// pair, every call parses again.
		if (paramsByName.isEmpty()) {
			loadAllParams();
		}		
	}
	
	public void loadAllParams() {
		// first load enable param 

		parseParam(ENABLE_PARAM,MeasurementAttributes.KEY_ENABLE);
		// Each pass sets its own key on the shared objects. Whichever pass first meets a name
		// creates its entry, its description and its group membership.
		parseParam(AVG_ENABLE_PARAM,MeasurementAttributes.KEY_AVG_ENABLE);
		parseParam(ALARM_ENABLE_PARAM,MeasurementAttributes.KEY_ALARM_ENABLE);
		parseParam(MODE_PARAM,MeasurementAttributes.KEY_ADC_MODE);
		parseParam(TH_LOW_PARAM,MeasurementAttributes.KEY_TH_LOW);
		parseParam(TH_HIGH_PARAM,MeasurementAttributes.KEY_TH_HIGH);
		
	}


	/**
	 * Parses "group # name:value,name:value|group # ..." into the attributes under the given key.
	 */
	private void parseParam(String paramName, String key) {
		String paramValue = paramModel.getParamValue(paramName);
		// Example: "A # x:1,y:0|B # z:1" with KEY_ENABLE gives group A holding x=1 and y=0 and
		// group B holding z=1.
		String[] groups = paramValue.split("\\|");
		for (int g=0; g<groups.length; g++) {
			String[] groupItem = groups[g].split("#");
			// Segments with no '#' are skipped, and only the text between the first and second '#'
			// is read as items.
			if (groupItem.length > 1) {
				String groupName = groupItem[0].trim();
				ArrayList<MeasurementAttributes> groupEntry = groupsByName.get(groupName);
				if (groupEntry == null) {
					groupEntry = new ArrayList<MeasurementAttributes>();
					groupsByName.put(groupName, groupEntry);
				}
				String[] items = groupItem[1].split(",");
				for (int i=0; i<items.length; i++) {
					String[] pair = items[i].split(":");
					// Items with no ':' are skipped, and only the text between the first and
					// second ':' is kept as the value.
					if (pair.length > 1) {
						String name = pair[0].trim();
						String value = pair[1].trim();
						// Looked up and built by the trimmed name, so getName, and therefore
						// saveParam, carries no surrounding spaces.
						MeasurementAttributes mb = paramsByName.get(name);
						if (mb == null) {
							mb = new MeasurementAttributes(name);
							// The group name is stored as the description, and a name seen again
							// keeps the group it was first found in.
							mb.setProperty(MeasurementAttributes.KEY_DESC, groupName);
							paramsByName.put(name,mb);
							groupEntry.add(mb);
						}
						mb.setProperty(key, value);
					}
				}
			}
		}
	}


	@Override
	protected void populatePopupMenu(JPopupMenu popup) {

	}


	@Override
	public Icon getIcon(SelectableObject obj) {
		return null;
	}


	/**
	 * The structure of the table.
	 **/
	public class MeasurementTableModel extends ExpandableTreeModel implements ColumnWidthTableModel, HeaderLineWrapModel
	{
		/**
		 * Model column indices. They match the order of headers in initHeaders and the cases in
		 * MeasurementRow.
		 */
		protected static final int COL_NAME = 0;
		protected static final int COL_AVG_ENABLE = 1;
		protected static final int COL_ALARM_ENABLE = 2;
		protected static final int COL_ADC_MODE = 3;
		protected static final int COL_THRESHOLD_LOW = 4;
		protected static final int COL_THRESHOLD_HIGH = 5;


		public MeasurementTableModel(ArrayList roots) {
			super(roots);
		}
		public int getColumnCount() {
			// headers is null until initHeaders runs, so a model asked before then reports no
			// columns.
			if (headers != null) {
				return headers.size();
			}
			return 0;
		}

		public String getColumnName(int column) {
			if (headers != null) {
				return headers.get(column).getTitle();
			}
			return "";
		}


		/**
		 * Writes every group and measurement for one key in the layout parseParam reads. countStr
		 * puts '|' before every group except the first.
		 */
		public void saveParam(String modeParam) {
			String buff = "";
			String countStr = "";
			// comma is reset per group, so each group's items start without one.
			// Example: "A # x:1,y:0|B # z:1".
			String comma = "";
			Set<String> groups = groupsByName.keySet();
			for (Iterator iterator1 = groups.iterator(); iterator1.hasNext();) {
				String group = (String) iterator1.next();
				ArrayList<MeasurementAttributes> groupEntry = groupsByName.get(group);
				buff += countStr + group + " # ";
				countStr = "|";
				comma = "";
				
				for (Iterator iterator2 = groupEntry.iterator(); iterator2.hasNext();) {
					MeasurementAttributes mb = (MeasurementAttributes) iterator2.next();
					buff += comma+mb.getName()+ ":"+mb.getProperty(modeParam);
					comma = ",";
				}
			}
			// The key picks which parameter receives the string. A key that matches none of these
			// builds the string but writes nothing.
			if (modeParam.equalsIgnoreCase(MeasurementAttributes.KEY_ENABLE)) {
				paramModel.setParamValue(MeasurementConfigView.ENABLE_PARAM, buff);
			} else if (modeParam.equalsIgnoreCase(MeasurementAttributes.KEY_AVG_ENABLE)) {
				paramModel.setParamValue(MeasurementConfigView.AVG_ENABLE_PARAM, buff);
			} else if (modeParam.equalsIgnoreCase(MeasurementAttributes.KEY_ALARM_ENABLE)) {
				paramModel.setParamValue(MeasurementConfigView.ALARM_ENABLE_PARAM, buff);
			} else if (modeParam.equalsIgnoreCase(MeasurementAttributes.KEY_ADC_MODE)) {
				paramModel.setParamValue(MeasurementConfigView.MODE_PARAM, buff);
			} else if (modeParam.equalsIgnoreCase(MeasurementAttributes.KEY_TH_LOW)) {
				paramModel.setParamValue(MeasurementConfigView.TH_LOW_PARAM, buff);
			} else if (modeParam.equalsIgnoreCase(MeasurementAttributes.KEY_TH_HIGH)) {
				paramModel.setParamValue(MeasurementConfigView.TH_HIGH_PARAM, buff);
			}
		}

		/**
		 * Column sizing hooks of the grid library: minimum and maximum width return -1, and the
		 * preferred width comes from each ColumnSpec.
		 */
		public int getMinimumWidth(int column)
		{
			return -1;
		}


		public int getMaximumWidth(int columnIndex) {
			return -1;
		}

		/**
		 * Header titles can wrap onto two lines in every column.
		 */
		public int getPreferredRows(int columnIndex) {
			return 2;
		}

		public int getMaximumRows(int columnIndex) {
			return 2;
		}

		public int getMinimumRows(int columnIndex) {
			return -1;
		}

		public int getPreferredWidth(int column)
		{
			// Indexed by model column, so headers needs an entry for every column getColumnCount
			// reports.
			return headers.get(column).getPreferredWidth();		
		}


	}

}
