package ui.menu;

import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import ui.frmwork.cmd.StandardCommand;

/** A menu built from a command shows the command's regular icon. */
class JideResourceMenuTest {

  @Test
  void commandMenuShowsTheCommandsIcon() {
    JideResourceMenu menu = new JideResourceMenu(StandardCommand.UNDO);
    assertSame(StandardCommand.UNDO.getIcon(), menu.getIcon());
  }
}
