/*
 * Tests the schematic page controls on a minimal PageControls subclass that feeds netlist commands
 * straight to its SchematicCanvas. With one object per page, a port and two cells give three
 * pages. The next-page listener must move to page 2, and the page-field key listener must consume
 * a digit that names a page beyond the count. A net colour set by an attribute command must be
 * kept. The second test points user.dir at a temp folder so the export dialog's default target
 * lands there, then compares schematic.sch with the load commands that were issued.
 */
package ui.views.schematic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.utils.swing.Dialogs;

/** The schematic's page controls move between the renderer's pages and accept only valid page numbers. */
class SchematicPagingTest {

  /**
   * The smallest page-control panel the tests need: its only change is to supply a SchematicCanvas
   * of the requested size from createCanvas.
   */
  static class Panel extends PageControls {
    Panel() {
      initializeCanvas(new Dimension(400, 300));
    }

    @Override
    protected SchematicCanvas createCanvas(Dimension size) {
      return new SchematicCanvas(size.width, size.height, this, 2, "Test.log", null);
    }
  }

  @Test
  void pagesAreBrowsedAndThePageFieldIsChecked() throws Exception {
    Panel[] p = new Panel[1];
    SwingUtilities.invokeAndWait(() -> {
      p[0] = new Panel();
      SchematicCanvas c = p[0].view;
      // Page size 1 is set before loading, so the port in1 and the cells u1 and u2 become the
      // three pages asserted after the build.
      c.executeCommand("property pagesize 1");
      c.executeCommand("load port in1 in");
      c.executeCommand("load cell u1 LUT2");
      c.executeCommand("load cell u2 FDRE");
      c.executeCommand("load net n1 in1 u1/I0");
      c.executeCommand("load net n2 u1/O u2/D");
      c.runCommand("show");
    });
    assertEquals(3, p[0].view.pageCount());
    assertEquals("1", p[0].pageField.getText());
    // On page 1 there is no earlier page, so the previous button starts disabled.
    assertFalse(p[0].prevButton.isEnabled());

    // The listener is called directly with a synthetic event instead of a button click.
    SwingUtilities.invokeAndWait(() -> new NextButtonListener(p[0]).actionPerformed(new ActionEvent(this, 0, "next")));
    // An empty task queued behind the listener's work lets anything that work queued on the event
    // thread finish before the page is checked.
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(2, p[0].view.currentPage());
    assertEquals("2", p[0].pageField.getText());
    assertTrue(p[0].nextButton.isEnabled());

    // typing 4 with three pages is swallowed, 3 is let through
    PageFieldKeyListener keys = new PageFieldKeyListener(p[0]);
    // With the field emptied, a typed digit is the whole page number: 4 is beyond the three pages
    // and is consumed, 3 is within them and passes.
    SwingUtilities.invokeAndWait(() -> p[0].pageField.setText(""));
    KeyEvent four = new KeyEvent(p[0].pageField, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '4');
    keys.keyTyped(four);
    // Whether the listener consumed the event is the only sign that it refused the character.
    assertTrue(four.isConsumed());
    KeyEvent three = new KeyEvent(p[0].pageField, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '3');
    keys.keyTyped(three);
    assertFalse(three.isConsumed());

    // a net coloured by an attribute command keeps its colour
    p[0].view.executeCommand("attribute {net n2} -attr @color #3df70a");
    assertEquals("#3df70a", p[0].view.getNlview().getItem("net n2").attrs.get("@color"));
    // The attribute command leaves both loaded nets in place.
    assertEquals("{net n1} {net n2}", p[0].view.query("search", "net", "*"));
  }

  /** The export dialog writes the shown schematic with write_schematic into schematic.sch of the default folder. */
  @Test
  void exportWritesTheShownSchematic() throws Exception {
    Dialogs.setSuppressed(true);
    File dir = Files.createTempDirectory("p11_sch").toFile();
    // The old working directory is saved and restored in finally, so later tests still see the
    // original user.dir.
    String oldDir = System.getProperty("user.dir");
    Panel[] p = new Panel[1];
    try {
      System.setProperty("user.dir", dir.getAbsolutePath());
      SwingUtilities.invokeAndWait(() -> {
        p[0] = new Panel();
        p[0].view.executeCommand("load cell u1 LUT2");
        p[0].view.executeCommand("load cell u2 FDRE");
        p[0].view.executeCommand("load net n1 u1/O u2/D");
        p[0].view.runCommand("show");
        ExportSchematicDialog d = new ExportSchematicDialog(p[0], p[0]);
        d.doOk();
      });
    } finally {
      System.setProperty("user.dir", oldDir);
    }
    // The file is read only after invokeAndWait has returned, so the export done on the event
    // thread has already finished. The expected lines are the three load commands in the order
    // they were issued, without "show".
    List<String> lines = Files.readAllLines(new File(dir, "schematic.sch").toPath());
    assertEquals(List.of("load cell u1 LUT2", "load cell u2 FDRE", "load net n1 u1/O u2/D"), lines);
  }
}
