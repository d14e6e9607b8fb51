package ui.views.packager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.menu2.AppCommands;
import ui.views.BaseView;
import ui.views.commands.base.TileCounters;

/** Edit Interface (Interface Catalog): the IP_PACKAGER handler takes a target package and opens it. */
class IpPackagerCommandTest {

  @Test
  void targetPackageOfAComponentOpensThePackager() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0]));
    CommandHandler handler = ctx[0].getViewContainer().getCommandHandler(GuiCommand.IP_PACKAGER);
    TileCounters tile = (TileCounters) handler;
    // a file that does not exist leaves the command disabled
    tile.setTargetPackage("/no/such/component.xml");
    assertFalse(handler.canExecute());

    File dir = Files.createTempDirectory("catalog").toFile();
    File xml = new File(dir, "component.xml");
    Files.write(xml.toPath(), ("<spirit:component xmlns:spirit=\"x\"><spirit:vendor>acme</spirit:vendor><spirit:library>user</spirit:library>"
        + "<spirit:name>uart</spirit:name><spirit:version>2.0</spirit:version></spirit:component>").getBytes());
    tile.setTargetPackage(xml.getPath());
    assertTrue(handler.canExecute());
    SwingUtilities.invokeAndWait(handler::execute);
    SwingUtilities.invokeAndWait(() -> { });
    int views = 0;
    for (BaseView v : ctx[0].getViewContainer().getViewManager().getViews()) {
      if (v instanceof PackagerView) {
        views++;
        assertEquals("acme:user:uart:2.0", ((PackagerView) v).getCoreGenParams().getVLNV().getKey());
      }
    }
    assertEquals(1, views);
  }
}
