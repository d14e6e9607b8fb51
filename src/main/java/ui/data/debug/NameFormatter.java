package ui.data.debug;

import ui.data.chipscope.DebugCore;
import ui.data.chipscope.DebugPort;

/** Names a debug port for messages: "core/port", or the port alone when it has no core. */
public class NameFormatter {

  public String format(DebugPort port) {
    DebugCore core = port.getCore();
    return core == null ? port.getName() : core.getName() + "/" + port.getName();
  }
}
