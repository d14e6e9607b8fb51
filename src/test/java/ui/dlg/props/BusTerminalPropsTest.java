/*
 * Creates a cell with a four-bit pin D, whose bits are child pins, and a one-bit pin CE, then
 * checks how BusTerminal and the selection Properties view treat them. BusTerminal.of returns null
 * for the single bit. Selecting D in a view built on the event thread yields a BusTerminal with
 * three tabs and four scalar terminals.
 */
package ui.dlg.props;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.data.ahier.HierAttr;
import ui.project.DesignNode;
import ui.views.ViewContext;
import ui.views.propview.SelectionPropertiesView;

/**
 * Bus terminal pages: a pin of more than one bit selected in the design shows in the Properties
 * view as a bus terminal with General, Scalar Terminals and Magnify tabs; a single-bit pin is not one.
 */
class BusTerminalPropsTest {

    @Test
    void aBusPinShowsItsTerminalPages() throws Exception {
        EngineObject design = Engine.create("design", "bt_top", null);
        EngineObject cell = Engine.create("cell", "u0", design);
        // D has WIDTH 4, and the four D[i] pins are created under D itself, matching the four
        // terminals asserted below.
        EngineObject bus = Engine.create("pin", "D", cell).set("DIRECTION", "IN").set("WIDTH", "4");
        for (int i = 0; i < 4; i++) {
            Engine.create("pin", "D[" + i + "]", bus).set("DIRECTION", "IN");
        }
        EngineObject bit = Engine.create("pin", "CE", cell).set("DIRECTION", "IN");
        // CE has no WIDTH and no child pins.
        assertNull(BusTerminal.of(new HierAttr(bit.handle())), "one bit is no bus terminal");

        SwingUtilities.invokeAndWait(() -> {
            ViewContext context = new ViewContext(null, null, new DesignNode(null, design.handle()));
            SelectionPropertiesView view = new SelectionPropertiesView(context);
            view.selectObject(new HierAttr(bus.handle()));
            assertTrue(view.getSelectedObject() instanceof BusTerminal, "the pin is shown as a bus terminal");
            assertEquals(3, view.getTabbedPane().getTabCount());
            assertEquals("General", view.getTabbedPane().getTitleAt(0));
            assertEquals("Scalar Terminals", view.getTabbedPane().getTitleAt(1));
            assertEquals("Magnify", view.getTabbedPane().getTitleAt(2));
            assertEquals(4, ((BusTerminal) view.getSelectedObject()).getTerminals().size());
        });
        // invokeAndWait returns only after the view checks are done, so releasing the design here
        // cannot happen while the view is still in use.
        Engine.release(design.handle());
    }
}
