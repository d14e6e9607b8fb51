package ui.aie.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ui.data.SelectableObject;
import ui.debug.model.RowRecord;
import ui.debug.model.StatusRoot;
import ui.debug.model.TileRecord;

/**
 * The error events of a runtime status snapshot, per core tile and per memory tile and error kind
 * (counts). Tiles with errors are the primary (core) and secondary (memory tile) targets of the
 * snapshot's highlight.
 */
public class StatusSummary {

    /** The kinds of error events a tile reports. */
    public enum ErrorKind {
        STREAM_TO_MEMORY_ERROR("Stream to Memory"),
        MEMORY_STREAM_ERROR("Memory to Stream"),
        PARITY_ERROR("Parity"),
        ECC_ERROR("ECC"),
        LOCK_ERROR("Lock"),
        DMA_ERROR("DMA"),
        INSTRUCTION_ERROR("Instruction");

        private final String displayName;

        ErrorKind(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }

        /** The kind for an event name such as "ecc_error" or "DM_ECC_ERROR_SCRUB" (null if none). */
        public static ErrorKind fromEventName(String name) {
            if (name == null) {
                return null;
            }
            String n = name.toUpperCase().replace('-', '_').replace(' ', '_');
            for (ErrorKind k : values()) {
                if (n.equals(k.name()) || n.contains(k.name())) {
                    return k;
                }
            }
            if (n.contains("ECC")) return ECC_ERROR;
            if (n.contains("PARITY")) return PARITY_ERROR;
            if (n.contains("LOCK")) return LOCK_ERROR;
            if (n.contains("DMA")) return DMA_ERROR;
            if (n.contains("INSTR")) return INSTRUCTION_ERROR;
            return null;
        }

        @Override
        public String toString() {
            return displayName;
        }
    }

    private final LinkedHashMap<CellItem, HashMap<ErrorKind, Integer>> cellErrors = new LinkedHashMap<>();
    private final LinkedHashMap<MemTileLocation, HashMap<ErrorKind, Integer>> unitErrors = new LinkedHashMap<>();
    private final ArrayList<EdgeItem> stalledEdges = new ArrayList<>();
    private SolutionGraph device;

    private static final java.util.regex.Pattern DMA_CHANNEL = java.util.regex.Pattern.compile("(S2MM|MM2S)_(\\d+)");

    public StatusSummary(StatusRoot root, SolutionGraph device) {
        this.device = device;
        if (root == null) {
            return;
        }
        List<RowRecord> rows = root.getRows();
        if ((rows == null || rows.isEmpty()) && !root.getDetails().isEmpty() && root.getDetails().get(0).getContent() != null) {
            rows = root.getDetails().get(0).getContent().getRows();
        }
        if (rows == null) {
            return;
        }
        for (RowRecord row : rows) {
            for (TileRecord t : row.getCoreTiles()) {
                Integer c = parse(t.getColumn()), r = parse(t.getRow());
                if (c != null && r != null) {
                    addErrors(cellErrors.computeIfAbsent(new CellItem(c, r), k -> new HashMap<>()), t);
                    addStalledChannels(c, r, false, t);
                }
            }
            for (TileRecord t : row.getMemTiles()) {
                Integer c = parse(t.getColumn()), r = parse(t.getRow());
                if (c != null && r != null) {
                    addErrors(unitErrors.computeIfAbsent(new MemTileLocation(c, r), k -> new HashMap<>()), t);
                    addStalledChannels(c, r, true, t);
                }
            }
        }
        cellErrors.values().removeIf(Map::isEmpty);
        unitErrors.values().removeIf(Map::isEmpty);
    }

    private static Integer parse(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static void addErrors(HashMap<ErrorKind, Integer> target, TileRecord tile) {
        for (Map.Entry<String, Integer> e : tile.getErrors().entrySet()) {
            ErrorKind kind = ErrorKind.fromEventName(e.getKey());
            int count = e.getValue() != null ? e.getValue() : 0;
            if (kind != null && count > 0) {
                target.merge(kind, count, Integer::sum);
            }
        }
    }

    /**
     * A stream error event that names a DMA channel ("..._S2MM_1_...") stalls that channel: the
     * edge has the tile's BD position on its input side for S2MM and on its output side for MM2S,
     * like the request keys of the status file.
     */
    private void addStalledChannels(int column, int row, boolean memTile, TileRecord tile) {
        for (Map.Entry<String, Integer> e : tile.getErrors().entrySet()) {
            ErrorKind kind = ErrorKind.fromEventName(e.getKey());
            if (e.getValue() == null || e.getValue() <= 0
                    || (kind != ErrorKind.STREAM_TO_MEMORY_ERROR && kind != ErrorKind.MEMORY_STREAM_ERROR && kind != ErrorKind.DMA_ERROR)) {
                continue;
            }
            java.util.regex.Matcher m = DMA_CHANNEL.matcher(e.getKey().toUpperCase());
            if (m.find()) {
                BdPosition bd = new BdPosition(column, row, memTile);
                EdgeItem edge;
                if (m.group(1).equals("S2MM")) {
                    edge = new EdgeItem(bd, null);
                    edge.setInputChannel(Integer.parseInt(m.group(2)));
                } else {
                    edge = new EdgeItem(null, bd);
                    edge.setOutputChannel(Integer.parseInt(m.group(2)));
                }
                stalledEdges.add(edge);
            }
        }
    }

    public void setDevice(SolutionGraph device) {
        this.device = device;
    }

    public SolutionGraph getDevice() {
        return device;
    }

    /** The error kinds that occur in the snapshot, in declaration order (the table columns). */
    public List<ErrorKind> getErrorTypes() {
        List<ErrorKind> kinds = new ArrayList<>();
        for (ErrorKind k : ErrorKind.values()) {
            boolean used = cellErrors.values().stream().anyMatch(m -> m.containsKey(k))
                    || unitErrors.values().stream().anyMatch(m -> m.containsKey(k));
            if (used) {
                kinds.add(k);
            }
        }
        return kinds;
    }

    public HashMap<ErrorKind, Integer> getErrorMap(CellItem cell) {
        return cellErrors.getOrDefault(cell, new HashMap<>());
    }

    public HashMap<ErrorKind, Integer> getUnitErrorMap(MemTileLocation unit) {
        return unitErrors.getOrDefault(unit, new HashMap<>());
    }

    /** The number of events of a kind in a core tile (0 when none). */
    public Integer getErrorValue(CellItem cell, ErrorKind kind) {
        return getErrorMap(cell).getOrDefault(kind, 0);
    }

    public Integer getUnitErrorValue(MemTileLocation unit, ErrorKind kind) {
        return getUnitErrorMap(unit).getOrDefault(kind, 0);
    }

    /** What a click on an error count opens: the tile, when it has events of that kind. */
    public List<SelectableObject> getErrorEvents(CellItem cell, ErrorKind kind) {
        if (kind == null || getErrorValue(cell, kind) == 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Collections.singletonList(cell));
    }

    /** Core tiles with error events. */
    public Collection<CellItem> getSelectedCells() {
        return new ArrayList<>(cellErrors.keySet());
    }

    /** Memory tiles with error events. */
    public Collection<MemTileLocation> getSelectedUnits() {
        return new ArrayList<>(unitErrors.keySet());
    }

    public Collection<CellItem> getPrimaryTargets() {
        return getSelectedCells();
    }

    public Collection<MemTileLocation> getSecondaryTargets() {
        return getSelectedUnits();
    }

    /** The DMA channels that stream error events stall (see addStalledChannels). */
    public Collection<EdgeItem> getStalledEdges() {
        return stalledEdges;
    }
}
