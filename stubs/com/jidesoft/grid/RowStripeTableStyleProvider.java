// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): paints the rows in turn with the given colors.
package com.jidesoft.grid;

import java.awt.Color;

import javax.swing.JTable;

public class RowStripeTableStyleProvider implements TableStyleProvider
{
    private final Color[] _colors;

    public RowStripeTableStyleProvider()
    {
        this(new Color[] {Color.WHITE, new Color(238, 238, 238)});
    }

    public RowStripeTableStyleProvider(Color... colors)
    {
        _colors = colors;
    }

    public Color[] getAlternativeBackgroundColors()
    {
        return _colors;
    }

    public CellStyle getCellStyleAt(JTable table, int rowIndex, int columnIndex)
    {
        if (_colors == null || _colors.length == 0)
            return null;
        CellStyle style = new CellStyle();
        style.setBackground(_colors[Math.abs(rowIndex) % _colors.length]);
        return style;
    }
}
