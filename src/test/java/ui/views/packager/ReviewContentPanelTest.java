/*
 * Drives the IP packager end to end on the event thread. A window gets the app commands and a
 * project is created. A component file is written into a folder that is then set as the IP
 * repository, and the IP packager handler opens a PackagerView on that file. The Review page is
 * then driven through its Package IP button, first with a VLNV that has no library and then with a
 * full one. The test checks the message Dialogs reports and the file written back, and settle
 * drains queued event-thread work between steps.
 */
package ui.views.packager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.PlanAhead;
import ui.data.coregen.CoreGenParams;
import ui.frmwork.AppContext;
import ui.frmwork.AppSettings;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.menu2.AppCommands;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.Dialogs;
import ui.utils.swing.toggle.DialogButton;
import ui.views.BaseView;
import ui.views.interfaces.PackagerItem;
import ui.views.packager.tools.IpPackagerCommand;

/**
 * Review and Package writes the component file with the next revision (and an archive), with
 * what it read; a bad VLNV stops it.
 */
class ReviewContentPanelTest {

  /**
   * Minimal component the packager reads: vendor acme, library user, name pkg, version 1.0, one
   * slave bus interface referring to memory map s_axi, one input port clk with display name Clock,
   * address block reg0, taxonomy /UserIP and core revision 7. Most of these values are checked
   * again in the saved file, so a change here needs the matching assertion changed.
   */
  private static final String COMPONENT = "<spirit:component xmlns:spirit=\"x\"><spirit:vendor>acme</spirit:vendor>"
      + "<spirit:library>user</spirit:library><spirit:name>pkg</spirit:name><spirit:version>1.0</spirit:version>"
      + "<spirit:busInterface><spirit:name>S</spirit:name><spirit:slave><spirit:memoryMapRef spirit:memoryMapRef=\"s_axi\"/>"
      + "</spirit:slave></spirit:busInterface><spirit:port><spirit:name>clk</spirit:name><spirit:displayName>Clock</spirit:displayName>"
      + "<spirit:wire><spirit:direction>in</spirit:direction></spirit:wire></spirit:port>"
      + "<spirit:memoryMaps><spirit:memoryMap><spirit:name>s_axi</spirit:name><spirit:addressBlock>"
      + "<spirit:name>reg0</spirit:name><spirit:range>4096</spirit:range></spirit:addressBlock></spirit:memoryMap>"
      + "</spirit:memoryMaps><spirit:vendorExtensions><acme:coreExtensions xmlns:acme=\"y\"><acme:taxonomies>"
      + "<acme:taxonomy>/UserIP</acme:taxonomy></acme:taxonomies><acme:coreRevision>7</acme:coreRevision></acme:coreExtensions>"
      + "</spirit:vendorExtensions></spirit:component>";

  @BeforeAll
  static void quiet() {
    // Set once for the class, before any window exists, so each packaging outcome is read back
    // through Dialogs.getLastMessage.
    Dialogs.setSuppressed(true);
  }

  /** True once the zip is complete: it opens and holds the entry (it may still be being written). */
  static boolean hasEntry(File zip, String entry) {
    // An IOException also covers a zip that does not exist yet or cannot be read yet, so a polling
    // caller gets false and tries again instead of failing.
    try (ZipFile z = new ZipFile(zip)) {
      return z.getEntry(entry) != null;
    } catch (java.io.IOException e) {
      return false;
    }
  }

  private static void settle() throws Exception {
    // Each empty invokeAndWait returns only after everything queued before it has run; three
    // rounds also let tasks queued by those tasks run.
    for (int i = 0; i < 3; i++) {
      SwingUtilities.invokeAndWait(() -> { });
    }
  }

  private static void clickPackage(ReviewContentPanel page) throws Exception {
    // Takes the first DialogButton whose text ends with Package IP. If there is none, the
    // AssertionError thrown inside the runnable comes back out of invokeAndWait wrapped in an
    // InvocationTargetException, which fails the test.
    SwingUtilities.invokeAndWait(() -> {
      for (Component c : ComponentFinder.findAll(page, DialogButton.class)) {
        if (((DialogButton) c).getText().endsWith("Package IP")) {
          ((DialogButton) c).doClick();
          return;
        }
      }
      throw new AssertionError("no Package IP button");
    });
  }

