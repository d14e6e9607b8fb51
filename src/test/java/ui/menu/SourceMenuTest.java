/*
 * Tests the sources popup for a selected Verilog file. A project and design are created through
 * Tcl for a new window, and every command the view lacks gets a disabled stub handler. A
 * SourceMenu is then built for a one-item selection and its item visibility is checked. Finally
 * SetLibraryAction.apply is called twice: a rejected name leaves the library unchanged, and an
 * accepted name takes effect.
 */
package ui.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import ui.AppController;
import ui.PlanAhead;
import ui.data.SelectableObject;
import ui.data.design.SourceFile;
import ui.frmwork.AppContext;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandDescriptor;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.StandardCommand;
import ui.views.ViewContext;
import ui.views.actions.SetLibraryAction;

/**
 * The sources popup: for a selected HDL source the menu offers Set Library, which sets the
 * file's library through Tcl and refuses a name that is not an identifier.
 */
class SourceMenuTest {

  @Test
  void setLibraryOfSelectedSource() throws Exception {
    File dir = Files.createTempDirectory("srcmenu").toFile();
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    // execute returns 0 when the Tcl succeeds. The project goes into a temp directory, so nothing
    // is written to the working directory.
    assertEquals(0, AppController.getInstance().execute("create_project sm {" + dir + "}; link_design -name top"));
    // The empty invokeAndWait waits until events queued on the event thread by the Tcl commands
    // have run, before the view context is read.
    SwingUtilities.invokeAndWait(() -> { });
    ViewContext view = ctx[0].getViewContainer().getViewContext();
    // The sources view's own commands, which the menu binds (that view registers them; here they are off).
    List<CommandDescriptor> commands = new ArrayList<>(List.of(GuiCommand.values()));
    commands.addAll(List.of(StandardCommand.values()));
    // Handlers the view already has are kept. Each command without one gets a stub named after the
    // command, whose checkEnabled returns false and whose run does nothing.
    for (CommandDescriptor c : commands) {
      if (view.getHandler(c) != null) {
        continue;
      }
      view.registerHandler(c, new CommandHandler(view) {
        @Override
        protected boolean checkEnabled() {
          return false;
        }

        @Override
        public String getHandlerName() {
          return c.toString();
        }

        @Override
        protected void run() {
        }
      });
    }

    EngineObject file = Engine.create("file", "top.v", null);
    file.set("FILE_TYPE", "Verilog");
    SourceFile source = new SourceFile(file.handle());
    List<SelectableObject> selection = new ArrayList<>();
    selection.add(source);

    SourceMenu[] menu = new SourceMenu[1];
    // The menu is built on the event thread, as Swing components are, and handed out through the
    // array.
    SwingUtilities.invokeAndWait(() -> menu[0] = new SourceMenu(view, selection));
    assertTrue(menu[0].getSetLibraryItem().isVisible());
    assertFalse(menu[0].getSourceInfoItem().isVisible()); // not an IP source

    // A refused name returns a message and leaves the library at its default, xil_defaultlib. A
    // null return means the new name was applied.
    assertTrue(SetLibraryAction.apply(List.of(source), "9lib").contains("not a valid library name"));
    assertEquals("xil_defaultlib", source.getLibraryName());
    assertNull(SetLibraryAction.apply(List.of(source), "my_lib"));
    assertEquals("my_lib", source.getLibraryName());
    Engine.release(file.handle());
  }
}
