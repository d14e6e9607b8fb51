/*
 * Creates a server, a target and a device in the engine, selects the device in a HardwareView and
 * runs Create Hardware Target. The input dialog is reached through Dialogs.optionPane and answered
 * with the name hmc_new and OK. The finally block releases the new target and the fixtures whether
 * or not the assertion passed.
 */
package ui.views.tools;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.Collection;
import java.util.Collections;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import engine.HardwareCommands;
import ui.data.SelectableObject;
import ui.frmwork.GuiCommand;
import ui.utils.swing.Dialogs;
import ui.views.HardwareView;
import ui.views.hardware.HardwareObject;

/** Create Hardware Target sends only the name typed, whatever hardware is selected. */
class HardwareMenuCmdsTest {

  @Test
  void createTargetWithADeviceSelectedMakesTheNamedTarget() throws Exception {
    EngineObject server = Engine.create(HardwareCommands.SERVER, "hmc_server", null);
    EngineObject target = Engine.create(HardwareCommands.TARGET, "hmc_t", server);
    EngineObject dev = HardwareCommands.createDevice(target, "hmc_dev");
    HardwareView hw = new HardwareView(null, null);
    Collection<SelectableObject> selection = Collections.singletonList(HardwareObject.of(dev));
    hw.getSelectionManager().select(selection, this);
    try {
      SwingUtilities.invokeLater(() -> hw.getHandler(GuiCommand.CREATE_HARDWARE_TARGET).execute());
      // Polls up to 200 times at 50 ms intervals, about ten seconds, until the option pane exists
      // and is showing.
      for (int i = 0; i < 200 && (Dialogs.optionPane == null || !Dialogs.optionPane.isShowing()); i++) {
        Thread.sleep(50);
      }
      JOptionPane pane = Dialogs.optionPane;
      SwingUtilities.invokeAndWait(() -> {
        // The input value is set before the OK value, on the event thread.
        pane.setInputValue("hmc_new");
        pane.setValue(JOptionPane.OK_OPTION);
      });
      // Flushes the queue so the target is created before the lookup.
      SwingUtilities.invokeAndWait(() -> { });
      assertNotNull(Engine.find(HardwareCommands.TARGET, "hmc_new"));
    } finally {
      // Releases the new target first, then dev, target and server, children before parents. An
      // entry that is null because it was never found is skipped.
      for (EngineObject o : new EngineObject[] {Engine.find(HardwareCommands.TARGET, "hmc_new"), dev, target, server}) {
        if (o != null) {
          Engine.release(o.handle());
        }
      }
    }
  }
}
