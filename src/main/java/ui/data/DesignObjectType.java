/*
 * Enumerates the kinds of selectable design objects and pairs each one with a display name, an
 * optional icon and a resource from PAResourceOtoP. Each constant goes through one of two
 * constructors. The three-argument one sets the icon, and the two-argument one leaves it null.
 * getName and getResource serve the ResourceBackedObject and iResourceComponent contracts, while
 * getTypeKey exposes the icon as a grouping key. The resource can be replaced at run time through
 * setResource, and the change is seen by every user of that constant.
 */
package ui.data;

import ui.icon.Icons;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.resource.PAResourceOtoP;
import ui.utils.AppEnvironment;

public enum DesignObjectType implements ResourceBackedObject, iResourceComponent {
    /**
     * The name and resource depend on AppEnvironment.isSystemView() when the enum class
     * initializes. Outside system view this is Block Design with the block-design resource; inside
     * it, it is Platform with the platform resource. The choice then stays fixed for the life of
     * the class.
     */
    RSB_SYSTEM(!AppEnvironment.isSystemView() ? "Block Design" : "Platform", Icons.RSB_SYSTEM,
            !AppEnvironment.isSystemView() ? PAResourceOtoP.PASelectableType_BLOCK_DESIGN : PAResourceOtoP.PASelectableType_PLATFORM),
    RSB_BLOCK("Block", Icons.RSB_BLOCK, PAResourceOtoP.PASelectableType_BLOCK),
    RSB_HIERBLOCK("Sub-block", Icons.RSB_HIERBLOCK, PAResourceOtoP.PASelectableType_SUB_BLOCK),
    RSB_EXTERNAL_PORT("External Port", Icons.RSB_EXTERNAL_PORT, PAResourceOtoP.PASelectableType_EXTERNAL_PORT),
    /**
     * Built with the two-argument constructor, so it has no icon and getKind and getTypeKey return
     * null for it, as they do for RSB_NETS, RSB_MASTER_PINS and the other list constants.
     */
    RSB_EXTERNAL_PORTS("Ports", PAResourceOtoP.PASelectableType_PORTS),
    RSB_BLOCK_PORT("Block Pin", Icons.RSB_BLOCK_PORT, PAResourceOtoP.PASelectableType_BLOCK_PIN),
    RSB_EXTERNAL_INTERFACE("External Interface", Icons.RSB_EXTERNAL_INTERFACE, PAResourceOtoP.PASelectableType_EXTERNAL_INTERFACE),
    /**
     * Starts with the same resource reference as RSB_EXTERNAL_INTERFACE, but a later setResource
     * on one constant does not change the other.
     */
    RSB_EXTERNAL_INTERFACES("External Interfaces", PAResourceOtoP.PASelectableType_EXTERNAL_INTERFACE),
    RSB_BLOCK_INTERFACE("Block Interface", Icons.RSB_BLOCK_INTERFACE_OBJECT, PAResourceOtoP.PASelectableType_BLOCK_INTERFACE),
    RSB_NET("System Net", Icons.RSB_NET, PAResourceOtoP.PASelectableType_SYSTEM_NET),
    RSB_NETS("Nets", PAResourceOtoP.PASelectableType_NETS),
    RSB_MASTER_PINS("Master Pins", PAResourceOtoP.PASelectableType_MASTER_PINS),
    RSB_PIN_BUNDLE("Pin Group", Icons.RSB_BLOCK_INTERFACE_OBJECT, PAResourceOtoP.PASelectableType_PIN_GROUP),
    RSB_NET_BUNDLE("Net Group", Icons.RSB_INTERFACE_CONN, PAResourceOtoP.PASelectableType_NET_GROUP),
    RSB_UNMAPPED_BOARD_INTERFACES("Unconnected Interfaces", PAResourceOtoP.PASelectableType_UNCONNECTED_INTERFACES),
    RSB_MAPPED_BOARD_INTERFACES("Connected Interfaces", PAResourceOtoP.PASelectableType_CONNECTED_INTERFACES),
    RSB_BOARD_INTERFACE("Board Part Interface", Icons.BOARD_INTERFACE_MASTER, PAResourceOtoP.PASelectableType_BOARD_PART_INTERFACE),
    RSB_INTERFACE_CONN("Interface Connection", Icons.RSB_INTERFACE_CONN, PAResourceOtoP.PASelectableType_INTERFACE_CONNECTION),
    RSB_INTERFACE_CONNS("Interface Connections", PAResourceOtoP.PASelectableType_INTERFACE_CONNECTION),
    RSB_ADDR_PATH("Address Path", Icons.RSB_ADDR_PATH, PAResourceOtoP.PASelectableType_ADDRESS_PATH),
    RSB_ADDR_SPACE("Address Space", Icons.RSB_ADDR_SPACE, PAResourceOtoP.PASelectableType_ADDRESS_SPACE),
    RSB_ADDR_MEMMAP("Address Memory Map", Icons.RSB_ADDR_SPACE, PAResourceOtoP.PASelectableType_ADDRESS_MEMORY_MAP),
    RSB_ADDR_NETWORK("Address Network", Icons.RSB_ADDR_NETWORK, PAResourceOtoP.PASelectableType_ADDRESS_NETWORK),
    RSB_ADDR_SEGMENT("Master Segment", Icons.RSB_ADDR_SEGMENT, PAResourceOtoP.PASelectableType_MASTER_SEGMENT),
    RSB_ADDR_BLOCK("Slave Segment", Icons.RSB_ADDR_BLOCK, PAResourceOtoP.PASelectableType_SLAVE_SEGMENT),
    /**
     * Has the same name, icon and resource as RSB_ADDR_BLOCK; only the constant name tells them
     * apart, so parseType needs the exact constant name to pick one.
     */
    RSB_ADDR_BLOCK_ADDR_SPACE("Slave Segment", Icons.RSB_ADDR_BLOCK, PAResourceOtoP.PASelectableType_SLAVE_SEGMENT),
    RSB_COMMENT_BLOCK("Comment", PAResourceOtoP.PASelectableType_COMMENT),
    RSB_CLOCK_DOMAIN("Clock Domain", PAResourceOtoP.PASelectableType_CLOCK_DOMAIN),
    RSB_BOARD_COMP_MODE("Board Component Mode", Icons.RSB_BLOCK_INTERFACE_OBJECT, PAResourceOtoP.PASelectableType_BOARD_COMPONENT_MODE),
    RSB_PLATFORM_INTERFACE("Platform Interface", Icons.RSB_BLOCK_INTERFACE_OBJECT, PAResourceOtoP.PASelectableType_PLATFORM_INTERFACE),
    /**
     * In system view this constant and RSB_SYSTEM share the name Platform and the same resource,
     * yet remain distinct constants.
     */
    RSB_DSA_PLATFORM("Platform", Icons.RSB_DSA_PLATFORM, PAResourceOtoP.PASelectableType_PLATFORM),


