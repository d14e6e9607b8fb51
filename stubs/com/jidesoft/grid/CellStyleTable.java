// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): applies cell styles to the renderers, first the
// table style provider's (stripes...), then the model's (a StyleModel), over the renderer's own look.
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class CellStyleTable extends NavigableTable
{
    public CellStyleTable()
    {
        super();
    }

    public CellStyleTable(TableModel model)
    {
        super(model);
    }

    public CellStyleTable(TableModel model, TableColumnModel columnModel)
    {
        super(model, columnModel);
    }

    public CellStyleTable(int rows, int columns)
    {
        super(rows, columns);
    }

    public CellStyleTable(Object[][] rowData, Object[] columnNames)
    {
        super(rowData, columnNames);
    }

    /** The style of a cell (view row and column): the provider's style with the model's style over it; null if none. */
    public CellStyle getCellStyleAt(int row, int column)
    {
        CellStyle result = null;
        TableStyleProvider provider = getTableStyleProvider();
        if (provider != null)
        {
            CellStyle s = provider.getCellStyleAt(this, row, column);
            if (s != null)
                result = new CellStyle(s);
        }
        StyleModel model = (StyleModel) TableModelWrapperUtils.getActualTableModel(getModel(), StyleModel.class);
        if (model != null && model.isCellStyleOn())
        {
            int actualRow = TableModelWrapperUtils.getActualRowAt(getModel(), row, model);
            int actualColumn = TableModelWrapperUtils.getActualColumnAt(getModel(), convertColumnIndexToModel(column), model);
            CellStyle s = actualRow >= 0 ? model.getCellStyleAt(actualRow, actualColumn) : null;
            if (s != null)
            {
                if (result == null)
                    result = new CellStyle(s);
                else
                    result.mergeFrom(s, true);
            }
        }
        return result;
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
    {
        Component c = super.prepareRenderer(renderer, row, column);
        CellStyle style = getCellStyleAt(row, column);
        if (style != null)
            applyStyle(c, style, isCellSelected(row, column));
        return c;
    }

    /** Puts the set parts of a style on a renderer component. */
    static void applyStyle(Component c, CellStyle style, boolean selected)
    {
        if (selected)
        {
            if (style.getSelectionBackground() != null)
                c.setBackground(style.getSelectionBackground());
            if (style.getSelectionForeground() != null)
                c.setForeground(style.getSelectionForeground());
        }
        else
        {
            if (style.getBackground() != null)
                c.setBackground(style.getBackground());
            if (style.getForeground() != null)
                c.setForeground(style.getForeground());
        }
        if (style.getFont() != null)
            c.setFont(style.getFont());
        if (style.getFontStyle() != -1 && c.getFont() != null)
            c.setFont(c.getFont().deriveFont(style.getFontStyle()));
        if (c instanceof JComponent)
        {
            JComponent jc = (JComponent) c;
            if (style.getBorder() != null)
                jc.setBorder(style.getBorder());
            if (style.getToolTipText() != null)
                jc.setToolTipText(style.getToolTipText());
        }
        if (c instanceof JLabel)
        {
            JLabel label = (JLabel) c;
            if (style.getHorizontalAlignment() != -1)
                label.setHorizontalAlignment(style.getHorizontalAlignment());
            if (style.getVerticalAlignment() != -1)
                label.setVerticalAlignment(style.getVerticalAlignment());
            if (style.getHorizontalTextPosition() != -1)
                label.setHorizontalTextPosition(style.getHorizontalTextPosition());
            if (style.getIcon() != null)
                label.setIcon(style.getIcon());
            if (style.getText() != null)
                label.setText(style.getText());
        }
    }

    static Font bold(Font f)
    {
        return f == null ? null : f.deriveFont(Font.BOLD);
    }
}
