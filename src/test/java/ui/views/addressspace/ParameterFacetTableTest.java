/*
 * Tests that the parameter facet table puts a component's user parameters into a shown group and a
 * hidden group and follows later edits, and that name and value checks turn away bad input. The
 * first test writes a small component XML to a temp file, opens it through the packager commands,
 * wraps it in CoreGenParams and builds the table on the event thread. It then reads the rows back
 * as parent/child paths. The second test calls the static checkers directly.
 */
package ui.views.addressspace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import engine.PackagerCommands;
import ui.data.coregen.CoreGenParams;
import ui.data.coregen.IdentifierRules;
import ui.dlg.packager.editor.ParameterEditor;
import ui.dlg.portcmd.PackagerEditor;
import ui.project.Project;
import ui.views.ViewContext;
import ui.views.interfaces.FacetContext;
import ui.views.packager.addressspace.rows.GroupRow;

/** The Customization Parameters page lists user parameters, shown and hidden ones apart. */
class ParameterFacetTableTest {

  /**
   * Flattens the table's rows into strings; a row whose parent is a group row gets that parent's
   * text and a slash in front, so "Customization Parameters/WIDTH" marks WIDTH as a child of that
   * group, while top-level groups appear bare.
   */
  private static List<String> rows(ParameterFacetTable table) {
    List<String> out = new ArrayList<>();
    for (Object r : table.tableModel.getRows(true)) {
      GroupRow row = (GroupRow) r;
      out.add((row.getParent() instanceof GroupRow ? ((GroupRow) row.getParent()).getDisplayText(false) + "/" : "")
          + row.getDisplayText(false));
    }
    return out;
  }

  @Test
  void listsShownAndHiddenParametersAndFollowsEdits() throws Exception {
    File xml = Files.createTempFile("component", ".xml").toFile();
    // The component declares two parameters, Component_Name and WIDTH, which the first assertion
    // expects under the shown group in that order.
    Files.write(xml.toPath(), ("<spirit:component xmlns:spirit=\"x\"><spirit:vendor>acme</spirit:vendor><spirit:library>user</spirit:library>"
        + "<spirit:name>counter</spirit:name><spirit:version>1.0</spirit:version><spirit:parameters>"
        + "<spirit:parameter><spirit:name>Component_Name</spirit:name><spirit:value>counter_0</spirit:value></spirit:parameter>"
        + "<spirit:parameter><spirit:name>WIDTH</spirit:name><spirit:value>8</spirit:value></spirit:parameter>"
        + "</spirit:parameters></spirit:component>").getBytes());
    EngineObject core = PackagerCommands.open(xml);
    CoreGenParams params = new CoreGenParams(core.handle(), false);
    // A one-element array lets the lambda that runs on the event thread hand the table back, since
    // a lambda cannot assign a local variable.
    ParameterFacetTable[] table = new ParameterFacetTable[1];
    SwingUtilities.invokeAndWait(() -> table[0] = new ParameterFacetTable(new ViewContext(null, (Project) null, null),
        new FacetContext(null, null, null, params)));
    assertEquals(List.of("Customization Parameters", "Customization Parameters/Component_Name", "Customization Parameters/WIDTH"),
        rows(table[0]));

    // a parameter the GUI does not show goes to the hidden group; a new one joins the table
    SwingUtilities.invokeAndWait(() -> {
      // Both edits run on the event thread: setting SHOW_IN_GUI to 0 on WIDTH's engine object
      // moves it to the hidden group, and DEPTH is added as a new shown parameter.
      Engine.get(params.findUserParameter("WIDTH").getHandle(), EngineObject.class).set("SHOW_IN_GUI", "0");
      PackagerEditor.createUserParameter(params, "DEPTH");
    });
    // The hidden group was absent from the first list and appears here only now that WIDTH is in
    // it; DEPTH sits after Component_Name in the shown group.
    assertEquals(List.of("Customization Parameters", "Customization Parameters/Component_Name",
        "Customization Parameters/DEPTH", "Hidden Parameters", "Hidden Parameters/WIDTH"), rows(table[0]));
    // a name that is taken is refused
    assertNull(PackagerEditor.createUserParameter(params, "DEPTH"));
  }

  @Test
  void namesAndValuesMustSuitTheirRules() {
    // An identifier may not start with a digit or contain a space.
    assertFalse(IdentifierRules.isValidIdentifier("2fast"));
    assertFalse(IdentifierRules.isValidIdentifier("my width"));
    // check returns null for an accepted value and, for a rejected one, a message that names the
    // type.
    assertNull(ParameterEditor.check("long", "16"));
    assertEquals("A long parameter needs a whole number.", ParameterEditor.check("long", "sixteen"));
    assertEquals("A bool parameter is true or false.", ParameterEditor.check("bool", "yes"));
  }
}
