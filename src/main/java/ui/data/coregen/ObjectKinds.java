package ui.data.coregen;

import ui.data.ObjectKind;
import ui.data.ObjectType;

/** The kinds of addressing objects the packager's memory map table shows (the selection types of their rows). */
public final class ObjectKinds {

    private ObjectKinds() {
    }

    public static ObjectKind memoryMap() {
        return ObjectType.IP_MEMORY_MAP;
    }

    public static ObjectKind addressBlock() {
        return ObjectType.IP_ADDRESS_BLOCK;
    }

    public static ObjectKind subspaceMap() {
        return ObjectType.IP_SUBSPACE_MAP;
    }

    public static ObjectKind register() {
        return ObjectType.IP_REGISTER;
    }

    public static ObjectKind parameter() {
        return ObjectType.IP_PARAMETER;
    }
}
