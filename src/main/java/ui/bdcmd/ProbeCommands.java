package ui.bdcmd;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import engine.Engine;
import engine.TclError;
import ui.data.chipscope.DebugChannel;
import ui.data.chipscope.DebugPort;
import ui.data.debug.DebugData;
import ui.frmwork.AppContext;
import ui.utils.swing.Dialogs;

/**
 * Sends the debug menu's changes of debug ports and channels to the engine as Tcl commands
 * (set_property, disconnect_debug_port, delete_debug_port); a failing command is shown to the user
 * and the others still run.
 */
public class ProbeCommands {

  /** Sets property/value pairs on the port. */
  public boolean apply(DebugData data, AppContext context, DebugPort port, List<String> params) {
    StringBuilder b = new StringBuilder("set_property -dict {");
    for (String p : params) {
      b.append(' ').append(Engine.quote(p));
    }
    return run(b.append(" } ").append(port.getHandle()).toString());
  }

  /** Disconnects every channel of the port from its net. */
  public boolean apply(DebugData data, AppContext context, DebugPort port) {
    return run("disconnect_debug_port " + port.getHandle());
  }

  /** Disconnects one channel from its net. */
  public boolean apply(DebugData data, AppContext context, DebugChannel channel) {
    return run("disconnect_debug_port " + channel.getHandle());
  }

  /** Sets the port's width, which drops its unconnected channels above the width. */
  public boolean apply(DebugData data, AppContext context, DebugPort port, int width) {
    return run("set_property PORT_WIDTH " + width + " " + port.getHandle());
  }

  /** Deletes the ports with one command. */
  public boolean applyAll(DebugData data, AppContext context, List<DebugPort> ports) {
    List<String> handles = new ArrayList<>();
    for (DebugPort p : ports) {
      handles.add(Long.toString(p.getHandle()));
    }
    return run("delete_debug_port {" + String.join(" ", handles) + "}");
  }

  private static boolean run(String command) {
    try {
      Engine.run(command);
      return true;
    } catch (TclError e) {
      Dialogs.showMessage(null, e.getMessage(), "Debug", JOptionPane.ERROR_MESSAGE);
      return false;
    }
  }
}
