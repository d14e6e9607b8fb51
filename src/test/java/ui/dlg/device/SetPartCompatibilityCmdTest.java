/*
 * Builds four engine parts, three sharing package hpkg, then opens a design on hpart0 that already
 * marks hpart1 as compatible. The Set Part Compatibility command is run through the view
 * container, and its dialog is found among the open windows. Clicking "All" changes the checks,
 * which turns OK on, and okPressed writes the checked parts back to the design's PART_COMPATIBLE
 * property.
 */
package ui.dlg.device;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.utils.swing.Dialogs;
import ui.views.container.ViewContainer;

/**
 * Tools > I/O Planning > Set Part Compatibility... lists the other parts of the design part's
 * package on DeviceListPanel, the PART_COMPATIBLE ones checked; OK stays off until the checks change.
 */
class SetPartCompatibilityCmdTest {

  /**
   * Depth-first search of the whole component tree for the first JCheckBox whose text is exactly
   * "All".
   */
  private static JCheckBox allBox(Container c) {
    for (Component k : c.getComponents()) {
      JCheckBox b = k instanceof JCheckBox && "All".equals(((JCheckBox) k).getText()) ? (JCheckBox) k
          : k instanceof Container ? allBox((Container) k) : null;
      if (b != null) {
        return b;
      }
    }
    return null;
  }

  @Test
  void checkedPartsBecomeCompatible() throws Exception {
    // hpart0 to hpart2 share package hpkg, so only hpart1 and hpart2 can be offered for a design
    // on hpart0.
    for (String p : new String[] {"hpart0", "hpart1", "hpart2"}) {
      Engine.create("part", p, null).set("package", "hpkg");
    }
    Engine.create("part", "hpart3", null).set("package", "other");
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    ViewContainer container = ctx[0].getViewContainer();
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project pcomp {" + Files.createTempDirectory("d_pc") + "} -part hpart0; link_design -name top"));
    EngineObject d = engine.DesignCommands.current();
    // Set directly on the engine object, so the dialog starts with hpart1 checked and hpart2
    // unchecked.
    d.set("PART_COMPATIBLE", "hpart1");
    SwingUtilities.invokeAndWait(() -> { });
    Dialogs.setSuppressed(true);
    try {
      SetPartCompatibilityDialog[] dlg = new SetPartCompatibilityDialog[1];
      SwingUtilities.invokeAndWait(() -> {
        // runCommand returns true once the command has run; the dialog is then picked from the
        // windows that are displayable.
        assertTrue(container.runCommand(GuiCommand.SET_PART_COMPATIBILITY));
        for (Window w : Window.getWindows()) {
          if (w instanceof SetPartCompatibilityDialog && w.isDisplayable()) {
            dlg[0] = (SetPartCompatibilityDialog) w;
          }
        }
      });
      assertNotNull(dlg[0]);
      // nothing changed yet: OK is off
      assertFalse(dlg[0].getOkButton().isEnabled());
      // Clicking "All" checks hpart2 as well, which differs from the starting checks and so turns
      // OK on.
      SwingUtilities.invokeAndWait(() -> allBox(dlg[0].listPanel).doClick());
      assertTrue(dlg[0].getOkButton().isEnabled());
      SwingUtilities.invokeAndWait(() -> dlg[0].okPressed());
      // the design's own part and the part of another package are not offered
      assertEquals("hpart1 hpart2", d.getString("PART_COMPATIBLE", ""));
    } finally {
      // Suppression is turned off and the project closed even when an assertion fails, so later
      // tests are not affected.
      Dialogs.setSuppressed(false);
      ac.execute("close_project");
    }
  }
}
