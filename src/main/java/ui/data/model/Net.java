package ui.data.model;

import java.util.ArrayList;
import java.util.List;

import ui.data.DesignObjectType;
import ui.data.SelectableObject;

/**
 * A group of nets the canvas draws as one (a bundle between the same two blocks): selecting or
 * deleting the group means its member nets.
 */
public class Net implements SelectableObject, ui.data.DataObject {

    private final String name;
    private final List<Automation> members = new ArrayList<>();

    public Net(String name, List<? extends Automation> members) {
        this.name = name;
        this.members.addAll(members);
    }

    @Override
    public String getName() {
        return name;
    }

    public ArrayList<Automation> getMembers() {
        return new ArrayList<>(members);
    }

    public ArrayList<Automation> getAutomations() {
        return getMembers();
    }

    /** Marked for debug (HDL_ATTRIBUTE.DEBUG, or with false MARK_DEBUG) when any member net is. */
    public boolean isDebugged(boolean debug) {
        for (Automation a : members) {
            if (a instanceof NetConnectionAutomation && ((NetConnectionAutomation) a).isDebugged(debug)
                    || a instanceof InterfaceConnection && ((InterfaceConnection) a).isDebugged(debug)) {
                return true;
            }
        }
        return false;
    }

    /** The blocks the member nets connect. */
    public ArrayList<BlockNode> getBlocks() {
        ArrayList<BlockNode> out = new ArrayList<>();
        for (Automation a : members) {
            if (a instanceof NetConnectionAutomation) {
                for (BlockPortItem p : ((NetConnectionAutomation) a).getPins()) {
                    if (p instanceof NamedPortItem && !out.contains(((NamedPortItem) p).getCell())) {
                        out.add(((NamedPortItem) p).getCell());
                    }
                }
            }
        }
        return out;
    }

    @Override
    public String getSelectableName(Object on) {
        return name;
    }

    @Override
    public DesignObjectType getObjectType() {
        return DesignObjectType.RSB_NET_BUNDLE;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean word) {
        return word ? getTypeName() + " " + name : name;
    }

    @Override
    public String toString() {
        return name;
    }
}
