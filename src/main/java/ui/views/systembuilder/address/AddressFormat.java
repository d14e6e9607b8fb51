package ui.views.systembuilder.address;

import java.math.BigInteger;

import ui.data.model.AddressValue;

/**
 * Address texts of the address editor: hex numbers with an optional 0x and underscores
 * ("0x4000_0000").
 */
public final class AddressFormat {

    private AddressFormat() {
    }

    /** True for a hex number of at most 16 digits, with an optional 0x and underscores. */
    public static boolean isValidHex(String text) {
        if (text == null) {
            return false;
        }
        String t = text.trim().replace("_", "");
        if (t.startsWith("0x") || t.startsWith("0X")) {
            t = t.substring(2);
        }
        return !t.isEmpty() && t.length() <= 16 && t.matches("[0-9A-Fa-f]+");
    }

    /** The value of a hex text; -1 for text that is not a hex number (it sorts first). */
    public static BigInteger parseHex(String text) {
        if (!isValidHex(text)) {
            return BigInteger.ONE.negate();
        }
        String t = text.trim().replace("_", "");
        if (t.startsWith("0x") || t.startsWith("0X")) {
            t = t.substring(2);
        }
        return new BigInteger(t, 16);
    }

    /** "0x4000_0000". */
    public static String formatHex(AddressValue value) {
        return value == null ? "" : value.toDisplayString();
    }

    public static String formatHex(long value) {
        return new AddressValue(value).toDisplayString();
    }
}