  @Test
  void packageIpSavesTheComponentAndRefusesABadVlnv() throws Exception {
    // One-element array lets the lambda run on the event thread hand the created context back to
    // this thread.
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0]));
    File dir = Files.createTempDirectory("review").toFile();
    assertEquals(0, AppController.getInstance().execute("create_project rv {" + dir + "/p}"));
    settle();
    // The component lives in its own ip folder, which is also where the archive zip is looked for
    // later.
    File ipDir = new File(dir, "ip");
    ipDir.mkdirs();
    File xml = new File(ipDir, "component.xml");
    Files.write(xml.toPath(), COMPONENT.getBytes());
    assertEquals(0, AppController.getInstance().execute("set_property ip_repo_paths {" + ipDir + "} [current_project]"));
    // The handler is cast to IpPackagerCommand so it can be given the component file before
    // execute runs.
    CommandHandler handler = ctx[0].getViewContainer().getCommandHandler(GuiCommand.IP_PACKAGER);
    ((IpPackagerCommand) handler).setComponentFile(xml.getPath());
    SwingUtilities.invokeAndWait(handler::execute);
    settle();
    PackagerView view = null;
    // Scans every view; if more than one PackagerView exists, the last one found is used.
    for (BaseView v : ctx[0].getViewContainer().getViewManager().getViews()) {
      if (v instanceof PackagerView) {
        view = (PackagerView) v;
      }
    }
    assertNotNull(view);
    PackagerView packager = view;
    SwingUtilities.invokeAndWait(() -> assertTrue(packager.showPage(PackagerItem.REVIEW)));
    ReviewContentPanel page = (ReviewContentPanel) view.getPage(PackagerItem.REVIEW);
    CoreGenParams params = page.getCoreGenParams();
    // Kept so the increment can be checked after a successful package.
    long revision = params.getRevision();
    // the revision is read from the vendor's element of vendorExtensions
    assertEquals(7, revision);
    // With the file deleted, its reappearance proves packaging wrote it, and the refused attempt
    // below must leave it absent.
    Files.delete(xml.toPath());

    // a VLNV without a library is refused: nothing is written
    EngineObject c = Engine.get(params.getHandle(), EngineObject.class);
    // acme::pkg:1.0 has an empty library field, the case the packager must refuse.
    c.set("VLNV", "acme::pkg:1.0");
    clickPackage(page);
    settle();
    assertTrue(Dialogs.getLastMessage().startsWith("Packaging an IP with invalid VLNV is not allowed"), Dialogs.getLastMessage());
    assertFalse(xml.exists());

    c.set("VLNV", "acme:user:pkg:1.0");
    clickPackage(page);
    // Polls up to 100 times with 50 ms sleeps, about five seconds, because the finished message
    // arrives after the click returns; on timeout the assertion below shows the last message.
    for (int i = 0; i < 100 && !Dialogs.getLastMessage().startsWith("Finished packaging"); i++) {
      Thread.sleep(50);
      settle();
    }
    assertEquals("Finished packaging 'pkg' successfully", Dialogs.getLastMessage());
    // The same params object is updated in place: revision 7 becomes 8.
    assertEquals(revision + 1, params.getRevision());
    String saved = new String(Files.readAllBytes(xml.toPath()));
    assertTrue(saved.contains("<acme:coreRevision>" + (revision + 1) + "</acme:coreRevision>"), saved);
    assertTrue(saved.contains("<acme:taxonomy>/UserIP</acme:taxonomy>"), saved);
    assertTrue(saved.contains("<spirit:name>reg0</spirit:name>"), saved);
    // what was read is written back: the slave's memory map, the scalar port with its display name
    assertTrue(saved.contains("spirit:memoryMapRef=\"s_axi\"") && saved.contains("<spirit:displayName>Clock</spirit:displayName>"), saved);
    // The scalar clk port must not gain a vector element, and no empty creation date element may
    // be written.
    assertFalse(saved.contains("<spirit:vector>"), saved);
    assertFalse(saved.contains("<spirit:coreCreationDateTime/>"), saved);

    // with the archive setting on, packaging also zips the IP to vendor_library_name_version.zip
    AppSettings.getSettings().setBoolean("PACKAGER_AUTO_ARCHIVE", true);
    try {
      // The panel is rebuilt after the setting changes, before the next click.
      SwingUtilities.invokeAndWait(page::rebuildPanel);
      clickPackage(page);
      // The name is built as vendor_library_name_version with the version's dot as an underscore:
      // acme, user, pkg and 1.0 give acme_user_pkg_1_0.zip.
      File zip = new File(ipDir, "acme_user_pkg_1_0.zip");
      // Waits for the entry rather than the file, since a zip can exist while it is still being
      // written.
      for (int i = 0; i < 100 && !hasEntry(zip, "component.xml"); i++) {
        Thread.sleep(50);
        settle();
      }
      try (ZipFile z = new ZipFile(zip)) {
        assertNotNull(z.getEntry("component.xml"));
      }
    } finally {
      // Reset in finally so a failed wait does not leave archiving on for later tests that read
      // the same settings.
      AppSettings.getSettings().setBoolean("PACKAGER_AUTO_ARCHIVE", false);
    }
  }
}
