/*
 * These tests create a hardware ILA core directly in the engine with HardwareCommands, set its
 * properties, and wrap its handle in IlaCore for the Swing panels under test. The first test moves
 * TriggerCardPanel from the basic probe table to the advanced card by changing IS_CONNECTED, and
 * also edits the table. The other tests drive TriggerCapturePanel fields by setting text and
 * handing a synthetic Enter key-release to the field's listeners, then read back the property that
 * the panel wrote. Each test uses its own device and core name, and each panel is cleaned up on
 * the EDT.
 */
package ui.views.trigger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.jidesoft.docking.DockableFrame;

import engine.Engine;
import engine.EngineObject;
import engine.HardwareCommands;
import ui.commands.IlaControl;
import ui.data.labtools.IlaCore;

/** The trigger setup card of a logic-analyzer core follows the core's state and sends its changes to the engine. */
class TriggerCardPanelTest {

    @Test
    void switchesCardsWithTheCoreAndEditsTheTriggerProbes() throws Exception {
        // The device name is unique to this test, so it shares no engine object with the other
        // tests.
        EngineObject device = Engine.create(HardwareCommands.DEVICE, "xdev_trigger_test", null);
        EngineObject ila = HardwareCommands.createIla(device, "hw_ila_1");
        // The two probe names are space separated, and only PROBE0 gets a compare value, so row 0
        // shows eq1'b1 and row 1 is filled in below.
        ila.set("TRIGGER_PROBES", "probe0 probe1");
        ila.set("TRIGGER_COMPARE_VALUE.PROBE0", "eq1'b1");
        // With IS_CONNECTED false the panel starts on the basic card, which is why there is a
        // table and no advanced panel.
        ila.set("IS_CONNECTED", "false");
        IlaCore core = new IlaCore(ila.handle());
        DockableFrame frame = new DockableFrame("trigger");
        frame.setTabTitle("Trigger Setup");

        TriggerCardPanel[] panel = new TriggerCardPanel[1];
        SwingUtilities.invokeAndWait(() -> panel[0] = new TriggerCardPanel(null, core, "Trigger", frame));

        // A core that is not connected shows the basic table of its trigger probes.
        TablePanel table = panel[0].getTablePanel();
        assertNotNull(table);
        assertNull(panel[0].getAdvancedPanel());
        // There is one row per name in TRIGGER_PROBES: two here.
        assertEquals(2, table.getTable().getRowCount());
        assertEquals("eq1'b1", table.getTable().getValueAt(0, 1));

        // Editing a compare value and removing a probe go to the engine as set_property commands.
        SwingUtilities.invokeAndWait(() -> {
            // Column 1 holds the compare value, and row 1 is probe1, so the edit lands in the
            // upper-case key TRIGGER_COMPARE_VALUE.PROBE1.
            table.getTable().setValueAt("eq1'b0", 1, 1);
            // Selecting row 0 and removing it drops probe0, which leaves "probe1" as the whole
            // TRIGGER_PROBES value.
            table.getTable().setRowSelectionInterval(0, 0);
            table.removeSelected();
        });
        assertEquals("eq1'b0", ila.getString("TRIGGER_COMPARE_VALUE.PROBE1", ""));
        assertEquals("probe1", ila.getString("TRIGGER_PROBES", ""));

        // The core's HW_ILA_CHANGE (any property change) brings the advanced card.
        SwingUtilities.invokeAndWait(() -> Engine.setProperty(ila, "IS_CONNECTED", "true"));
        // This empty task lets the card switch, queued by the change event, run before the
        // advanced panel is checked.
        SwingUtilities.invokeAndWait(() -> { });
        assertNotNull(panel[0].getAdvancedPanel());
        // A -dict list that holds only a key and no value is expected to fail with status 1.
        assertEquals(1, Engine.eval("set_property -dict [list CONTROL.TRIGGER_MODE] [get_hw_ilas hw_ila_1]"));
        // The list gives a property name followed by its value, and sending this valid pair
        // returns true.
        assertEquals(true, IlaControl.sendCommands(core, Arrays.asList("CONTROL.TRIGGER_MODE", "BASIC_ONLY")));

        SwingUtilities.invokeAndWait(() -> panel[0].cleanup());
    }

