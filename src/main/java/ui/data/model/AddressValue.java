package ui.data.model;

import java.math.BigInteger;
import java.util.Locale;

/**
 * An address or a size in an address map, shown in hex ("0x4000_0000" style) or as a size
 * ("64K").
 */
public class AddressValue implements Comparable<AddressValue> {

    private final BigInteger value;

    public AddressValue(long value) {
        this.value = BigInteger.valueOf(value);
    }

    public AddressValue(BigInteger value) {
        this.value = value;
    }

    /** Parses "0x40000000", "64K", "1M", "4G" or a decimal number; null for bad text. */
    public static AddressValue parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String t = text.trim().replace("_", "").toUpperCase(Locale.ROOT);
        BigInteger mult = BigInteger.ONE;
        if (t.endsWith("K") || t.endsWith("M") || t.endsWith("G") || t.endsWith("T")) {
            int shift = "KMGT".indexOf(t.charAt(t.length() - 1)) * 10 + 10;
            mult = BigInteger.ONE.shiftLeft(shift);
            t = t.substring(0, t.length() - 1);
        }
        try {
            BigInteger v = t.startsWith("0X") ? new BigInteger(t.substring(2), 16) : new BigInteger(t);
            return new AddressValue(v.multiply(mult));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public BigInteger getValue() {
        return value;
    }

    public long longValue() {
        return value.longValue();
    }

    /** "0x40000000" (at least 8 hex digits). */
    public String getHexString() {
        String h = value.toString(16).toUpperCase(Locale.ROOT);
        while (h.length() < 8) {
            h = "0" + h;
        }
        return "0x" + h;
    }

    public String toHexString() {
        return getHexString();
    }

    /** "0x4000_0000": hex in groups of four digits. */
    public String toDisplayString() {
        String h = getHexString().substring(2);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < h.length(); i++) {
            if (i > 0 && (h.length() - i) % 4 == 0) {
                b.append('_');
            }
            b.append(h.charAt(i));
        }
        return "0x" + b;
    }

    public String getText() {
        return toDisplayString();
    }

    /** "64K", "1M", "4G" when the value is a whole number of such units, else the number. */
    public String getSizeString() {
        long v = value.longValue();
        String[] units = {"", "K", "M", "G", "T"};
        int u = 0;
        while (u < units.length - 1 && v >= 1024 && v % 1024 == 0) {
            v /= 1024;
            u++;
        }
        return v + units[u];
    }

    public String getValueText() {
        return getSizeString();
    }

    /** The mask of a power-of-two size: the bits that stay fixed inside the range. */
    public String toMaskString() {
        return new AddressValue(value.subtract(BigInteger.ONE)).getHexString();
    }

    @Override
    public int compareTo(AddressValue o) {
        return value.compareTo(o.value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AddressValue && ((AddressValue) o).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return getHexString();
    }
}
