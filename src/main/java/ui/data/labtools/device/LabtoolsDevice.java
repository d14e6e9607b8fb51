package ui.data.labtools.device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import engine.Engine;
import ui.data.common.artifact.ArtifactRef;
import ui.data.common.vector.ValueBuffer;
import ui.data.labtools.LabSettings;
import ui.utils.collections.pairs.Pair2;

/**
 * A memory controller (DDRMC) core of a connected device as the hardware manager reports it: its
 * calibration status, its ISR registers and its read/write margins per channel (stage), byte and
 * nibble. A margin is a triple (left, center, right) in taps; a margin whose left plus right is 0
 * is a failure. The data is held in memory as the hardware manager reported it (the set and add
 * methods) and the views read it through the buffers they pass (outer: left, middle: right, inner:
 * center, the order the margin views take them in). The views ask checkStage, checkStageRange and
 * has{Read,Write}Error whether a channel has results (margins) of a direction. The tables and charts read
 * collectMargins (per-nibble margins) and collectData (per-byte data) of the direction the view passes
 * after the stage: that of its chosen mode (DdrMcView).
 */
public class LabtoolsDevice implements LabSettings {
    /** Mode codes (CalibrationMarginsPanel.CalibrationOption): DQ 0, DBI 1, DM 2; patterns: simple 0, complex 1, PRBS 2. */
    public static final int DQ = 0;
    public static final int DBI = 1;
    public static final int DM = 2;

    private final String name;
    private final int byteCount;
    private final int nibblesPerByte;
    private final int bitsPerByte;
    private final List<Pair2<String, String>> stages = new ArrayList<>();
    /** Margins by key (stage, read, mode, pattern): one {left, center, right} per bit. */
    private final Map<String, List<int[]>> margins = new HashMap<>();
    /** Per-byte data by key (stage, read): one {left, center, right} per byte. */
    private final Map<String, List<int[]>> eyes = new HashMap<>();
    private final List<Pair2<String, String>> ubIsr = new ArrayList<>();
    private final List<Pair2<String, String>> ddrmcIsr = new ArrayList<>();
    private String calibrationStatus = "";
    private String ddrmcStatus = "";
    private String gateTrackingStatus = "";
    private String message = "";
    private String error = "";
    private boolean dbiSupported;
    private boolean byteMode = true;
    private boolean singleRow;
    private int subStageCount = 1;

    public LabtoolsDevice(String name, int byteCount, int nibblesPerByte, int bitsPerByte) {
        this.name = name;
        this.byteCount = byteCount;
        this.nibblesPerByte = nibblesPerByte;
        this.bitsPerByte = bitsPerByte;
    }

    // ---- LabSettings ---------------------------------------------------------------------------

    @Override
    public String getName() {
        return name;
    }

    public int getByteCount() {
        return byteCount;
    }

    /** The margin rows of one byte in byte mode (the views group the rows by byte), else of all bytes. */
    public int getNibbleCount() {
        return byteMode ? nibblesPerByte : byteCount * nibblesPerByte;
    }

    /** Rows in single-row nibble mode: one per nibble of the first byte group. */
    public int getNibbleModeCount() {
        return nibblesPerByte;
    }

    public int getNibblesPerByte() {
        return nibblesPerByte;
    }

    public int getBitsPerByte() {
        return bitsPerByte;
    }

    public boolean isByteMode() {
        return byteMode;
    }

    public void setByteMode(boolean byteMode) {
        this.byteMode = byteMode;
    }

    public boolean isByteGrouped() {
        return byteMode;
    }

    /** Margins are per nibble, not per bit. */
    public boolean usesBits() {
        return false;
    }

    public boolean isSingleRow() {
        return singleRow;
    }

    public void setSingleRow(boolean singleRow) {
        this.singleRow = singleRow;
    }

    /** Fills the start and end stage names of each calibration stage; false when there are none. */
    public boolean fillStages(ArtifactRef start, ArtifactRef end) {
        for (Pair2<String, String> s : stages) {
            start.add(s.getFirst());
            end.add(s.getSecond());
        }
        return !stages.isEmpty();
    }

    public void addStage(String startName, String endName) {
        stages.add(new Pair2<>(startName, endName));
    }

    // ---- status --------------------------------------------------------------------------------

    public String getCalibrationStatus() {
        return calibrationStatus;
    }

    public String getDdrmcStatus() {
        return ddrmcStatus;
    }

    public String getGateTrackingStatus() {
        return gateTrackingStatus;
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }

    public boolean hasError() {
        return !error.isEmpty();
    }

    public void setStatus(String calibration, String ddrmc, String gateTracking, String message, String error) {
        this.calibrationStatus = calibration;
        this.ddrmcStatus = ddrmc;
        this.gateTrackingStatus = gateTracking;
        this.message = message;
        this.error = error;
    }

