/*
 * Builds the columns of the packager's bus parameter table, one factory method per column, named
 * by ordinal. Each call makes a new ParameterFacet from a header text and the upper-case property
 * key it shows. Only the first three (Name, Value, Description) pass true as the third argument;
 * the other twenty-two pass false.
 */
package ui.data.coregen;

/** The columns of the packager's bus parameter table: the settings of a parameter of a bus interface. */
public final class IpParameterFacets {

    /**
     * No instances: the class only holds static factories.
     */
    private IpParameterFacets() {
    }

    /**
     * Each call returns a new facet object, so no facet is shared between callers.
     */
    public static ParameterFacet firstFacet() {
        return new ParameterFacet("Name", "NAME", true);
    }

    public static ParameterFacet secondFacet() {
        return new ParameterFacet("Value", "VALUE", true);
    }

    public static ParameterFacet thirdFacet() {
        return new ParameterFacet("Description", "DESCRIPTION", true);
    }

    /**
     * From here on the third argument is false, unlike the Name, Value and Description columns
     * above.
     */
    public static ParameterFacet fourthFacet() {
        return new ParameterFacet("Display Name", "DISPLAY_NAME", false);
    }

    public static ParameterFacet fifthFacet() {
        return new ParameterFacet("Value Source", "VALUE_SOURCE", false);
    }

    public static ParameterFacet sixthFacet() {
        return new ParameterFacet("Resolve Type", "RESOLVE_TYPE", false);
    }

    public static ParameterFacet seventhFacet() {
        return new ParameterFacet("Format", "FORMAT", false);
    }

    /**
     * Keys of multi-word headers are upper-case with underscores, as BIT_STRING_LENGTH for Bit
     * String Length.
     */
    public static ParameterFacet eighthFacet() {
        return new ParameterFacet("Bit String Length", "BIT_STRING_LENGTH", false);
    }

    public static ParameterFacet ninthFacet() {
        return new ParameterFacet("Minimum", "MINIMUM", false);
    }

    public static ParameterFacet tenthFacet() {
        return new ParameterFacet("Maximum", "MAXIMUM", false);
    }

    public static ParameterFacet eleventhFacet() {
        return new ParameterFacet("Choices", "CHOICES", false);
    }

    /**
     * The header reads Enablement while the key is ENABLEMENT_DEPENDENCY, so the header and key
     * need not match word for word.
     */
    public static ParameterFacet twelfthFacet() {
        return new ParameterFacet("Enablement", "ENABLEMENT_DEPENDENCY", false);
    }

    public static ParameterFacet thirteenthFacet() {
        return new ParameterFacet("Id", "ID", false);
    }

    public static ParameterFacet fourteenthFacet() {
        return new ParameterFacet("Configurable", "CONFIGURABLE", false);
    }

    public static ParameterFacet fifteenthFacet() {
        return new ParameterFacet("Prompt", "PROMPT", false);
    }

    public static ParameterFacet sixteenthFacet() {
        return new ParameterFacet("Dependency", "DEPENDENCY", false);
    }

    public static ParameterFacet seventeenthFacet() {
        return new ParameterFacet("Order", "ORDER", false);
    }

    public static ParameterFacet eighteenthFacet() {
        return new ParameterFacet("Tooltip", "TOOLTIP", false);
    }

    public static ParameterFacet nineteenthFacet() {
        return new ParameterFacet("Usage", "USAGE", false);
    }

    public static ParameterFacet twentiethFacet() {
        return new ParameterFacet("Type", "TYPE", false);
    }

    public static ParameterFacet twentyFirstFacet() {
        return new ParameterFacet("Vector Left", "VECTOR_LEFT", false);
    }

    public static ParameterFacet twentySecondFacet() {
        return new ParameterFacet("Vector Right", "VECTOR_RIGHT", false);
    }

    public static ParameterFacet twentyThirdFacet() {
        return new ParameterFacet("Sign", "SIGN", false);
    }

    public static ParameterFacet twentyFourthFacet() {
        return new ParameterFacet("Units", "UNITS", false);
    }

    /**
     * Last column: adding one means a new method with the next ordinal name, as no list or count
     * of columns is kept here.
     */
    public static ParameterFacet twentyFifthFacet() {
        return new ParameterFacet("Precision", "PRECISION", false);
    }
}
