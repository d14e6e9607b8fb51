/*
 * Stand-in for the hardware server: what a programmed device holds, read from a plain target
 * description (the device's PROBES.FILE, the debug probes file of Program Device). One item a
 * line, '#' starts a comment, words may be quoted with {} or "":
 *   part NAME                       the device's part (its PART, which a key file's Device line names)
 *   ila NAME [depth=N] [advanced=1] [trig_in=1] [trig_out=1] [capture_control=1]
 *   probe NAME WIDTH VALUE...       (of the ila above) the hex values it takes sample after sample, repeated;
 *                                   one word START+STEP counts (hex)
 *   ddrmc NAME [bytes=N] [nibbles=N] [bits=N]
 *   read|write FREQ EYE... [bitK=EYE]   (of the ddrmc above) each DQ bit's data eye at frequency 0 (and 1)
 *                                   as FIRST:LAST passing tap; the last eye given holds for the bits after it
 *   ub_isr|ddrmc_isr NAME=VALUE...   (of the ddrmc above) its status registers (UB_ISR, DDRMC_ISR)
 *   sio_link NAME TX RX [rate=GBPS] [errors=N]
 * The cores become the device's children (hw_ila with hw_probe, hw_ddrmc, hw_sio_link). A logic
 * analyzer's capture (run) and a memory controller's calibration (calibrate) are computed here
 * from that description and the core's settings.
 */
package engine;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

final class TargetDescription {

  private TargetDescription() {
  }

