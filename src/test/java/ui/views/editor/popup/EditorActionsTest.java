package ui.views.editor.popup;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** A wrapped editor command put into an editor's action map under its key. */
class EditorActionsTest {

  @Test
  void commandFiredFromTheEditorReturns() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      BaseEditor editor = new BaseEditor();
      EditorCommands.Command command = EditorCommands.FIND_IN_FILES;
      editor.getActionMap().put(command.getValue(Action.ACTION_COMMAND_KEY), EditorActions.wrap(command));
      assertDoesNotThrow(() -> command.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, command.getKey())));
    });
  }

  /** As in the code editor, whose "find" is the wrapped Find command: its popup's Find shows the find bar. */
  @Test
  void wrappedFindShowsTheFindBar() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      BaseEditor editor = new BaseEditor();
      editor.getActionMap().put("find", EditorActions.wrap(EditorCommands.FIND));
      javax.swing.JPopupMenu popup = editor.getComponentPopupMenu();
      popup.setInvoker(editor);
      for (java.awt.Component c : popup.getComponents()) {
        if (c instanceof javax.swing.JMenuItem && "Find".equals(((javax.swing.JMenuItem) c).getText())) {
          ((javax.swing.JMenuItem) c).doClick(0);
        }
      }
      assertTrue(editor.isFindBarVisible());
    });
  }
}
