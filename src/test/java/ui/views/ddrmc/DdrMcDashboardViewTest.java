/*
 * Tests the DDRMC dashboard view, built on the event thread from either an in-memory
 * LabtoolsDevice or a HardwareDdrMc read from the engine after a program command. Each test first
 * sets the device's stages, status and margins, then builds the view, then inspects its child
 * components. The three recursive helpers at the end do that inspection by walking the Swing
 * component tree depth-first. The third test needs the hardware commands registered and a server
 * connected before programming, and disconnects at its end.
 */
package ui.views.ddrmc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import ui.data.labtools.device.LabtoolsDevice;
import ui.frmwork.AppContext;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.views.ViewContext;
import ui.views.calibration.StageMarginsView;
import ui.views.calibration.StatusStyles;

/**
 * The DDRMC dashboard shows a device's stages and status; after the device reports a failed
 * calibration, the DDRMC refresh event rebuilds the view, which shows FAIL in the fail colour.
 */
class DdrMcDashboardViewTest {

    @Test
    void showsStatusAndRebuildsOnRefresh() throws Exception {
        LabtoolsDevice dev = new LabtoolsDevice("DDRMC_1", 1, 2, 4);
        // Two stages are added in this order, yet the view's first stage name is expected to be
        // the second one, "Write DQ".
        dev.addStage("Read DQS", "Write DQ");
        // The first status string, PASS, is later located as the text field whose text is exactly
        // "PASS".
        dev.setStatus("PASS", "GOOD", "RUNNING", "", "");
        // Margins go to stage index 0, as two rows of three values each.
        dev.setMargins(0, true, LabtoolsDevice.DQ, 0, List.of(new int[] {20, 40, 22}, new int[] {18, 38, 20}));
        DdrMcDashboardView[] view = new DdrMcDashboardView[1];
        // The one-element array carries the view built on the event thread out to the test thread.
        SwingUtilities.invokeAndWait(() -> view[0] = new DdrMcDashboardView(new ViewContext(null, null, null), dev));
        StageMarginsView first = (StageMarginsView) view[0].getView();
        assertEquals("Write DQ", first.getStageNames().get(0));
        // field returns the first text component showing exactly "PASS"; with none, it returns
        // null and getForeground throws.
        assertEquals(StatusStyles.PASS_COLOR, field(view[0], "PASS").getForeground());

        // a bit with no margin left: the calibration fails (the stage still has read results)
        dev.setMargins(0, true, LabtoolsDevice.DQ, 0, List.of(new int[] {0, 40, 0}));
        // The zero-margin row must register as a read error before the status is changed to FAIL.
        assertTrue(dev.hasReadError(0));
        dev.setStatus("FAIL", "GOOD", "RUNNING", "", "Byte 0 has no read margin");
        // The refresh event is delivered on the event thread; the view then rebuilds its content,
        // so getView returns a different object.
        SwingUtilities.invokeAndWait(() -> view[0].handleTclEvent(new TclEvent(TclEventType.HW_DDRMC_REFRESH, AppContext.getInstance(), 0)));
        assertNotSame(first, view[0].getView(), "the refresh event rebuilt the view");
        assertEquals(StatusStyles.FAIL_COLOR, field(view[0], "FAIL").getForeground());
    }

    /** A stage with margins is shown although the stage before it has none. */
    @Test
    void marginsOfALaterStageAreShownWhenTheFirstHasNone() throws Exception {
        LabtoolsDevice dev = new LabtoolsDevice("DDRMC_1", 1, 2, 4);
        dev.addStage("Read DQS", "Write DQ");
        dev.setStatus("PASS", "GOOD", "RUNNING", "", "");
        // Only stage index 1 gets margins, which leaves stage 0 with none.
        dev.setMargins(1, true, LabtoolsDevice.DQ, 0, List.of(new int[] {20, 40, 22}, new int[] {18, 38, 20}));
        DdrMcDashboardView[] view = new DdrMcDashboardView[1];
        SwingUtilities.invokeAndWait(() -> view[0] = new DdrMcDashboardView(new ViewContext(null, null, null), dev));
        StageMarginsView margins = (StageMarginsView) view[0].getView();
        // reset runs on the event thread before the row count is read.
        SwingUtilities.invokeAndWait(margins::reset);
        assertEquals(1, margins.getRowCount(true, false));
    }