  /** Replaces the device's cores by those of its description file (none without one). */
  static void load(EngineObject dev) throws TclError {
    String path = dev.getString("PROBES.FILE", "");
    List<String> lines = new ArrayList<>();
    if (!path.isEmpty()) {
      try {
        lines = Files.readAllLines(new File(path).toPath());
      } catch (IOException e) {
        throw new TclError("ERROR: [Labtools 27-3] Cannot read the probes file " + path + ": " + e.getMessage());
      }
    }
    List<EngineObject> made = new ArrayList<>();
    EngineObject core = null;
    String partName = null;
    for (int n = 0; n < lines.size(); n++) {
      String line = lines.get(n).replaceFirst("#.*", "").trim();
      List<String> w = Engine.split(line);
      if (w.isEmpty()) {
        continue;
      }
      String kind = w.get(0);
      String where = path + " line " + (n + 1) + ": ";
      try {
        if (kind.equals("part")) {
          partName = name(w);
        } else if (kind.equals("ila")) {
          core = HardwareCommands.createIla(null, name(w)).set("STATUS.CORE_STATUS", "IDLE").set("TRIGGER_PROBES", "").set("CAPTURE_PROBES", "");
          String depth = option(w, "depth", "1024");
          core.set("MAX_DATA_DEPTH", depth).set("CONTROL.DATA_DEPTH", depth);
          for (String[] o : new String[][] {{"advanced", "HAS_ADVANCED_TRIGGER"}, {"trig_in", "HAS_TRIG_IN"}, {"trig_out", "HAS_TRIG_OUT"},
              {"capture_control", "HAS_CAPTURE_CONTROL"}}) {
            core.set(o[1], option(w, o[0], "0"));
          }
          made.add(core);
        } else if (kind.equals("probe")) {
          if (core == null || !core.kind.equals(HardwareCommands.ILA) || w.size() < 4) {
            throw new TclError("a probe needs an ila above it, a width and values");
          }
          int width = Integer.parseInt(w.get(2));
          for (String v : w.subList(3, w.size())) {
            for (String part : v.split("\\+", -1)) {
              Long.parseLong(part, 16);
            }
          }
          Engine.create("hw_probe", w.get(1), core).set("WIDTH", String.valueOf(width)).set("VALUES", String.join(" ", w.subList(3, w.size())));
        } else if (kind.equals("ddrmc")) {
          core = HardwareCommands.createDdrmc(null, name(w)).set("BYTES", option(w, "bytes", "1")).set("NIBBLES_PER_BYTE", option(w, "nibbles", "2")).set("BITS_PER_BYTE", option(w, "bits", "8"));
          made.add(core);
        } else if (kind.equals("read") || kind.equals("write")) {
          if (core == null || !core.kind.equals("hw_ddrmc") || w.size() < 3 || !w.get(1).matches("[01]")) {
            throw new TclError("read/write needs a ddrmc above it, a frequency (0 or 1) and eyes");
          }
          List<int[]> eyes = eyes(w.subList(2, w.size()), bits(core));
          core.set("EYE_TAPS." + w.get(1) + "." + kind.toUpperCase(), eyes);
        } else if (kind.equals("ub_isr") || kind.equals("ddrmc_isr")) {
          if (core == null || !core.kind.equals("hw_ddrmc") || w.size() < 2) {
            throw new TclError(kind + " needs a ddrmc above it and its registers (NAME=VALUE)");
          }
          List<String> regs = new ArrayList<>();
          for (String r : w.subList(1, w.size())) {
            int eq = r.indexOf('=');
            if (eq <= 0) {
              throw new TclError("'" + r + "' is no register (NAME=VALUE)");
            }
            regs.add(r.substring(0, eq));
            regs.add(r.substring(eq + 1));
          }
          core.set(kind.toUpperCase(), String.join(" ", regs));
        } else if (kind.equals("sio_link")) {
          if (w.size() < 4) {
            throw new TclError("sio_link needs a name, a TX and an RX");
          }
          EngineObject link = Engine.create("hw_sio_link", w.get(1), null);
          double rate = Double.parseDouble(option(w, "rate", "10.0"));
          int errors = Integer.parseInt(option(w, "errors", "0"));
          link.set("TX_ENDPOINT", w.get(2)).set("RX_ENDPOINT", w.get(3)).set("LINE_RATE", String.valueOf(rate))
              .set("RX_RECEIVED_BIT_COUNT", "1000000000").set("RX_BIT_ERROR_COUNT", String.valueOf(errors))
              .set("STATUS", errors == 0 ? rate + " Gbps" : "NO LINK");
          made.add(link);
        } else {
          throw new TclError("unknown item '" + kind + "' (part, ila, probe, ddrmc, read, write, ub_isr, ddrmc_isr, sio_link)");
        }
      } catch (TclError | RuntimeException e) {
        for (EngineObject o : made) {
          Engine.release(o.handle());
        }
        throw new TclError("ERROR: [Labtools 27-3] " + where + (e instanceof TclError ? e.getMessage() : "bad number " + e.getMessage()));
      }
    }
    for (EngineObject mc : made) {
      String missing = !mc.kind.equals("hw_ddrmc") ? null : number(mc, "BITS_PER_BYTE") % Math.max(1, number(mc, "NIBBLES_PER_BYTE")) != 0
          ? "its bits do not split into its nibbles" : mc.get("EYE_TAPS.0.READ") == null ? "no read eyes at frequency 0"
          : mc.get("EYE_TAPS.0.WRITE") == null ? "no write eyes at frequency 0"
          : (mc.get("EYE_TAPS.1.READ") == null) != (mc.get("EYE_TAPS.1.WRITE") == null) ? "frequency 1 needs read and write eyes" : null;
      if (missing != null) {
        for (EngineObject o : made) {
          Engine.release(o.handle());
        }
        throw new TclError("ERROR: [Labtools 27-3] " + path + ": ddrmc " + mc.name + " has " + missing);
      }
    }
    if (partName != null) {
      Engine.setProperty(dev, "PART", partName);
    }
    for (EngineObject old : new ArrayList<>(dev.children)) {
      HardwareCommands.remove(old);
    }
    for (EngineObject o : made) {
      o.reparent(dev);
      if (o.kind.equals("hw_ddrmc")) {
        calibrate(o);
      }
    }
  }

  private static String name(List<String> w) throws TclError {
    if (w.size() < 2 || w.get(1).contains("=")) {
      throw new TclError(w.get(0) + " needs a name");
    }
    return w.get(1);
  }

  private static String option(List<String> w, String key, String dflt) {
    for (String s : w) {
      if (s.startsWith(key + "=")) {
        return s.substring(key.length() + 1);
      }
    }
    return dflt;
  }

  private static int number(EngineObject o, String key) {
    return Integer.parseInt(o.getString(key, "0").trim());
  }

  private static int bits(EngineObject mc) {
    return number(mc, "BYTES") * number(mc, "BITS_PER_BYTE");
  }

  /** The eye of each bit: {first, last} passing tap. */
  private static List<int[]> eyes(List<String> words, int bits) throws TclError {
    List<int[]> out = new ArrayList<>();
    int[] last = null;
    List<String> named = new ArrayList<>();
    for (String s : words) {
      if (s.startsWith("bit")) {
        named.add(s);
      } else {
        last = eye(s);
        out.add(last);
      }
    }
    if (last == null) {
      throw new TclError("no eye given");
    }
    while (out.size() < bits) {
      out.add(last);
    }
    for (String s : named) {
      int eq = s.indexOf('=');
      int bit = Integer.parseInt(s.substring(3, eq < 0 ? s.length() : eq));
      if (eq < 0 || bit >= bits) {
        throw new TclError("'" + s + "' names no bit of the " + bits + " (bitK=FIRST:LAST)");
      }
      out.set(bit, eye(s.substring(eq + 1)));
    }
    return out.subList(0, bits);
  }

