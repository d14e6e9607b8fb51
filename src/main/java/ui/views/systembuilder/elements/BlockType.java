package ui.views.systembuilder.elements;

/**
 * Enumeration of block types with their display names
 */
public enum BlockType {

    BLOCK_IP("Block IP"),

    BLOCK_SLAVE_INTERFACE("Block Slave Interface"),

    BLOCK_MASTER_INTERFACE("Block Master Interface"),

    EXTERNAL_SLAVE_INTERFACE("External Slave Interface"),

    EXTERNAL_MASTER_INTERFACE("External Master Interface"),

    BRIDGE("Bridge"),

    REMAP("Remap"),

    BASIC_HIERARCHY("Basic Hierarchy"),

    BDC("BDC"),

    DFX("DFX"),

    STEP_IN_TUNNEL("Step-In Tunnel"),

    STEP_OUT_TUNNEL("Step-Out Tunnel"),

    FLOAT_SLAVE_SEGMENT("Float Slave Segment"),

    FIXED_SLAVE_SEGMENT("Fixed Slave Segment"),

    ALIAS("Alias");

    private String m_name;

    /**
     * Given a constant name, return the corresponding block type enum. It simply invokes the Enum class
     * method valueOf(String name) and returns the type of the class.
     * @param name  constant name of the block type
     * @return BlockType enum with the correct type
     */
    public static BlockType fromName(String name) {
        // Expects the constant name, not the display name. "BLOCK_IP" works, "Block IP" throws
        // IllegalArgumentException, and null throws NullPointerException.
        return Enum.valueOf(BlockType.class, name);
    }

    /**
     * Constructor of the enum type that assigns the given name to a member variable
     * @param blockId the display name of the block type
     */
    private BlockType(String blockId) {
        m_name = blockId;
    }

    /**
     * Returns the name of this block type
     * @return the name of this block type
     */
    public String getName() {
        // Returns the display text, e.g. "Step-In Tunnel", not the constant name that fromName
        // expects.
        return m_name;
    }
}
