/*
 * Builds a Controller over an OptionHolder with two parameters and walks it through init, an
 * invalid value, a reset and a dump. Separately, it builds a GUI tree by hand and checks lookup,
 * dump indentation and CellVector iteration. The first test depends on its order of calls:
 * getGuiData is null until init. The errors, the changed list and the invalid page are read while
 * DEPTH holds "deep", before resetConfiguration brings back 16.
 */
package ui.frmwork;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import ui.data.common.artifact.ArtifactRef;

/** An IP controller over its option holder, the GUI description it builds, VLNVs and cell vectors. */
class ControllerTest {

  @Test
  void controllerConfiguresComponentAndBuildsGuiDescription() {
    OptionHolder holder = new OptionHolder("vendor.example:ip:fifo:2.0");
    holder.addParameter("DEPTH", "16", "int");
    holder.addParameter("NAME", "fifo_0", "string");
    // A null holder yields no controller rather than an exception.
    assertNull(Controller.createController(null));
    Controller c = Controller.createController(holder);
    assertNotNull(c);
    // The key is the holder's whole string; the version is its fourth colon-separated field.
    assertEquals("2.0", c.getComponent().getVlnv().getVersion());
    assertEquals("vendor.example:ip:fifo:2.0", c.getComponent().getVlnv().getKey());
    assertNull(c.getGuiData());
    assertTrue(c.init());

    HXGuiData gui = c.getGuiData();
    // Only the third flag differs from the lookup a few lines down: with true DEPTH is found, with
    // false the same call returns null.
    GuiElement depth = gui.findElement("DEPTH", cedcmdi.PARAM, true, true);
    assertNotNull(depth);
    assertEquals("DEPTH", depth.getName());
    assertNull(gui.findElement("DEPTH", cedcmdi.PARAM, false, true));
    assertTrue(gui.isParamAdded("NAME"));

    // A value that is not an integer is kept with an error: the component can't be applied.
    c.setValue("DEPTH", "deep");
    assertFalse(c.canApplyComponent());
    // ArtifactRef wraps the list that getAllParamErrorMessages fills; the single entry is prefixed
    // with the parameter name.
    ArtifactRef errors = new ArtifactRef(new ArrayList<String>());
    c.getAllParamErrorMessages(errors);
    assertEquals(1, errors.size());
    assertTrue(errors.getFirst().startsWith("DEPTH:"));
    ArtifactRef invalid = gui.getInvalidPageAndErrorMessage();
    // The page holding the bad value is reported by its name, here Page 0.
    assertEquals("Page 0", invalid.getFirst());

    UserParamList changed = new UserParamList();
    // Only DEPTH counts as changed; NAME still holds its declared fifo_0.
    c.getChangedUserParamList(changed);
    assertEquals(1, changed.size());
    assertEquals("DEPTH", changed.get(0));

    c.resetConfiguration();
    assertTrue(c.canApplyComponent());
    Dumper out = new Dumper();
    c.dump(out);
    // After the reset the dump shows DEPTH back at its declared 16; the whole text is passed as
    // the failure message.
    assertTrue(out.getText().contains("DEPTH = 16"), out.getText());
  }

  @Test
  void guiTreeAndCellVector() {
    HCEDGuiData data = new HCEDGuiData(new Template("counter"), false);
    HCEDGuiPage page = data.addPage("Basic", true);
    HCEDGuiGroup group = page.addGroup("Options", true);
    // With these arguments the group does not start collapsed.
    group.setCollapsible(false, true);
    assertFalse(group.startCollapsed());
    group.addText("hint", "Counts up", true);
    // The lookup with flags true, false matches "opt" to the group named Options, so it needs
    // neither the exact name nor its case.
    assertEquals(cedcmdi.GROUP, data.findElement("opt", cedcmdi.ANY, true, false).getElementType());
    // The page holds one element, the group; the text element belongs to the group.
    assertEquals(1, page.getGuiElements().size());
    Dumper d = new Dumper();
    data.dump(d);
    // Each level of the tree indents two more spaces and prints the kind followed by the quoted
    // name.
    assertEquals("Data 'counter'\n  Page 'Basic'\n    Group 'Options'\n      Text 'hint'\n", d.getText());

    CellVector cells = new CellVector();
    cells.add(new CellInTable(0, 1, "a"));
    // A null cell is not counted: size stays 2 and iteration sees only the two real cells.
    cells.add(null);
    cells.add(new CellInTable(2, 0, "b"));
    assertEquals(2, cells.size());
    StringBuilder seen = new StringBuilder();
    for (CellInTable cell : cells) {
      seen.append(cell.getRow()).append(cell.getValue());
    }
    assertEquals("0a2b", seen.toString());
  }
}