  private static int[] eye(String s) throws TclError {
    String[] p = s.split(":");
    if (p.length != 2) {
      throw new TclError("'" + s + "' is no eye (FIRST:LAST)");
    }
    return new int[] {Integer.parseInt(p[0]), Integer.parseInt(p[1])};
  }

  /**
   * Calibrates a memory controller from its bits' eyes: each bit is centered in its eye (left and
   * right margin the taps to either edge); a bit without an eye has no margin and fails the
   * calibration. Sets MARGINS.f.READ/WRITE (left center right per bit), the status and the failed bits.
   */
  static void calibrate(EngineObject mc) {
    List<String> failed = new ArrayList<>();
    List<String> stages = new ArrayList<>();
    int perByte = Math.max(1, number(mc, "BITS_PER_BYTE"));
    int perNibble = Math.max(1, perByte / Math.max(1, number(mc, "NIBBLES_PER_BYTE")));
    for (String f : new String[] {"0", "1"}) {
      for (String dir : new String[] {"READ", "WRITE"}) {
        @SuppressWarnings("unchecked")
        List<int[]> eyes = (List<int[]>) mc.get("EYE_TAPS." + f + "." + dir);
        if (eyes == null) {
          continue;
        }
        StringBuilder m = new StringBuilder();
        for (int b = 0; b < eyes.size(); b++) {
          int lo = eyes.get(b)[0];
          int hi = eyes.get(b)[1];
          int center = hi > lo ? (lo + hi) / 2 : Math.max(lo, 0);
          int left = hi > lo ? center - lo : 0;
          int right = hi > lo ? hi - center : 0;
          m.append(m.length() == 0 ? "" : " ").append(left).append(' ').append(center).append(' ').append(right);
          if (left + right == 0) {
            failed.add(dir.toLowerCase() + " bit " + b + " (byte " + b / perByte + ", nibble " + b % perByte / perNibble + ") at frequency " + f);
          }
        }
        mc.set("MARGINS." + f + "." + dir, m.toString());
        if (!stages.contains(f)) {
          stages.add(f);
        }
      }
    }
    boolean pass = failed.isEmpty() && !stages.isEmpty();
    mc.set("STAGES", String.join(" ", stages));
    mc.set("CAL_STATUS", pass ? "PASS" : "FAIL");
    mc.set("DDRMC_STATUS", pass ? "GOOD" : "ERROR");
    mc.set("GATE_TRACKING_STATUS", pass ? "RUNNING" : "STOPPED");
    mc.set("CAL_MESSAGE", pass ? "Calibration passed: " + bits(mc) + " bits centered at " + stages.size() + " frequencies"
        : stages.isEmpty() ? "No eye was measured" : failed.size() + " bits have no margin");
    mc.set("CAL_ERROR", pass ? "" : String.join("; ", failed));
    mc.set("FAILED_BITS", String.valueOf(failed.size()));
  }

  // ---- logic-analyzer captures ---------------------------------------------------------------

  /** The value of a probe at a sample, from its description (a counter or a repeated list). */
  private static long value(EngineObject probe, long t) {
    int width = number(probe, "WIDTH");
    long mask = width >= 64 ? -1L : (1L << width) - 1;
    String[] v = probe.getString("VALUES", "0").split("\\s+");
    if (v.length == 1 && v[0].contains("+")) {
      String[] p = v[0].split("\\+");
      return Long.parseLong(p[0], 16) + Long.parseLong(p[1], 16) * t & mask;
    }
    return Long.parseLong(v[(int) (t % v.length)], 16) & mask;
  }

