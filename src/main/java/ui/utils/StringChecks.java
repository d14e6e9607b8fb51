package ui.utils;

/** Checks on strings that may be null. */
public final class StringChecks {

    private StringChecks() {
    }

    /** True for a string with at least one character. */
    public static boolean isNotEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    /** True when the trimmed string is a decimal int (an optional sign, then digits). */
    public static boolean isInteger(String s) {
        if (s == null) {
            return false;
        }
        try {
            Integer.parseInt(s.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
