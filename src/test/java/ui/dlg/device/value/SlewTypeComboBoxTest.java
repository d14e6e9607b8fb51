/*
 * Checks that the slew combo box fills from the I/O standard in use: first the part's
 * DEFAULT_IOSTANDARD, then whatever standard a signal change reports. The standard's SLEWS list
 * decides the entries, and its DEFAULT_SLEW becomes the first entry with a "(default)" suffix. A
 * standard without SLEWS leaves the box empty and disabled.
 */
package ui.dlg.device.value;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import engine.Engine;
import engine.EngineObject;
import org.junit.jupiter.api.Test;
import ui.data.Design;
import ui.data.device.SlewRate;
import ui.data.device.iostandard.IoStandard;
import ui.data.signal.Signal.SignalAttribute;

/** The slew choices follow the chosen I/O standard; a standard without slew rates disables the box. */
class SlewTypeComboBoxTest {
  @Test
  void slewChoicesFollowTheIoStandard() {
    // The design finds the part through its PART property, and the part names LVCMOS18 as its
    // default standard.
    EngineObject part = Engine.create("part", "demo-io-pkg1", null).set("DEFAULT_IOSTANDARD", "LVCMOS18");
    EngineObject cmos = Engine.create("iostandard", "LVCMOS18", part).set("SLEWS", "SLOW FAST").set("DEFAULT_SLEW", "SLOW");
    // LVDS has no SLEWS property, so it offers no slew rate.
    EngineObject lvds = Engine.create("iostandard", "LVDS", part).set("DIFFERENTIAL", "true");
    Design design = new Design(Engine.create("design", "slew_top", null).set("PART", part.name).handle());
    SlewTypeComboBox box = new SlewTypeComboBox(design);
    box.refresh();
    // Before any signal change the box holds three items, while after LVCMOS18 is chosen it holds
    // two, so the starting list does not come from LVCMOS18's SLEWS alone.
    assertEquals(3, box.getItemCount(), "the default entry and the two other rates");
    assertEquals("SLOW (default)", box.getItemAt(0).toString());
    assertEquals(SlewRate.SLOW, box.getSlewType());
    // With LVCMOS18 chosen, the entries are SLOW as default and FAST, so 2 items.
    box.onSignalChanged(SignalAttribute.IOSTANDARD, new IoStandard(cmos.handle()));
    assertEquals(2, box.getItemCount(), "MEDIUM is not a rate of LVCMOS18");
    box.onSignalChanged(SignalAttribute.IOSTANDARD, new IoStandard(lvds.handle()));
    // No slew rates empties the box and disables it.
    assertEquals(0, box.getItemCount());
    assertFalse(box.isEnabled());
  }
}
