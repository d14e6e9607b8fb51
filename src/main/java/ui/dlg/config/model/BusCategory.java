package ui.dlg.config.model;

import java.util.Locale;

/**
 * How bus (interface) definitions of the IP catalog are sorted: their Kind (a multi-signal bus, or
 * a single-signal interface such as a clock or reset, category name "signal"), and their Category
 * (the catalog's CATEGORY text, grouped under a display name in the Interface Catalog tree).
 */
public final class BusCategory {

    private BusCategory() {
    }

    /** The kind of a definition, named by its category name. */
    public enum Kind {
        BUS("Bus"), SIGNAL("Signal"), USER("User");

        private final String label;

        Kind(String label) {
            this.label = label;
        }

        public String label() {
            return label;
        }

        /** The category value of the kind as the engine stores it ("bus", "signal", "user"). */
        public String toValue() {
            return name().toLowerCase(Locale.ROOT);
        }

        /** The kind of a category name (case-insensitive, by constant or label), null when none matches. */
        public static Kind fromName(String name) {
            if (name == null) {
                return null;
            }
            for (Kind k : values()) {
                if (k.name().equalsIgnoreCase(name.trim()) || k.label.equalsIgnoreCase(name.trim())) {
                    return k;
                }
            }
            return null;
        }
    }

    /** A definition's category: its CATEGORY value and the name the tree shows for it. */
    public static final class Category {

        private final String value;

        private Category(String value) {
            this.value = value;
        }

        /** The category of a CATEGORY value; "" (no category) becomes "Uncategorized". */
        public static Category fromValue(String value) {
            return new Category(value == null ? "" : value.trim());
        }

        public String getValue() {
            return value;
        }

        /** The value with words capitalised ("axi_stream" -> "Axi Stream"). */
        public String getDisplayName() {
            if (value.isEmpty()) {
                return "Uncategorized";
            }
            StringBuilder sb = new StringBuilder();
            for (String w : value.split("[_\\s]+")) {
                if (w.isEmpty()) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(w.substring(0, 1).toUpperCase(Locale.ROOT)).append(w.substring(1));
            }
            return sb.toString();
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Category && ((Category) o).value.equalsIgnoreCase(value);
        }

        @Override
        public int hashCode() {
            return value.toLowerCase(Locale.ROOT).hashCode();
        }

        @Override
        public String toString() {
            return getDisplayName();
        }
    }
}
