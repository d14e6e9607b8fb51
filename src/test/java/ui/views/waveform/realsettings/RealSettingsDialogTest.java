/*
 * The tests open RealSettingsDialog on a WaveformView backed by a new WaveformExecutive, click its
 * buttons found by component name, which is the resource enum name, and then read
 * view.controller.getRealSettings(). The first test switches floating point to fixed point and
 * checks that the fraction width is kept. The second checks how a preset width pair is recognized
 * and the custom spinners are enabled. The third reaches the dialog through the name list's popup
 * and checks the value renderer after Apply.
 */
package ui.views.waveform.realsettings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.resource.RDIResource;
import ui.views.waveform.WaveformView;
import ui.views.waveform.executive.WaveformExecutive;
import ui.views.waveform.executive.protobuf.WVDialogs.WVRealSettings;
import ui.views.waveform.executive.protobuf.WVNameValue.WVNameNode;

/** The Real Settings dialog reads the view's real-number settings and Apply writes the user's choice back. */
class RealSettingsDialogTest {

    /**
     * This is a depth-first search that returns the first AbstractButton with the given name; each
     * subtree is searched once, and the result is null when there is no match.
     */
    private static AbstractButton find(Container c, String name) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && name.equals(child.getName())) {
                return (AbstractButton) child;
            }
            if (child instanceof Container) {
                AbstractButton b = find((Container) child, name);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * This matches any component by name, and it checks the component itself before its children,
     * so a named container is returned rather than searched.
     */
    private static Component named(Container c, String name) {
        for (Component child : c.getComponents()) {
            Component found = name.equals(child.getName()) ? child : child instanceof Container ? named((Container) child, name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    void applySwitchesFloatingPointSettingsToFixedPoint() throws Exception {
        WaveformView view = new WaveformView(new WaveformExecutive(), false);
        // toBuilder starts from the current settings, so every other field keeps its value; only
        // the type and a fraction width of 30 change.
        view.controller.setRealSettings(view.controller.getRealSettings().toBuilder()
            .setRealType(WVRealSettings.RealType.FloatingPoint).setFractionWidth(30).build());

        SwingUtilities.invokeAndWait(() -> {
            // The dialog is opened for row 0 with a node named data.
            RealSettingsDialog dialog = new RealSettingsDialog(view, 0, WVNameNode.newBuilder().setName("data").build());
            AbstractButton fixed = find(dialog.getContentPane(), RDIResource.WaveformRealSettingsDialog_FIXED_POINT.getEnumName());
            assertNotNull(fixed);
            fixed.doClick();
            // onApply is called directly, without the dialog's button, to write the choice back to
            // the controller.
            dialog.onApply();
            dialog.dispose();
        });

        WVRealSettings applied = view.controller.getRealSettings();
        assertEquals(WVRealSettings.RealType.FixedPoint, applied.getRealType());
        // A fraction width of 30 survives the switch from floating point to fixed point.
        assertEquals(30, applied.getFractionWidth());
    }

    /** Widths stored as single precision select that preset, and the custom width spinners stay disabled. */
    @Test
    void presetPrecisionDisablesTheCustomWidths() throws Exception {
        WaveformView view = new WaveformView(new WaveformExecutive(), false);
        view.controller.setRealSettings(view.controller.getRealSettings().toBuilder()
            .setRealType(WVRealSettings.RealType.FloatingPoint).setExponentWidth(8).setFractionWidth(24).build());

        SwingUtilities.invokeAndWait(() -> {
            RealSettingsDialog dialog = new RealSettingsDialog(view, 0, WVNameNode.newBuilder().setName("data").build());
            assertEquals(true, find(dialog.getContentPane(), RDIResource.WaveformRealSettingsDialog_SINGLE_PRECISION.getEnumName()).isSelected());
            String exponent = RDIResource.WaveformRealSettingsDialog_EXPONENT_WIDTH.getEnumName();
            // The exponent width control is disabled while the preset is selected, and choosing
            // custom precision enables it.
            assertEquals(false, named(dialog.getContentPane(), exponent).isEnabled());
            find(dialog.getContentPane(), RDIResource.WaveformRealSettingsDialog_CUSTOM_PRECISION.getEnumName()).doClick();
            assertEquals(true, named(dialog.getContentPane(), exponent).isEnabled());
            dialog.dispose();
        });
    }

    /** The name column's popup opens the dialog for a bus row; a one-bit row has it disabled. */
    @Test
    void namePopupOpensTheDialogOfABusRow() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            WaveformView view = new WaveformView(new WaveformExecutive(), false);
            // clk has no bit width and is treated as a one-bit row; data and addr are 8-bit buses
            // with the raw value C4.
            view.setNameNodes(java.util.Arrays.asList(WVNameNode.newBuilder().setName("clk").build(),
                WVNameNode.newBuilder().setName("data").setBitWidth(8).setValue("C4").build(),
                WVNameNode.newBuilder().setName("addr").setBitWidth(8).setValue("C4").build()));
            ui.views.waveform.nameval.SignalNameList names =
                ((ui.views.waveform.nameval.NameValuePanel) view.layoutPanel.mainSplitPane.getPaneAt(0)).getNameList();
            // The first popup item is disabled for the one-bit row 0 and enabled for the bus in
            // row 1.
            assertEquals(false, names.createPopupMenu(0).getComponent(0).isEnabled());
            assertEquals(true, names.createPopupMenu(1).getComponent(0).isEnabled());
            RealSettingsDialog dialog = names.createRealSettingsDialog(1);
            find(dialog.getContentPane(), RDIResource.WaveformRealSettingsDialog_SIGNED.getEnumName()).doClick();
            dialog.onApply();
            dialog.dispose();
            // The signed flag is stored in the view's settings that the controller returns.
            assertEquals(true, view.controller.getRealSettings().getIsSigned());
            // the row's value shows as a signed fixed-point number; the other bus keeps its raw value
            javax.swing.JList<WVNameNode> values = ((ui.views.waveform.nameval.NameValuePanel) view.layoutPanel.mainSplitPane.getPaneAt(0)).getValueList();
            // Each value is rendered through the list's own cell renderer, and the JLabel text is
            // read, just as the list would draw it.
            java.util.function.IntFunction<String> text = i -> ((javax.swing.JLabel) values.getCellRenderer().getListCellRendererComponent(values,
                values.getModel().getElementAt(i), i, false, false)).getText();
            // Read as an 8-bit signed value, 0xC4 = 196 becomes 196 - 256 = -60; addr in row 2
            // keeps showing the raw C4.
            assertEquals("-60", text.apply(1));
            assertEquals("C4", text.apply(2));
        });
    }
}
