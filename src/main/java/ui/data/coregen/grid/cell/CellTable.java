/*
 * Swing table over an ObjectTableModel that picks a renderer, an editor and a tooltip for each
 * cell from the raw object stored in that model. Each of the three overrides maps the view row and
 * column back through any wrapping models to raw indices and reads the stored object with
 * getRawValue. When that object is a ComplexValue, it builds the renderer, editor or tooltip from
 * it. Any other value falls back to the superclass behaviour.
 */
package ui.data.coregen.grid.cell;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.event.MouseEvent;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.coregen.parameters.ComplexCellRenderer;
import ui.data.coregen.parameters.ComplexValue;
import ui.data.coregen.parameters.MeasurementCellEditorFactory;
import ui.frmwork.resource.HResource;
import ui.utils.StringUtils3;
import ui.utils.table.grid.ResourceTable;

public class CellTable extends ResourceTable {
	/**
	 * Kept apart from getModel() so the index mapping can unwrap getModel() down to this model,
	 * whose row and column order may differ from the view's.
	 */
	private ObjectTableModel dataModel;
	
	public CellTable(ObjectTableModel model, HResource source) {
		super(model, source);
		this.dataModel = model;
	}
	
	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		// The view column is mapped to a model column; it and the view row are then unwrapped
		// through any wrapping models, so that they index the raw rows of dataModel.
		int actualColumn = TableModelWrapperUtils.getActualColumnAt(getModel(), convertColumnIndexToModel(column), dataModel);
		Object cellValue = dataModel.getRawValue(TableModelWrapperUtils.getActualRowAt(getModel(), row, dataModel), actualColumn);
		if (cellValue instanceof ComplexValue) {
			ComplexValue complex = (ComplexValue) cellValue;
			// A new renderer is built on each call, and the model column picks which renderer the
			// ComplexValue supplies.
			ComplexCellRenderer renderer = new ComplexCellRenderer(complex);
			return renderer.getRenderer(actualColumn);
		}

		return super.getCellRenderer(row, column);
	}

	@Override
	public TableCellEditor getCellEditor(int row, int column) {
		int actualColumn = TableModelWrapperUtils.getActualColumnAt(getModel(), convertColumnIndexToModel(column), dataModel);
		Object cellValue = dataModel.getRawValue(TableModelWrapperUtils.getActualRowAt(getModel(), row, dataModel), actualColumn);
		if (cellValue instanceof ComplexValue) {
			ComplexValue complex = (ComplexValue) cellValue;
			// The editor is made from the cell's own ComplexValue, so it is chosen per cell rather
			// than per column.
			MeasurementCellEditorFactory editorFactory = new MeasurementCellEditorFactory(complex);
			return editorFactory.createCellEditor();
		}
		return super.getCellEditor(row, column);
	}
	
	
	 public String getToolTipText(MouseEvent e) {  
		 int column = columnAtPoint(e.getPoint());
		 int row = rowAtPoint(e.getPoint());
			// A point outside every row or column gives -1, which the index mapping below cannot
			// use, so such points get the default tooltip.
			if (row == -1 || column == -1)
				return super.getToolTipText(e);

			int actualColumn = TableModelWrapperUtils.getActualColumnAt(getModel(), convertColumnIndexToModel(column), dataModel);
		  	Object cellValue = dataModel.getRawValue(TableModelWrapperUtils.getActualRowAt(getModel(), row, dataModel), actualColumn);
		  	
			if (cellValue instanceof ComplexValue) {
				ComplexValue complex = (ComplexValue) cellValue;
				// The order of preference is an error message first, then a non-empty tooltip,
				// then the value's name.
				if (complex.hasError()) {
					return complex.getErrorMessage();
				} else if (StringUtils3.isNotEmpty(complex.getTooltip())) {
					return complex.getTooltip();
				} else {				
					return complex.getName();
				}
			}
		 return super.getToolTipText(e);
	 } 
}
