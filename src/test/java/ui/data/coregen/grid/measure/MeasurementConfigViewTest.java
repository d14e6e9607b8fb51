package ui.data.coregen.grid.measure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

import ui.data.coregen.parameters.MeasurementAttributes;
import ui.data.coregen.parameters.MemoryConfigContext;
import ui.frmwork.resource.HResource;

/** A packed internal-supply parameter is read and written back group by group. */
class MeasurementConfigViewTest {

    /** Gives the test the view's table model. */
    static class Probe extends MeasurementConfigView {
        Probe(MemoryConfigContext ctx) {
            super(ctx, (HResource) null);
        }

        MeasurementTableModel table() {
            return (MeasurementTableModel) model;
        }
    }

    @Test
    void writesEachGroupWithoutALeadingComma() {
        MemoryConfigContext ctx = new MemoryConfigContext(new File("."));
        ctx.store().defineParam(MeasurementConfigView.ENABLE_PARAM, "Supply#VCCINT:1,VCCAUX:0|Temp#T0:1");
        Probe view = new Probe(ctx);
        ctx.store().defineParam(MeasurementConfigView.ENABLE_PARAM, "");

        view.table().saveParam(MeasurementAttributes.KEY_ENABLE);

        String packed = ctx.getSource().getParamValue(MeasurementConfigView.ENABLE_PARAM);
        assertFalse(packed.contains("# ,"), packed);
        assertTrue(packed.contains("Supply # VCCINT:1,VCCAUX:0") && packed.contains("Temp # T0:1"), packed);
    }

    @Test
    void namesKeepTheirSpellingThroughALoadAndSave() {
        MemoryConfigContext ctx = new MemoryConfigContext(new File("."));
        ctx.store().defineParam(MeasurementConfigView.ENABLE_PARAM, "Supply # VCCINT:1,VCCAUX:0");
        Probe view = new Probe(ctx);

        view.table().saveParam(MeasurementAttributes.KEY_ENABLE);

        assertEquals("Supply # VCCINT:1,VCCAUX:0", ctx.getSource().getParamValue(MeasurementConfigView.ENABLE_PARAM));
    }
}
