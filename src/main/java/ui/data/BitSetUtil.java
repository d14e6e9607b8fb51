package ui.data;

import java.util.BitSet;

/** Set operations on bit sets that leave their arguments unchanged (each returns a new set). */
public final class BitSetUtil {

    private BitSetUtil() {
    }

    public static BitSet copy(BitSet bits) {
        return bits == null ? new BitSet() : (BitSet) bits.clone();
    }

    /** The bits set in a or b. */
    public static BitSet union(BitSet a, BitSet b) {
        BitSet out = copy(a);
        if (b != null) {
            out.or(b);
        }
        return out;
    }

    /** The bits set in a and not in b. */
    public static BitSet difference(BitSet a, BitSet b) {
        BitSet out = copy(a);
        if (b != null) {
            out.andNot(b);
        }
        return out;
    }

    /** The bits set in both a and b. */
    public static BitSet intersect(BitSet a, BitSet b) {
        BitSet out = copy(a);
        out.and(b == null ? new BitSet() : b);
        return out;
    }
}
