package ui.data.coregen;

import java.util.Arrays;
import java.util.List;

/**
 * How the packager sorts the parameters of a bus interface: "user set" parameters are the ones the
 * user has to set for the bus type (the interfaces and reset a clock drives, a reset's or an
 * interrupt's polarity); "overridden" ones are the other parameters the bus definition recommends,
 * whose values the software normally works out; any other parameter is optional.
 */
public final class BusParameterUtils {

    private BusParameterUtils() {
    }

    private static List<String> userSet(String busName) {
        switch (busName.toLowerCase()) {
            case "clock":
                return Arrays.asList("ASSOCIATED_BUSIF", "ASSOCIATED_RESET", "ASSOCIATED_PORT");
            case "reset":
                return Arrays.asList("POLARITY");
            case "interrupt":
                return Arrays.asList("SENSITIVITY");
            default:
                return Arrays.asList();
        }
    }

    /** The user has to set the parameter of a name on an interface of the bus type (a VLNV key). */
    public static boolean isUserSet(String busVlnvKey, String parameterName) {
        return userSet(Vlnv.parse(busVlnvKey).getName()).contains(parameterName.toUpperCase());
    }

    /** The bus type recommends the parameter and it is not one the user has to set. */
    public static boolean isOverridden(String busVlnvKey, String parameterName) {
        if (isUserSet(busVlnvKey, parameterName)) {
            return false;
        }
        for (RecommendedParameter p : RecommendedParameterSet.forBus(Vlnv.parse(busVlnvKey)).getRecommendedParameters()) {
            if (p.getName().equalsIgnoreCase(parameterName)) {
                return true;
            }
        }
        return false;
    }
}
