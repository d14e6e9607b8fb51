package ui.data.coregen.grid.measure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.customizerjni.HACGCCustomDRCModel;
import ui.data.coregen.parameters.MemoryConfigContext;
import ui.frmwork.resource.HResource;

/** A parameter tree table read from an XML definition, filtered by its conditions. */
class ParamTablePanelTest {

    static final String XML = "<table>\n"
        + " <columns><column title='Monitor' width='200' readonly='true' header='true'/>"
        + "<column title='Enable' editor='checkbox'/></columns>\n"
        + " <group name='Clocks'>\n"
        + "  <item name='Clock 0'><cell column='0' text='Clock 0'/><cell column='1' param='CLKMON0_ENABLE'/></item>\n"
        + "  <group name='Advanced'><condition param='MODE' op='equals' value='advanced'/>\n"
        + "   <item name='Clock 1'><cell column='0' text='Clock 1'/><cell column='1' param='CLKMON1_ENABLE'/></item>\n"
        + "  </group>\n"
        + " </group>\n"
        + "</table>\n";

    /** Gives the test the row count of the panel's model. */
    static class Probe extends ParamTablePanel {
        Probe(MemoryConfigContext ctx) {
            super(ctx, "ClockMonitor", (HResource) null);
        }

        int rows() {
            return model.getRowCount(true);
        }
    }

    @Test
    void conditionDropsSubtreeUntilItsParameterChanges(@TempDir File dir) throws Exception {
        Files.writeString(new File(dir, "ClockMonitor.xml").toPath(), XML);
        MemoryConfigContext ctx = new MemoryConfigContext(dir);
        HACGCCustomDRCModel store = ctx.store();
        store.defineParam("MODE", "basic");
        store.defineParam("CLKMON0_ENABLE", "1");
        store.defineParam("CLKMON1_ENABLE", "0");

        Probe panel = new Probe(ctx);
        int basicRows = panel.rows();
        assertEquals(1, panel.getTableDefinition().getChildren().size(), "the definition holds the Clocks group");
        assertEquals("1", panel.getParam("CLKMON0_ENABLE").getStringValue());

        ctx.getSource().setParamValue("MODE", "ADVANCED");
        panel.refresh(new ArrayList<>(Arrays.asList("MODE")));

        assertTrue(panel.isRowCountChanged(), "the condition parameter rebuilds the tree");
        assertEquals(basicRows + 2, panel.rows(), "the Advanced group and its item appear");
    }
}
