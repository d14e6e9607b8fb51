package ui.views.painting.context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import engine.Engine;
import engine.EngineObject;
import ui.data.Design;
import ui.data.HierNode;
import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.data.ahier.HierAttr;
import ui.data.ahier.HierNode2;
import ui.data.device.items.DeviceModel;
import ui.data.device.site.Site;
import ui.data.device.site.SiteItem;
import ui.data.floorplan.pblocks.Pblock;
import ui.data.hd.PartitionPinSet;
import ui.data.netlist.NetRef;
import ui.data.netlist.NetlistPin;

/**
 * The design the device view paints: its selection, partition pins, pblocks and netlist, and the
 * mapping of device objects to the design objects on them.
 */
public class DesignData {

	/** The pins of the design's nets. */
	public static class Netlist {
		/**
		 * The pins (of cells, not ports) on a net; with a direction only those of it; with
		 * leavesOnly only pins of leaf cells.
		 */
		public Collection<NetlistPin> getPins(NetRef net, HierAttr.Direction direction, boolean leavesOnly) {
			List<NetlistPin> out = new ArrayList<>();
			if (net == null) {
				return out;
			}
			for (HierAttr t : net.getTerminals()) {
				EngineObject o = Engine.get(t.getHandle(), EngineObject.class);
				if (o == null || !HierNode2.PIN.equals(o.kind)) {
					continue;
				}
				if (direction != null && t.getDirection() != direction) {
					continue;
				}
				if (leavesOnly && o.parent != null && !o.parent.children(HierNode2.CELL).isEmpty()) {
					continue;
				}
				out.add(new NetlistPin(t.getHandle()));
			}
			return out;
		}
	}

	private final Design design;
	private final SelectionManager selection;
	private final DeviceModel device;
	private final PartitionPinSet partitionPins = new PartitionPinSet();
	private final Netlist netlist = new Netlist();

	public DesignData(Design design, SelectionManager selection, DeviceModel device) {
		this.design = design;
		this.selection = selection;
		this.device = device;
	}

	public Design getDesign() {
		return design;
	}

	public SelectionManager getSelection() {
		return selection;
	}

	public PartitionPinSet getPartitionPins() {
		return partitionPins;
	}

	public Netlist getNetlist() {
		return netlist;
	}

	/** The pblocks of the design. */
	public List<Pblock> getPblocks() {
		List<Pblock> out = new ArrayList<>();
		for (EngineObject p : Engine.all("pblock")) {
			out.add(new Pblock(p.handle()));
		}
		return out;
	}

	/**
	 * The pblock an instance is a member of; with inherited, also that of its nearest parent
	 * instance which is a member of one. Null when there is none.
	 */
	public Pblock getPblock(HierNode inst, boolean inherited) {
		EngineObject o = inst == null ? null : Engine.get(inst.getHandle(), EngineObject.class);
		while (o != null) {
			for (Pblock p : getPblocks()) {
				for (ui.data.ahier.HierInstance m : p.getMembers()) {
					if (m.getHandle() == o.handle()) {
						return p;
					}
				}
			}
			if (!inherited) {
				break;
			}
			o = o.parent != null && HierNode2.CELL.equals(o.parent.kind) ? o.parent : null;
		}
		return null;
	}

	/**
	 * The design object a device object stands for: for a site, the leaf cell placed on it (the
	 * site itself when it is empty); other objects as the design resolves them.
	 */
	public SelectableObject resolve(SelectableObject object) {
		if (object instanceof SiteItem) {
			Site site = ((SiteItem) object).getSite();
			for (EngineObject c : Engine.all(HierNode2.CELL)) {
				Site s = device.findSite(c.getString("LOC", ""));
				if (site.equals(s)) {
					return new ui.data.ahier.HierInstance(c.handle());
				}
			}
			return object;
		}
		return design == null || object == null ? object : design.resolve(object);
	}
}
