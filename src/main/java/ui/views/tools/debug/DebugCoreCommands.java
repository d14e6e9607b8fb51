package ui.views.tools.debug;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import engine.DebugCommands;
import engine.Engine;
import engine.EngineObject;
import engine.TclError;
import ui.data.SelectableObject;
import ui.data.ahier.HierNet;
import ui.data.chipscope.DebugCore;
import ui.data.chipscope.DebugPort;
import ui.frmwork.GuiCommand;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;
import ui.views.tools.DebugCommand;

/**
 * The debug menu's commands on the debug cores of a synthesized design: Create Debug Core, Create
 * Debug Port (on the active core), Assign to Debug Port (the selected nets to a free port of the
 * active core) and Set Up Debug (every net marked for debug and not yet probed gets a port of the
 * active core, made first when the design has none). Each sends its Tcl command; errors are shown.
 */
public final class DebugCoreCommands {

  private DebugCoreCommands() {
  }

  /** The base: visible on a synthesized design, changes only in a writable project. */
  abstract static class Base extends DebugCommand {
    Base(ViewContext viewContext) {
      super(viewContext, null);
      DebugCommands.ensureRegistered();
    }

    @Override
    public boolean isVisibleByDefault() {
      return isDesignOpen() && isSynthesized();
    }

    boolean writable() {
      return isDesignOpen() && !viewContext.getDebugData().isReadOnly();
    }

    /** Runs the command; null (after showing the error) when it fails. */
    String tcl(String title, String command) {
      try {
        return Engine.run(command);
      } catch (TclError e) {
        Dialogs.showMessage(viewContext.getWindow(), e.getMessage(), title, JOptionPane.ERROR_MESSAGE);
        return null;
      }
    }

    List<HierNet> selectedNets() {
      List<HierNet> out = new ArrayList<>();
      for (SelectableObject o : getSelectedObjects()) {
        if (o instanceof HierNet) {
          out.add((HierNet) o);
        }
      }
      return out;
    }

    /** The first probe port of the core that probes nothing, made when there is none. */
    String freePort(DebugCore core, String title) {
      for (DebugPort p : core.getPortList()) {
        if (!"clk".equals(p.getPortType()) && p.countData(0) == 0) {
          return Long.toString(p.getHandle());
        }
      }
      return tcl(title, "create_debug_port " + core.getHandle() + " probe");
    }
  }

  /** Create Debug Core...: asks for the name (u_ila_N by default) and makes an ILA core. */
  public static class CreateCore extends Base {
    public CreateCore(ViewContext viewContext) {
      super(viewContext);
    }

    @Override
    protected boolean checkEnabled() {
      return writable();
    }

    @Override
    protected void run() {
      String title = GuiCommand.CREATE_DEBUG_CORE.getDisplayName(true);
      String name = JOptionPane.showInputDialog(viewContext.getWindow(), "Core name:",
          "u_ila_" + Engine.all(DebugCommands.CORE).size());
      if (name != null && !name.trim().isEmpty()) {
        tcl(title, "create_debug_core " + Engine.quote(name.trim()) + " ila");
      }
    }

    @Override
    public String getHandlerName() {
      return "CreateDebugCore";
    }
  }

  /** Create Debug Port...: adds a probe port to the active core. */
  public static class CreatePort extends Base {
    public CreatePort(ViewContext viewContext) {
      super(viewContext);
    }

    @Override
    protected boolean checkEnabled() {
      DebugCore core = viewContext.getActiveCore();
      return writable() && core != null && core.isAssignable();
    }

    @Override
    protected void run() {
      DebugCore core = viewContext.getActiveCore();
      if (core != null) {
        tcl(GuiCommand.CREATE_DEBUG_PORT.getDisplayName(true), "create_debug_port " + core.getHandle() + " probe");
      }
    }

    @Override
    public String getHandlerName() {
      return "CreateDebugPort";
    }
  }

  /** Assign to Debug Port...: the selected nets go to one free port of the active core. */
  public static class AssignNet extends Base {
    public AssignNet(ViewContext viewContext) {
      super(viewContext);
    }

    @Override
    protected boolean checkEnabled() {
      DebugCore core = viewContext.getActiveCore();
      return writable() && core != null && core.isAssignable() && !selectedNets().isEmpty();
    }

    @Override
    protected void run() {
      String title = GuiCommand.ASSIGN_DEBUG_NET.getDisplayName(true);
      DebugCore core = viewContext.getActiveCore();
      List<String> nets = new ArrayList<>();
      for (HierNet n : selectedNets()) {
        nets.add(Long.toString(n.getHandle()));
      }
      String port = core == null || nets.isEmpty() ? null : freePort(core, title);
      if (port != null) {
        tcl(title, "connect_debug_port " + port + " {" + String.join(" ", nets) + "}");
      }
    }

    @Override
    public String getHandlerName() {
      return "AssignDebugNet";
    }
  }

  /** Set Up Debug...: each net marked for debug and probed by no channel gets its own port. */
  public static class SetUpDebug extends Base {
    public SetUpDebug(ViewContext viewContext) {
      super(viewContext);
    }

    @Override
    protected boolean checkEnabled() {
      return writable();
    }

    /** The handles of the nets marked for debug (MARK_DEBUG) that no channel probes. */
    static List<String> unassignedNets() {
      List<String> probed = new ArrayList<>();
      for (EngineObject c : Engine.all(DebugCommands.CHANNEL)) {
        probed.add(c.getString("PROBE_NET", ""));
      }
      List<String> out = new ArrayList<>();
      for (EngineObject n : Engine.all("net")) {
        String h = Long.toString(n.handle());
        if (Boolean.parseBoolean(n.getString("MARK_DEBUG", "false")) && !probed.contains(h)) {
          out.add(h);
        }
      }
      return out;
    }

    @Override
    protected void run() {
      String title = GuiCommand.DEBUG_WIZARD.getDisplayName(true);
      List<String> nets = unassignedNets();
      if (nets.isEmpty()) {
        Dialogs.showMessage(viewContext.getWindow(), "No nets are marked for debug and unassigned.", title, JOptionPane.INFORMATION_MESSAGE);
        return;
      }
      DebugCore core = viewContext.getActiveCore();
      if (core == null) {
        String h = tcl(title, "create_debug_core u_ila_0 ila");
        if (h == null) {
          return;
        }
        core = new DebugCore(Long.parseLong(h.trim()));
      }
      for (String net : nets) {
        String port = freePort(core, title);
        if (port == null || tcl(title, "connect_debug_port " + port + " " + net) == null) {
          return;
        }
      }
    }

    @Override
    public String getHandlerName() {
      return "SetUpDebug";
    }
  }
}
