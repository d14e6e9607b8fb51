/*
 * Shows the experiment run tree for one ExpRunTreePanel, reading the panel's table model, project
 * and flat-view flag directly on each call. It decides which columns are hidden from restricted
 * mode and the model, and picks a new cell renderer per column from the view mode and the dynamic
 * column type. While rendering, it widens the status column to fit its content, and it prefers a
 * row's own tool tip over the default one.
 */
package ui.dlg.exptree;

import com.jidesoft.grid.Row;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.data.experiment.ExpColumn;
import ui.dlg.exptree.ItemTableModel.Column;
import ui.frmwork.resource.HResource;
import ui.utils.StringUtils3;
import ui.utils.collections.IntList;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.renderer.ActivatableRenderer;
import ui.utils.table.grid.TableUtils2;
import ui.utils.table.grid.TreeTable2;

class RunTreeTable extends TreeTable2 {
	final ExpRunTreePanel panel;
	
	RunTreeTable(ExpRunTreePanel p, HResource r) {
		super(r);
		panel = p;
	}
	
	@Override
    public String getColumnStateKey() {
    	return "EXP_RUN_TREE_COL";
    }

	@Override
    public int[] getHiddenColumns() {
    	IntList cs = new IntList();
    	
    	// In restricted mode only STAT-typed columns are hidden. Otherwise the progress and
    	// incremental columns, a WBS column if present, and every column the model reports hidden
    	// are listed.
    	if (panel.project.getProjectModel().isRestrictedMode()) {
    		for (int i = 0; i < panel.tableModel.getColumnCount(); i++) {
    			Column c = panel.tableModel.getColumnType(i);
    			if (c == Column.STAT)
    				cs.add(i);
    		}
    	} else {
    		cs.add(panel.tableModel.getColumnIndex(Column.PROGRESS));
    		cs.add(panel.tableModel.getColumnIndex(Column.INCREMENTAL));
    		
    		int wbsCol = panel.tableModel.getWbsColumn();
    		// Only a positive index counts as a WBS column, so zero or a negative value adds
    		// nothing.
    		if (wbsCol > 0)
    			cs.add(wbsCol);
    		
    		for (int i = 0; i < panel.tableModel.getColumnCount(); i++) {
    			if (panel.tableModel.isHiddenColumn(i))
    				cs.add(i);
    		}
    	}
        
        return cs.toArray();
    }
    
	@Override
    public TableCellRenderer getCellRenderer(int column) {
    	// Flat view uses just two custom renderers: a plain activatable one for the name and
    	// SelectRenderer for the select column. Every other column gets the default renderer.
    	if (panel.flatView) {
    		if (column == panel.tableModel.getColumnIndex(Column.NAME))
    			return new ActivatableRenderer(panel);
    		else if (column == panel.tableModel.getColumnIndex(Column.SELECT))
    			return panel.new SelectRenderer();
    		return super.getCellRenderer(column);
    	}
    	
    	// Tree view checks in order: name, progress, switch or text dynamic columns, then
    	// group-total columns. For example, a group-total column with WBS gets RunCellRenderer(1),
    	// and one without gets RunCellRenderer(2).
    	if (column == panel.tableModel.getColumnIndex(Column.NAME))
    		return panel.new NameRenderer();
    	else if (column == panel.tableModel.getColumnIndex(Column.PROGRESS))
    		return new ProgressRenderer(this);
    	else {
    		// Get the dynamic column for which this value applies, if applicable
    		ExpColumn expCol = ((ExpTableModel) panel.tableModel).getExpColumn(column);
    		if (expCol != null) {
    			int colType = expCol.getType();
    			if (colType == ExpColumn.TYPE_SWITCH)
    				return new SwitchRenderer(this, panel);
    			else if (colType == ExpColumn.TYPE_TEXT)
    				return new TextRenderer(this, panel);
    			
    			boolean gt = ((ExpTableModel) panel.tableModel).isGroupTotalColumn(column);
    			if (gt) {
    				boolean hasWbs = ((ExpTableModel) panel.tableModel).hasWbsColumn(column);
    				if (hasWbs) {
    					return panel.new RunCellRenderer(1);
    				} else {
    					return panel.new RunCellRenderer(2);
    				}
    			}
    		}
    		// Fixed columns, and dynamic columns that are not group totals, get the no-argument
    		// RunCellRenderer, which uses render mode 3.
    		return panel.new RunCellRenderer();
    	}
    }

	@Override
    protected TableCellRenderer createCellRenderer() {
		// The anonymous renderer only delegates to its parent, so it renders exactly like the
		// default CellRenderer.
		return new CellRenderer() {
			@Override
		    public Component getTableCellRendererComponent(JTable table, Object value, 
		    		boolean isSelected, boolean hasFocus, int row, int column) {
        		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		    }
		};
    }
    
    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
    	Component c = super.prepareRenderer(renderer, row, column);
    	
    	// Widen the status column when the rendered content plus its
    	// border insets does not fit the current column width.
    	int tableColumn = panel.table.convertColumnIndexToModel(column);
    	// The view index is converted to a model index first, because column types are looked up
    	// by model position and columns may be moved or hidden.
    	Column c1 = panel.tableModel.getColumnType(tableColumn);
    	if (c1 == Column.STATUS) {
    		TableColumn col = TableUtils2.getColumn(panel.table, tableColumn);
    		if (col != null) {
    			int rPW = c.getPreferredSize().width;
    			// Padding is 2 scaled pixels unless the component has a border, in which case the
    			// border's left and right insets are used instead. For example, a content width of
    			// 80 with insets 3 and 3 needs 86, so an 84-wide column is given a preferred width
    			// of 86. The column only ever grows here.
    			int cPW = SwingUtils.scale(2);
    			
    			// With a border, its horizontal insets replace the default padding.
    			Border b = ((JComponent) c).getBorder();
				if (b != null) {
					cPW = b.getBorderInsets(c).left + b.getBorderInsets(c).right;
				}

    			if (rPW + cPW > col.getWidth()) {
    				col.setPreferredWidth(rPW + cPW);
    			}
    		}
    	}
    	return c;
    }
    
    /**
     * Uses the row's own tool tip for the column when it has one,
     * otherwise the default tool tip.
     */
    @Override
    public String getToolTipText(MouseEvent e) {
        Point p = e.getPoint();
        //column in our tree table
        int colIndex = columnAtPoint(p);
        //column in tableModel
        int realColumnIndex = panel.table.getColumnModel().getColumn(colIndex).getModelIndex();
        //row in our tree table
        int rowIndex = rowAtPoint(p);
        Row row = panel.table.getRowAt(rowIndex);
        if (row instanceof RunTreeNode) {
        	String tip = ((RunTreeNode) row).getToolTip(realColumnIndex);
        	// A null or empty per-row tip falls through to the default tool tip.
        	if (StringUtils3.isNotEmpty(tip)) return tip;
        }
        return super.getToolTipText(e); // default tool tip
    }
}
