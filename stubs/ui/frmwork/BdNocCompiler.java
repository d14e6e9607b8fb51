/*
 * Stand-in for the design engine: the NoC compiler of a block design, which validate_bd_design runs.
 * In each NoC cell (a cell whose IP is a NoC) every connected entry (slave interface pin) is routed to
 * every connected exit (master interface pin). An exit carries the cell's CONFIG.MI_BANDWIDTH (MB/s)
 * in each direction, shared among its routes in proportion to what their entries require
 * (CONFIG.READ_BANDWIDTH / CONFIG.WRITE_BANDWIDTH on the entry pin); a route's latency grows with the
 * routes sharing its exit. The estimates go to the entry pin as ESTIMATE.<exit> = "read bandwidth,
 * read latency, write bandwidth, write latency". RSB_NOC_COMPILE tells the GUI of the start and the end.
 */
package ui.frmwork;

import static ui.frmwork.rsbcmdi.INTF_PIN;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineEvent;
import engine.EngineObject;

final class BdNocCompiler {
  /** Cycles of a route alone on its exit, and more for each route sharing the exit. */
  private static final int BASE_LATENCY = 40;
  private static final int SHARED_LATENCY = 20;

  private BdNocCompiler() {
  }

  static void compile(EngineObject design) {
    Engine.fire(new EngineEvent("RSB_NOC_COMPILE", "post", new long[] {design.handle()}, null, "started"));
    for (EngineObject cell : nocCells(design)) {
      route(cell);
    }
    Engine.fire(new EngineEvent("RSB_NOC_COMPILE", "post", new long[] {design.handle()}, null, "completed"));
  }

  /** The NoC cells of a design (whose NoC solution a change makes out of date). */
  static List<EngineObject> nocCells(EngineObject design) {
    List<EngineObject> out = new ArrayList<>();
    for (EngineObject cell : BdEngineCommands.allCells(rsbcmdi.top(design))) {
      BdIpCatalog.Ip ip = BdIpCatalog.find(cell.getString("VLNV", ""));
      if (ip != null && ip.getName().contains("noc")) {
        out.add(cell);
      }
    }
    return out;
  }

  private static void route(EngineObject cell) {
    List<EngineObject> entries = new ArrayList<>();
    List<EngineObject> exits = new ArrayList<>();
    for (EngineObject pin : cell.children(INTF_PIN)) {
      if (BdEngineCommands.netOf(cell.parent, pin) != null) {
        (pin.getString("MODE", "").equals("Slave") ? entries : exits).add(pin);
      }
    }
    long capacity = number(cell.getString("CONFIG.MI_BANDWIDTH", "0"));
    long readSum = 0;
    long writeSum = 0;
    for (EngineObject e : entries) {
      readSum += number(e.getString("CONFIG.READ_BANDWIDTH", "0"));
      writeSum += number(e.getString("CONFIG.WRITE_BANDWIDTH", "0"));
    }
    int latency = BASE_LATENCY + SHARED_LATENCY * (entries.size() - 1);
    for (EngineObject e : entries) {
      long read = share(number(e.getString("CONFIG.READ_BANDWIDTH", "0")), readSum, capacity);
      long write = share(number(e.getString("CONFIG.WRITE_BANDWIDTH", "0")), writeSum, capacity);
      for (EngineObject x : exits) {
        e.set("ESTIMATE." + x.name, read + " " + latency + " " + write + " " + latency);
      }
    }
  }

  /** What a route gets of an exit's capacity: all it requires, or its part when the exit is short. */
  private static long share(long required, long sum, long capacity) {
    return sum <= capacity ? required : required * capacity / sum;
  }

  private static long number(String s) {
    try {
      return Long.parseLong(s.trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }
}
