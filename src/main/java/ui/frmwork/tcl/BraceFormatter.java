package ui.frmwork.tcl;

/**
 * Quotes text for a Tcl command line: a text that Tcl would split or substitute (blanks, brackets,
 * braces, '$', '"', ';', backslashes) is wrapped in braces, so that it reaches the command as one
 * word; when braces would not keep it whole (a brace without its pair, a backslash at its end), each
 * such character gets a backslash instead. An empty text becomes {}.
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
        if (text.startsWith("{") && text.endsWith("}") && canBrace(text.substring(1, text.length() - 1))) {
            return text;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c) || "[]{}$\";\\".indexOf(c) >= 0) {
                return canBrace(text) ? "{" + text + "}" : escape(text);
            }
        }
        return text;
    }

    /**
     * Whether the text in braces stays one word as it is: its braces pair up (a brace after a
     * backslash does not count) and no backslash ends it.
     */
    private static boolean canBrace(String text) {
        int depth = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\') {
                if (i + 1 == text.length()) {
                    return false;
                }
                i++;
            } else if (c == '{') {
                depth++;
            } else if (c == '}' && --depth < 0) {
                return false;
            }
        }
        return depth == 0;
    }

    /** The text with a backslash before each character Tcl would split or substitute at. */
    private static String escape(String text) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int control = "\n\t\r\f\u000b".indexOf(c);
            if (control >= 0) {
                b.append('\\').append("ntrfv".charAt(control));
            } else {
                if (Character.isWhitespace(c) || "[]{}$\";\\".indexOf(c) >= 0) {
                    b.append('\\');
                }
                b.append(c);
            }
        }
        return b.toString();
    }
}
