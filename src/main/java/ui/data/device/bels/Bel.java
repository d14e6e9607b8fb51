package ui.data.device.bels;

import ui.data.device.bel.Device;
import ui.data.device.site.Site;

/** A BEL of a site as the device painter draws it (a place location of the site). */
public class Bel extends Device {

	public Bel(Site site, String name) {
		super(site, name);
	}

	public static Bel of(Device device) {
		return new Bel(device.getSite(), device.getName());
	}
}
