package ui.views.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;

import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.jupiter.api.Test;

import ui.PlanAhead;
import ui.frmwork.AppContext;
import ui.frmwork.AppSettings;
import ui.frmwork.GuiCommand;
import ui.menu2.AppCommands;
import ui.views.ViewType2;
import ui.views.container.ViewContainer;

/** Window > Tcl Console: it opens with the commands run before, then shows each as it ends; typed Tcl runs in the engine; each command shows with its result or error, in the Console colours. */
class TclConsoleViewTest {

  @Test
  void typedCommandsShowWithTheirResultsAndErrors() throws Exception {
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> AppCommands.installInto(ctx[0] = PlanAhead.getInstance().createWindow()));
    ViewContainer container = ctx[0].getViewContainer();
    AppSettings settings = AppSettings.getInstance();
    Color before = settings.getColor(AppSettings.ColorKey.CONSOLE_ERROR_TEXT);
    try {
      // as -source runs a script before the console is opened: the console opens with it
      ui.AppController.getInstance().execute("puts tc_sourced\nno_such_command 2");
      SwingUtilities.invokeAndWait(() -> {
        assertTrue(container.runCommand(GuiCommand.TCL_CONSOLE_WINDOW));
        TclConsoleView console = (TclConsoleView) container.getViewManager().getView(ViewType2.CONSOLE);
        for (String tcl : new String[] {"list tc_a tc_b", "puts tc_hello", "no_such_command 1"}) {
          console.getInput().setText(tcl);
          console.getInput().postActionEvent();
        }
        String text = console.getTranscript().getText();
        assertTrue(text.startsWith("% puts tc_sourced\nno_such_command 2\ntc_sourced\nERROR: invalid command name \"no_such_command\"\n"
            + "% list tc_a tc_b\ntc_a tc_b\n% puts tc_hello\ntc_hello\n% no_such_command 1\nERROR: "), text);
        settings.setColor(AppSettings.ColorKey.CONSOLE_ERROR_TEXT, Color.MAGENTA);
      });
      // a GUI action's command (off the EDT) while the console is open shows at once, after the typed ones, once
      ui.AppController.getInstance().execute("no_such_command 3");
      SwingUtilities.invokeAndWait(() -> {
        String text = ((TclConsoleView) container.getViewManager().getView(ViewType2.CONSOLE)).getTranscript().getText();
        assertTrue(text.endsWith("% no_such_command 1\nERROR: invalid command name \"no_such_command\"\n"
            + "% no_such_command 3\nERROR: invalid command name \"no_such_command\"\n"), text);
      });
      SwingUtilities.invokeAndWait(() -> {
        TclConsoleView console = (TclConsoleView) container.getViewManager().getView(ViewType2.CONSOLE);
        StyledDocument doc = console.getTranscript().getStyledDocument();
        assertEquals(Color.MAGENTA, StyleConstants.getForeground(doc.getCharacterElement(doc.getLength() - 2).getAttributes()),
            "the error line takes the Console page's error colour");
      });
    } finally {
      settings.setColor(AppSettings.ColorKey.CONSOLE_ERROR_TEXT, before);
    }
  }
}
