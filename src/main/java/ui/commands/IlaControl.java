package ui.commands;

import java.util.List;

import engine.Engine;
import engine.HardwareCommands;
import ui.AppController;
import ui.data.labtools.IlaCore;

/** Changes the settings of a logic-analyzer core through the engine's Tcl commands. */
public final class IlaControl {

  static {
    // the engine's hardware commands (get_hw_ilas...) exist once the GUI works with cores
    HardwareCommands.ensureRegistered();
  }

  private IlaControl() {
  }

  /**
   * Sets properties of a core: attributes holds names and values in turn (CONTROL.TRIGGER_MODE,
   * BASIC_ONLY, ...). One set_property command sets them all; it is echoed to the Tcl console.
   * Returns whether the engine accepted it (false for no core, an odd list or an engine error).
   */
  public static boolean sendCommands(IlaCore core, List<String> attributes) {
    if (core == null || attributes == null || attributes.isEmpty() || attributes.size() % 2 != 0) {
      return false;
    }
    StringBuilder dict = new StringBuilder();
    for (String a : attributes) {
      dict.append(dict.length() == 0 ? "" : " ").append(Engine.quote(a == null ? "" : a));
    }
    String tcl = "set_property -dict [list " + dict + "] [get_hw_ilas " + Engine.quote(core.getQualifiedName()) + "]";
    return AppController.getCommandExecutor().executeCommand(tcl) == 0;
  }
}
