package ui.data.device.board;

import engine.EngineObject;
import ui.data.DesignObjectType;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;

/**
 * An interface of the project's board part (a clock, a reset, a memory or a serial port of the
 * board) that the block design can connect a port to. Master interfaces drive the design (their
 * MODE is "master"); the rest receive from it.
 */
public class BoardInterface implements SelectableObject {

    private final EngineObject object;

    public BoardInterface(EngineObject object) {
        this.object = object;
    }

    public EngineObject getEngineObject() {
        return object;
    }

    @Override
    public String getName() {
        return object.name;
    }

    public String getProperty(String key) {
        Object v = object.get(key);
        return v == null ? "" : v.toString();
    }

    public boolean isMaster() {
        return !"slave".equalsIgnoreCase(getProperty("MODE"));
    }

    /** The bus definition (vlnv) of the interface. */
    public String getVlnv() {
        return getProperty("VLNV");
    }

    @Override
    public String getSelectableName(Object on) {
        return getName();
    }

    @Override
    public ResourceBackedObject getObjectType() {
        return DesignObjectType.RSB_BOARD_INTERFACE;
    }

    @Override
    public String getTypeName() {
        return "Board Part Interface";
    }

    @Override
    public String getInfo(boolean word) {
        return getTypeName() + " " + getName();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BoardInterface && ((BoardInterface) o).object == object;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(object);
    }

    @Override
    public String toString() {
        return getName();
    }
}
