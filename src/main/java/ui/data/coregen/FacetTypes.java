/*
 * Static factories build FacetType objects for user-parameter settings, each pairing a column
 * label with its property key and a shown-by-default flag. Each call returns a new object. Of the
 * seventeen, only Name, Display Name, Value and Format start shown; the other thirteen start
 * hidden.
 */
package ui.data.coregen;

/**
 * The columns of the packager's parameter table: the settings of a user parameter of the packaged
 * component (PropertyCollector gives the same settings for HDL parameters).
 */
public final class FacetTypes {

    /**
     * No instances are made; the columns are reached only through the static methods.
     */
    private FacetTypes() {
    }

    public static FacetType firstFacet() {
        return new FacetType("Name", "NAME", UserParameter.KIND, true);
    }

    public static FacetType secondFacet() {
        return new FacetType("Display Name", "DISPLAY_NAME", UserParameter.KIND, true);
    }

    public static FacetType thirdFacet() {
        return new FacetType("Description", "DESCRIPTION", UserParameter.KIND, false);
    }

    public static FacetType fourthFacet() {
        // VALUE is the property that CoreGenService.showInGui and createParameter write on a user
        // parameter.
        return new FacetType("Value", "VALUE", UserParameter.KIND, true);
    }

    public static FacetType fifthFacet() {
        return new FacetType("Format", "FORMAT", UserParameter.KIND, true);
    }

    public static FacetType sixthFacet() {
        return new FacetType("Value Source", "VALUE_SOURCE", UserParameter.KIND, false);
    }

    public static FacetType seventhFacet() {
        return new FacetType("Resolve Type", "RESOLVE_TYPE", UserParameter.KIND, false);
    }

    public static FacetType eighthFacet() {
        return new FacetType("Minimum", "MINIMUM", UserParameter.KIND, false);
    }

    public static FacetType ninthFacet() {
        return new FacetType("Maximum", "MAXIMUM", UserParameter.KIND, false);
    }

    public static FacetType tenthFacet() {
        return new FacetType("Choices", "CHOICES", UserParameter.KIND, false);
    }

    public static FacetType eleventhFacet() {
        return new FacetType("Bit String Length", "BIT_STRING_LENGTH", UserParameter.KIND, false);
    }

    public static FacetType twelfthFacet() {
        // The label "Enablement" reads ENABLEMENT_DEPENDENCY, a different key from the DEPENDENCY
        // column below.
        return new FacetType("Enablement", "ENABLEMENT_DEPENDENCY", UserParameter.KIND, false);
    }

    public static FacetType thirteenthFacet() {
        return new FacetType("Dependency", "DEPENDENCY", UserParameter.KIND, false);
    }

    public static FacetType fourteenthFacet() {
        return new FacetType("Tooltip", "TOOLTIP", UserParameter.KIND, false);
    }

    public static FacetType fifteenthFacet() {
        return new FacetType("Order", "ORDER", UserParameter.KIND, false);
    }

    public static FacetType sixteenthFacet() {
        // SHOW_IN_GUI is the flag that CoreGenService sets to "1" when it adds a parameter to the
        // customization GUI, so this column reflects those edits.
        return new FacetType("Shown in GUI", "SHOW_IN_GUI", UserParameter.KIND, false);
    }

    public static FacetType seventeenthFacet() {
        return new FacetType("Group", "GROUP", UserParameter.KIND, false);
    }
}
