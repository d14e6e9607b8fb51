/*
 * Builds the bus interface columns, each call returning a new Property of BusInterface.KIND with
 * its header, engine key and default visibility. Only the name and interface mode columns are
 * shown by default; every other column stays hidden until picked. Because each column carries the
 * interface kind, getValue on a port or any other object gives "", and fresh objects are matched
 * with isSameAs, by key and kind, not by identity.
 */
package ui.data.coregen;

/**
 * The columns of the packager's bus interface rows: the settings of a bus interface of the packaged component.
 */
public final class PropertyKeys {

    /**
     * Private so the class is used only through its static methods.
     */
    private PropertyKeys() {
    }

    /**
     * The NAME key makes Property.getValue return the interface's engine object name, not a stored
     * NAME setting.
     */
    public static Property interfaceName() {
        return new Property("Name", "NAME", BusInterface.KIND, true);
    }

    public static Property interfaceDisplayName() {
        return new Property("Display Name", "DISPLAY_NAME", BusInterface.KIND, false);
    }

    public static Property interfaceDescription() {
        return new Property("Description", "DESCRIPTION", BusInterface.KIND, false);
    }

    /**
     * Shown by default like the name; its value is whatever the MODE property holds on the
     * interface.
     */
    public static Property interfaceMode() {
        return new Property("Interface Mode", "MODE", BusInterface.KIND, true);
    }

    public static Property interfaceBusType() {
        return new Property("Bus Type", "BUS_TYPE", BusInterface.KIND, false);
    }

    public static Property interfaceAbstractionType() {
        return new Property("Abstraction Type", "ABSTRACTION_TYPE", BusInterface.KIND, false);
    }

    public static Property interfaceConnectionRequired() {
        return new Property("Connection Required", "CONNECTION_REQUIRED", BusInterface.KIND, false);
    }

    /**
     * The header says Enablement but the key read is ENABLEMENT_DEPENDENCY, so getName gives
     * "enablement_dependency".
     */
    public static Property interfaceEnablement() {
        return new Property("Enablement", "ENABLEMENT_DEPENDENCY", BusInterface.KIND, false);
    }

    /**
     * Reads BOARD_INTERFACE; the header and the key differ, so match this column by key, not by
     * label.
     */
    public static Property interfaceBoardAssociation() {
        return new Property("Board Association", "BOARD_INTERFACE", BusInterface.KIND, false);
    }

    /**
     * getName turns the key into "memory_map_ref"; the value is the property text as stored, ""
     * when unset.
     */
    public static Property interfaceMemoryMap() {
        return new Property("Memory Map", "MEMORY_MAP_REF", BusInterface.KIND, false);
    }

    public static Property interfaceAddressSpace() {
        return new Property("Address Space", "ADDRESS_SPACE_REF", BusInterface.KIND, false);
    }

    public static Property interfaceBaseAddress() {
        return new Property("Base Address", "BASE_ADDRESS", BusInterface.KIND, false);
    }

    public static Property interfaceRange() {
        return new Property("Range", "RANGE", BusInterface.KIND, false);
    }

    public static Property interfaceBitSteering() {
        return new Property("Bit Steering", "BIT_STEERING", BusInterface.KIND, false);
    }

    public static Property interfaceEndianness() {
        return new Property("Endianness", "ENDIANNESS", BusInterface.KIND, false);
    }

    public static Property interfaceBitsInLau() {
        return new Property("Bits In Lau", "BITS_IN_LAU", BusInterface.KIND, false);
    }

    public static Property interfaceMaxMasters() {
        return new Property("Max Masters", "MAX_MASTERS", BusInterface.KIND, false);
    }

    public static Property interfaceMaxSlaves() {
        return new Property("Max Slaves", "MAX_SLAVES", BusInterface.KIND, false);
    }

    public static Property interfaceRemapState() {
        return new Property("Remap State", "REMAP_STATE", BusInterface.KIND, false);
    }

    public static Property interfaceVisibility() {
        return new Property("Visibility", "VISIBILITY", BusInterface.KIND, false);
    }

    public static Property interfaceIsDeclaration() {
        return new Property("Is Declaration", "IS_DECLARATION", BusInterface.KIND, false);
    }

    public static Property interfaceRemapAddress() {
        return new Property("Remap Address", "REMAP_ADDRESS", BusInterface.KIND, false);
    }

    public static Property interfaceRemapRange() {
        return new Property("Remap Range", "REMAP_RANGE", BusInterface.KIND, false);
    }

    public static Property interfaceRemapPortName() {
        return new Property("Remap Port Name", "REMAP_PORT_NAME", BusInterface.KIND, false);
    }

    public static Property interfaceRemapPortValue() {
        return new Property("Remap Port Value", "REMAP_PORT_VALUE", BusInterface.KIND, false);
    }

    public static Property interfaceRemapCondition() {
        return new Property("Remap Condition", "REMAP_CONDITION", BusInterface.KIND, false);
    }

    public static Property interfaceMirror() {
        return new Property("Mirror", "MIRROR", BusInterface.KIND, false);
    }

    /**
     * Built for the interface kind like the rest, though its method name lacks the interface
     * prefix; hidden by default.
     */
    public static Property includeAddrRemap() {
        return new Property("Include Address Remap", "INCLUDE_ADDR_REMAP", BusInterface.KIND, false);
    }

    /**
     * Like includeAddrRemap, an interface-kind column despite its name; getValue on any other kind
     * gives "".
     */
    public static Property defaultRemap() {
        return new Property("Default Remap", "DEFAULT_REMAP", BusInterface.KIND, false);
    }
}
