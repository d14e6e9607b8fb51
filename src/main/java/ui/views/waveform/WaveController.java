package ui.views.waveform;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import ui.views.waveform.executive.protobuf.WVNameValue.WVNameNode;

/**
 * Drives a waveform view from outside (an events table, a selection): finds rows by name, selects
 * and expands them, and keeps the cursor, the markers and the zoom window. A row is a position in
 * the view's rows flattened depth first (children included, expanded or not); selecting or
 * expanding a row expands the rows above it so that it shows. Times are kept in picoseconds.
 */
public class WaveController {

    private final WaveformView view;
    private final Set<Integer> selectedRows = new HashSet<>();
    private final Map<Integer, Long> markers = new LinkedHashMap<>();
    private long cursor = -1;
    private long zoomStart = -1;
    private long zoomEnd = -1;

    WaveController(WaveformView view) {
        this.view = view;
    }

    /** One row of the flattened tree: its node, its path of names and its parent row. */
    private static final class RowEntry {
        final WVNameNode node;
        final String path;
        final int parent;

        RowEntry(WVNameNode node, String path, int parent) {
            this.node = node;
            this.path = path;
            this.parent = parent;
        }
    }

    private List<RowEntry> rows() {
        List<RowEntry> out = new ArrayList<>();
        for (WVNameNode node : view.getExecutive().getRows()) {
            flatten(node, "", -1, out);
        }
        return out;
    }

    private static void flatten(WVNameNode node, String prefix, int parent, List<RowEntry> out) {
        String path = prefix.isEmpty() ? node.getName() : prefix + "/" + node.getName();
        int index = out.size();
        out.add(new RowEntry(node, path, parent));
        for (WVNameNode child : node.getChildrenList()) {
            flatten(child, path, index, out);
        }
    }

    // ---- finding rows ----

    /**
     * The rows of a tile's signal: rows whose path names the tile (e.g. "2_3") and whose own name
     * contains the port name. The secondary flag tells which side asks; both sides hold the same
     * rows.
     */
    public List<Integer> findRows(String tile, String port, boolean secondary) {
        List<Integer> found = new ArrayList<>();
        List<RowEntry> all = rows();
        for (int i = 0; i < all.size(); i++) {
            RowEntry r = all.get(i);
            if (containsToken(r.path, tile) && r.node.getName().contains(port)) {
                found.add(i);
            }
        }
        return found;
    }

    /** The lock rows of a tile: rows under the tile whose name mentions a lock. */
    public List<Integer> findLockRows(String tile) {
        List<Integer> found = new ArrayList<>();
        List<RowEntry> all = rows();
        for (int i = 0; i < all.size(); i++) {
            RowEntry r = all.get(i);
            if (containsToken(r.path, tile) && r.node.getName().toLowerCase(Locale.ROOT).contains("lock")) {
                found.add(i);
            }
        }
        return found;
    }

    /** Rows by name: the whole name or a part of it, with or without matching case. */
    public List<Integer> findRowsByName(String name, boolean wholeName, boolean matchCase) {
        List<Integer> found = new ArrayList<>();
        if (name == null) {
            return found;
        }
        String key = matchCase ? name : name.toLowerCase(Locale.ROOT);
        List<RowEntry> all = rows();
        for (int i = 0; i < all.size(); i++) {
            String rowName = all.get(i).node.getName();
            String text = matchCase ? rowName : rowName.toLowerCase(Locale.ROOT);
            if (wholeName ? text.equals(key) : text.contains(key)) {
                found.add(i);
            }
        }
        return found;
    }

    /** The first row with the name, or -1. */
    public int findSignal(String name) {
        List<Integer> rows = findRowsByName(name, true, true);
        return rows.isEmpty() ? -1 : rows.get(0);
    }

    /** The path of names down to a row ("group/signal"), or "" for no row. */
    public String getSignalPath(int row) {
        List<RowEntry> all = rows();
        return row >= 0 && row < all.size() ? all.get(row).path : "";
    }

    /** Whether the text holds the token between separators ("Tile_2_3" holds "2_3"). */
    private static boolean containsToken(String text, String token) {
        if (token == null || token.isEmpty()) {
            return true;
        }
        int from = 0;
        while (true) {
            int at = text.indexOf(token, from);
            if (at < 0) {
                return false;
            }
            int end = at + token.length();
            boolean startOk = at == 0 || !Character.isDigit(text.charAt(at - 1));
            boolean endOk = end == text.length() || !Character.isDigit(text.charAt(end));
            if (startOk && endOk) {
                return true;
            }
            from = at + 1;
        }
    }

    // ---- selection and expansion ----

    /** Selects one row alone and shows it (its parents are expanded). */
    public void selectRow(int row) {
        selectRows(Collections.singletonList(row));
    }

