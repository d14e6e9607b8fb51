package ui.views.constraints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import engine.Engine;
import ui.data.ObjectType;
import ui.sdcobjects.SdcObjectSelectionPanel;

/** The port picker of the max-fanout table offers only the design's input (and bidirectional) ports. */
class MaxFanoutPortDialogTest {

    @Test
    void portDialogOffersInputPorts() {
        Engine.create("port", "mfo_clk_in", null).set("DIRECTION", "IN");
        Engine.create("port", "mfo_led_out", null).set("DIRECTION", "OUT");
        Engine.create("port", "mfo_sda_io", null).set("DIRECTION", "INOUT");
        SdcObjectSelectionPanel panel = MaxFanoutTablePanel.createPortDialog(null, null, null);
        try {
            assertEquals(ObjectType.PORT, panel.getSelectionModel().getActiveNode().getType());
            List<String> found = panel.getSelectionModel().getActiveNode().find("mfo_*");
            assertTrue(found.contains("mfo_clk_in"));
            assertTrue(found.contains("mfo_sda_io"));
            assertFalse(found.contains("mfo_led_out"));

            // the cell editor shows the cell's names in the panel and gives back what the panel shows
            ObjectDialogCellEditor editor = new ObjectDialogCellEditor(panel);
            editor.getTableCellEditorComponent(null, "mfo_clk_in", true, 0, 1);
            assertEquals("mfo_clk_in", editor.getCellEditorValue());
        } finally {
            panel.cleanup();
        }
    }
}
