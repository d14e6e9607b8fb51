/*
 * Exports a small schematic through the Export Schematic dialog and imports it back through the
 * Import Schematic dialog, on the event thread. Panel supplies a PageControls whose view takes
 * load commands. The export writes schematic.sch under a temporary user.dir, and the import names
 * the file without its extension. After clear and import, the view's model commands must equal the
 * three load commands in their original order.
 */
package ui.views.schematic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.PlanAhead;
import ui.dialog.PathChooserField;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;

/** File > Export/Import Schematic write the shown schematic to a .sch file and read it back. */
class SchematicFileCommandsTest {

  static class Panel extends PageControls {
    Panel() {
      // The canvas is built here through the overridden createCanvas, at 400 by 300.
      initializeCanvas(new Dimension(400, 300));
    }

    @Override
    protected SchematicCanvas createCanvas(Dimension size) {
      return new SchematicCanvas(size.width, size.height, this, 2, "Test.log", null);
    }
  }

  /**
   * Depth-first search of the component tree that returns the first PathChooserField found, or
   * null when there is none.
   */
  private static PathChooserField chooser(Component c) {
    if (c instanceof PathChooserField) {
      return (PathChooserField) c;
    }
    if (c instanceof Container) {
      for (Component child : ((Container) c).getComponents()) {
        PathChooserField f = chooser(child);
        if (f != null) {
          return f;
        }
      }
    }
    return null;
  }

  @Test
  void exportThenImportRestoresTheSchematic() throws Exception {
    Dialogs.setSuppressed(true);
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> {
      ctx[0] = PlanAhead.getInstance().createWindow();
      AppCommands.installInto(ctx[0]);
    });
    ViewContext vc = ctx[0].getViewContainer().getViewContext();
    File dir = Files.createTempDirectory("p11_schio").toFile();
    // user.dir is pointed at the temporary folder so the export lands there, and it is restored in
    // finally.
    String oldDir = System.getProperty("user.dir");
    Panel[] p = new Panel[1];
    try {
      System.setProperty("user.dir", dir.getAbsolutePath());
      SwingUtilities.invokeAndWait(() -> {
        p[0] = new Panel();
        p[0].view.executeCommand("load cell a1 INV");
        p[0].view.executeCommand("load cell a2 FDCE");
        p[0].view.executeCommand("load net w1 a1/O a2/D");
        p[0].view.runCommand("show");
        // the menu's handler reaches this package's handler for the design context
        assertTrue(vc.findHandler(GuiCommand.EXPORT_SCHEMATIC).canExecute());
        assertEquals("ExportSchematic", vc.findHandler(GuiCommand.EXPORT_SCHEMATIC).getHandlerName());
        // The export dialog is built directly and OK is pressed without changing its fields.
        new SchematicFileCommands.ExportSchematic(vc).createDialog().doOk();
      });
    } finally {
      System.setProperty("user.dir", oldDir);
    }
    File sch = new File(dir, "schematic.sch");
    assertTrue(sch.isFile());

    SwingUtilities.invokeAndWait(() -> {
      // Cleared first so the commands read after the import can only come from the file.
      p[0].view.executeCommand("clear");
      assertTrue(vc.findHandler(GuiCommand.IMPORT_SCHEMATIC).canExecute());
      ImportSchematicDialog d = new SchematicFileCommands.ImportSchematic(vc).createDialog();
      PathChooserField field = chooser(d.getContentPane());
      assertNotNull(field);
      // the extension is added when it is left out
      field.setPath(new File(dir, "schematic").getAbsolutePath());
      d.doOk();
    });
    // Read after the event-thread task returns, so the import has already run.
    List<String> shown = p[0].view.getModelCommands();
    assertEquals(List.of("load cell a1 INV", "load cell a2 FDCE", "load net w1 a1/O a2/D"), shown);
  }
}
