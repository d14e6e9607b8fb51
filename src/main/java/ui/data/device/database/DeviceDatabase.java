package ui.data.device.database;

import ui.data.device.InTermType;
import ui.data.device.io.OutTermType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.device.iostandard.IoSignalType;
import ui.data.device.iostandard.IoStandard;

/**
 * What the device of a design offers for I/O planning: its I/O standards (engine objects of kind
 * "iostandard" under the part object, else those of the whole library), its I/O sites, and the
 * default standards for single-ended and differential signals (part properties
 * DEFAULT_IOSTANDARD and DEFAULT_DIFF_IOSTANDARD, else the first standard of that kind).
 * The allowed values of an I/O attribute (getValuesFor) are the part property "VALUES_" + attribute,
 * numbers separated by spaces or commas.
 */
public class DeviceDatabase {
    private final long partHandle;

    /** The database of a part (an engine object of kind "part"); 0 gives the whole library. */
    public DeviceDatabase(long partHandle) {
        this.partHandle = partHandle;
    }

    private EngineObject part() {
        return partHandle == 0 ? null : Engine.get(partHandle, EngineObject.class);
    }

    public List<IoStandard> getIoStandards() {
        EngineObject p = part();
        List<EngineObject> objects = p == null ? new ArrayList<EngineObject>() : p.children("iostandard");
        if (objects.isEmpty()) {
            objects = Engine.all("iostandard");
        }
        List<IoStandard> out = new ArrayList<>();
        for (EngineObject o : objects) {
            out.add(new IoStandard(o.handle()));
        }
        return out;
    }

    /** The standard of that name (any case), or null. */
    public IoStandard findIoStandard(String name) {
        if (name == null) {
            return null;
        }
        for (IoStandard s : getIoStandards()) {
            if (s.getName().equalsIgnoreCase(name.trim())) {
                return s;
            }
        }
        return null;
    }

    /** The I/O site with that location name (its LOC, else its name), or null. */
    public DeviceUtils findLocation(String name) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        for (EngineObject site : Engine.all("site")) {
            if (name.trim().equalsIgnoreCase(site.getString("LOC", site.name)) || name.trim().equalsIgnoreCase(site.name)) {
                return new DeviceUtils(site.handle());
            }
        }
        return null;
    }

    /** The standard new signals of that kind get; null when the device has none. */
    public IoStandard getDefaultIoStandard(IoSignalType type) {
        boolean diff = type == IoSignalType.DIFFERENTIAL;
        EngineObject p = part();
        if (p != null) {
            IoStandard named = findIoStandard(p.getString(diff ? "DEFAULT_DIFF_IOSTANDARD" : "DEFAULT_IOSTANDARD", ""));
            if (named != null) {
                return named;
            }
        }
        for (IoStandard s : getIoStandards()) {
            if (s.isDifferential() == diff) {
                return s;
            }
        }
        return null;
    }

    public IoStandard getStandard(IoSignalType type) {
        return getDefaultIoStandard(type);
    }

    /** The part's allowed values of an I/O attribute (e.g. "VOH", "DELAY_VALUE_XPHY"), as listed; empty when none. */
    public Collection<Integer> getValuesFor(String attribute) {
        List<Integer> out = new ArrayList<>();
        EngineObject p = part();
        if (p == null || attribute == null) {
            return out;
        }
        for (String s : p.getString("VALUES_" + attribute, "").trim().split("[\\s,]+")) {
            if (s.matches("-?\\d+")) {
                out.add(Integer.valueOf(s));
            }
        }
        return out;
    }

    /** The input terminations any I/O standard of the part offers, each once, in the order first met. */
    public List<InTermType> getInTermTypes() {
        List<InTermType> out = new ArrayList<>();
        for (IoStandard s : getIoStandards()) {
            for (String name : s.getTerminations(true)) {
                InTermType t = InTermType.fromName(name);
                if (t != null && !out.contains(t)) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    /** The output terminations any I/O standard of the part offers, each once, in the order first met. */
    public List<OutTermType> getOutTermTypes() {
        List<OutTermType> out = new ArrayList<>();
        for (IoStandard s : getIoStandards()) {
            for (String name : s.getTerminations(false)) {
                OutTermType t = OutTermType.fromName(name);
                if (t != null && !out.contains(t)) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    /** Some I/O standard of the part offers input termination (lists IN_TERM values). */
    public boolean supportsInTerm() {
        for (IoStandard s : getIoStandards()) {
            if (s.hasTermination(true)) {
                return true;
            }
        }
        return false;
    }

    /** Some I/O standard of the part offers output termination (lists OUT_TERM values). */
    public boolean supportsOutTerm() {
        for (IoStandard s : getIoStandards()) {
            if (s.hasTermination(false)) {
                return true;
            }
        }
        return false;
    }
}
