package ui.dlg.device;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import engine.Engine;
import ui.data.device.card.DaughterCard;
import ui.dlg.device.chooser.DeviceChooserDialog;

/** P9-25b: the part/board chooser field names its part (active, hidden) and its dialog refuses an empty choice. */
class DeviceOrBoardChooserTest {

  @Test
  void fieldNamesThePartAndDialogNeedsAChoice() {
    DaughterCard active = new DaughterCard(Engine.create("part", "demo-k1-pkg3", null).handle());
    DaughterCard hidden = new DaughterCard(Engine.create("part", "demo-hidden-1", null).set("hidden", "1").handle());

    DeviceOrBoardChooser field = new DeviceOrBoardChooser(null, new JPanel(), active, null, null, active);
    assertEquals("demo-k1-pkg3 (active)", field.getText());
    field.setSelectedDevice(hidden);
    assertEquals("<hidden part>", field.getText());

    DeviceChooserDialog dialog = new DeviceChooserDialog(null, new JPanel(), null) {
      @Override
      public boolean allowsNoSelection() {
        return false;
      }
    };
    dialog.getChooser().setSelectedObject(null);
    dialog.onConfirm();
    assertFalse(dialog.isConfirmed());
    dialog.getChooser().setSelectedObject(active);
    dialog.onConfirm();
    assertTrue(dialog.isConfirmed());
    assertEquals(active, dialog.getChosenObject());
  }
}
