/*
 * Tests that the settings dialog edits a working copy. It builds a SettingsDialog over a fresh
 * AppSettings target and lets SettingsView add its pages. It then changes the background colour in
 * the Console page's table and checks that the target keeps WHITE until applySettings copies RED
 * into it and clears the modified flag. Dialog suppression is turned on before each test and off
 * after it.
 */
package ui.views.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ui.dlg.remotehosts.RemoteHostsDialog;
import ui.dlg.settings.SettingsDialog;
import ui.dlg.settings.SettingsPage;
import ui.frmwork.AppSettings;
import ui.utils.swing.Dialogs;

/** Tools > Settings: the dialog's pages edit a copy of the settings; Apply writes them back. */
class SettingsViewTest {

  @BeforeEach
  void suppress() {
    Dialogs.setSuppressed(true);
  }

  @AfterEach
  void restore() {
    Dialogs.setSuppressed(false);
  }

  @Test
  void colorEditOnPageIsAppliedToSettings() {
    AppSettings target = new AppSettings();
    // Starting from WHITE makes a leaked RED edit detectable before Apply.
    target.setColor(AppSettings.ColorKey.CONSOLE_BACKGROUND, Color.WHITE);
    SettingsDialog dialog = new SettingsDialog(null, target);
    new SettingsView(null).addPages(dialog);

    SettingsPage page = dialog.getPage("Console");
    assertNotNull(page);
    dialog.selectPage(page);
    JTable table = first(page, JTable.class);
    // Row 0 is "Background": a new color goes into the dialog's working copy only.
    table.getModel().setValueAt(Color.RED, 0, 1);
    assertTrue(dialog.isModified());
    assertEquals(Color.WHITE, target.getColor(AppSettings.ColorKey.CONSOLE_BACKGROUND));

    assertTrue(dialog.applySettings());
    assertEquals(Color.RED, target.getColor(AppSettings.ColorKey.CONSOLE_BACKGROUND));
    assertFalse(dialog.isModified());
    // Looking the page up by RemoteHostsDialog.TITLE and by its literal name must return the same
    // instance.
    assertSame(dialog.findPage(RemoteHostsDialog.TITLE), dialog.getPage("Remote Hosts"));
    dialog.dispose();
  }

  /**
   * Walks the descendants of root depth first, not root itself, and returns the first instance of
   * type in component order, or null when there is none.
   */
  private static <T> T first(java.awt.Container root, Class<T> type) {
    for (java.awt.Component c : root.getComponents()) {
      if (type.isInstance(c)) return type.cast(c);
      if (c instanceof java.awt.Container) {
        T found = first((java.awt.Container) c, type);
        if (found != null) return found;
      }
    }
    return null;
  }
}
