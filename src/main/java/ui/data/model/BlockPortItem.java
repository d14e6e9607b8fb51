package ui.data.model;

/**
 * A scalar or bus end of a net: a pin of a block (NamedPortItem) or a port of a scope
 * (ExternalPortAutomation).
 */
public abstract class BlockPortItem extends RsbElement implements NetPinConnection {

    /** The kinds of net the layers view groups by, from the type of their driver. */
    public enum Kind {
        Clock("Clock"),
        Reset("Reset"),
        Interrupt("Interrupt"),
        Data("Data"),
        UNDEF("Other");

        private final String label;

        Kind(String label) {
            this.label = label;
        }

        /** The kind of an engine pin type (clk, rst, intr, data...). */
        public static Kind of(String type) {
            switch (type) {
                case "clk":
                    return Clock;
                case "rst":
                    return Reset;
                case "intr":
                    return Interrupt;
                case "data":
                    return Data;
                default:
                    return UNDEF;
            }
        }

        @Override
        public String toString() {
            return label;
        }
    }

    /** The type of a port as the create-port dialogs offer it; the id is the engine's. */
    public enum PortType {
        UNDEF("undef", "Other"),
        CLK("clk", "Clock"),
        RESET("rst", "Reset"),
        INTR("intr", "Interrupt"),
        DATA("data", "Data"),
        CE("ce", "Clock Enable");

        private final String id;
        private final String displayName;

        PortType(String id, String displayName) {
            this.id = id;
            this.displayName = displayName;
        }

        public String getId() {
            return id;
        }

        public String getDisplayName() {
            return displayName;
        }

        public static PortType fromId(String id) {
            for (PortType t : values()) {
                if (t.id.equals(id)) {
                    return t;
                }
            }
            return UNDEF;
        }

        @Override
        public String toString() {
            return displayName;
        }
    }

    protected BlockPortItem(long handle) {
        super(handle);
    }

    /** True when the net is taken from inside the owning cell (a boundary port). */
    protected abstract boolean innerSide();

    public PortDirection getDirection() {
        return PortDirection.fromValue(getProperty("DIR"));
    }

    /** The engine type: clk, rst, intr, data, ce or undef. */
    public String getTypeValue() {
        String t = getProperty("TYPE");
        return t.isEmpty() ? "undef" : t;
    }

    public PortType getPortType() {
        return PortType.fromId(getTypeValue());
    }

    public Kind getKind() {
        return Kind.of(getTypeValue());
    }

    /** A single bit (no range). */
    public boolean isScalar() {
        return getProperty("LEFT").isEmpty();
    }

    public int getLeft() {
        String l = getProperty("LEFT");
        return l.isEmpty() ? 0 : Integer.parseInt(l);
    }

    public int getRight() {
        String r = getProperty("RIGHT");
        return r.isEmpty() ? 0 : Integer.parseInt(r);
    }

    /** The net at this end, or null. */
    public NetConnectionAutomation getNet() {
        return NetConnectionAutomation.of(netHandle(innerSide()));
    }

    public NetConnectionAutomation getConnection() {
        return getNet();
    }

    public long getNetHandle() {
        return netHandle(innerSide());
    }

    /** True when this end drives its net (an output pin, or an input port seen from inside). */
    public boolean isDriver() {
        PortDirection d = getDirection();
        return innerSide() ? d == PortDirection.INPUT : d == PortDirection.OUTPUT;
    }

    /** True for a pin that belongs to one of the block's interfaces. */
    public boolean isInterfacePin() {
        return !getProperty("INTF").isEmpty();
    }

    /** The clock frequency ("100 MHz"), "" when none. */
    public String getFrequencyText() {
        String f = getProperty("CONFIG.FREQ_HZ");
        return f.isEmpty() ? "" : formatFrequency(f);
    }

    /** "100000000" -> "100 MHz"; "125000" -> "125 KHz". */
    public static String formatFrequency(String hz) {
        try {
            double v = Double.parseDouble(hz);
            String[] units = {"Hz", "KHz", "MHz", "GHz"};
            int u = 0;
            while (u < units.length - 1 && v >= 1000) {
                v /= 1000;
                u++;
            }
            String n = v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.3f", v);
            return n + " " + units[u];
        } catch (NumberFormatException e) {
            return hz;
        }
    }

    /** As an end of its net, the pin is its own port. */
    @Override
    public BlockPortItem getPort() {
        return this;
    }
}
