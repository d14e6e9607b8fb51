/*
 * Checks that DeviceListPanel starts with only the given selected devices checked, and that its
 * "All" box checks or clears every device. Each change of checks runs the callback passed to the
 * constructor. The devices are DaughterCard wrappers around engine part objects.
 */
package ui.dlg.device;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import ui.data.device.card.DaughterCard;
import ui.data.device.collection.DeviceSet;
import ui.utils.swing.checkbox.ResourceCheckBox;

/** The device check list starts with the selected devices checked; "All" checks every device. */
class DeviceListPanelTest {

  /**
   * Looks only at direct children and returns the first ResourceCheckBox, which assumes the "All"
   * box is the panel's first such child.
   */
  private static ResourceCheckBox allBox(Container c) {
    for (Component child : c.getComponents()) {
      if (child instanceof ResourceCheckBox) {
        return (ResourceCheckBox) child;
      }
    }
    return null;
  }

  @Test
  void allBoxChecksEveryDevice() throws Exception {
    DaughterCard a = new DaughterCard(Engine.create("part", "demo-a1-pkg1", null).handle());
    DaughterCard b = new DaughterCard(Engine.create("part", "demo-a2-pkg2", null).handle());
    DeviceSet all = new DeviceSet();
    all.add(a);
    all.add(b);
    DeviceSet selected = new DeviceSet();
    selected.add(b);
    // A one-element array serves as a counter that the change callback can increment from inside
    // the lambda.
    int[] changes = new int[1];
    DeviceListPanel[] p = new DeviceListPanel[1];
    // Constructor order is change callback, every device, then the initially selected devices.
    SwingUtilities.invokeAndWait(() -> p[0] = new DeviceListPanel(() -> changes[0]++, all, selected));
    assertEquals(1, p[0].getSelectedValues().size());
    assertTrue(p[0].getSelectedValues().contains(b));

    // Selecting the box on the event thread fires the panel's listener, which checks both devices
    // and calls the callback.
    SwingUtilities.invokeAndWait(() -> allBox(p[0]).setSelected(true));
    assertEquals(2, p[0].getSelectedValues().size());
    assertTrue(changes[0] > 0);
    // Clearing the box clears every device, including b, which started out checked.
    SwingUtilities.invokeAndWait(() -> allBox(p[0]).setSelected(false));
    assertEquals(0, p[0].getSelectedValues().size());
  }
}
