package ui.frmwork.tcl;

/**
 * Quotes text for a Tcl command line: a text that Tcl would split or substitute (blanks, brackets,
 * braces, '$', '"', ';', backslashes) is wrapped in braces, so that it reaches the command as one
 * word. An empty text becomes {}.
 */
public final class BraceFormatter {

    private BraceFormatter() {
    }

    /** The text as one Tcl word (see the class comment); null stays null. */
    public static String brace(String text) {
        if (text == null) {
            return null;
        }
        if (text.isEmpty()) {
            return "{}";
        }
        if (text.startsWith("{") && text.endsWith("}")) {
            return text;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c) || "[]{}$\";\\".indexOf(c) >= 0) {
                return "{" + text + "}";
            }
        }
        return text;
    }
}
