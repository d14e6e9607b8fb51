/*
 * Builds a part with a tile, a site and a BEL, plus an I/O bank, and an implemented design whose
 * cell u0 is placed on that BEL. Pin I0 of u0 sits on net n1, maps to two BEL pins and has one
 * timing arc. On the event thread the test binds the pin to an InstTermPropertiesPage, then checks
 * the tab titles, the two rows of the BEL Pins table, and the link texts of the General tab
 * gathered by collectLinks. The design, bank and part are released afterwards.
 */
package ui.dlg.props;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.data.netlist.NetlistPin;
import ui.dlg.device.tables.BelPinsPanel;
import ui.dlg.panels.links.CellPanel;
import ui.project.DesignNode;
import ui.views.DesignView;

/**
 * Cell pin pages: a placed pin of an implemented design shows its General tab (links to its
 * cell, net, BEL, site, tile and I/O bank), its timing arcs and, as it lands on two BEL pins, the
 * BEL Pins tab; without speed models that tab has no panel.
 */
class InstTermPropertiesPageTest {

    @Test
    void aPlacedPinShowsItsLinksAndTabs() throws Exception {
        EngineObject part = Engine.create("part", "itp_part", null);
        EngineObject tile = Engine.create("tile", "CLE_X1Y1", part);
        // The site's IO_BANK names itp_bank64, the bank created below, which becomes the last
        // link.
        EngineObject site = Engine.create("site", "SLICE_X1Y1", tile).set("IO_BANK", "itp_bank64");
        Engine.create("bel", "A6LUT", site);
        EngineObject bank = Engine.create("iobank", "itp_bank64", null);
        EngineObject design = Engine.create("design", "itp_top", null).set("TYPE", "implemented").set("PART", "itp_part");
        EngineObject cell = Engine.create("cell", "u0", design).set("LOC", "SLICE_X1Y1").set("BEL", "A6LUT");
        EngineObject net = Engine.create("net", "n1", design);
        // BEL_PIN lists A1 and A2 separated by a space, which gives the two rows of the BEL Pins
        // table.
        EngineObject pin = Engine.create("pin", "I0", cell).set("DIRECTION", "IN").set("NET", net.handle())
                .set("BEL_PIN", "A1 A2");
        Engine.create("timing_arc", "I0_O", cell).set("FROM_PIN", "I0").set("TO_PIN", "O").set("TYPE", "combinational");

        SwingUtilities.invokeAndWait(() -> {
            DesignView context = new DesignView(null, null, new DesignNode(null, design.handle()));
            InstTermPropertiesPage page = new InstTermPropertiesPage(context, null);
            page.bind(new NetlistPin(pin.handle()));
            JTabbedPane tabs = page.getTabbedPane();
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                titles.add(tabs.getTitleAt(i));
            }
            assertEquals(List.of("General", "Properties", "Timing Arcs", "BEL Pins"), titles);
            // The BEL Pins tab is at index 3, so its component is the BelPinsPanel.
            assertEquals(2, ((BelPinsPanel) tabs.getComponentAt(3)).getTable().getRowCount());
            List<String> links = new ArrayList<>();
            collectLinks(tabs.getComponentAt(0), links);
            // Expected in form order: cell, net, BEL written as site/BEL, site, tile and bank.
            assertEquals(List.of("u0", "n1", "SLICE_X1Y1/A6LUT", "SLICE_X1Y1", "CLE_X1Y1", "itp_bank64"), links);
        });
        // The design, the bank and the part each have a null parent, so each one is released on
        // its own.
        for (EngineObject o : new EngineObject[] {design, bank, part}) {
            Engine.release(o.handle());
        }
    }

    /** The texts of the links shown, in form order. */
    private static void collectLinks(Component c, List<String> out) {
        // Recursion stops at a CellPanel, so nothing nested inside one is collected, and hidden
        // panels are skipped.
        if (c instanceof CellPanel) {
            if (c.isVisible()) {
                out.add(((CellPanel) c).getText());
            }
        } else if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                collectLinks(child, out);
            }
        }
    }
}
