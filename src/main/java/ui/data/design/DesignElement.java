package ui.data.design;

/**
 * The top element of a module's source (the module that would become the block): its name and
 * whether its ports can be used in a block design.
 */
public class DesignElement {

    /** The port summary of the element. */
    public static class PortInfo {
        private final boolean compatible;

        public PortInfo(boolean compatible) {
            this.compatible = compatible;
        }

        /** True when every port has a type a block design accepts (no unsized or record ports). */
        public boolean isCompatible() {
            return compatible;
        }
    }

    private final String name;
    private final PortInfo port;

    public DesignElement(String name, boolean compatible) {
        this.name = name;
        this.port = new PortInfo(compatible);
    }

    public String getName() {
        return name;
    }

    public PortInfo getPort() {
        return port;
    }

    @Override
    public String toString() {
        return name;
    }
}
