/*
 * Tests the part/board field and its chooser dialog. The field shows the selected part's name
 * followed by "(active)" when it is the active part, and a fixed placeholder for a part whose
 * hidden property is set. The dialog confirms only when a choice is present or allowsNoSelection
 * is true. The second test opens the real modal chooser from a separate thread, picks a part on
 * the event thread and checks that the field's filter accepts it.
 */
package ui.dlg.device;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import engine.Engine;
import ui.data.device.card.DaughterCard;
import ui.dlg.device.chooser.DeviceChooserDialog;

/** The part/board chooser field names its part (active, hidden) and its dialog refuses an empty choice. */
class DeviceOrBoardChooserTest {

  @Test
  void fieldNamesThePartAndDialogNeedsAChoice() {
    DaughterCard active = new DaughterCard(Engine.create("part", "demo-k1-pkg3", null).handle());
    // Setting hidden to "1" makes the field show a placeholder in place of the part name.
    DaughterCard hidden = new DaughterCard(Engine.create("part", "demo-hidden-1", null).set("hidden", "1").handle());

    DeviceOrBoardChooser field = new DeviceOrBoardChooser(null, new JPanel(), active, null, null, active);
    assertEquals("demo-k1-pkg3 (active)", field.getText());
    field.setSelectedDevice(hidden);
    assertEquals("<hidden part>", field.getText());

    // The anonymous subclass forbids an empty choice, so onConfirm with no selection must leave
    // the dialog unconfirmed.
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

  @Test
  void filterJudgesThePartPickedInTheDialog() throws Exception {
    DaughterCard first = new DaughterCard(Engine.create("part", "demo-k1-pkg4", null).handle());
    DaughterCard second = new DaughterCard(Engine.create("part", "demo-k2-pkg4", null).handle());
    // The instance initializer runs after the superclass constructor and gives the protected
    // filterPanel a fresh panel.
    DeviceOrBoardChooser field = new DeviceOrBoardChooser(null, new JPanel(), first, null, null, first) {
      {
        filterPanel = new JPanel();
      }
    };
    // Only the second part may be chosen.
    field.setFilter((candidate, selected) -> second.equals(candidate));
    // Suppression is switched off so the chooser is really shown; the previous flag is restored in
    // finally.
    boolean wasSuppressed = ui.utils.swing.Dialogs.isSuppressed();
    ui.utils.swing.Dialogs.setSuppressed(false);
    try {
      boolean[] chosen = new boolean[1];
      // showChooser blocks until the dialog closes, so it runs on its own thread and stores its
      // boolean result in the array.
      Thread open = new Thread(() -> chosen[0] = field.showChooser());
      open.start();
      DeviceChooserDialog dialog = null;
      // Polls the open windows about every 100 ms for up to about 10 s until a showing
      // DeviceChooserDialog appears.
      for (int i = 0; i < 100 && dialog == null; i++) {
        Thread.sleep(100);
        for (java.awt.Window w : java.awt.Window.getWindows()) {
          if (w instanceof DeviceChooserDialog && w.isShowing()) {
            dialog = (DeviceChooserDialog) w;
          }
        }
      }
      DeviceChooserDialog d = dialog;
      javax.swing.SwingUtilities.invokeAndWait(() -> {
        d.getChooser().setSelectedObject(second);
        d.onConfirm();
        // If the filter refused the part, cancelling still closes the dialog so showChooser
        // returns and the thread can end.
        if (!d.isConfirmed()) {
          d.onCancel();
        }
      });
      // Waits at most 10 s for showChooser to return before reading chosen.
      open.join(10000);
      assertTrue(chosen[0], "the filter accepts the picked part");
      assertEquals(second, field.getSelectedObject());
    } finally {
      ui.utils.swing.Dialogs.setSuppressed(wasSuppressed);
    }
  }
}