    /**
     * The isolation constants pass a null icon explicitly, which gives the same result as the
     * two-argument constructor.
     */
    ISO_ACCESS("Isolation Access", null, PAResourceOtoP.PASelectableType_ISOLATION_ACCESS),
    ISO_CELL("Isolation Cell", null, PAResourceOtoP.PASelectableType_ISOLATION_CELL),
    ISO_DESIGN("Isolation Design", null, PAResourceOtoP.PASelectableType_ISOLATION_DESIGN),
    ISO_DEVICE("Isolation Device", null, PAResourceOtoP.PASelectableType_ISOLATION_DEVICE),
    ISO_DOMAIN("Isolation Domain", null, PAResourceOtoP.PASelectableType_ISOLATION_DOMAIN),
    ISO_MASTER("Isolation Master", null, PAResourceOtoP.PASelectableType_ISOLATION_MASTER),
    ISO_PHYSICAL_SITE("Isolation Physical Site", null, PAResourceOtoP.PASelectableType_ISOLATION_PHYSICAL_SITE),
    ISO_SPEC("Isolation Spec", null, PAResourceOtoP.PASelectableType_ISOLATION_SPEC),
    ISO_UNIT("Isolation Protection Unit", null, PAResourceOtoP.PASelectableType_ISOLATION_PROTECTION_UNIT),
    /**
     * Has neither icon nor resource, so getResource returns null until setResource assigns one.
     */
    BOARD_COMPONENT("Board Component", null),
    END_DONT_USE("END", null);

