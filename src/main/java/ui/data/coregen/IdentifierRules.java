package ui.data.coregen;

/** The rules for names in a packaged component (parameters, interfaces...). */
public final class IdentifierRules {

    private IdentifierRules() {
    }

    /** A letter or '_' first, then letters, digits and '_' only (no whitespace or special characters). */
    public static boolean isValidIdentifier(String name) {
        return name != null && name.matches("[A-Za-z_][A-Za-z0-9_]*");
    }
}
