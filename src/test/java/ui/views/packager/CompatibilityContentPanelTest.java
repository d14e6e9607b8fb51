/*
 * Opens the IP packager on a minimal component file, moves to its Compatibility step, and checks
 * how the family table merges families chosen in the family selection dialog with stored ones. A
 * part list file set as a parameter supplies the family zfam. A stored entry with a regular
 * expression is then saved for the project, the page is reloaded, and the dialog is built and
 * confirmed on the event thread.
 */
package ui.views.packager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.dlg.config.portcmd.ConfigStore;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.menu2.AppCommands;
import ui.utils.swing.Dialogs;
import ui.utils.swing.tree.checkbox.CheckBoxPartsTree;
import ui.views.BaseView;
import ui.views.familyselection.FamilySelectionDialog;
import ui.views.interfaces.PackagerItem;
import ui.views.packager.tools.IpPackagerCommand;

/** Packager step Compatibility shows the stored families; the family tree keeps the stored regular expressions. */
class CompatibilityContentPanelTest {

  /**
   * Depth-first search of the children of c for the first CheckBoxPartsTree, or null.
   */
  private static CheckBoxPartsTree tree(java.awt.Container c) {
    for (java.awt.Component child : c.getComponents()) {
      if (child instanceof CheckBoxPartsTree) {
        return (CheckBoxPartsTree) child;
      }
      CheckBoxPartsTree t = child instanceof java.awt.Container ? tree((java.awt.Container) child) : null;
      if (t != null) {
        return t;
      }
    }
    return null;
  }

  @Test
  void compatibilityStepShowsFamiliesAndTreeKeepsPatterns() throws Exception {
    File parts = Files.createTempFile("parts", ".txt").toFile();
    Files.writeString(parts.toPath(), "part zp010 zfam pk1 -1\npart zp020 zfam pk1 -1\n");
    // Points the part.listFile parameter at the two-part list, so the family tree offers zfam.
    assertEquals(0, AppController.getInstance().execute("set_param part.listFile {" + parts + "}"));
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0]));
    File dir = Files.createTempDirectory("compat").toFile();
    assertEquals(0, AppController.getInstance().execute("create_project cp {" + dir + "/p}"));
    File xml = new File(dir, "component.xml");
    Files.write(xml.toPath(), ("<spirit:component xmlns:spirit=\"x\"><spirit:vendor>acme</spirit:vendor><spirit:library>user</spirit:library>"
        + "<spirit:name>cmp</spirit:name><spirit:version>1.0</spirit:version></spirit:component>").getBytes());
    IpPackagerCommand open = (IpPackagerCommand) ctx[0].getViewContainer().getCommandHandler(GuiCommand.IP_PACKAGER);
    open.setComponentFile(xml.getPath());
    // Running the command on the event thread opens a PackagerView; the loop below keeps the last
    // one found among the views.
    SwingUtilities.invokeAndWait(open::execute);
    PackagerView view = null;
    for (BaseView v : ctx[0].getViewContainer().getViewManager().getViews()) {
      view = v instanceof PackagerView ? (PackagerView) v : view;
    }
    assertNotNull(view);
    CommandHandler step = ctx[0].getViewContainer().getCommandHandler(GuiCommand.PACKAGER_COMPATIBILITY_STEP);
    assertTrue(step.canExecute());
    SwingUtilities.invokeAndWait(step::execute);
    CompatibilityContentPanel page = (CompatibilityContentPanel) view.getPage(PackagerItem.COMPATIBILITY);
    // Once the step command has run, the page's context must be the view's active context.
    assertSame(page.getFacetContext(), view.getActiveContext());

    // The pattern zp0[12].* matches both listed parts, zp010 and zp020; the text after the colon
    // does not show in the family cell checked below.
    ConfigStore.saveFamilies(page.getFacetContext().getProject(), List.of("zfam{zp0[12].*}:Bus"));
    Dialogs.setSuppressed(true);
    SwingUtilities.invokeAndWait(() -> {
      page.reload();
      FamilySelectionDialog d = new FamilySelectionDialog(page.getFacetContext(), page.getFamilies(), page.treeEntries());
      CheckBoxPartsTree t = tree(d.getContentPane());
      TreeModel m = t.getModel();
      Object root = m.getRoot();
      for (int i = 0; i < m.getChildCount(root); i++) {
        Object family = m.getChild(root, i);
        // Checks every top-level tree node whose label starts with zfam, as a user ticking the
        // family would.
        if (family.toString().startsWith("zfam")) {
          t.getCheckBoxTreeSelectionModel().addSelectionPath(new TreePath(new Object[] {root, family}));
        }
      }
      d.onOk();
      // Applies the confirmed dialog to the page; Dialogs is suppressed around this block and
      // turned back on right after it.
      page.show(d, true);
    });
    Dialogs.setSuppressed(false);
    // the checked family (of the part list) is added; the regular expression, which the tree cannot show, stays
    assertEquals(2, page.getFamilies().getRowCount());
    // Order matters: the family from the tree comes first at row 0, and the stored entry follows
    // at row 1.
    assertEquals("zfam", page.getFamilies().getValueAt(0, 0));
    assertEquals("zfam{zp0[12].*}", page.getFamilies().getValueAt(1, 0));
  }
}