    /** Selects the rows alone and shows them. */
    public void selectRows(Collection<Integer> rowIndexes) {
        List<RowEntry> all = rows();
        selectedRows.clear();
        Set<Integer> expand = new HashSet<>();
        for (Integer row : rowIndexes) {
            if (row != null && row >= 0 && row < all.size()) {
                selectedRows.add(row);
                for (int p = all.get(row).parent; p >= 0; p = all.get(p).parent) {
                    expand.add(p);
                }
            }
        }
        expand(all, expand);
    }

    public List<Integer> getSelectedRows() {
        List<Integer> rows = new ArrayList<>(selectedRows);
        Collections.sort(rows);
        return rows;
    }

    public void clearSelection() {
        selectedRows.clear();
        view.refresh(false, false);
    }

    /** Expands a row (and the rows above it). */
    public void expandRow(int row) {
        List<RowEntry> all = rows();
        if (row < 0 || row >= all.size()) {
            return;
        }
        Set<Integer> expand = new HashSet<>();
        for (int p = row; p >= 0; p = all.get(p).parent) {
            expand.add(p);
        }
        expand(all, expand);
    }

    private void expand(List<RowEntry> all, Set<Integer> expand) {
        boolean changed = false;
        for (Integer i : expand) {
            changed |= !all.get(i).node.getExpanded();
        }
        if (!changed) {
            view.refresh(false, false);
            return;
        }
        List<WVNameNode> top = new ArrayList<>();
        int[] counter = { 0 };
        for (WVNameNode node : view.getExecutive().getRows()) {
            top.add(rebuild(node, expand, counter));
        }
        view.setNameNodes(top);
    }

    private static WVNameNode rebuild(WVNameNode node, Set<Integer> expand, int[] counter) {
        boolean open = expand.contains(counter[0]++) || node.getExpanded();
        WVNameNode.Builder b = node.toBuilder().clearChildren().setExpanded(open);
        for (WVNameNode child : node.getChildrenList()) {
            b.addChildren(rebuild(child, expand, counter));
        }
        return b.build();
    }

    // ---- cursor, markers and zoom ----

    /**
     * Moves the cursor to a time given with its unit ("1234.5ns", "800 ps"; no unit: ps). Returns
     * the cursor's new time as text in ps, or "" when the text is not a time.
     */
    public String moveCursor(String time) {
        long ps = toPicoseconds(time);
        if (ps < 0) {
            return "";
        }
        cursor = ps;
        view.refresh(false, true);
        return ps + " ps";
    }

    public long getCursor() {
        return cursor;
    }

    /** Shows the time window start..end, given in the unit ("ns" or "ps"; null: ps). */
    public void zoomTo(long start, long end, String unit) {
        long scale = scaleOf(unit);
        zoomStart = Math.min(start, end) * scale;
        zoomEnd = Math.max(start, end) * scale;
        view.refresh(false, true);
    }

    /** The shown time window in ps ({start, end}), or {-1, -1} for the whole trace. */
    public long[] getZoomWindow() {
        return new long[] { zoomStart, zoomEnd };
    }

    /** Places a marker on a row at a time given in the unit. */
    public void placeMarker(int row, long time, String unit) {
        markers.put(row, time * scaleOf(unit));
        view.refresh(false, false);
    }

    public Map<Integer, Long> getMarkers() {
        return Collections.unmodifiableMap(markers);
    }

    public void clearMarkers() {
        markers.clear();
        view.refresh(false, false);
    }

    /** The time of a selected transaction (in ps, as the engine gives it) as text: "n ps". */
    public String resolveTransactionTime(long time) {
        return time + " ps";
    }

    private static long scaleOf(String unit) {
        if (unit == null) {
            return 1;
        }
        switch (unit.trim().toLowerCase(Locale.ROOT)) {
            case "ns": return 1000L;
            case "us": return 1000000L;
            case "ms": return 1000000000L;
            default: return 1;
        }
    }

    /** A time text with an optional unit in ps, or -1 when it is not a time. */
    static long toPicoseconds(String text) {
        if (text == null) {
            return -1;
        }
        String t = text.trim().replace(",", "");
        int split = 0;
        while (split < t.length() && (Character.isDigit(t.charAt(split)) || t.charAt(split) == '.')) {
            split++;
        }
        if (split == 0) {
            return -1;
        }
        String unit = t.substring(split).trim().toLowerCase(Locale.ROOT);
        long scale = scaleOf(unit);
        if (scale == 1 && !unit.isEmpty() && !unit.equals("ps")) {
            return -1;
        }
        try {
            double value = Double.parseDouble(t.substring(0, split));
            return Math.round(value * scale);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
