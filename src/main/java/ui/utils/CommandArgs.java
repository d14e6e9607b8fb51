package ui.utils;

/** Builds Tcl command arguments. */
public final class CommandArgs {

    private CommandArgs() {
    }

    /**
     * A value as one Tcl word: unchanged when it is a plain word, else in braces (an empty value
     * gives {}); a value with unbalanced braces is quoted with backslashes instead.
     */
    public static String quote(String value) {
        if (value == null || value.isEmpty()) {
            return "{}";
        }
        if (!value.matches("(?s).*[\\s{}\"\\[\\]$;\\\\].*")) {
            return value;
        }
        int depth = 0;
        boolean balanced = true;
        for (char c : value.toCharArray()) {
            if (c == '{') {
                depth++;
            } else if (c == '}' && --depth < 0) {
                balanced = false;
            }
        }
        if (balanced && depth == 0 && !value.endsWith("\\")) {
            return "{" + value + "}";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            if ("{}[]$;\"\\ \t".indexOf(c) >= 0) {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