  /**
   * Whether a compare value ([op] value: == != &lt; &lt;= &gt; &gt;= or eq neq lt lteq gt gteq; the
   * value hex, or N'hHEX, N'bBITS with X for any bit, N'uDECIMAL) holds for a probe's value.
   */
  static boolean matches(String compare, long v) throws TclError {
    String c = compare.trim();
    String op = "==";
    for (String[] o : new String[][] {{"neq", "!="}, {"lteq", "<="}, {"gteq", ">="}, {"eq", "=="}, {"lt", "<"}, {"gt", ">"},
        {"!=", "!="}, {"<=", "<="}, {">=", ">="}, {"==", "=="}, {"<", "<"}, {">", ">"}}) {
      if (c.startsWith(o[0])) {
        op = o[1];
        c = c.substring(o[0].length()).trim();
        break;
      }
    }
    long want;
    long care = -1L;
    try {
      int q = c.indexOf('\'');
      String digits = q < 0 ? c : c.substring(q + 2);
      char radix = q < 0 ? 'h' : Character.toLowerCase(c.charAt(q + 1));
      if (radix == 'b') {
        care = Long.parseLong(digits.replaceAll("[01]", "1").replaceAll("[xX]", "0"), 2);
        want = Long.parseLong(digits.replaceAll("[xX]", "0"), 2);
      } else {
        want = Long.parseLong(digits, radix == 'u' ? 10 : 16);
      }
    } catch (RuntimeException e) {
      throw new TclError("ERROR: [Labtools 27-3] Invalid compare value '" + compare + "'");
    }
    long x = v & care;
    switch (op) {
      case "!=": return x != want;
      case "<": return x < want;
      case "<=": return x <= want;
      case ">": return x > want;
      case ">=": return x >= want;
      default: return x == want;
    }
  }

  /** Whether every probe of a setup (TRIGGER or CAPTURE) with a compare value meets it at a sample. */
  private static boolean condition(EngineObject ila, String setup, long t) throws TclError {
    for (String name : ila.getString(setup + "_PROBES", "").trim().split("\\s+")) {
      String compare = ila.getString(setup + "_COMPARE_VALUE." + name.toUpperCase(), "").trim();
      EngineObject probe = Engine.find("hw_probe", name);
      if (!compare.isEmpty() && probe != null && probe.parent == ila && !matches(compare, value(probe, t))) {
        return false;
      }
    }
    return true;
  }

  private static final long HORIZON = 1 << 20;
  private static int captures;

  /**
   * Runs a core's trigger (now: at the first sample) over its probes' values: each of its
   * CONTROL.WINDOW_COUNT windows waits for the basic trigger condition, holds CONTROL.DATA_DEPTH
   * samples with the trigger at CONTROL.TRIGGER_POSITION (in capture mode BASIC only the samples that
   * meet the capture condition). A trigger never met within a million samples leaves the core ARMED;
   * else the capture becomes the core's hw_ila_data (PROBES, SAMPLES, TRIGGER_SAMPLES) and the core FULL.
   */
  static void run(EngineObject ila, boolean now) throws TclError {
    int windows = Math.max(1, number(ila, "CONTROL.WINDOW_COUNT"));
    int depth = number(ila, "CONTROL.DATA_DEPTH");
    int position = number(ila, "CONTROL.TRIGGER_POSITION");
    if (depth <= 0 || (long) depth * windows > Long.parseLong(ila.getString("MAX_DATA_DEPTH", "0")) || position < 0 || position >= depth) {
      throw new TclError("ERROR: [Labtools 27-3] " + ila.name + ": " + windows + " windows of " + depth
          + " samples with the trigger at " + position + " do not fit the core's " + ila.getString("MAX_DATA_DEPTH", "0") + " samples");
    }
    boolean basic = ila.getString("CONTROL.CAPTURE_MODE", "ALWAYS").equals("BASIC");
    List<EngineObject> probes = ila.children("hw_probe");
    List<String> rows = new ArrayList<>();
    List<String> triggers = new ArrayList<>();
    long t = position;
    for (int w = 0; w < windows; w++) {
      while (!now && !condition(ila, "TRIGGER", t)) {
        if (++t > HORIZON) {
          Engine.setProperty(ila, "STATUS.TRIGGER_SAMPLES", "");
          Engine.setProperty(ila, "STATUS.CORE_STATUS", "ARMED");
          return;
        }
      }
      now = false;
      triggers.add(String.valueOf(t));
      int kept = 0;
      for (long s = t - position; kept < depth && s < t - position + HORIZON; s++) {
        if (!basic || condition(ila, "CAPTURE", s)) {
          StringBuilder row = new StringBuilder();
          for (EngineObject p : probes) {
            row.append(row.length() == 0 ? "" : " ").append(Long.toHexString(value(p, s)).toUpperCase());
          }
          rows.add("{" + row + "}");
          kept++;
        }
      }
      t += depth;
    }
    EngineObject data = Engine.create("hw_ila_data", "hw_ila_data_" + ++captures, ila);
    List<String> names = new ArrayList<>();
    for (EngineObject p : probes) {
      names.add(p.name);
    }
    data.set("PROBES", String.join(" ", names)).set("SAMPLES", String.join(" ", rows)).set("TRIGGER_SAMPLES", String.join(" ", triggers));
    Engine.setProperty(ila, "STATUS.TRIGGER_SAMPLES", String.join(" ", triggers));
    Engine.setProperty(ila, "STATUS.CORE_STATUS", "FULL");
  }
}
