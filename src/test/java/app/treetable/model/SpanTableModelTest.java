package app.treetable.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import com.jidesoft.grid.CellSpan;

import app.treetable.SpanRow;
import ui.utils.swing.tables.grid.spec.proto.CellSpec;
import ui.utils.swing.tables.grid.spec.proto.RowSpec;
import ui.utils.swing.tables.grid.spec.proto.SectionSpec;

/**
 * The report section grid joins the cells its row specs ask for; a span of 0 next to a
 * non-zero one counts as 1, plain and covered cells are not spanned, and a merged row takes its
 * source spec fields (the index too) over the template.
 */
class SpanTableModelTest
{
    private static SectionSpec spec()
    {
        return SectionSpec.newBuilder().setTitle("Summary")
            .addRows(RowSpec.newBuilder().setIndex(0)
                .addCell(CellSpec.newBuilder().setColumn(0).setRowSpan(0).setColumnSpan(3).setText("Totals")))
            .addRows(RowSpec.newBuilder().setIndex(1)
                .addCell(CellSpec.newBuilder().setColumn(0).setRowSpan(1).setColumnSpan(1).setText("LUT"))
                .addCell(CellSpec.newBuilder().setColumn(1).setRowSpan(2).setColumnSpan(0).setText("12")))
            .build();
    }

    @Test
    void spansFollowTheRowSpecs()
    {
        SpanTableModel model = new SpanTableModel(null, spec());
        CellSpan totals = model.getCellSpanAt(0, 0);
        assertEquals(1, totals.getRowSpan());
        assertEquals(3, totals.getColumnSpan());
        assertNull(model.getCellSpanAt(0, 1));
        assertNull(model.getCellSpanAt(1, 0));
        CellSpan tall = model.getCellSpanAt(1, 1);
        assertEquals(2, tall.getRowSpan());
        assertEquals(1, tall.getColumnSpan());
    }

    @Test
    void mergedRowTakesTheSourceFieldsOverTheTemplate()
    {
        SpanTableModel model = new SpanTableModel(null, spec());
        SpanRow source = model.getSpanRow(1);
        SpanRow merged = model.mergeRow(source, 7, false);
        assertEquals(1, merged.getSpec().getIndex());
        assertEquals("LUT", merged.getCellValue(0));
        assertNull(model.getSpanRow(5));
    }
}
