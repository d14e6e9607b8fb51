package ui.views.ddrmc;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.common.artifact.ArtifactRef;
import ui.data.labtools.device.LabtoolsDevice;
import ui.utils.collections.pairs.Pair2;

/**
 * A DDRMC core of the hardware manager (engine object hw_ddrmc) as the DDRMC dashboard reads it:
 * the status (CAL_STATUS, DDRMC_STATUS, GATE_TRACKING_STATUS, CAL_MESSAGE, CAL_ERROR), the status
 * registers (UB_ISR, DDRMC_ISR) and, for each
 * calibrated frequency (STAGES), the DQ margins of each bit (MARGINS.f.READ / .WRITE: left, center,
 * right per bit) are read from the core's properties, again each time the view is rebuilt
 * (refresh_hw_ddrmc sends HW_DDRMC_REFRESH). The views show a row per nibble and one per byte: the
 * margins of its narrowest bit.
 */
public class HardwareDdrMc extends LabtoolsDevice {

  private final long m_handle;

  public HardwareDdrMc(EngineObject core) {
    super(core.name, number(core, "BYTES", 1), number(core, "NIBBLES_PER_BYTE", 2), number(core, "BITS_PER_BYTE", 8));
    m_handle = core.handle();
  }

  /** The engine handle of the core. */
  public long getHandle() {
    return m_handle;
  }

  private static int number(EngineObject core, String key, int dflt) {
    try {
      return Integer.parseInt(core.getString(key, "").trim());
    } catch (NumberFormatException e) {
      return dflt;
    }
  }

  private String property(String key) {
    EngineObject core = Engine.get(m_handle, EngineObject.class);
    return core == null ? "" : core.getString(key, "");
  }

  /** The margins of a property: {left, center, right} per bit; a word that is not a number counts as 0. */
  static List<int[]> margins(String value) {
    String[] w = value.trim().isEmpty() ? new String[0] : value.trim().split("\\s+");
    List<int[]> out = new ArrayList<>();
    for (int i = 0; i + 2 < w.length; i += 3) {
      int[] m = new int[3];
      for (int k = 0; k < 3; k++) {
        try {
          m[k] = Integer.parseInt(w[i + k]);
        } catch (NumberFormatException e) {
          m[k] = 0;
        }
      }
      out.add(m);
    }
    return out;
  }

  /** The margins of the narrowest bit of each group of bits (a nibble or a byte). */
  private static List<int[]> narrowest(List<int[]> bits, int groupSize) {
    List<int[]> out = new ArrayList<>();
    for (int i = 0; groupSize > 0 && i < bits.size(); i += groupSize) {
      int[] min = bits.get(i);
      for (int[] m : bits.subList(i, Math.min(i + groupSize, bits.size()))) {
        min = m[0] + m[2] < min[0] + min[2] ? m : min;
      }
      out.add(min);
    }
    return out;
  }

  /** Reads the calibrated frequencies and their margins again from the core. */
  @Override
  public boolean fillStages(ArtifactRef start, ArtifactRef end) {
    List<String> stages = new ArrayList<>();
    for (String s : Engine.split(property("STAGES"))) {
      stages.add(s);
    }
    int perNibble = Math.max(1, getBitsPerByte() / Math.max(1, getNibblesPerByte()));
    for (int i = 0; i < stages.size(); i++) {
      for (boolean read : new boolean[] {true, false}) {
        List<int[]> bits = margins(property("MARGINS." + stages.get(i) + (read ? ".READ" : ".WRITE")));
        setMargins(i, read, DQ, 0, narrowest(bits, perNibble));
        setEyeData(i, read, narrowest(bits, getBitsPerByte()));
      }
      start.add("Freq " + stages.get(i));
      end.add("Freq " + stages.get(i));
    }
    return !stages.isEmpty();
  }

  /** The status registers of a group (UB_ISR, DDRMC_ISR: "NAME VALUE ..." words), as (name, value). */
  private ArrayList<Pair2<String, String>> registers(String group) {
    List<String> w = Engine.split(property(group));
    ArrayList<Pair2<String, String>> out = new ArrayList<>();
    for (int i = 0; i + 1 < w.size(); i += 2) {
      out.add(new Pair2<>(w.get(i), w.get(i + 1)));
    }
    return out;
  }

  @Override
  public ArrayList<Pair2<String, String>> getUbIsrEntries() {
    return registers("UB_ISR");
  }

  @Override
  public ArrayList<Pair2<String, String>> getDdrmcIsrEntries() {
    return registers("DDRMC_ISR");
  }

  @Override
  public String getCalibrationStatus() {
    return property("CAL_STATUS");
  }

  @Override
  public String getDdrmcStatus() {
    return property("DDRMC_STATUS");
  }

  @Override
  public String getGateTrackingStatus() {
    return property("GATE_TRACKING_STATUS");
  }

  @Override
  public String getMessage() {
    return property("CAL_MESSAGE");
  }

  @Override
  public String getError() {
    return property("CAL_ERROR");
  }

  @Override
  public boolean hasError() {
    return !getError().isEmpty();
  }
}
