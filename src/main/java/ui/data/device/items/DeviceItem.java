package ui.data.device.items;

import ui.data.device.site.Site;
import ui.data.netlist.NetRef;

/** A routed connection of a net across the device, from the site of one pin to that of another. */
public class DeviceItem {

	private final NetRef net;
	private final Site from;
	private final Site to;

	public DeviceItem(NetRef net, Site from, Site to) {
		this.net = net;
		this.from = from;
		this.to = to;
	}

	public NetRef getNet() {
		return net;
	}

	public Site getFrom() {
		return from;
	}

	public Site getTo() {
		return to;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof DeviceItem)) {
			return false;
		}
		DeviceItem d = (DeviceItem) o;
		return java.util.Objects.equals(net, d.net) && java.util.Objects.equals(from, d.from) && java.util.Objects.equals(to, d.to);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(net, from, to);
	}

	@Override
	public String toString() {
		return from + " -> " + to;
	}
}
