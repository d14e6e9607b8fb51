package ui.data.model;

import java.util.ArrayList;
import java.util.Collections;

import ui.data.DesignObjectType;
import ui.data.SelectableObject;
import ui.data.design.PortIterator;
import ui.frmwork.rsbcmdi;

/**
 * A block (cell) of a block design: an IP, a module reference, or a hierarchy (see HierBlock). It
 * sits in a scope (its parent cell) and has pins and interface pins.
 */
public class BlockNode extends RsbElement implements RsbBlock {

    protected BlockNode(long handle) {
        super(handle);
    }

    /** The block of a cell handle: a HierBlock for a hierarchy, a GroupBlock for a container. */
    public static BlockNode of(long handle) {
        String type = rsbcmdi.HRSBObject_getProperty(handle, "TYPE");
        boolean top = rsbcmdi.DESIGN.equals(rsbcmdi.HRSBObject_getKind(rsbcmdi.HRSBObject_getParent(handle)));
        if (type.equals("container")) {
            return cached(handle, GroupBlock.class, GroupBlock::new);
        }
        if (type.equals("hier") || top) {
            return cached(handle, HierBlock.class, HierBlock::new);
        }
        return cached(handle, BlockNode.class, BlockNode::new);
    }

    @Override
    public DesignObjectType getObjectType() {
        return DesignObjectType.RSB_BLOCK;
    }

    /** A property shown with a resource's label (the resource names the column; the value is the engine's). */
    public String getProperty(String key, Object resource) {
        return getProperty(key);
    }

    /** The engine type: ip, hier, module or container. */
    public String getCellType() {
        return getProperty("TYPE");
    }

    public String getVlnv() {
        return getProperty("VLNV");
    }

    /** The VLNV the block was made from (its IP catalog entry). */
    public String getIpReference() {
        return getVlnv();
    }

    /** The name part of the VLNV ("gpio" of "example.org:ip:gpio:2.0"). */
    public String getIpName() {
        String[] p = getVlnv().split(":");
        return p.length > 2 ? p[2] : getVlnv();
    }

    /** The module a module reference points at, or the IP name. */
    public String getModuleName() {
        String ref = getProperty("REFERENCE");
        return ref.isEmpty() ? getIpName() : ref;
    }

    public boolean isIp() {
        return getCellType().equals("ip");
    }

    public boolean isModule() {
        return getCellType().equals("module");
    }

    @Override
    public boolean isContainer() {
        return getCellType().equals("container");
    }

    /** A block of a reconfigurable partition. */
    public boolean isDfxBlock() {
        return !getProperty("CONFIG.ENABLE_DFX").isEmpty() && !getProperty("CONFIG.ENABLE_DFX").equals("0");
    }

    /** An IP or a module can be customized (has parameters); a hierarchy cannot. */
    public boolean isCustomizable() {
        return isIp() || isModule();
    }

    /** Locked by the engine (an IP whose upgrade was refused) or explicitly read-only. */
    public boolean isReadOnly() {
        return "1".equals(getProperty("IS_LOCKED")) || "1".equals(getProperty("READ_ONLY"));
    }

    @Override
    public boolean isWritable() {
        return !isReadOnly();
    }

    /** A newer version of the block's IP exists. */
    public boolean isUpgradeAvailable() {
        return "1".equals(getProperty("UPGRADE_AVAILABLE"));
    }

    /** The scope the block sits in. */
    public Cell getParentCell() {
        return Cell.of(parentHandle());
    }

    public Cell getOwnerCell() {
        return getParentCell();
    }

    public Cell getScope() {
        return getParentCell();
    }

    /** The position of the block among the blocks of its scope. */
    public int getIndex() {
        return getParentCell().getChildren().indexOf(this);
    }

    /** The hierarchy blocks from the top down to the block's scope (the top itself excluded). */
    public ArrayList<HierBlock> getHierBlocks() {
        ArrayList<HierBlock> out = new ArrayList<>();
        Cell c = getParentCell();
        while (c != null && !c.isTop()) {
            out.add(c.getOwnerBlock());
            c = c.getScope();
        }
        Collections.reverse(out);
        return out;
    }

    /** The scalar pins of the block. */
    public ArrayList<NamedPortItem> getPins() {
        ArrayList<NamedPortItem> out = new ArrayList<>();
        for (long h : children(rsbcmdi.PIN)) {
            out.add(NamedPortItem.of(h));
        }
        return out;
    }

    /** The interface pins of the block. */
    public ArrayList<Block> getInterfacePins() {
        ArrayList<Block> out = new ArrayList<>();
        for (long h : children(rsbcmdi.INTF_PIN)) {
            out.add(Block.of(h));
        }
        return out;
    }

    public NamedPortItem findPin(String name) {
        for (NamedPortItem p : getPins()) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        return null;
    }

    public Block findInterfacePin(String name) {
        for (Block b : getInterfacePins()) {
            if (b.getName().equals(name)) {
                return b;
            }
        }
        return null;
    }

    public ArrayList<SelectableObject> getPinObjects() {
        return new ArrayList<>(getPins());
    }

    public ArrayList<SelectableObject> getIntfPinObjects() {
        return new ArrayList<>(getInterfacePins());
    }

    public PortIterator getPortIterator() {
        return new PortIterator(getPins());
    }

    /** The address spaces of the block's master interfaces. */
    public ArrayList<AddressNameRegistry> getAddressSpaces() {
        ArrayList<AddressNameRegistry> out = new ArrayList<>();
        for (long h : children(rsbcmdi.ADDR_SPACE)) {
            out.add(AddressNameRegistry.of(h));
        }
        return out;
    }

    /** How the canvas and the trees name a block. */
    public enum NameFormat {
        /** The instance name. */
        NAME,
        /** The full path of the instance. */
        FULL_NAME,
        /** The instance name followed by its IP ("gpio_0 (axi_gpio)"). */
        NAME_AND_IP
    }

    /** The block's name in a format. */
    public String formatName(NameFormat format) {
        if (format == NameFormat.FULL_NAME) {
            return getFullName();
        }
        if (format == NameFormat.NAME_AND_IP) {
            String ip = getIpName();
            return ip == null || ip.isEmpty() ? getName() : getName() + " (" + ip + ")";
        }
        return getName();
    }
}
