package ui.data.coregen.parameters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

import ui.customizerjni.HACGCCustomDRCModel;

/** The sysmon measurement list is indexed per SLR. */
class SmonMeasurementIndexTest {

    @Test
    void keepsOnlyTheMeasurementsOfItsSlr() {
        MemoryConfigContext ctx = new MemoryConfigContext(new File("."));
        HACGCCustomDRCModel store = ctx.store();
        store.defineParam("SMON_MEASUREMENT_LIST", "Volt:Core-VCC,VAUX#IO-VIO|Temp:Die-T1");
        store.defineParam("SMON_MEASUREMENT_COUNT", "4");
        String[] names = {"VCC", "VAUX", "VIO", "T1"};
        String[] slrs = {"0", "0", "1", "1"};
        for (int i = 0; i < names.length; i++) {
            store.defineParam("SMON_MEAS" + i + "_NAME", names[i]);
            store.defineParam(names[i], "");
            store.info(names[i]).properties.put("slr id", slrs[i]);
        }

        SmonMeasurementIndex slr0 = new SmonMeasurementIndex(ctx.getSource(), "0");

        assertEquals(2, slr0.getMeasIndexes().size());
        assertEquals(1, slr0.getMeasIndexes().get("VAUX"));
        assertTrue(slr0.getGroups().get("Volt").containsKey("Core"));
        assertFalse(slr0.getGroups().get("Volt").containsKey("IO"), "a type with no SLR 0 measurement is dropped");
        assertTrue(slr0.getGroups().get("Temp").isEmpty(), "the group stays, without types");
    }

    @Test
    void aMeasurementIsEnabledByTheValueOfItsEnableParameter() {
        MemoryConfigContext ctx = new MemoryConfigContext(new File("."));
        HACGCCustomDRCModel store = ctx.store();
        store.defineParam("SMON_MEASUREMENT_COUNT", "401");
        store.defineParam("SMON_MEAS0_NAME", "VCC");
        store.defineParam("SMON_MEAS400_NAME", "FAR");
        for (String name : new String[] {"VCC", "FAR"}) {
            store.defineParam(name, "");
            store.info(name).properties.put("slr id", "0");
        }
        store.defineParam("SMON_MEAS0_ENABLE", "1");
        SmonMeasurementIndex index = new SmonMeasurementIndex(ctx.getSource(), "0");

        assertTrue(new SmonMeasurement("VCC", index).isEnabled());
        ctx.getSource().setParamValue("SMON_MEAS0_ENABLE", "0");
        assertFalse(new SmonMeasurement("VCC", index).isEnabled());
        assertFalse(new SmonMeasurement("FAR", index).isEnabled(), "index 400 has no parameters");
    }
}
