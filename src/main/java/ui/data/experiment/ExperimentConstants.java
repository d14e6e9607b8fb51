package ui.data.experiment;

import java.util.Arrays;
import java.util.List;

/**
 * Names shared by the run dialogs: the active run set and the DFX (partial reconfiguration) modes a
 * configuration run can have.
 */
public class ExperimentConstants {
    /** Name under which the active run set is looked up. */
    public static final String ACTIVE_EXPERIMENT = "active";

    private static final String STANDARD = "STANDARD";
    private static final String ABSTRACT_SHELL = "ABSTRACT_SHELL";

    private ExperimentConstants() {
    }

    public static String getStandardDfxMode() {
        return STANDARD;
    }

    public static String getAbstractShellMode() {
        return ABSTRACT_SHELL;
    }

    public static List<String> getDfxModes() {
        return Arrays.asList(STANDARD, ABSTRACT_SHELL);
    }
}
