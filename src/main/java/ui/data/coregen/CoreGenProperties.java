/*
 * Builds the column descriptors for the packager's port rows. Each factory returns a new Property
 * that pairs a display label with the engine property key read from a port object of kind
 * PowerUtils.KIND, plus a boolean flag. Six columns pass true for that flag (name, direction,
 * driver value, both size bounds and type name), and every other column passes false.
 */
package ui.data.coregen;

/**
 * The columns of the packager's port rows: the settings of a port of the packaged component.
 */
public final class CoreGenProperties {

    /**
     * The private constructor means the class is never instantiated; it holds only static
     * factories.
     */
    private CoreGenProperties() {
    }

    /**
     * Each call builds a fresh Property, so two calls never return the same object.
     */
    public static Property portName() {
        return new Property("Name", "NAME", PowerUtils.KIND, true);
    }

    public static Property portDisplayName() {
        return new Property("Display Name", "DISPLAY_NAME", PowerUtils.KIND, false);
    }

    public static Property portDescription() {
        return new Property("Description", "DESCRIPTION", PowerUtils.KIND, false);
    }

    public static Property portDirection() {
        return new Property("Direction", "DIRECTION", PowerUtils.KIND, true);
    }

    public static Property portDriverValue() {
        return new Property("Driver Value", "DRIVER_VALUE", PowerUtils.KIND, true);
    }

    /**
     * A bound's value and its expression use separate keys, SIZE_LEFT and SIZE_LEFT_EXPRESSION,
     * and only the value column passes true.
     */
    public static Property portSizeLeft() {
        return new Property("Size Left", "SIZE_LEFT", PowerUtils.KIND, true);
    }

    public static Property portSizeLeftExpression() {
        return new Property("Size Left Expression", "SIZE_LEFT_EXPRESSION", PowerUtils.KIND, false);
    }

    /**
     * Mirrors the left bound: SIZE_RIGHT passes true and its expression column passes false.
     */
    public static Property portSizeRight() {
        return new Property("Size Right", "SIZE_RIGHT", PowerUtils.KIND, true);
    }

    public static Property portSizeRightExpression() {
        return new Property("Size Right Expression", "SIZE_RIGHT_EXPRESSION", PowerUtils.KIND, false);
    }

    /**
     * SIZE is its own key, kept apart from the two bounds, and it passes false.
     */
    public static Property portSize() {
        return new Property("Size", "SIZE", PowerUtils.KIND, false);
    }

    /**
     * Type name is the last column to pass true; every factory after it passes false.
     */
    public static Property portTypeName() {
        return new Property("Type Name", "TYPE_NAME", PowerUtils.KIND, true);
    }

    public static Property portTypeDefinition() {
        return new Property("Type Definition", "TYPE_DEFINITION", PowerUtils.KIND, false);
    }

    /**
     * The label and key differ here: the "Enablement" column reads ENABLEMENT_DEPENDENCY.
     */
    public static Property portEnablement() {
        return new Property("Enablement", "ENABLEMENT_DEPENDENCY", PowerUtils.KIND, false);
    }

    public static Property portIsDeclaration() {
        return new Property("Is Declaration", "IS_DECLARATION", PowerUtils.KIND, false);
    }

    public static Property portDefaultValue() {
        return new Property("Default Value", "DEFAULT_VALUE", PowerUtils.KIND, false);
    }

    public static Property portMinimum() {
        return new Property("Minimum", "MINIMUM", PowerUtils.KIND, false);
    }

    public static Property portMaximum() {
        return new Property("Maximum", "MAXIMUM", PowerUtils.KIND, false);
    }

    public static Property portInterfaceMode() {
        return new Property("Interface Mode", "INTERFACE_MODE", PowerUtils.KIND, false);
    }

    public static Property portInterfaceName() {
        return new Property("Interface Name", "INTERFACE_NAME", PowerUtils.KIND, false);
    }

    public static Property portLogicalName() {
        return new Property("Logical Name", "LOGICAL_NAME", PowerUtils.KIND, false);
    }

    public static Property portBusAbstraction() {
        return new Property("Bus Abstraction", "BUS_ABSTRACTION", PowerUtils.KIND, false);
    }

    public static Property portPresence() {
        return new Property("Presence", "PRESENCE", PowerUtils.KIND, false);
    }

    /**
     * The "Vector" label reads the IS_VECTOR key, so a search by label won't match the key.
     */
    public static Property portVector() {
        return new Property("Vector", "IS_VECTOR", PowerUtils.KIND, false);
    }

    public static Property portVhdlType() {
        return new Property("VHDL Type", "VHDL_TYPE", PowerUtils.KIND, false);
    }

    public static Property portVerilogType() {
        return new Property("Verilog Type", "VERILOG_TYPE", PowerUtils.KIND, false);
    }

    public static Property portOwner() {
        return new Property("Owner", "OWNER", PowerUtils.KIND, false);
    }

    public static Property portOrder() {
        return new Property("Order", "ORDER", PowerUtils.KIND, false);
    }

    public static Property portTags() {
        return new Property("Tags", "TAGS", PowerUtils.KIND, false);
    }

    /**
     * The last column is like the others after type name: it passes false.
     */
    public static Property portVisibility() {
        return new Property("Visibility", "VISIBILITY", PowerUtils.KIND, false);
    }
}