    @Test
    void captureWindowCountOutOfRangeIsNotSent() throws Exception {
        EngineObject ila = HardwareCommands.createIla(Engine.create(HardwareCommands.DEVICE, "xdev_capture_test", null), "hw_ila_2");
        ila.set("IS_CONNECTED", "true");
        TriggerCapturePanel[] panel = new TriggerCapturePanel[1];
        SwingUtilities.invokeAndWait(() -> panel[0] = new TriggerCapturePanel(new ui.views.ViewContext(null, null, null), new IlaCore(ila.handle())));
        // The field is found by its component name, which is the resource enum name.
        ui.utils.swing.text.RangeTextField windows = find(panel[0], ui.resource.PAResourceTtoZ.TriggerCaptureControlPanel_NUMBER_OF_WINDOWS.getEnumName());
        // more windows than the 1024 samples of the buffer: nothing is sent; 4 windows are
        for (String count : new String[] {"2048", "4"}) {
            // The listeners are called directly on the EDT, not through the event queue, so only
            // listeners registered on this field see the Enter.
            SwingUtilities.invokeAndWait(() -> {
                windows.setText(count);
                for (java.awt.event.KeyListener l : windows.getKeyListeners()) {
                    l.keyReleased(new java.awt.event.KeyEvent(windows, java.awt.event.KeyEvent.KEY_RELEASED, 0, 0, java.awt.event.KeyEvent.VK_ENTER, '\n'));
                }
            });
            // This flush lets work that the listeners posted finish before the property is read.
            SwingUtilities.invokeAndWait(() -> { });
            // Worked trace: 2048 is over the 1024-sample buffer, so it is not sent and the
            // property still reads 1; 4 fits, so it is written as 4.
            assertEquals(count.equals("4") ? "4" : "1", ila.getString("CONTROL.WINDOW_COUNT", ""));
        }
        SwingUtilities.invokeAndWait(() -> panel[0].cleanup());
    }

    @Test
    void clearedRefreshRateSendsTheDefault() throws Exception {
        EngineObject ila = HardwareCommands.createIla(Engine.create(HardwareCommands.DEVICE, "xdev_refresh_test", null), "hw_ila_3");
        ila.set("IS_CONNECTED", "true");
        // Starting from 1000 makes the default of 500 distinguishable from the value that was
        // already there.
        ila.set("CORE_REFRESH_RATE_MS", "1000");
        TriggerCapturePanel[] panel = new TriggerCapturePanel[1];
        SwingUtilities.invokeAndWait(() -> panel[0] = new TriggerCapturePanel(new ui.views.ViewContext(null, null, null), new IlaCore(ila.handle())));
        ui.utils.swing.text.RangeTextField rate = find(panel[0], ui.resource.PAResourceTtoZ.TriggerCaptureControlPanel_REFRESH_RATE_SPECIFIES_AMOUNT.getEnumName());
        // Clearing the field and pressing Enter should make the panel send its default rate.
        enter(rate, "");
        assertEquals("500", ila.getString("CORE_REFRESH_RATE_MS", ""));
        SwingUtilities.invokeAndWait(() -> panel[0].cleanup());
    }

    @Test
    void ddrWindowCountAboveHalfTheDepthIsNotSent() throws Exception {
        EngineObject ila = HardwareCommands.createIla(Engine.create(HardwareCommands.DEVICE, "xdev_ddr_test", null), "hw_ila_4");
        ila.set("IS_CONNECTED", "true");
        // With IS_DDR on, the limit is half the depth: with the 1024-sample buffer that is 512, so
        // 600 is rejected and WINDOW_COUNT stays at 1.
        ila.set("IS_DDR", "true");
        TriggerCapturePanel[] panel = new TriggerCapturePanel[1];
        SwingUtilities.invokeAndWait(() -> panel[0] = new TriggerCapturePanel(new ui.views.ViewContext(null, null, null), new IlaCore(ila.handle())));
        // The previous suppression setting is saved and restored after the entry, so later tests
        // see it unchanged.
        boolean suppressed = ui.utils.swing.Dialogs.isSuppressed();
        ui.utils.swing.Dialogs.setSuppressed(true);
        enter(find(panel[0], ui.resource.PAResourceTtoZ.TriggerCaptureControlPanel_NUMBER_OF_WINDOWS.getEnumName()), "600");
        ui.utils.swing.Dialogs.setSuppressed(suppressed);
        assertEquals("1", ila.getString("CONTROL.WINDOW_COUNT", ""));
        SwingUtilities.invokeAndWait(() -> panel[0].cleanup());
    }

    /** Types the text into the field and presses Enter. */
    private static void enter(ui.utils.swing.text.RangeTextField field, String text) throws Exception {
        // Each listener receives a KEY_RELEASED event for VK_ENTER with source set to the field,
        // just as a real key press would deliver it.
        SwingUtilities.invokeAndWait(() -> {
            field.setText(text);
            for (java.awt.event.KeyListener l : field.getKeyListeners()) {
                l.keyReleased(new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_RELEASED, 0, 0, java.awt.event.KeyEvent.VK_ENTER, '\n'));
            }
        });
        // The second pass waits for anything the listeners queued, so the caller can read engine
        // properties right after this returns.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * This is a depth-first search that returns the first RangeTextField whose component name
     * matches, or null when no component in the tree matches.
     */
    private static ui.utils.swing.text.RangeTextField find(java.awt.Container c, String name) {
        for (java.awt.Component k : c.getComponents()) {
            if (k instanceof ui.utils.swing.text.RangeTextField && name.equals(k.getName())) {
                return (ui.utils.swing.text.RangeTextField) k;
            }
            // A subtree that contains a match is searched a second time to return it; a container
            // without a match is passed over and the loop goes on.
            if (k instanceof java.awt.Container && find((java.awt.Container) k, name) != null) {
                return find((java.awt.Container) k, name);
            }
        }
        return null;
    }
}
