package ui.utils.sort;

import java.util.Comparator;

/**
 * Orders table values: numbers (and texts that are numbers) by value, before other texts, which
 * go in text order without regard to case; null and empty values come first.
 */
public class ValueComparator implements Comparator<Object> {

    @Override
    public int compare(Object o1, Object o2) {
        String s1 = o1 == null ? "" : o1.toString().trim();
        String s2 = o2 == null ? "" : o2.toString().trim();
        if (s1.isEmpty() || s2.isEmpty()) {
            return Boolean.compare(!s1.isEmpty(), !s2.isEmpty());
        }
        Double d1 = number(s1);
        Double d2 = number(s2);
        if (d1 != null && d2 != null) {
            return Double.compare(d1, d2);
        }
        if (d1 != null || d2 != null) {
            return d1 != null ? -1 : 1;
        }
        return s1.compareToIgnoreCase(s2);
    }

    private static Double number(String s) {
        try {
            return Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
