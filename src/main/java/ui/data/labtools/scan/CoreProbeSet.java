package ui.data.labtools.scan;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;

/**
 * A serial I/O scan of a transceiver link (an engine object of kind "hw_sio_scan"): its summary
 * values (STARTED, ENDED, OPEN_AREA, OPEN_UI, LINK_SETTINGS, the horizontal and vertical increment
 * and range), its STATUS, the plot types it offers (PLOT_TYPES, comma separated) and the scanned
 * values (SCAN_DATA: one row per vertical step separated by ';', the values of a row by spaces,
 * each the bit error ratio at that horizontal and vertical offset).
 */
public class CoreProbeSet {

    public static final String KIND = "hw_sio_scan";
    public static final String STARTED = "STARTED";
    public static final String ENDED = "ENDED";
    public static final String OPEN_AREA = "OPEN_AREA";
    public static final String OPEN_UI = "OPEN_UI";
    public static final String LINK_SETTINGS = "LINK_SETTINGS";
    public static final String VERTICAL_INCREMENT = "VERTICAL_INCREMENT";
    public static final String VERTICAL_RANGE = "VERTICAL_RANGE";

    private final long handle;

    public CoreProbeSet(long handle) {
        this.handle = handle;
    }

    public long getHandle() {
        return handle;
    }

    private EngineObject object() {
        return Engine.get(handle, EngineObject.class);
    }

    public String getName() {
        EngineObject o = object();
        return o == null ? "" : o.name;
    }

    public String getDisplayName() {
        String d = getString("DISPLAY_NAME");
        return d.isEmpty() ? getName() : d;
    }

    public String getDescription() {
        return getString("DESCRIPTION");
    }

    /** A property of the scan ("" when unset). */
    public String getString(String key) {
        EngineObject o = object();
        return o == null ? "" : o.getString(key, "");
    }

    /** Whether the scan has a value for the property. */
    public boolean hasFlag(String key) {
        return !getString(key).isEmpty();
    }

    private int getInt(String key) {
        try {
            return Integer.parseInt(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getHorizontalIncrement() {
        return getInt("HORIZONTAL_INCREMENT");
    }

    public String getHorizontalRange() {
        return getString("HORIZONTAL_RANGE");
    }

    public int getVerticalIncrement() {
        return getInt(VERTICAL_INCREMENT);
    }

    public String getVerticalRange() {
        return getString(VERTICAL_RANGE);
    }

    /**
     * The plot types of the scan, in order. The texts are interned: the plots view tells the heat
     * map by identity with its "Heat map" literal.
     */
    public List<String> getPlotTypes() {
        List<String> out = new ArrayList<>();
        for (String t : getString("PLOT_TYPES").split(",")) {
            if (!t.trim().isEmpty()) {
                out.add(t.trim().intern());
            }
        }
        return out;
    }

    /** The scan is still collecting data. */
    public boolean isRunning() {
        String s = getString("STATUS").toLowerCase();
        return s.contains("progress") || s.contains("running");
    }

    /** The scanned values, [vertical step][horizontal step]; an unreadable value is NaN. */
    public double[][] getData() {
        List<double[]> rows = new ArrayList<>();
        for (String row : getString("SCAN_DATA").split(";")) {
            if (row.trim().isEmpty()) {
                continue;
            }
            String[] cells = row.trim().split("\\s+");
            double[] values = new double[cells.length];
            for (int i = 0; i < cells.length; i++) {
                try {
                    values[i] = Double.parseDouble(cells[i]);
                } catch (NumberFormatException e) {
                    values[i] = Double.NaN;
                }
            }
            rows.add(values);
        }
        return rows.toArray(new double[0][]);
    }


    /**
     * The link the scan runs on (its parent object, a "hw_sio_link") as a node: its transmitter
     * (TX_ENDPOINT) first and its receiver (RX_ENDPOINT) third; null for a scan not on a link.
     */
    public ui.data.labtools.probe.ProbeNode getNode() {
        EngineObject o = object();
        if (o == null || o.parent == null) {
            return null;
        }
        return new ui.data.labtools.probe.ProbeNode(o.parent.name, endpoint(o.parent, "TX_ENDPOINT"), null,
            endpoint(o.parent, "RX_ENDPOINT"));
    }

    /** The link group holding the scan's link (the link's parent), or null. */
    public ui.data.labtools.probe.ProbeBlock getBlock() {
        EngineObject o = object();
        if (o == null || o.parent == null || o.parent.parent == null) {
            return null;
        }
        return new ui.data.labtools.probe.ProbeBlock(o.parent.parent.name, null, null);
    }

    private static ui.data.labtools.probe.ProbeItem endpoint(EngineObject link, String key) {
        String name = link.getString(key, "");
        return name.isEmpty() ? null : new ui.data.labtools.probe.ProbeItem(name);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CoreProbeSet && ((CoreProbeSet) o).handle == handle;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(handle);
    }

    @Override
    public String toString() {
        return getName();
    }
}
