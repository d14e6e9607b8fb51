package ui.data.place;

import java.math.BigInteger;
import java.util.Locale;

/**
 * Checks of placement data. A LUT equation is a Boolean expression over the LUT's inputs I0..I(k-1)
 * (k from the cell type LUTk), optionally written as {@code O=expr}. Operators, from the weakest:
 * {@code +} or {@code |} (or), {@code @} or {@code ^} (xor), {@code *} or {@code &} (and), and the
 * prefixes {@code ~} or {@code !} (not); parentheses and the constants 0 and 1 are allowed.
 */
public final class PlaceApi {

    private PlaceApi() {
    }

    /**
     * The INIT value of a LUT cell that computes an equation, as a Verilog constant of 2^k bits
     * (e.g. {@code 4'h8} for {@code I0*I1} on a LUT2), or a message starting with "ERROR:" when the
     * cell type is no LUT or the equation is not valid for it.
     */
    public static String checkLutEquation(String equation, String cellType) {
        int inputs = lutInputs(cellType);
        if (inputs < 1) {
            return "ERROR: " + cellType + " is not a LUT cell type";
        }
        String text = equation == null ? "" : equation.trim();
        int eq = text.indexOf('=');
        if (eq >= 0) {
            text = text.substring(eq + 1).trim();
        }
        if (text.isEmpty()) {
            return "ERROR: the LUT equation is empty";
        }
        int rows = 1 << inputs;
        BigInteger init = BigInteger.ZERO;
        try {
            for (int row = 0; row < rows; row++) {
                Parser p = new Parser(text, inputs, row);
                boolean value = p.parse();
                if (value) {
                    init = init.setBit(row);
                }
            }
        } catch (IllegalArgumentException e) {
            return "ERROR: " + e.getMessage();
        }
        int digits = Math.max(1, (rows + 3) / 4);
        String hex = init.toString(16).toUpperCase(Locale.ROOT);
        while (hex.length() < digits) {
            hex = "0" + hex;
        }
        return rows + "'h" + hex;
    }

    /** The number of inputs of a LUT cell type (LUT1..LUT6, also LUT6_2), 0 for other types. */
    static int lutInputs(String cellType) {
        if (cellType == null || !cellType.toUpperCase(Locale.ROOT).startsWith("LUT") || cellType.length() < 4) {
            return 0;
        }
        char c = cellType.charAt(3);
        return c >= '1' && c <= '6' ? c - '0' : 0;
    }

    /** Evaluates an equation for one row of the truth table (input j is bit j of the row). */
    private static final class Parser {
        private final String text;
        private final int inputs;
        private final int row;
        private int pos;

        Parser(String text, int inputs, int row) {
            this.text = text;
            this.inputs = inputs;
            this.row = row;
        }

        boolean parse() {
            boolean v = or();
            skip();
            if (pos < text.length()) {
                throw new IllegalArgumentException("unexpected '" + text.charAt(pos) + "' at " + (pos + 1));
            }
            return v;
        }

        private boolean or() {
            boolean v = xor();
            while (accept('+') || accept('|')) {
                boolean r = xor();
                v = v | r;
            }
            return v;
        }

        private boolean xor() {
            boolean v = and();
            while (accept('@') || accept('^')) {
                v = v ^ and();
            }
            return v;
        }

        private boolean and() {
            boolean v = unary();
            while (accept('*') || accept('&')) {
                boolean r = unary();
                v = v & r;
            }
            return v;
        }

        private boolean unary() {
            if (accept('~') || accept('!')) {
                return !unary();
            }
            if (accept('(')) {
                boolean v = or();
                if (!accept(')')) {
                    throw new IllegalArgumentException("missing ')'");
                }
                return v;
            }
            skip();
            if (pos >= text.length()) {
                throw new IllegalArgumentException("the equation ends too early");
            }
            char c = text.charAt(pos);
            if (c == '0' || c == '1') {
                pos++;
                return c == '1';
            }
            if ((c == 'I' || c == 'i') && pos + 1 < text.length() && Character.isDigit(text.charAt(pos + 1))) {
                int input = text.charAt(pos + 1) - '0';
                pos += 2;
                if (input >= inputs) {
                    throw new IllegalArgumentException("I" + input + " is not an input of a LUT" + inputs);
                }
                return (row >> input & 1) == 1;
            }
            throw new IllegalArgumentException("unexpected '" + c + "' at " + (pos + 1));
        }

        private boolean accept(char c) {
            skip();
            if (pos < text.length() && text.charAt(pos) == c) {
                pos++;
                return true;
            }
            return false;
        }

        private void skip() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }
    }
}
