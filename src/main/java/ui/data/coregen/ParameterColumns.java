/*
 * Supplies the address space parameter table columns, each a new ParameterColumn made by the
 * private column helper for AddressSpaceParameter.KIND, so a column's getValue reads its key only
 * on objects of that kind and gives "" on any other. Each call builds a fresh object and Property
 * defines no equals, so two columns for the same setting match only through isSameAs, by key and
 * kind.
 */
package ui.data.coregen;

/** The columns of the packager's address space parameter tables, in their order (name, display name, description and value are shown by default). */
public final class ParameterColumns {

    /**
     * Private so the class is used only through its static column methods.
     */
    private ParameterColumns() {
    }

    /**
     * Fixes the object kind for every column; shown feeds isShownByDefault and is inverted by
     * isHidden.
     */
    private static ParameterColumn column(String label, String key, boolean shown) {
        return new ParameterColumn(label, key, AddressSpaceParameter.KIND, shown);
    }

    /**
     * The NAME key makes Property.getValue return the engine object's name rather than a stored
     * property.
     */
    public static ParameterColumn parameterColumn1() {
        return column("Name", "NAME", true);
    }

    public static ParameterColumn parameterColumn2() {
        return column("Display Name", "DISPLAY_NAME", true);
    }

    public static ParameterColumn parameterColumn3() {
        return column("Description", "DESCRIPTION", true);
    }

    public static ParameterColumn parameterColumn4() {
        return column("Value", "VALUE", true);
    }

    /**
     * This and every later column is built with shown false, so isHidden is true until the user
     * picks it; getName gives the key in lower case, for example "value_format".
     */
    public static ParameterColumn parameterColumn5() {
        return column("Format", "VALUE_FORMAT", false);
    }

    public static ParameterColumn parameterColumn6() {
        return column("Resolve Type", "VALUE_RESOLVE_TYPE", false);
    }

    public static ParameterColumn parameterColumn7() {
        return column("Bit String Length", "VALUE_BIT_STRING_LENGTH", false);
    }

    public static ParameterColumn parameterColumn8() {
        return column("Minimum", "VALUE_MINIMUM", false);
    }

    public static ParameterColumn parameterColumn9() {
        return column("Maximum", "VALUE_MAXIMUM", false);
    }

    public static ParameterColumn parameterColumn10() {
        return column("Choice", "VALUE_CHOICE", false);
    }

    public static ParameterColumn parameterColumn11() {
        return column("Order", "ORDER", false);
    }

    public static ParameterColumn parameterColumn12() {
        return column("Config Groups", "CONFIG_GROUPS", false);
    }

    public static ParameterColumn parameterColumn13() {
        return column("Enablement Dependency", "ENABLEMENT_DEPENDENCY", false);
    }

    public static ParameterColumn parameterColumn14() {
        return column("Enablement Value", "ENABLEMENT_VALUE", false);
    }

    public static ParameterColumn parameterColumn15() {
        return column("Enablement Presence", "ENABLEMENT_PRESENCE", false);
    }

    public static ParameterColumn parameterColumn16() {
        return column("Enablement Resolve Type", "ENABLEMENT_RESOLVE_TYPE", false);
    }

    public static ParameterColumn parameterColumn17() {
        return column("Value Dependency", "VALUE_DEPENDENCY", false);
    }

    public static ParameterColumn parameterColumn18() {
        return column("Validation Type", "VALUE_VALIDATION_TYPE", false);
    }

    public static ParameterColumn parameterColumn19() {
        return column("Validation List", "VALUE_VALIDATION_LIST", false);
    }

    public static ParameterColumn parameterColumn20() {
        return column("ID", "ID", false);
    }
}
