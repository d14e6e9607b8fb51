// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a table that picks the renderer and editor of
// each cell by the cell's own class (asked of the model: row classes of a TreeTableModel, or a
// ContextSensitiveTableModel) instead of the column class. Colour cells are shown and edited as JIDE's renderer
// and editor managers give them: a swatch with the colour's #RRGGBB value, edited with a ColorComboBox.
package com.jidesoft.grid;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import com.jidesoft.converter.ConverterContext;

public class ContextSensitiveTable extends JideTable
{
    private boolean _cellRendererManagerEnabled = true;
    private boolean _cellEditorManagerEnabled = true;

    public ContextSensitiveTable()
    {
        super();
    }

    public ContextSensitiveTable(TableModel model)
    {
        super(model);
    }

    public ContextSensitiveTable(TableModel model, TableColumnModel columnModel)
    {
        super(model, columnModel);
    }

    public ContextSensitiveTable(int rows, int columns)
    {
        super(rows, columns);
    }

    public ContextSensitiveTable(Object[][] rowData, Object[] columnNames)
    {
        super(rowData, columnNames);
    }

    @Override
    protected void createDefaultRenderers()
    {
        super.createDefaultRenderers();
        setDefaultRenderer(java.awt.Color.class, new javax.swing.table.DefaultTableCellRenderer()
        {
            @Override
            protected void setValue(Object value)
            {
                java.awt.Color c = value instanceof java.awt.Color ? (java.awt.Color) value : null;
                java.awt.image.BufferedImage swatch = new java.awt.image.BufferedImage(14, 12, java.awt.image.BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics g = swatch.getGraphics();
                g.setColor(c == null ? java.awt.Color.WHITE : c);
                g.fillRect(0, 0, 14, 12);
                g.setColor(java.awt.Color.GRAY);
                g.drawRect(0, 0, 13, 11);
                g.dispose();
                setIcon(new javax.swing.ImageIcon(swatch));
                setText(c == null ? "Default" : String.format("#%02X%02X%02X", c.getRed(), c.getGreen(), c.getBlue()));
            }
        });
    }

    @Override
    protected void createDefaultEditors()
    {
        super.createDefaultEditors();
        setDefaultEditor(java.awt.Color.class, new javax.swing.DefaultCellEditor(new com.jidesoft.combobox.ColorComboBox()));
    }

    public boolean isCellRendererManagerEnabled() { return _cellRendererManagerEnabled; }
    public void setCellRendererManagerEnabled(boolean b) { _cellRendererManagerEnabled = b; }
    public boolean isCellEditorManagerEnabled() { return _cellEditorManagerEnabled; }
    public void setCellEditorManagerEnabled(boolean b) { _cellEditorManagerEnabled = b; }

    /** Class of one cell (view row and column). */
    public Class<?> getCellClassAt(int row, int column)
    {
        int modelColumn = convertColumnIndexToModel(column);
        TableModel model = getModel();
        Class<?> c = null;
        if (model instanceof TableModelWrapperImpl)
            c = ((TableModelWrapperImpl) model).getCellClassAt(row, modelColumn);
        else if (model instanceof TreeTableModel)
            c = ((TreeTableModel<?>) model).getCellClassAt(row, modelColumn);
        else if (model instanceof ContextSensitiveTableModel)
            c = ((ContextSensitiveTableModel) model).getCellClassAt(row, modelColumn);
        return c != null ? c : getColumnClass(column);
    }

    public ConverterContext getConverterContextAt(int row, int column)
    {
        int modelColumn = convertColumnIndexToModel(column);
        TableModel model = getModel();
        if (model instanceof TableModelWrapperImpl)
            return ((TableModelWrapperImpl) model).getConverterContextAt(row, modelColumn);
        if (model instanceof ContextSensitiveTableModel)
            return ((ContextSensitiveTableModel) model).getConverterContextAt(row, modelColumn);
        if (model instanceof TreeTableModel)
            return ((TreeTableModel<?>) model).getConverterContextAt(row, modelColumn);
        return null;
    }

    public EditorContext getEditorContextAt(int row, int column)
    {
        int modelColumn = convertColumnIndexToModel(column);
        TableModel model = getModel();
        if (model instanceof TableModelWrapperImpl)
            return ((TableModelWrapperImpl) model).getEditorContextAt(row, modelColumn);
        if (model instanceof ContextSensitiveTableModel)
            return ((ContextSensitiveTableModel) model).getEditorContextAt(row, modelColumn);
        if (model instanceof TreeTableModel)
            return ((TreeTableModel<?>) model).getEditorContextAt(row, modelColumn);
        return null;
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column)
    {
        TableColumn tableColumn = getColumnModel().getColumn(column);
        TableCellRenderer renderer = tableColumn.getCellRenderer();
        if (renderer != null)
            return renderer;
        // The renderer is chosen by class alone from the table's default renderers, and the cell's
        // EditorContext is never consulted. This differs from JIDE, whose ContextSensitiveTable
        // asks its CellRendererManager for the cell class and that context together.
        Class<?> c = _cellRendererManagerEnabled ? getCellClassAt(row, column) : getColumnClass(column);
        return getDefaultRenderer(c);
    }

    @Override
    public TableCellEditor getCellEditor(int row, int column)
    {
        TableColumn tableColumn = getColumnModel().getColumn(column);
        TableCellEditor editor = tableColumn.getCellEditor();
        if (editor != null)
            return editor;
        // Likewise the editor comes from the default editors by class alone, with no
        // EditorContext, unlike JIDE's CellEditorManager lookup by class and context.
        Class<?> c = _cellEditorManagerEnabled ? getCellClassAt(row, column) : getColumnClass(column);
        return getDefaultEditor(c);
    }
}