    /**
     * Display name, set once by the constructor; no method changes it.
     */
    private String m_name;
    /**
     * Icon, null for constants built by the two-argument constructor.
     */
    private Icons kind;
    /**
     * Mutable although it lives in an enum constant, so every holder of the constant sees a change
     * made through setResource.
     */
    private HResource m_resource;

    /**
     * Maps an exact constant name such as RSB_BLOCK to its constant. Enum.valueOf throws
     * IllegalArgumentException for any other string, including display names like Block, and
     * NullPointerException for null.
     */
    public static DesignObjectType parseType(String type) {
        return Enum.valueOf(DesignObjectType.class, type);
    }

    DesignObjectType(String name, HResource resource) {
        m_name = name;
        m_resource = resource;
    }

    /**
     * Hands name and resource to the two-argument constructor, then adds the icon.
     */
    DesignObjectType(String name, Icons kind, HResource resource) {
        this(name, resource);
        this.kind = kind;
    }

    @Override
    public String getName() {
        return m_name;
    }

    public Icons getKind() {
        return kind;
    }

    @Override
    public void setResource(HResource resource) {
        m_resource = resource;
    }

    @Override
    public HResource getResource() {
        return m_resource;
    }

    private void defineLabels() {
        String labelBDWS = "Block Design";
        String labelPFSS = "Platform";
        String labelBL = "Block";
        String labelHB = "Sub-block";
        String labelEP = "External Port";
        String labelPT = "Ports";
        String labelBP = "Block Pin";
        String labelEI = "External Interface";
        String labelEIF = "External Interfaces";
        String labelBI = "Block Interface";
        String labelN = "System Net";
        String labelNT = "Nets";
        String labelIC = "Interface Connection";
        String labelICN = "Interface Connections";
        String labelSP = "Address Space";
        String labelAMMSS = "Address Memory Map";
        String labelMS = "Master Segment";
        String labelBLOCK = "Slave Segment";
        String labelCB = "Comment";
        String labelUnmappedBIF = "Unconnected Interfaces";
        String labelMappedBIF = "Connected Interfaces";
        String labelBOARDInterface = "Board Part Interface";
        String labelMPins = "Master Pins";
        String labelClockDomain = "Clock Domain";
        String labelBFmode = "Board Component Mode";
        String labelPI = "Platform Interface";
        String labelMS1 = "Master Segment";
        String labelMS2 = "Slave Segment";
        String labelMS3 = "Slave Segment";
        String labelPB = "Platform";
        String labelPD = "Platform";
        String labelBUNDLE = "Pin Group";
        String labelNBUNDLE = "Net Group";
        String labelAP = "Address Path";
        String labelAN = "Address Network";
        String labelIAA = "Isolation Access";
        String labelIAC = "Isolation Cell";
        String labelIAD = "Isolation Design";
        String labelIAE = "Isolation Device";
        String labelIAF = "Isolation Domain";
        String labelIAG = "Isolation Master";
        String labelIAH = "Isolation Physical Site";
        String labelIAI = "Isolation Spec";
        String labelIAJ = "Isolation Protection Unit";
    }

    /**
     * Groups constants by icon rather than by identity. RSB_BLOCK_INTERFACE, RSB_PIN_BUNDLE,
     * RSB_BOARD_COMP_MODE and RSB_PLATFORM_INTERFACE all return Icons.RSB_BLOCK_INTERFACE_OBJECT,
     * and every constant without an icon returns null.
     */
    @Override
    public Object getTypeKey() {
        return getKind();
    }
}
