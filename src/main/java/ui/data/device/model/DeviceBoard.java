package ui.data.device.model;

import java.util.ArrayList;
import java.util.List;

import engine.Engine;
import engine.EngineObject;

/**
 * A device family the installed parts belong to, as the engine lists them (objects of kind
 * "device_family"): its name, family and alias, its display name, and the part parameters it
 * describes (properties "PARAM.<key>" whose values are the parameters' names). A family with a
 * PARENT property is a child board of that family (a board of daughter cards, for instance).
 */
public class DeviceBoard {

    public static final String KIND = "device_family";
    private static final String PARAM = "PARAM.";

    /** What the family is shown as. */
    public static class FamilyInfo {
        private final String displayName;

        public FamilyInfo(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }

        @Override
        public String toString() {
            return displayName;
        }
    }

    private final EngineObject object;

    public DeviceBoard(EngineObject object) {
        this.object = object;
    }

    /** All families, in the engine's order. */
    public static DeviceBoard[] getAll() {
        List<DeviceBoard> out = new ArrayList<DeviceBoard>();
        for (EngineObject o : Engine.all(KIND)) {
            out.add(new DeviceBoard(o));
        }
        return out.toArray(new DeviceBoard[0]);
    }

    /** The families that belong to another family. */
    public static DeviceBoard[] getChildBoards() {
        List<DeviceBoard> out = new ArrayList<DeviceBoard>();
        for (DeviceBoard b : getAll()) {
            if (!b.object.getString("PARENT", "").isEmpty()) {
                out.add(b);
            }
        }
        return out.toArray(new DeviceBoard[0]);
    }

    /** The name (as an enum constant would give it). */
    public String name() {
        return object.name;
    }

    public String getFamily() {
        return object.getString("FAMILY", object.name);
    }

    public String getAlias() {
        return object.getString("ALIAS", "");
    }

    public FamilyInfo getFamilyInfo() {
        return new FamilyInfo(object.getString("DISPLAY_NAME", object.name));
    }

    /** The keys of the part parameters this family describes, in order. */
    public List<String> getParameterKeys() {
        List<String> keys = new ArrayList<String>();
        for (String p : object.properties.keySet()) {
            if (p.startsWith(PARAM)) {
                keys.add(p.substring(PARAM.length()));
            }
        }
        return keys;
    }

    /** The shown name of a parameter, the key itself when it has none. */
    public String getParameterName(String key) {
        return object.getString(PARAM + key, key);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeviceBoard && ((DeviceBoard) o).object == object;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(object);
    }

    @Override
    public String toString() {
        return name();
    }
}
