/*
 * Builds an engine design with one net, a site with a pin and one I/O standard, selects the net in
 * a design view, and drives the Connect Net to Output Port dialog on the event thread. An unknown
 * net name must leave the dialog open with a message; the real name must confirm it and create a
 * port of the design with the chosen pin and standard. The design is released at the end.
 */
package ui.dlg.punchnet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.project.DesignNode;
import ui.utils.swing.Dialogs;
import ui.views.DesignView;

/** ECO > Connect Net to Output Port: the selected net gets a new output port of the design on the chosen pin; an unknown net is refused. */
class ConnectNetToOutputPortDialogTest {

  /**
   * Collects the text components under c depth-first in layout order, without searching inside a
   * text component, so the dialog's fields keep a fixed order for the index-based access below.
   */
  private static void texts(Container c, List<JTextComponent> out) {
    for (Component k : c.getComponents()) {
      if (k instanceof JTextComponent) {
        out.add((JTextComponent) k);
      } else if (k instanceof Container) {
        texts((Container) k, out);
      }
    }
  }

  @Test
  void theNetIsPunchedOutToANewPort() throws Exception {
    // Suppressed dialogs record their message for Dialogs.getLastMessage instead of blocking the
    // event thread.
    Dialogs.setSuppressed(true);
    EngineObject design = Engine.create("design", "pn_top", null);
    EngineObject net = Engine.create("net", "cnt.q", design);
    // The site's LOC is K17, the pin typed into the dialog below.
    Engine.create("site", "IOB_X0Y7", null).set("LOC", "K17");
    Engine.create("iostandard", "LVCMOS18", null);
    DesignView view = new DesignView(null, null, new DesignNode(null, design.handle()));
    // the net as the Netlist shows it (a HierNet)
    view.getSelection().select(ui.data.ahier.HierNode2.of(net.handle()));
    try {
      // The command must be enabled while the net is selected.
      assertTrue(new ConnectNetToPortCmd(view).canExecute());
      SwingUtilities.invokeAndWait(() -> {
        ConnectNetToOutputPortDialog dialog = new ConnectNetToOutputPortDialog(null, view);
        List<JTextComponent> fields = new ArrayList<>();
        texts(dialog.getContentPane(), fields);
        // After the description is dropped, index 0 holds the net name, 1 the port name and 2 the
        // pin.
        fields.remove(0); // the description
        // The net cnt.q gives the port name cnt_q, with the dot turned into an underscore.
        assertEquals("cnt_q", fields.get(1).getText(), "the port is named for the net");
        fields.get(2).setText("K17");
        // Keeps the real net name so it can be restored after the failing attempt.
        String name = fields.get(0).getText();
        fields.get(0).setText("no_such_net");
        dialog.onOk();
        assertEquals("The named net was not found.", Dialogs.getLastMessage());
        assertFalse(dialog.isConfirmed());
        fields.get(0).setText(name);
        dialog.onOk();
        assertTrue(dialog.isConfirmed(), Dialogs.getLastMessage());
      });
      // Gives the work started by OK time to finish; the empty task then runs anything it queued
      // on the event thread.
      Thread.sleep(500);
      SwingUtilities.invokeAndWait(() -> { });
      EngineObject port = Engine.find("port", "cnt_q");
      assertNotNull(port);
      // The port carries the pin typed into the dialog and the only I/O standard defined above.
      assertEquals("K17", port.getString("PACKAGE_PIN", ""));
      assertEquals("LVCMOS18", port.getString("IOSTANDARD", ""));
      assertEquals(design, port.parent, "one of the design's own ports, which I/O Ports lists");
    } finally {
      Dialogs.setSuppressed(false);
      Engine.release(design.handle());
    }
  }
}
