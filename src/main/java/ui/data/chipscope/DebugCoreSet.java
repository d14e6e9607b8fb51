package ui.data.chipscope;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.common.artifact.ArtifactRef;

/**
 * The debug cores of one design: every "debug_core" engine object under the same parent (the
 * design) as the core the set was found from.
 */
public class DebugCoreSet {

  /** The engine kind of a debug core. */
  public static final String CORE_KIND = "debug_core";

  private final EngineObject m_design;

  public DebugCoreSet(EngineObject design) {
    m_design = design;
  }

  public CoreIterator coreIterator() {
    List<DebugCore> cores = new ArrayList<>();
    for (EngineObject o : Engine.all(CORE_KIND)) {
      if (o.parent == m_design) {
        cores.add(new DebugCore(o.handle()));
      }
    }
    return new CoreIterator(cores);
  }

  /**
   * Whether the port may be removed as an orphan: it probes no net and is not its core's clock
   * port (PORT_TYPE clk) nor its core's last probe port. When it may not, the reason is added to
   * the report.
   */
  public boolean collectOrphans(DebugPort port, ArtifactRef report) {
    DebugCore core = port.getCore();
    if (core == null) {
      return false;
    }
    if (port.countData(0) > 0) {
      report.add("Port '" + port.getName() + "' still probes " + port.countData(0) + " net(s).");
      return false;
    }
    if ("clk".equalsIgnoreCase(port.getPortType())) {
      report.add("Port '" + port.getName() + "' is the clock port of core '" + core.getName() + "'.");
      return false;
    }
    int probes = 0;
    for (DebugPort p : core.getPortList()) {
      if (!"clk".equalsIgnoreCase(p.getPortType())) {
        probes++;
      }
    }
    if (probes <= 1) {
      report.add("Port '" + port.getName() + "' is the last probe port of core '" + core.getName() + "'.");
      return false;
    }
    return true;
  }
}
