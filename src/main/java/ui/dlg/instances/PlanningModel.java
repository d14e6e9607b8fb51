package ui.dlg.instances;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Icon;

import ui.bdcmd.PortPlacer;
import ui.data.DesignModel;
import ui.data.SelectableObject;
import ui.data.common.artifact.ArtifactRef;
import ui.data.device.bank.Bank;
import ui.data.device.io.ByteGroup;
import ui.data.device.lane.BitLane;
import ui.data.device.ports.DevicePort;
import ui.data.signal.Bus2;
import ui.data.signal.Net;
import ui.data.signal.SignalTree;
import ui.icon.Icons;

/**
 * What the byte planner plans: the controller instances that are placed on banks, their signal
 * groups, and the banks with the bit lanes those instances reserve. Assignments of signal groups to
 * byte groups go to the design's I/O placer.
 */
public class PlanningModel {
    private final DesignModel design;
    private final Placer placer;

    public PlanningModel(DesignModel design, Placer placer) {
        this.design = design;
        this.placer = placer;
    }

    private SignalTree tree() {
        return design.getSignalModel().getSignalTree();
    }

    /** The controller instances placed on at least one bank. */
    public List<Bus2> getPlacedControllers() {
        return placer.getPlacedInstances(tree().getControllers(design));
    }

    /** A signal group is planned when its controller instance is placed. */
    public boolean isSelected(Net signal) {
        for (Bus2 controller : getPlacedControllers()) {
            if (controller.getSignals().contains(signal)) {
                return true;
            }
        }
        return false;
    }

    /** The signal groups of the placed instances, instance by instance. */
    public List<Net> getSignalGroups() {
        List<Net> groups = new ArrayList<Net>();
        for (Bus2 controller : getPlacedControllers()) {
            groups.addAll(controller.getSignals());
        }
        return groups;
    }

    /** The banks the placed instances sit on, each once, in instance order. */
    public ArrayList<Bank> getBanks() {
        ArrayList<Bank> banks = new ArrayList<Bank>();
        for (Bus2 controller : getPlacedControllers()) {
            for (DevicePort port : placer.getPorts(controller)) {
                Bank bank = new Bank(port.getNativeHandle());
                if (!banks.contains(bank)) {
                    banks.add(bank);
                }
            }
        }
        return banks;
    }

    /**
     * The bit lanes of the bank that a placed instance reserves, in bank order: the first of each
     * byte group (the byte planner lists a byte group once for each lane given).
     */
    public ArrayList<BitLane> getAssignedBitLanes(Bank bank) {
        List<Long> owners = new ArrayList<Long>();
        for (Bus2 controller : getPlacedControllers()) {
            owners.add(controller.getCPtr());
        }
        ArrayList<BitLane> lanes = new ArrayList<BitLane>();
        for (ByteGroup group : bank.getByteGroups()) {
            for (BitLane lane : bank.getBitLanes()) {
                if (owners.contains(lane.getController()) && group.getBitLanes().contains(lane.getName())) {
                    lanes.add(lane);
                    break;
                }
            }
        }
        return lanes;
    }

    /** The byte group the signal group is placed in, null when it is not placed. */
    public ByteGroup getByteGroup(Net signal) {
        return tree().getByteGroup(design, new ui.data.signal.SignalGroup(signal.getHandle()));
    }

    /**
     * Places the signal group in the byte group, moving it from where it was. Returns the reason
     * when it cannot be placed (the byte group holds another signal group, or the placer refuses),
     * else "".
     */
    public String assign(Net signal, ByteGroup point) {
        Net current = tree().getSignalGroup(design, point);
        if (current != null && !current.equals(signal)) {
            return "Byte group " + point.getName() + " already holds signal group " + current.getName()
                    + ". Clear it first.";
        }
        if (!PortPlacer.isValidSignalGroup(design, signal)) {
            return "Signal group " + signal.getName() + " has no signals to place.";
        }
        String message = new PortPlacer().userPlaceInNibblePlanner(design, new Bus2(signal.getHandle()),
                new ArtifactRef(Collections.singletonList(point.getName())));
        return message == null ? "" : message;
    }

    /** Takes the signal group out of its byte group. */
    public void unassign(Net signal) {
        ArrayList<Bus2> signals = new ArrayList<Bus2>();
        signals.add(new Bus2(signal.getHandle()));
        new PortPlacer().unPlaceInNibblePlanner(design, signals);
    }

    /** A bank, a byte group holding a signal group, or a free byte group; none for other objects. */
    public Icon getIcon(SelectableObject item) {
        if (item instanceof Bank) {
            return Icons.BUNDLE.getIcon();
        }
        if (item instanceof ByteGroup) {
            return tree().getSignalGroup(design, (ByteGroup) item) != null ? Icons.ASSIGN_TO_SITE.getIcon()
                    : Icons.BYTE_GROUP_PARTIALLY_PLACED.getIcon();
        }
        return null;
    }
}