    public ArrayList<Pair2<String, String>> getUbIsrEntries() {
        return new ArrayList<>(ubIsr);
    }

    public ArrayList<Pair2<String, String>> getDdrmcIsrEntries() {
        return new ArrayList<>(ddrmcIsr);
    }

    public void addUbIsrEntry(String register, String value) {
        ubIsr.add(new Pair2<>(register, value));
    }

    public void addDdrmcIsrEntry(String register, String value) {
        ddrmcIsr.add(new Pair2<>(register, value));
    }

    public boolean supportsDbi() {
        return dbiSupported;
    }

    public boolean isDbiSupported() {
        return dbiSupported;
    }

    public void setDbiSupported(boolean supported) {
        dbiSupported = supported;
    }

    public int getSubStageCount() {
        return subStageCount;
    }

    public void setSubStageCount(int count) {
        subStageCount = count;
    }

    // ---- margins -------------------------------------------------------------------------------

    private static String key(int stage, boolean read, int mode, int pattern) {
        return stage + (read ? "R" : "W") + mode + "/" + pattern;
    }

    /** Sets the margins of a stage for a direction, mode and pattern: one {left, center, right} per nibble. */
    public void setMargins(int stage, boolean read, int mode, int pattern, List<int[]> perBit) {
        margins.put(key(stage, read, mode, pattern), new ArrayList<>(perBit));
    }

    /** Sets the per-byte data of a stage and direction (see collectData). */
    public void setEyeData(int stage, boolean read, List<int[]> perBit) {
        eyes.put(stage + (read ? "R" : "W"), new ArrayList<>(perBit));
    }

    /** True when the stage has DQ margins (simple pattern) of the direction. */
    public boolean checkStage(int stage, boolean isRead, boolean isWriteRead) {
        return checkStageRange(stage, isRead, DQ, 0);
    }

    /** True when the stage has margins of the direction, mode and pattern. */
    public boolean checkStageRange(int stage, boolean isRead, int mode, int pattern) {
        List<int[]> perBit = margins.get(key(stage, isRead, mode, pattern));
        return perBit != null && !perBit.isEmpty();
    }

    /** True when the stage has read margins (of any mode and pattern). */
    public boolean hasReadError(int stage) {
        return hasResults(stage, true);
    }

    /** True when the stage has write margins (of any mode and pattern). */
    public boolean hasWriteError(int stage) {
        return hasResults(stage, false);
    }

    private boolean hasResults(int stage, boolean read) {
        for (int mode = DQ; mode <= DM; mode++) {
            for (int pattern = 0; pattern <= 2; pattern++) {
                if (checkStageRange(stage, read, mode, pattern)) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static void fill(List<int[]> perBit, ValueBuffer a, ValueBuffer b, ValueBuffer c) {
        if (perBit == null) {
            return;
        }
        List<Integer> la = Engine.get(a.getPointer(), List.class);
        List<Integer> lb = Engine.get(b.getPointer(), List.class);
        List<Integer> lc = Engine.get(c.getPointer(), List.class);
        for (int[] m : perBit) {
            la.add(m[0]);
            lb.add(m[2]);
            lc.add(m[1]);
        }
    }

    /** The DQ margins (simple pattern) of a stage and direction, one value per row in each buffer. */
    public void collectMargins(int stage, boolean isRead, boolean isWriteRead, ValueBuffer outer, ValueBuffer middle,
            ValueBuffer inner, boolean isFine) {
        fill(margins.get(key(stage, isRead, DQ, 0)), outer, middle, inner);
    }

    /** The margins of a stage for a mode (bitID) and pattern (rmIdx). */
    public void collectMarginsRange(int stage, int subStage, int mode, int pattern, boolean isRead, ValueBuffer outer,
            ValueBuffer middle, ValueBuffer inner, boolean isFine) {
        fill(margins.get(key(stage, isRead, mode, pattern)), outer, middle, inner);
    }

    /** The per-byte data (one {left, center, right} per byte) of a stage and direction. */
    public void collectData(int stage, boolean isRead, ValueBuffer height, ValueBuffer width, ValueBuffer area,
            boolean isWriteRead) {
        fill(eyes.get(stage + (isRead ? "R" : "W")), height, width, area);
    }

    /** The read eye data of a stage (the range query has no direction). */
    public void collectDataRange(int stage, int subStage, int mode, int pattern, ValueBuffer height, ValueBuffer width,
            ValueBuffer area, boolean isFine) {
        fill(eyes.get(stage + "R"), height, width, area);
    }

    @Override
    public String toString() {
        return name;
    }
}
