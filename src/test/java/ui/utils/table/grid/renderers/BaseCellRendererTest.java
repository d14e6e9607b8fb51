package ui.utils.table.grid.renderers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.text.NumberFormat;

import org.junit.jupiter.api.Test;

/** The text renderer shows a fractional number with its fraction, whatever the Number class. */
class BaseCellRendererTest
{
    @Test
    void bigDecimalKeepsItsFraction()
    {
        BaseCellRenderer renderer = new BaseCellRenderer();
        renderer.setValue(new BigDecimal("2.75"));
        assertEquals(NumberFormat.getNumberInstance().format(2.75), renderer.getText());
    }
}
