package ui.utils.strings;

import java.text.Collator;
import java.util.Comparator;

/**
 * Compares strings in the order a reader expects: by the locale's collation (case and accents
 * count less than letters), then by plain text so that different strings never compare equal. Null
 * sorts first.
 */
public class StringComparator implements Comparator<String> {

    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        int c = collator.compare(a, b);
        return c != 0 ? c : a.compareTo(b);
    }
}
