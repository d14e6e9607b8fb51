package ui.views.ddrmc;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.common.artifact.ArtifactRef;
import ui.data.labtools.device.LabtoolsDevice;

/**
 * A DDRMC core of the hardware manager (engine object hw_ddrmc) as the DDRMC dashboard reads it:
 * the status (CAL_STATUS, DDRMC_STATUS, GATE_TRACKING_STATUS, CAL_MESSAGE, CAL_ERROR), the
 * calibration stages (STAGES), each stage's DQ margins (MARGINS.stage.READ / .WRITE: left, center,
 * right per bit) and eye data (EYES.stage.READ / .WRITE: height, width, area) are read from the
 * core's properties, again each time the view is rebuilt (refresh_hw_ddrmc sends HW_DDRMC_REFRESH).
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

  private List<String> stageNames() {
    List<String> out = new ArrayList<>();
    for (String s : Engine.split(property("STAGES"))) {
      if (!s.isEmpty()) {
        out.add(s);
      }
    }
    return out;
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

  /** Reads the stages and their margins and eye data again from the core. */
  @Override
  public boolean fillStages(ArtifactRef start, ArtifactRef end) {
    List<String> stages = stageNames();
    for (int i = 0; i < stages.size(); i++) {
      setMargins(i, true, DQ, 0, margins(property("MARGINS." + stages.get(i) + ".READ")));
      setMargins(i, false, DQ, 0, margins(property("MARGINS." + stages.get(i) + ".WRITE")));
      setEyeData(i, true, margins(property("EYES." + stages.get(i) + ".READ")));
      setEyeData(i, false, margins(property("EYES." + stages.get(i) + ".WRITE")));
      start.add(stages.get(i));
      end.add(stages.get(i));
    }
    return !stages.isEmpty();
  }

  /** The DQ margins of a stage and direction as the core reports them (none for an unknown stage). */
  private List<int[]> stageMargins(int stage, boolean read) {
    List<String> stages = stageNames();
    return stage < 0 || stage >= stages.size() ? new ArrayList<>()
        : margins(property("MARGINS." + stages.get(stage) + (read ? ".READ" : ".WRITE")));
  }

  /** Whether the core reported the stage's margins of the direction (the view shows only such stages). */
  @Override
  public boolean checkStage(int stage, boolean isRead, boolean isWriteRead) {
    return !stageMargins(stage, isRead).isEmpty();
  }

  @Override
  public boolean checkStageRange(int stage, boolean isRead, int mode, int pattern) {
    return mode == DQ && pattern == 0 && checkStage(stage, isRead, false);
  }

  /** A bit of the stage without margin (left plus right 0) is a failure. */
  @Override
  public boolean hasReadError(int stage) {
    return stageMargins(stage, true).stream().anyMatch(m -> m[0] + m[2] <= 0);
  }

  @Override
  public boolean hasWriteError(int stage) {
    return stageMargins(stage, false).stream().anyMatch(m -> m[0] + m[2] <= 0);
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
