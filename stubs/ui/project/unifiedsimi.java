/*
 * Stand-in for the native unified-simulation interface (JNI class unifiedsimi): the registry of
 * simulators a project can use and iterators over it, built on the engine stand-in. The
 * simulators are engine objects of kind "simulator" (NAME, DESCRIPTION), made once.
 */
package ui.project;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;

public final class unifiedsimi {

  static final class SimIter {
    final List<Long> handles = new ArrayList<>();
    int next;
  }

  private static final String[][] SIMULATORS = {
    {"XSim", "Integrated simulator"},
    {"ModelSim", "ModelSim Simulator"},
    {"Questa", "Questa Advanced Simulator"},
    {"Xcelium", "Xcelium Parallel Simulator"},
    {"VCS", "Verilog Compiler Simulator (VCS)"},
    {"Riviera", "Riviera-PRO Simulator"},
  };

  private unifiedsimi() {
  }

  private static synchronized List<EngineObject> simulators() {
    List<EngineObject> all = Engine.all("simulator");
    if (all.isEmpty()) {
      for (String[] s : SIMULATORS) {
        Engine.create("simulator", s[0], null).set("DESCRIPTION", s[1]);
      }
      all = Engine.all("simulator");
    }
    return all;
  }

  public static long SimulatorRegistry_createIter() {
    SimIter it = new SimIter();
    for (EngineObject s : simulators()) {
      it.handles.add(s.handle());
    }
    return Engine.register(it);
  }

  public static boolean SimulatorIter_hasNext(long iter) {
    SimIter it = Engine.get(iter, SimIter.class);
    return it != null && it.next < it.handles.size();
  }

  public static long SimulatorIter_next(long iter) {
    SimIter it = Engine.get(iter, SimIter.class);
    if (it == null || it.next >= it.handles.size()) {
      return 0;
    }
    return it.handles.get(it.next++);
  }

  public static void delete_SimulatorIter(long iter) {
    Engine.release(iter);
  }

  public static String Simulator_getName(long sim) {
    EngineObject s = Engine.get(sim, EngineObject.class);
    return s == null ? "" : s.name;
  }

  public static String Simulator_getDescription(long sim) {
    EngineObject s = Engine.get(sim, EngineObject.class);
    return s == null ? "" : s.getString("DESCRIPTION", "");
  }
}
