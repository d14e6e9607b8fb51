/*
 * Links a design with two clocks and two clock-domain crossings: a recommended false path and a
 * non-recommended max delay. It then opens the constraints wizard on the event thread. It checks
 * that each crossing lands in its own table and that checking the non-recommended row sets the
 * warning flag and adds its command. Finishing with only the recommended row checked must write
 * one constraint to the design.
 */
package ui.dlg.timing.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import engine.DesignCommands;
import engine.Engine;
import engine.EngineObject;
import engine.TimingCommands;

import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.data.timing.constraint.TimingConstraint;

class ConstraintsWizardTest {

    /**
     * Creates a cdc_path named src->dst, for example "clk_a->clk_b", holding the clocks,
     * constraint type, recommended flag and value. It adds one SAFE path child, which the table's
     * path count reports.
     */
    private static EngineObject crossing(EngineObject design, String src, String dst, String type, boolean recommended,
            String value) {
        EngineObject c = Engine.create("cdc_path", src + "->" + dst, design);
        c.set("src_clock", src).set("dst_clock", dst).set("constraint_type", type)
            .set("recommended", String.valueOf(recommended)).set("value", value);
        Engine.create("path", "p1", c).set("category", "SAFE").set("src_clock", src).set("dst_clock", dst);
        return c;
    }

    @Test
    void checkedCrossingsAreWrittenAndNonRecommendedOnesWarn() throws Exception {
        Engine.run("link_design -name tcw_design");
        EngineObject design = DesignCommands.current();
        Engine.create("clock", "clk_a", design);
        Engine.create("clock", "clk_b", design);
        // Recommended with an empty value, so it goes to the recommended table and becomes a plain
        // false path.
        crossing(design, "clk_a", "clk_b", "set_false_path", true, "");
        // Not recommended; its value 2.5 ends the generated max-delay command checked below.
        crossing(design, "clk_b", "clk_a", "set_max_delay", false, "2.5");

        SwingUtilities.invokeAndWait(() -> {
            ConstraintsWizard wizard = new ConstraintsWizard(null, null);
            CdcConstraintsDialog page = (CdcConstraintsDialog) wizard.getPage();
            PathTableModel recommended = page.getRecommendedPanel().getPathModel();
            PathTableModel other = page.getNonRecommendedPanel().getPathModel();
            assertEquals(1, recommended.getRowCount());
            assertEquals(1, other.getRowCount());
            // Column 5 holds the SAFE path count as a string; each crossing has the single path
            // that crossing creates.
            assertEquals("1", recommended.getValueAt(0, 5)); // one SAFE path

            // Column 0 is the check box. Checking only the recommended row keeps
            // hasNonRecommendedPaths false.
            recommended.setValueAt(Boolean.TRUE, 0, 0);
            assertFalse(page.hasNonRecommendedPaths());
            other.setValueAt(Boolean.TRUE, 0, 0);
            assertTrue(page.hasNonRecommendedPaths());
            List<TimingConstraint> constraints = page.getConstraints();
            // Recommended constraints come first, so index 1 is the max delay from clk_b to clk_a.
            assertEquals(2, constraints.size());
            assertEquals("set_max_delay -datapath_only -from [get_clocks clk_b] -to [get_clocks clk_a] 2.5",
                constraints.get(1).getCmdStr());

            // Unchecked again before finish, so only the false path is written.
            other.setValueAt(Boolean.FALSE, 0, 0);
            assertTrue(wizard.finish());
        });
        // Read after invokeAndWait returns, so finish has completed. The single constraint's TYPE
        // and FROM come from the clk_a->clk_b crossing.
        List<EngineObject> written = design.children(TimingCommands.CONSTRAINT);
        assertEquals(1, written.size());
        assertEquals("set_false_path", written.get(0).getString("TYPE", ""));
        assertEquals("clk_a", written.get(0).getString("FROM", ""));
    }
}