    /**
     * Items 35-2/35-3: a core programmed from a target description shows the status registers it
     * states, and Write Mode's table and charts show the write eyes' margins (the read eyes give 20 30 20).
     */
    @Test
    void writeModeShowsTheWriteMarginsAndTheStatedRegisters() throws Exception {
        // A bit file and a board description are written into a fresh temporary directory for the
        // device to be programmed with.
        java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("ddr_write");
        java.nio.file.Path bit = java.nio.file.Files.write(dir.resolve("top.bit"), List.of("bits"));
        // The names wr_ddr, ub_isr and ddrmc_isr reappear below, in the engine lookup and in the
        // expected register list.
        java.nio.file.Path board = java.nio.file.Files.write(dir.resolve("board.hw"), List.of("ddrmc wr_ddr bytes=1",
            "read 0 10:50", "write 0 8:40", "ub_isr CAL_DONE=0x1", "ddrmc_isr ECC_CE=0x2"));
        // The hardware commands must be registered before AppController can execute them.
        engine.HardwareCommands.ensureRegistered();
        ui.AppController ac = ui.AppController.getInstance();
        // One command string both connects to the server and opens target wr_tgt; 0 means success.
        assertEquals(0, ac.execute("connect_hw_server -url wr_srv:3121; open_hw_target wr_tgt"));
        engine.EngineObject dev = engine.Engine.find(engine.HardwareCommands.TARGET, "wr_tgt").children(engine.HardwareCommands.DEVICE).get(0);
        // Both files must be set on the target's first device before program_hw_devices reads
        // them.
        dev.set("PROBES.FILE", board.toString()).set("PROGRAM.FILE", bit.toString());
        // Programming is what creates the hw_ddrmc object named wr_ddr that the view is built from
        // next.
        assertEquals(0, ac.execute("program_hw_devices {" + dev.path() + "}"));
        DdrMcDashboardView[] view = new DdrMcDashboardView[1];
        SwingUtilities.invokeAndWait(() -> view[0] = new DdrMcDashboardView(new ViewContext(null, null, null),
            new HardwareDdrMc(engine.Engine.find("hw_ddrmc", "wr_ddr"))));
        // Each register appears upper-cased with a null value, followed by its field and the value
        // from the board description, e.g. UB_ISR=null then CAL_DONE=0x1.
        assertEquals("[UB_ISR=null, CAL_DONE=0x1, DDRMC_ISR=null, ECC_CE=0x2]", ((DdrMcView) view[0].getView()).getIsrEntries().stream()
            .map(p -> p.getFirst() + "=" + p.getSecond()).collect(java.util.stream.Collectors.toList()).toString());
        // The combo is found by its component name "Mode"; index 1 is expected to be Write Mode.
        SwingUtilities.invokeAndWait(() -> find(view[0], javax.swing.JComboBox.class, "Mode").setSelectedIndex(1));
        String rows = "";
        for (javax.swing.JTable t : all(view[0], javax.swing.JTable.class)) {
            // Only tables with exactly four columns are read; for any other table the loop
            // condition fails at once. Each row becomes one line, e.g. "Byte 0 16 24 16".
            for (int r = 0; t.getColumnCount() == 4 && r < t.getRowCount(); r++) {
                rows += t.getValueAt(r, 0) + " " + t.getValueAt(r, 1) + " " + t.getValueAt(r, 2) + " " + t.getValueAt(r, 3) + "\n";
            }
        }
        assertTrue(rows.contains("Byte 0 16 24 16"), rows);
        // 39-10: the left-aligned chart draws the write margins too, and the charts answer their bars' tooltips
        String cells = "";
        // Every ViewResult at any depth of the view is refreshed and its cell text collected.
        for (ui.views.calibration.ViewResult<?> chart : all(view[0], ui.views.calibration.ViewResult.class)) {
            SwingUtilities.invokeAndWait(chart::refresh); // as when its tab shows
            cells += chart.getCells();
            // ToolTipManager adds itself as a mouse listener to each component registered with it,
            // so this shows each chart is registered for tooltips.
            assertTrue(java.util.Arrays.asList(chart.getMouseListeners()).contains(javax.swing.ToolTipManager.sharedInstance()));
        }
        // The write triple must be present and the read triple must be absent.
        assertTrue(cells.contains("Nibble 0, (16, 24, 16)") && !cells.contains("20, 30, 20"), cells);
        ac.execute("disconnect_hw_server wr_srv:3121");
    }

    /**
     * Returns the first component of the type with the given name in depth-first order, or null.
     */
    private static <T extends Component> T find(Container c, Class<T> type, String name) {
        for (T t : all(c, type)) if (name.equals(t.getName())) return t;
        return null;
    }

    /**
     * Pre-order walk: a matching container is added before its own descendants, and the walk
     * descends into every container, matched ones included.
     */
    private static <T extends Component> List<T> all(Container c, Class<T> type) {
        List<T> out = new java.util.ArrayList<>();
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) out.add(type.cast(k));
            if (k instanceof Container) out.addAll(all((Container) k, type));
        }
        return out;
    }

    /**
     * Returns the first text component, in depth-first order, whose text equals the given string,
     * or null when there is none.
     */
    private static JTextComponent field(Container c, String text) {
        for (Component k : c.getComponents()) {
            if (k instanceof JTextComponent && text.equals(((JTextComponent) k).getText())) return (JTextComponent) k;
            if (k instanceof Container) {
                JTextComponent t = field((Container) k, text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
