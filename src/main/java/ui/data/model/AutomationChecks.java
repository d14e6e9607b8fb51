package ui.data.model;

/**
 * Checks about automation targets.
 */
public final class AutomationChecks {

    private AutomationChecks() {
    }

    /** True for a port of a scope (seen from inside), as opposed to a pin of a block. */
    public static boolean isExternal(Automation object) {
        return object instanceof ExternalPortAutomation || object instanceof ExternalInterface;
    }

    public static boolean isExternal(BlockPortItem port) {
        return port instanceof ExternalPortAutomation;
    }
}
